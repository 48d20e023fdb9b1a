/*
 * Lets the user buy a refresh for one promotion item. It fetches the item's click price, shows it,
 * and posts the refresh request when the user taps the button with the terms checkbox ticked. The
 * host must call setExtendBean before onActivityCreated, because initData reads mBean, and
 * setHandler before any reply arrives, because every outcome goes back to the host as a Handler
 * message. setData copies the fetched planId and price into the submit request.
 */
package com.tordaVia.app.ui.fragment;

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

import com.tordaVia.app.R;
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

public class Frg_Extend_Refresh extends Fragment implements ICommonView,ICommonGetDatasView<ResultAPI<ExtendBean>>{

    TextView mExtendTv,mTitleTv,mPriceTv;
    CheckBox mExtendTosCb;
    TextView mExtendTosTv;
    Request<String> mRequest,mGetRequest;
    ICommonPresenter mPresenter;
    ICommonGetDatasPresenter mGetPresenter;

    Handler mHandler;
    ExtendBean mBean;
    /**
     * Mirrors the terms checkbox; the submit click reads only this flag.
     */
    boolean mIsAgreeTos = false;
    /**
     * Set on the first onResume and never cleared; after that, refreshFrg updates the requests and
     * views at once.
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

        // Every resume fetches the price again, including a return from the terms screen.
        mIsFrgSetup = true;
        mTitleTv.setText(mBean.getTitle());
        mGetPresenter.getDatas();
    }

    private void initData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.ADD_REFRESH_EXTEND, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("intyId", mBean.getIntyId());
        mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
        mPresenter = new CommonPresenter(this, getActivity(), mRequest, ResultAPI.class,true);

        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_REFRESH_EXTEND_PRICE, RequestMethod.POST);
        mGetRequest.add("intyId", mBean.getIntyId());
        mGetRequest.add("regiId", mBean.getRegiId());
        mGetPresenter = new CommonGetDatasPresenter(getActivity(),this, mGetRequest, ExtendBean.class,true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initClicks(){

        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mIsAgreeTos){
                    // Sends the refresh request; onSuccess or onFailure then switches the host to
                    // another fragment.
                    mPresenter.getResult();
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

    public void setHandler(Handler handler){
        mHandler = handler;
    }

    public void setExtendBean(ExtendBean bean){
        mBean = bean;
        refreshFrg();
    }

    /**
     * Fragment已显示时，用新的推广项更新请求参数并重新获取价格
     */
    private void refreshFrg(){

        // Before the first onResume this only stores the bean, and initData and onResume apply it
        // later. intyId and keyOrDetailId are added to mRequest in initData and replaced here.
        if(mIsFrgSetup){

            mRequest.set("intyId",mBean.getIntyId());
            mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());

            mGetRequest.set("intyId", mBean.getIntyId());
            mGetRequest.set("regiId", mBean.getRegiId());
            mTitleTv.setText(mBean.getTitle());

            mGetPresenter.getDatas();
        }
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {

        // Only the first item of the reply is used; its click price is shown here and is also sent
        // as limit, together with its planId, when the user submits.
        mPriceTv.setText(result.getList().get(0).getClickPrice()+"元");

        mRequest.set("planId",result.getList().get(0).getPlanId());
        mRequest.set("limit",result.getList().get(0).getClickPrice());
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // A failed or empty price load sends the host back to the previous fragment through
        // ENTER_LAST_FRAG.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }

    @Override
    public void onSuccess(String msg) {
        // The server message is not shown here; the host switches to the success fragment instead.
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
        mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
    }
}
