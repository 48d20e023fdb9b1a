/*
 * Runs the phone-number registration screen: it validates the form, asks the server for a
 * verification code through UserPresenter, and drives a countdown on the get-code button. A Timer
 * thread posts ticks to myHandler, which updates the button on the main thread; onStop tears the
 * timer down and onRestart resumes it from the remaining count. Both requests report to setData,
 * and the shared mIsRegister flag, set just before each request, tells it which reply arrived. A
 * successful registration is saved to PreferenceManager, logged in to Hyphenate EMClient and
 * handed on to Aty_Auth_Industry_Area; an OK result from that screen or the login screen closes
 * this one with RESULT_OK.
 */
package com.tordaVia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.UserBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.IUserPresenter;
import com.tordaVia.app.presenter.UserPresenter;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ILoginView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

public class Aty_Register extends SimpleBaseAcitivity implements ILoginView {
    private TextView mLoginTv, mRegisterTv, mGetCodeTv;
    private EditText mPhoneNumberEt, mVerificationCodeEt, mFirstPwdEt, mSecondPwdEt;
    /**
     * Set true by register() and false by getVerificationCode() before each request is sent, so
     * setData can tell a registration reply from a code-request reply.
     */
    private boolean mIsRegister = false;
    private UserBean mBean;
    /**
     * Code taken from the code-request reply; it stays null until that reply arrives and is
     * compared with the typed code before register() is called.
     */
    private String mVerificationCode;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds left on the get-code countdown; reset to 60 on each valid get-code click and lowered
     * by one on every tick handled by myHandler.
     */
    private int mReclen = 60;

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
        setTopTitleBar(getResources().getString(R.string.register));
        // These lookups must run before initClicks, which attaches listeners to the fields filled
        // here.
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

                // Request code 1011 is shared with the industry and area screen; onActivityResult
                // closes this screen when either returns RESULT_OK.
                Intent intent = new Intent(Aty_Register.this, Aty_Login.class);
                startActivityForResult(intent, 1011);
            }
        });
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else {
                    if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                        Toast.showShort("请输入正确的手机格式");
                    } else {
                        // The count is reset before scheduling, but scheduleTask ignores the call
                        // while a task exists, so a second click before the first tick disables
                        // the button restarts the count at 60 without starting a second timer.
                        mReclen = 60;
                        getVerificationCode();
                    }
                }
            }
        });
        mRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows its toast and stops: phone
                // empty, phone format, code empty, first password empty or under 6 characters,
                // confirmation empty or under 6, either password failing isLetterAndNumber, the
                // two differing, then the typed code not matching mVerificationCode. For example,
                // a first password of abc12 has 5 characters and stops at the length check.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else {
                    if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                        Toast.showShort("请输入正确的手机格式");
                    } else {
                        if (CommonsToolsHelper.isEmty(mVerificationCodeEt.getText().toString())) {
                            Toast.showShort("验证码不能为空");
                        } else {
                            if (CommonsToolsHelper.isEmty(mFirstPwdEt.getText().toString())) {
                                Toast.showShort("密码不能为空");
                            } else {
                                if (mFirstPwdEt.getText().toString().length() < 6) {
                                    Toast.showShort("密码长度不能小于6位数");
                                } else {
                                    if (CommonsToolsHelper.isEmty(mSecondPwdEt.getText().toString())) {
                                        Toast.showShort("请输入确认密码");
                                    } else {
                                        if (mSecondPwdEt.getText().toString().length() < 6) {
                                            Toast.showShort("密码长度不能小于6位数");
                                        } else {
                                            if (!CommonsToolsHelper.isLetterAndNumber(mFirstPwdEt.getText().toString())) {
                                                Toast.showShort("密码只能输入数字和字母组合");
                                            } else {
                                                if (!CommonsToolsHelper.isLetterAndNumber(mSecondPwdEt.getText().toString())) {
                                                    Toast.showShort("密码只能输入数字和字母组合");
                                                } else {
                                                    if (!mFirstPwdEt.getText().toString().equals(mSecondPwdEt.getText().toString())) {
                                                        Toast.showShort("两次输入的密码不一次");
                                                    } else {
                                                        // the code may not have been requested yet
                                                        if (!mVerificationCodeEt.getText().toString().equals(mVerificationCode)) {
                                                            // String.equals(null) returns false, so until the
                                                            // code reply has stored mVerificationCode every
                                                            // attempt ends at this toast.
                                                            Toast.showShort("验证码不正确");
                                                        } else {
                                                            register();
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

    }

    private void getVerificationCode() {
        // The countdown starts as soon as the click passes validation, before the server has
        // replied.
        scheduleTask();
        mIsRegister = false;
        // Only the phone number is posted; this activity is handed to UserPresenter as the view
        // that receives the outcome.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_REGISTER_VERIFICATION_CODE, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        IUserPresenter iUserPresenter = new UserPresenter(this, request);
        iUserPresenter.getVerificationCode();
    }

    private void register() {
        mIsRegister = true;
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.REGISTER, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        // Only the first password is sent; the click handler has already required the confirmation
        // to equal it.
        request.add("password", mFirstPwdEt.getText().toString());
        request.add("authCode", mVerificationCodeEt.getText().toString());
        IUserPresenter iUserPresenter = new UserPresenter(this, request);
        iUserPresenter.register();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(UserBean result) {
        mBean = new UserBean();
        mBean = result;
        // mIsRegister reflects the most recent request sent, so the reply is read either as a
        // completed registration or as a delivered code.
        if (mIsRegister) {

            Toast.showShort("注册成功");
            // Stores the returned session fields in PreferenceManager before the chat login and
            // the next screen are started.
            PreferenceManager.getInstance().setGlCurrentUserIslogin(true);
            PreferenceManager.getInstance().setGlCurrentUserLoginkey(mBean.getLoginKey());
            PreferenceManager.getInstance().setGlCurrentUserPhoneNumber(mBean.getPhone());
            PreferenceManager.getInstance().setCurrentUserName(mBean.getAccount());
            // The display nickname falls back to the account name when the reply has no nickname
            // or an empty one.
            if (TextUtils.isEmpty(mBean.getNickname())) {
                PreferenceManager.getInstance().setCurrentUserNick(mBean.getAccount());
            } else {
                PreferenceManager.getInstance().setCurrentUserNick(mBean.getNickname());
            }
            PreferenceManager.getInstance().setGlCurrentUserId(mBean.getUserId());
            PreferenceManager.getInstance().setGlCurrentUserHuanXinPwd(mBean.getHxPassword());
            PreferenceManager.getInstance().setGlCurrentUserRoleId(mBean.getRoleId());
            PreferenceManager.getInstance().setCurrentUserAvatar(mBean.getPhoto());
            PreferenceManager.getInstance().setGlCurrentUserIndustryId(mBean.getIntyId());
            loginHuanXin();
            // pageType 1 is passed to Aty_Auth_Industry_Area, and its result returns under request
            // code 1011 to onActivityResult.
            Intent intent = new Intent(this, Aty_Auth_Industry_Area.class);
            intent.putExtra("pageType", 1);
            startActivityForResult(intent, 1011);
        } else {
            Toast.showShort("验证码已经发送到手机，请注意查收");
            // Kept only for the local match in the register click handler.
            mVerificationCode = mBean.getAuthCode();
        }

    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }

    /**
     * Built while the activity is constructed on the main thread, so this no-argument Handler
     * binds to the main looper and the view updates below run on the UI thread even though the
     * ticks come from the Timer thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace: the first tick shows 59, the sixtieth shows 0, and the sixty-first
                    // takes the count to -1, which triggers the reset below about 61 seconds after
                    // the click.
                    mReclen--;
                    mGetCodeTv.setText("获取验证码(" + mReclen + ")");
                    mGetCodeTv.setClickable(false);
                    mGetCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
                    if (mReclen < 0) {
                        // A cancelled Timer or TimerTask cannot be scheduled again, so both are
                        // nulled and the next scheduleTask builds fresh ones.
                        mTimer.cancel();
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = null;
                        mGetCodeTv.setClickable(true);
                        mGetCodeTv.setText("获取验证码");
                        mGetCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts a one-second repeating tick after a one-second delay, unless a task is already
     * pending, in which case the running countdown is left untouched.
     */
    private void scheduleTask() {
        if (mTimerTask != null) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 0;
                    myHandler.sendMessage(msg);
                }
            };
        }
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-clickable button means a countdown was running when onStop cancelled it; ticks
        // resume from the current mReclen because the count is not reset here.
        if (!mGetCodeTv.isClickable()) {
            scheduleTask();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the ticks while the screen is hidden, and nulling both lets scheduleTask create
        // new instances when the screen comes back.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void loginHuanXin() {
        // TextUtils.isEmpty treats null as empty, so the chat login is skipped when either
        // credential is missing.
        if (TextUtils.isEmpty(mBean.getAccount()) || TextUtils.isEmpty(mBean.getHxPassword())) {
            return;
        } else {
            EMClient.getInstance().login(mBean.getAccount(), mBean.getHxPassword(), emCallBack);
            return;
        }

    }

    /**
     * The callback only logs the outcome; setData opens the next screen right after starting the
     * login, whether or not it succeeds.
     */
    private EMCallBack emCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            Log.e("tag", "onSuccess: " + EMClient.getInstance().getCurrentUser());
        }


        @Override
        public void onError(int i, String s) {
            Log.e("tag", "onError: " + s);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the login screen with back, keeps this screen open.
        if (requestCode == 1011) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
