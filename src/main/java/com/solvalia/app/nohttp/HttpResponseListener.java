/*
 * Adapts NoHttp's OnResponseListener to the app's HttpListener. It can show a waiting dialog while
 * a request runs, and it forwards successful responses unchanged. On failure it turns the
 * exception type and HTTP code into a user-facing message, shows it as a toast and passes it on as
 * errStr. When the dialog exists, dismissing it cancels the request it was built for. The Context
 * and isLoading flag given to the constructor decide whether any dialog exists.
 */
package com.solvalia.app.nohttp;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.solvalia.app.dialog.CustomWaitingDialog;
import com.solvalia.app.utils.Toast;
import com.yolanda.nohttp.error.ClientError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Description:处理Request请求响应的OnResponseListener。
 */

public class HttpResponseListener<T> implements OnResponseListener<T>{

    /**
     * 可以取消的请求
     */
    private Request<?> mRequest;

    /**
     * 请求结果回调
     */
    private HttpListener<T> callback;

    private Context mActivity;

    /**
     * 请求时显示的对话框
     */
    private CustomWaitingDialog mWaitDialog;

    private boolean isLoading;//专门用来控制该对话框是否需要显示的标识

    /**
     * Creates an instance of HttpResponseListener.
     */
    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> httpCallback, boolean canCancel, boolean isLoading) {
        this.mRequest = request;
        // A dialog is created only with a non-null context and isLoading set. Otherwise
        // mWaitDialog stays null, and onStart and onFinish do nothing.
        if (context != null && isLoading) {
            mWaitDialog = new CustomWaitingDialog(context);
            mWaitDialog.setCancelable(canCancel);
            // canCancel decides whether the user can cancel the dialog. If they do, mRequest is
            // cancelled, so backing out of the wait also stops the request.
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.mActivity = context;
        this.callback = httpCallback;
        this.isLoading = isLoading;
    }

    @Override
    public void onStart(int what) {
        // The isShowing check keeps a repeated start from showing the same dialog twice.
        if (isLoading && mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.showDialog();
        }
    }

    @Override
    public void onFinish(int what) {
        // The isShowing guard means a dialog already closed, for example by the user, is not
        // dismissed again.
        if (isLoading && mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // A null callback is allowed; the response is then dropped.
        if (callback != null) {
            callback.onSucceed(what, response);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failure is logged with its code and URL before it is classified.
        Log.e("tag", "HttpResponseListener--responseCode: " + responseCode + "--url:" + url);
        String errStr;
        if (exception instanceof ClientError) {
            // For a ClientError, responseCode picks the message. Codes other than 400, 403 and
            // 404 share the last one.
            if (responseCode == 400) {
                errStr = "错误的请求，服务器表示不能理解。";
                Toast.show(errStr);
            } else if (responseCode == 403) {
                errStr = "错误的请求，服务器表示不愿意。";
                Toast.show(errStr);
            } else if (responseCode == 404) {
                errStr = "错误的请求，服务器表示找不到。";
                Toast.show(errStr);
            } else {
                errStr = "错误的请求，服务器表示伤不起。";
                Toast.show(errStr);
            }
        } else if (exception instanceof ServerError) {
            // ServerError picks a message by status code 500 to 505; for example, 503 gives the
            // overload message. Any other code gets a generic server error message.
            if (500 == responseCode) {
                errStr = "服务器遇到不可预知的情况。";
                Toast.show(errStr);
            } else if (501 == responseCode) {
                errStr = "服务器不支持的请求。";
                Toast.show(errStr);
            } else if (502 == responseCode) {
                errStr = "服务器从上游服务器收到一个无效的响应。";
                Toast.show(errStr);
            } else if (503 == responseCode) {
                errStr = "服务器临时过载或当机。";
                Toast.show(errStr);
            } else if (504 == responseCode) {
                errStr = "网关超时。";
                Toast.show(errStr);
            } else if (505 == responseCode) {
                errStr = "服务器不支持请求中指明的HTTP协议版本。";
                Toast.show(errStr);
            } else {
                errStr = "服务器出错!";
                Toast.show("服务器出错？");
            }
        } else if (exception instanceof NetworkError) {
            errStr = "请检查网络。";
            Toast.show(errStr);
        } else if (exception instanceof TimeoutError) {
            errStr = "请求超时，网络不好或者服务器不稳定。";
            Toast.show(errStr);
        } else if (exception instanceof UnKnownHostError) {
            errStr = "未发现指定服务器。";
            Toast.show(errStr);
        } else if (exception instanceof URLError) {
            errStr = "URL错误。";
            Toast.show(errStr);
        } else if (exception instanceof NotFoundCacheError) {
            errStr = "没有发现缓存。";
            Toast.show(errStr);
        } else {
            errStr = "未知错误。";
            Toast.show(errStr);
        }
        // The callback receives errStr together with the raw failure details, after the toast has
        // already been shown.
        if (callback != null) {
            callback.onFailed(what, url, tag, exception, responseCode, networkMillis, errStr);
        }
    }
}
