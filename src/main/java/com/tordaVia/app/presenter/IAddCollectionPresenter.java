/*
 * Contract with one call, optCollection, which AddCollectionPresenter uses to send its prepared
 * request.
 */
package com.tordaVia.app.presenter;

public interface IAddCollectionPresenter {
    void optCollection();
}
