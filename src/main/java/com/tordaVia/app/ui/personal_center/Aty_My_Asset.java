/*
 * Shows the signed-in user's asset balance. initViews sets up the toolbar, seeds an empty
 * AssetsBean, posts the user id and login key to the assets endpoint through the shared presenter
 * and then finds the views. A reply replaces the bean with its first entry, hides the loading view
 * and fills the balance. The bill row opens the bill screen and the promotion label opens the
 * promotion centre.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_My_Asset extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<AssetsBean>> {
    private RelativeLayout mRlMyBill;

    private TextView mMyBalance;
    private TextView mExtendTv;
    private TextView mOverTimeDate;

    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;
    /**
     * Holds the latest assets entry; setUpView reads the balance from it.
     */
    private AssetsBean mBean;

    @Override
    protected void initViews() {
        setToolbarYellowBackground();
        setTopTitleBar("我的资产");
        setRightInVisible();
        showBack();
        // Placeholder so mBean is set before the first reply replaces it.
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
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_ASSETS, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, AssetsBean.class, true);
        // The fetch starts before the views below are found; the views are only touched later,
        // from setData through setUpView.
        mPresenter.getDatas();
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_asset;
    }


    @Override
    protected void initClicks() {
        mRlMyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Aty_My_Asset.this,Aty_My_Bill.class);
                startActivity(intent);
            }
        });

        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_My_Extend_Center.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void setData(ResultAPI<AssetsBean> resultApi) {
        // The loading view is hidden on a reply with data and on an empty reply, but onErr leaves
        // it shown and only sets the no-data message.
        findViewById(R.id.assets_loading_view).setVisibility(View.GONE);
        // Only the first list entry is used, so an empty list throws here.
        mBean = resultApi.getList().get(0);
        setUpView();

    }

    @Override
    public void onErr(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        findViewById(R.id.assets_loading_view).setVisibility(View.GONE);
    }
}
