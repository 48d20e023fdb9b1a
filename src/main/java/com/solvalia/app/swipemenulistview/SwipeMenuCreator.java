package com.solvalia.app.swipemenulistview;

/**
 * Single-method callback interface whose create method receives a SwipeMenu.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
