/*
 * Presenter contract with a single start hook.
 */
package com.solvalia.app.mvp;

public interface BasePresenter {

    void start();
}
