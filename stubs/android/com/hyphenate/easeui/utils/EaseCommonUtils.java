// Plain stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): the one-line summary of a message.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    /** The message's text; only text messages exist. */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message == null || message.getText() == null ? "" : message.getText();
    }
}
