/*
 * Shows a paged, filterable list of lease houses. initViews builds one shared list request and a
 * presenter around it, then fetches the filter condition groups; whatever that fetch returns, its
 * callback triggers the first page load through getDatas. The presenter reports back through
 * setData, onErr or onNoDatas, which fill mDatas and stop the refresh spinner. The filter tabs and
 * the search screen's result only change parameters on the shared mRequest and then call
 * onRefresh, so every later page request carries all filters chosen so far. Paging works by
 * keeping a trailing null in mDatas while more pages remain, which loadMore removes before asking
 * for the next page.
 */
package com.tordaVia.app.ui.enterprise;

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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Condition_Lease_House_List_Common_Enterprise;
import com.tordaVia.app.adapter.Adp_Condition_Lease_House_List_More_Enterprise;
import com.tordaVia.app.adapter.Adp_Estate_list_Enterprise;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.LeaseHouseConditionEnterpriseModel;
import com.tordaVia.app.presenter.enterprise.HousePresenterProtocol;
import com.tordaVia.app.presenter.enterprise.NewHousePresenter;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.enterprise.INewHouseView;
import com.tordaVia.app.widget.CustomerConditionPopup;
import com.tordaVia.app.widget.MyPopupWindow;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业服务版：租赁房屋列表
 */
public class Aty_Estate_Lease_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener{

    //头部
    private EditText mToolbarSearchEt=null;
    private TextView mToolbarSearchTv=null;
    private TextView mToolbarReleaseTv=null;


    //适配器
    private Adp_Estate_list_Enterprise mAdpRentalResidential;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition=null;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpSecondCondition=null;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpThirdCondition=null;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondition=null;
    //数据源
    private List<NewHouseBean> mDatas=new ArrayList<>();
    //详细条件数据源
    private List<CommonConditionBean> mResultConditionList;
    /**
     * List the condition popups currently display; it is refilled from one group of
     * mResultConditionList each time a tab is tapped.
     */
    private List<CommonConditionBean> mConditionList;

    //条件选择
    private TextView mFirstConditionTv=null;
    private TextView mSecondConditionTv=null;
    private TextView mThirdConditionTv=null;
    private TextView mMoreConditionTv=null;

    private LinearLayout mFirstConditionLlt=null;
    private LinearLayout mSecondConditionLlt=null;
    private LinearLayout mThirdConditionLlt=null;
    private LinearLayout mMoreConditionLlt=null;

    private CustomerConditionPopup mPopupWindow=null;
    private Drawable mDrawable=null;

    private RecyclerView mRentalHouseRecyclerView=null;
    private SwipeRefreshLayout mRefreshLayout=null;

    private ImageView mScrollToTopImg=null;//滑动至顶部

    MyPopupWindow myp;

    /**
     * Read from the "menu_type" extra; values 0 to 3 each select a build type in initRequestData,
     * and the default -1 or any other value leaves it unset.
     */
    private int mMenuType;//获取哪一个菜单页面传来的房屋数组
    /**
     * Read from the "estate_type" extra (default 0) and passed to the list adapter's
     * selectViewType.
     */
    private int mEstateType;

    //本Activity 需要用到的Url 参数
    private Request<String> mRequest=null;
    private ConditionParameterBean mParamerBean;
    /**
     * Page count from the last list response; loadMore only requests another page while
     * mCurrentIndex is below it, and onErr resets it to 0 so no further pages are requested.
     */
    private int mTotalPage;//总页数


    /**
     * Flipped only by animShowOrHideSearchView, so it always matches which of the two toolbar
     * search views is visible.
     */
    boolean mIsSearchAreaShow=false;//判断是否需要显示搜索栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_list_enterprise;
    }
    private String mSearchTitle="";
    /**
     * True when the screen opened with a non-empty search title; while true, scrolling no longer
     * swaps the toolbar search views.
     */
    private boolean mIsComeFromHomeSearch=false;
    @Override
    protected void initViews() {
        // The title has to be read before initRequestData, because that method copies mSearchTitle
        // into the request's "title" parameter.
        mSearchTitle = getIntent().getStringExtra("search_title");
        if(!TextUtils.isEmpty(mSearchTitle)){
            mIsComeFromHomeSearch = true;
        }
        // Must run before initConditionDatas: the condition callback calls getDatas, which uses
        // mRequest and mHousePresenter built here.
        initRequestData();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("房屋租赁列表页");
        mToolbarSearchEt = (EditText)findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mToolbarSearchTv = (TextView)findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mSearchTitle = getIntent().getStringExtra("search_title");
        if(!TextUtils.isEmpty(mSearchTitle)){
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }
        // initConditionDatas creates mConditionList, so it has to run before initAdapter hands
        // that list to the four condition adapters.
        initConditionDatas();
        initAdapter();
        mLine = findViewById(R.id.popup_show_line);
        mScrollToTopImg = (ImageView)findViewById(R.id.scroll_to_top_img);
        mRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first list response; setData, onErr and onNoDatas each
        // turn it off.
        mRefreshLayout.setRefreshing(true);
        mRentalHouseRecyclerView = (RecyclerView)findViewById(R.id.rental_house_list_recyclerview);
        mRentalHouseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpRentalResidential = new Adp_Estate_list_Enterprise(this, mDatas);
        mAdpRentalResidential.selectViewType(mEstateType);
        mRentalHouseRecyclerView.setAdapter(mAdpRentalResidential);
        //下面是条件选择
        mFirstConditionLlt = (LinearLayout)findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView)findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout)findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView)findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout)findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView)findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout)findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView)findViewById(R.id.more_condition_tv);
    }



    /**
     * Builds the four condition adapters once, all backed by the same mConditionList instance;
     * later code refills that list instead of replacing it, so the adapters keep seeing the
     * current contents.
     */
    private void initAdapter(){
        mAdpFirstCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this ,mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this ,mConditionList);
        mAdpMoreCondition = new Adp_Condition_Lease_House_List_More_Enterprise(this,mConditionList);
    }

    /**
     * Requests the filter groups for the user's current city; the result arrives in lisenter.
     */
    private void initConditionDatas(){
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        LeaseHouseConditionEnterpriseModel conditionModel = new LeaseHouseConditionEnterpriseModel();
        conditionModel.getCondition(context,lisenter,request);
    }

    /**
     * Each outcome hides the loading view and starts the first list fetch, so the list still loads
     * when the condition request fails or returns nothing. Only onSuccess fills
     * mResultConditionList; otherwise it stays empty and the filter tabs return early when tapped.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> datas) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(datas);
            getDatas();
        }

        @Override
        public void onFailure(String errStr) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }

        @Override
        public void onNodata(String nodataStr) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }
    };


    /**
     * Builds mRequest and the presenter that shares it, choosing a build type from mMenuType.
     */
    private void initRequestData(){
        mParamerBean = new ConditionParameterBean();
        mParamerBean.setRegionId(2367);
        mEstateType = getIntent().getIntExtra("estate_type",0);
        Log.e("tag", "EstateType:" + mEstateType);
        mMenuType = getIntent().getIntExtra("menu_type",-1);
        if(mMenuType == 0){
            mParamerBean.setBuildType("住宅");
        }else if(mMenuType == 1){
            mParamerBean.setBuildType("别墅");
        }else if(mMenuType == 2){
            mParamerBean.setBuildType("商铺");
        }else if(mMenuType == 3){
            mParamerBean.setBuildType("写字楼");
        }
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // With NoHttp's REQUEST_NETWORK_FAILED_READ_CACHE mode the network is tried first, and the
        // cached response is used only if that attempt fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("title",mSearchTitle);
        // The presenter is given this same mRequest object, so any parameter that is later added
        // or removed on mRequest applies to the presenter's next fetch.
        mHousePresenter = new NewHousePresenter(this,mRequest);
    }

    HousePresenterProtocol.INewHousePresenter mHousePresenter;
    /**
     * One-based page index; onRefresh resets it to 1 and loadMore increments it.
     */
    private int mCurrentIndex = 1;
    /**
     * Decides whether setData replaces mDatas (refresh) or appends to it (load more); onNoDatas
     * also checks it to decide whether to clear the list.
     */
    private boolean mIsRefresh = true;

    /**
     * Set once a search result comes back; from then on scrolling no longer swaps the toolbar
     * search views.
     */
    private boolean mIsSearchRefresh = false;
    /**
     * Writes the current page index into the shared request and asks the presenter to fetch; all
     * other request parameters stay as the tabs and search left them.
     */
    private void getDatas(){
        Log.e("tag","Now we come here!");
        mRequest.add("currentIndex",mCurrentIndex);
        mHousePresenter.getDatas();
    }
    @Override
    protected void initClicks() {
        mRentalHouseRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener(){
            @Override
            public void onLoadMoreData(int currentPage) {
                // loadMore itself checks whether pages remain, so this callback can fire at the
                // end of the list without causing a request.
                loadMore();
            }
            @Override
            public void onScrolling(int firstVisibleItem) {
                // Scrolling down to item 4 or beyond shows the scroll-to-top button and fades in
                // the search field; scrolling back until item 1 is first reverses both. Item 0 is
                // not checked, so a fling straight to the top can skip the reverse step.
                if(!mIsComeFromHomeSearch && !mIsSearchRefresh){
                    if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                        mScrollToTopImg.setVisibility(View.VISIBLE);
                        animShowOrHideSearchView();
                    }

                    if (firstVisibleItem == 1 && mIsSearchAreaShow) {
                        mScrollToTopImg.setVisibility(View.GONE);
                        animShowOrHideSearchView();
                        setTopTitleBar("房屋租赁列表页");
                    }
                }

            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class,1006);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Aty_Search.class);
                // An empty title opens the search screen with no prefilled text, while the edit
                // field below passes along its current text.
                intent.putExtra("search_title","");
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Aty_Search.class);
                intent.putExtra("search_title",mToolbarSearchEt.getText().toString());
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        // Removing the key listener stops keyboard input, so the field only shows the title and
        // acts as a button that opens the search screen.
        mToolbarSearchEt.setKeyListener(null);
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the top-of-list toolbar state directly, without waiting for the scroll
                // listener to reach item 1.
                mRentalHouseRecyclerView.smoothScrollToPosition(0);
                mScrollToTopImg.setVisibility(View.GONE);
                animShowOrHideSearchView();
                setTopTitleBar("房屋租赁列表页");
            }
        });
        mAdpRentalResidential.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent=new Intent(Aty_Estate_Lease_House_List_Enterprise.this,Aty_Lease_House_Detail_Enterprise.class);
                // The position is used as an index into mDatas, which the list adapter was built
                // on.
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdrId());
                startActivity(intent);
            }
        });
        //条件点击事件
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {//区域
            @Override
            public void onClick(View v) {
                // All four condition adapters share mConditionList, so each tab refills it with
                // its own group before showing. The positions in the item click handler index
                // whatever the list holds at that moment. The condition response must have arrived
                // first: before then mResultConditionList is empty and the tap does nothing.
                if(mResultConditionList.isEmpty()){
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView)view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();
                showPopupWindow(mFirstConditionTv,view,mFirstConditionLlt);
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String region = mConditionList.get(position).getValue();
                        int areaId = mConditionList.get(position).getId();
                        Log.e("tag","areaId:" + areaId + "  region:" + region);
                        mAdpFirstCondition.selectedItem(position,R.color.color_FFBF00);
                        mFirstConditionTv.setText(region);
                        // An id of 0 removes the area parameter, so the list is no longer filtered
                        // by area; any other id is added to the request.
                        if(areaId != 0){
                            mRequest.add("areaId",areaId);
                        }else{
                            mRequest.remove("areaId");
                        }
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
            }
        });
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {//租金
            @Override
            public void onClick(View v) {
                if(mResultConditionList.isEmpty()){
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView)view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String price = mConditionList.get(position).getValue();
                        int priceId = mConditionList.get(position).getId();
                        mAdpSecondCondition.selectedItem(position,R.color.color_FFBF00);
                        // When the picked value equals this fixed string, the tab goes back to
                        // showing its default label; the price id is still sent either way.
                        if("不限".equals(price)){
                            mSecondConditionTv.setText("租金");
                        }else{
                            mSecondConditionTv.setText(price);
                        }

                        // The chosen price id is written into the shared request, and onRefresh
                        // then reloads from page 1 with it.
                        mRequest.add("priceId",priceId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mSecondConditionTv,view,mSecondConditionLlt);
            }
        });
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {//户型
            @Override
            public void onClick(View v) {
                if(mResultConditionList.isEmpty()){
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getHouseType().getHouseTypeDetail());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView)view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String houseType = mConditionList.get(position).getValue();
                        int houseTypeId = mConditionList.get(position).getId();
                        mAdpThirdCondition.selectedItem(position,R.color.color_FFBF00);
                        if("不限".equals(houseType)){
                            mThirdConditionTv.setText("户型");
                        }else{
                            mThirdConditionTv.setText(houseType);
                        }
                        // The id is always sent, including for the entry whose label resets the
                        // tab text.
                        mRequest.add("houseTypeId",houseTypeId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mThirdConditionTv,view,mThirdConditionLlt);

            }
        });
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {//更多
            @Override
            public void onClick(View v) {
                if(mResultConditionList.isEmpty()){
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView)view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                // The more-conditions adapter gets the tab layout, and it reports the combined
                // choice through the callback below instead of through a per-item click.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                rv.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        Log.e("tag","rentTypeId:" + bean.getRentWayId()  + "  decorationId:" + bean.getDocerationId() +
                                "  TypeId:" + bean.getTypeId());
                        // The three ids from the adapter's bean are copied into the shared request
                        // together, and the list is then reloaded from page 1.
                        mRequest.add("rentWayId",bean.getRentWayId());
                        mRequest.add("docerationId",bean.getDocerationId());
                        mRequest.add("typeId",bean.getTypeId());
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mMoreConditionTv,view,mMoreConditionLlt);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the search screen counts; the returned title replaces the
        // request's title, the editable-looking field takes over from the search button, and the
        // list reloads from page 1.
        if(requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK){
            String title = data.getStringExtra("title");
            mRequest.add("title",title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // Setting mIsSearchRefresh and clearing mIsComeFromHomeSearch makes the scroll
            // listener stop toggling the search views from this point on.
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;
            onRefresh();
        }
    }

    /**
     * 搜索按钮和搜索文本淡入淡出动画
     */
    private void animShowOrHideSearchView(){
        // Each call swaps which search view is visible and flips mIsSearchAreaShow, so callers
        // must only call it when the current state is the one they want to leave.
        if(mIsSearchAreaShow){
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context , R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        }else{
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }

    /**
     * 显示筛选菜单
     */
    private void showPopupWindow(TextView centerTv,View rootView,LinearLayout parentLlt) {
        // Highlights the tapped tab's label and puts an up-triangle icon on its right before the
        // popup opens.
        centerTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight()); //设置边界
        centerTv.setCompoundDrawables(null, null, mDrawable, null);
        // The popup is created once and then reused through updateViews; it is rebuilt only after
        // onTouchEvent or onStop have set it to null.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(rootView, centerTv, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(rootView, centerTv, mLine);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes an open popup and drops it, so the next tab tap
        // creates a new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open popup and consumes the key; only a second press reaches
            // the default handling.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The popup is dismissed and dropped when the screen stops, so the next tab tap after
        // returning builds a new one.
        if(mPopupWindow != null){

            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(ResultAPI<NewHouseBean> result) {
        // Example: on page 1 with a page count of 3, the page's items are added and then a null is
        // appended, because 1 < 3. On page 3 the check fails, so no null is added and the footer
        // goes away.
        mTotalPage = result.getPageCount();
        if(mIsRefresh){
            mDatas.clear();
        }
        mDatas.addAll(result.getList());
        if(mCurrentIndex < mTotalPage){
            // The null is a sentinel at the end of the list for the adapter's load-more row;
            // loadMore removes it before fetching the next page.
            mDatas.add(null);//设置null值的目的是显示加载更多View
        }
        mAdpRentalResidential.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore=false;
    }

    @Override
    public void onErr(String msg) {
        // Any error empties the list and zeroes the page count, whether it happened on a refresh
        // or on a load more.
        setNoDataMsg(msg);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        TextView tv = (TextView) findViewById(R.id.loading_no_data_show_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(msg);
        // On a load more the rows already shown are kept and only the message is shown; on a
        // refresh the list is emptied and the page count is set to 0.
        if(mIsRefresh){
            mDatas.clear();
            mTotalPage = 0;
            mAdpRentalResidential.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Used by pull-to-refresh, by every filter change and by the search result; it always
        // restarts from page 1 and replaces the list.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private boolean mIsLoadingMore = false;
    /**
     * Requests the next page only while pages remain. Example: 10 rows plus the null footer makes
     * size 11; removing the last element leaves size 10, and notifyItemRemoved(10) names the
     * footer's old position.
     */
    private void loadMore(){
        mIsRefresh = false;
        mIsLoadingMore = true;
        if(mCurrentIndex < mTotalPage){
            ++mCurrentIndex;
            mDatas.remove(mDatas.size()-1);
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }
}
