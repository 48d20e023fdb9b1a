/*
 * Drives a house-listing home screen whose kind (new, second-hand or rental) comes from the
 * "estate_type" intent extra, which picks the title and three POST requests for recommendations,
 * an information feed and ads. initViews runs initData first, so the three lists, the requests and
 * the presenter exist before the adapter is built and the first load starts. The presenter answers
 * through the IHouseHomeView callbacks, which refill the shared lists and notify the one adapter.
 * The information feed is paged: mCurrentIndex, mTotalCount, isRefresh and a trailing null entry
 * are kept in step by loadMoreInfo, setInformationData and onErr. Toolbar listeners toggle a
 * search field, open a list screen for a query and open a release screen.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Context;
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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Estate_Home_Enterprise;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.presenter.enterprise.HouseHomePresenter;
import com.tordaVia.app.presenter.enterprise.HousePresenterProtocol;
import com.tordaVia.app.ui.activity.Aty_Information;
import com.tordaVia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.enterprise.IHouseHomeView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产模块中的新房、二手房或者租赁房的首页
 */
public class Aty_Estate_Home_Enterprise extends SimpleBaseAcitivity implements IHouseHomeView {

    /**
     * Placeholder title; initData replaces it before setTopTitleBar reads it.
     */
    String mTopTitle = "首页";
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mContentRv;
    private Adp_Estate_Home_Enterprise mAdpEstate;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv, mToolbarSearchTv;
    private CustomDialog.Builder mDialog;
    /**
     * Default only; initData overwrites it from the intent before the adapter is created with it.
     */
    private int mEstateType = Constants.ENTERPRISE_NEW_HOUSE;

    /**
     * The three lists are handed to the adapter once and afterwards only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the same instances.
     */
    List<Frg_HomeBean> mRecommendList;
    List<Frg_HomeBean> mInformationList;
    List<Frg_HomeBean> mAdvList;

    /**
     * Built once in initData and shared with the presenter; getData and getInfo add the page index
     * to the information request before asking the presenter to send.
     */
    Request<String> mRecommendRequest, mInformationRequest, mAdvRequest;

    HousePresenterProtocol.IHouseHomePresenter mPresenter;

    //信息流分页request需要参数
    int mCurrentIndex = 1, mTotalCount = 1;
    /**
     * When true the next feed result replaces mInformationList; when false it is appended. Only a
     * swipe refresh sets it back to true, and loadMoreInfo sets it to false.
     */
    boolean isRefresh = true;
    boolean mIsSearchAreaShow = false;//搜索区域是否展示标识位，用于防止多次展示和隐藏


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
        // Must come first: mTopTitle, the lists and the presenter used below are all set up here.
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
        //加载进度条的颜色变换
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts the feed at page 1 in replace mode.
                isRefresh = true;
                mCurrentIndex = 1;
                getData();
            }
        });

        mContentRv = (RecyclerView) findViewById(R.id.enstate_content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        //初始化适配器，传递推荐、信息流、广告三个集合
        mAdpEstate = new Adp_Estate_Home_Enterprise(this, mRecommendList, mInformationList, mAdvList, mEstateType);
        mContentRv.setAdapter(mAdpEstate);

        getData();//进入页面进行一次数据加载
    }

    /**
     * Any type other than new or second-hand falls through to the rental requests and title.
     */
    private void initData() {
        mRecommendList = new ArrayList<>();
        mInformationList = new ArrayList<>();
        mAdvList = new ArrayList<>();

        //获取房产首页类型从而进行区分调用哪个方法
        mEstateType = getIntent().getIntExtra("estate_type", Constants.ENTERPRISE_NEW_HOUSE);
        //根据当前房产的类型，对toolbar的title进行赋值
        if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE) {//新房的首页方法
            mTopTitle = "新房首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        } else if (mEstateType == Constants.ENTERPRISE_SECOND_HOUSE) {//二手房的首页方法
            mTopTitle = "二手房首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        } else {//租赁房的首页方法
            mTopTitle = "房屋租赁首页";
            mRecommendRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_RECOMMEND_ENTERPRISE, RequestMethod.POST);
            mInformationRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_INFORMATION_ENTERPRISE, RequestMethod.POST);
            mAdvRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_HOME_ADV_ENTERPRISE, RequestMethod.POST);
        }

        //传递城市名称进行一手房、二手房、租赁房首页数据的请求
        mRecommendRequest.add("cityName", "南宁");
        mInformationRequest.add("cityName", "南宁");
        mAdvRequest.add("cityName", "南宁");

        //创建出Presenter
        mPresenter = new HouseHomePresenter(this,
                mRecommendRequest, mInformationRequest, mAdvRequest);

    }


    /**
     * Loads all three sections through the presenter; the feed page is mCurrentIndex, which is 1
     * on the first load and after a refresh.
     */
    private void getData() {
        mInformationRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getDatas();
    }


    /**
     * The trailing null exists exactly when mCurrentIndex < mTotalCount, so the same guard makes
     * removing the last entry drop that null. Example: page 1 of 3 with [a, b, null] becomes page
     * 2 with [a, b] before the request; at page 3 of 3 nothing happens.
     */
    private void loadMoreInfo() {
        isRefresh = false;
        if (mCurrentIndex < mTotalCount) {
            mCurrentIndex++;
            // A failed request puts the null and the page index back in onErr.
            mInformationList.remove(mInformationList.size() - 1);
            getInfo();
        }
    }

    /**
     * Fetches only the information feed, leaving recommendations and ads as they are.
     */
    private void getInfo() {
        mInformationRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getInformationDatas();
    }

    /**
     * 显示或隐藏搜索区域
     */
    private void animShowOrHideSearchView() {
        // The flag records which view is showing, so the scroll listener can avoid repeating the
        // same fade.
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

        //滑动到指定范围进行加载跟多数据
        mContentRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            // The listener's currentPage is ignored; paging relies only on mCurrentIndex and
            // mTotalCount.
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMoreInfo();
            }

            // The two thresholds leave a gap: with the first visible item at 2 or 3 the search
            // field keeps its current state, so it appears past item 4 and hides only back at item
            // 1 or above.
            @Override
            public void onScrolling(int firstVisibleItem) {
                //滑动超过指定项时显示搜索区域
                if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }
                //滑回初始范围时隐藏搜索区域
                if (firstVisibleItem <= 1 && mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }
            }
        });

        //搜索的键盘输入监听
        mToolbarSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mToolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action usually arrives without a KeyEvent, so a null
                // event is accepted for that action.
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Accepts the keyboard search action, or an Enter key on key-down. A null
                    // event only gets here when the action is search, so the short-circuit keeps
                    // getKeyCode from being called on null.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        //点击搜索按钮时的响应函数
                        String title = mToolbarSearchEt.getText().toString();
                        // The query text is passed as typed, empty text included.
                        gotoEstateListEnterprise(title);
                        //隐藏虚拟键盘
                        InputMethodManager manager = ((InputMethodManager) mToolbarSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Returning true consumes the action; every other key or action falls
                        // through to false.
                        return true;
                    }
                }
                return false;
            }
        });

        //获取焦点自动弹出键盘
        mToolbarSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus, for example through requestFocus in the search text click
                // handler, opens the soft keyboard.
                if (hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) mToolbarSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mToolbarSearchEt, 0);
                }
            }
        });

        //信息的点击跳转信息详情
        mAdpEstate.setOnItemClickListener(new Adp_Estate_Home_Enterprise.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Estate_Home_Enterprise.this, Aty_Information.class);
                intent.putExtra("web_url", mInformationList.get(position).getUrl());
                intent.putExtra("title", mInformationList.get(position).getTitle());
                startActivity(intent);
            }
        });

        //发布按钮的点击事件
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than new or second-hand opens the rental release screen.
                if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE) {
                    //发布新房
                    jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class, Constants.ENTERPRISE_NEW_HOUSE);
                } else if (mEstateType == Constants.ENTERPRISE_SECOND_HOUSE) {
                    //发布二手房
                    jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, Constants.ENTERPRISE_SECOND_HOUSE);
                } else {
                    //发布租赁房
                    jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class, Constants.ENTERPRISE_LEASE_HOUSE);
                }
            }
        });

        //每点击一次就切换搜索区域的显示
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the field's visibility, then asks for focus so the focus listener
                // shows the keyboard.
                animShowOrHideSearchView();
                mToolbarSearchEt.requestFocus();//主动获取焦点控制键盘弹起
            }
        });

    }

    /**
     * Unlike initData, only the three known types match here; any other type opens nothing and
     * shows a toast.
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
            default:
                break;
        }

        if (intent != null) {
            // The list screen gets the query as "search_title" and the same type as "estate_type".
            intent.putExtra("search_title", title);
            intent.putExtra("estate_type", mEstateType);
            startActivity(intent);
        } else {
            Toast.showShort("参数异常");
        }
    }

    @Override
    public void onErr(String err) {
        // Any failed request stops the refresh spinner, whichever section it belonged to.
        Toast.showShort(err);
        //回调失败，加载进度条消失
        mRefreshLayout.setRefreshing(false);
        // A failed load-more left the list without its trailing null; restore it and the page index.
        if (!isRefresh && (mInformationList.isEmpty() || mInformationList.get(mInformationList.size() - 1) != null)) {
            // Example: loading page 2 fails after loadMoreInfo left [a, b] at index 2; the index
            // goes back to 1 and the list to [a, b, null], so the next scroll retries page 2. A
            // failed refresh skips this because isRefresh is true, and an already present trailing
            // null is not added again.
            mCurrentIndex--;
            mInformationList.add(null);
            mAdpEstate.notifyDataSetChanged();
        }

    }

    /**
     * 推荐数据
     *
     * @param resultApi
     */
    @Override
    public void setRecommendData(ResultAPI<Frg_HomeBean> resultApi) {
        // Recommendations are replaced on every result, whatever isRefresh says.
        mRecommendList.clear();
        mRecommendList.addAll(resultApi.getList());
        mAdpEstate.notifyDataSetChanged();
        //加载进度条消失
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 信息流数据
     *
     * @param resultApi
     */
    @Override
    public void setInformationData(ResultAPI<Frg_HomeBean> resultApi) {
        // The server's page index and page count replace the local values, so later paging follows
        // the response.
        mCurrentIndex = resultApi.getCurrentIndex();
        mTotalCount = resultApi.getPageCount();
        // In load-more mode loadMoreInfo has already removed the old trailing null, so new items
        // are appended right after the previous page.
        if (isRefresh) {
            mInformationList.clear();
        }
        mInformationList.addAll(resultApi.getList());
        // Example: page 2 of 3 gets a trailing null to mark that another page remains; page 3 of 3
        // gets none, which stops further load-more.
        if (mCurrentIndex < mTotalCount) {
            mInformationList.add(null);
        }
        mAdpEstate.notifyDataSetChanged();
        //加载进度条消失
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 广告数据
     *
     * @param resultApi
     */
    @Override
    public void setAdvData(ResultAPI<Frg_HomeBean> resultApi) {
        // Ads are replaced wholesale on every result, like recommendations.
        mAdvList.clear();
        mAdvList.addAll(resultApi.getList());
        mAdpEstate.notifyDataSetChanged();
        //加载进度条消失
        mRefreshLayout.setRefreshing(false);

    }
}
