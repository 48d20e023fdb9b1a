/*
 * Shows the signed-in user's bill entries as a paged list with pull-to-refresh and loading of
 * further pages on scroll. Each load posts the user id, login key and current page index to the
 * bill endpoint through a presenter, which answers through setData, onNoDatas or onErr. Those
 * callbacks share mCurrentIndex, mTotalPageCount and mIsRefresh with the refresh and load-more
 * paths. A null entry at the end of the list marks that another page exists, and onLoadMore
 * removes it before asking for the next page.
 */
package com.tordaVia.app.ui.personal_center;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_My_Bill;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class Aty_My_Bill extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<AssetsBean>>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mMyBillRv;
    private ArrayList<AssetsBean> mList;
    private Adp_My_Bill mAdpMyBill;
    private ICommonGetDatasPresenter mPresenter;
    private Request<String> mRequest;
    /**
     * One-based page index sent as currentIndex; refresh, onErr and onNoDatas all set it back to
     * 1.
     */
    private int mCurrentIndex = 1;
    private int mTotalPageCount;
    /**
     * True when the next reply should replace the list rather than append to it; it starts true so
     * the first load replaces the list.
     */
    private boolean mIsRefresh = true;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mScrollToTopImg;

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        setTopTitleBar("我的账单");
        setToolbarYellowBackground();
        showBack();
        setRightInVisible();

        initData();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.bill_refresh_layout);
        // The spinner shows during the first load, and onLoadMore does nothing while it is
        // showing, until a callback turns it off.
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
        // A new request and presenter are built on every call, so each load sends the
        // mCurrentIndex value current at the time of the call.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_BILL_LIST, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, AssetsBean.class, false);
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
                // For indexes 1 to 4 the button keeps its current visibility: it appears once the
                // fifth item has scrolled past and hides only back at the top.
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
        mTotalPageCount = resultApi.getPageCount();
        // Refresh replies replace the list; load-more replies append to it.
        if (mIsRefresh) {
            mList.clear();
        }
        mList.addAll(resultApi.getList());
        // Example: with a page count of 3, pages 1 and 2 end with a null footer and page 3 does
        // not, so after page 3 the list holds only real entries.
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
        // With the index at 1 and the total at 0, onLoadMore will not page, because 1 < 0 is
        // false, until a refresh succeeds.
        mCurrentIndex = 1;
        mList.clear();
        mTotalPageCount = 0;
        mAdpMyBill.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        findViewById(R.id.release_loading_view).setVisibility(View.GONE);
        // The server message is ignored here and a fixed empty-list text is shown instead.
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
     * This runs on every scroll-triggered load request, but it only fetches when more pages
     * remain and no refresh is running.
     */
    private void onLoadMore() {
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        if (mCurrentIndex < mTotalPageCount) {
            // The last element is the null footer that setData appended after this page's items;
            // removing it first lets the next page's items follow the current ones directly.
            mCurrentIndex++;
            //加载进度
            mList.remove(mList.size() - 1);
            mAdpMyBill.notifyItemRemoved(mList.size());
            initData();
        }
    }
}
