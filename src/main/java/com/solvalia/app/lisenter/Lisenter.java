/*
 * Typed callback that separates a result, an empty-data message and a failure message.
 */
package com.solvalia.app.lisenter;

public interface Lisenter<T> {
    void onSuccess(T t);

    void onNodata(String msg);

    void onFailure(String msg);
}
