/*
 * Lets the user edit a nickname and submit it to the server. initViews fills the field from the
 * "nick_name" intent extra and may later overwrite it with a profile fetched in the background.
 * The OK click rejects empty input and calls modify, which posts through a CommonPresenter;
 * onSuccess and onFailure are that presenter's callbacks. On success the new nickname updates the
 * local chat profile and goes back to the caller under "nickName" before the screen closes.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.easeui.EaseHelper;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonView;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 修改昵称
 */
public class Aty_Alter_Nick_Name extends SimpleBaseAcitivity implements ICommonView {

    private ICommonPresenter mPresenter;
    private Request<String> mRequest;
    /**
     * Holds the text that is submitted and returned; it can be overwritten by the async profile
     * fetch until the user edits it.
     */
    private EditText mNickNameEt;
    private TextView mOkTv;
    private String mNickName;
    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("修改昵称");
        mNickName = getIntent().getStringExtra("nick_name");
        mNickNameEt = (EditText) findViewById(R.id.nick_name_et);
        mOkTv = (TextView) findViewById(R.id.modify_ok_tv);
        if(!CommonsToolsHelper.isEmty(mNickName)){
            // When the passed value equals the current chat user id, no server fetch is made. For
            // any other value, a background fetch may replace the field text later.
            if(mNickName.equals(EMClient.getInstance().getCurrentUser())){
                mNickNameEt.setText(EMClient.getInstance().getCurrentUser());
                EaseUserUtils.setUserNick(mNickName, mNickNameEt);
            }else {
                mNickNameEt.setText(mNickName);
                EaseUserUtils.setUserNick(mNickName, mNickNameEt);
                asyncFetchUserInfo(mNickName);// 获取服务器昵称
            }
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_alter_nick_name_personal_center;
    }

    @Override
    protected void initClicks() {
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonsToolsHelper.isEmty(mNickNameEt.getText().toString())){
                    Toast.showShort("请输入昵称");
                }else {
                    modify();
                }

            }
        });
    }
    private void modify(){
        // The request and its user fields are built only on the first submit. Later submits reuse
        // the same request and replace the nickname.
        if(null == mRequest){
            mRequest = NoHttp.createStringRequest(ConstantUrl.MODIFY_SHOPS_NICK, RequestMethod.POST);
            mRequest.add("roleId",PreferenceManager.getInstance().getGlCurrentUserRoleId());
            mRequest.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
            mRequest.add("loginKey",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        }
        mRequest.set("nickname",mNickNameEt.getText().toString());
        // The presenter is built once around the same request object, so later submits send the
        // nickname updated just above without rebuilding it.
        if(null == mPresenter) {
            mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        }
        mPresenter.getResult();
    }
    // 根据环信用户id获取到服务器用户信息（昵称,头像等)
    public void asyncFetchUserInfo(String username) {
        // The callback can arrive after the user has started typing, and in that case it replaces
        // whatever is in the field.
        EaseHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser user) {
                Log.e("tag","onSuccess: ");
                // A null user leaves the field as it is and saves no contact.
                if (user != null) {
                    EaseHelper.getInstance().saveContact(user);
                    // The callback may come after the activity started closing, so the view is
                    // only touched while it is still active.
                    if (!isFinishing()) {
                        mNickNameEt.setText(user.getNick());
                    }
                }
            }

            // Errors are ignored, so the field keeps the value that came from the intent.
            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        // The field is read again at success time, so the local profile and the returned extra
        // both take whatever the field holds now.
        EaseHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(mNickNameEt.getText().toString()); // 修改当前用户昵称
        Intent intent = new Intent();
        // Callers read the result under "nickName", which is a different key from the "nick_name"
        // extra this screen reads.
        intent.putExtra("nickName",mNickNameEt.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
