/*
 * A class with no members, no supertype beyond Object and nothing to call.
 */
package com.solvalia.app.interfaces;

public class RecyclerViewOnItemClickListener {
}
