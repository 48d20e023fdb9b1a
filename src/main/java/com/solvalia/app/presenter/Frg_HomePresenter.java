/*
 * Declares an empty class with no fields or methods.
 */
package com.solvalia.app.presenter;

public class Frg_HomePresenter{

}
