/*
 * Binds a phone-number verification form where a verification-code button and a confirm button
 * each check the inputs before sending a POST through a presenter. Requesting a code starts a
 * one-second Timer whose task posts messages to myHandler, which counts mReclen down on the UI
 * thread and greys out the button until the count drops below zero. The code returned in setData
 * is kept in mVerificationCode, and the confirm handler compares the typed code against it locally
 * before doAuth sends phone, password and code. onStop cancels the timer and onRestart resumes it
 * while a countdown is in progress; a successful result hands the phone number back to the caller.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.presenter.IUserPresenter;
import com.tordaVia.app.presenter.UserPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.view.ILoginView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述  手机号码认证
 */
public class Aty_Auth_Phone extends SimpleBaseAcitivity implements ICommonView, ILoginView {

    /**
     * Seconds left in the resend countdown; 60 means idle, so onRestart treats any lower value as
     * a countdown that was interrupted.
     */
    private int mReclen = 60;
    /**
     * Code taken from the server response in setData; it stays null until a code request succeeds.
     */
    private String mVerificationCode;
    private EditText mPhoneNumberEt, mVerificationCodeEt, mFirstPwdEt, m2ndPwdEt;
    private TextView mGetVerificationTv, mOkBtnTv;

    //计时器
    private TimerTask mTimerTask;
    /**
     * A Timer cannot be scheduled again after cancel(), so every place that cancels it also nulls
     * it, and scheduleTask then builds a fresh one.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_phone;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("手机号码认证");
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();

        // scheduleTask also creates a Timer when this field is null, so this is not the only place
        // one is made.
        mTimer = new Timer();

        mPhoneNumberEt = (EditText) findViewById(R.id.auth_phone_phone_number_et);
        mGetVerificationTv = (TextView) findViewById(R.id.auth_phone_get_verification_code_tv);
        mVerificationCodeEt = (EditText) findViewById(R.id.auth_phone_verification_code_et);
        mFirstPwdEt = (EditText) findViewById(R.id.auth_phone_pwd_first_et);
        m2ndPwdEt = (EditText) findViewById(R.id.auth_phone_pwd_2nd_et);
        mOkBtnTv = (TextView) findViewById(R.id.auth_phone_ok_tv);

    }

    @Override
    protected void initClicks() {
        mGetVerificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same phone checks as the confirm button, so no code request goes out for an
                // empty or malformed number.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else {
                    getVerificationCode();
                }
            }
        });

        mOkBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so one tap shows at most one
                // toast; the typed code is matched locally only after every field check passes.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else if (CommonsToolsHelper.isEmty(mVerificationCodeEt.getText().toString())) {
                    Toast.showShort("验证码不能为空");
                }
                else if (CommonsToolsHelper.isEmty(mFirstPwdEt.getText().toString())) {
                    Toast.showShort("密码不能为空");
                }  else if (mFirstPwdEt.getText().toString().length() < 6) {
                    Toast.showShort("密码长度不能小于6位数");
                } else if(!CommonsToolsHelper.isLetterAndNumber(mFirstPwdEt.getText().toString())) {
                    Toast.showShort("密码只能输入数字和字母组合");
                } else if(CommonsToolsHelper.isEmty(m2ndPwdEt.getText().toString())) {
                    Toast.showShort("请输入确认密码");
                } else if (m2ndPwdEt.getText().toString().length() < 6) {
                    Toast.showShort("密码长度不能小于6位数");
                } else if (!mFirstPwdEt.getText().toString().equals(m2ndPwdEt.getText().toString())) {
                    Toast.showShort("两次输入的密码不一次");
                } else if(!mVerificationCodeEt.getText().toString().equals(mVerificationCode)) {
                    Toast.showShort("验证码不正确");
                } else {
                    doAuth();
                }
            }
        });
    }

    /**
     * 获得手机验证码
     */
    private void getVerificationCode() {
        // The countdown starts at the tap, before the request is made, so it runs whether or not
        // the request succeeds.
        scheduleTask();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_PHONE_VERIFICATIONCODE, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        IUserPresenter presenter = new UserPresenter(this, request);
        presenter.getVerificationCode();
    }

    /**
     * 手机号码认证
     */
    private void doAuth() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.AUTH_PHONE_NUMBER, RequestMethod.POST);
        // The user id comes from stored preferences, not from the form.
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("phone", mPhoneNumberEt.getText().toString());
        request.add("password", mFirstPwdEt.getText().toString());
        request.add("numberCode", mVerificationCodeEt.getText().toString());
        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);
        presenter.getResult();
    }

    /**
     * Created during activity construction with the no-argument constructor, so it handles
     * messages on the main thread; TimerTask.run executes on the Timer's own thread and only posts
     * what 0 here, so the views are touched on the UI thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick lowers the count before showing it; starting from 60 the first
                    // tick shows 59, and the button is disabled again on every tick.
                    mReclen--;
                    mGetVerificationTv.setText("获取验证码(" + mReclen + ")");
                    mGetVerificationTv.setClickable(false);
                    mGetVerificationTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    // Once the count drops below zero, both timer objects are cancelled and nulled
                    // and the count returns to 60, which re-enables the button for another
                    // request.
                    if (mReclen < 0) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = null;
                        mReclen = 60;
                        mGetVerificationTv.setClickable(true);
                        mGetVerificationTv.setText("获取验证码");
                        mGetVerificationTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Creates the timer and task only when missing, so a call while a task exists schedules
     * nothing new; the first tick comes after one second, then one every second.
     */
    private void scheduleTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = 0;
                    myHandler.sendMessage(message);
                }
            };
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(UserBean result) {
        Toast.showShort("验证码已经发送到手机，请注意查收");
        // This stored code is what the confirm button compares the typed code against.
        mVerificationCode  = result.getAuthCode();
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the countdown but keeps mReclen, so onRestart can resume from the
        // remaining value.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A value below 60 means a countdown was running when the activity stopped; scheduleTask
        // recreates the nulled timer and task.
        if (mReclen < 60) {
            scheduleTask();
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);

        Intent intent = new Intent();
        // The verified phone number goes back to the caller under "menu_name" with RESULT_OK.
        intent.putExtra("menu_name", mPhoneNumberEt.getText().toString());
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
