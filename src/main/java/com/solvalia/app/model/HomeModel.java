/*
 * Declares an empty public model class with no fields or methods.
 */
package com.solvalia.app.model;

public class HomeModel {
}
