// Replacement for NoHttp (com.yolanda.nohttp): the request whose answer is read as text; it writes its own body.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StringRequest implements Request<String> {

    final String mUrl;
    final RequestMethod mMethod;
    /** Values are String, Binary or List<Binary>. */
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    CacheMode mCacheMode;
    volatile boolean mCanceled;

    StringRequest(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    @Override
    public void add(String key, String value) {
        put(key, value);
    }

    @Override
    public void add(String key, int value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void add(String key, double value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void add(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void add(String key, Binary binary) {
        put(key, binary);
    }

    @Override
    public void add(String key, List<Binary> binaries) {
        put(key, binaries == null ? null : new ArrayList<>(binaries));
    }

    @Override
    public void set(String key, String value) {
        add(key, value);
    }

    @Override
    public void set(String key, int value) {
        add(key, value);
    }

    @Override
    public void set(String key, double value) {
        add(key, value);
    }

    @Override
    public void set(String key, Binary binary) {
        add(key, binary);
    }

    @Override
    public void set(String key, List<Binary> binaries) {
        add(key, binaries);
    }

    private synchronized void put(String key, Object value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    @Override
    public synchronized void remove(String key) {
        mParams.remove(key);
    }

    @Override
    public synchronized void removeAll() {
        mParams.clear();
    }

    @Override
    public void setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    /** The fields as they are now, taken when the request is queued. */
    synchronized Map<String, Object> snapshot() {
        return new LinkedHashMap<>(mParams);
    }

    /** Opens the connection and sends the fields: in the query string for GET, else as the body. */
    static HttpURLConnection send(String url, RequestMethod method, Map<String, Object> params) throws IOException {
        boolean multipart = false;
        for (Object v : params.values()) {
            multipart |= !(v instanceof String);
        }
        if (method == RequestMethod.GET) {
            String query = formEncode(params);
            return NoHttp.open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, method);
        }
        HttpURLConnection conn = NoHttp.open(url, method);
        conn.setDoOutput(true);
        String boundary = "----NoHttpBoundary" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        try {
            if (!multipart) {
                out.write(formEncode(params).getBytes("UTF-8"));
                return conn;
            }
            for (Map.Entry<String, Object> e : params.entrySet()) {
                List<?> values = e.getValue() instanceof List ? (List<?>) e.getValue() : java.util.Collections.singletonList(e.getValue());
                for (Object v : values) {
                    write(out, "--" + boundary + "\r\n");
                    if (v instanceof FileBinary) {
                        File file = ((FileBinary) v).mFile;
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                        InputStream in = new FileInputStream(file);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            in.close();
                        }
                        write(out, "\r\n");
                    } else {
                        write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + v + "\r\n");
                    }
                }
            }
            write(out, "--" + boundary + "--\r\n");
            return conn;
        } finally {
            out.close();
        }
    }

    /** The text fields as key=value&..., files left out. */
    static String formEncode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof String) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
