/*
 * Keeps weak references to the activities passed to add. Each call first removes entries whose
 * activity has been collected or is finishing, then appends the new one.
 */
package com.solvalia.app.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description 记录打开过的 Activity，以便一起关闭
 */
public class ActivityStackControlUtil {

    // 弱引用，已销毁的 Activity 不会因此留在内存中
    private static final List<WeakReference<Activity>> mActivityList = new ArrayList<>();

    /**
     * 记录一个 Activity（在 onCreate 中调用），顺带移除已结束的
     */
    public static synchronized void add(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // A cleared reference returns null from get(), so these entries, like finishing
            // activities, are dropped.
            if (item == null || item.isFinishing()) {
                iterator.remove();
            }
        }
        mActivityList.add(new WeakReference<>(activity));
    }
}
