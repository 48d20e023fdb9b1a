/*
 * An interface with no methods; implementing it requires nothing.
 */
package com.solvalia.app.model;

public interface IHomeModel {
}
