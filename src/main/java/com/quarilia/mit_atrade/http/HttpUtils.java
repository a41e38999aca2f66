/*
 * Sends form-encoded POST requests with HttpURLConnection and returns the reply body as text.
 * request wraps the URL and parameter map in an HttpRequest. send opens the connection, applies
 * headers and any non-negative timeouts, writes the body from buildQuery, reads the reply and
 * fills an HttpResponse. request then returns that body, or null when sending failed.
 */
package com.quarilia.mit_atrade.http;

import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 网络请求工具
 *
 */
public final class HttpUtils
{
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat( "EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * 发送请求
     * @param request
     * @return
     */
    private static HttpResponse send( HttpRequest request)
    {
        // Returns null for a null request and for any MalformedURLException or IOException;
        // otherwise it returns a response whose body is set even if the status code could not be
        // read.
        HttpResponse response = null;
        if (request == null)
        {
            return null;
        }

        // Connection
        HttpURLConnection con = null;
        BufferedReader br = null;
        try
        {
            URL uri = new URL( request.getUrl());
            response = new HttpResponse( request.getUrl());
            con = (HttpURLConnection) uri.openConnection();

            // Config connection
            if( request != null && con != null)
            {
                applyHeaders( request.getHeaders(), con);
                if( request.getConnectTimeout() >= 0)
                {
                    con.setConnectTimeout( request.getConnectTimeout());
                }

                if( request.getReadTimeout() >= 0)
                {
                    con.setReadTimeout( request.getReadTimeout());
                }
            }

            // Connect
            con.setRequestMethod( "POST");
            con.setDoOutput( true);

            String data = request.getBody();
            // An empty body is not written at all; data.getBytes() encodes with the platform
            // default charset.
            if( !StringUtils.isEmpty( data))
            {
                con.getOutputStream().write( data.getBytes());
            }

            // HttpURLConnection's getInputStream throws IOException for error statuses such as
            // 404, so those reach the catch and give a null response rather than an error body.
            br = new BufferedReader( new InputStreamReader( con.getInputStream()));
            String line= null;
            StringBuilder sb= new StringBuilder();
            while ( null != (line = br.readLine()))
            {
                // Each line gets a trailing newline, so a one-line reply "ok" becomes "ok\n" and
                // CRLF line endings become "\n".
                sb.append( line).append( "\n");
            }
            response.setBody( sb.toString());

            try
            {
                // The status is read only after the body; if reading it fails the code is set to
                // -1.
                int statusCode = con.getResponseCode();
                response.setStatusCode( statusCode);
            }
            catch ( IOException e)
            {
                response.setStatusCode( -1);
            }

            // Headers are stored under the lowercase keys expires and cache-control;
            // getHeaderField returns null for a missing header.
            String eTag = con.getHeaderField( "Expires");
            response.putHeader( "expires", eTag);

            String cacheControl = con.getHeaderField( "Cache-Control");
            response.putHeader( "cache-control", cacheControl);
        }
        catch( MalformedURLException e2)
        {
            e2.printStackTrace();
            response = null;
        }
        catch( IOException e1)
        {
            e1.printStackTrace();
            response = null;
        }
        finally
        {
            if( br != null)
            {
                try
                {
                    br.close();
                }
                catch( IOException e)
                {
                    e.printStackTrace();
                }
            }

            // The reader is closed and the connection dropped whether sending succeeded or not.
            if( con != null)
            {
                con.disconnect();
            }
        }

        return response;
    }

    /**
     * 发起请求
     * @param url
     * @param params
     * @return
     */
    public static String request( String url, Map params)
    {
        CommonUtil.log( "HttpUtils", "发起请求：" + url + params.toString(), 902);
        HttpRequest req = new HttpRequest( url, params);
        // A null from send covers bad URLs, I/O failures and error statuses, and is passed on as a
        // null body.
        HttpResponse res = send( req);
        if( res != null)
        {
            return res.getBody();
        }
        else
        {
            return null;
        }
    }

    /**
     * 请求参数编码
     * @param params
     * @return
     */
    public static String buildQuery( Map params)
    {
        // Joins entries as key=value pairs separated by &, passing only the values through
        // StringUtils.urlEncode, in the map's iteration order; for example, a map with user and
        // pwd gives user=<encoded>&pwd=<encoded>. A null or empty map gives the empty string.
        StringBuilder sb = new StringBuilder( "");
        if( params != null && params.size() > 0)
        {
            Iterator iterator = params.entrySet().iterator();
            try
            {
                while ( iterator.hasNext())
                {
                    Map.Entry e = (Map.Entry) iterator.next();
                    sb.append( (String) e.getKey()).append( "=").append( StringUtils.urlEncode( (String) e.getValue()));
                    if( iterator.hasNext())
                    {
                        sb.append( "&");
                    }
                }
            }
            catch ( Exception e2)
            {
                // A non-String key or value throws ClassCastException inside the loop; the error
                // is printed and the text built so far is returned, which may end in &.
                e2.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Apply HTTP headers
     * @param qibHeaders
     * @param con
     */
    private static void applyHeaders( Map qibHeaders, HttpURLConnection con)
    {
        // Nothing is set for a null or empty header map, and entries whose key StringUtils.isEmpty
        // reports empty are skipped.
        if( qibHeaders == null || qibHeaders.size() == 0 || con == null)
        {
            return;
        }
        Iterator iterator = qibHeaders.entrySet().iterator();
        while ( iterator.hasNext())
        {
            Map.Entry e = ( Map.Entry) iterator.next();
            if( !StringUtils.isEmpty( (String) e.getKey()))
            {
                con.setRequestProperty( (String) e.getKey(), (String) e.getValue());
            }
        }
    }
}
