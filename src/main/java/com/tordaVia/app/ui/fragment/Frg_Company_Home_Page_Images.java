/*
 * Shows a company's images as a paged, pull-to-refresh list for the user id given to getInstance.
 * Each load builds a fresh POST request with userId and the current page, plus a new presenter
 * whose callbacks setData, onErr and onNoDatas update the shared list. A trailing null in the list
 * marks that more pages exist. Results appear in a two-column grid, and errors or empty results
 * switch back to a single-column list.
 */
package com.tordaVia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Info:公司主页-图片
 */
public class Frg_Company_Home_Page_Images extends BaseFragment implements ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>>,
        SwipeRefreshLayout.OnRefreshListener {

    private List<ShopsEnterpriseHomePageBean> mImgList;
    private RecyclerView mImagesRv;
    /**
     * Per instance; every request sends the id that this fragment read in onCreate.
     */
    private String mUserId;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * 1-based; raised by onLoadMore and lowered when a page load fails.
     */
    private int mCurrentIndex = 1;//当前页数
    private int mTotalPage;//总页数
    private boolean mIsRefresh = true;//判断是不是刷新
    private Adp_Shops_Home_Page mAdapter;

    /**
     * The id travels in the arguments Bundle and is read back in onCreate.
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
        Bundle args = getArguments();
        // Without arguments, mUserId stays null.
        if (args != null) {
            mUserId = args.getString("userId");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_company_home_page_images;
    }

    @Override
    protected void initView() {
        mImgList = new ArrayList<>();
        // Starts the first page request, with mCurrentIndex 1, before the views are set up.
        initDatas();
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.company_images_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshing(true);
        mImagesRv = (RecyclerView) contentView.findViewById(R.id.company_images_list_rv);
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
        // The page number passed by the listener is ignored; onLoadMore uses this fragment's own
        // counters.
        mImagesRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {

            }
        });
    }

    /**
     * A new request is built on every call, so currentIndex takes the value of mCurrentIndex at
     * that moment.
     */
    private void initDatas() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_IMAGE_LIST, RequestMethod.POST);
        request.add("userId", mUserId);
        request.add("currentIndex", mCurrentIndex);
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(getActivity(), this, request, ShopsEnterpriseHomePageBean.class, false);
        presenter.getDatas();
    }

    @Override
    public void setData(ResultAPI<ShopsEnterpriseHomePageBean> result) {
        // Data shows in two columns; a page that arrives in the grid keeps its scroll position.
        if (!(mImagesRv.getLayoutManager() instanceof GridLayoutManager)) {
            mImagesRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        mRefreshLayout.setRefreshing(false);
        // Worked example with pageCount 2: page 1 gives the items plus a null because 1 < 2. After
        // page 2, no null is added and onLoadMore stops.
        mTotalPage = result.getPageCount();
        if (mIsRefresh)
            mImgList.clear();
        mImgList.addAll(result.getList());
        if (mCurrentIndex < mTotalPage)
            mImgList.add(null);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg) {
        // The items already loaded stay; a failed load-more steps the page back and restores the
        // trailing null.
        mImagesRv.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setRefreshing(false);
        if (!mIsRefresh) {
            mCurrentIndex -= 1;
            mImgList.add(null);
        }
        // The message is stored for the adapter to show when the list is empty. A failed refresh
        // leaves earlier items in place.
        mAdapter.setmEmtyMsg(msg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        mImagesRv.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setRefreshing(false);
        // Only a refresh clears the list. After a load-more, both the items and mCurrentIndex are
        // left as they are.
        if (mIsRefresh)
            mImgList.clear();
        mAdapter.setmEmtyMsg(msg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    /**
     * The guard only compares pages. The last item is removed as the footer, which setData
     * appended whenever mCurrentIndex < mTotalPage.
     */
    private void onLoadMore() {
        mIsRefresh = false;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            mImgList.remove(mImgList.size() - 1);
            mAdapter.notifyItemRemoved(mImgList.size());
            initDatas();
        }
    }
}
