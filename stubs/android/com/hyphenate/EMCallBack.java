// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the outcome of a call such as login.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
