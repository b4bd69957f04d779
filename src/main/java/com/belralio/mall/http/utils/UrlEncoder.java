package com.belralio.mall.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncoder {

    /**
     * name=value pairs joined by "&", both sides percent-encoded in the given charset (a space
     * becomes "+"). A null value is sent as an empty one.
     */
    public static String encode(List<BasicNameValuePair> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (BasicNameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), encoding)).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), encoding));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
