/*
 * Sends form-encoded POST requests over HttpURLConnection: postRequest opens and sends through
 * openPostConnection, reads the body with readAll, and decodes it as UTF-8. Any status other than
 * 200, and any exception, yields null after logging, and the connection is disconnected either
 * way.
 */
package com.quarilia.mit_atrade.net;

import com.quarilia.mit_atrade.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Http访问帮助类
 */
public final class HttpHelper {
    /**
     * Post方式访问目标地址，获得内容实体
     */
    public static String postRequest(final String url, final List params) {
        CommonUtil.log("HttpRequestHelper", "发起请求：" + url + params, 902);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) HttpHelper.openPostConnection(url, params);
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                byte[] data = HttpHelper.readAll(in);
                return new String(data, "UTF-8");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            CommonUtil.log("HttpRequestHelper", "postRequest异常" + e.getMessage(), 902);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads 1 KB at a time until end of stream, then closes the input stream itself.
        final byte[] buffer = new byte[1024 * 1];
        int read;
        while (true) {
            read = in.read(buffer);
            if (read == -1) {
                break;
            }
            bos.write(buffer, 0, read);
        }
        bos.close();
        in.close();
        return bos.toByteArray();
    }

    private static URLConnection openPostConnection(final String url, final List<NameValuePair> params)
            throws IOException {
        final StringBuilder buf = new StringBuilder();
        // Builds name=encoded-value pairs joined by &, skipping null pairs and null values, then
        // drops the trailing &. Example: a=1 and b="x y" give a=1&b=x+y, since URLEncoder turns
        // spaces into +.
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i) != null && params.get(i).getValue() != null)
                    buf.append(params.get(i).getName()).append("=")
                            .append(URLEncoder.encode(params.get(i).getValue(), "UTF-8")).append("&");
            }

            buf.deleteCharAt(buf.length() - 1);
        }

        final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // 10 s to connect and 20 s per read; a timeout surfaces as an exception that postRequest
        // logs and turns into null.
        conn.setConnectTimeout(1000 * 10);
        conn.setReadTimeout(1000 * 20);
        conn.setDoOutput(true);
        conn.getOutputStream().write(buf.toString().getBytes("UTF-8"));
        // Reading the response code sends the written body and waits for the status, so the caller
        // receives a connection that has already been answered.
        conn.getResponseCode(); // 为了发送成功
        return conn;
    }

}
