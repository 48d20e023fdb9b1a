/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.tordaVia.app.presenter.personal;

public class HouseLeasePresenter
{
}
