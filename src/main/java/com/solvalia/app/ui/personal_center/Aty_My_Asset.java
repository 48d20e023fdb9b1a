/*
 * Shows the user's asset summary. On opening it posts the stored user id and login key, and the
 * first AssetsBean returned supplies the balance text. A loading view stays visible until a result
 * or an empty response arrives; on error it stays and the message goes to setNoDataMsg. Two taps
 * lead onward: the bill row opens Aty_My_Bill and the extend label opens Aty_My_Extend_Center.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_My_Asset extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<AssetsBean>> {


    private RelativeLayout mRlMyBill;

    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;
    private AssetsBean mBean;
    private TextView mMyBalance;
    private TextView mOverTimeDate;
    private TextView mExtendTv;

    @Override
    protected void initViews() {
        setToolbarYellowBackground();
        setTopTitleBar("我的资产");
        setRightInVisible();
        showBack();
        // Starts as an empty bean; setData replaces it with the server's first record before
        // setUpView reads it.
        mBean = new AssetsBean();
        initDatas();
        mRlMyBill = (RelativeLayout) findViewById(R.id.my_bill_rl);
        mMyBalance = (TextView) findViewById(R.id.mybill_balance_tv);
        mExtendTv = (TextView) findViewById(R.id.my_asset_extend_tv);
        mOverTimeDate = (TextView) findViewById(R.id.gift_overtime_date);
    }

    private void setUpView() {
        mMyBalance.setText(mBean.getMoney());
        mOverTimeDate.setText("2016年6月6日");
    }

    private void initDatas() {
        //从网络获取到AssetsBean
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_ASSETS, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, AssetsBean.class, true);
        mPresenter.getDatas();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_asset;
    }

    @Override
    protected void initClicks() {
        // Uses the views found in initViews, so those lookups must already have run.
        mRlMyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_My_Asset.this, Aty_My_Bill.class);
                startActivity(intent);
            }
        });

        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_My_Asset.this.context, Aty_My_Extend_Center.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void setData(ResultAPI<AssetsBean> resultApi) {
        // Only the first list item is used, so the list must be non-empty. The loading view is
        // hidden before the values are bound.
        findViewById(R.id.assets_loading_view).setVisibility(View.GONE);
        mBean = resultApi.getList().get(0);
        setUpView();
    }

    @Override
    public void onErr(String msg) {
        // Unlike onNoDatas, this leaves the loading view visible and hands the message to the base
        // class's setNoDataMsg.
        setNoDataMsg(msg);
    }


    @Override
    public void onNoDatas(String msg) {
        findViewById(R.id.assets_loading_view).setVisibility(View.GONE);
    }
}
