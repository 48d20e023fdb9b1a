// Replacement for NoHttp (com.yolanda.nohttp): the callbacks of a queued request, all called on the main thread.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    /** responseCode is 0 when no answer came; networkMillis is the time spent on the network. */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
