/*
 * Shows Android toasts with the application instance as context, so callers need no Context of
 * their own. show uses the long duration and showShort the short one; the int overloads take a
 * string resource id.
 */
package com.tordaVia.app.utils;

import android.view.Gravity;

import com.tordaVia.app.TordaViaApplication;

public class Toast {
    public static void show(CharSequence text) {
        android.widget.Toast.makeText(TordaViaApplication.getInstance(), text, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void show(int res) {
        android.widget.Toast.makeText(TordaViaApplication.getInstance(), res, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void showShort(CharSequence text) {
        android.widget.Toast.makeText(TordaViaApplication.getInstance(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int res) {
        android.widget.Toast.makeText(TordaViaApplication.getInstance(), res, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showCenterShort(String text) {
        android.widget.Toast toast = android.widget.Toast
                .makeText(TordaViaApplication.getInstance(), text,
                        android.widget.Toast.LENGTH_SHORT);
        // Centers the toast on screen with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
