/*
 * Shows a shop's images from GET_SHOPS_HOME_PAGE_IMAGE_LIST one page at a time, for the userId
 * passed to getInstance. initView starts the first load, and each load goes through initDatas,
 * which builds a fresh request and presenter from mUserId and mCurrentIndex. Data is shown in a
 * two-column grid. An error or an empty answer switches back to a one-column list that carries the
 * adapter's message. A trailing null in mImgList marks that more pages remain, and onLoadMore
 * checks for it before asking for the next page.
 */
package com.solvalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Shops_Home_Page;
import com.solvalia.app.base.BaseFragment;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.ShopsEnterpriseHomePageBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页图片
 */
public class Frg_Company_Home_Page_Images extends BaseFragment implements ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>>, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Per instance; every request sends the userId this fragment read in onCreate.
     */
    private String mUserId;

    private RecyclerView mImagesRv;
    private List<ShopsEnterpriseHomePageBean> mImgList;

    private SwipeRefreshLayout mRefreshLayout;
    private int mTotalPage;
    private int mCurrentIndex = 1;
    private boolean mIsRefresh = true;

    private Adp_Shops_Home_Page mAdapter;

    /**
     * Keeps userId in the arguments Bundle, so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static Frg_Company_Home_Page_Images getInstance(String userId) {
        Frg_Company_Home_Page_Images frg = new Frg_Company_Home_Page_Images();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mUserId stays null.
        if (bundle!= null){
            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_company_home_page_images;
    }

    @Override
    protected void initView() {
        mImgList = new ArrayList<>();

        // The request starts here, before mRefreshLayout and mAdapter are assigned, yet setData
        // and the error callbacks use both.
        initDatas();

        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.company_images_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshing(true);

        mImagesRv = (RecyclerView) contentView.findViewById(R.id.company_images_list_rv);
        // Starts as a one-column list. setData swaps in the grid once data arrives.
        mImagesRv.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Adp_Shops_Home_Page(getActivity(), mImgList);
        mAdapter.selectViewType(1);
        mImagesRv.setAdapter(mAdapter);
    }



    @Override
    protected void initClicks() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

            }
        });
        mImagesRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onScrolling(int firstVisibleItem) {

            }

            @Override
            public void onLoadMoreData(int currentPage) {
                // The page number the listener passes is ignored; the fragment keeps its own
                // mCurrentIndex.
                onLoadMore();
            }
        });
    }

    private void initDatas() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_IMAGE_LIST, RequestMethod.POST);
        request.add("userId", mUserId);
        // Every call builds a new request from mCurrentIndex, so onRefresh and onLoadMore set the
        // page before calling.
        request.add("currentIndex", mCurrentIndex);

        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(getActivity(), this, request, ShopsEnterpriseHomePageBean.class, false);
        presenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<ShopsEnterpriseHomePageBean> result) {
        // Only switches to the grid when it is not already one, so later pages keep the same
        // manager.
        if (!(mImagesRv.getLayoutManager() instanceof GridLayoutManager)) {
            mImagesRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        mRefreshLayout.setRefreshing(false);
        mTotalPage = result.getPageCount();
        if (mIsRefresh) {
            mImgList.clear();
        }
        mImgList.addAll(result.getList());
        // With pageCount 2, page 1 ends in a null and page 2 adds none, so onLoadMore stops after
        // page 2.
        if (mCurrentIndex < mTotalPage) {
            mImgList.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onErr(String msg) {
        // The error and no-data callbacks both go back to a one-column list before showing the
        // message.
        mImagesRv.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setRefreshing(false);
        // This leaves the items already loaded; a failed load-more steps the page back and
        // restores the trailing null.
        if (!mIsRefresh) {
            mCurrentIndex -= 1;
            mImgList.add(null);
        }
        mAdapter.setmEmtyMsg(msg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        mImagesRv.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setRefreshing(false);
        // When a later page comes back empty, the loaded images stay; only a page-1 answer clears
        // them.
        if (mIsRefresh) {
            mImgList.clear();
        }
        mAdapter.setmEmtyMsg(msg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    private void onLoadMore() {
        mIsRefresh = false;
        // The trailing null exists only when more pages remain. Removing it below blocks a second
        // request until an answer arrives.
        if (mCurrentIndex < mTotalPage && !mImgList.isEmpty() && mImgList.get(mImgList.size() - 1) == null) {
            mCurrentIndex += 1;
            mImgList.remove(mImgList.size() - 1);
            // After the removal, the old last index equals the list's new size.
            mAdapter.notifyItemRemoved(mImgList.size());
            initDatas();
        }
    }
}
