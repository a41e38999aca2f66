/*
 * Throwable carrying an int code and a message. The public static fields give numeric codes and
 * user-facing Chinese texts that callers can pass to the constructor.
 */
package com.quarilia.mit_atrade.net;

public final class ApiException extends Throwable {
    private int code;

    private String message;

    public static int CODE_SERVER_TIMEOUT = 1001;
    public static int CODE_SERVER_ERROR = 2001;
    public static int CODE_SOCKET_TIMEOUT = 3001;
    public static int CODE_4001 = 4001;
    public static int CODE_OUT_OF_MEMORY = 5001;

	/**
	 * Returns the msg given to the constructor, not Throwable's own detail message.
	 */
	@Override
    public String getMessage() {
        return this.message;
    }

    public static String MSG_SERVER_TIMEOUT = "服务器连接超时，请稍后重试！";
    public static String MSG_SERVER_ERROR = "服务器连接异常，请检查连接后重试！";
    public static String MSG_SOCKET_TIMEOUT = "Socket连接超时，请稍后重试！";
    public static String MSG_OUT_OF_MEMORY = "内存溢出异常，请重新启动程序";

    public ApiException(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

}
