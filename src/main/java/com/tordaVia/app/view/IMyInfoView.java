/*
 * Empty class with no members, so it declares nothing for callers.
 */
package com.tordaVia.app.view;

public class IMyInfoView {
}
