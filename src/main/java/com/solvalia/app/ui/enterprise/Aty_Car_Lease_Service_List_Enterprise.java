/*
 * Shows a paged, pull-to-refresh list of enterprise car lease services, with three filter
 * drop-downs and a search title. On start it fetches the filter conditions for the user's city.
 * When that call succeeds or fails, initDatas sends the list request through
 * CommonGetDatasPresenter, whose results return to setData, onErr or onNoDatas. One NoHttp
 * request, mRequest, is reused for every fetch, so filter ids and the search title set on it stay
 * in effect until they are replaced or removed. A refresh restarts at page one, and scrolling asks
 * loadMore for the next page, with a trailing null entry marking that more pages remain.
 */
package com.solvalia.app.ui.enterprise;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Car_Lease_List_Enterprise;
import com.solvalia.app.adapter.Adp_Condition_Car_Lease_List_Enterprise;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.enterprise.CarLeaseConditionModel_Enterprise;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.CustomerPopupWindow;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车租赁服务列表--企业
 */
public class Aty_Car_Lease_Service_List_Enterprise extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<CarBean>>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 1-based page number sent as currentIndex; onRefresh resets it to 1 and loadMore advances it.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last successful response; onErr and an empty refresh set it to zero,
     * which keeps loadMore from fetching.
     */
    private int mTotalPage;
    private TextView mToolbarReleaseTv;
    private TextView mToolbarSearchTv;
    /**
     * Holds the current search title; it is a TextView made non-editable in initClicks, so a tap
     * opens the search screen instead.
     */
    private TextView mToolbarSearchEt;
    private ImageView mScrollTop;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mFirstConditionTv;
    private TextView mSecondConditionTv;
    private TextView mMoreConditionTv;
    private RecyclerView mCarListRv;
    private LinearLayout mFirstConditionLlt;
    private LinearLayout mSecondConditionLlt;
    private LinearLayout mMoreConditionLlt;
    /**
     * Working list shared by all three filter adapters; it is refilled from the matching section
     * of mResultConditionList each time a filter bar is tapped.
     */
    private List<CarLeaseConditionBean_Enterprise> mCondititionList;
    //筛选的adapter
    private Adp_Condition_Car_Lease_List_Enterprise mAdpFirstCondition;
    private Adp_Condition_Car_Lease_List_Enterprise mAdpSecondCondition;
    private Adp_Condition_Car_Lease_List_Enterprise mAdpThirdCondition;
    // 列表的adapter
    private Adp_Car_Lease_List_Enterprise mAdapter;
    /**
     * Items shown by mAdapter; the list may end with a null entry when more pages remain.
     */
    private List<CarBean> mDatas;
    /**
     * Created on the first filter tap and reused while it is still showing.
     */
    private CustomerPopupWindow mPopupWindow;
    private ICommonGetDatasPresenter mPresenter;
    private Drawable mDrawable;
    /**
     * List request built in initContidion and reused for every page, so parameters set on it add
     * up across fetches.
     */
    private Request<String> mRequest;
    /**
     * Filter conditions from the server; only its first element is read, and while it is empty the
     * filter bars ignore taps.
     */
    private List<CarLeaseConditionBean_Enterprise> mResultConditionList;
    /**
     * 搜索后刷新的标记，默认false
     */
    private boolean mIsSearchRefresh = false;
    boolean mIsSearchAreaShow = false;// 搜索区域的显示状态：true显示

    boolean mIsRefresh = false;//是否刷新

    /**
     * 获取租车列表的筛选
     */
    Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter = new Lisenter<List<CarLeaseConditionBean_Enterprise>>() {
        @Override
        public void onSuccess(List<CarLeaseConditionBean_Enterprise> data) {
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(data);
            // The car list is first requested only after the filter conditions arrive, or after
            // they fail. On no data the list is never loaded and the condition loading view stays
            // visible.
            initDatas();
        }

        @Override
        public void onFailure(String msg) {
            // On failure the list is still loaded, but the condition list stays empty, so the
            // filter bars do nothing.
            setNoDataMsg(msg);
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            setNoDataMsg(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_lease_service_list_enterprise;
    }

    @Override
    protected void initViews() {
        // The lists are created before the condition adapters and the condition request that use
        // or fill them.
        mDatas = new ArrayList<>();
        mCondititionList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("汽车租赁服务列表页");
        initConditionAdapter();//初始化筛选adapter
        initContidion();
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (TextView) findViewById(R.id.top_toolbar_search_et);
        mScrollTop = (ImageView) findViewById(R.id.scroll_iv);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // The spinner stays on until the first list response reaches setData, onErr or onNoDatas.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);

        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);

        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        // The adapter holds the same mDatas list object, so every change to mDatas needs a notify
        // call.
        mAdapter = new Adp_Car_Lease_List_Enterprise(this, mDatas);
        mCarListRv = (RecyclerView) findViewById(R.id.car_list_rv);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);
    }

    /**
     * Uses the views and adapters found in initViews, so it has to run after it.
     */
    @Override
    protected void initClicks() {
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Lease_Car_Enterprise.class, 1002, Constants.CAR_ENPERPRISE);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // The search button opens the search screen blank, while the title view below
                // passes its current text.
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the text can't be typed here; taps open the search screen instead.
        mToolbarSearchEt.setKeyListener(null);

        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarListRv.smoothScrollToPosition(0);
                // After a search the title stays visible.
                if (!mIsSearchRefresh) {
                    mToolbarSearchEt.setVisibility(View.GONE);
                }
            }
        });
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisbilityPosition) {
                //**************隐藏已搜索的标题
                if (!mIsSearchRefresh) {
                    // Past the fifth item the scroll-to-top button and search title appear, and
                    // back at position 1 they hide again. mIsSearchAreaShow makes each switch
                    // happen once per crossing instead of on every scroll event. After a search
                    // none of this runs.
                    if (firstVisbilityPosition > 4) {
                        if (!mIsSearchAreaShow) {
                            mScrollTop.setVisibility(View.VISIBLE);
                            animShowOrHideSearchView();
                        }
                    } else if (firstVisbilityPosition == 1) {
                        if (mIsSearchAreaShow) {
                            mScrollTop.setVisibility(View.GONE);
                            animShowOrHideSearchView();
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_Lease_Service_List_Enterprise.this, Aty_Car_Lease_Service_Detail_Enterprise.class);
                // Only the tapped item's BmdrcId goes to the detail screen, under the key
                // detail_id_ints.
                intent.putExtra("detail_id_ints", mDatas.get(position).getBmdrcId());
                startActivity(intent);
            }
        });
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conditions haven't arrived or their request failed, so there is nothing to
                // list.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mCondititionList.clear();
                // Area options fill the shared list; the other two bars use servicetype and
                // serviceregion instead.
                mCondititionList.addAll(mResultConditionList.get(0).getArea());
                final View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);//显示popupwindow的view
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Lease_Service_List_Enterprise.this));
                recyclerView.setAdapter(mAdpFirstCondition);
                // The shared list was just refilled and may have held another filter's options, so
                // the adapter must be told.
                mAdpFirstCondition.notifyDataSetChanged();
                // The listener is set again on each open and reads mCondititionList, which at this
                // point holds the area options.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String region = mCondititionList.get(position).getValue();
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(region);
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        // areaId stays on mRequest together with the other filters and the search
                        // title, so the filters combine; onRefresh then reloads from page one.
                        mRequest.set("areaId", mCondititionList.get(position).getId());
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
                mCondititionList.clear();
                mCondititionList.addAll(mResultConditionList.get(0).getServicetype());
                final View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);//显示popupwindow的view
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Lease_Service_List_Enterprise.this));
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);
                        // Choosing the entry whose value is 不限 restores the default label 服务类型
                        // instead of showing that value; its id is still sent.
                        if ("不限".equals(mCondititionList.get(position).getValue())) {
                            mSecondConditionTv.setText("服务类型");
                        } else {
                            mSecondConditionTv.setText(mCondititionList.get(position).getValue());
                        }
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        mRequest.set("servicetypeId", mCondititionList.get(position).getId());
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
                mCondititionList.clear();
                mCondititionList.addAll(mResultConditionList.get(0).getServiceregion());
                final View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);//显示popupwindow的view
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Lease_Service_List_Enterprise.this));
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.notifyDataSetChanged();
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String region = mCondititionList.get(position).getValue();
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        mMoreConditionTv.setText(region);
                        mMoreConditionTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        // serviceregionId is set like the other filters, and the list reloads from
                        // page one.
                        mRequest.set("serviceregionId", mCondititionList.get(position).getId());
                        onRefresh();
                    }
                });

            }
        });

    }

    /**
     * 动画控制搜索时，列表标题的显示
     */
    private void animShowOrHideSearchView() {
        // Each call reverses the current state, fading between the search button and the search
        // title and flipping mIsSearchAreaShow, so callers check the flag first.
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
        // Only a successful return from the search screen opened with SEARCH_REQUEST_CODE is
        // handled.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            // A null or empty title removes the parameter, so the next list is not filtered by
            // title at all.
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);

            // Marks a search as active, so scrolling no longer hides the title and the
            // scroll-to-top tap keeps it.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * 初始化adapter
     */
    private void initConditionAdapter() {
        // All three adapters wrap the same mCondititionList, so each one shows whatever the last
        // tapped bar loaded into it.
        mAdpFirstCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
        mAdpSecondCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
        mAdpThirdCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
    }


    /**
     * 初始化筛选条件
     */
    private void initContidion() {
        // The list request is created here, before the condition call, so it already exists when
        // lisenter calls initDatas.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        CarLeaseConditionModel_Enterprise model = new CarLeaseConditionModel_Enterprise();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        // The conditions are requested for the city saved in preferences.
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        model.getCondition(this, lisenter, request);
    }

    /**
     * 获取列表数据
     */
    private void initDatas() {
        // cityName is read from preferences again on every fetch.
        mRequest.set("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The page index is set again on every fetch, so loadMore and onRefresh only need to change
        // mCurrentIndex.
        mRequest.set("currentIndex", mCurrentIndex);
        // A new presenter is built for each fetch, always over the same mRequest.
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, CarBean.class, false);
        mPresenter.getDatas();
    }


    private void showPopupWindow(TextView textview, View view, LinearLayout linearLayout) {
        // Highlights the tapped label and puts the up-triangle icon on its right.
        textview.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textview.setCompoundDrawables(null, null, mDrawable, null);
        // An open popup is dismissed and given the new views through updateViews; otherwise a new
        // popup is created and dropped below the tapped bar.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow.updateViews(view, linearLayout, textview);
        } else {
            mPopupWindow = new CustomerPopupWindow(this, view, textview);
            mPopupWindow.showAsDropDown(linearLayout, 0, 0);
        }
    }


    @Override
    public void setData(ResultAPI<CarBean> data) {
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        mTotalPage = data.getPageCount();
        // Only a refresh replaces the list; a page from loadMore is added after the items already
        // shown.
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data.getList());
        // A trailing null marks that more pages remain, and loadMore removes it before the next
        // request. Example: with a page count of 3, pages 1 and 2 end in null and page 3 doesn't.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {
        // An error clears every item, even during load-more, and zeroes mTotalPage, so loadMore
        // stays idle until a refresh.
        setNoDataMsg(err);
        mAdapter.setmEmtyMsg(err);
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mTotalPage = 0;
        mAdapter.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        setNoDataMsg(msg);
        mAdapter.setmEmtyMsg(msg);
        mRefreshLayout.setRefreshing(false);
        // During load-more the items already shown are kept; loadMore had already removed the
        // trailing null.
        if (mIsRefresh) {
            mTotalPage = 0;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Refresh returns to page one and empties the list at once, so the adapter shows nothing
        // until a callback arrives.
        mIsRefresh = true;
        mCurrentIndex = 1;
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        initDatas();
    }

    /**
     * Set while a page request is pending, and cleared again by each list callback.
     */
    private boolean mIsLoadingMore = false;

    private void loadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        // Example: on page 2 of 3, 2 < 3, so the index becomes 3, the trailing null is removed and
        // page 3 is fetched; on page 3 nothing happens.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // The removed entry was at the old last position, which equals the new size, so
            // mDatas.size() is the index passed to notifyItemRemoved.
            mDatas.remove(mDatas.size() - 1);
            mAdapter.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }
}
