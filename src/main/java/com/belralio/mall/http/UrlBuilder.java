package com.belralio.mall.http;

import com.belralio.mall.http.utils.BasicNameValuePair;
import com.belralio.mall.http.utils.Encodings;
import com.belralio.mall.http.utils.UrlEncoder;

import java.util.List;

public class UrlBuilder {

    public static String encodeParams(List<BasicNameValuePair> params) {
        return UrlEncoder.encode(params, Encodings.ENCODING);
    }

    /**
     * "?" is always added before the encoded params, so url must not already carry a query string.
     */
    public static String buildUrl(String url, List<BasicNameValuePair> params) {
        return url + "?" + encodeParams(params);
    }
}
