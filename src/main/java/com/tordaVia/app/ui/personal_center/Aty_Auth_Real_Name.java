/*
 * Collects a real name and an ID card number, checks them locally, then POSTs them with the stored
 * user id and login key through a CommonPresenter. On onSuccess the name is saved to preferences
 * and returned to the caller as the "menu_name" extra before the screen closes, while onFailure
 * only shows the error text.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.IdCardVerificationUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * @描述  实名认证
 */
public class Aty_Auth_Real_Name extends SimpleBaseAcitivity implements ICommonView {

    private EditText mRealNameEt, mIdCardEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_real_name;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("实名认证");
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();

        mRealNameEt =  (EditText) findViewById(R.id.real_name_et);
        mIdCardEt = (EditText) findViewById(R.id.real_name_id_card_et);

    }

    @Override
    protected void initClicks() {
        findViewById(R.id.real_name_ok_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: empty name, then empty ID number, then
                // IdCardVerificationUtil.validateCard; only input that passes all three reaches
                // doAuth.
                if (CommonsToolsHelper.isEmty(mRealNameEt.getText().toString())) {
                    Toast.showShort("请输入真实姓名");
                } else if (CommonsToolsHelper.isEmty(mIdCardEt.getText().toString())) {
                    Toast.showShort("请输入身份证号码");
                } else if (!IdCardVerificationUtil.validateCard(mIdCardEt.getText().toString())) {
                    Toast.showShort("请输入合法的身份证号码");
                } else {
                    doAuth();
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void doAuth() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.AUTH_REAL_NAME, RequestMethod.POST);
        // Both the user id and the login key come from PreferenceManager rather than from the
        // form.
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        request.add("realName", mRealNameEt.getText().toString());
        request.add("idCard", mIdCardEt.getText().toString());
        ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class, true);
        presenter.getResult();
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort("认证成功");
        // The name is stored in preferences before the result is set, using the field text exactly
        // as submitted.
        PreferenceManager.getInstance().setGlCurrentUserRealName(mRealNameEt.getText().toString());

        Intent intent = new Intent();
        // The caller receives the name under "menu_name", the same key Aty_Auth_Phone uses for the
        // phone number.
        intent.putExtra("menu_name", mRealNameEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
