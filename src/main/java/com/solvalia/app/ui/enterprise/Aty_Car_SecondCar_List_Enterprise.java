/*
 * Shows the list of second-hand cars for enterprise users, with a filter bar, pull-to-refresh,
 * paging as the list scrolls, and a search entry. One shared list request, mRequest, is built
 * first and handed to the presenter. A separate request fetches the filter conditions, and its
 * listener then triggers the first page load. Every filter popup, the search result and paging
 * write parameters onto that same request before getDatas asks the presenter again. The presenter
 * reports back through setData, onErr, onNoDatas or showMsg, which rebuild mDatas, the list the
 * car adapter displays.
 */
package com.solvalia.app.ui.enterprise;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Car_List_Enterprise;
import com.solvalia.app.adapter.Adp_Condition_Car_List_More_Enterprise;
import com.solvalia.app.adapter.Adp_Condition_Car_list_Common_Enterprise;
import com.solvalia.app.adapter.Adp_HotCarBrand_Vp_Enterprise;
import com.solvalia.app.adapter.Adp_Normal_Expand_Car_Brand_Enterprise;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.enterprise.CarPresenterProtocol_Enterprise;
import com.solvalia.app.presenter.enterprise.SecondCarPresenter_Enterprise;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.enterprise.ISecondCarView_Enterprise;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.CustomCarBrandGridViewGallery;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.NoScrollExpandableListView;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the presenter's view callbacks and the swipe listener, so a pull-to-refresh and
 * every filter change end in the same onRefresh path.
 */
public class Aty_Car_SecondCar_List_Enterprise extends SimpleBaseAcitivity implements ISecondCarView_Enterprise,SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView               mCarListRv;
    private Adp_Car_List_Enterprise    mAdapter;
    private int                        mRentalType = 3;
    private TextView mToolbarReleaseTv;
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private SwipeRefreshLayout         mRefreshLayout;
    private ImageView                  mScrollTop;
    private List<CarBean>              mDatas      = new ArrayList<>();
    /**
     * One-based page number sent as "currentIndex"; onRefresh resets it to 1 and loadMore
     * increments it while it is below mTotalPage.
     */
    private int                        mCurrentIndex = 1;
    /**
     * True while the search EditText is shown in place of the search TextView; only
     * animShowOrHideSearchView flips it, so it always matches which of the two is visible.
     */
    boolean mIsSearchAreaShow = false;
    /**
     * Tells setData whether the arriving page replaces mDatas (true, set by onRefresh) or is
     * appended (false, set by loadMore).
     */
    private boolean mIsRefresh = true;
    /**
     * Set once a search result comes back and not cleared in this class; after that, scrolling no
     * longer toggles the search box, so the entered title stays visible.
     */
    private boolean mIsSearchRefresh = false;

    /**
     * Holds every list parameter (city, page, type, price, brand, more options, title). Each set
     * call overwrites one key and leaves the others, so filters chosen in different popups
     * combine.
     */
    private Request<String>              mRequest;
    CarPresenterProtocol_Enterprise.ICarPresenter mCarPresenter;

    private LinearLayout   mFirstConditionLlt;
    private TextView       mFirstConditionTv;
    private LinearLayout   mSecondConditionLlt;
    private TextView       mSecondConditionTv;
    private LinearLayout   mThirdConditionLlt;
    private TextView       mThirdConditionTv;
    private LinearLayout   mMoreConditionLlt;
    private TextView       mMoreConditionTv;


    /**
     * Raw condition response; only element 0 is read, and it supplies types, prices, brands, hot
     * brands and the more options.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Working list shared by all three popup adapters; each popup clears and refills it just
     * before it opens, so it holds only the options of the popup on screen.
     */
    private List<CommonConditionBean> mConditionList;
    private List<CommonConditionBean> mHotBrandList;
    private Adp_Condition_Car_list_Common_Enterprise mAdpFirstCondition;
    private Adp_Condition_Car_list_Common_Enterprise mAdpThirdCondition;
    private Adp_Condition_Car_List_More_Enterprise mAdpMoreCondition;
    /**
     * Created on the first popup open and then reused; later opens swap its content through
     * updateViews instead of creating a new window.
     */
    private CustomerConditionPopup mPopupWindow;

    /**
     * Page count from the last list response; onErr and onNoDatas on refresh set it to 0, which
     * stops loadMore from fetching further pages.
     */
    private int                 mTotalPage;
    private ViewPager           mHotCarBrandVp;
    private Adp_HotCarBrand_Vp_Enterprise mAdpHotCarBrand;
    private LinearLayout        mPointContainerLl;
    /**
     * Number of indicator dots under the hot brand pager, one for each started group of 16 brands.
     */
    private int                 mPointNum;

    private Drawable mDrawable;
    private View                mCarBrandRootView;
    NoScrollExpandableListView  mCarBrandElv;
    Adp_Normal_Expand_Car_Brand_Enterprise mAdpNormalCarBrand;
    private ConditionParameterBean mParamerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_newcar_list_enterprise;
    }

    /**
     * The order is required: initRequestData must create mRequest and the presenter before the
     * condition request, because the condition listener calls getDatas. initConditionDatas must
     * create mConditionList before initAdapter passes it to the adapters.
     */
    @Override
    protected void initViews() {
        initRequestData();
        initConditionDatas();
        initAdapter();
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("二手车列表页");
        // mLine is the view every filter popup is anchored to, both on first show and on
        // updateViews.
        mLine = findViewById(R.id.popup_show_line);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_list_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load; setData, onErr, onNoDatas and showMsg each turn it
        // off.
        mRefreshLayout.setRefreshing(true);
        mScrollTop = (ImageView) findViewById(R.id.scroll_iv);
        mCarListRv = (RecyclerView) findViewById(R.id.car_list_rv);
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
        mAdapter = new Adp_Car_List_Enterprise(context, mDatas);
        // Chooses the enterprise second-hand row layout in the shared car adapter.
        mAdapter.selectViewType(Constants.ENTERPRISE_SECOND_CAR);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);
    }


    /**
     * All three adapters wrap the same mConditionList instance, so refilling that list changes
     * what the next popup shows without building new adapters.
     */
    private void initAdapter(){
        mAdpFirstCondition = new Adp_Condition_Car_list_Common_Enterprise(context,mConditionList);
        mAdpThirdCondition = new Adp_Condition_Car_list_Common_Enterprise(context,mConditionList);
        mAdpMoreCondition = new Adp_Condition_Car_List_More_Enterprise(context,mConditionList);
    }

    /**
     * The condition lists start empty, so the filter buttons return early until the response fills
     * mResultConditionList.
     */
    private void initConditionDatas(){
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mHotBrandList = new ArrayList<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        conditionModel.getCondition(context,lisenter,request,CommonConditionBean.class);
    }


    /**
     * Handles the condition response. Both success and failure go on to load the first car page,
     * so the list appears even when the filters cannot be loaded.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            mHotBrandList.clear();
            // Copies the hot brands into mHotBrandList in place, because that list object is what
            // the brand gallery receives.
            mHotBrandList.addAll(mResultConditionList.get(0).getHotBrandList());
            // The brand popup view is built once; a second successful response refreshes the lists
            // but does not rebuild this view.
            if (mCarBrandRootView == null) {
                initCarBrandCondition();
            }
            // The car list is fetched only after the conditions arrive (or fail), so the first
            // page waits for the filter data.
            getDatas();
        }

        // The list is still requested on failure, using only the city and page parameters, since
        // no filter could have been chosen yet.
        @Override
        public void onFailure(String err) {
            setNoDataMsg(err);
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }

        // Only shows the message; the loading view stays as it is and no list request is made from
        // here.
        @Override
        public void onNodata(String msg) {
            setNoDataMsg(msg);
        }
    };


    /**
     * Single entry point for list loads: writes the current page onto the shared request, then the
     * presenter sends it and answers through the view callbacks.
     */
    private void getDatas() {
        mRequest.set("currentIndex",""+mCurrentIndex);
        mCarPresenter.getDatas();
    }

    private void initRequestData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        // City name comes from preferences once, when the request is built, and stays on it for
        // every later page and filter change.
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mCarPresenter = new SecondCarPresenter_Enterprise(this,mRequest);
    }

    @Override
    protected void initClicks() {
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            // Called by the scroll listener near the end of the list; loadMore decides whether a
            // further page exists.
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }
            // Shows the search box at item 4 or beyond and hides it at item 1 or above, leaving a
            // gap so it does not flicker. For example, scrolling down past item 4 shows it,
            // scrolling back to 2 changes nothing, and reaching 1 hides it. The flag checks make
            // each transition fire once rather than on every scroll event.
            @Override
            public void onScrolling(int firstVisibleItem) {
                if (!mIsSearchRefresh) {

                    if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                        // 显示滑动到顶部按钮和搜索框
                        mScrollTop.setVisibility(View.VISIBLE);
                        animShowOrHideSearchView();
                    }
                    if (firstVisibleItem <= 1 && mIsSearchAreaShow) {
                        // 隐藏滑动到顶部按钮和搜索框
                        mScrollTop.setVisibility(View.GONE);
                        animShowOrHideSearchView();
                    }
                }

            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Second_Car_Enterprise.class,1002,Constants.CAR_ENPERPRISE);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // The toolbar label opens search with an empty title, while the EditText below
                // passes its current text so the search screen starts from the last query.
                intent.putExtra("search_title","");
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title",mToolbarSearchEt.getText().toString());
                startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        // Removing the key listener makes the EditText read-only, so tapping it only opens the
        // search screen and the text changes only through onActivityResult.
        mToolbarSearchEt.setKeyListener(null);
        // Scrolling to the top also hides the button and, if open, collapses the search box,
        // matching the state the scroll listener sets near the top.
        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarListRv.smoothScrollToPosition(0);
                mScrollTop.setVisibility(View.GONE);
                if (mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_SecondCar_List_Enterprise.this,Aty_Car_SecondCar_Detail_Enterprise.class);
                // The clicked position indexes mDatas directly, the same list the adapter
                // displays.
                intent.putExtra("detail_id_string",mDatas.get(position).getBmdcId());
                startActivity(intent);
            }
        });

        // Type filter. It returns early until conditions have arrived, then loads the type options
        // into the shared list and opens them in a freshly inflated popup view.
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mAdpFirstCondition);
                // The listener is set again on every open so it reads the shared list as refilled
                // for this popup.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getValue();
                        int typeId = mConditionList.get(position).getId();
                        Log.e("tag", "typeId:" + typeId + "  type:" + type);
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        // The 不限 entry resets the button to its default caption "类型", while its id
                        // is still sent as the type value.
                        if ("不限".equals(type)) {
                            mFirstConditionTv.setText("类型");
                        } else {
                            mFirstConditionTv.setText(type);
                        }
                        // Replaces only the type parameter. Clearing mDatas before onRefresh
                        // empties the list on screen while the filtered first page loads.
                        mRequest.set("bmdcType", typeId);
                        mPopupWindow.dismiss();
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh();
                    }
                });
                showPopupWindow(mFirstConditionTv,contentView,mFirstConditionLlt);
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand popup exists only after a successful condition load, so before that
                // the brand button does nothing.
                if (mCarBrandRootView == null) {
                    return;
                }
                showPopupWindow(mSecondConditionTv,mCarBrandRootView,mSecondConditionLlt);
            }
        });

        // Price filter, built the same way as the type filter but from the price options, and
        // sending "bmdcPrice".
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String price = mConditionList.get(position).getValue();
                        int priceId = mConditionList.get(position).getId();
                        Log.e("tag", "priceId:" + priceId + "  price:" + price);
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        if ("不限".equals(price)) {
                            mThirdConditionTv.setText("价格");
                        } else {
                            mThirdConditionTv.setText(price);
                        }
                        mRequest.set("bmdcPrice", priceId);
                        mPopupWindow.dismiss();
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh();
                    }
                });
                showPopupWindow(mThirdConditionTv,contentView,mThirdConditionLlt);
            }
        });

        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Skips groups whose detail list is null or empty, so the more popup shows only
                // groups that have something to pick.
                for (CommonConditionBean conditionBean : mResultConditionList.get(0).getMore().getMoreDetail()) {
                    if (conditionBean.getDetail() == null || conditionBean.getDetail().size() <= 0) {
                        continue;
                    }
                    mConditionList.add(conditionBean);
                }
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter receives the filter bar button, which it can use to update that
                // button for the selection.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                recyclerView.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Car_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean paramerBean) {
                        Log.e("tag", "serviceLifeId:" + paramerBean.getServiceLifeId() + "  ccId:" + paramerBean.getCcId());
                        mRequest.set("bmdc_serviceLife",paramerBean.getServiceLifeId());
                        mRequest.set("bmdc_cc",paramerBean.getCcId());
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mMoreConditionTv,contentView,mMoreConditionLlt);
            }
        });

    }


    /**
     * Builds the brand popup: a hot brand gallery on top and an expandable list of all brands
     * below, with every group expanded at the start. Selections from either part set "cbId" and
     * refresh the list.
     */
    private void initCarBrandCondition() {
        mCarBrandRootView = LayoutInflater.from(context).inflate(R.layout.uc_car_brand_with_hot_enterprise, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mCarBrandRootView.setLayoutParams(layoutParams);
        final CustomCarBrandGridViewGallery mHotCarBrandGallery = (CustomCarBrandGridViewGallery) mCarBrandRootView.findViewById(R.id.new_car_hot_car_brand_gallery);
        mHotCarBrandGallery.setData(mHotBrandList);
        mHotCarBrandGallery.setOnHotCarBrandBack(new CustomCarBrandGridViewGallery.OnHotCarBrandBack() {
            @Override
            public void onHotCarBrandBack(String brandName, int id, int position) {
                // A hot brand pick sets the brand id and refreshes; setData then replaces mDatas
                // because onRefresh sets mIsRefresh.
                mRequest.set("cbId",id);
                mPopupWindow.dismiss();
                mSecondConditionTv.setText(brandName);
                onRefresh();
            }
        });
        mCarBrandElv = (NoScrollExpandableListView) mCarBrandRootView.findViewById(R.id.car_normal_brand_elv);
        mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(context,mResultConditionList.get(0).getBrandList());
        mCarBrandElv.setAdapter(mAdpNormalCarBrand);
        // Expands every group, since the group click listener below blocks the user from opening
        // or closing groups.
        for (int i = 0; i < mResultConditionList.get(0).getBrandList().size(); i++) {
            mCarBrandElv.expandGroup(i);
        }
        mCarBrandElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the groups stay expanded.
                return true;
            }
        });
        mCarBrandElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Marks the selected child in the adapter and redraws, so the highlight follows
                // the last pick.
                mAdpNormalCarBrand.setSelectedItem(groupPosition,childPosition);
                mAdpNormalCarBrand.notifyDataSetChanged();
                List<CommonConditionBean> brandList = mResultConditionList.get(0).getBrandList();
                // groupPosition selects a brand group and childPosition an entry of its first
                // list. The chosen bean supplies both the caption and the "cbId" value.
                List<CommonConditionBean> firstList = brandList.get(groupPosition).getFirstList();
                CommonConditionBean secondConditionBean = firstList.get(childPosition);
                if ("不限".equals(secondConditionBean.getName())) {
                    mSecondConditionTv.setText("品牌");
                } else {
                    mSecondConditionTv.setText(secondConditionBean.getName());
                }
                mRequest.set("cbId", secondConditionBean.getId());
                mPopupWindow.dismiss();
                onRefresh();
                // Returns false, so the expandable list also runs its own child click handling
                // after the selection is applied.
                return false;
            }
        });
    }

    /**
     * Builds the same brand popup as initCarBrandCondition, but it shows hot brands in a paged
     * ViewPager with a dot indicator instead of the gallery. It also assigns mCarBrandRootView,
     * which the brand button opens.
     */
    private void initCarBrandView() {
        mCarBrandRootView = LayoutInflater.from(context).inflate(R.layout.uc_car_brand_with_hot_enterprise, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mCarBrandRootView.setLayoutParams(layoutParams);
        mHotCarBrandVp = (ViewPager) mCarBrandRootView.findViewById(R.id.uc_second_car_list_personal_carbrand_part1_vp);
        mPointContainerLl = (LinearLayout) mCarBrandRootView.findViewById(R.id.second_car_personal_hotbrand_point_ll);
        mAdpHotCarBrand = new Adp_HotCarBrand_Vp_Enterprise(mHotBrandList,context);
        mHotCarBrandVp.setAdapter(mAdpHotCarBrand);
        //小圆点
        int size = mHotBrandList.size();
        // One dot for each started group of 16 hot brands. For example, 20 brands give ceil(1.25)
        // = 2 dots, 16 give 1, and 0 give none.
        mPointNum = (int) Math.ceil(size/16.0);
        for (int i = 0; i < mPointNum; i++) {
            // The same 10 dp value, converted to pixels, sets both the dot size and the gap
            // between dots.
            int dis = CommonsToolsHelper.dip2px(context,10);
            //创建view对象
            View v = new View(context);
            if (i == 0){
                v.setBackgroundResource(R.drawable.bg_red_point);
            } else {
                v.setBackgroundResource(R.drawable.bg_gray_point);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dis,dis);
            // Only the dots after the first get a left margin, so the row starts flush and the
            // dots are spaced evenly.
            if (i != 0){
                lp.leftMargin = dis;
            }
            v.setLayoutParams(lp);
            mPointContainerLl.addView(v);
        }
        mHotCarBrandVp.setAdapter(mAdpHotCarBrand);
        mHotCarBrandVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Turns the dot at the selected page red and all others gray, which assumes the
                // pager has exactly mPointNum pages.
                for (int i = 0; i < mPointNum; i++) {
                    if (i == position){
                        mPointContainerLl.getChildAt(i).setBackgroundResource(R.drawable.bg_red_point);
                    } else {
                        mPointContainerLl.getChildAt(i).setBackgroundResource(R.drawable.bg_gray_point);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAdpHotCarBrand.setOnVpItemClickListener(new Adp_HotCarBrand_Vp_Enterprise.OnVpItemClickListener() {
            @Override
            public void onVpItemClickListener(String name, int id, BaseRecyclerViewHolder viewHolder) {
                mRequest.set("cbId",id);
                mPopupWindow.dismiss();
                mSecondConditionTv.setText(name);
                onRefresh();
            }
        });

        mCarBrandElv = (NoScrollExpandableListView) mCarBrandRootView.findViewById(R.id.car_normal_brand_elv);
        mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(context,mResultConditionList.get(0).getBrandList());
        mCarBrandElv.setAdapter(mAdpNormalCarBrand);
        for (int i = 0; i < mResultConditionList.get(0).getBrandList().size(); i++) {
            mCarBrandElv.expandGroup(i);
        }
        mCarBrandElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mCarBrandElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                mAdpNormalCarBrand.setSelectedItem(groupPosition,childPosition);
                mAdpNormalCarBrand.notifyDataSetChanged();
                List<CommonConditionBean> brandList = mResultConditionList.get(0).getBrandList();
                List<CommonConditionBean> firstList = brandList.get(groupPosition).getFirstList();
                CommonConditionBean secondConditionBean = firstList.get(childPosition);
                if ("不限".equals(secondConditionBean.getName())) {
                    mSecondConditionTv.setText("品牌");
                } else {
                    mSecondConditionTv.setText(secondConditionBean.getName());
                }
                mRequest.set("cbId", secondConditionBean.getId());
                mPopupWindow.dismiss();
                onRefresh();
                return false;
            }
        });
    }

    /**
     * Swaps the search TextView and EditText with opposite fade animations and flips
     * mIsSearchAreaShow to match, so calling it twice returns to the starting state.
     */
    private void animShowOrHideSearchView() {

        if (mIsSearchAreaShow) {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        } else {
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed search result is handled; a cancelled search leaves the title filter
        // and the list as they were.
        if(requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            mRequest.set("bmdc_title",title);

            // An empty title removes the parameter, so the next request lists all cars instead of
            // matching an empty title.
            if (TextUtils.isEmpty(title) ) {
                mRequest.remove("bmdc_title");
            } else {
                mRequest.set("bmdc_title",title);
            }
            // Freezes the search box visible from now on and reloads from page 1 with the new
            // title.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * Highlights the chosen filter caption and gives it an up triangle, then shows the content in
     * the shared popup, creating it on first use.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0,0,mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null,null,mDrawable,null);
        if (mPopupWindow == null){
            mPopupWindow = new CustomerConditionPopup(contentView,textView,Aty_Car_SecondCar_List_Enterprise.this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView,textView,mLine);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses an open popup when the screen stops, so it is not left attached to a hidden
        // window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup and the brand view, which hold views inflated with this activity's
        // context.
        mPopupWindow = null;
        mCarBrandRootView = null;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Every filter change and pull-to-refresh passes through here: the list is replaced from
        // page 1 and the current filters stay on the request.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private boolean mIsLoadingMore = false;


    /**
     * Fetches the next page only while mCurrentIndex is below mTotalPage. Before the request it
     * removes the null placeholder that setData appended at the end of the list.
     */
    private void loadMore() {
        // A pull-to-refresh still on its way replaces the list, so no page is added meanwhile.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        mIsLoadingMore = true;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Example: page 1 of 3 with 10 cars makes mDatas 11 entries long with null at index
            // 10. Removing it leaves 10 entries, and notifyItemRemoved(10) updates the list.
            mDatas.remove(mDatas.size() - 1);
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Ends the spinner without changing mDatas, so the current rows stay visible under the
        // message.
        setNoDataMsg(msg);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<CarBean> resultApi) {
        // Hides the list loading view on the first response; every later page passes through here
        // too.
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        mTotalPage = resultApi.getPageCount();
        // Refresh replaces the list and load-more appends. Any placeholder was already removed by
        // loadMore, so pages join without a gap.
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultApi.getList());
        // 末尾占位项，用于显示加载更多
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    /**
     * 请求错误
     *
     * @param msg
     */
    @Override
    public void onErr(String msg) {
        // An error always empties the list and sets mTotalPage to 0, so the adapter shows the
        // message and no further pages are requested.
        setNoDataMsg(msg);
        mTotalPage = 0;
        mDatas.clear();
        mAdapter.setmEmtyMsg(msg);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    /**
     * 没有数据
     *
     * @param msg
     */
    @Override
    public void onNoDatas(String msg) {
        // The empty message goes to the adapter in every case. The rows and the page count are
        // cleared only on a refresh, so an empty load-more page keeps the cars already shown.
        setNoDataMsg(msg);
        mAdapter.setmEmtyMsg(msg);
        if (mIsRefresh) {
            mTotalPage = 0;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }
}
