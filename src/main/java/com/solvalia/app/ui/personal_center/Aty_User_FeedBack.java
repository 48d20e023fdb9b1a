/*
 * Collects feedback text and a phone number, checks them in order, and posts them to the feedback
 * endpoint through CommonPresenter, which reports back through the ICommonView callbacks. The base
 * activity drives setup: getContentViewLayoutId supplies the layout, initViews binds the three
 * views, and initClicks wires the submit button, so the fields must be bound before the listener
 * can read them. A success message closes the screen, while a failure message leaves it open with
 * the input intact.
 */
package com.solvalia.app.ui.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonView;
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

                // Checks stop at the first failure, so only one toast appears: empty content, then
                // empty phone, then a phone that fails isMobileNum; only input passing all three
                // reaches submitFeedBack.
                if (CommonsToolsHelper.isEmty(mContentEt.getText().toString())) {
                    Toast.showShort("请输入意见反馈");
                } else if (CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入手机号码");
                } else if (!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())) {
                    Toast.showShort("请输入正确的手机格式");
                } else {
                    submitFeedBack();
                }
            }
        });

    }

    //提交用户反馈
    private void submitFeedBack() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.SUBMIT_USER_FEED_BACK, RequestMethod.POST);

        request.add("content", mContentEt.getText().toString());
        request.add("phone", mPhoneEt.getText().toString());

        // userId is sent only for a logged-in user; otherwise the feedback goes out with just
        // content and phone.
        if (PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        }

        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);

        // The result comes back through onSuccess or onFailure of this activity, which is passed
        // in as the view.
        presenter.getResult();
    }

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
