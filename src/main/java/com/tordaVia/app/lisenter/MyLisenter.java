/*
 * Callback whose success path carries only a message string, not data.
 */
package com.tordaVia.app.lisenter;

public interface MyLisenter<T> {
    void onSuccess(String Msg);
    void onFailure(String errorMsg);
}
