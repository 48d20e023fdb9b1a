/*
 * Settings screen whose rows open feedback, clear the cache, call TipHelper.playVoid, show the
 * about page, or sign out. The sign-out row is shown only when preferences say a user is logged
 * in. Signing out starts a chat-service logout through EMClient and an authorization removal
 * through mUMShareAPI, then clears the stored user info. Each of the two callbacks that succeeds
 * sets result -1 and finishes the screen.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordaVia.app.TordaViaApplication;
import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.ui.activity.Aty_Information;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.TipHelper;
import com.tordaVia.app.widget.DataCleanManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 备注: 设置页面
 */
public class Aty_Setting extends SimpleBaseAcitivity {
    private TextView mSettingTv;
    private TextView mSignOutTv;
    private TextView mClearCachTv;
    private TextView mFeedBackTv;
    private TextView mAboutTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initViews() {
        setTopTitleBar(getResources().getString(R.string.setting));
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        mSettingTv = (TextView) findViewById(R.id.setting_tv);
        mSignOutTv = (TextView) findViewById(R.id.setting_sign_out_tv);
        mClearCachTv = (TextView) findViewById(R.id.setting_clear_cach_tv);
        mFeedBackTv = (TextView) findViewById(R.id.setting_feedback_tv);
        mAboutTv = (TextView) findViewById(R.id.setting_about_tv);
        // Hides sign-out for guests, so its click handler can only run for a logged-in user.
        if (PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            mSignOutTv.setVisibility(View.VISIBLE);
        } else {
            mSignOutTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initClicks() {
        //意见反馈
        mFeedBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Setting.this, Aty_User_FeedBack.class);
                startActivity(intent);
            }
        });
        //清除缓存
        mClearCachTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(Aty_Setting.this);
            }
        });
        // 设置
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipHelper.playVoid(Aty_Setting.this);
            }
        });
        //退出登录
        mSignOutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutHuanXin();
                // The login platform to deauthorize comes from the application's mLoginTypew
                // field.
                mUMShareAPI.deleteOauth(Aty_Setting.this, TordaViaApplication.getInstance().mLoginTypew, umdelAuthListener);
                // The stored user info is removed right after the two calls above are started,
                // without waiting for their callbacks.
                PreferenceManager.getInstance().removeCurrentUserInfo();
            }
        });
        //关于我们
        mAboutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Setting.this, Aty_Information.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("web_url", ConstantUrl.GET_ABOUT_US);
                startActivity(intent);
            }
        });
    }

    private void signOutHuanXin() {
        // When logout succeeds, the screen closes with a result. Progress and errors are ignored,
        // so after a failed logout only the authorization callback can close it.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // -1 is Activity.RESULT_OK. This path and onComplete below both set it and call
                // finish, and whichever runs first closes the screen.
                setResult(-1);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Callback for the authorization removal. A successful completion closes the screen the same
     * way as the logout success, an error does nothing, and a cancel only shows a toast.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            setResult(-1);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
}
