/*
 * Callback for request results; onFailed carries the raw NoHttp failure details plus a readable
 * error text, errStr.
 */
package com.solvalia.app.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * Description:用于请求结果回调
 */

public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr);
}
