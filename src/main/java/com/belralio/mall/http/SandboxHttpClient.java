/*
 * GET client that, while the static sandboxEnabled flag is on, replaces every "order2" in the URL
 * with "sandbox.order".
 */
package com.belralio.mall.http;

import java.util.Map;

public class SandboxHttpClient extends BaseHttpClient {
    public static boolean sandboxEnabled = false;

    @Override
    protected int get(String url, Map<String, String> params, Map<String, String> headers, ResponseParser parser, int retryCount) {
        // Only calls that pass a retryCount reach this override, because the four-argument get
        // calls request directly; caller headers are replaced with null here.
        return super.get(sandboxEnabled ? url.replace("order2", "sandbox.order") : url, params, null, parser, retryCount);
    }

    @Override
    protected void addHeaders(Map<String, String> params, Map<String, String> headers) {
        if (params != null) {
            HeaderUtils.addSandboxHeaders(params);
        }
    }
}
