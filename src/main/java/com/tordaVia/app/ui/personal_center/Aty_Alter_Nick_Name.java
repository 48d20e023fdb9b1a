/*
 * Lets the user edit a nickname and save it to the server, then returns the new name to the
 * calling screen. initViews fills the field from the "nick_name" extra, and for a user other than
 * the current chat user it also fetches that user's profile to show the latest nick. Tapping OK
 * posts the text through a presenter, which calls back onSuccess or onFailure. On success the chat
 * profile's nickname is updated and the activity finishes with RESULT_OK and a "nickName" extra.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.easeui.EaseHelper;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonView;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_Alter_Nick_Name extends SimpleBaseAcitivity implements ICommonView {

    private EditText mNickNameEt;
    private TextView mOkTv;
    private String mNickName;
    private Request<String> mRequest;
    private ICommonPresenter mPresenter;

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("修改昵称");
        // The extra may be absent; then the field stays empty and no profile lookup happens.
        this.mNickName = this.getIntent().getStringExtra("nick_name");
        mNickNameEt = (EditText) findViewById(R.id.nick_name_et);
        mOkTv = (TextView) findViewById(R.id.modify_ok_tv);
        if(!CommonsToolsHelper.isEmty(mNickName)) {
            // When the passed name is the logged-in chat user's id, only the local nick lookup is
            // used and no remote fetch is made.
            if (mNickName.equals(EMClient.getInstance().getCurrentUser())) {
                mNickNameEt.setText(EMClient.getInstance().getCurrentUser());
                EaseUserUtils.setUserNick(mNickName, mNickNameEt);
            } else {
                mNickNameEt.setText(mNickName);
                EaseUserUtils.setUserNick(mNickName, mNickNameEt);
                // The remote result arrives later and may overwrite what setUserNick put in the
                // field.
                asyncFetchUserInfo(mNickName);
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
                if (CommonsToolsHelper.isEmty(mNickNameEt.getText().toString())) {
                    Toast.showShort("请输入昵称");
                } else {
                    modify();
                }
            }
        });
    }

    /**
     * The request and presenter are built once and reused on each tap, so the id fields are read
     * from preferences only on the first submit.
     */
    private void modify() {
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.MODIFY_SHOPS_NICK, RequestMethod.POST);
            mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
            mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        }
        // set replaces any earlier "nickname" value, so repeated taps send only the current text
        // instead of piling up values.
        mRequest.set("nickname",mNickNameEt.getText().toString());

        if (mPresenter == null) {
            mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        }

        mPresenter.getResult();
    }

    /**
     * Saves the fetched user as a contact and shows its nick; errors are ignored, so the field
     * keeps its earlier text.
     */
    public void asyncFetchUserInfo(String username) {
        EaseHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser user) {
                Log.e("tag","onSuccess: ");
                if (user != null) {
                    EaseHelper.getInstance().saveContact(user);
                    // The callback can fire after the screen closes, so the field is only touched
                    // while the activity is still alive.
                    if (!isFinishing())
                        mNickNameEt.setText(user.getNick());
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }


    /**
     * Reads the field again rather than a stored copy, so the chat profile and the returned extra
     * both get exactly what was submitted.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        EaseHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(mNickNameEt.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("nickName",mNickNameEt.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        // The screen stays open on failure so the user can retry with the same reused request.
        Toast.showShort(err);
    }
}
