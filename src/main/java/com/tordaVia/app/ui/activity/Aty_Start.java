/*
 * Splash screen that counts down from mReclen and opens MainActivity when the count reaches zero
 * or when the countdown text is tapped. A background thread sleeps and posts one message per tick.
 * The main-thread handler then decrements the count, updates the text and launches MainActivity at
 * zero. mStopThread, which is volatile because both threads read it, ends the loop and makes the
 * handler ignore late ticks.
 */
package com.tordaVia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.MainActivity;
import com.tordaVia.app.base.SimpleBaseAcitivity;

public class Aty_Start extends SimpleBaseAcitivity {

    private int mReclen = 4;// 设置启动时间 秒单位

    private TextView mTimeTv;
    private volatile boolean mStopThread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_start;
    }

    @Override
    protected void initViews() {
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mTimeTv.setText(mReclen + " 跳过");
        new Thread(mRunable).start();
        mTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before navigating keeps a tick that is already queued from
                // opening MainActivity a second time.
                mStopThread = true;
                Intent intent = new Intent();
                intent.setClass(Aty_Start.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initClicks() {

    }

    // 倒计时线程，定时发送消息
    private Runnable mRunable = new Runnable() {
        public void run() {
            while (!mStopThread) {
                try {

                    // The last tick waits 2 seconds instead of 1. Starting from 4, the text shows
                    // 3, 2 and 1 after one second each, and MainActivity opens two seconds later,
                    // five seconds in all.
                    if (mReclen == 1) {
                        Thread.sleep(2000);// 线程暂停2秒，单位毫秒
                    } else {
                        Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    // 更新倒计时，归零后进入主界面
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !mStopThread) {// 消息
                mReclen--;
                mTimeTv.setText(mReclen + " 跳过");
                if (mReclen == 0) {
                    Intent intent = new Intent();
                    intent.setClass(Aty_Start.this, MainActivity.class);
                    startActivity(intent);
                    Aty_Start.this.finish();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background loop once the activity is gone, including after the countdown has
        // already launched MainActivity.
        mStopThread = true;
    }
}
