// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the outcome of a call that returns a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
