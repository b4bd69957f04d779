/*
 * Base for API clients that build an HttpRequester and hand it to the RequestManager singleton,
 * which runs it and later routes the result through the given ResponseParser. Every get and post
 * helper ends in request, which merges global common params from HttpConfigHolder with per-call
 * headers. The four-argument forms default to three retries. Calls return the request id at once,
 * not the response.
 */
package com.belralio.mall.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class BaseHttpClient {
    /**
     * 上下文
     */
    private Object context;

    public BaseHttpClient(Object context) {
        this.context = context;
    }

    public BaseHttpClient() {

    }

    /**
     * The request's own headers are set to null; caller headers travel inside the common-params
     * map instead, where they override a common param with the same key.
     */
    protected int request(String url, INetwork.Method method, Map<String, String> params, Map<String, String> headers, ResponseParser parser, int retryCount) {


        HttpRequester request = HttpRequester.create();
        request.setUrl(url);
        request.setMethod(method);
        request.setHeaders(null);

        HttpConfig config = HttpConfigHolder.getInstance().getConfig();

        HashMap<String, String> commonParams;
        // With no config registered there are no common params, only the caller's headers.
        if (config != null) {
            commonParams = config.getCommonParams();
        } else {
            commonParams = new HashMap<>();
        }
        if (headers != null) {
            commonParams.putAll(headers);
        }

        request.setCommonParams(commonParams);
        request.setParams(params != null ? params : new HashMap<String, String>());
        request.setRetryCount(retryCount);
        request.setResultParser(parser);
        RequestManager.getInstance().execute(request);
        // The id lets a caller match the later parsed result to this call.
        return request.getId();

    }

    /**
     * Upload sets only the URL, the POST method and the parser; common params, headers and retry
     * count are not applied.
     */
    protected void uploadFile(String url, File file, ResponseParser parser) {
        HttpRequester request = HttpRequester.create();
        request.setUrl(url);
        request.setMethod(INetwork.Method.POST);
        request.setResultParser(parser);
        RequestManager.getInstance().upload(url, file, request);
    }

    protected int request(String url, INetwork.Method method, Map<String, String> params, Map<String, String> headers, ResponseParser parser) {
        return request(url, method, params, headers, parser, 3);
    }


    protected int get(String url, Map<String, String> params, Map<String, String> headers, ResponseParser parser, int retryCount) {
        return request(url, INetwork.Method.GET, params, headers, parser, retryCount);
    }

    protected int post(String url, Map<String, String> params, Map<String, String> headers, ResponseParser parser, int retryCount) {
        return request(url, INetwork.Method.POST, params, headers, parser, retryCount);
    }

    protected int get(String url, Map<String, String> params, Map<String, String> headers, ResponseParser parser) {
        return request(url, INetwork.Method.GET, params, headers, parser);
    }


    protected int post(String url, Map<String, String> params, Map<String, String> headers, ResponseParser parser) {
        return request(url, INetwork.Method.POST, params, headers, parser);
    }

    protected abstract void addHeaders(Map<String, String> params, Map<String, String> headers);

    /**
     * Seeded with the current millisecond, so two calls in the same millisecond return the same
     * string. nextInt(10) gives 0 to 9, and values below 4 are raised to 4, so the result is 4 to
     * 9 lowercase letters; for example, a draw of 2 becomes four letters.
     */
    public static String randomString() {
        Random random = new Random(System.currentTimeMillis());
        int length = random.nextInt(10);
        if (length < 4) {
            length = 4;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append((char) (random.nextInt(26) + 'a'));
        }
        return builder.toString();
    }
}
