/*
 * Callback whose success and failure both deliver only a message string.
 */
package com.solvalia.app.lisenter;

public interface MyLisenter<T> {
    void onSuccess(String msg);

    void onFailure(String msg);
}
