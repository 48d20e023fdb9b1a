/*
 * Full-screen splash page that counts down on a skip label before opening MainActivity. A
 * background thread sends message 1 to the handler about once a second; the handler decrements
 * mReclen on the main thread and navigates when it reaches 0. Tapping the label navigates at once.
 * mStopThread, also set in onDestroy, ends the thread's loop and makes the handler ignore messages
 * still queued.
 */
package com.solvalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.MainActivity;
import com.solvalia.app.base.SimpleBaseAcitivity;

/**
 * 启动页
 */
public class Aty_Start extends SimpleBaseAcitivity {
	/**
	 * volatile because the worker thread reads it to choose its sleep while the main thread
	 * decrements it.
	 */
	private volatile int mReclen = 4;
	private TextView mTimeTv;
	private volatile boolean mStopThread = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewLayoutId() {
		// Window features are requested in the method that supplies the layout because
		// requestWindowFeature has to come before the content is set.
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置当前窗体为全屏显示
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setFlags(flag, flag);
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

	// 倒计时线程，每隔一段时间通知handler更新剩余秒数
	private Runnable mRunable = new Runnable() {
		@Override
		public void run() {
			while (!mStopThread) {
				try {
					// The last step sleeps 2000 ms instead of 1000. Starting from 4, the label
					// shows 3, 2 and 1 about a second apart, and 0, which navigates, about two
					// seconds after 1.
					if (mReclen == 1) {
						Thread.sleep(2000);
					} else {
						Thread.sleep(1000);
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


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The mStopThread check drops messages that were queued before a skip tap or
			// onDestroy, so MainActivity is not started a second time.
			if (msg.what == 1 && !mStopThread) {
				mReclen--;
				mTimeTv.setText(mReclen + " 跳过");
				if (mReclen == 0) {
					Intent intent = new Intent();
					intent.setClass(Aty_Start.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			super.handleMessage(msg);
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mStopThread = true;
	}
}
