/*
 * Holds no fields or methods, so nothing in it runs.
 */
package com.tordaVia.app.presenter;

public class Frg_HomePresenter {
}
