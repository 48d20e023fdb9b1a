/*
 * Lists one user's published entries page by page, with pull-to-refresh and load-more, and opens a
 * detail screen chosen by entry type on tap. mCurrentIndex is the page last requested. initDatas
 * writes that page and the user id into one reused POST request and asks the presenter for it, and
 * the iView callbacks merge the answer into mReleaseList, the list the adapter displays. A null
 * element at the end of the list marks that more pages exist: setData appends it while
 * mCurrentIndex is below the page count, and onLoadMore removes it before asking for the next
 * page. mIsLoadingMore and mIsRefreshWaiting keep a refresh from starting while a later page is in
 * flight; endLoadMore replays it instead.
 */
package com.tordaVia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Shops_Home_Page;
import com.tordaVia.app.base.BaseFragment;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.ShopsEnterpriseHomePageBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Company_Home_Page_Msg_List extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Adp_Shops_Home_Page mAdapter;
    private List<ShopsEnterpriseHomePageBean> mReleaseList;
    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;
    private String mUserId;
    /**
     * One-based number of the page last requested; onRefresh resets it to 1 and onLoadMore raises
     * it by one.
     */
    private int mCurrentIndex = 1;
    //    是否刷新，listview刷新
    private boolean mIsRefesh = true;
    private boolean mIsLoadingMore = false;
    /**
     * Set when a refresh is pulled during a load-more, and cleared by endLoadMore when it runs
     * that refresh.
     */
    private boolean mIsRefreshWaiting = false;
    /**
     * Stays 0 until the first answer, so onLoadMore asks for nothing before then because 1 < 0
     * fails.
     */
    private int mTotalPage;

    private ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>> iView = new ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>>() {

        @Override
        public void setData(ResultAPI<ShopsEnterpriseHomePageBean> result) {

            mTotalPage = result.getPageCount();
            mRefreshLayout.setRefreshing(false);
            if (mIsRefesh) {
                mReleaseList.clear();
            }
            mReleaseList.addAll(result.getList());

            // Example with a page count of 3: after page 1 the list holds its items plus null.
            // Loading page 2 drops that null and adds page 2's items plus a new null. Page 3 adds
            // its items with no null, since 3 < 3 fails.
            if (mCurrentIndex < mTotalPage) {
                mReleaseList.add(null);
            }

            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }

        @Override
        public void onErr(String msg) {

            mRefreshLayout.setRefreshing(false);
            // A failed load-more goes back to the previous page and restores the placeholder, so
            // the same page is asked for again.
            if (!mIsRefesh && mCurrentIndex > 1) {
                mCurrentIndex -= 1;
                mReleaseList.add(null);
            }
            mAdapter.setmEmtyMsg(msg);
            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }

        @Override
        public void onNoDatas(String msg) {

            // Unlike onErr, this leaves mCurrentIndex and the list as they are and only hands the
            // message to the adapter.
            mRefreshLayout.setRefreshing(false);
            mAdapter.setmEmtyMsg(msg);
            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }
    };

    /**
     * A refresh pulled while a later page was on its way runs once that page has answered, so the
     * page is not taken for page 1.
     */
    private void endLoadMore() {
        mIsLoadingMore = false;
        if (mIsRefreshWaiting) {
            mIsRefreshWaiting = false;
            // The spinner is turned on by hand here because onRefresh is called directly rather
            // than by the swipe gesture.
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * The "userId" key written here must match the key onCreate reads back.
     */
    public static Frg_Company_Home_Page_Msg_List getInstance(String userId) {

        Frg_Company_Home_Page_Msg_List frg = new Frg_Company_Home_Page_Msg_List();

        Bundle args = new Bundle();
        args.putString("userId", userId);
        frg.setArguments(args);

        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {

            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_company_home_page_release_list;
    }

    @Override
    protected void initView() {

        // The list is created before initDatas and the adapter, because the callbacks and the
        // adapter share this one instance.
        mReleaseList = new ArrayList<>();
        initDatas();

        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.company_release_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the page-1 request that initDatas started above.
        mRefreshLayout.setRefreshing(true);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.company_release_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mAdapter = new Adp_Shops_Home_Page(getActivity(), mReleaseList);
        mRecyclerView.setAdapter(mAdapter);

        initClicks();
    }

    @Override
    protected void initClicks() {

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {

                // The type code is compared as a string; a code not listed below opens nothing.
                String industry = mReleaseList.get(position).getIntyId();
                String detailId = mReleaseList.get(position).getDetailId();

                if (industry.equals("6")) { //新房

                    Intent intent = new Intent(getActivity(), Aty_New_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", detailId);
                    startActivity(intent);
                } else if (industry.equals("4")) {//二手房

                    Intent intent = new Intent(getActivity(), Aty_Second_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", detailId);
                    startActivity(intent);
                } else if (industry.equals("8")) {//租房

                    Intent intent = new Intent(getActivity(), Aty_Lease_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", detailId);
                    startActivity(intent);
                } else if (industry.equals("42")) {  //新车

                    Intent intent = new Intent(getActivity(), Aty_Car_NewCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", detailId);
                    startActivity(intent);
                } else if (industry.equals("43")) { //二手车

                    Intent intent = new Intent(getActivity(), Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", detailId);
                    startActivity(intent);
                } else if (industry.equals("45")) {//租车

                    Intent intent = new Intent(getActivity(), Aty_Car_Lease_Service_Detail_Enterprise.class);

                    // Only the rental-car screen takes the id as an int, under a different key;
                    // parseInt throws NumberFormatException if detailId is not a decimal integer.
                    int detailInt = Integer.parseInt(detailId);
                    intent.putExtra("detail_id_ints", detailInt);
                    startActivity(intent);
                }

            }
        });

        // The page number the listener supplies is ignored; paging follows mCurrentIndex alone.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {

                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
            }
        });
    }

    private void initDatas() {

        // The request and the presenter are built on the first call only and reused for every
        // later page and refresh.
        if (mRequest == null) {

            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_RELEASE_LIST, RequestMethod.POST);
        }

        // Old values are removed before the new ones are added, so the request carries the current
        // user and page.
        mRequest.remove("userId");
        mRequest.remove("currentIndex");
        mRequest.add("userId", mUserId);
        mRequest.add("currentIndex", mCurrentIndex);

        if (mPresenter == null) {
            mPresenter = new CommonGetDatasPresenter(getActivity(), iView, mRequest, ShopsEnterpriseHomePageBean.class, false);
        }

        mPresenter.getDatas();

    }

    @Override
    public void onRefresh() {

        // While a later page is loading, the refresh is only noted; endLoadMore starts it once
        // that page has answered.
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        mIsRefesh = true;
        // Going back to page 1 with mIsRefesh set makes setData clear the list, end placeholder
        // included, before adding the new first page.
        mCurrentIndex = 1;
        initDatas();

    }

    private void onLoadMore() {

        // mIsRefesh is cleared even when no further page exists and nothing is requested.
        mIsRefesh = false;
        if (mCurrentIndex < mTotalPage) {

            mCurrentIndex += 1;
            // 移除列表末尾的加载更多占位项
            mReleaseList.remove(mReleaseList.size() - 1);
            // After the removal, the placeholder's old index equals the new size. For example, 10
            // items plus null: removing index 10 leaves size 10, so position 10 is the one
            // notified.
            mAdapter.notifyItemRemoved(mReleaseList.size());
            // Set before the request so that a refresh pulled in the meantime waits for this page.
            mIsLoadingMore = true;
            initDatas();

        }
    }
}
