/*
 * Contract with one call, getResult, which sends a release and reports its outcome.
 */
package com.tordaVia.app.presenter;

public interface IReleasePresenter {

    void getResult();
}
