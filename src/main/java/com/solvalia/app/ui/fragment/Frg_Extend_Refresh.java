/*
 * Shows one promotion item's title and per-click price and, once the terms checkbox is ticked,
 * posts a refresh promotion for it, using the fetched plan id and the click price as the limit.
 * The host gives the item through setExtendBean and a Handler through setHandler before
 * onActivityCreated, because initData reads the bean. The price request then runs on each
 * onResume, and again whenever setExtendBean gives a new item after the first resume. Outcomes go
 * back to the host as Handler messages: the success screen after the post succeeds, and the
 * previous screen on an error, a failure or an empty price result.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.ui.activity.Aty_Extend;
import com.solvalia.app.ui.activity.Aty_ServiceClause;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 刷新推广：点击推广按钮，推广该项
 */
public class Frg_Extend_Refresh extends Fragment implements ICommonView, ICommonGetDatasView<ResultAPI<ExtendBean>> {
    /**
     * Must be set before any request answers, since every result callback except setData sends a
     * message through it.
     */
    Handler mHandler;//用于通知外部的Handler

    //当前推广项
    ExtendBean mBean;

    ICommonPresenter mPresenter;
    Request<String> mRequest;

    ICommonGetDatasPresenter mGetPresenter;
    Request<String> mGetRequest;

    //UI//
    TextView mTitleTv;
    TextView mPriceTv;

    TextView mExtendTv;
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;
    //UI//


    boolean mIsAgreeTos = false;
    /**
     * Set on the first onResume and never reset; before that, setExtendBean only stores the bean.
     */
    boolean mIsFrgSetup = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_refresh, null);
        mExtendTv = (TextView) rootView.findViewById(R.id.extend_refresh_tv);
        mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
        mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);
        mTitleTv = (TextView) rootView.findViewById(R.id.extend_refresh_item_title_tv);
        mPriceTv = (TextView) rootView.findViewById(R.id.extend_refresh_price_tv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFrgSetup = true;

        // Each resume shows the current bean's title and reloads its price.
        mTitleTv.setText(mBean.getTitle());
        mGetPresenter.getDatas();
    }

    private void initData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_REFRESH_EXTEND, RequestMethod.POST);
        // intyId and keyOrDetailId are added here and replaced in refreshFrg for another post.
        // planId and limit are only added in setData.
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());

        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class, true);

        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_REFRESH_EXTEND_PRICE, RequestMethod.POST);
        mGetRequest.add("intyId", mBean.getIntyId());
        mGetRequest.add("regiId", mBean.getRegiId());

        mGetPresenter = new CommonGetDatasPresenter(getActivity(), this, mGetRequest, ExtendBean.class, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initClicks() {
        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post runs only while the checkbox is ticked; planId and limit are on the
                // request only if the price request has already answered.
                if (mIsAgreeTos) {
                    mPresenter.getResult();
                } else {
                    Toast.showShort("您没有同意服务条款");
                }
            }
        });

        mExtendTosCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsAgreeTos = true;
                } else {
                    mIsAgreeTos = false;
                }
            }
        });

        mExtendTosTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_ServiceClause.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setExtendBean(ExtendBean bean) {
        mBean = bean;
        refreshFrg();
    }

    private void refreshFrg() {
        // Swaps the ids on both reused requests and reloads the price for the new bean.
        if (mIsFrgSetup) {
            mRequest.remove("intyId");
            mRequest.remove("keyOrDetailId");
            mGetRequest.remove("intyId");
            mGetRequest.remove("regiId");
            mRequest.add("intyId", mBean.getIntyId());
            mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
            mGetRequest.add("intyId", mBean.getIntyId());
            mGetRequest.add("regiId", mBean.getRegiId());
            mTitleTv.setText(mBean.getTitle());
            mGetPresenter.getDatas();
        }
    }

    /**
     * 获得该项推广项数据，渲染UI
     */
    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Only the first entry of the list is read; its click price becomes both the shown price
        // and the limit, so a price of 0.5 shows "0.5元" and sends limit 0.5.
        mPriceTv.setText(result.getList().get(0).getClickPrice() + "元");

        // The old planId and limit are removed so a reload for another item replaces them rather
        // than adding second values.
        mRequest.remove("planId");
        mRequest.remove("limit");
        mRequest.add("planId", result.getList().get(0).getPlanId());
        mRequest.add("limit", result.getList().get(0).getClickPrice());


    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onSuccess(String msg) {
        // The success message is not shown; the host switches to its success screen.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }
}
