package com.belralio.mall.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request: what BaseHttpClient sets up, read by the INetwork that runs it and by
 * RequestManager when the reply comes back.
 */
public class HttpRequester {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private String mUrl;
    private INetwork.Method method = INetwork.Method.GET;
    private Map<String, String> headers;
    private HashMap<String, String> commonParams;
    private int retryCount;

    public Map<String, String> params;
    public ResponseParser resultParser;
    /**
     * 1: the network hands back the body as a String (the only kind HttpNetwork makes).
     */
    public int resultType = 1;

    public static HttpRequester create() {
        return new HttpRequester();
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public INetwork.Method getMethod() {
        return method;
    }

    public void setMethod(INetwork.Method method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public HashMap<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(HashMap<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setResultParser(ResponseParser parser) {
        this.resultParser = parser;
        parser.setmHttpRequester(this);
    }

    /**
     * The common params first, the request's own params over them.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> all = new HashMap<>();
        if (commonParams != null) {
            all.putAll(commonParams);
        }
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    /**
     * 请求编号: each requester gets its own, in the order they were made.
     */
    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "HttpRequester{id=" + id + ", method=" + method + ", url=" + mUrl + ", params=" + params
                + ", commonParams=" + commonParams + ", retryCount=" + retryCount + "}";
    }
}
