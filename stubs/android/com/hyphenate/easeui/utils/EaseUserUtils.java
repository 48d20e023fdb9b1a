// Plain stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): shows a chat user's name.
package com.hyphenate.easeui.utils;

import android.widget.TextView;

public class EaseUserUtils {

    /** No user profiles are kept here, so the nick shown is the user name. */
    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }
}
