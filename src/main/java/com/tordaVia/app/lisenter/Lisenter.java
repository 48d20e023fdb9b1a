/*
 * Result callback with separate success, failure and no-data paths.
 */
package com.tordaVia.app.lisenter;

public interface Lisenter<T> {
    void onSuccess(T t);
    void onFailure(String errorMsg);
    void onNodata(String message);
}
