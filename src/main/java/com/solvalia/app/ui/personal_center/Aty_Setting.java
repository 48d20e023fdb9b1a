/*
 * Settings screen with feedback, cache clearing, an about page, a tone triggered from the settings
 * entry, and sign-out. Sign-out is shown only while the stored user is logged in. It starts two
 * asynchronous logouts, from the chat client and from the share SDK's authorization, and then
 * clears the stored user at once. Either logout's success callback sets RESULT_OK and closes the
 * screen; the chat logout also sends a local sign-out broadcast first.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvalia.app.SolvaliaApplication;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.ui.activity.Aty_Information;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.TipHelper;
import com.solvalia.app.widget.DataCleanManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class Aty_Setting extends SimpleBaseAcitivity {
    private TextView mSettingTv;
    private TextView mSignOutTv;
    private TextView mClearCachTv;
    private TextView mFeedBackTv;
    private TextView mAboutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState){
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
        mSettingTv=(TextView)findViewById(R.id.setting_tv);
        mSignOutTv=(TextView)findViewById(R.id.setting_sign_out_tv);
        mClearCachTv=(TextView)findViewById(R.id.setting_clear_cach_tv);
        mFeedBackTv=(TextView)findViewById(R.id.setting_feedback_tv);
        mAboutTv=(TextView)findViewById(R.id.setting_about_tv);

        // Visibility is decided once, when the views are set up.
        if (PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            mSignOutTv.setVisibility(View.VISIBLE);
        }else {
            mSignOutTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        mFeedBackTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent=new Intent(Aty_Setting.this, Aty_User_FeedBack.class);
                startActivity(intent);
            }
        });
        mClearCachTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Runs with no confirmation and no result shown here.
                DataCleanManager.clearAllCache(Aty_Setting.this);
            }
        });
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TipHelper.playVoid(Aty_Setting.this);
            }
        });
        mSignOutTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 退出环信
                signOutHuanXin();
                //退出友盟（授权）
                mUMShareAPI.deleteOauth(Aty_Setting.this, SolvaliaApplication.getInstance().mLoginTypew, umdelAuthListener);
                //清空信息
                PreferenceManager.getInstance().removeCurrentUserInfo();
            }
        });
        mAboutTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(Aty_Setting.this, Aty_Information.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("web_url", ConstantUrl.GET_ABOUT_US);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the result of the authorization removal started by sign-out.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Completion alone is enough to report success and close, whether or not the chat
            // logout has finished.
            setResult(RESULT_OK);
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

    /**
     * 退出环信
     */
    private void signOutHuanXin() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // A local broadcast reaches only receivers in this app registered for this action;
                // the optType extra marks it as a sign-out.
                Intent mIntentBroadcast = new Intent("android.intent.action.CART_BROADCAST");//发送退出登录的广播
                mIntentBroadcast.putExtra("optType", "signOut");
                LocalBroadcastManager.getInstance(Aty_Setting.this).sendBroadcast(mIntentBroadcast);
                setResult(RESULT_OK);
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
}
