/*
 * Logs in with phone number and password. The form is checked first, then the fields are posted to
 * ConstantUrl.LOGIN through a UserPresenter that has this activity as its view. setData stores the
 * returned user in PreferenceManager, starts the chat SDK login, and finishes with RESULT_OK. A
 * successful return from the register page, started with request code 1011, also ends this page
 * with RESULT_OK.
 */
package com.solvalia.app.ui.activity;

import android.content.Intent;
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
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ILoginView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 登录：手机号 + 密码，成功后保存用户并登录环信，以 RESULT_OK 返回
 */
public class Aty_Login extends SimpleBaseAcitivity implements ILoginView {

    private EditText mPhoneNumberEt;
    private EditText mPwdEt;
    private TextView mLoginTv;
    private TextView mRegisterTv;
    private TextView mFindPwdTv;
    private UserBean mBean;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    protected void initViews() {
        setToolbarYellowBackground();
        setRightInVisible();
        showBack();
        setTopTitleBar("登录");
        mPhoneNumberEt = (EditText) findViewById(R.id.login_phone_number_et);
        mPwdEt = (EditText) findViewById(R.id.login_pwd_et);
        mLoginTv = (TextView) findViewById(R.id.login_tv);
        mRegisterTv = (TextView) findViewById(R.id.login_register_tv);
        mFindPwdTv = (TextView) findViewById(R.id.login_find_pwd_tv);
    }

    @Override
    protected void initClicks() {
        mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, and only the first failure is shown: empty phone,
                // bad mobile format, then empty password.
                if (CommonsToolsHelper.isEmty(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("手机号码不能为空");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneNumberEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else if (CommonsToolsHelper.isEmty(mPwdEt.getText().toString())) {
                    Toast.showShort("密码不能为空");
                } else {
                    // Only reached when all three checks pass; the password content itself is not
                    // checked here.
                    login();
                }
            }
        });
        mRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Login.this, Aty_Register.class);
                startActivityForResult(intent, 1011);
            }
        });
        mFindPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Aty_Login.this, Aty_Find_Back_Pwd.class));
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.LOGIN, RequestMethod.POST);
        request.add("phone", mPhoneNumberEt.getText().toString());
        request.add("password", mPwdEt.getText().toString());
        // The presenter reports back through the ILoginView methods below: setData with the user,
        // or onErr with a message.
        IUserPresenter presenter = new UserPresenter(this, request);
        presenter.login();
    }

    @Override
    public void setData(UserBean result) {
        mBean = result;
        Toast.showShort("登录成功");
        PreferenceManager.getInstance().setGlCurrentUserIslogin(true);
        PreferenceManager.getInstance().setGlCurrentUserLoginkey(mBean.getLoginKey());
        PreferenceManager.getInstance().setGlCurrentUserPhoneNumber(mBean.getPhone());
        PreferenceManager.getInstance().setCurrentUserName(mBean.getAccount());
        // When the nickname is empty, the account is saved as the display nickname instead.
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

        // The chat login is asynchronous; the activity finishes right after starting it, and
        // emCallBack handles the outcome afterwards.
        loginHuanXin();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {

    }

    private EMCallBack emCallBack = new EMCallBack() {
        public void onSuccess() {
            // After the chat login succeeds, saved conversations are loaded so the conversation
            // list can show them.
            EMClient.getInstance().chatManager().loadAllConversations();
            Log.e("tag", "onSuccess: " + EMClient.getInstance().getCurrentUser());
        }

        public void onProgress(int progress, String status) {
        }

        public void onError(int code, String message) {
            Log.e("tag", "onError: " + message);
        }
    };

    /**
     * 登录环信
     */
    private void loginHuanXin() {
        // Skips the chat login if either the account or the chat password is missing; the app
        // login above stays saved either way.
        if (TextUtils.isEmpty(mBean.getAccount()) || TextUtils.isEmpty(mBean.getHxPassword())) {
            return;
        }
        EMClient.getInstance().login(mBean.getAccount(), mBean.getHxPassword(), emCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在注册页注册成功，同样算登录成功
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
