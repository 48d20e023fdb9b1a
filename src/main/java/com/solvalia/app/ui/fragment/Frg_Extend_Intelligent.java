/*
 * Runs the "intelligent" promotion form. It shows the click price fetched for the current
 * ExtendBean and, after the terms checkbox is ticked, submits the entered amount with that bean's
 * ids and the logged-in user's credentials. Order matters: setExtendBean first, then the fragment
 * lifecycle builds requests in onActivityCreated and fetches the price in each onResume. Every
 * server outcome is turned into a handler message for the host, so setHandler must precede any
 * reply. A later setExtendBean reuses both request objects, rewriting their ids and fetching
 * again.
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

public class Frg_Extend_Intelligent extends Fragment implements ICommonView, ICommonGetDatasView<ResultAPI<ExtendBean>> {
    TextView mTitleTv;
    EditText mExtendMoneyEt;
    TextView mExtendTv;
    TextView mExtendPrizeTv;
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;

    ICommonPresenter mPresenter;
    /**
     * Submit request. User id and login key are read once in initData, so a later change of user
     * is not reflected here.
     */
    Request<String> mRequest;

    ICommonGetDatasPresenter mGetPresenter;
    /**
     * Price request, holding only "intyId" and "regiId" from the bean.
     */
    Request<String> mGetRequest;

    ExtendBean mBean;

    boolean mIsAgreeTos = false;
    /**
     * Set only by onResume and never cleared. It tells refreshFrg that the views and requests
     * exist.
     */
    boolean mIsFrgSetup = false;

    /**
     * Receives one empty message per server outcome; the constants come from Aty_Extend.
     */
    Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_intelligent, null);
        mTitleTv = (TextView) rootView.findViewById(R.id.extend_intelligent_item_title_tv);
        mExtendMoneyEt = (EditText) rootView.findViewById(R.id.extend_intelligent_money_et);
        mExtendTv = (TextView) rootView.findViewById(R.id.extend_intelligent_extend_tv);
        mExtendPrizeTv = (TextView) rootView.findViewById(R.id.extend_intelligent_item_prize_tv);
        mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
        mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the fetch, so any later setExtendBean updates the live requests instead of
        // only storing the bean.
        mIsFrgSetup = true;
        mTitleTv.setText(mBean.getTitle());
        // Repeats on each resume, so planId and the shown price always follow the most recent
        // reply.
        mGetPresenter.getDatas();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads mBean through initData; calling setExtendBean later than this point is too late
        // for the first build.
        initData();
        initClicks();
    }

    private void initData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_INTELLIGENT_EXTEND, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // The bean's ids are copied into the request now; refreshFrg is the only place that
        // replaces them.
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class, true);


        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_INTELLIGENT_EXTEND_PRICE, RequestMethod.POST);
        mGetRequest.add("intyId", mBean.getIntyId());
        mGetRequest.add("regiId", mBean.getRegiId());
        mGetPresenter = new CommonGetDatasPresenter(getActivity(), this, mGetRequest, ExtendBean.class, true);
    }

    private void initClicks() {
        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAgreeTos) {
                    if (judgeData()) {
                        // Sends the submit request only when the box is ticked and the amount is
                        // non-empty.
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
                // Mirrors the checkbox into mIsAgreeTos, which the submit click reads.
                if (isChecked) {
                    mIsAgreeTos = true;
                } else {
                    mIsAgreeTos = false;
                }
            }
        });

        // Opens the terms screen as a separate activity; this fragment's state is left as it was.
        mExtendTosTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_ServiceClause.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * True means the amount field is non-empty. Only emptiness is tested, and the raw text
     * becomes "limit".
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

    /**
     * Must be set before the first reply, because every callback below sends through mHandler.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * For example, a bean set before the first resume is only stored; set after it, the bean
     * triggers a new price fetch at once.
     */
    public void setExtendBean(ExtendBean bean) {
        this.mBean = bean;
        refreshFrg();
    }

    private void refreshFrg() {
        if (mIsFrgSetup) {
            // Overwrites the ids added in initData rather than building a new request.
            mRequest.set("intyId", mBean.getIntyId());
            mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());

            mGetRequest.set("intyId", mBean.getIntyId());
            mGetRequest.set("regiId", mBean.getRegiId());

            mTitleTv.setText(mBean.getTitle());
            // Empties the amount field, so the user must type a new amount before the next submit
            // passes judgeData.
            mExtendMoneyEt.setText("");
            mGetPresenter.getDatas();
        }
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // Only index 0 of the returned list is read.
        ExtendBean bean = result.getList().get(0);
        // Adds the plan id that the submit request needs alongside "limit".
        mRequest.set("planId", bean.getPlanId());
        mExtendPrizeTv.setText("单价：" + bean.getClickPrice() + "（元/点击）");
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // On a price-fetch error the toast is shown and the host is told to go back with
        // ENTER_LAST_FRAG.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        // An empty price reply is treated like an error: toast, then ENTER_LAST_FRAG.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onSuccess(String msg) {
        // A successful submit sends ENTER_EXTEND_SUCCESS_FRAG and leaves every field as it is.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        // A failed submit shows the message and sends ENTER_LAST_FRAG, the same as a failed price
        // fetch.
        Toast.showShort(err);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }
}
