/*
 * Holds the items of one swipe menu, added in order through addMenuItem.
 */
package com.solvalia.app.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表条目侧滑出的菜单，由 SwipeMenuCreator 往里添加菜单项
 */
public class SwipeMenu {
    private List<SwipeMenuItem> mMenuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mMenuItems.add(item);
    }
}
