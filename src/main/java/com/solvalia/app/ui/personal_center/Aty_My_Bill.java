/*
 * Shows the signed-in user's bills as a paged list fetched by POST, with pull-to-refresh and
 * load-more on scroll. initData builds a request carrying the user id, login key and
 * mCurrentIndex, then hands it to a new CommonGetDatasPresenter, whose replies arrive through
 * setData, onErr or onNoDatas. mIsRefresh decides whether a reply replaces or extends mList.
 * mTotalPageCount from the last reply decides whether another page may be requested. A null entry
 * at the end of mList marks that more pages exist, and onLoadMore strips it before asking for the
 * next page.
 */
package com.solvalia.app.ui.personal_center;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_My_Bill;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

/**
 * 类说明：我的账单状态
 */
public class Aty_My_Bill extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<AssetsBean>>,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list shared with Adp_My_Bill; it holds the bills of every loaded page, plus a
     * trailing null while mCurrentIndex is below mTotalPageCount.
     */
    private ArrayList<AssetsBean> mList;
    private ICommonGetDatasPresenter mPresenter;
    private ImageView mScrollToTopImg;
    private RecyclerView mMyBillRv;
    private Adp_My_Bill mAdpMyBill;
    private SwipeRefreshLayout mRefreshLayout;



    private Request<String> mRequest;
    private int mTotalPageCount;//总页数
    private int mCurrentIndex=1;//当前页码
    /**
     * True for the first load and for pull-to-refresh, so setData replaces mList; onLoadMore sets
     * it false so the next reply is appended.
     */
    private boolean mIsRefresh = true;

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        setTopTitleBar("我的账单");
        setToolbarYellowBackground();
        showBack();
        setRightInVisible();
        initData();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.bill_refresh_layout);
        // Shows the spinner for the first load; onLoadMore checks isRefreshing, so paging stays
        // blocked until the first reply clears it.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mScrollToTopImg = (ImageView) findViewById(R.id.bill_scroll_to_top_img);
        mMyBillRv = (RecyclerView) findViewById(R.id.my_bill_rv);
        mMyBillRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpMyBill = new Adp_My_Bill(this, mList);
        mMyBillRv.setAdapter(mAdpMyBill);
    }

    private void initData() {
        // A fresh request and presenter are built on every call, so each request carries only the
        // current page index.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_BILL_LIST, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("currentIndex",mCurrentIndex);
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest,AssetsBean.class,false);
        mPresenter.getDatas();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_bill;
    }

    @Override
    protected void initClicks() {
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyBillRv.scrollToPosition(0);
            }
        });
        mMyBillRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // The button appears once the first visible row is past the fifth and hides only
                // at the very top; for rows 1 to 4 it keeps its last state.
                if (firstVisibleItem > 4) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == 0) {
                    mScrollToTopImg.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void setData(ResultAPI<AssetsBean> resultApi) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mTotalPageCount=resultApi.getPageCount();
        if(mIsRefresh){
            mList.clear();
        }
        mList.addAll(resultApi.getList());
        // Example: on page 2 of 3 the null marker is appended; on page 3 it is not, and onLoadMore
        // then does nothing.
        if (mCurrentIndex < mTotalPageCount) {
            mList.add(null);
        }
       mAdpMyBill.notifyDataSetChanged();


    }

    @Override
    public void onErr(String msg) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mAdpMyBill.setmEmtyMsg(msg);
        mRefreshLayout.setRefreshing(false);
        // Paging resets to page 1 with zero known pages, so load-more stays idle (1 is not below
        // 0) until a refresh gets data.
        mCurrentIndex = 1;
        mList.clear();
        mTotalPageCount = 0;
        mAdpMyBill.notifyDataSetChanged();

    }

    @Override
    public void onNoDatas(String msg) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        mAdpMyBill.setmEmtyMsg("您暂时还没有账单哦");
        mRefreshLayout.setRefreshing(false);
        mCurrentIndex = 1;
        mList.clear();
        mTotalPageCount = 0;
        mAdpMyBill.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        initData();
    }

    /**
     * Advances the index before requesting so the new page number is sent. Does nothing while a
     * refresh runs.
     */
    private void onLoadMore() {
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            // Drops the trailing null that setData added; its old position equals the new size,
            // which is what notifyItemRemoved receives.
            mList.remove(mList.size() - 1);
            mAdpMyBill.notifyItemRemoved(mList.size());
            initData();
        }
    }
}
