/*
 * Shows a paged, filterable list of personal car-service posts fetched from the server. On start
 * it posts the user's city to a condition endpoint, and once the filter options arrive it builds
 * one shared list request and loads page 1. Four filter bars each open a popup of options taken
 * from the first condition result; picking one replaces a parameter on the shared request and
 * reloads from page 1. Pull-to-refresh and a search title returned from the search screen reload
 * the same way. The scroll listener's load-more callback advances the page, and the presenter
 * reports back through setData, onErr or onNoDatas.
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
import com.tordaVia.app.adapter.Adp_Car_Service_List_Personal;
import com.tordaVia.app.adapter.Adp_Condition_Type;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.ConditionBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.personal.CarPresenter_Personal;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Select;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.personal.ICarView;
import com.tordaVia.app.widget.CustomerPopupWindow;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 汽车服务列表页
 */

public class Aty_Car_Service_List_Personal extends SimpleBaseAcitivity implements ICarView, SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv;
    private LinearLayout mFirstConditionLlt;
    private TextView mFirstConditionTv;
    private LinearLayout mSecondConditionLlt;
    private TextView mSecondConditionTv;
    private LinearLayout mThirdConditionLlt;
    private TextView mThirdConditionTv;
    private LinearLayout mMoreConditionLlt;
    private TextView mMoreConditionTv;
    /**
     * mDatas is the adapter's backing list. While more pages remain, its last element is a null
     * placeholder that loadMore removes before it requests the next page.
     */
    private RecyclerView mCarServiceRv;
    private Adp_Car_Service_List_Personal mAdpCarService;
    private List<CarBean> mDatas;
    private Drawable mDrawable;
    /**
     * Shared by all four filter popups. Each popup clears it and refills it, so the item-click
     * handlers read the options of the popup opened most recently.
     */
    private List<RegionBean> mConditionList;
    private Adp_Condition_Type mAdpCondition;
    /**
     * Filled by the condition callback. Only element 0 is read, and its sub-lists feed the four
     * popups.
     */
    private List<ConditionBean> mResultConditionList;
    private String mConditionUrl;
    private String mListUrl;//车辆服务列表正求地址
    /**
     * The single list request. It accumulates city, filter, title and page parameters, and each is
     * replaced by a remove-then-add pair so it appears only once.
     */
    private Request<String> mRequest;
    private CustomerPopupWindow mPopupWindow;
    private Adp_Condition_Type mAdpFirst;
    private Adp_Condition_Type mAdpSecond;
    private Adp_Condition_Type mAdpThird;
    private Adp_Condition_Type mAdpFourth;
    private ImageView mScrollTopImg;
    /**
     * Page count from the last successful response. onErr and onNoDatas set it to 0 on a refresh,
     * which stops loadMore from advancing.
     */
    private int mTotalPage;
    private int mMenuType;
    private int mRentalType = 0;
    /**
     * One-based page index. onRefresh resets it to 1, and loadMore increments it only while it is
     * below mTotalPage.
     */
    private int mCurrentIndex = 1;
    /**
     * Set true by onRefresh and false by loadMore. It decides whether setData replaces mDatas or
     * appends to it, and whether onNoDatas clears the list.
     */
    private boolean mIsRefresh = true;//用来判断是下拉刷新还是加载跟多
    /**
     * Set only by onActivityResult once a search result arrives. Nothing in this class sets it
     * back to false, so the scroll-driven toolbar toggling stays off after a search.
     */
    private boolean mIsSearchRefresh = false; //用来判断当前是不是搜索之后的刷新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_service_list_personal;
    }

    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar("汽车服务列表页");
        setToolbarBlueBackground();
        mListUrl = ConstantUrl.GET_CAR_SERVICE_LIST_PERSONAL;
        mConditionList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mDatas = new ArrayList<>();
        // Starts the asynchronous condition request. The first page is fetched from the listener's
        // onSuccess, not from here.
        getCondition();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_service_srl);
        // The spinner shows until the condition callback or the first list response stops it.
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
        mAdpCarService = new Adp_Car_Service_List_Personal(this,mDatas);
        // Starts in the rent-out row layout. The supply/demand filter can switch it later.
        mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
        mCarServiceRv.setAdapter(mAdpCarService);
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView)findViewById(R.id.more_condition_tv);
        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
    }



    /**
     * 获取筛选条件
     */
    private void getCondition() {
        mConditionUrl = ConstantUrl.GET_CAR_SERVICE_CONDITION_PERSONAL;
        // A separate one-off request. The city is the only parameter, and the response is handed
        // to the listener below.
        Request<String> request = NoHttp.createStringRequest(mConditionUrl, RequestMethod.POST);
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        //请求接口，创建模型类请求接口，下载数据
        BaseConditionModel<ConditionBean> model = new BaseConditionModel<>();
        model.getCondition(this, listener, request, ConditionBean.class);
    }
    /**
     * Callback for the condition request. Only a success fetches the first page. On failure or no
     * data, the spinner stops and mResultConditionList stays empty.
     */
    Lisenter<List<ConditionBean>> listener = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> conditionResult) {
            // Clear before adding, so a repeated success does not duplicate options.
            mResultConditionList.clear();
            mResultConditionList.addAll(conditionResult);
            //初始化Request
            initRequest();
        }


        @Override
        public void onFailure(String err) {
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onNodata(String no_data) {
            mRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * 初始化Request请求接口需要用到的请求头
     */
    private void initRequest() {
        // The shared request must exist before getData adds the page index to it.
        createRequestIfNeeded();
        getData();
    }

    /**
     * Creates mRequest lazily, with the current city as its base parameter. It is called from
     * initRequest, getData and onActivityResult, so whichever runs first creates it and later
     * calls reuse the same object and its filters.
     */
    private void createRequestIfNeeded() {
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(mListUrl, RequestMethod.POST);
            mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        }
    }

    @Override
    protected void initClicks() {
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with an empty prefill. The outcome comes back through
                // onActivityResult under SEARCH_REQUEST_CODE.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title","");
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the current search text so the search screen can prefill it.
                intent.putExtra("search_title",mToolbarSearchEt.getText().toString());
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the field cannot be typed into directly. A tap only triggers the
        // click handler above, which opens the search screen.
        mToolbarSearchEt.setKeyListener(null);//初始时设置点击
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and restores the collapsed toolbar state, the same as the
                // firstVisibleItem == 1 branch in onScrolling.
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
                // Past item 4, the editable search field and the scroll-to-top button show; at
                // item 1 they revert. Positions 0 and 2 to 4 leave the current state unchanged,
                // which avoids flicker around the threshold.
                if(!mIsSearchRefresh){//如果不是搜索刷新，则滑动的时候进行搜索按钮的隐藏显示以及刷新按钮的显示隐藏
                    if(firstVisibleItem > 4){
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        mToolbarSearchTv.setVisibility(View.GONE);
                        hiddenTitleBar();
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    }else if(firstVisibleItem == 1){
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });
        //item的点击事件
        mAdpCarService.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_Service_List_Personal.this,Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                // position indexes mDatas directly. A tap on the null placeholder row would reach
                // getId on null here.
                intent.putExtra("detail_id_ints",mDatas.get(position).getId());
                // The menu_type sent to the detail screen follows the row's view type: 0 for a
                // rent-out row and 2 for any other type.
                if(mAdpCarService.getItemViewType(position) == Constants.PERSONAL_CAR_SERVICE_RENT_OUT) {
                    mMenuType = 0;
                    intent.putExtra("menu_type", mMenuType);
                }else{
                    mMenuType = 2;
                    intent.putExtra("menu_type", mMenuType);
                }
                startActivity(intent);
            }
        });
        //发布点击事件
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_Service_List_Personal.this,Aty_Release_Select.class);
                intent.putExtra("menu_type",Constants.PERSONAL_CAR_SERVICE);
                startActivity(intent);
            }
        });
        //城区的点击事件
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter handler returns early when the condition load has not succeeded, so
                // no popup opens. When the list is non-empty, onSuccess has already run
                // initRequest, so mRequest exists for the item handlers below.
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // District options from the first condition bean. A new adapter is built on every
                // open, so the highlighted selection is not kept between openings.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict().getDistrict());
                mAdpFirst = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                //显示popupWindow
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpFirst);
                mAdpFirst.notifyDataSetChanged();
                showPopupWindow(mFirstConditionTv,contentView,mFirstConditionLlt);
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The option's key is sent as the regiArea parameter and also shown as the
                        // label. The "不限" key resets the label to the default "区域" text.
                        String regiArea = mConditionList.get(position).getKey();
                        mRequest.remove("regiArea");
                        mRequest.add("regiArea",regiArea);
                        mAdpFirst.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        if("不限".equals(regiArea)){
                            mFirstConditionTv.setText("区域");
                        }else{
                            mFirstConditionTv.setText(regiArea);
                        }
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        // Any filter change restarts from page 1, so the new parameter applies to
                        // a fresh list.
                        onRefresh();
                    }
                });
            }
        });
        //供求的点击事件
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Supply/demand options. This handler also switches the row layout of the main
                // list.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                //显示popupWindow
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                mAdpSecond = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpSecond);
                showPopupWindow(mSecondConditionTv,contentView,mSecondConditionLlt);
                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Position 1 selects the rent-out layout and every other position the
                        // beg-rent layout. The mapping relies on the server's option order.
                        if(position == 1){
                            mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
                        }else{
                            mAdpCarService.selectViewType(Constants.PERSONAL_CAR_SERVICE_BEG_RENT);
                        }
                        String supplyDemand = mConditionList.get(position).getKey();
                        mRequest.remove("supplyDemand");
                        mRequest.add("supplyDemand",supplyDemand);
                        mAdpSecond.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        // No "不限" check here, so the key is always shown as the label.
                        mSecondConditionTv.setText(supplyDemand);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
        //服务类型的点击事件
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Service-type options. They map to the "type" request parameter, and "不限"
                // restores the "服务类型" label.
                mConditionList.addAll(mResultConditionList.get(0).getType().getType());
                //显示popupWindow
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                mAdpThird = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpThird);
                showPopupWindow(mThirdConditionTv,contentView,mThirdConditionLlt);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getKey();
                        mRequest.remove("type");
                        mRequest.add("type",type);
                        mAdpThird.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        if("不限".equals(type)){
                            mThirdConditionTv.setText("服务类型");
                        }else{
                            mThirdConditionTv.setText(type);
                        }
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });
        //更多的点击事件
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Service-area options. The selected key is sent as "serviceAreaid", and "不限"
                // restores the "服务区域" label.
                mConditionList.addAll(mResultConditionList.get(0).getServiceDistrict().getServiceDistrict());
                //显示popupWindow
                View contentView = LayoutInflater.from(Aty_Car_Service_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                mAdpFourth = new Adp_Condition_Type(Aty_Car_Service_List_Personal.this, mConditionList);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Service_List_Personal.this));
                recyclerView.setAdapter(mAdpFourth);
                showPopupWindow(mMoreConditionTv,contentView,mMoreConditionLlt);
                mAdpFourth.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String serviceArea = mConditionList.get(position).getKey();
                        mRequest.remove("serviceAreaid");
                        mRequest.add("serviceAreaid",serviceArea);
                        mAdpFourth.selectedItem(position,R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        if("不限".equals(serviceArea)){
                            mMoreConditionTv.setText("服务区域");
                        }else{
                            mMoreConditionTv.setText(serviceArea);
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
        Log.e("tag","requestCode:" + requestCode + "  resultCode:" + resultCode);
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // The search result can arrive before the condition load has created mRequest, so it
            // is created here if needed.
            createRequestIfNeeded();
            mRequest.remove("title");
            mRequest.add("title",title);
            // Marks the list as search-filtered, which turns off the scroll-based toolbar toggling
            // from now on.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * 显示popupWindow
     * @param linearLayout
     * @param contentView
     */
    private void showPopupWindow(TextView textView, View contentView,LinearLayout linearLayout) {
        // Highlights the bar's label and swaps in the up-triangle icon. setCompoundDrawables needs
        // explicit bounds, so they are set from the drawable's minimum size.
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0,mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null,null,mDrawable,null);
        // When a popup is already open, the existing window is reused with the new content and
        // anchor instead of a second one being created.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            //更新资源
            mPopupWindow.dismiss();
            mPopupWindow.updateViews(contentView,linearLayout,textView);
        } else {
            // First show, or after the window was dropped. onTouchEvent and onStop set
            // mPopupWindow to null, which forces this branch next time.
            mPopupWindow = new CustomerPopupWindow(Aty_Car_Service_List_Personal.this, contentView,textView);
            mPopupWindow.showAsDropDown(linearLayout, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes any open popup and drops the reference.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses and releases the popup when the screen stops, so none is open on return.
        if(mPopupWindow != null){
            if(mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup and consumes the key. Otherwise back falls through to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mPopupWindow != null && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {
        // Messages from the presenter only stop the spinner here.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<CarBean> carBeanResultAPI) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // On a refresh the list is replaced; on load-more the new page is appended after loadMore
        // has removed the old placeholder.
        mTotalPage = carBeanResultAPI.getPageCount();
        if(mIsRefresh){
            mDatas.clear();
        }
        mDatas.addAll(carBeanResultAPI.getList());
        //如果当前页面小于最大页数，则需要添加空数据
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdpCarService.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {
        mRefreshLayout.setRefreshing(false);
        // An error clears the list and sets the page count to 0 whether it came from a refresh or
        // a load-more, so loadMore will not advance until the next successful response.
        mDatas.clear();
        mTotalPage = 0;
        mAdpCarService.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String nodata) {
        mRefreshLayout.setRefreshing(false);
        // An empty load-more page keeps the rows already shown. Its placeholder was removed by
        // loadMore, so the list simply ends.
        if(mIsRefresh){
            mDatas.clear();
            mTotalPage = 0;
            mAdpCarService.notifyDataSetChanged();
        }
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    private boolean mIsLoadingMore = false;
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        // Every page request reuses the single mRequest. Filters, the search title and the city
        // that were added earlier are sent again with each page. mRequest is created here on
        // first use if the condition list has not loaded.
        createRequestIfNeeded();
        // The old index is removed first so the request carries only the current page number.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex",mCurrentIndex);
        // A new presenter is created for each page request and given the shared request. Its
        // result arrives through the view callbacks of this class.
        CarPresenter_Personal mCarPresenter = new CarPresenter_Personal(this,mRequest);
        mCarPresenter.getSecondCarList();
    }

    /**
     * 加载更多数据
     */
    private void loadMore(){
        mIsRefresh = false;
        mIsLoadingMore = true;
        // Advances only while pages remain. Example: with mTotalPage 3 at page 1, the index
        // becomes 2, the trailing null is removed, and page 2 is requested; at page 3 nothing is
        // requested.
        if (mCurrentIndex < mTotalPage ) {
            mCurrentIndex++;
            // This assumes the last element is the placeholder, which setData adds whenever
            // mCurrentIndex < mTotalPage, the same condition checked above.
            mDatas.remove(mDatas.size() - 1);
            // After removal, mDatas.size() equals the index the placeholder had, so that is the
            // position reported as removed.
            mAdpCarService.notifyItemRemoved(mDatas.size());
            getData();
        }
    }
}
