/*
 * Receives the STATE code and MSG text of a response that ResponseHandler does not handle itself.
 */
package com.quarilia.mit_atrade.util;

/**
 * <p/>
 * 请求错误回调
 */
public interface ErrorCallback {
    public void onError(int status, String msg);
}
