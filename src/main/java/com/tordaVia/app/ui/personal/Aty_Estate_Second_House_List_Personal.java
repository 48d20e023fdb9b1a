/*
 * Shows a pull-to-refresh, paged list of personal second-hand house listings that can be filtered
 * and searched. initViews first fetches the filter options through ConditionModel. When they
 * arrive, the list request is built and sent through a new SecondHousePresenter, which reports
 * back through setData, onErr or onNoDatas. One shared list request object gathers every filter,
 * search title and page parameter, so each filter pick only updates its keys and calls onRefresh.
 * Paging works by adding a null footer entry while more pages remain and removing it before the
 * next page is requested.
 */
package com.tordaVia.app.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Condition_Query_More_House;
import com.tordaVia.app.adapter.Adp_Condition_Type;
import com.tordaVia.app.adapter.Adp_Second_Hand_House;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.bean.condition.ConditionBean;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.ConditionModel;
import com.tordaVia.app.presenter.personal.HousePresenterProtocol;
import com.tordaVia.app.presenter.personal.SecondHousePresenter;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Select;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.personal.ISecondHouseView;
import com.tordaVia.app.widget.CustomerConditionPopup;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房标签进入列表页
 */
public class Aty_Estate_Second_House_List_Personal extends SimpleBaseAcitivity implements
        ISecondHouseView, SwipeRefreshLayout.OnRefreshListener {

    private TextView mToolbarSearchTv;
    private TextView mToolbarReleaseTv;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mScrollTopImg;
    private CustomerConditionPopup mPopupWindow;
    private EditText mToolbarSearchEt;
    private Drawable mDrawable;
    private RecyclerView mSecondHandHouseRv;
    private Adp_Second_Hand_House mAdpSecondHandHouse;
    /**
     * Rows backing the list adapter; when more pages remain its last entry is a null placeholder,
     * which onLoadMore removes before requesting the next page.
     */
    private List<SecondHouseBean> mDatas;
    private LinearLayout mFirstConditionLlt;
    private TextView mFirstConditionTv;
    private LinearLayout mSecondConditionLlt;
    private TextView mSecondConditionTv;
    private LinearLayout mThirdConditionLlt;
    private TextView mThirdConditionTv;
    private LinearLayout mMoreConditionLlt;
    private TextView mMoreConditionTv;
    /**
     * Replaced by a new presenter on every initData call, each built on the same mRequest.
     */
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    /**
     * One list shared by all four filter adapters; each filter click clears and refills it, so
     * only the adapter of the open popup matches its contents.
     */
    private List<RegionBean> mConditionList;
    private Adp_Condition_Type mAdpFirst;
    private Adp_Condition_Type mAdpSecond;
    private Adp_Condition_Type mAdpThird;
    private Adp_Condition_Query_More_House mAdpMore;
    /**
     * Filter options returned by the condition request; only element 0 is read, and every filter
     * click returns early while it is empty.
     */
    private List<ConditionBean> mResultConditionList;
    /**
     * List request created in getCondition and reused for every page, refresh and filter change;
     * keys are written with set, so each keeps its latest value across requests.
     */
    private Request<String> mRequest;
    /**
     * One-based page number sent as currentIndex; onRefresh resets it to 1 and onLoadMore raises
     * it.
     */
    private int mCurrentIndex = 1;
    private String mSupplyDemand = "出售";//供求关系默认为"出售"
    /**
     * True when the next response should replace the rows, false when it should be appended after
     * a load-more.
     */
    private boolean mIsRefresh = true;
    /**
     * Set after returning from the search page; while true, scrolling no longer switches between
     * the two toolbar search views.
     */
    private boolean mIsSearchRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_personal;
    }

    /**
     * Writes the page, the user's current city and the supply/demand value into mRequest, then
     * starts a fetch; results arrive in setData, onErr or onNoDatas. mRequest must already exist,
     * which getCondition ensures.
     */
    private void initData() {
        mRequest.set("currentIndex", mCurrentIndex);
        mRequest.set("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("supplyDemand", mSupplyDemand);
        mPresenter = new SecondHousePresenter(this, mRequest);
        mPresenter.getDatas();
    }

    /**
     * Callback for the filter-option request; the first list fetch only starts after options
     * arrive, and both the failure and the no-data branches do nothing, so no list request is sent
     * in those cases.
     */
    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> list) {
            // Clear before adding so that a repeated success replaces the options rather than
            // duplicating them.
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            initData();
        }

        @Override
        public void onFailure(String err) {
        }

        @Override
        public void onNodata(String msg) {
        }
    };

    /**
     * Creates the list request before anything else can read it, then asks ConditionModel for the
     * filter options; the list itself is fetched later from lisenter.onSuccess.
     */
    private void getCondition() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_LIST_PERSONAL, RequestMethod.POST);
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_CONDITION_PERSONAL, RequestMethod.POST);
        // The condition request uses the user's current city, as does the list request in initData.
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        ConditionModel conditionModel = new ConditionModel();
        conditionModel.getCondition(this, lisenter, request);
    }

    /**
     * Creates the lists before getCondition and the adapters use them, starts the option request,
     * binds views and builds the filter adapters.
     */
    @Override
    protected void initViews() {
        mDatas = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        //设置title
        setTopTitleBar("二手房列表页");
        getCondition();
        setToolbarBlueBackground();
        showBack();
        //TOP_Toolbar
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.estate_list_swiperefreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until one of the presenter callbacks turns it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
        mLine = findViewById(R.id.popup_show_line);

        mSecondHandHouseRv = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mSecondHandHouseRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpSecondHandHouse = new Adp_Second_Hand_House(this, mDatas, Constants.PERSONAL_SECOND_HOUSE);
        // Rows start in the sale layout, matching the default supply/demand value.
        mAdpSecondHandHouse.selectViewType(Constants.SELL);
        mSecondHandHouseRv.setAdapter(mAdpSecondHandHouse);
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
        initAdapter();
    }

    /**
     * All four filter adapters wrap the same mConditionList, so changing that list affects each of
     * them.
     */
    private void initAdapter() {
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpSecond = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_House(this, mConditionList);

    }

    @Override
    protected void initClicks() {
        //发布页
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the release picker for personal second-hand listings.
                Intent intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_HOUSE);
                startActivity(intent);
            }
        });
        //搜索页 title_bar上的搜索
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plain toolbar search opens the search page with an empty title; the result
                // returns in onActivityResult.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        //下滑后出现的toolbar上的搜索
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Aty_Search.class);
                // The search field opens the same page, prefilled with its current text.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the field cannot be typed into, so a tap only opens the search
        // page.
        mToolbarSearchEt.setKeyListener(null);
        //返回顶部按钮
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first row and restores the plain toolbar.
                mSecondHandHouseRv.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });
        //滑动加载以及监听
        mSecondHandHouseRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The scroll listener decides when to call this; the page number passed to it is
                // ignored in favour of mCurrentIndex.
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItemPosition) {
                if (!mIsSearchRefresh) {//如果是搜索页面返回那么即使下滑也不会使得转换为search_toolbar状态
                    // Past row 4 the search field and the back-to-top button appear; the layout
                    // only switches back when row 1 is first visible, so rows 0 and 2 to 4 leave
                    // the current state as it is.
                    if (firstVisibleItemPosition > 4) {
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        mToolbarSearchTv.setVisibility(View.GONE);
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItemPosition == 1) {
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });
        //点击单条之后跳至详情页
        mAdpSecondHandHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int pos) {
                //出售
                Intent intent;
                // View type 1 opens the want-to-buy detail page; any other type opens the sale
                // detail page.
                if (mAdpSecondHandHouse.getItemViewType(pos) != 1) {
                    intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Estate_Second_House_Details_Personal.class);
                } else {//求购
                    intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                }
                // pos indexes mDatas directly, since the adapter shows the rows of that same list.
                intent.putExtra("detail_id_ints", mDatas.get(pos).getId());
                // Passes the supply/demand filter label as its current text, whatever it was last
                // set to.
                intent.putExtra("queryName", mSecondConditionTv.getText());//供求关系，"出售"/"求购"
                startActivity(intent);
            }
        });
        //在列表页面的第一个筛选器，地区
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Region filter: the options come from the district list of the first condition
                // result.
                if (mResultConditionList.isEmpty()) return;
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Refill the shared list before attaching the adapter so the popup shows region
                // options.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict().getDistrict());
                mAdpFirst.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpFirst);
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int pos) {
                        // Row 0 clears the area filter by sending an empty value; other rows send
                        // their key.
                        if (pos == 0) {
                            mRequest.set("regiArea", "");
                        } else {
                            mRequest.set("regiArea", mConditionList.get(pos).getKey());
                        }
                        mAdpFirst.selectedItem(pos, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // A key of "不限" puts back the default label "区域"; any other key is shown
                        // as the label.
                        if ("不限".equals(mConditionList.get(pos).getKey())) {
                            mFirstConditionTv.setText("区域");
                        } else {
                            mFirstConditionTv.setText(mConditionList.get(pos).getKey());
                        }
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
        //在列表页面的第二个筛选器
        //二手房	出售/求购
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                View contentView = LayoutInflater.
                        from(Aty_Estate_Second_House_List_Personal.this).
                        inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView)
                        contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Supply/demand filter: rows come from the supplyDemand options.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                mAdpSecond.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpSecond);
                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int pos) {
                        // The chosen key is kept in mSupplyDemand, not written to mRequest
                        // directly; initData sends it on the refresh below.
                        mSupplyDemand = mConditionList.get(pos).getKey();
                        mAdpSecond.selectedItem(pos, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        mSecondConditionTv.setText(mSupplyDemand);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Row 0 switches the rows to the sale layout and any other row to the
                        // want-to-buy layout, so the option order must put the sale option first.
                        if (pos == 0) {//二手房列表信息的样式根据出售/求购切换
                            mAdpSecondHandHouse.selectViewType(Constants.SELL);
                        } else {
                            mAdpSecondHandHouse.selectViewType(Constants.WANTED_BUY);
                        }
                        onRefresh();
                    }
                });
            }
        });
        //价格
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Price filter: rows come from the price options.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPrice());
                mAdpThird.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpThird);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int pos) {
                        // Rows 0 and 1 send fixed values; other rows send the part of the key
                        // before the first "&", so a key like "a&b" sends "a".
                        if (pos == 0) {
                            mRequest.set("price", "不限");
                        } else if (pos == 1) {
                            mRequest.set("price", "0-50");
                        } else {
                            mRequest.set("price", mConditionList.get(pos).getKey().split("&")[0]);
                        }
                        mAdpThird.selectedItem(pos, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // The label drops every "&", so the same "a&b" key shows as "ab", and a
                        // key that reads "不限" once stripped puts back the default "总价".
                        if ("不限".equals(mConditionList.get(pos).getKey().replace("&", ""))) {
                            mThirdConditionTv.setText("总价");
                        } else {
                            mThirdConditionTv.setText(mConditionList.get(pos).getKey().replace("&", ""));
                        }
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
        //更多
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // More filter: rows come from the more options, and this adapter collects several
                // values at once through its callback.
                mConditionList.addAll(mResultConditionList.get(0).getMore());
                mAdpMore.selectViewType(3);
                mAdpMore.setParentView(mMoreConditionLlt);
                mAdpMore.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpMore);
                mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_House.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        // Writes six filter keys together from the collected bean and then
                        // refreshes from page 1.
                        mRequest.set("special", bean.getSpecial());
                        mRequest.set("area", bean.getArea());
                        mRequest.set("houseage", bean.getHouseage());
                        mRequest.set("choosetype", bean.getChoosetype());
                        mRequest.set("housedes", bean.getHousedes());
                        mRequest.set("houseType", bean.getHousetype());
                        onRefresh();
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only a confirmed search result is used; the title is kept in mRequest, so later
        // refreshes, filters and pages keep searching for it.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mRequest.set("title", title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // Pins the toolbar in search mode, since onScrolling skips its switching while this is
            // true.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * Highlights the tapped filter label with the up-arrow icon, then shows the popup anchored at
     * mLine.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // The first call creates and shows the popup; later calls swap new content into the
        // existing one until onTouchEvent drops it.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, textView, mLine);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the activity closes the popup and drops it, so the next filter click builds a
        // new one.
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
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup and consumes the key; the instance is kept for reuse.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 分页加载
     */
    private int mTotalPageCount;
    /**
     * Set by onLoadMore and cleared by each presenter callback.
     */
    private boolean mIsLoadingMore = false;

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(ResultAPI<SecondHouseBean> list) {
        // Any response ends both the pull spinner and the first-load overlay.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mTotalPageCount = list.getPageCount();
        // A refresh replaces the rows; a load-more appends to them, its old null footer having
        // been removed in onLoadMore.
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(list.getList());
        // The null footer is added only while pages remain: with a page count of 3 it follows
        // pages 1 and 2 but not page 3.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {
        // An error empties the list and the page count even during a load-more, so no further
        // pages are requested until a refresh.
        mTotalPageCount = 0;
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        // With no data, only a refresh empties the list; a load-more keeps the rows already shown.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPageCount = 0;
            mAdpSecondHandHouse.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 and refetches with whatever filters and search title mRequest already
        // holds.
        mIsRefresh = true;
        mCurrentIndex = 1;
        initData();
    }

    public void onLoadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        // Only acts while pages remain; otherwise no request is sent and the flags just set stay
        // as they are.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            // Removes the null footer that setData added, so the next page's rows follow the real
            // last row.
            mDatas.remove(mDatas.size() - 1);
            mAdpSecondHandHouse.notifyItemRemoved(mDatas.size());
            initData();
        }
    }


}
