/*
 * Screen for replacing the signed-in user's phone number: the user enters a new number, asks for a
 * code, then confirms. Asking for a code checks the number, starts a 60-second countdown on the
 * request button and posts the number through a user presenter, whose reply arrives in setData and
 * stores the code it carries. Confirming checks the number again and compares the typed code with
 * that stored code, then posts the change with the saved user id and login key; onSuccess hands
 * the new number back to the caller. The countdown ticks on a Timer thread, reaches the views
 * through myHandler, and is paused in onStop and resumed in onStart.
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
 * 更换手机号界面
 */

public class Aty_Change_Phone_Number extends SimpleBaseAcitivity implements ILoginView, ICommonView {

    /**
     * Seconds left on the resend countdown; 60 means idle, and any lower value tells onStart that
     * onStop cut a countdown short.
     */
    private int mReclen = 60;
    private EditText mPhoneNumberEt, mVerificationCodeEt;
    private TextView mGetVerificationCodeTv, mOkBtnTv;
    private Timer mTimer;
    /**
     * Code taken from the send-code reply. It stays null until a reply arrives, so confirming
     * before then always fails the code match, because equals against null returns false.
     */
    private String mVerificationCode;
    private TimerTask mTimerTask;
    /**
     * Runs on the main thread, so the timer thread never touches views directly. Each tick
     * decrements first and then shows the value: from 60 the button reads 59 after one second and
     * 0 after 60 ticks. On the 61st tick the count hits -1, the timer is torn down, the count goes
     * back to 60 and the button is enabled again.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    mReclen--;
                    mGetVerificationCodeTv.setText("获取验证码(" + mReclen + ")");
                    mGetVerificationCodeTv.setClickable(false);
                    mGetVerificationCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    if (mReclen < 0) {
                        // Both are nulled because a cancelled Timer or TimerTask cannot be
                        // scheduled again; scheduleTask builds fresh ones when it finds null.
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
        // Created eagerly; scheduleTask reuses it while it is non-null.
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
                // Checks run in order and stop at the first failure: empty number, bad format,
                // empty code, then a code that differs from the one stored by setData.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else if (CommonsToolsHelper.isEmty(mVerificationCodeEt.getText().toString())) {
                    Toast.showShort("验证码不能为空");
                } else if (!mVerificationCodeEt.getText().toString().equals(mVerificationCode)) {
                    Toast.showShort("验证码不正确");
                } else {
                    changePhoneNumber();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The countdown starts before the request is sent and runs independently of the reply.
        scheduleTask();
        Request<String> request =
                NoHttp.createStringRequest(ConstantUrl.GET_AUTH_PHONE_VERIFICATIONCODE, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        IUserPresenter presenter = new UserPresenter(this, request);
        presenter.getVerificationCode();
    }

    /**
     * 更换新手机
     */
    private void changePhoneNumber() {
        Request<String> request =
                NoHttp.createStringRequest(ConstantUrl.CHANGE_PHONE_NUMBER, RequestMethod.POST);
        // The change carries the saved user id and login key along with the new number and the
        // typed code.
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
        // Overwrites any earlier code, so only the most recently received code is accepted on
        // confirm.
        mVerificationCode = result.getAuthCode();
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }


    /**
     * Reuses the current timer and task when present and creates them otherwise; the first tick
     * fires one second after scheduling and then once per second.
     */
    private void scheduleTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 0;
                    myHandler.sendMessage(message);
                }
            };
        }
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort("更换成功");
        Intent intent = new Intent();
        // The new number goes back to the caller under the menu_name extra with RESULT_OK.
        intent.putExtra("menu_name", mPhoneNumberEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes a countdown that onStop interrupted. The remaining count in mReclen is kept, so
        // the countdown continues rather than restarting.
        if (mReclen < 60 && mTimerTask == null) {
            scheduleTask();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while the screen is not visible; nulling both lets scheduleTask create new
        // ones when the screen returns.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
