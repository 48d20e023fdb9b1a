/*
 * Broadcast receiver that writes one fixed error-level log line per broadcast and ignores the
 * intent.
 */
package com.tordaVia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("tag", "长度---");
    }
}
