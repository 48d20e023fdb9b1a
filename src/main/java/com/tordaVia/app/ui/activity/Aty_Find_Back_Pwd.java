/*
 * Screen for resetting a forgotten password by phone number: the user asks for a verification
 * code, then submits the code with a new password. Asking for a code starts a 60-second countdown:
 * a Timer fires once a second, and each tick is posted to a Handler that updates and disables the
 * code button, then restores it when the count runs out. The code request and the password change
 * go through two separate presenters, and their results come back through the view callbacks this
 * activity implements. mReclen, mTimer and mTimerTask are shared by the click handler, the
 * Handler, onErr and onDestroy.
 */
package com.tordaVia.app.ui.activity;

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
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */

public class Aty_Find_Back_Pwd extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<UserBean>>, ICommonView {
    private EditText mPhoneEt;//输入手机号
    private EditText mValidateCodeEt;//验证码
    private TextView mGetValidateCodeTv;//获取验证码
    private EditText mNewPwdEt;//设置新密码
    private TextView mOkTv;//确认修改

    /**
     * Seconds shown on the button. It is decremented before being displayed, so the first tick
     * shows 59. It is reset to 60 whenever the countdown ends or is stopped.
     */
    private int mReclen = 60; // 用于计时
    /**
     * A non-null mTimerTask marks a running countdown. Both fields are set to null after
     * cancelling because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private String mValidateCode;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_find_back_pwd;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("找回密码");
        showBack();
        setToolbarYellowBackground();

        mPhoneEt = (EditText) findViewById(R.id.find_back_phone_et);
        mValidateCodeEt = (EditText) findViewById(R.id.find_back_validate_code_et);
        mGetValidateCodeTv = (TextView) findViewById(R.id.find_back_get_code_tv);
        mNewPwdEt = (EditText) findViewById(R.id.find_back_new_pwd_et);
        mOkTv = (TextView) findViewById(R.id.find_back_ok_tv);
    }

    @Override
    protected void initClicks() {
        // 获取验证码
        mGetValidateCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners check the phone number in the same order: empty first, then
                // format, so an empty field only gets the "enter a number" message.
                if (CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入手机号码");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机号码格式");
                } else {
                    getVerificationCode();
                }
            }
        });

        // 确定修改
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入手机号码");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机号码格式");
                } else if (CommonsToolsHelper.isEmty(mValidateCodeEt.getText().toString())) {
                    Toast.showShort("验证码不能为空");
                } else if (CommonsToolsHelper.isEmty(mNewPwdEt.getText().toString())) {
                    Toast.showShort("密码不能为空");
                } else if (mNewPwdEt.getText().toString().length() < 6) {
                    Toast.showShort("密码长度不能小于6位数");
                } else if (!CommonsToolsHelper.isLetterAndNumber(mNewPwdEt.getText().toString())) {
                    Toast.showShort("密码只能输入数字和字母组合");
                } else {
                    modifyPwd();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // While a countdown is running, further taps send no second request.
        if (mTimerTask != null) {
            return;
        }
        // The countdown starts before the request is sent, so the button is locked while the
        // request is in flight. onErr unlocks it if the request fails.
        scheduleTask();
        Request<String> getVerifiCationCodeReq = NoHttp.createStringRequest(ConstantUrl.GET_REGISTER_VERIFICATION_CODE,
                RequestMethod.POST);
        getVerifiCationCodeReq.add("phone", mPhoneEt.getText().toString());
        ICommonGetDatasPresenter<ResultAPI<UserBean>, UserBean> datasPresenter = new CommonGetDatasPresenter<>
                (this, this, getVerifiCationCodeReq, UserBean.class, false);
        datasPresenter.getDatas();
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        Request<String> modifyPasswordReq = NoHttp.createStringRequest(ConstantUrl.MODIFY_MY_PWD_OPT, RequestMethod
                .POST);
        modifyPasswordReq.add("phone", mPhoneEt.getText().toString());
        modifyPasswordReq.add("authCode", mValidateCodeEt.getText().toString());
        modifyPasswordReq.add("password", mNewPwdEt.getText().toString());
        ICommonPresenter commonPwd = new CommonPresenter(this, modifyPasswordReq, ResultAPI.class, true);
        commonPwd.getResult();
    }

    @Override
    public void setData(ResultAPI<UserBean> result) {
        Toast.showShort("验证码已经发送到手机，请注意查收");
        // Reads the code from the first list element, so this path expects the response list to
        // hold at least one user.
        mValidateCode = result.getList().get(0).getAuthCode();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // Cancels the countdown started in getVerificationCode and restores the counter and the
        // normal button so the user can ask again.
        stopCountdown();
        mReclen = 60;
        mGetValidateCodeTv.setClickable(true);
        mGetValidateCodeTv.setText("获取验证码");
        mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
    }

    @Override
    public void onNoDatas(String msg) {

    }

    private void scheduleTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            // The TimerTask runs on the Timer's background thread, so it only posts message 0 and
            // leaves the view changes to the Handler on the main thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message m = Message.obtain();
                    m.what = 0;
                    myHandler.sendMessage(m);
                }
            };
        }
        // First tick one second after the request, then one tick every second.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = null;
        // Drops ticks already queued, so a late tick cannot decrement the freshly reset counter or
        // grey out the button again.
        myHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        // Stopping here ends the timer thread and removes queued ticks before the activity's views
        // go away.
        stopCountdown();
        super.onDestroy();
    }

    // 每秒刷新一次倒计时，结束后恢复获取验证码按钮
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace: the 60th tick shows "(0)". On the 61st, mReclen becomes -1, and the
                    // block below immediately restores the plain label and resets the counter to
                    // 60.
                    mReclen--;
                    mGetValidateCodeTv.setText("获取验证码(" + mReclen + ")");
                    mGetValidateCodeTv.setClickable(false);
                    mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    if (mReclen < 0) {
                        // Cancels and clears both objects so that a later tap, which checks
                        // mTimerTask, can start a new countdown through scheduleTask.
                        mTimer.cancel();
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = null;
                        mReclen = 60;
                        mGetValidateCodeTv.setClickable(true);
                        mGetValidateCodeTv.setText("获取验证码");
                        mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSuccess(String msg) {
        // A successful password change shows the server message and closes this screen.
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
