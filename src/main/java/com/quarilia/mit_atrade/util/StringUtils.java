/*
 * Static helpers: an emptiness test that treats null like "", and UTF-8 URL encoding that turns
 * null into "".
 */
package com.quarilia.mit_atrade.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p/>
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * null或""为空
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 按UTF-8进行URL编码，null为""
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run.
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
