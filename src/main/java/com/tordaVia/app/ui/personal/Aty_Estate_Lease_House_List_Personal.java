/*
 * Shows a paged, filterable list of rental housing listings for the personal side. initViews calls
 * getCondition, which creates the list request and starts a separate request for filter options.
 * Each of the three condition callbacks then calls initData to load page 1 through a new
 * SecondHousePresenter, which answers through setData, onErr, onNoDatas or showMsg. Filter popups,
 * search results and pull-to-refresh all write parameters into the one shared mRequest and call
 * onRefresh, while scrolling to the end calls onLoadMore for the next page. mRequest only exists
 * after getCondition, so that call has to come before any load.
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
 * 房产 出租列表 房产 对象  页面 个人端
 */
public class Aty_Estate_Lease_House_List_Personal extends SimpleBaseAcitivity implements ISecondHouseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Recreated on every initData call around the shared mRequest, so each load goes through a new
     * presenter instance.
     */
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    private TextView mToolbarSearchTv, mToolbarReleaseTv;
    private EditText mToolbarSearchEt;
    /**
     * One-based page number sent as currentIndex; onRefresh resets it to 1 and onLoadMore advances
     * it only while it is below mTotalPageCount.
     */
    private int mCurrentIndex = 1;            //  当前要加载的是第几页
    /**
     * Read by setData and onNoDatas to decide whether the incoming page replaces mDatas or is
     * appended to it.
     */
    private boolean mIsRefresh = true;            //  当前操作是否是刷新操作
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mSecondHandHouseRv;       //  页面加载列表
    private Adp_Second_Hand_House mAdpSecondHandHouse;  //二手房列表Adapter
    /**
     * Backing list of the result adapter; while more pages remain, its last element is a null
     * placeholder added by setData and removed again by onLoadMore.
     */
    private List<SecondHouseBean> mDatas;  //二手房列表数据集合
    /**
     * Filter options from the condition request; only element 0 is read, and while the list is
     * empty every filter bar click returns without opening a popup.
     */
    private List<ConditionBean> mResultConditionList;  //二手房列表筛选条件返回集合

    /**
     * One list shared by all four filter adapters; each bar click clears and refills it, so it
     * only holds the options of the popup opened last.
     */
    private List<RegionBean> mConditionList;  //二手房列表筛选条件集合
    private ImageView mScrollTopImg;                 // 滚动到顶部
    //筛选条件
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;//区域、出租出售、租金、更多
    private Adp_Condition_Type mAdpFirst, mAdpSecond, mAdpThird;
    private Adp_Condition_Query_More_House mAdpMore;
    private CustomerConditionPopup mPopupWindow;
    private Drawable mDrawable;
    /**
     * Page count from the last successful response; onErr and an empty refresh reset it to 0,
     * which stops onLoadMore from advancing.
     */
    private int mTotalPageCount;//  总页数
    /**
     * Sent as supplyDemand on every load; the second filter popup overwrites it with the chosen
     * key.
     */
    private String mSupplyDemand = "出租";  //出售  出租
    /**
     * Set once a search result is applied; while true, onScrolling leaves the toolbar search views
     * and the scroll-to-top button as they are. Nothing in this class sets it back to false.
     */
    private boolean mIsSearchRefresh = false;//是否是搜索加载列表
    /**
     * List request whose parameters build up across filters and searches; created in getCondition
     * and reused by every later load.
     */
    private Request<String> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_personal;
    }

    private void initData() {
        // Parameters are written before the presenter is built, so the request it receives already
        // carries the page, the city and the rent or sale choice.
        mRequest.set("currentIndex", mCurrentIndex);
        mRequest.set("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("supplyDemand",mSupplyDemand);
        mPresenter = new SecondHousePresenter(this,mRequest);
        mPresenter.getDatas();

    }


    /**
     * Has to run before initData, because this is where mRequest is created and initData only
     * fills it.
     */
    private void getCondition() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_PERSONAL, RequestMethod.POST);
        // Separate request for the filter options of the current city; its result arrives through
        // lisenter.
        Request<String> mRequestCondition = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_CONDITION_PERSONAL, RequestMethod.POST);
        mRequestCondition.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        ConditionModel conditionModel = new ConditionModel();
        conditionModel.getCondition(this, lisenter, mRequestCondition);
    }

    /**
     * 筛选条件获取完毕接口回调
     */
    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> result) {
            // Copies into the existing list rather than replacing it, so the click handlers keep
            // reading the same list object.
            mResultConditionList.clear();
            mResultConditionList.addAll(result);
            initData();
        }

        @Override
        public void onFailure(String err) {
            // The list still loads without filter options; mResultConditionList then stays empty
            // and the filter bars open nothing.
            initData();
        }

        @Override
        public void onNodata(String msg) {
            initData();
        }
    };

    @Override
    protected void initViews() {
        // The lists are created before getCondition is called, so the condition callback and the
        // adapters have lists to fill.
        mDatas = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();

        setTopTitleBar("房屋租赁列表页");

        // Starts the asynchronous chain: filter options first, then page 1 of the list from the
        // condition callback.
        getCondition();  //获取筛选条件
        setToolbarBlueBackground();
        showBack();
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);

        mLine = findViewById(R.id.popup_show_line);
        //SwipeRefreshLayout下拉刷新 进度圈颜色
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.estate_list_swiperefreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        // The spinner shows from the start and is stopped by whichever view callback answers the
        // first load.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);

        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);

        mSecondHandHouseRv = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mSecondHandHouseRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpSecondHandHouse = new Adp_Second_Hand_House(this, mDatas, Constants.PERSONAL_LEASE_HOUSE);
        // View type 3 goes with the default rental choice; the second filter switches between
        // types 3 and 1.
        mAdpSecondHandHouse.selectViewType(3);
        mSecondHandHouseRv.setAdapter(mAdpSecondHandHouse);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        // These labels match the default mSupplyDemand value and the rent filter.
        mSecondConditionTv.setText("出租");
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mThirdConditionTv.setText("租金");
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        initAdapter();
    }

    /**
     * 初始化 Adapter
     */
    private void initAdapter() {
        // All four adapters wrap the same mConditionList, so refilling it changes what every one
        // of them shows.
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpSecond = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_House(this, mConditionList);
    }

    @Override
    protected void initClicks() {
        //发布
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens release selection with the personal lease type as menu_type.
                Intent intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_LEASE_HOUSE);
                startActivity(intent);
            }
        });
        //搜索
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, Aty_Search.class);
                mIntent.putExtra("search_title", "");
                // The chosen text comes back through onActivityResult under the same request code.
                startActivityForResult(mIntent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, Aty_Search.class);
                // The current search text is passed on so the search screen can start from it.
                mIntent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(mIntent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        //不允许EditText输入文字
        mToolbarSearchEt.setKeyListener(null);
        /**
         * 回到顶部
         */
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumping to the top also undoes what onScrolling set up for positions beyond 4.
                mSecondHandHouseRv.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });
        /*
        * 加载更多
        * */
        mSecondHandHouseRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The page number supplied by the listener is not used; onLoadMore works from
                // mCurrentIndex.
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                if (mIsSearchRefresh) {
                    return;
                }
                // Two thresholds: above 4 the compact search field and the scroll-to-top button
                // appear, and exactly 1 restores the normal toolbar. Positions 0 and 2 to 4 change
                // nothing, so scrolling back from 6 to 3 keeps the compact field until position 1
                // is reached.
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
        });
        //二手房的Item点击事件
        mAdpSecondHandHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {

                Intent intent;
                // View type 1 is the want-to-rent layout set by the second filter and opens its
                // own detail screen; any other type opens the lease detail.
                switch (mAdpSecondHandHouse.getItemViewType(position)) {
                    case 1:
                        intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                        break;
                    default:
                        intent = new Intent(Aty_Estate_Lease_House_List_Personal.this, Aty_Estate_Lease_House_Details_Personal.class);
                        break;
                }
                // The position indexes mDatas directly, so adapter rows must line up one to one
                // with that list.
                intent.putExtra("detail_id_ints", mDatas.get(position).getId());
                // queryName carries the label currently shown on the rent or sale bar.
                intent.putExtra("queryName", mSecondConditionTv.getText());
                startActivity(intent);
            }
        });
        //筛选条件区域选择时间
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupWindowView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popup_condition_rv);
                // Without loaded filter options no popup opens, though the view has already been
                // inflated.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // showPopupWindow either creates the popup or swaps this content into the existing
                // one.
                showPopupWindow(mFirstConditionTv, popupWindowView,mFirstConditionLlt);

                //设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // The first bar lists districts.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict().getDistrict());
                mAdpFirst.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpFirst);
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Position 0 clears the area filter with an empty regiArea, and any other
                        // row sends its own key.
                        if (position == 0) {
                            mRequest.set("regiArea","");
                        } else {
                            mRequest.set("regiArea", mConditionList.get(position).getKey());
                        }
                        mAdpFirst.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // A key of 不限 puts the bar back to its default label 区域.
                        if ("不限".equals(mConditionList.get(position).getKey())) {
                            mFirstConditionTv.setText("区域");
                        } else {
                            mFirstConditionTv.setText(mConditionList.get(position).getKey());
                        }
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Every selection reloads from page 1 with the updated request.
                        onRefresh();
                    }
                });


            }
        });
        //筛选条件-- 出售 出租
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupWindowView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                showPopupWindow(mSecondConditionTv, popupWindowView,mSecondConditionLlt);
                //设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // The second bar lists the rent and sale choices.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                mAdpSecond.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpSecond);
                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The key goes into mSupplyDemand, and initData copies it into the request
                        // during the refresh below.
                        mSupplyDemand = mConditionList.get(position).getKey();
                        mAdpSecond.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        mSecondConditionTv.setText(mSupplyDemand);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Row 0 uses item layout 3 and every other row layout 1, which also
                        // decides which detail screen an item click opens.
                        if (position == 0) {
                            mAdpSecondHandHouse.selectViewType(3);
                        } else {
                            mAdpSecondHandHouse.selectViewType(1);
                        }
                        onRefresh();
                    }
                });
            }
        });
        //筛选条件-租金
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupWindowView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                showPopupWindow(mThirdConditionTv, popupWindowView,mThirdConditionLlt);
                //设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPrice());
                mAdpThird.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpThird);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        if (position == 0) {
                            // The price sent depends on the row: row 0 sends 不限, row 1 the fixed
                            // range 0-50, and later rows the part of the key before the first &,
                            // so a key "A&B" sends "A" while the bar shows "AB".
                            mRequest.add("price","不限");
                        } else if (position == 1) {
                            mRequest.add("price","0-50");
                        } else {
                            mRequest.add("price",mConditionList.get(position).getKey().split("&")[0]);
                        }
                        mAdpThird.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // The bar label is the key with every & removed; 不限 restores the default
                        // 租金 label.
                        if ("不限".equals(mConditionList.get(position).getKey().replace("&", ""))) {
                            mThirdConditionTv.setText("租金");
                        } else {
                            mThirdConditionTv.setText(mConditionList.get(position).getKey().replace("&", ""));
                        }
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
        //筛选条件-更多
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupWindowView = LayoutInflater.from(Aty_Estate_Lease_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popup_condition_rv);
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                showPopupWindow(mMoreConditionTv, popupWindowView,mMoreConditionLlt);
                //设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Lease_House_List_Personal.this));
                mConditionList.clear();
                // The more options come from a list held directly on the condition bean, not
                // through a nested getter as on the other bars.
                mConditionList.addAll(mResultConditionList.get(0).getMore());
                mAdpMore.selectViewType(3);
                mAdpMore.setParentView(mMoreConditionLlt);
                mAdpMore.notifyDataSetChanged();
                recyclerView.setAdapter(mAdpMore);
                // Choices come back as one parameter bean through this callback rather than
                // through an item click.
                mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_House.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean parameterBean) {
                        mRequest.add("rentway", parameterBean.getRentway());
                        mRequest.add("type", parameterBean.getType());
                        mRequest.add("housedes", parameterBean.getHousedes());
                        // housetype from the bean is sent under the name houseingtype.
                        mRequest.add("houseingtype", parameterBean.getHousetype());
                        onRefresh();
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }


    /***************************
     * 监听 EditText 跳转回调方法
     *****************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result before checking for the search request code.
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The chosen text arrives under title; it is added to the list request and shown in
            // the compact search field.
            String searchStr = data.getStringExtra("title");
            mRequest.add("title",searchStr);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(searchStr);
            // From here on, onScrolling no longer toggles the toolbar views.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void showPopupWindow(TextView textView, View popupWindowView,LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first; the up arrow marks the open bar.
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // A single popup is reused: it is created and shown under mLine the first time, and later
        // calls only update its content and bar. onTouchEvent and onDestroy set it to null, so the
        // next click after them creates a new one.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(popupWindowView, textView,this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(popupWindowView, textView, mLine);
        }
    }

    /**
     * 如果存在PopupWindow,点击其他地方则消失
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dropping the reference means the next filter click builds a new popup instead of
        // updating this one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing so it does not stay attached once the activity is
        // destroyed.
        if (mPopupWindow != null) { //如果对话框开启则将其关闭
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes an open popup and is consumed; the reference is kept, so the next bar click
        // updates that popup instead of creating one.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void showMsg(String msg) {
        // Only stops the spinner; the list contents stay as they were.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<SecondHouseBean> datas) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mTotalPageCount = datas.getPageCount();
        // A refresh replaces the list, and a load-more appends to it.
        if (mIsRefresh)
            mDatas.clear();
        mDatas.addAll(datas.getList());
        // Null footer example: with 3 pages, a null follows the rows after pages 1 and 2, and
        // after page 3 none is added because 3 < 3 is false.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {

        mRefreshLayout.setRefreshing(false);
        // Any error clears the list, including a failed load-more, and the zero page count blocks
        // further paging.
        mDatas.clear();
        mTotalPageCount = 0;
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        mRefreshLayout.setRefreshing(false);
        // An empty load-more keeps the rows already shown, while an empty refresh clears them.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPageCount = 0;
            mAdpSecondHandHouse.notifyDataSetChanged();
        }
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads with whatever filters mRequest already holds.
        mIsRefresh = true;
        mCurrentIndex = 1;
        initData();
    }

    /**
     * Set by onLoadMore and cleared again by setData, onErr and onNoDatas.
     */
    private boolean mIsLoadingMore = false; // 是否 正在加载更多

    // 加载更多
    private void onLoadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        // Only advances while pages remain; with mCurrentIndex 2 and 3 pages it requests page 3.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            // Removes the null footer before requesting the next page; this relies on the footer
            // being last, which setData ensures whenever mCurrentIndex < mTotalPageCount.
            mDatas.remove(mDatas.size() - 1);
            // After the removal, mDatas.size() equals the index the footer had.
            mAdpSecondHandHouse.notifyItemRemoved(mDatas.size());
            initData();
        }

    }


}
