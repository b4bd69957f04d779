package com.belralio.mall.http;

/**
 * 请求错误. id is the kind: RequestManager gives 2 (no network), 3 (bad JSON), 4 (other exception)
 * and 6 (request failed); errors the server reports are ERROR_SERVER and carry its error_code.
 */
public class ErrorObject {

    public static final int ERROR_SERVER = 1;
    public static final int ERROR_NO_NETWORK = 2;
    public static final int ERROR_PARSE = 3;
    public static final int ERROR_EXCEPTION = 4;
    public static final int ERROR_FAILED = 6;

    private final int id;
    private final int code;
    private final String message;

    private ErrorObject(int id, int code, String message) {
        this.id = id;
        this.code = code;
        this.message = message;
    }

    /** A local error; its code is its id. */
    public static ErrorObject of(int id) {
        String message;
        switch (id) {
            case ERROR_NO_NETWORK:
                message = "网络不可用，请检查网络设置";
                break;
            case ERROR_PARSE:
                message = "数据解析错误";
                break;
            case ERROR_EXCEPTION:
                message = "数据获取异常";
                break;
            default:
                message = "网络请求失败，请稍后重试";
                break;
        }
        return new ErrorObject(id, id, message);
    }

    /** A server error with its message. */
    public static ErrorObject of(int code, String message) {
        return new ErrorObject(ERROR_SERVER, code, message);
    }

    /** A server error that came without a message. */
    public static ErrorObject ofCode(int code) {
        return new ErrorObject(ERROR_SERVER, code, "服务器错误(" + code + ")");
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorObject{id=" + id + ", code=" + code + ", message=" + message + "}";
    }
}
