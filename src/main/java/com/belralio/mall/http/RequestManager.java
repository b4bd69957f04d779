/*
 * Process-wide dispatcher. execute and upload pass requests to an HttpNetwork together with a
 * shared ManagerCallback. When the network reports back, handleResult records either parsed data
 * or an ErrorObject on the request's ResponseParser and posts that parser through EventBusManager,
 * so subscribers receive the parser itself and check isSuccess.
 */
package com.belralio.mall.http;

import java.io.File;

import app.storage.LogUtils;
import network.HttpNetwork;
import com.belralio.mall.base.EventBusManager;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    private static volatile RequestManager instance;
    private static final String TAG = "RequestManager";

    private INetwork network = new HttpNetwork();

    private INetwork.ResponseListener callback = new ManagerCallback(this);

    private RequestManager() {

    }

    /**
     * Double-checked locking; because the field is volatile, other threads cannot see a half-built
     * instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void execute(HttpRequester element) {
        log(element.toString());
        network.execute(element, callback);
    }

    public void upload(String url, File file, HttpRequester requester) {
        network.upload(url, file, requester, callback);
    }

    @SuppressWarnings("unchecked")
    public void handleResult(HttpResponse response) {
        if (response != null) {
            log(response.toString());
        }
        HttpRequester request = response.request;
        final ResponseParser parser = request.resultParser;
        try {
            // On success with resultType 1 the body text is parsed as JSON. Any other resultType
            // passes an empty object, which resolve traces to ErrorObject.ofCode(-1), since
            // error_code then reads as -1 and no data or result field exists.
            switch (response.status) {
                case HttpResponse.STATUS_SUCCESS:
                    if (request.resultType == 1) {

                        JSONObject resultJSON = new JSONObject((String) response.result);
                        parser.resolve(resultJSON);
                    } else {
                        parser.resolve(new JSONObject());
                    }
                    break;
                case HttpResponse.STATUS_NO_NETWORK:
                    parser.setErrorObject(ErrorObject.of(ErrorObject.ERROR_NO_NETWORK));
                    break;
                case HttpResponse.STATUS_FAILED:
                    parser.setErrorObject(ErrorObject.of(ErrorObject.ERROR_FAILED));
                    break;
            }
        } catch (JSONException e) {
            logError("数据解析错误", e);
            parser.setErrorObject(ErrorObject.of(ErrorObject.ERROR_PARSE));
        } catch (Exception e) {
            logError("数据获取异常", e);
            parser.setErrorObject(ErrorObject.of(ErrorObject.ERROR_EXCEPTION));
        }
        // Posted after every branch, so listeners hear about failures as well as successes.
        EventBusManager.getInstance().post(parser);
    }

    public static void log(String message) {
        LogUtils.logInfo("http", message);
    }

    public static void logFormat(String format, Object... args) {
        LogUtils.logInfo("http", String.format(format, args));
    }

    /**
     * The message and the exception text are joined with no separator.
     */
    public static void logError(String message, Throwable e) {
        LogUtils.logInfo("http", message + e);
    }
}
