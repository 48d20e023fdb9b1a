/*
 * Lets a logged-in user replace their phone number after confirming a verification code. Tapping
 * the get-code button checks the phone field and starts a one-second Timer. The timer thread posts
 * message 0 to myHandler, which counts mReclen down on the UI thread and keeps the button
 * disabled. The same tap posts the code request through UserPresenter, and setData keeps the
 * returned code. The OK button compares the typed code with that stored one before posting the
 * change through CommonPresenter. onSuccess returns the new number to the caller, and
 * stopCountdown resets the timer state on errors and in onStop.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.UserBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.presenter.IUserPresenter;
import com.solvalia.app.presenter.UserPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.view.ILoginView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：更换手机号码
 */
public class Aty_Change_Phone_Number extends SimpleBaseAcitivity implements ILoginView, ICommonView {
    /**
     * New phone number input; it is read both when requesting a code and when submitting the
     * change.
     */
    private EditText mPhoneNumberEt;

    /** 获取验证码 */
    private TextView mGetVerificationCodeTv;

    /** 验证码 */
    private EditText mVerificationCodeEt;

    /** 确定按钮 */
    private TextView mOkBtnTv;

    /**
     * Null whenever no countdown is running; stopCountdown and the handler's reset both null it,
     * so scheduleTask builds a fresh one, since a cancelled Timer cannot schedule again.
     */
    private Timer mTimer;

    /**
     * Non-null only while a countdown runs; scheduleTask checks it, so repeated taps never start a
     * second ticking task.
     */
    private TimerTask mTimerTask;

    /**
     * Seconds left before the get-code button is enabled again; it is always restored to 60 when a
     * countdown ends.
     */
    private int mReclen = 60;

    /**
     * Code returned by the server in setData. It is null until then, and equals against null is
     * false, so submitting before a code arrives reports a wrong code.
     */
    private String mVerificationCode;

    /** Android线程Handler */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mReclen--;
                    mGetVerificationCodeTv.setText("获取验证码(" + mReclen + ")");
                    mGetVerificationCodeTv.setClickable(false);
                    mGetVerificationCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    if (mReclen < 0) {
                        // Both the task and the timer are cancelled and nulled, so the next
                        // get-code tap goes through scheduleTask's null checks and creates new
                        // ones.
                        mTimer.cancel();
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = null;
                        mReclen = 60;
                        mGetVerificationCodeTv.setClickable(true);
                        mGetVerificationCodeTv.setText("获取验证码");
                        mGetVerificationCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected int getContentViewLayoutId() {
		return R.layout.aty_change_phone_number;
	}

	@Override
	protected void initViews() {
		setTopTitleBar("更换手机号码");
		showBack();
		setToolbarYellowBackground();
		setRightInVisible();
		
		mTimer = new Timer();
		
		mPhoneNumberEt = (EditText) findViewById(R.id.change_phone_number_et);
		mGetVerificationCodeTv = (TextView) findViewById(R.id.change_get_verification_code_tv);
		mVerificationCodeEt = (EditText) findViewById(R.id.change_verification_code_tv);
		mOkBtnTv = (TextView) findViewById(R.id.change_ok_btn_tv);
	}

	@Override
	protected void initClicks() {
		mGetVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//请务必输入手机号
				if(CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())){
					Toast.showShort("手机号码不能为空");
					return;
				}
				//请输入正确的手机号码
				if(!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())){
					Toast.showShort("请输入正确的手机格式");
					return;
				}
				getVerificationCode();
			}
		});
		
		mOkBtnTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//请务必输入手机号
				if(CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())){
					Toast.showShort("手机号码不能为空");
					return;
				}
				//请输入正确的手机号码
				if(!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())){
					Toast.showShort("请输入正确的手机格式");
					return;
				}
				
				//验证码不能为空
				if(CommonsToolsHelper.isEmty(mVerificationCodeEt.getText().toString())){
					Toast.showShort("验证码不能为空");
					return;
				}
				//验证码和接口返回的不一致
				if(!mVerificationCodeEt.getText().toString().equals(mVerificationCode)){
					Toast.showShort("验证码不正确");
					return;
				}
				changePhoneNumber();
			}
		});
	}
	
	 /**
     * 获取验证码
     * */
    private void getVerificationCode() {
        // The countdown starts before the request completes; if the request fails, onErr stops it
        // so the user can retry at once.
        scheduleTask();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_PHONE_VERIFICATIONCODE, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        // The presenter is given this activity as its view, so the reply comes back through this
        // class's callbacks.
        IUserPresenter presenter = new UserPresenter(this, request);
        presenter.getVerificationCode();
    }
    
    /**
     * Posts the stored user id and login key with the new phone and the typed code; the presenter
     * is given this activity as its view.
     */
    private void changePhoneNumber(){
    	Request<String> request = NoHttp.createStringRequest(ConstantUrl.CHANGE_PHONE_NUMBER, RequestMethod.POST);
    	request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
    	request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
    	request.add("phone", mPhoneNumberEt.getText().toString());
    	request.add("numberCode", mVerificationCodeEt.getText().toString());
    	ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);
    	presenter.getResult();
    	
    }

	@Override
	public void showMsg(String msg) {

	}

	@Override
	public void setData(UserBean result) {
		Toast.showShort("验证码已经发送到手机，请注意查收");
		// Keeps the server's code for the OK button's comparison; a second request replaces the
		// earlier code.
		mVerificationCode = result.getAuthCode();
	}

	@Override
	public void onErr(String msg) {
		Toast.showShort(msg);
		stopCountdown();
	}

	@Override
	public void onNoDatas(String msg) {
		
	}
	
	 /**
     * 定时器任务
     * */
    private void scheduleTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // The task only posts message 0; all view and counter changes happen in myHandler on
            // the UI thread.
            mTimerTask = new TimerTask() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = 0;
                    myHandler.sendMessage(message);
                }
            };
            // First tick after one second, then one every second until cancelled.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }


	@Override
	public void onSuccess(String msg) {
		Toast.showShort("更换成功");
		Intent intent = new Intent();
        // The new number goes back to the caller under the "menu_name" extra with RESULT_OK.
        intent.putExtra("menu_name", mPhoneNumberEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
	}


	@Override
	public void onFailure(String err) {
		Toast.showShort(err);
	}	
	
	@Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels any countdown, so on return the get-code button is enabled
        // and mReclen is back at 60.
        stopCountdown();
    }

    // 停止倒计时，恢复获取验证码按钮
    private void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Drops ticks the timer thread has already queued, so a pending message cannot decrement
        // mReclen or disable the button after the reset.
        myHandler.removeMessages(0);
        mReclen = 60;
        mGetVerificationCodeTv.setClickable(true);
        mGetVerificationCodeTv.setText("获取验证码");
        mGetVerificationCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
    }
}
