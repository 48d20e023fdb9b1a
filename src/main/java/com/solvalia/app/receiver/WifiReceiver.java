/*
 * Broadcast receiver that ignores the intent's contents and only writes a fixed message at error
 * level.
 */
package com.solvalia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver  {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.e("tag", "长度---");
	}
}
