/*
 * Lists the items a business has published, one page at a time, with pull-to-refresh and load-more
 * on scroll. Each page is fetched by a single reused POST request and presenter, with userId and
 * currentIndex as parameters. Replies arrive through iView, which either replaces the list
 * (refresh) or appends to it (load-more). When more pages remain, a trailing null is added as a
 * marker, and onLoadMore only starts while that marker is last. mIsLoadingMore and
 * mIsRefreshWaiting keep a refresh from starting while a later page is still loading.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Frg_Company_Home_Page_Msg_List extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private Adp_Shops_Home_Page mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    private ICommonGetDatasPresenter mPresenter;

    private List<ShopsEnterpriseHomePageBean> mReleaseList;

    private Request<String> mRequest;
    private String mUserId;
    /**
     * One-based page number sent as currentIndex; refresh resets it to 1 and each load-more adds
     * one.
     */
    private int mCurrentIndex = 1;
    /**
     * The server's page count, updated by every successful reply and compared with mCurrentIndex
     * to decide whether more pages exist.
     */
    private int mTotalPage;
    /**
     * True when the next reply should replace the list, false when it should be appended; it is
     * set by onRefresh and onLoadMore before each request.
     */
    private boolean mIsRefesh = true;
    private boolean mIsLoadingMore = false;
    /**
     * Set when a refresh is pulled during a load-more; endLoadMore clears it and then runs the
     * refresh.
     */
    private boolean mIsRefreshWaiting = false;

    public static Frg_Company_Home_Page_Msg_List getInstance(String userId){
        Frg_Company_Home_Page_Msg_List fragment = new Frg_Company_Home_Page_Msg_List();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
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
        // The list must exist before initDatas and the adapter, which is given this same instance,
        // so later changes to it show after notify calls.
        mReleaseList = new ArrayList<>();
        initDatas();
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.company_release_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown for the first load started by initDatas above; each reply turns it
        // off.
        mRefreshLayout.setRefreshing(true);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.company_release_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Adp_Shops_Home_Page(getActivity(),mReleaseList);
        mRecyclerView.setAdapter(mAdapter);
        initClicks();
    }

    @Override
    protected void initClicks() {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The item's type code picks the detail screen; codes other than the six listed
                // here do nothing on tap.
                String intyid = mReleaseList.get(position).getIntyId();
                String detailId = mReleaseList.get(position).getDetailId();
                if (intyid.equals("6")) {
                    Intent intent = new Intent(getActivity(), Aty_New_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",detailId);
                    startActivity(intent);
                } else if (intyid.equals("4")) {
                    Intent intent = new Intent(getActivity(), Aty_Second_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",detailId);
                    startActivity(intent);
                } else if (intyid.equals("8")) {
                    Intent intent = new Intent(getActivity(), Aty_Lease_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",detailId);
                    startActivity(intent);
                } else if (intyid.equals("42")) {
                    Intent intent = new Intent(getActivity(), Aty_Car_NewCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",detailId);
                    startActivity(intent);
                } else if (intyid.equals("43")) {
                    Intent intent = new Intent(getActivity(), Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",detailId);
                    startActivity(intent);
                } else if (intyid.equals("45")) {
                    Intent intent = new Intent(getActivity(), Aty_Car_Lease_Service_Detail_Enterprise.class);
                    // Only this screen takes the id as an int under a different extra key, so a
                    // detailId that is not a number would throw here.
                    int id = Integer.parseInt(detailId);
                    intent.putExtra("detail_id_ints",id);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onScrolling(int firstVisibleItem) {

            }

            @Override
            public void onLoadMoreData(int CurrentPage) {
                onLoadMore();
            }
        });
    }

    private void initDatas() {
        // The request and presenter are built once. Later calls set the new currentIndex on the
        // same request before fetching again.
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_RELEASE_LIST, RequestMethod.POST);
        }
        // set replaces any earlier value for the key, so repeated calls on the same request do not
        // pile up userId or currentIndex values.
        mRequest.set("userId",mUserId);
        mRequest.set("currentIndex",mCurrentIndex);
        if (mPresenter == null) {
            // The presenter holds the request built above, so the new currentIndex set on that
            // request is sent on each getDatas call.
            mPresenter = new CommonGetDatasPresenter(getActivity(),iView,mRequest,ShopsEnterpriseHomePageBean.class,false);
        }
        mPresenter.getDatas();
    }

    private ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>> iView
            = new ICommonGetDatasView<ResultAPI<ShopsEnterpriseHomePageBean>>() {
        @Override
        public void setData(ResultAPI<ShopsEnterpriseHomePageBean> data) {
            // Example with pageCount 3: after page 1 the list is items plus a null. Pages 2 and 3
            // each remove that null and append. After page 2, 2 < 3 adds a null again; after page
            // 3, 3 < 3 is false, so no marker is added and loading stops.
            mTotalPage = data.getPageCount();
            mRefreshLayout.setRefreshing(false);
            if (mIsRefesh) {
                mReleaseList.clear();
            }
            mReleaseList.addAll(data.getList());
            if (mCurrentIndex < mTotalPage){
                mReleaseList.add(null);
            }
            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }

        @Override
        public void onErr(String errMsg) {
            mRefreshLayout.setRefreshing(false);
            // A failed load-more steps the page back and restores the trailing null; otherwise
            // the list is left as it was and only the adapter's empty message changes.
            if (!mIsRefesh) {
                // Stepping back by one means the next scroll asks for the same page again, since
                // onLoadMore adds one before fetching.
                mCurrentIndex--;
                mReleaseList.add(null);
            }
            mAdapter.setmEmtyMsg(errMsg);
            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }

        @Override
        public void onNoDatas(String noDatasMsg) {
            mRefreshLayout.setRefreshing(false);
            // On a load-more, the page stays advanced and no marker is added back, so no further
            // pages are requested until a refresh.
            if (mIsRefesh) {
                mReleaseList.clear();
            }
            mAdapter.setmEmtyMsg(noDatasMsg);
            mAdapter.notifyDataSetChanged();
            endLoadMore();
        }
    };

    /**
     * A refresh pulled while a later page was on its way runs once that page has answered, so the
     * page is not taken for page 1.
     */
    private void endLoadMore() {
        // Runs after every kind of reply, so a failed or empty page also lets the next load-more
        // or deferred refresh go ahead.
        mIsLoadingMore = false;
        if (mIsRefreshWaiting) {
            mIsRefreshWaiting = false;
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a load-more is deferred rather than dropped; the spinner is turned back
        // on when it finally runs.
        if (mIsLoadingMore) {
            mIsRefreshWaiting = true;
            return;
        }
        mIsRefesh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    private void onLoadMore(){
        mIsRefesh = false;
        // Only while the list ends in the trailing null, so the element removed here is that null
        // and no second request starts before the page arrives. This also stops past the last page.
        if (mCurrentIndex < mTotalPage && !mReleaseList.isEmpty() && mReleaseList.get(mReleaseList.size() - 1) == null) {
            // The null is removed before the request, so the same marker cannot trigger a second
            // load for this page.
            mCurrentIndex++;
            mReleaseList.remove(mReleaseList.size() - 1);
            // After the removal, size() is the index the null occupied, which is the position the
            // adapter is told was removed.
            mAdapter.notifyItemRemoved(mReleaseList.size());
            mIsLoadingMore = true;
            initDatas();
        }
    }
}
