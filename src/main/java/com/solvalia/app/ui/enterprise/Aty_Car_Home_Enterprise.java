/*
 * Runs the car home screen: a pull-to-refresh list fed by three lists (recommendations,
 * information, adverts) that the adapter shares with this activity. initViews first calls initData
 * to build the lists, three POST requests and the presenter, and only then creates the adapter and
 * calls getData. The presenter reports back through onErr and the three set* callbacks. Each of
 * those callbacks refills its list in place and stops the spinner. Information is paged through
 * mCurrentIndex, mTotalCount and isRefresh, with a trailing null marking that more pages remain.
 * Scrolling past the top items swaps the toolbar search label for a read-only search field.
 */
package com.solvalia.app.ui.enterprise;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Car_Home_Enterprise;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.presenter.enterprise.CarHomePresenter;
import com.solvalia.app.presenter.enterprise.CarPresenterProtocol_Enterprise;
import com.solvalia.app.ui.activity.Aty_Information;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.enterprise.ICarHomeView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Home_Enterprise extends SimpleBaseAcitivity implements ICarHomeView {

    private RecyclerView          mContentRv;
    private SwipeRefreshLayout    mRefreshLayout;
    /**
     * Built in initData with the three requests and this view as callback target.
     */
    CarPresenterProtocol_Enterprise.ICarHomePresenter mPresenter;

    Request<String> mInformationRequest;
    Request<String> mRecommendRequest;
    Request<String> mAdvRequest;

    /**
     * The same instances are handed to the adapter, so they are only cleared and refilled, never
     * reassigned; a new list here would no longer be seen by the adapter.
     */
    List<Frg_HomeBean> mInformationList;
    List<Frg_HomeBean> mRecommendList;
    List<Frg_HomeBean> mAdvList;

    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv;
    private TextView             mToolbarSearchTv;

    private Adp_Car_Home_Enterprise mAdpCarHome;

    /**
     * Both start at 1, so loadMoreInfo does nothing until the first information page has reported
     * the real counts.
     */
    int  mCurrentIndex = 1;
    int  mTotalCount   = 1;

    /**
     * True for the first load and after a pull, making setInformationData replace the list;
     * loadMoreInfo sets it false so the next page is appended.
     */
    boolean isRefresh=true;
    /**
     * Must mirror which of the search field and search label is visible, since
     * animShowOrHideSearchView flips between them based on it.
     */
    boolean mIsSearchAreaShow=false;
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
        // Must run before the adapter is created and getData is called, because both use the
        // lists, requests and presenter built there.
        initData();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("汽车首页");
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
                // A pull resets paging to page 1 and replace mode before fetching again.
                isRefresh=true;
                mCurrentIndex=1;
                getData();
            }
        });

        mContentRv = (RecyclerView) findViewById(R.id.enstate_content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpCarHome = new Adp_Car_Home_Enterprise(context,mRecommendList,mInformationList,mAdvList);
        mContentRv.setAdapter(mAdpCarHome);
        getData();

    }

    private void initData() {

        mRecommendList = new ArrayList<>();
        mInformationList= new ArrayList<>();
        mAdvList= new ArrayList<>();

        // The requests are created once and reused for every fetch; cityName is read from
        // preferences only here, when they are built.
        mRecommendRequest= NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
        mInformationRequest= NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
        mAdvRequest= NoHttp.createStringRequest(ConstantUrl.GET_CAR_HOME_ADV_ENTERPRISE, RequestMethod.POST);

        mRecommendRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mInformationRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mAdvRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mPresenter = new CarHomePresenter(mRecommendRequest,mInformationRequest,mAdvRequest,this);
    }

    @Override
    protected void initClicks() {
        mAdpCarHome.setOnItemClickListener(new Adp_Car_Home_Enterprise.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                    // The url and title come from mInformationList at the reported position and
                    // are passed as "web_url" and "title" extras.
                    Intent intent=new Intent(Aty_Car_Home_Enterprise.this,Aty_Information.class);
                    intent.putExtra("web_url",mInformationList.get(position).getUrl());
                    intent.putExtra("title",mInformationList.get(position).getTitle());
                    startActivity(intent);
            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Passes ENTERPRISE_NEW_CAR, the menu type for which Aty_Release_Select shows its
                // three enterprise car options.
                jumpShopsEnterprise(Aty_Release_Select.class,Constants.ENTERPRISE_NEW_CAR,Constants.CAR_ENPERPRISE);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,Aty_Car_Search_All_Car_List_Enterprise.class);
                startActivity(intent);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,Aty_Car_Search_All_Car_List_Enterprise.class);
                startActivity(intent);
            }
        });

        // 设置输入过滤
        mToolbarSearchEt.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects every insertion: typing "a" has source length 1 and returns "", so
                // nothing is added; a deletion has an empty source and returns the span being
                // removed, so the deleted text is put back.
                if (source.length() < 1)
                    return dest.subSequence(dstart, dend);
                return "";
            }
        }});

        // With no key listener and the filter above, the field cannot be edited; taps only open
        // the search list screen.
        mToolbarSearchEt.setKeyListener(null);
        mContentRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMoreInfo();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // The two thresholds leave a gap: the field appears once the first visible item is
                // 4 or more and hides only at 1 or less, so items 2 and 3 keep the current state.
                // The flag checks toggle once per crossing instead of on every scroll event.
                if (firstVisibleItem >= 4) {
                    if (mIsSearchAreaShow == false) {
                        animShowOrHideSearchView();
                        mToolbarSearchEt.requestFocus();
                    }
                }
                if (firstVisibleItem <= 1) {
                    if (mIsSearchAreaShow == true) {
                        animShowOrHideSearchView();
                    }
                }
            }
        });
    }

    private void getData(){
        // Only the information request is paged; the recommendation and advert requests carry just
        // cityName.
        mInformationRequest.set("currentIndex",mCurrentIndex);
        mPresenter.getDatas();
    }

    private void loadMoreInfo(){
        // Left false after this call, so later responses append until the next pull sets it back
        // to true.
        isRefresh=false;
        // Pages are fetched only while more remain. In that case setInformationData appended a
        // null as the last element, and it is removed when the next page arrives.
        if (mCurrentIndex < mTotalCount) {
            mCurrentIndex++;
            getData();
            // the page number is kept only once setInformationData reports it
            mCurrentIndex--;
        }
    }

    private void animShowOrHideSearchView()
    {
        // Fades one view out and the other in, then flips the flag so the next call reverses the
        // swap.
        if (mIsSearchAreaShow) {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_in));
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        }
        else
        {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }

    @Override
    public void onErr(String err) {
        // Stops the spinner so a failed refresh does not leave it running.
        Toast.showShort(err);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRecommendData(ResultAPI<Frg_HomeBean> resultApi) {
        // Recommendations and adverts always replace their whole list, whatever isRefresh is.
        mRecommendList.clear();
        mRecommendList.addAll(resultApi.getList());
        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setInformationData(ResultAPI<Frg_HomeBean> resultApi) {
        // The page counts come from the response. Example with 3 pages: page 1 yields currentIndex
        // 1 and pageCount 3, so a null is appended. Loading more asks for page 2, which replaces
        // that null with the page-2 items and a new null. Page 3 then gives 3 < 3 as false, so no
        // null is added and loadMoreInfo stops fetching.
        mCurrentIndex = resultApi.getCurrentIndex();
        mTotalCount = resultApi.getPageCount();

        if (isRefresh) {
            mInformationList.clear();
        } else if (!mInformationList.isEmpty() && mInformationList.get(mInformationList.size() - 1) == null) {
            mInformationList.remove(mInformationList.size() - 1);
        }
        mInformationList.addAll(resultApi.getList());
        if(mCurrentIndex < mTotalCount){
            mInformationList.add(null);
        }
        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAdvData(ResultAPI<Frg_HomeBean> resultApi) {
        // Every set* callback stops the spinner, so the first response to arrive ends it, even if
        // the other two are still pending.
        mAdvList.clear();
        mAdvList.addAll(resultApi.getList());
        mAdpCarHome.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }
}
