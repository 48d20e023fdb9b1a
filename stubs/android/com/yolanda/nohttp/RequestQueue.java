// Replacement for NoHttp (com.yolanda.nohttp): runs requests on background threads and delivers their answers on the main thread.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.error.ClientError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class RequestQueue {

    private final ExecutorService mExecutor = NoHttp.newExecutor(3);

    RequestQueue() {
    }

    /** Queues a request made by NoHttp.createStringRequest; the listener hears onStart, onSucceed or onFailed, then onFinish. */
    public <T> void add(final int what, Request<T> request, final OnResponseListener<T> listener) {
        final StringRequest req = (StringRequest) request;
        req.mCanceled = false;
        final Map<String, Object> params = req.snapshot();
        final Handler main = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (req.mCanceled) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!req.mCanceled) {
                            listener.onStart(what);
                        }
                    }
                });
                final long start = System.currentTimeMillis();
                File cache = cacheFile(req, params);
                String body = cache != null && req.mCacheMode == CacheMode.NONE_CACHE_REQUEST_NETWORK ? readCache(cache) : null;
                Exception error = null;
                int code = 0;
                if (body == null) {
                    HttpURLConnection conn = null;
                    try {
                        conn = StringRequest.send(req.mUrl, req.mMethod, params);
                        code = conn.getResponseCode();
                        if (code >= 500) {
                            error = new ServerError("服务器错误 " + code);
                        } else if (code >= 400) {
                            error = new ClientError("请求错误 " + code);
                        } else {
                            body = NoHttp.readText(conn);
                            writeCache(cache, body);
                        }
                    } catch (Exception e) {
                        error = NoHttp.toError(e);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    if (error != null && cache != null && req.mCacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                        body = readCache(cache);
                        error = body == null ? error : null;
                    }
                }
                final String text = body;
                final Exception failure = error;
                final int responseCode = code;
                final long millis = System.currentTimeMillis() - start;
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (req.mCanceled) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSucceed(what, (Response<T>) (Response<?>) new Response<String>() {
                                @Override
                                public String get() {
                                    return text;
                                }
                            });
                        } else {
                            listener.onFailed(what, req.mUrl, null, failure, responseCode, millis);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** The file that keeps the last good answer of this url and these fields, or null when the request has no cache mode. */
    private static File cacheFile(StringRequest req, Map<String, Object> params) {
        File folder = NoHttp.cacheFolder();
        if (req.mCacheMode == null || folder == null) {
            return null;
        }
        String key = req.mMethod + " " + req.mUrl + " " + new TreeMap<>(params);
        return new File(folder, UUID.nameUUIDFromBytes(key.getBytes()).toString());
    }

    private static String readCache(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return NoHttp.readAll(new FileInputStream(file), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeCache(File file, String body) {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // An answer that can't be kept is still delivered.
        }
    }
}
