/*
 * Registers a new user by phone number. The get-code button sends a request for a verification
 * code, and the register button checks the form locally and then sends the registration request.
 * Both responses come back through setData, which uses mIsRegister to tell them apart. A
 * successful registration saves the user's fields in PreferenceManager, logs in to the chat
 * service through EMClient and opens the industry-area screen. A code response starts a one-second
 * Timer whose ticks go through myHandler to count down and re-enable the button; onStop cancels it
 * and onStart resumes it.
 */
package com.solvalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.UserBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.IUserPresenter;
import com.solvalia.app.presenter.UserPresenter;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ILoginView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

public class Aty_Register extends SimpleBaseAcitivity implements ILoginView {

    /**
     * Set just before each request, true by register and false by getVerificationCode, so that
     * setData knows which response it is handling.
     */
    private boolean mIsRegister = false;
    private TextView mLoginTv;
    private TextView mRegisterTv;
    private TextView mGetCodeTv;
    private EditText mPhoneNumberEt;
    private EditText mVerificationCodeEt;
    private EditText mFirstPwdEt;
    private EditText mSecondPwdEt;
    private UserBean mBean;
    /**
     * Code returned by the server in the verification-code response, so registration checks the
     * typed code against it locally; before any code arrives it is null and that check fails.
     */
    private String mVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    protected void initViews() {
        setToolbarYellowBackground();
        setRightInVisible();
        showBack();
        setTopTitleBar(getResources().getString(R.string.register));//注册
        mLoginTv = (TextView) findViewById(R.id.register_login_tv);
        mRegisterTv = (TextView) findViewById(R.id.register_tv);
        mGetCodeTv = (TextView) findViewById(R.id.register_get_code_tv);
        mPhoneNumberEt = (EditText) findViewById(R.id.register_phone_number_et);
        mVerificationCodeEt = (EditText) findViewById(R.id.register_verification_code_et);
        mFirstPwdEt = (EditText) findViewById(R.id.register_pwd_first_et);
        mSecondPwdEt = (EditText) findViewById(R.id.register_pwd_second_et);
    }

    @Override
    protected void initClicks() {
        mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Register.this, Aty_Login.class);
                // Request code 1011 is also used for the industry-area screen, so onActivityResult
                // closes this screen when either one returns RESULT_OK.
                startActivityForResult(intent, 1011);
            }
        });

        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                   Toast.showShort("手机号码不能为空");
                } else if(!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else {
                    // Resets the countdown to its full 60 before each new request, even if onStop
                    // left an earlier countdown part-way through.
                    mReclen = 60;
                    getVerificationCode();
                }
            }
        });

        mRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure shows a toast; for example, a
                // 5-character first password fails the length check before the letters-and-digits
                // check is reached.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else if (CommonsToolsHelper.isEmty(mVerificationCodeEt.getText().toString())) {
                    Toast.showShort("验证码不能为空");
                } else if (CommonsToolsHelper.isEmty(mFirstPwdEt.getText().toString())) {
                    Toast.showShort("密码不能为空");
                } else if(mFirstPwdEt.getText().toString().length() < 6) {
                    Toast.showShort("密码长度不能小于6位数");
                } else if(CommonsToolsHelper.isEmty(mSecondPwdEt.getText().toString())) {
                    Toast.showShort("请输入确认密码");
                } else if(mSecondPwdEt.getText().toString().length() < 6) {
                    Toast.showShort("密码长度不能小于6位数");
                } else if(!CommonsToolsHelper.isLetterAndNumber(mFirstPwdEt.getText().toString())) {
                    Toast.showShort("密码只能输入数字和字母组合");
                } else if(!CommonsToolsHelper.isLetterAndNumber(mSecondPwdEt.getText().toString())) {
                    Toast.showShort("密码只能输入数字和字母组合");
                } else if(!mFirstPwdEt.getText().toString().equals(mSecondPwdEt.getText().toString())) {
                    Toast.showShort("两次输入的密码不一次");
                } else if(!mVerificationCodeEt.getText().toString().equals(mVerificationCode)) {
                    Toast.showShort("验证码不正确");
                } else {
                    register();
                }

            }
        });
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode () {
        // Marks the coming response as a code response rather than a registration.
        mIsRegister = false;
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_REGISTER_VERIFICATION_CODE, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        IUserPresenter presenter = new UserPresenter(this , request);
        presenter.getVerificationCode();
    }

    /**
     * 注册
     */
    private void register () {
        mIsRegister = true;
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.REGISTER, RequestMethod.POST);
        request.add("phone",mPhoneNumberEt.getText().toString());
        request.add("password", mFirstPwdEt.getText().toString());
        request.add("authCode", mVerificationCodeEt.getText().toString());
        IUserPresenter presenter = new UserPresenter(this, request);
        presenter.register();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(UserBean result) {
        mBean = new UserBean();
        mBean = result;
        // Both requests report here, so mIsRegister picks the branch: true saves the new user and
        // moves on, false starts the countdown.
        if(mIsRegister) {
            Toast.showShort("注册成功");
            // Saves the login state and the user's fields so that later screens can read them from
            // PreferenceManager.
            PreferenceManager.getInstance().setGlCurrentUserIslogin(true);
            PreferenceManager.getInstance().setGlCurrentUserLoginkey(mBean.getLoginKey());
            PreferenceManager.getInstance().setGlCurrentUserPhoneNumber(mBean.getPhone());
            PreferenceManager.getInstance().setCurrentUserName(mBean.getAccount());
            // The nickname falls back to the account name when the server returns none.
            if(TextUtils.isEmpty(mBean.getNickname())) {
                PreferenceManager.getInstance().setCurrentUserNick(mBean.getAccount());
            } else {
                PreferenceManager.getInstance().setCurrentUserNick(mBean.getNickname());
            }
            PreferenceManager.getInstance().setGlCurrentUserId(mBean.getUserId());
            PreferenceManager.getInstance().setGlCurrentUserHuanXinPwd(mBean.getHxPassword());
            PreferenceManager.getInstance().setGlCurrentUserRoleId(mBean.getRoleId());
            PreferenceManager.getInstance().setCurrentUserAvatar(mBean.getPhoto());
            PreferenceManager.getInstance().setGlCurrentUserIndustryId(mBean.getIntyId());

            // The chat login runs asynchronously and its result is only logged, so the
            // industry-area screen opens without waiting for it.
            loginHuanXin();
            //注册成功后跳转到行业领域认证界面
            Intent intent = new Intent(this, Aty_Auth_Industry_Area.class);
            intent.putExtra("pageType", 1);
            startActivityForResult(intent, 1011);
        } else {
            Toast.showShort("验证码已经发送到手机，请注意查收");
            // The code comes from the response so the register button can compare it later without
            // another request.
            scheduleTask();
            mVerificationCode = mBean.getAuthCode();
        }
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {

    }



    //发送验证码倒计时
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mReclen = 60;
    /**
     * Created on the main thread while the activity is built, so handleMessage runs there even
     * though the Timer thread sends the messages. Each what=0 message lowers mReclen: from 60, the
     * first tick shows 59 and the 60th shows 0. The 61st tick takes it to -1, which cancels and
     * clears both timer objects and restores the button's text, background and enabled state.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mReclen--;
                    mGetCodeTv.setText("获取验证码" + "(" + mReclen + ")");
                    mGetCodeTv.setEnabled(false);
                    mGetCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    if (mReclen < 0) {
                        mTimer.cancel();
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = null;
                        mGetCodeTv.setEnabled(true);
                        mGetCodeTv.setText("获取验证码");
                        mGetCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Creates the timer and task only when they are missing, so a second call while a countdown is
     * running does not add a second task. The first tick comes after 1000 ms and then every 1000
     * ms.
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
    protected void onStart() {
        super.onStart();
        // A disabled button means a countdown was running when the screen stopped, so it continues
        // from the mReclen value that was left. The null check covers the case where the views
        // have not been looked up yet.
        if (mGetCodeTv != null && !mGetCodeTv.isEnabled()) {
            scheduleTask();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both are cancelled and set to null because a cancelled Timer cannot be scheduled again;
        // scheduleTask then builds new ones on the next start.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Callback for the chat login: on success it loads the conversations through the chat manager.
     * Errors are only logged, so a failed chat login does not stop the registration flow.
     */
    private EMCallBack emCallBack = new EMCallBack() {
        public void onSuccess() {
            EMClient.getInstance().chatManager().loadAllConversations();
            Log.e("tag","onSuccess: "+ EMClient.getInstance().getCurrentUser());
        }

        public void onProgress(int progress, String status) {
        }

        public void onError(int code, String message) {
            Log.e("tag","onError: "+message);
        }
    };


    /**
     * 登录环信
     */
    private void loginHuanXin(){
        // Skips the chat login when either the account or the chat password is empty.
        if(TextUtils.isEmpty(mBean.getAccount()) || TextUtils.isEmpty(mBean.getHxPassword())){
            return;
        }
        EMClient.getInstance().login(mBean.getAccount(), mBean.getHxPassword(),emCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the login screen or the industry-area screen is passed on to this
        // screen's caller before the screen closes.
        if(requestCode==1011 && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
