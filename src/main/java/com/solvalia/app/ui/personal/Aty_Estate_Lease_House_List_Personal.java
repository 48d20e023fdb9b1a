/*
 * Shows a paged, pull-to-refresh list of rental house listings for the user's current city, with
 * area, supply/demand, rent and "more" filters in drop-down popups, plus a search screen. Startup
 * first fetches the filter options for the city; only after they arrive does initData send the
 * first list request. Each list request is a new presenter built on the one shared mRequest, and
 * it answers through the ISecondHouseView callbacks (setData, onNoDatas, onErr, showMsg). Filter
 * picks and search results write parameters onto mRequest and then call onRefresh, which goes back
 * to page 1. Scrolling to the end calls onLoadMore, which fetches the next page and appends it.
 */
package com.solvalia.app.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Condition_Query_More_House;
import com.solvalia.app.adapter.Adp_Condition_Type;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.ConditionModel;
import com.solvalia.app.presenter.personal.HousePresenterProtocol;
import com.solvalia.app.presenter.personal.SecondHousePresenter;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.personal.ISecondHouseView;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋出租列表(出租)
 */

public class Aty_Estate_Lease_House_List_Personal extends SimpleBaseAcitivity implements ISecondHouseView, SwipeRefreshLayout.OnRefreshListener{
    /**
     * The four condition TextViews are the filter-bar labels; each popup recolours its label and
     * swaps in the chosen value as its text.
     */
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv,mToolbarSearchTv, mToolbarReleaseTv;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private RecyclerView mSecondHandHouseRv;
    /**
     * Replaced with a new SecondHousePresenter on every fetch in initData, so it only points at
     * the most recent request.
     */
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    private Adp_Second_Hand_House mAdpSecondHandHouse;
    /**
     * Backing list of the house adapter. After setData a trailing null is appended whenever more
     * pages remain, so the last element is not always a real listing.
     */
    private List<SecondHouseBean> mDatas;
    private Drawable mDrawable;
    /**
     * Built on the first popup open, then reused through updateViews. onTouchEvent and onDestroy
     * set it back to null, so the next open builds a new one.
     */
    private CustomerConditionPopup mPopupWindow;
    /**
     * All four condition adapters share the single mConditionList, and each popup refills that
     * list before showing, so the list always holds the options of the popup opened last.
     */
    private Adp_Condition_Type mAdpFirst, mAdpSecond, mAdpThird;
    private Adp_Condition_Query_More_House mAdpMore;
    private List<RegionBean> mConditionList;//展示类型列表值集合
    private List<ConditionBean> mResultConditionList;//所有条件列表
    private EditText mToolbarSearchEt;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mScrollTopImg;
    /**
     * 1-based page number sent as currentIndex. onRefresh sets it back to 1 and onLoadMore
     * increments it.
     */
    private int mCurrentIndex = 1;
    private int mTotalPageCount;//总页数
    /**
     * true makes setData and onNoDatas replace mDatas; false (set by onLoadMore) makes setData
     * append.
     */
    private boolean mIsRefresh = true;
    /**
     * Starts as the rental value and is replaced by the key chosen in the second popup. initData
     * sends it on every request.
     */
    private String mSupplyDemand = "出租";//供需
    private Request<String> mRequest;
    /**
     * Once a search result comes back this turns true and stays true, which stops onScrolling from
     * switching the toolbar between its two search views.
     */
    private boolean mIsSearchRefresh = false;//是否搜索刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_personal;
    }

    /**
     * 初始化房源列表数据
     */
    private void initData() {
        // The same mRequest object is reused for every fetch, so filters added by the popups and
        // the search title stay on it for later refreshes and pages. Page, city and supply/demand
        // are set again here each time.
        mRequest.set("currentIndex", mCurrentIndex);
        // Read from PreferenceManager on each fetch, so a change of the stored city is picked up
        // by the next refresh or page.
        mRequest.set("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("supplyDemand", mSupplyDemand);
        // Each call builds a new presenter around the shared mRequest and starts the fetch; the
        // results come back through the ISecondHouseView methods below.
        mPresenter = new SecondHousePresenter(this, mRequest);
        mPresenter.getDatas();
    }

    /**
     * 初始化获取条件值
     */

    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> conditions) {
            // The condition loading view is hidden only on success; on failure or no data it stays
            // and only the no-data message is set.
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            // Every filter popup reads its options from element 0 of this list, and the popups do
            // nothing while it is empty.
            mResultConditionList.addAll(conditions);
            // The first list fetch waits for the filter options, so the list and the filters
            // arrive in that order.
            initData();
        }

        @Override
        public void onFailure(String msg) {
            // The failure message from the model is not used; a fixed connection-failure text is
            // shown.
            setNoDataMsg("连接服务器失败");
        }

        @Override
        public void onNodata(String msg) {
            setNoDataMsg(msg);
        }
    };

    private void getCondition() {
        // The list request has to exist before any fetch or filter writes to it. getCondition runs
        // early in initViews, so a swipe refresh that comes before the conditions arrive still has
        // a request to use.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_PERSONAL, RequestMethod.POST);
        // A separate request, sent once, that only fetches the filter options for the current
        // city.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_CONDITION_PERSONAL, RequestMethod.POST);
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        ConditionModel mModel = new ConditionModel();
        mModel.getCondition(this, lisenter, request);
    }

    @Override
    protected void initViews() {
        mDatas = new ArrayList();
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        setTopTitleBar("房屋租赁列表页");
        // The condition fetch starts before the rest of the views are looked up. Its result
        // arrives through the listener, after initViews has returned.
        getCondition();
        setToolbarBlueBackground();
        showBack();
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mLine = findViewById(R.id.popup_show_line);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.estate_list_swiperefreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        // The spinner shows from the start and is turned off only by setData, onErr, onNoDatas or
        // showMsg.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
        mSecondHandHouseRv = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mSecondHandHouseRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpSecondHandHouse = new Adp_Second_Hand_House(this, mDatas, Constants.PERSONAL_LEASE_HOUSE);
        // Matches index 0 of the supply/demand popup, which also selects view type 3. This is
        // consistent with mSupplyDemand starting at its first option.
        mAdpSecondHandHouse.selectViewType(3);
        mSecondHandHouseRv.setAdapter(mAdpSecondHandHouse);
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        // Default labels. The first and "more" labels keep their layout text until a choice is
        // made.
        mSecondConditionTv.setText("出租");
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mThirdConditionTv.setText("租金");
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
        initAdapter();
    }

    private void initAdapter() {
        // Each adapter is given the same shared mConditionList.
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpSecond = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_House(this, mConditionList);
    }

    /**
     * 初始化各项点击事件
     */
    @Override
    protected void initClicks() {
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Release_Select.class);
                // Tells the release screen which listing category it was opened from.
                intent.putExtra("menu_type", Constants.PERSONAL_LEASE_HOUSE);
                startActivity(intent);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Aty_Search.class);
                // The toolbar search text opens the search screen with an empty title, while the
                // search field below passes its current text. Both use the same request code, and
                // onActivityResult handles that code.
                intent.putExtra("search_title","");
                intent.putExtra("search_type",1);
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Aty_Search.class);
                intent.putExtra("search_title",mToolbarSearchEt.getText().toString());
                intent.putExtra("search_type",1);
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With the key listener removed, the field cannot be typed into, so a tap only opens the
        // search screen and the field just displays the last searched title.
        mToolbarSearchEt.setKeyListener(null);
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the top does not trigger onScrolling's reset, so the toolbar and the
                // scroll-top button are restored here by hand.
                mSecondHandHouseRv.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });
        mSecondHandHouseRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The page number from the listener is ignored; onLoadMore works from
                // mCurrentIndex and mTotalPageCount.
                onLoadMore();
            }

            @Override
            public void onScrolling(int position) {
                if(!mIsSearchRefresh){
                    // Past position 4 the compact search field and the scroll-top button appear.
                    // They go away only at position 1, so positions 2 to 4 keep whichever state
                    // was last set. For example, scrolling from 6 back to 3 keeps the field, and
                    // reaching 1 removes it.
                    if (position > 4) {
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        mToolbarSearchTv.setVisibility(View.GONE);
                        hiddenTitleBar();
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdpSecondHandHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int i) {
                Intent intent;
                // The adapter's view type chooses the detail screen: type 1 opens the want-to-rent
                // detail, and every other type opens the lease detail.
                if (mAdpSecondHandHouse.getItemViewType(i) != 1)
                    intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Estate_Lease_House_Details_Personal.class);
                else
                    intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                // Index i is used on mDatas directly, so it assumes the clicked position is a real
                // listing and not the trailing null placeholder.
                intent.putExtra("detail_id_ints", mDatas.get(i).getId());
                // Sends the label of the current supply/demand filter, which is the chosen key or
                // the default label.
                intent.putExtra("queryName", mSecondConditionTv.getText());
                startActivity(intent);
            }
        });
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                // The popup view is inflated first, but nothing is shown until the filter options
                // have loaded.
                if (mResultConditionList.isEmpty()) return;
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // Area options for the city, taken from the first condition entry.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict().getDistrict());
                mAdpFirst.notifyDataSetChanged();
                rv.setAdapter(mAdpFirst);
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int i) {
                        // Index 0 clears the area by sending an empty regiArea. Every other index
                        // sends the option's key.
                        if (i == 0)
                            mRequest.set("regiArea", "");
                        else
                            mRequest.set("regiArea", mConditionList.get(i).getKey());
                        mAdpFirst.selectedItem(i, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // The label falls back to the area placeholder only when the chosen key is
                        // the "unlimited" text; any other key becomes the label.
                        if ("不限".equals(mConditionList.get(i).getKey()))
                            mFirstConditionTv.setText("区域");
                        else
                            mFirstConditionTv.setText(mConditionList.get(i).getKey());
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                        onRefresh();
                    }
                });
            }
        });
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) return;
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // Supply/demand options. The key picked here replaces mSupplyDemand, which
                // initData then sends on the next request.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                mAdpSecond.notifyDataSetChanged();
                rv.setAdapter(mAdpSecond);
                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int i) {
                        mSupplyDemand = mConditionList.get(i).getKey();
                        mAdpSecond.selectedItem(i, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        mSecondConditionTv.setText(mSupplyDemand);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Index 0 gives view type 3 and any other index gives type 1. The item
                        // click handler then uses that view type to choose a detail screen.
                        if (i == 0)
                            mAdpSecondHandHouse.selectViewType(3);
                        else
                            mAdpSecondHandHouse.selectViewType(1);
                        findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                        onRefresh();
                    }
                });
            }
        });
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) return;
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // Rent options. Keys may hold an '&' separator, which the handler below uses.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPrice());
                mAdpThird.notifyDataSetChanged();
                rv.setAdapter(mAdpThird);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int i) {
                        // Index 0 and index 1 send fixed price values. Every other index sends the
                        // key's text before the first '&'; for example, a key "x&y" sends "x".
                        if (i == 0)
                            mRequest.add("price", "不限");
                        else if (i == 1)
                            mRequest.add("price", "0-50");
                        else
                            mRequest.add("price", mConditionList.get(i).getKey().split("&")[0]);
                        mAdpThird.selectedItem(i, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // The label drops every '&' from the key, so "x&y" is shown as "xy". A key
                        // that reads "unlimited" once stripped brings back the rent placeholder.
                        if ("不限".equals(mConditionList.get(i).getKey().replace("&", "")))
                            mThirdConditionTv.setText("租金");
                        else
                            mThirdConditionTv.setText(mConditionList.get(i).getKey().replace("&", ""));
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                        onRefresh();
                    }
                });
            }
        });
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) return;
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore());
                // Puts the "more" adapter in view-type mode 3 and gives it the filter bar row,
                // before the shared list is redrawn.
                mAdpMore.selectViewType(3);
                mAdpMore.setParentView(mMoreConditionLlt);
                mAdpMore.notifyDataSetChanged();
                rv.setAdapter(mAdpMore);
                mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_House.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean conditionParameterBean) {
                        // The "more" adapter reports all four choices together in one bean, and
                        // each is written as its own request parameter before the refresh.
                        mRequest.add("rentway", conditionParameterBean.getRentway());
                        mRequest.add("housetype", conditionParameterBean.getHousetype());
                        mRequest.add("housedes", conditionParameterBean.getHousedes());
                        mRequest.add("houseingtype", conditionParameterBean.getType());
                        findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                        onRefresh();
                        // Here the popup is dismissed after the refresh starts; the other three
                        // popups dismiss before refreshing.
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only a RESULT_OK reply to the search request code is handled; any other result or
        // request code changes nothing.
        if(requestCode==Constants.SEARCH_REQUEST_CODE){
            if(resultCode==Activity.RESULT_OK){
                String title=data.getStringExtra("title");
                // An empty or missing title removes the title parameter from mRequest. A non-empty
                // title adds it, and it stays on the request for later refreshes and pages.
                if(TextUtils.isEmpty(title)){
                    mRequest.remove("title");
                }else{
                    mRequest.add("title",title);
                }
                mToolbarSearchTv.setVisibility(View.GONE);
                mToolbarSearchEt.setVisibility(View.VISIBLE);
                mToolbarSearchEt.setText(title);
                // The toolbar is left showing the searched text, and this flag keeps scrolling
                // from switching it back.
                mIsSearchRefresh=true;
                onRefresh();
            }
        }

    }

    private void showPopupWindow(TextView textView, View contentView, LinearLayout lltShowLine) {
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        // The opened label gets the raised, selected triangle icon. Its bounds must be set before
        // setCompoundDrawables, or the drawable is not drawn.
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // With no popup yet, a new one is created and anchored to mLine. Otherwise the existing
        // popup gets the new content and label through updateViews.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else
            mPopupWindow.updateViews(contentView, textView, mLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes an open popup and drops it, so the next filter
        // tap builds a new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes an open popup and consumes the key instead of leaving the screen. The popup
        // object is kept for reuse.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void showMsg(String msg) {
        // Only stops the spinner; the message is not shown and the list and loading view are left
        // as they are.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<SecondHouseBean> result) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        // The page count from each response is stored. onLoadMore compares mCurrentIndex against
        // it.
        mTotalPageCount = result.getPageCount();
        if (mIsRefresh)
            mDatas.clear();
        mDatas.addAll(result.getList());
        // A trailing null is added while pages remain; onLoadMore removes it before fetching. For
        // example, on page 1 of 3 with 10 items, mDatas holds 11 entries and the last is null.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String msg) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        // Any error empties the list and sets the page count to 0, even during a load-more, so no
        // further pages load until a refresh.
        mDatas.clear();
        mTotalPageCount = 0;
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        mRefreshLayout.setRefreshing(false);
        // On a load-more with no data the list is left as is. Only a refresh empties it.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPageCount = 0;
            mAdpSecondHandHouse.notifyDataSetChanged();
        }
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Filter, search and swipe all come here: page 1 with replace mode, keeping every other
        // parameter already on mRequest.
        mIsRefresh = true;
        mCurrentIndex = 1;
        initData();
    }

    private boolean mIsLoadingMore = false;

    private void onLoadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        // Runs only while pages remain. On the last page nothing is fetched, but mIsRefresh and
        // mIsLoadingMore are still set above.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            // Drops the trailing null placeholder added by setData. After removal the size equals
            // the removed item's old index: with 11 entries, index 10 is removed and
            // notifyItemRemoved(10) follows.
            mDatas.remove(mDatas.size() - 1);
            mAdpSecondHandHouse.notifyItemRemoved(mDatas.size());
            initData();
        }
    }
}
