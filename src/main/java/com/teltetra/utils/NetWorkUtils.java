/*
 * Blocking HTTP helpers built on HttpURLConnection, with 15-second connect and read timeouts. GET,
 * POST and multipart requests all build their connection through open, which sets the method,
 * timeouts and extra headers. Each then hands the connection to read, which buffers the body,
 * disconnects and decodes the body as UTF-8. downFile instead streams the response straight into a
 * file. Every method reports failure by throwing IOException, so callers must run these methods
 * off the UI thread and catch that exception.
 */
package com.teltetra.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求与文件下载（HttpURLConnection）。other 中的键值作为请求头发送。
 */
public class NetWorkUtils {

    /**
     * In milliseconds, and used for both connecting and reading.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 下载 url 到 dir/fileName，目录不存在时创建。成功返回 true；地址无效或请求失败抛 IOException。
     */
    public static boolean downFile(String url, String dir, String fileName) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            // If the directory still cannot be created, the FileOutputStream below throws
            // FileNotFoundException, which is an IOException.
            dirFile.mkdirs();
        }
        // This call performs the request; for an HTTP error status it throws before the target
        // file is created.
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(new File(dirFile, fileName));
        try {
            // Both streams are closed in finally, whether or not the copy completes.
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        // Failures surface only as exceptions, so a normal return is true.
        return true;
    }

    public static String requestByGet(String url, HashMap<String, String> other) throws IOException {
        // Each entry of other becomes a request header; a null map sends no extra headers.
        return read(open(url, "GET", other));
    }

    public static String requestByPost(String url, String postContent, HashMap<String, String> other) throws IOException {
        HttpURLConnection conn = open(url, "POST", other);
        // Output must be enabled before getOutputStream is called. A null body is sent as an empty
        // body.
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write((postContent == null ? "" : postContent).getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    /**
     * multipart/form-data：params 为文本字段，files 为文件字段
     */
    public static String requestForm(String url, HashMap<String, String> params, HashMap<String, File> files) throws IOException {
        // The boundary is built from the current time in milliseconds; every part below starts
        // with "--" followed by this boundary.
        String boundary = "----" + System.currentTimeMillis();
        // No extra headers are passed here; Content-Type is set next so that it can carry the
        // boundary.
        HttpURLConnection conn = open(url, "POST", null);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                // Each text field becomes one part: a delimiter line, a Content-Disposition header
                // naming the field, a blank line, then the value.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                        + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> f : files.entrySet()) {
                // A file part also sends the file's own name and a generic binary type; its bytes
                // are copied unchanged, and a CRLF then ends the part.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(f.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The delimiter with two trailing dashes closes the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    private static HttpURLConnection open(String url, String method, HashMap<String, String> other) throws IOException {
        // The cast holds for http and https URLs.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (other != null) {
            for (Map.Entry<String, String> h : other.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        return conn;
    }

    /** 非 2xx 时 getInputStream 抛 IOException */
    private static String read(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        // The whole body is buffered before it is decoded, so a multi-byte UTF-8 character split
        // across reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
            // Disconnecting here releases the connection, even when reading fails.
            conn.disconnect();
        }
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Neither stream is closed here, because the
        // callers own them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
