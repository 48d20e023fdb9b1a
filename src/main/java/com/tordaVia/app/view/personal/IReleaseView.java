/*
 * Standalone callbacks: success and failure without data, plus a message string.
 */
package com.tordaVia.app.view.personal;

public interface IReleaseView {
    void onSuccess();

    void onFail();

    void showMsg(String msg);
}
