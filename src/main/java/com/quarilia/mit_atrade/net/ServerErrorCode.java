/*
 * Names the two ApiException timeout messages that count as retryable errors; a match against
 * either means the request can simply be sent again.
 */
package com.quarilia.mit_atrade.net;

/**
 * 行情数据中"Error"行可重试的错误：连接超时，重新请求即可
 */
public final class ServerErrorCode {

    public static final String RETRY_ERROR = ApiException.MSG_SERVER_TIMEOUT;

    public static final String RETRY_ERROR_ALT = ApiException.MSG_SOCKET_TIMEOUT;
}
