/*
 * Collects what HttpUtils.send reads back from a connection: the status code, the body text and a
 * few response headers.
 */
package com.quarilia.mit_atrade.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpResponse
{
    /** 响应代码 */
    private int statusCode;

    /** 请求的URL */
    private String url;

    /** 重试次数 */
    private int attempts;

    /** 是否连接 */
    private boolean connected;

    /** 是否关闭 */
    private boolean closed;

    /** 响应体 */
    private String body;

    /** 消息头 */
    private Map headers;

    /**
     * 构造函数
     */
    public HttpResponse( )
    {
        // The no-argument form leaves url and body null and attempts at zero; statusCode is -1
        // until setStatusCode runs, as with the URL constructor.
        this.statusCode = -1;
        this.headers = new HashMap();
    }

    /**
     * 构造函数
     * @param url
     */
    public HttpResponse( String url)
    {
        this.url = url;
        this.attempts = 0;
        this.statusCode = -1;
        this.connected = false;
        this.closed = false;
        this.headers = new HashMap();
    }

    /**
     * 获取响应体
     * @return
     */
    public final String getBody()
    {
        return body;
    }

    /**
     * 设置响应代码
     * @param statusCode
     */
    public final void setStatusCode( int statusCode)
    {
        this.statusCode = statusCode;
    }

    /**
     * 设置响应体
     * @param responseBody
     */
    public final void setBody( String responseBody)
    {
        this.body = responseBody;
    }

    /**
     * 设置消息头
     * @param k
     * @param v
     */
    public final void putHeader( String k, String v)
    {
        // Values may be null: send stores the Expires and Cache-Control headers even when the
        // server omitted them, and HashMap accepts null values.
        if( headers != null)
        {
            headers.put( k, v);
        }
    }
}
