/*
 * Contract with one call that loads the user's list of releases.
 */
package com.tordaVia.app.presenter;

public interface IMyReleasePresenter {

    void getReleaseList();
}
