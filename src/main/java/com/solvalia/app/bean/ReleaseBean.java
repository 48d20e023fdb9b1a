/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.solvalia.app.bean;

public class ReleaseBean {

}
