/*
 * Single-method callback that receives the SwipeMenu to work on.
 */
package com.tordaVia.app.swipemenulistview;

/**
 * 功能简介:  菜单创建器
 */

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
