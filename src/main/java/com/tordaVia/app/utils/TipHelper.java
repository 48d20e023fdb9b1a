/*
 * Static helpers for device feedback: one-shot or patterned vibration through the system Vibrator,
 * and a reminder sound played through a SoundPool held in static fields. The first playVoid call
 * creates the pool and loads the sound; later calls replay it.
 */
package com.tordaVia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.tordaVia.app.R;

public class TipHelper {
    private static SoundPool sSoundPool;
    private static int sRemindId;

    /**
     * 震动提醒
     *
     * @param milliseconds 震动时间
     */
    public static void vibrate(final Activity context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 根据Vibrator.vibrate()中pattern参数构造震动效果，如给定数组为{200, 400, 300, 100}，
     * 则手机会先等待200毫秒，震动400毫秒，然后再等待300毫秒，之后震动100毫秒
     *
     * @param milliseconds 震动效果组数
     * @param repeat       是否重复，为true时从pattern下标1处重复，否则不重复
     */
    public static void vibrate(final Activity context, long[] milliseconds, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds, repeat ? 1 : -1);
    }


    public static void playVoid(Context context)
    {
        if (sSoundPool != null) {
            // sRemindId stays 0 until the load callback stores the sample id, so calls made while
            // the first load is still pending play nothing.
            if (sRemindId != 0) {
                sSoundPool.play(sRemindId, 1, 1, 0, 0, 1);
            }
            return;
        }
        // Allows up to 10 simultaneous streams on the system audio stream.
        SoundPool sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sSoundPool = sp;

        // 声音加载完成后再播放
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Storing the id here lets later calls play at once instead of loading again; the
                // first call's sound is played from this callback.
                sRemindId = sampleId;
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });

        //第二个参数为播放的声音，可更改不同的声音文件，即音乐文件放在res/raw文件夹中。
        sp.load(context, R.raw.remind, 1);


    }
}
