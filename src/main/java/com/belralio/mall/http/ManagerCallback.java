/*
 * Adapter that sends every completed request, tagged or not, to RequestManager.handleResult; the
 * tag argument is ignored.
 */
package com.belralio.mall.http;

class ManagerCallback implements INetwork.ResponseListener {

    final RequestManager requestManager;

    ManagerCallback(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onCompleteWithTag(HttpRequester request, HttpResponse response, Object object) {
        requestManager.handleResult(response);
    }

    @Override
    public void onComplete(HttpRequester request, HttpResponse response) {
        requestManager.handleResult(response);
    }
}
