/*
 * Outcome of one network call, handed to a ResponseListener and from there to
 * RequestManager.handleResult. There, status chooses the branch: on success result is read as the
 * raw body, and the two failure statuses become error objects. request links back to the
 * originating HttpRequester, whose parser and result type control parsing.
 */
package com.belralio.mall.http;

import java.util.Map;

public class HttpResponse<T> {

    /**
     * 网络状态码，对应常量STATUS_SUCCESS，STATUS_NO_NETWORK，STATUS_FAILED
     */
    public int status;
    /**
     * 网络成功，获得的原始数据
     */
    public T result;

    /**
     * 执行网络请求的时间
     */
    public long elapsedTime;

    /**
     * Http状态码
     */
    public int httpStatusCode;

    /**
     * 异常
     */
    public Throwable throwable;

    /**
     * 请求头
     */
    public Map<String, String> headers;

    /**
     * 请求
     */
    public HttpRequester request;

    /**
     * handleResult acts only on these three values; any other status leaves the parser unchanged
     * before it is posted.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_NETWORK = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * 获取网络请求的结果
     *
     * @return 网络获取的结果
     */
    public T getResult() {
        return result;
    }

    /**
     * 设置获取网络请求的返回
     *
     * @param result 网络请求信息
     */
    public void setResult(T result) {
        this.result = result;
    }

    /**
     * 获取请求返回的状态
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置请求返回状态
     *
     * @param status 结果
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取http请求时的状态
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 设置http状态
     */
    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }


    /**
     * request must be set before this is called, because its URL and params are read without a
     * null check; elapsed time and headers are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpResponse{");
        sb.append("url = ").append(request.getUrl());
        sb.append(", params=").append(request.params);

        sb.append(", result='").append(result).append('\'');
        sb.append(", status=").append(status);
        sb.append(", httpStatusCode=").append(httpStatusCode);

        sb.append(", throwable=").append(throwable);
        sb.append('}');
        return sb.toString();
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * 获取请求头
     *
     * @return headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 设置请求头
     *
     * @param headers 请求头
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
