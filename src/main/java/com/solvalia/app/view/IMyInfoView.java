/*
 * An empty concrete class rather than an interface, with no fields or methods.
 */
package com.solvalia.app.view;

public class IMyInfoView {

}
