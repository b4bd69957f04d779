/*
 * Base for response handlers. RequestManager either calls resolve with the decoded body or sets an
 * error, then posts the parser, so one instance carries both the outcome and any parsed data.
 * resolve reads the envelope fields to decide whether to call the subclass parse or record an
 * ErrorObject, and isSuccess simply means no error was recorded.
 */
package com.belralio.mall.http;

import org.json.JSONObject;

/**
 * 请求回调对应的请求对象和解析对象
 */
public abstract class ResponseParser {

    private ErrorObject mErrorObject;
    private transient HttpRequester mHttpRequester;
    private Object object;
    public int error_code;

    public Object getTag() {
        return object;
    }

    public void setTag(Object object) {
        this.object = object;
    }

    /**
     * A body carrying a token is parsed whole first and still goes through the checks below, so
     * parse can run twice for one body.
     */
    protected void resolve(JSONObject resultJSON) throws Exception {
        if (resultJSON.has("access_token") || resultJSON.has("openid")) {
            parse(resultJSON);
        }
        // A missing error_code reads as -1, so such a body never takes the error_code == 0 branch.
        error_code = JsonUtils.getInt(resultJSON, "error_code");
        String resultStatus = JsonUtils.getString(resultJSON, "result");
        if ("ok".equals(resultStatus)) {

            // When data is an array, its text starts with "[" and parse gets the whole envelope so
            // the subclass can read the array itself; otherwise parse gets the data object alone.
            if (JsonUtils.getString(resultJSON, "data").startsWith("[")) {
                parse(resultJSON);
            } else {
                parse(JsonUtils.getJSONObject(resultJSON, "data"));
            }
            return;
        }
        // For example, {"error_code":0,"data":{"id":5}} has no result field, fails the "ok" test,
        // and reaches parse({"id":5}) here.
        if (error_code == 0 && resultJSON.has("data")) {
            if (JsonUtils.getString(resultJSON, "data").startsWith("[")) {
                parse(resultJSON);
            } else {
                parse(JsonUtils.getJSONObject(resultJSON, "data"));
            }
            return;
        }
        // For example, {"error_code":200105,"data":{"msg":"x"}} passes code 200105 and message "x"
        // to ErrorObject.of.
        if (resultJSON.has("data")) {
            JSONObject dataJSONObject = JsonUtils.getJSONObject(resultJSON, "data");
            if (dataJSONObject.has("msg")) {
                setErrorObject(ErrorObject.of(error_code, JsonUtils.getString(dataJSONObject, "msg")));
            } else
                setErrorObject(ErrorObject.ofCode(error_code));
        } else if (resultJSON.has("result")) {
            setErrorObject(ErrorObject.of(error_code, JsonUtils.getString(resultJSON, "result")));
        } else {
            setErrorObject(ErrorObject.ofCode(error_code));
        }
    }

    /**
     * 解析Json数据,子类须重写该方法来解析Json对象
     *
     * @param data
     * @throws Exception
     */
    public abstract void parse(JSONObject data) throws Exception;

    public void setErrorObject(ErrorObject errorObject) {
        mErrorObject = errorObject;
    }

    public ErrorObject getErrorObject() {
        return mErrorObject;
    }

    public int getErrorCodeID() {
        return mErrorObject == null ? 0 : mErrorObject.getId();

    }

    public boolean isSuccess() {
        return mErrorObject == null;
    }

    public HttpRequester getmHttpRequester() {
        return mHttpRequester;
    }

    public void setmHttpRequester(HttpRequester mHttpRequester) {
        this.mHttpRequester = mHttpRequester;
    }

    /**
     * 错误码
     */
    public int getCode() {
        return mErrorObject == null ? 0 : mErrorObject.getCode();
    }

    /**
     * 错误信息
     */
    public String getMessage() {
        return mErrorObject == null ? "" : mErrorObject.getMessage();
    }

    /**
     * True only when an error is recorded and its code lies in 200100 to 200199 inclusive.
     */
    public boolean isShowToast() {
        return mErrorObject != null && (mErrorObject.getCode() >= 200100 && mErrorObject.getCode() <= 200199);
    }
}
