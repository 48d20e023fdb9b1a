/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.tordaVia.app.model;

public interface IHomeModel {
}
