/*
 * Contract for the transport: execute and upload run a request and report through a
 * ResponseListener, which RequestManager supplies as its ManagerCallback.
 */
package com.belralio.mall.http;

import java.io.File;

public interface INetwork {

    enum Method {
        GET, POST
    }


    interface ResponseListener {
        void onCompleteWithTag(HttpRequester requester, HttpResponse response, Object object);

        void onComplete(HttpRequester requester, HttpResponse response);
    }


    void execute(HttpRequester request, ResponseListener callback);

    void upload(String url, File file, HttpRequester request, ResponseListener callback);
}
