/*
 * Holds the URL, parameter map, timeouts and headers for one POST that HttpUtils.send carries out,
 * and builds the form body from the parameters on demand.
 */
package com.quarilia.mit_atrade.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest
{
    /** URL */
    private String url;

    /** 请求参数 */
    private Map params;

    /** 连接超时 */
    private int connectTimeout;

    /** 读取超时 */
    private int readTimeout;

    /** 消息头 */
    private Map headers;

    /**
     * 构造函数
     * @param $url
     * @param $params
     */
    public HttpRequest( String $url, Map $params)
    {
        this.url = $url;
        this.params = $params;
        // -1 means no timeout is set on the connection; send applies a value only when it is zero
        // or more.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap();
    }

    /**
     * 获取URL
     * @return
     */
    public final String getUrl()
    {
        return url;
    }

    /**
     * 获取连接超时
     * @return
     */
    public final int getConnectTimeout()
    {
        return connectTimeout;
    }

    /**
     * 获取读取超时
     * @return
     */
    public final int getReadTimeout()
    {
        return readTimeout;
    }

    /**
     * 获取请求实体
     * @return
     */
    public final String getBody()
    {
        // The body is rebuilt by HttpUtils.buildQuery on each call, so later changes to the
        // parameter map show up in it.
        String body = HttpUtils.buildQuery( params);
        return body;
    }

    /**
     * 获取消息头
     * @return
     */
    public final Map getHeaders()
    {
        return headers;
    }
}
