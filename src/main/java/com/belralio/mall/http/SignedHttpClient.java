/*
 * Client whose addHeaders passes params and headers to HeaderUtils.addSignedHeaders, and skips the
 * call when params is null.
 */
package com.belralio.mall.http;

import java.util.Map;

public class SignedHttpClient extends BaseHttpClient {
    @Override
    protected void addHeaders(Map<String, String> params, Map<String, String> headers) {
        if (params != null) {
            HeaderUtils.addSignedHeaders(params, headers);
        }
    }
}
