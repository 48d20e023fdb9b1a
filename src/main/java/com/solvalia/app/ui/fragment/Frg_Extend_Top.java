/*
 * Lets the user pick a top-promotion price plan for one post and submit it once the terms box is
 * ticked. initData builds two POST requests from the bean that setExtendBean stored: one fetches
 * the price list and one submits the choice. Each onResume fetches the price list, and setData
 * shows the rows. Checking a row copies that row's price, days and planId into the submit request.
 * The submit button checks the terms box, then checks that a row is selected, and only then sends
 * the request. Results go to the host's handler, either to show the success screen or to go back.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Select_Top_Extend_Price;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Description:推广方式 置顶推广的Fragment
 */
public class Frg_Extend_Top extends Fragment implements ICommonView, ICommonGetDatasView<ResultAPI<ExtendBean>> {

    TextView mExtendTv;
    TextView mTitleTv;
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;
    /**
     * This flag follows the terms checkbox, and the submit button will not send the request while
     * it is false.
     */
    boolean mIsAgreeTos = false;//推广条例 是否同意
    RecyclerView mRecyclerView;
    Adp_Select_Top_Extend_Price mAdapter;
    List<ExtendBean> mExtendPriceList;

    /**
     * Must be set through setExtendBean before onActivityCreated, because initData and onResume
     * read its ids and title without a null check.
     */
    ExtendBean mBean;//分类详情bean
    Handler mHandler;

    ICommonPresenter mPresenter;//post方式 提交推广信息
    Request<String> mRequest;
    ICommonGetDatasPresenter mGetPresenter;//post方式 请求推广价格列表
    Request<String> mGetRequest;
    /**
     * Becomes true on the first onResume. Until then, refreshFrg only stores the bean and leaves
     * the requests and the title to initData and onResume.
     */
    boolean mIsFrgSetup = false;//Fragment是否初始化完成

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_top, null);
        mExtendTv = (TextView) rootView.findViewById(R.id.extend_top_tv);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.extend_top_item_price_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitleTv = (TextView) rootView.findViewById(R.id.extend_top_item_title_tv);
        mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
        mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);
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
        // This runs on every resume, so returning from the terms screen fetches the price list
        // again.
        mIsFrgSetup = true;
        mTitleTv.setText(mBean.getTitle());
        mGetPresenter.getDatas();
    }

    /*初始化数据*/
    private void initData() {
        mExtendPriceList = new ArrayList<>();
        mAdapter = new Adp_Select_Top_Extend_Price(getActivity(), mExtendPriceList);
        mRecyclerView.setAdapter(mAdapter);
        // The user id and login key are read from preferences once, here, with the chosen post's
        // ids (refreshFrg changes them for another post). The price fields are added later by the
        // item-check listener.
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_TOP_EXTEND, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
        // The fragment is passed as the view to both presenters, so their results come back
        // through the ICommonView and ICommonGetDatasView methods at the end of the class.
        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class, true);

        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_TOP_EXTEND_PRICE, RequestMethod.POST);
        mGetRequest.add("intyId", mBean.getIntyId());
        mGetRequest.add("regiId", mBean.getRegiId());
        mGetPresenter = new CommonGetDatasPresenter(getActivity(), this, mGetRequest, ExtendBean.class, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*初始化点击方法*/
    private void initClicks() {

        // A plain row tap does nothing, because the selection arrives through the check listener
        // below.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
        mAdapter.setOnItemCheckListenter(new Adp_Select_Top_Extend_Price.OnItemCheckedListenter() {
            @Override
            public void OnItemCheck(int position, boolean isChecked) {
                // set replaces the values from any earlier check. If rows 0 and then 2 are
                // checked, the request carries only row 2's price, days and planId.
                mRequest.set("limit", mExtendPriceList.get(position).getPrice());
                mRequest.set("days", mExtendPriceList.get(position).getDays());
                mRequest.set("planId", mExtendPriceList.get(position).getPlanId());
            }
        });

        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms check runs first, so with the box unticked the user sees the terms
                // toast even when no price is chosen.
                if (mIsAgreeTos) {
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
                /*进入服务条款*/
                Intent intent = new Intent(getActivity(), Aty_ServiceClause.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /*判断数据*/
    private boolean judgeData() {
        // Only the adapter's checked state is tested here, because the check listener has already
        // copied the price fields into mRequest.
        boolean isSuccess = false;
        if (!mAdapter.hasItemChecked()) {
            android.widget.Toast.makeText(getActivity(), "请输入推广价格", android.widget.Toast.LENGTH_SHORT).show();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setExtendBean(ExtendBean bean) {
        this.mBean = bean;
        // Before the first resume this call only stores the bean, and initData reads it later.
        refreshFrg();
    }

    /*刷新Fragment*/
    private void refreshFrg() {
        if (mIsFrgSetup) {
            // A post chosen after the first resume replaces the ids that initData added.
            mRequest.set("intyId", mBean.getIntyId());
            mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());

            mGetRequest.set("intyId", mBean.getIntyId());
            mGetRequest.set("regiId", mBean.getRegiId());
            mTitleTv.setText(mBean.getTitle());
            mGetPresenter.getDatas();
        }
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // The list is cleared and refilled in place because the adapter holds this same list
        // instance.
        mExtendPriceList.clear();
        mExtendPriceList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // A failed or empty price fetch sends ENTER_LAST_FRAG to the host, just as a failed submit
        // does, so these callbacks need setHandler to have been called.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onSuccess(String msg) {
        // Only a successful submit moves the flow on to the success screen.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }
}
