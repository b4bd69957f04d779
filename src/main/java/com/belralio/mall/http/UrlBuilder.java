/*
 * Builds GET URLs by form-encoding name/value pairs as UTF-8 and appending them after "?". For
 * example, "/search" with q="a b" becomes "/search?q=a+b"; the "?" is appended even when the list
 * is empty.
 */
package com.belralio.mall.http;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import java.util.List;

public class UrlBuilder {

    public static String encodeParams(List<BasicNameValuePair> params) {
        return URLEncodedUtils.format(params, HTTP.UTF_8);
    }

    public static String buildUrl(String url, List<BasicNameValuePair> params) {
        return url + "?" + encodeParams(params);
    }
}
