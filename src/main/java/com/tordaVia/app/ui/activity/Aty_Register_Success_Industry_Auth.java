/*
 * Shows a screen titled 注册成功 with a yellow toolbar, a back control and a visible cancel button
 * that closes it, and binds the province, city and industry text views. It implements
 * ICommonGetDatasView for ResultAPI<ProvinceBean>, yet setData, onErr and onNoDatas leave the
 * screen unchanged, so what the layout shows is all that appears.
 */
package com.tordaVia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_Register_Success_Industry_Auth extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ProvinceBean>> {
    private TextView mToolBarCancelTv,mProvinceTv,mCityTv,mIndustryTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_register_success_industry_auth;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("注册成功");
        showBack();
        setToolbarYellowBackground();

        // The cancel view belongs to the shared toolbar and is hidden unless made visible here;
        // initClicks makes it finish the activity.
        mToolBarCancelTv=(TextView)findViewById(R.id.top_toolbar_cancel_tv);
        mToolBarCancelTv.setVisibility(View.VISIBLE);
        mProvinceTv=(TextView)findViewById(R.id.auth_region_province_tv);
        mCityTv=(TextView)findViewById(R.id.auth_region_city_tv);
        mIndustryTv=(TextView)findViewById(R.id.auth_region_industry_tv);
    }
    private void doOpt(){
        Request<String> request= NoHttp.createStringRequest("personalUser/registerSucceed", RequestMethod.POST);
        request.add("phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
    }
    @Override
    protected void initClicks() {
        mToolBarCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setData(ResultAPI<ProvinceBean> result) {

    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }
}
