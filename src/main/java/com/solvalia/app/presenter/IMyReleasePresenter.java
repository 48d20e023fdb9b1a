/*
 * Contract with one method that loads the user's release list.
 */
package com.solvalia.app.presenter;

public interface IMyReleasePresenter {
    void getReleaseList();
}
