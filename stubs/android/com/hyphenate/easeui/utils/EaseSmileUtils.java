// Plain stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): message text as a Spannable (no emoji pictures).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
