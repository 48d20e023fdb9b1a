/*
 * Provides two lazily created singletons over NoHttp: one wraps a request queue and the other a
 * download queue. Each instance holds only its own queue, so the request add must be called on
 * getRequestInstance and the download add on getDownloadInstance. On the other instance that queue
 * field is null.
 */
package com.solvalia.app.nohttp;

import android.content.Context;

import com.yolanda.nohttp.DownloadQueue;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;

/**
 * Description:请求队列，数据请求和文件下载各用一个
 */
public class CallServer {

    private static CallServer mRequestInstance;

    private static CallServer mDownloadInstance;

    private RequestQueue mRequestQueue;

    private DownloadQueue mDownloadQueue;

    private CallServer() {
    }

    /**
     * 数据请求队列
     */
    public static synchronized CallServer getRequestInstance() {
        if (mRequestInstance == null) {
            mRequestInstance = new CallServer();
            // Only the request queue is created here; mDownloadQueue stays null on this instance.
            mRequestInstance.mRequestQueue = NoHttp.newRequestQueue();
        }
        return mRequestInstance;
    }

    /**
     * 下载队列
     */
    public static synchronized CallServer getDownloadInstance() {
        if (mDownloadInstance == null) {
            mDownloadInstance = new CallServer();
            mDownloadInstance.mDownloadQueue = NoHttp.newDownloadQueue();
        }
        return mDownloadInstance;
    }

    /**
     * 添加一个请求到请求队列，结果经HttpResponseListener交给callback
     */
    public <T> void add(Context context, int what, Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        // The callback is wrapped in an HttpResponseListener built from the context and the two
        // flags, so the queue delivers results through that wrapper.
        mRequestQueue.add(what, request, new HttpResponseListener<T>(context, request, callback, canCancel, isLoading));
    }

    /**
     * 添加一个下载任务到下载队列
     */
    public void add(int what, DownloadRequest request, DownloadListener listener) {
        mDownloadQueue.add(what, request, listener);
    }
}
