/*
 * Drives an "accurate" promotion screen. It fetches a per-click price for the current ExtendBean
 * and, once the terms box is checked and an amount is typed, posts a promotion request.
 * setExtendBean must be called before onActivityCreated, because initData reads the bean to build
 * both requests. setHandler must be called before any server reply, because every outcome is
 * reported as a message to that handler. onResume marks the fragment ready and starts the price
 * fetch. After that, a new bean overwrites parameters on the same two requests, and the price
 * reply feeds planId into the submit request.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

public class Frg_Extend_Accurate extends Fragment implements ICommonView, ICommonGetDatasView<ResultAPI<ExtendBean>> {
    TextView mTitleTv;
    EditText mExtendMoneyEt;
    TextView mExtendTv;
    TextView mExtendPrizeTv;
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;

    ICommonPresenter mPresenter;
    /**
     * Submit request, built once in initData. "limit" is written at click time and "planId" when
     * the price arrives, so both are absent before then.
     */
    Request<String> mRequest;
    ICommonGetDatasPresenter mGetPresenter;
    /**
     * Price request. Its "intyId" and "regiId" are rewritten whenever a new bean is set after the
     * first resume.
     */
    Request<String> mGetRequest;

    ExtendBean mBean;

    boolean mIsAgreeTos = false;
    /**
     * Stays false until the first onResume. While it is false, setExtendBean only stores the bean
     * and touches no view or request.
     */
    boolean mIsFrgSetup = false;

    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_accurate, null);
        mTitleTv = (TextView) rootView.findViewById(R.id.extend_accurate_item_title_tv);
        mExtendMoneyEt = (EditText) rootView.findViewById(R.id.extend_accurate_money_et);
        mExtendTv = (TextView) rootView.findViewById(R.id.extend_accurate_extend_tv);
        mExtendPrizeTv = (TextView) rootView.findViewById(R.id.extend_accurate_item_prize_tv);
        mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
        mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initClicks and onResume, because both use the presenters it
        // creates.
        initData();
        initClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFrgSetup = true;
        // Reads mBean directly, so a bean must already be set when the fragment first resumes.
        mTitleTv.setText(mBean.getTitle());
        // Runs on every resume, so coming back to this screen fetches the price again and replaces
        // planId.
        mGetPresenter.getDatas();
    }


    private void initData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_EXTRACT_EXTEND, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class, true);

        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTRACT_EXTEND_PRICE, RequestMethod.POST);
        mGetRequest.add("intyId", mBean.getIntyId());
        mGetRequest.add("regiId", mBean.getRegiId());
        mGetPresenter = new CommonGetDatasPresenter(getActivity(), this, mGetRequest, ExtendBean.class, true);
    }

    private void initClicks() {
        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement a toast is shown and nothing is sent.
                if (mIsAgreeTos) {
                    // judgeData both validates the amount and writes it as "limit", so the request
                    // is sent only after the current text is stored.
                    if (judgeData()) {
                        mPresenter.getResult();
                    }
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

    /**
     * Returns false and shows a toast when the amount is empty. Any other text, such as "abc" or
     * "0", is stored as "limit" unchanged and passes.
     */
    private boolean judgeData() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mExtendMoneyEt.getText().toString())) {
            android.widget.Toast.makeText(getActivity(), "请输入推广价格", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            String limit = mExtendMoneyEt.getText().toString();
            mRequest.set("limit", limit);
            isValid = true;
        }
        return isValid;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Can be called before or after setup. Before setup the bean is only stored, for initData and
     * onResume to read.
     */
    public void setExtendBean(ExtendBean bean) {
        this.mBean = bean;
        refreshFrg();
    }

    private void refreshFrg() {
        if (mIsFrgSetup) {
            // Overwrites the keys first added in initData, so the next submit and price fetch
            // target the new bean.
            mRequest.set("intyId", mBean.getIntyId());
            mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());

            mGetRequest.set("intyId", mBean.getIntyId());
            mGetRequest.set("regiId", mBean.getRegiId());

            mTitleTv.setText(mBean.getTitle());
            // Clears the amount for the new bean. The old "limit" stays in the request until the
            // next valid click replaces it.
            mExtendMoneyEt.setText("");
            mGetPresenter.getDatas();
        }
    }

    @Override
    public void onSuccess(String msg) {
        // Hands control back to the host by sending ENTER_EXTEND_SUCCESS_FRAG. Nothing else in the
        // fragment changes.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
        // Shows the server text, then sends ENTER_LAST_FRAG, the same message used when the price
        // fetch fails or returns nothing.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Only the first list entry is used. Its planId goes into the submit request and its click
        // price is shown.
        ExtendBean bean = result.getList().get(0);
        mRequest.set("planId", bean.getPlanId());
        mExtendPrizeTv.setText("单价："+bean.getClickPrice()+"（元/点击）");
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
}
