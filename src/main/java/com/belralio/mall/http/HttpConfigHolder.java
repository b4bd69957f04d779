/*
 * Process-wide holder for the HttpConfig, created eagerly. getConfig returns null until
 * setHttpConfig is called, and BaseHttpClient treats that as no common params.
 */
package com.belralio.mall.http;

public class HttpConfigHolder {

    private static HttpConfigHolder INSTANCE = new HttpConfigHolder();

    public static HttpConfigHolder getInstance() {
        return INSTANCE;
    }

    private HttpConfig config;

    private HttpConfigHolder() {
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void setHttpConfig(HttpConfig config) {
        this.config = config;
    }
}
