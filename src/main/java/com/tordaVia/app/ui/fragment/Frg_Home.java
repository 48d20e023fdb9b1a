/*
 * Home tab that loads a city-specific list from the server into a RecyclerView with
 * pull-to-refresh. The location callback registered in initView triggers the first load by setting
 * the city and calling initDatas. Later loads come from a pull or from a city picked in
 * Aty_Select_City. initDatas builds one NoHttp request and one presenter lazily and reuses them,
 * changing only the cityName parameter. Results arrive in setData, onErr or onNoDatas, and each of
 * these stops the refresh spinner.
 */
package com.tordaVia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Frg_Home;
import com.tordaVia.app.base.BaseFragment;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Select_City;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.MapLocationUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Home extends BaseFragment implements ICommonGetDatasView<ResultAPI<Frg_HomeBean>>,SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView mHomeRv;
    private Adp_Frg_Home mAdapter;
    private ImageView mLogoIv;
    private TextView mTopLocalTv;
    private List<Frg_HomeBean> mList;
    private SwipeRefreshLayout mHomeRefreshLayout;
    private ImageView mScrollToTopIv;
    private ICommonGetDatasPresenter mPresenter;
    private Request<String> mRequest;

    /**
     * The default city, used until the location callback reports a non-empty city or the user
     * picks one.
     */
    private String mCityName = "南宁";


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<Frg_HomeBean>();
        setToolbarTitle("环球生活");
        mLogoIv = (ImageView)contentView.findViewById(R.id.top_toolbar_logo_iv);
        mLogoIv.setVisibility(View.VISIBLE);
        mTopLocalTv = (TextView)contentView.findViewById(R.id.top_toolbar_local_tv);
        mTopLocalTv.setVisibility(View.VISIBLE);

        // If the location lookup returns an empty city, the current mCityName is kept, so the load
        // still goes out with the default or the last chosen city.
        MapLocationUtil.getInstance(getActivity()).setOnLocalCallBack(new MapLocationUtil.OnLocalCallBack() {
            @Override
            public void setOnLocalCallBack(String city) {

                if(!TextUtils.isEmpty(city)){
                    mCityName = city;
                }

                mTopLocalTv.setText(mCityName);
                 initDatas();
            }
        });

        mHomeRv = (RecyclerView)contentView.findViewById(R.id.app_list_recyclerview);
        mHomeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adp_Frg_Home(getActivity(),mList);
        mHomeRv.setAdapter(mAdapter);
        mHomeRefreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.app_home_refreshalayout);
        // The spinner shows from the start, so loading stays visible until the first
        // location-driven load reports back.
        mHomeRefreshLayout.setRefreshing(true);
        mHomeRefreshLayout.setOnRefreshListener(this);
        mHomeRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mScrollToTopIv = (ImageView)contentView.findViewById(R.id.scroll_to_top_img);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // The null check is needed because this can run before the view exists; once the view
        // exists, hiding the menu also hides the whole fragment view with GONE.
        if (getView() != null) {
            getView().setVisibility(menuVisibile?View.VISIBLE:View.GONE);
        }
    }

    private void initDatas(){

        // The request and presenter are created once and reused, so repeated refreshes and city
        // changes go through the same objects.
        if(mRequest==null){
            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_APP_HOME_LIST, RequestMethod.POST);
        }
        // Tries the network first and falls back to the cached response if the network request
        // fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // set replaces any earlier cityName value, so a reused request carries only the current
        // city.
        mRequest.set("cityName",mCityName);

        if(mPresenter==null){
            mPresenter = new CommonGetDatasPresenter(getActivity(), this, mRequest, Frg_HomeBean.class, false);
        }

        mPresenter.getDatas();
    }


    @Override
    protected void initClicks() {

        mTopLocalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Select_City.class);
                startActivityForResult(intent,Constants.SELECT_CITY);
            }
        });

        mHomeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();

                // The button appears once position 4, the fifth item, is on screen, and hides only
                // when position 0 is visible again; in between it keeps its last state. With items
                // 0 to 3 visible it stays hidden, and scrolling to show items 1 to 4 reveals it.
                if(manager.findLastVisibleItemPosition() >= 4){
                    mScrollToTopIv.setVisibility(View.VISIBLE);
                }
                if(manager.findFirstVisibleItemPosition()==0){
                    mScrollToTopIv.setVisibility(View.GONE);
                }
            }
        });

        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeRv.scrollToPosition(0);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setData(ResultAPI<Frg_HomeBean> result) {
        // The shared list is cleared and refilled in place because the adapter holds this same
        // list instance.
        mHomeRefreshLayout.setRefreshing(false);
        mList.clear();
        mList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onErr(String msg) {
        mHomeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNoDatas(String msg) {
        mHomeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // initDatas creates mRequest and mPresenter if the first location callback has not yet
        // arrived.
        initDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that returns data updates the label, stores the city in
        // preferences and reloads; a cancelled pick changes nothing.
        if(requestCode==Constants.SELECT_CITY && resultCode == getActivity().RESULT_OK && data!=null){
            mCityName = data.getStringExtra("cityName");
            mTopLocalTv.setText(mCityName);
            PreferenceManager.getInstance().setGlCurrentUserCity(mCityName);
            onRefresh();
        }
    }
}
