/*
 * Shows the enterprise car home screen as one list built from three POST requests:
 * recommendations, paged information items and adverts. The requests are handed to a
 * CarHomePresenter, and its results come back through the ICarHomeView callbacks. Those callbacks
 * refill the three lists in place, and the adapter reads the same list objects. Pull-to-refresh
 * restarts at page 1, and reaching the end of the list asks for the next information page. A
 * trailing null in the information list marks that more pages remain. While scrolling, the toolbar
 * swaps a search label for a read-only search field and back again, and both of these, like the
 * release button, open other screens.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Car_Home_Enterprise;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.presenter.enterprise.CarHomePresenter;
import com.tordaVia.app.presenter.enterprise.CarPresenterProtocol_Enterprise;
import com.tordaVia.app.ui.activity.Aty_Information;
import com.tordaVia.app.ui.aty_release.Aty_Release_Select;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.enterprise.ICarHomeView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Home_Enterprise extends SimpleBaseAcitivity implements ICarHomeView {


    private RecyclerView mContentRv;
    private SwipeRefreshLayout mRefreshLayout;
    private Adp_Car_Home_Enterprise mAdpCarHome;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv, mToolbarSearchTv;
    private CustomDialog.Builder mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_enstate_home_enterprise;
    }

    @Override
    protected void initViews() {
        // initData has to come first, because the adapter below and getData use the lists and
        // requests it creates.
        initData();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("车辆首页");
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.enstate_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting isRefresh makes setInformationData replace the information list instead
                // of appending to it. Resetting the index restarts paging at page 1.
                isRefresh = true;
                mCurrentIndex = 1;
                getData();
            }
        });
        mContentRv = (RecyclerView) findViewById(R.id.enstate_content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds these exact list instances, and the callbacks change them in place
        // before calling notifyDataSetChanged. The fields must never be reassigned after this
        // point.
        mAdpCarHome = new Adp_Car_Home_Enterprise(context, mRecommendList, mInformationList, mAdvList);
        mContentRv.setAdapter(mAdpCarHome);

        getData();
    }

    List<Frg_HomeBean> mRecommendList;
    List<Frg_HomeBean> mInformationList;
    List<Frg_HomeBean> mAdvList;

    private void initData() {
        mRecommendList = new ArrayList<>();
        mInformationList = new ArrayList<>();
        mAdvList = new ArrayList<>();

        mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
        mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
        mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_ADV_ENTERPRISE, RequestMethod.POST);

        // The user's city is read once, when the requests are built, and is sent with every later
        // call made with them.
        mRecommendRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mInformationRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mAdvRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mPresenter = new CarHomePresenter(mRecommendRequest, mInformationRequest, mAdvRequest, this);
    }


    @Override
    protected void initClicks() {
        // initClicks relies on initViews having run, since the adapter is created there. The click
        // position is used as an index into mInformationList.
        mAdpCarHome.setOnItemClickListener(new Adp_Car_Home_Enterprise.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_Home_Enterprise.this, Aty_Information.class);
                intent.putExtra("web_url", mInformationList.get(position).getUrl());
                intent.putExtra("title", mInformationList.get(position).getTitle());
                startActivity(intent);

            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes ENTERPRISE_NEW_CAR, the constant Aty_Release_Select branches on for its
                // three enterprise car options.
                jumpShopsEnterprise(Aty_Release_Select.class, Constants.ENTERPRISE_NEW_CAR);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Car_Search_All_Car_List_Enterprise.class);
                startActivity(intent);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Car_Search_All_Car_List_Enterprise.class);
                startActivity(intent);
            }
        });

        // When source is empty, as in a deletion, the filter returns the text being replaced, so
        // nothing is removed. Deleting "ab" returns "ab". Any typed input is replaced by "".
        // Together with the null key listener, this keeps the field read-only, so it only serves
        // as a tap target that opens the search screen.
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() < 1) {
                    return dest.subSequence(dstart, dend);
                } else {
                    return "";
                }
            }
        };
        mToolbarSearchEt.setFilters(filter);
        mToolbarSearchEt.setKeyListener(null);
        mContentRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMoreInfo();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // The search field appears once the first visible item reaches index 4 and hides
                // again at index 1 or below. At 2 and 3 nothing changes, which keeps the views
                // from flickering near one boundary. The mIsSearchAreaShow checks make each toggle
                // fire only once per crossing.
                if (firstVisibleItem >= 4 && mIsSearchAreaShow == false) {
                    animShowOrHideSearchView();
                    mToolbarSearchEt.requestFocus();
                }
                if (firstVisibleItem <= 1 && mIsSearchAreaShow == true) {
                    animShowOrHideSearchView();
                }

            }
        });
    }


    //请求参数
    Request<String> mRecommendRequest;
    Request<String> mInformationRequest;
    Request<String> mAdvRequest;


    /**
     * Both values are replaced by the server's numbers in setInformationData.
     */
    int mCurrentIndex = 1;//当前页
    /**
     * Starting at 1 means loadMoreInfo does nothing until the first information response reports
     * the real page count.
     */
    int mTotalCount = 1;//总页数

    /**
     * The old currentIndex is removed first, so the reused request carries only the page wanted
     * now.
     */
    private void getData() {
        mInformationRequest.remove("currentIndex");
        mInformationRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getDatas();
    }

    CarPresenterProtocol_Enterprise.ICarHomePresenter mPresenter;


    /**
     * Starts true so the first information response replaces the list instead of appending to it.
     */
    boolean isRefresh = true;

    /**
     * For example, with mCurrentIndex 2 and mTotalCount 5, page 3 is requested and the index drops
     * back to 2. When the page 3 response arrives, it sets the index to 3. Once mCurrentIndex
     * equals mTotalCount, nothing is requested.
     */
    private void loadMoreInfo() {
        isRefresh = false;

        if (mCurrentIndex < mTotalCount) {
            mCurrentIndex++;


            getData();
            // The response sets the real index, so a failed request leaves the current page as is.
            mCurrentIndex--;
        }
    }


    /**
     * True while the search field is shown and the search label is hidden.
     */
    boolean mIsSearchAreaShow = false;

    /**
     * Swaps which of the two search views is visible, with a fade on each, and flips
     * mIsSearchAreaShow to match.
     */
    private void animShowOrHideSearchView() {
        if (mIsSearchAreaShow) {
            //显示了 需要隐藏 et 显示 tv
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.GONE);

            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        } else {
            //隐藏了 需要显示 et 隐藏 tv
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.VISIBLE);

            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }


    @Override
    public void onErr(String err) {
        // Only stops the refresh spinner and shows the message. The lists and paging state are
        // left as they were.
        Toast.showShort(err);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRecommendData(ResultAPI<Frg_HomeBean> resultApi) {
        // Recommendations are not paged, so each response replaces the whole list.
        mRecommendList.clear();
        mRecommendList.addAll(resultApi.getList());
        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setInformationData(ResultAPI<Frg_HomeBean> resultApi) {
        // The server's index and page count overwrite the local ones. loadMoreInfo decides whether
        // more pages exist from these values.
        mCurrentIndex = resultApi.getCurrentIndex();
        mTotalCount = resultApi.getPageCount();
        // On a refresh the whole list, placeholder included, is cleared. On load-more only the
        // trailing null is stripped. For example, with 3 pages: page 1 gives items plus a null;
        // page 2 drops that null, appends its items and adds a new null; page 3 drops the null and
        // adds none, because 3 is not less than 3.
        if (isRefresh) {
            mInformationList.clear();
        } else if (!mInformationList.isEmpty() && mInformationList.get(mInformationList.size() - 1) == null) {
            //先删除 null
            mInformationList.remove(mInformationList.size() - 1);
        }
        mInformationList.addAll(resultApi.getList());
        // A trailing null marks that more pages exist. It is removed above when the next page
        // arrives, so the list holds at most one placeholder.
        if (mCurrentIndex < mTotalCount) {
            //防止刷新 全部删除 添加 null  所以需要在每次加载之前删除
            mInformationList.add(null);
        }

        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAdvData(ResultAPI<Frg_HomeBean> resultApi) {
        // Adverts are not paged either, so the list is replaced outright, and the refresh spinner
        // is stopped like in the other callbacks.
        mAdvList.clear();
        mAdvList.addAll(resultApi.getList());
        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }
}
