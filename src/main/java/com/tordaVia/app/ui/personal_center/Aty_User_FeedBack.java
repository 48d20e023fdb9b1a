/*
 * Collects a feedback text and a phone number, validates both when the submit view is tapped, and
 * posts them to the feedback endpoint. The request goes to a CommonPresenter along with this
 * activity as its ICommonView, and onSuccess and onFailure are the view callbacks that report the
 * outcome.
 */
package com.tordaVia.app.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_User_FeedBack extends SimpleBaseAcitivity implements ICommonView {

    private EditText mContentEt;
    private EditText mPhoneEt;
    private TextView mSubmitBtnTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_user_feed_back;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("用户反馈");
        showBack();
        setToolbarYellowBackground();

        mContentEt = (EditText) findViewById(R.id.feedback_content_et);
        mPhoneEt = (EditText) findViewById(R.id.feedback_phone_et);
        mSubmitBtnTv = (TextView) findViewById(R.id.feedback_submit_tv);
    }

    @Override
    protected void initClicks() {
        mSubmitBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure, so only one toast shows:
                // empty content, then empty phone, then a phone that fails isMobileNum. Only input
                // that passes all three reaches submitFeedBack.
                if (CommonsToolsHelper.isEmty(mContentEt.getText().toString())){
                    Toast.showShort("请输入意见反馈");
                }else if (CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())){
                    Toast.showShort("请输入手机号码");
                }else if (!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())){
                    Toast.showShort("请输入正确的手机格式");
                }else{
                    submitFeedBack();
                }

            }
        });
    }

    private void submitFeedBack() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.SUBMIT_USER_FEED_BACK, RequestMethod.POST);
        request.add("content",mContentEt.getText().toString());
        request.add("phone",mPhoneEt.getText().toString());
        // userId is added only when the stored login flag is set, so feedback from a user who is
        // not logged in carries just content and phone.
        if (PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            request.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
        }
        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class , true);
        presenter.getResult();
    }

    /**
     * After a successful submit the returned message is shown and the screen closes. On failure it
     * stays open with the typed text kept, so the user can resend.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
