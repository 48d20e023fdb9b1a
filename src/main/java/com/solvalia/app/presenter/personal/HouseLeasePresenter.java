package com.solvalia.app.presenter.personal;

/**
 * Declares an empty class with no fields or methods.
 */
public class HouseLeasePresenter {
}
