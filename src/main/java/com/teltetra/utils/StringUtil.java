/*
 * Static string helpers that tolerate null: an emptiness test, number parsing that falls back to
 * 0, and UTF-8 URL encoding and decoding.
 */
package com.teltetra.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null 或空串 */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /** 转换失败（含 null）返回 0 */
    public static int stringToInt(String str) {
        try {
            // trim allows surrounding spaces, so " 42 " gives 42. A null input throws
            // NullPointerException, which the catch turns into 0, just as it does for "abc" or an
            // out-of-range value.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 转换失败（含 null）返回 0 */
    public static float stringToFloat(String str) {
        try {
            // parseFloat also accepts forms such as "1e3", which gives 1000.0.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** UTF-8 编码，null 返回 "" */
    public static String toURLEncoded(String str) {
        if (str == null) {
            return "";
        }
        try {
            // This is form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback is not reached in
            // practice.
            return str;
        }
    }

    /** UTF-8 解码，null 返回 "" */
    public static String toURLDecoded(String str) {
        if (str == null) {
            return "";
        }
        try {
            // "+" decodes to a space. A malformed "%" sequence throws IllegalArgumentException,
            // which this catch does not handle.
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
