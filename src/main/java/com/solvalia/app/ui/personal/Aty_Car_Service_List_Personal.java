/*
 * Shows a paged, filterable list of car-service posts and keeps one reusable POST request whose
 * parameters hold the current filters, search title and page. When the screen is built, initViews
 * asks for the filter options with getCondition; whichever way that request ends, the listener
 * calls initRequest, which builds the list request and loads page 1. The four filter popups, the
 * search result and pull-to-refresh all change keys on that shared request and then call
 * onRefresh. The scroll listener calls loadMore for later pages. The presenter reports back
 * through setData, onErr, onNoDatas or showMsg, and these keep a trailing null entry in mDatas as
 * the "more pages" footer.
 */
package com.solvalia.app.ui.personal;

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
import com.solvalia.app.adapter.Adp_Car_Service_List_Personal;
import com.solvalia.app.adapter.Adp_Condition_Type;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.personal.CarPresenter_Personal;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.personal.ICarView;
import com.solvalia.app.widget.CustomerPopupWindow;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车服务列表页-Activity
 */
public class Aty_Car_Service_List_Personal extends SimpleBaseAcitivity
        implements ICarView, SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Filled only by the condition callback; every popup reads just element 0, so an empty list
     * means the filters are not ready and the popup clicks do nothing.
     */
    private List<ConditionBean> mResultConditionList;
    /**
     * One list shared by all four popups: it is refilled each time a popup opens, and the open
     * popup's adapter and item-click handler both read from it.
     */
    private List<RegionBean> mConditionList;
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mCarServiceRv;
    /**
     * Items of every loaded page, plus a trailing null when setData sees more pages to come;
     * loadMore removes that null before asking for the next page.
     */
    private List<CarBean> mDatas;
    private Adp_Car_Service_List_Personal mAdpCarService;
    private LinearLayout mFirstConditionLlt;
    private TextView mFirstConditionTv;
    private LinearLayout mSecondConditionLlt;
    private TextView mSecondConditionTv;
    private LinearLayout mThirdConditionLlt;
    private TextView mThirdConditionTv;
    private LinearLayout mMoreConditionLlt;
    private TextView mMoreConditionTv;

    private Adp_Condition_Type mAdpFirst;
    private Adp_Condition_Type mAdpSecond;
    private Adp_Condition_Type mAdpThird;
    private Adp_Condition_Type mAdpFourth;
    /**
     * Only one popup exists at a time; onTouchEvent and onStop set this back to null, so the next
     * showPopupWindow call builds a new one.
     */
    private CustomerPopupWindow mPopupWindow;
    private Drawable mDrawable;

    private int mRentalType = 0;

    /**
     * 0：供给；2：需求
     */
    private int mMenuType;
    // 当前页码
    private int mCurrentIndex = 1;
    // 总页数
    private int mTotalPage;
    // 是否刷新
    private boolean mIsRefresh = true;
    // 搜索之后，是否刷新
    private boolean mIsSearchRefresh = false;
    private String mListUrl;
    private String mConditionUrl;
    /**
     * Stays null until createRequestIfNeeded runs; after that it keeps every filter key set on it
     * for the rest of the activity.
     */
    private Request<String> mRequest;
    private ImageView mScrollTopImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_service_list_personal;
    }

    /**
     * Runs the condition request before any view is looked up; its result ends in initRequest,
     * which starts the first list load.
     */
    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar("汽车服务列表页");
        setToolbarBlueBackground();

        mListUrl = ConstantUrl.GET_CAR_SERVICE_LIST_PERSONAL;

        mConditionList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mDatas = new ArrayList<>();

        getCondition();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_service_srl);
        // The spinner shows from the start and keeps going until a presenter callback turns it
        // off, so it covers the condition request as well as the first page.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mRefreshLayout.setOnRefreshListener(this);

        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);

        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);

        mCarServiceRv = (RecyclerView) findViewById(R.id.car_service_rv);
        mCarServiceRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpCarService = new Adp_Car_Service_List_Personal(this, mDatas);
        // 默认为供给（车辆租赁）
        mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
        mCarServiceRv.setAdapter(mAdpCarService);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv  = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt= (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
    }

    /**
     * Asks for the filter options for the user's saved city; BaseConditionModel reports the
     * outcome to listener, and each of its three outcomes goes on to initRequest.
     */
    private void getCondition() {
        mConditionUrl = ConstantUrl.GET_CAR_SERVICE_CONDITION_PERSONAL;
        Request<String> request = NoHttp.createStringRequest(mConditionUrl, RequestMethod.POST);
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        BaseConditionModel<ConditionBean> model;
        model = new BaseConditionModel<>();
        model.getCondition(this, listener, request, ConditionBean.class);
    }

    /**
     * Each outcome leads to initRequest, so a failed or empty condition response still loads the
     * list; in those cases mResultConditionList stays empty and the filter bars do nothing.
     */
    Lisenter<List<ConditionBean>> listener = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> list) {
            // Clears before adding, so a repeated success replaces the options and does not add to
            // them.
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            // The list is first loaded here, after the filter conditions arrive. onFailure and
            // onNodata load it as well, without any filter conditions.
            initRequest();
        }

        @Override
        public void onFailure(String err) {
            initRequest();
        }

        @Override
        public void onNodata(String msg) {
            initRequest();
        }
    };

    private void initRequest() {
        // mRequest is built once and reused for every page and refresh. Each filter key added by
        // the popups and the search title therefore stays in effect until it is overwritten or
        // removed. The request is created on first use, so onRefresh and search results that come
        // before the condition request finishes still have a request to add to.
        createRequestIfNeeded();
        getData();
    }

    /**
     * The city is added only when the request is created, so it is sent with every later page and
     * refresh without being added again.
     */
    private void createRequestIfNeeded() {
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(mListUrl, RequestMethod.POST);
            mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        }
    }

    /**
     * 是否在正在加载中
     */
    private boolean mIsLoadingMore = false;

    /**
     * Wires the search entry points, the scroll-driven toolbar swap, item and release navigation,
     * and the four filter popups. Each popup item click writes one key into mRequest and then
     * calls onRefresh.
     */
    @Override
    protected void initClicks() {
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // 第一次启动，搜索关键字为空
                intent.putExtra("search_title", "");
                intent.putExtra("search_type", 1);
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                intent.putExtra("search_type", 1);
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });


        // With no key listener the box cannot be typed into; it only shows the last search title
        // and opens the search page when tapped.
        mToolbarSearchEt.setKeyListener(null);


        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the list head and restores the toolbar to the state that
                // onScrolling sets when it sees item 1.
                mCarServiceRv.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });

        mCarServiceRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // Once a search result has arrived mIsSearchRefresh is true, and nothing here sets
                // it back, so scrolling stops switching the toolbar views from then on.
                if (!mIsSearchRefresh) {
                    // When the top visible item passes 4 (index 5 or more), the search box, the
                    // scroll-to-top button and the hidden title bar take over. Indexes 0, 2, 3 and
                    // 4 leave things as they are, so the views change back only when index 1 is
                    // reached.
                    if (firstVisibleItem > 4) {
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        mToolbarSearchTv.setVisibility(View.GONE);
                        hiddenTitleBar();
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == 1) {
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdpCarService.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_Service_List_Personal.this,
                        Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                // Passes the post id, plus a menu type taken from the row's view type: 0 for a
                // rent-out row and 2 for any other type.
                intent.putExtra("detail_id_ints", mDatas.get(position).getId());
                // 0=车辆租赁，2=车辆需求
                if (mAdpCarService.getItemViewType(position) == Constants.PERSONAL_CAR_SERVICE_RENT_OUT) {
                    mMenuType = 0;
                    intent.putExtra("menu_type", mMenuType);
                } else {
                    mMenuType = 2;
                    intent.putExtra("menu_type", mMenuType);
                }
                startActivity(intent);
            }
        });


        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_Service_List_Personal.this, Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_CAR_SERVICE);
                startActivity(intent);
            }
        });


        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mResultConditionList is filled just before initRequest creates mRequest, so once
                // it is non-empty the mRequest.set calls below have a request to write to.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Fills the shared list from the district section of the first condition entry;
                // the adapter built next holds this same list.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict().getDistrict());
                mAdpFirst = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpFirst);
                mAdpFirst.notifyDataSetChanged();

                // 显示popupWindow
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);

                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String regiArea = mConditionList.get(position).getKey();
                        // set replaces any earlier regiArea value. The chosen key is sent even
                        // when it is "不限"; in that case only the label goes back to "区域".
                        mRequest.set("regiArea", regiArea);
                        mAdpFirst.selectedItem(position, R.color.color_2894FF);
                        mPopupWindow.dismiss();

                       if ("不限".equals(regiArea)) {
                            mFirstConditionTv.setText("区域");
                        } else {
                            mFirstConditionTv.setText(regiArea);
                        }
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Refreshing resets the page to 1 and clears the list, so the new filter
                        // applies from the first page.
                        onRefresh();
                    }
                });
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());

                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                mAdpSecond = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpSecond);


                // 显示popupWindow
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);

                // The row layout follows the position, not the key: position 1 switches the list
                // to rent-out rows, and every other position, 0 included, switches it to demand
                // rows.
                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // 供给（车辆租赁）
                        if (position == 1) {
                            mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
                        } else {
                            // 需求（车辆需求）
                            mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_BEG_RENT);
                        }

                        String supplyDemand = mConditionList.get(position).getKey();
                        mRequest.set("supplyDemand", supplyDemand);
                        mAdpSecond.selectedItem(position, R.color.color_2894FF);
                        mPopupWindow.dismiss();

                        // The label always shows the key itself; unlike the other popups, "不限" has
                        // no default caption here.
                        mSecondConditionTv.setText(supplyDemand);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });


        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getType().getType());
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);

                mAdpThird = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpThird);

                // 显示popupWindow
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);

                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getKey();
                        // Filters by service type; a "不限" choice still sends the key, and only the
                        // label returns to "服务类型".
                        mRequest.set("type", type);
                        mAdpThird.selectedItem(position, R.color.color_2894FF);
                        mPopupWindow.dismiss();

                        if ("不限".equals(type)) {
                            mThirdConditionTv.setText("服务类型");
                        } else {
                            mThirdConditionTv.setText(type);
                        }
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });


        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getServiceDistrict().getServiceDistrict());
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);

                mAdpFourth = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpFourth);


                // 显示popupWindow
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);

                mAdpFourth.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String regiArea = mConditionList.get(position).getKey();
                        // The service-area choice goes under the serviceAreaid key, apart from the
                        // regiArea key that the first popup sets.
                        mRequest.set("serviceAreaid", regiArea);
                        mAdpFourth.selectedItem(position, R.color.color_2894FF);
                        mPopupWindow.dismiss();

                        if ("不限".equals(regiArea)) {
                            mMoreConditionTv.setText("服务区域");
                        } else {
                            mMoreConditionTv.setText(regiArea);
                        }
                        mMoreConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, but only a successful search result changes the list.
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // 搜索页完成时的回调
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // An empty or missing title removes the title filter below, so returning from search
            // with no text clears an earlier keyword search.
            String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // The search result can arrive before the condition request finishes, so the request
            // may still need to be created here.
            createRequestIfNeeded();
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }
            // Marks the search mode that turns off the scroll-driven toolbar swap, then reloads
            // from page 1 with the new title.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * Highlights the tapped label with an up arrow and shows contentView below the tapped bar. An
     * already open popup is dismissed and given the new content, anchor and label through
     * updateViews instead of being rebuilt.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null,null, mDrawable, null);

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // 关闭
            mPopupWindow.dismiss();
            // 在进行更新
            mPopupWindow.updateViews(contentView, linearLayout, textView);
        } else {
            // A new popup is built when none exists or the last one has closed, and it opens
            // straight under the bar with no offset.
            mPopupWindow = new CustomerPopupWindow(this, contentView, textView);

            // 指定显示Popupwindow的指定锚点view控件
            mPopupWindow.showAsDropDown(linearLayout,0,0);
        }
    }

    /**
     * Touches that reach the activity itself close the popup and drop it, so the next filter tap
     * creates a new one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The popup is closed and released when the activity stops, so it is not kept open while the
     * screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }

    }

    /**
     * Back first closes an open popup and reports the key as handled; only when no popup is
     * showing does the default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // 拦截BACK键
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {

            mPopupWindow.dismiss();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * The message is not shown; this only stops the refresh spinner.
     */
    @Override
    public void showMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Adds one page of results. A refresh replaces the list and a load-more appends to it, and a
     * null footer is added while pages remain. Example: page 1 of 3 with 10 items leaves 11
     * entries, the last being null; on page 3 of 3 no null is added.
     */
    @Override
    public void setData(ResultAPI<CarBean> resultApi) {
        // 隐藏loading_view
        findViewById(R.id.loading_view).setVisibility(View.GONE);

        // 获取返回总页数
        mTotalPage = resultApi.getPageCount();

        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultApi.getList());
        // The footer rule compares the page just fetched with the server's page count, so a count
        // of 0 or 1 never adds a footer.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }

        mAdpCarService.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);

        mIsLoadingMore = false;
    }

    /**
     * Clears the list whether the failed call was a refresh or a load-more, and setting mTotalPage
     * to 0 stops loadMore until a later setData sets a new page count.
     */
    @Override
    public void onErr(String err) {
        mRefreshLayout.setRefreshing(false);
        // 隐藏loading_view
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mDatas.clear();
        mTotalPage = 0;
        mAdpCarService.notifyDataSetChanged();

        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        mRefreshLayout.setRefreshing(false);

        // Only a refresh that finds nothing empties the list; an empty load-more keeps the rows
        // already shown, without the footer that loadMore removed.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPage = 0;
            mAdpCarService.notifyDataSetChanged();
        }
        // 隐藏loading_view
        findViewById(R.id.loading_view).setVisibility(View.GONE);

        mIsLoadingMore = false;
    }

    /**
     * Page 1 with mIsRefresh set makes setData replace the list instead of appending to it; every
     * filter and search change comes through here.
     */
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;

        getData();
    }

    /**
     * 提取公共方法
     * 获取列表数据
     */
    private void getData() {
        // Remove-then-add keeps exactly one currentIndex value on the reused request, whatever
        // page was sent before.
        createRequestIfNeeded();
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        // A new presenter is built for each call around the same mRequest, so the current filters,
        // title and page all go out together.
        CarPresenter_Personal mCarPresenter = new CarPresenter_Personal(this, mRequest);
        mCarPresenter.getSecondCarList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Marks the next setData as an append; mIsLoadingMore is cleared again by setData, onErr
        // and onNoDatas.
        mIsRefresh = false;
        mIsLoadingMore = true;

        // Fetches only while pages remain. Example: with 3 pages and 11 entries (10 rows plus the
        // null footer), the page becomes 2, index 10 is removed and notifyItemRemoved(10) is sent,
        // because the new size equals the removed index.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // 删除末尾的空对象
            mDatas.remove(mDatas.size() - 1);
            // 通知末尾项已移除
            mAdpCarService.notifyItemRemoved(mDatas.size());

            getData();
        }
    }
}
