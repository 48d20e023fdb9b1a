/*
 * Lets the user pick a top-placement promotion plan for one item and submit it. initData builds
 * two NoHttp requests from the injected ExtendBean: one fetches the price list, which setData
 * shows through the adapter; the other posts the chosen plan once the terms box is ticked and a
 * price is checked. Each presenter reports back through the ICommonView or ICommonGetDatasView
 * callbacks, and those forward navigation to the host through the injected Handler. setExtendBean
 * and setHandler must be called before onActivityCreated, because initData reads the bean and
 * every callback sends to the handler.
 */
package com.tordaVia.app.ui.fragment;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Select_Top_Extend_Price;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.activity.Aty_Extend;
import com.tordaVia.app.ui.activity.Aty_ServiceClause;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Extend_Top extends Fragment implements ICommonView, ICommonGetDatasView<ResultAPI<ExtendBean>> {

    TextView mExtendTv; //立即推广
    RecyclerView mRecyclerView;
    TextView mTitleTv;
    Adp_Select_Top_Extend_Price mAdapter;
    //交易规则
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;
    /**
     * Mirrors the terms checkbox; the submit click tests this flag rather than the CheckBox
     * itself.
     */
    boolean mIsAgreeTos = false;
    Handler mHandler;
    /**
     * Posts mRequest when the user submits; its outcome arrives in onSuccess or onFailure.
     */
    ICommonPresenter mPresenter;
    Request<String> mRequest;
    List<ExtendBean> mExtendPriceList;
    /**
     * The item being promoted; it supplies intyId, keyOrDetailId, regiId and the title shown in
     * mTitleTv.
     */
    ExtendBean mBean;
    /**
     * Loads prices with mGetRequest; its outcome arrives in setData, onErr or onNoDatas.
     */
    ICommonGetDatasPresenter mGetPresenter;
    Request<String> mGetRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.frg_extend_top,null);
        mExtendTv = (TextView)rootView.findViewById(R.id.extend_top_tv);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.extend_top_item_price_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitleTv = (TextView)rootView.findViewById(R.id.extend_top_item_title_tv);
        mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
        mExtendTosTv = (TextView)rootView.findViewById(R.id.extend_tos_tv);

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
        //推广
        mIsFrgSetup = true;
        // The prices reload on every resume, so coming back to this screen refreshes the list.
        mTitleTv.setText(mBean.getTitle());
        mGetPresenter.getDatas();

    }
    /**
     * Becomes true on the first onResume; until then refreshFrg does nothing, since the requests
     * and presenters it uses are only built in initData.
     */
    boolean mIsFrgSetup = false;

    private void initData(){

        //1.为RecyclerList设置数据
        mExtendPriceList = new ArrayList<ExtendBean>();
        mAdapter = new Adp_Select_Top_Extend_Price(getActivity(), mExtendPriceList);
        mRecyclerView.setAdapter(mAdapter);
        //2.设置推广请求参数
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_TOP_EXTEND, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId",mBean.getIntyId());
        mRequest.add("keyOrDetailId",mBean.getKeyOrDetailId());
        //3.设置presenter
        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class,true);

        //1.获取当前置顶推广价格请求参数
        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_TOP_EXTEND_PRICE,RequestMethod.POST);
        mGetRequest.add("intyId",mBean.getIntyId());
        mGetRequest.add("regiId",mBean.getRegiId());
        //2.设置获取当前置顶推广价格presenter
        mGetPresenter = new CommonGetDatasPresenter(getActivity(),this,mGetRequest,ExtendBean.class,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initClicks(){

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

            }
        });

        //选中价格时设置推广请求参数
        mAdapter.setOnItemCheckListenter(new Adp_Select_Top_Extend_Price.OnItemCheckedListenter() {
            @Override
            public void OnItemCheck(int position , boolean isChecked) {

                // The previous selection's values are removed first, so checking position 2 after
                // position 0 leaves the request with only position 2's price, days and planId.
                mRequest.remove("limit");
                mRequest.remove("days");
                mRequest.remove("planId");
                mRequest.add("limit",mExtendPriceList.get(position).getPrice());
                mRequest.add("days",mExtendPriceList.get(position).getDays());
                mRequest.add("planId",mExtendPriceList.get(position).getPlanId());
            }
        });

        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加推广
                if(mIsAgreeTos){
                    if(judgeData()){
                        mPresenter.getResult();
                    }

                }else{
                    Toast.showShort("您没有同意服务条款");
                }

            }
        });

        mExtendTosCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mIsAgreeTos = true;
                }else{
                    mIsAgreeTos =false;
                }
            }
        });

        mExtendTosTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Aty_ServiceClause.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when the adapter reports a checked item; otherwise it shows a short prompt
     * and returns false.
     */
    private boolean judgeData(){
        boolean isAllowExtend = false;
        if(!mAdapter.hasItemChecked()){
            android.widget.Toast.makeText(getActivity(),"请输入推广价格",android.widget.Toast.LENGTH_SHORT).show();
        }else{
            isAllowExtend = true;
        }
        return isAllowExtend;
    }

    public void setHandler(Handler handler){
        this.mHandler = handler;
    }

    /**
     * Works before or after the first resume: before it, the bean is only stored for initData and
     * onResume to use; after it, refreshFrg rewrites the requests and reloads prices.
     */
    public void setExtendBean(ExtendBean bean){
        this.mBean  = bean;
        refreshFrg();

    }

    private void refreshFrg(){
        if(mIsFrgSetup){
            // intyId and keyOrDetailId are first set in initData and replaced here for a new bean.
            mRequest.remove("intyId");
            mRequest.remove("keyOrDetailId");
            mRequest.add("intyId",mBean.getIntyId());
            mRequest.add("keyOrDetailId",mBean.getKeyOrDetailId());
            mGetRequest.add("intyId",mBean.getIntyId());
            mGetRequest.add("regiId",mBean.getRegiId());
            mTitleTv.setText(mBean.getTitle());
            mGetPresenter.getDatas();
        }
    }


    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        // The list is replaced rather than appended to, so a reload after a bean change shows only
        // the new prices.
        mExtendPriceList.clear();
        mExtendPriceList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // A failed price load sends the host back to the previous fragment after the toast;
        // onNoDatas and onFailure below do the same.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onSuccess(String msg) {
        // A successful add moves the host to the success fragment; the message text is not shown.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }
}
