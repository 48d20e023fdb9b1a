/*
 * Home list screen that loads rows for the current city into a pull-to-refresh RecyclerView. A
 * fetch is started by the location callback, by a pull to refresh, or by picking a city on the
 * selector screen, and every path goes through initDatas with mCityName. Results arrive through
 * setData, onNoDatas and onErr, and each of these stops the refresh spinner. A floating button
 * appears after the list is scrolled down and scrolls it back to the top.
 */
package com.solvalia.app.ui.fragment;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Frg_Home;
import com.solvalia.app.base.BaseFragment;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Select_City;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.MapLocationUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Home extends BaseFragment implements ICommonGetDatasView<ResultAPI<Frg_HomeBean>>, SwipeRefreshLayout.OnRefreshListener {

    private ImageView mLogoIv;
    private TextView mTopLocalTv;
    private RecyclerView mHomeRv;
    private Adp_Frg_Home mAdapter;
    private List<Frg_HomeBean> mList;

    /**
     * 城市名
     * 1 定位时间，确定默认城市名
     * 2 选择时间，改变城市名
     * 3 默认是南宁
     */
    private String mCityName = "南宁";
    private ICommonGetDatasPresenter mPresenter;
    private Request<String> mRequest;
    private SwipeRefreshLayout mHomeRefreshLayout;
    private ImageView mScrollToTopIv;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<Frg_HomeBean>();
        setToolbarTitle("环球生活");
        mLogoIv = (ImageView) contentView.findViewById(R.id.top_toolbar_logo_iv);
        mLogoIv.setVisibility(View.VISIBLE);
        mTopLocalTv = (TextView) contentView.findViewById(R.id.top_toolbar_local_tv);
        mTopLocalTv.setVisibility(View.VISIBLE);
        // Unless the user refreshes or picks a city first, the first request waits for location. An
        // empty city keeps the current name, which starts as 南宁.
        MapLocationUtil.getInstance(getActivity()).setOnLocalCallBack(new MapLocationUtil.OnLocalCallBack() {
            @Override
            public void setOnLocalCallBack(String city) {
                if (!TextUtils.isEmpty(city)) {
                    mCityName = city;
                }
                mTopLocalTv.setText(mCityName);
                initDatas();
            }
        });
        mHomeRv = (RecyclerView) contentView.findViewById(R.id.app_list_recyclerview);
        mHomeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adp_Frg_Home(getActivity(), mList);
        mHomeRv.setAdapter(mAdapter);
        mHomeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.app_home_refreshalayout);
        // The spinner starts on because the first fetch is expected from the location callback or
        // a refresh, and the result callbacks turn it off.
        mHomeRefreshLayout.setRefreshing(true);
        mHomeRefreshLayout.setOnRefreshListener(this);
        mHomeRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mScrollToTopIv = (ImageView) contentView.findViewById(R.id.scroll_to_top_img);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView is null before onCreateView and after the view is destroyed, so visibility is
        // only changed while a view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    private void initDatas() {
        // The request and the presenter are created once and reused. Later calls only replace
        // cityName and fetch.
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_APP_HOME_LIST, RequestMethod.POST);
        }
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);// 网络请求失败时读取缓存
        // Removing the parameter first leaves a single cityName in the request, holding the
        // current mCityName.
        mRequest.remove("cityName");
        mRequest.add("cityName", mCityName);
        if (mPresenter == null) {
            mPresenter = new CommonGetDatasPresenter(getActivity(), this, mRequest, Frg_HomeBean.class, false); // 不显示dialog
        }
        mPresenter.getDatas();
    }

    @Override
    protected void initClicks() {
        mTopLocalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地区
                Intent intent = new Intent(getActivity(), Aty_Select_City.class);
                startActivityForResult(intent, Constants.SELECT_CITY);
            }
        });
        mHomeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both checks run in order, so the hide wins when both hold. With rows 0 to 5
                // visible, the last row is 5 (at least 4) and the first is 0, so the button stays
                // hidden. With rows 2 to 7 visible, the button shows.
                if (manager.findLastVisibleItemPosition() >= 4) {
                    mScrollToTopIv.setVisibility(View.VISIBLE);
                }
                if (manager.findFirstVisibleItemPosition() == 0) {
                    mScrollToTopIv.setVisibility(View.GONE);
                }
            }
        });
        mScrollToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row without animation.
                mHomeRv.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 请求数据
    @Override
    public void setData(ResultAPI<Frg_HomeBean> result) {
        mHomeRefreshLayout.setRefreshing(false);
        // The list is cleared and refilled in place because the adapter holds this same list.
        mList.clear();
        mList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();// 请求数据完成后，更新数据
    }

    // 请求数据成功但没有数据
    @Override
    public void onNoDatas(String msg) {
        // An empty result leaves the previous rows on screen and only stops the spinner.
        mHomeRefreshLayout.setRefreshing(false);
    }

    // 请求数据失败
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        mHomeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // initDatas creates mRequest and mPresenter if the location callback has not run yet.
        initDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent keeps the current city. Otherwise the picked name
        // is shown, saved to preferences and fetched again through onRefresh.
        if (requestCode == Constants.SELECT_CITY && resultCode == getActivity().RESULT_OK && data != null) {
            mCityName = data.getStringExtra("cityName");
            mTopLocalTv.setText(mCityName);
            PreferenceManager.getInstance().setGlCurrentUserCity(mCityName);
            onRefresh();
        }
    }

}
