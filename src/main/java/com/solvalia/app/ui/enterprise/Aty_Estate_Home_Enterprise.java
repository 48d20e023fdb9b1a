/*
 * Runs an enterprise estate home screen for one of three estate kinds (new house, second-hand
 * house or lease), chosen by the "estate_type" intent extra. initData builds three POST requests
 * for that kind, each carrying the user's city, and hands them to a presenter. The presenter
 * reports back through setRecommendData, setInformationData and setAdvData, which refill three
 * lists that one adapter shares. The information section is paged by mCurrentIndex, mTotalCount
 * and isRefresh. Pull-to-refresh restarts it at page 1, and scrolling to the end asks for the next
 * page. Scroll position also swaps the toolbar between a search label and a search field, and
 * submitting a search or pressing release opens the screen for the current kind.
 */
package com.solvalia.app.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Estate_Home_Enterprise;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.enterprise.HouseHomePresenter;
import com.solvalia.app.presenter.enterprise.HousePresenterProtocol;
import com.solvalia.app.ui.activity.Aty_Information;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.enterprise.IHouseHomeView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Estate_Home_Enterprise extends SimpleBaseAcitivity implements IHouseHomeView {

    /**
     * Placeholder title; initData replaces it for each estate kind before initViews passes it to
     * setTopTitleBar.
     */
    String mTopTitle = "首页";
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv;
    private RecyclerView mContentRv;

    /**
     * Built in initData from the three requests; getData and getInfo load only through it.
     */
    HousePresenterProtocol.IHouseHomePresenter mPresenter;

    /**
     * The three lists are created once in initData and handed to the adapter; the callbacks clear
     * and refill these same objects and then call notifyDataSetChanged.
     */
    List<Frg_HomeBean> mRecommendList;
    List<Frg_HomeBean> mInformationList;
    List<Frg_HomeBean> mAdvList;
    private Adp_Estate_Home_Enterprise mAdpEstate;

    /**
     * Built once per screen and reused for every load; between loads only the information
     * request's currentIndex parameter is changed, through set.
     */
    Request<String> mRecommendRequest;
    Request<String> mInformationRequest;
    Request<String> mAdvRequest;

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Overwritten in initData from the intent extra, which falls back to the same default.
     */
    private int mEstateType = Constants.ENTERPRISE_NEW_HOUSE;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_enstate_home_enterprise;
    }

    /**
     * initData has to run first: setTopTitleBar reads mTopTitle, the adapter takes the lists and
     * mEstateType, and getData needs the requests and the presenter. The search field starts
     * hidden and the label shown, matching mIsSearchAreaShow being false.
     */
    @Override
    protected void initViews() {

        initData();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar(mTopTitle);

        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.enstate_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh true makes setInformationData replace the information list instead of
                // appending to it, and the page goes back to 1.
                isRefresh = true;
                mCurrentIndex = 1;
                getData();
            }
        });

        mContentRv = (RecyclerView) findViewById(R.id.enstate_content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpEstate = new Adp_Estate_Home_Enterprise(this, mRecommendList, mInformationList, mAdvList, mEstateType);
        mContentRv.setAdapter(mAdpEstate);

        // First load uses the initial field values: page 1 with isRefresh true.
        getData();
    }

    private void initData() {
        mRecommendList = new ArrayList<>();
        mInformationList = new ArrayList<>();
        mAdvList = new ArrayList<>();

        mEstateType = getIntent().getIntExtra("estate_type",Constants.ENTERPRISE_NEW_HOUSE);

        // Any estate_type other than new or second-hand house takes the lease branch here, while
        // gotoEstateListEnterprise only accepts the three known values.
        if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE) {  //新楼盘
            mTopTitle = "新房首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        } else if(mEstateType == Constants.ENTERPRISE_SECOND_HOUSE) { //二手楼盘
            mTopTitle = "二手房首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        } else { //房屋租赁
            mTopTitle = "房屋租赁首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        }

        // All three requests carry the user's chosen city, so each section shows that city's data.
        mRecommendRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mInformationRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mAdvRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());

        // initClicks dereferences mContentRv and mAdpEstate, so it can only work after initViews
        // has created them.
        mPresenter = new HouseHomePresenter(this, mRecommendRequest, mInformationRequest, mAdvRequest);
    }

    /**
     * Sends the current page on the information request and then loads every section through the
     * presenter; the recommend and ad requests carry no page parameter.
     */
    private void getData() {
        mInformationRequest.set("currentIndex", String.valueOf(mCurrentIndex));
        mPresenter.getDatas();
    }

    /**
     * mTotalCount starts at 1, so loadMoreInfo does nothing until the first information reply has
     * set the real page count (1 < 1 is false).
     */
    int mCurrentIndex = 1;
    int mTotalCount = 1;
    boolean isRefresh = true;
    /**
     * Clears isRefresh so the reply is appended. Example: at page 2 of 3, the request is sent with
     * "3" and mCurrentIndex goes back to 2 until the reply sets it to 3. At page 3 of 3, nothing
     * is sent.
     */
    private void loadMoreInfo() {
        isRefresh = false;
        if (mCurrentIndex < mTotalCount) {
            mCurrentIndex++;
            getInfo();
            // the page number is kept only once setInformationData reports it
            mCurrentIndex--;
        }
    }

    /**
     * Re-sends only the information request; the recommend and ad sections stay as they are.
     */
    private void getInfo() {
        mInformationRequest.set("currentIndex", String.valueOf(mCurrentIndex));
        mPresenter.getInformationDatas();
    }

    /**
     * True while the search field is shown and the search label is hidden; false for the reverse.
     */
    boolean mIsSearchAreaShow = false;

    /**
     * Each call swaps the two widgets with a fade and flips mIsSearchAreaShow, so callers check
     * the flag first to get the direction they want.
     */
    private void animShowOrHideSearchView() {
        if (mIsSearchAreaShow) {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        } else {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }


    @Override
    protected void initClicks() {

        mContentRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The listener's currentPage is ignored; paging relies on this screen's own
                // counters.
                loadMoreInfo();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // The field appears once the first visible item is 4 or more and hides again at 1
                // or less. Positions 2 and 3 change nothing, so scrolling back and forth around a
                // single item does not keep toggling it.
                if(firstVisibleItem >=4 && !mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }

                if(firstVisibleItem <=1 && mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }


            }
        });

        // Gives the keyboard a search key, whose action id the listener below checks for.
        mToolbarSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mToolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the key-down event, so one press does not search twice on down and
                // up. A null event, as sent by the soft keyboard's action, is handled too.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // The text is passed on as typed, even when empty.
                        String title = mToolbarSearchEt.getText().toString();
                        gotoEstateListEnterprise(title);
                        InputMethodManager imm = (InputMethodManager) mToolbarSearchEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        // Hides the keyboard after the list screen has been started.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // Returning true consumes the action; false lets the default editor
                        // handling run.
                        return true;
                    }
                }
                return false;
            }
        });

        mToolbarSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Opens the keyboard when the field gains focus, which includes the requestFocus
                // call from the label's click handler.
                if (hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) mToolbarSearchEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mToolbarSearchEt, 0);
                }
            }
        });

        mAdpEstate.setOnItemClickListener(new Adp_Estate_Home_Enterprise.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Estate_Home_Enterprise.this, Aty_Information.class);
                // The clicked position is used directly as an index into mInformationList.
                intent.putExtra("web_url",mInformationList.get(position).getUrl());
                intent.putExtra("title",mInformationList.get(position).getTitle());
                startActivity(intent);
            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the release screen for the current estate kind; the else branch covers
                // lease and any other value.
                if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE) {
                    jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class, Constants.ENTERPRISE_NEW_HOUSE, Constants.ESTATE_ENPERPRISE);
                } else if (mEstateType == Constants.ENTERPRISE_SECOND_HOUSE) {
                    jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, Constants.ENTERPRISE_SECOND_HOUSE, Constants.ESTATE_ENPERPRISE);
                } else {
                    jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class, Constants.ENTERPRISE_LEASE_HOUSE, Constants.ESTATE_ENPERPRISE);
                }

            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is visible only while mIsSearchAreaShow is false, so this toggle
                // always shows the field before it takes focus.
                animShowOrHideSearchView();
                mToolbarSearchEt.requestFocus();
            }
        });

    }

    /**
     * Opens the list screen for the current estate kind, passing the search text and the kind. A
     * value matching none of the three cases leaves intent null and shows a toast instead.
     */
    private void gotoEstateListEnterprise(String title) {
        Intent intent = null;

        switch (mEstateType) {
            case Constants.ENTERPRISE_NEW_HOUSE:
                intent = new Intent(context, Aty_Estate_New_House_List_Enterprise.class);
                break;
            case Constants.ENTERPRISE_SECOND_HOUSE:
                intent = new Intent(context, Aty_Estate_Second_House_List_Enterprise.class);
                break;
            case Constants.ENTERPRISE_LEASE_HOUSE:
                intent = new Intent(context, Aty_Estate_Lease_House_List_Enterprise.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("search_title", title);
            intent.putExtra("estate_type", mEstateType);
            startActivity(intent);
        } else {
            Toast.showShort("参数异常");
        }
    }

    @Override
    public void onErr(String err) {
        // The lists stay unchanged; the spinner is stopped so a failed refresh does not keep
        // spinning.
        Toast.showShort(err);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRecommendData(ResultAPI<Frg_HomeBean> resultApi) {
        // Each reply replaces the recommend list completely; every data callback stops the refresh
        // spinner, so it stops at the first reply of any kind.
        mRecommendList.clear();
        mRecommendList.addAll(resultApi.getList());
        mAdpEstate.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The server's page fields overwrite the local counters. Example: currentIndex 2 and pageCount
     * 3 appends a null footer; loading more then requests page 3 and drops it when it arrives; a 3-of-3 reply adds
     * no footer.
     */
    @Override
    public void setInformationData(ResultAPI<Frg_HomeBean> resultApi) {

        mCurrentIndex = resultApi.getCurrentIndex();
        mTotalCount = resultApi.getPageCount();

        if (isRefresh) {
            mInformationList.clear();
        } else if (!mInformationList.isEmpty() && mInformationList.get(mInformationList.size() - 1) == null) {
            // drop the trailing null placeholder added for the "load more" footer
            mInformationList.remove(mInformationList.size() - 1);
        }
        mInformationList.addAll(resultApi.getList());

        // Example: a reply for page 1 of 1 adds no footer, so later load-more scrolls send nothing
        // because mCurrentIndex is not below mTotalCount.
        if (mCurrentIndex < mTotalCount) {
            // This null is the "load more" footer. The list holds it only while more pages remain,
            // and it is removed when the next page arrives.
            mInformationList.add(null);
        }
        mAdpEstate.notifyDataSetChanged();

        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAdvData(ResultAPI<Frg_HomeBean> resultApi) {

        // Ads are replaced on each reply, the same way as recommendations, and are never appended.
        mAdvList.clear();
        mAdvList.addAll(resultApi.getList());
        mAdpEstate.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }
}
