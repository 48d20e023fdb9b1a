/*
 * Gives short haptic and sound cues. Each vibration call fetches the system vibrator afresh, while
 * the reminder sound goes through one SoundPool and sample id kept in static fields and shared by
 * every caller.
 */
package com.solvalia.app.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.solvalia.app.R;

/**
 * @description 辅助提醒工具
 */
public class TipHelper {

	private static SoundPool sp;
	private static int soundId;

	/**
	 * 震动
	 * 
	 * @param activity
	 * @param milliseconds 毫秒
	 */
	public static void vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 震动
	 * 
	 * @param activity
	 * @param pattern
	 *            震动时间的数组
	 * @param isRepeat
	 *            是否循环
	 */
	public static void vibrate(Activity activity, long[] pattern,
                               boolean isRepeat) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		// Android reads the second argument as the pattern index to loop from: 1 repeats from the
		// second entry onward, and -1 plays the pattern once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * 播放提示音
	 * @param context
	 */
	public static void playVoid(Context context){
		// The first call only creates the pool and starts loading the sound; it is heard from the
		// load callback once loading succeeds, and later calls replay the stored id.
		if (sp == null) {
			sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					if (status == 0) {
						soundId = sampleId;
						pool.play(sampleId, 1, 1, 0, 0, 1);
					}
				}
			});
			sp.load(context,  R.raw.remind, 1);
		} else if (soundId != 0) {
			// soundId stays 0 until a load succeeds, so calls made before then play nothing.
			sp.play(soundId, 1, 1, 0, 0, 1);
		}
	}
	
}
