/*
 * Shows a paged, pull-to-refresh list of enterprise car lease services that can be narrowed by
 * three condition dropdowns and a search title. At start, initContidion creates the list request
 * and fetches the filter options for the user's current city. Whether that fetch succeeds or
 * fails, initDatas then loads page one through CommonGetDatasPresenter, which reports back through
 * setData, onErr or onNoDatas. Filter picks, search results from Aty_Search and swipe refresh each
 * put a parameter on the one shared mRequest and call onRefresh, which restarts at page 1.
 * Scrolling near the end calls loadMore for the next page, and a null row at the end of mDatas
 * marks that more pages remain.
 */
package com.tordaVia.app.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Car_Lease_List_Enterprise;
import com.tordaVia.app.adapter.Adp_Condition_Car_Lease_List_Enterprise;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.enterprise.CarLeaseConditionModel_Enterprise;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.CustomerPopupWindow;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Lease_Service_List_Enterprise extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<CarBean>>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mCarListRv;
    /**
     * Rows shown by mAdapter. When more pages remain, the last element is a null placeholder,
     * which loadMore removes before it fetches the next page.
     */
    private List<CarBean> mDatas;
    private Adp_Car_Lease_List_Enterprise mAdapter;
    private TextView mToolbarSearchEt, mToolbarSearchTv, mToolbarReleaseTv;
    private SwipeRefreshLayout mRefreshLayout;
    private ICommonGetDatasPresenter mPresenter;
    /**
     * Page count from the last successful response. onErr and an empty refresh set it to 0, after
     * which loadMore fetches nothing.
     */
    private int mTotalPage;
    /**
     * 1-based page number sent as "currentIndex". onRefresh resets it to 1 and loadMore advances
     * it.
     */
    private int mCurrentIndex=1;
    private CustomerPopupWindow mPopupWindow;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mMoreConditionLlt;
    private Drawable mDrawable;
    private TextView mFirstConditionTv, mSecondConditionTv, mMoreConditionTv;
    /**
     * One list request is shared by every filter, search and page fetch. Nothing here removes a
     * parameter once it is added, so earlier choices are still sent on later fetches.
     */
    private Request<String> mRequest;
    /**
     * mCondititionList is the one list that all three condition adapters read, refilled with a
     * single category before each popup opens. mResultConditionList holds the server's condition
     * beans, and only element 0 is ever read.
     */
    private List<CarLeaseConditionBean_Enterprise> mCondititionList, mResultConditionList;
    private Adp_Condition_Car_Lease_List_Enterprise mAdpFirstCondition, mAdpSecondCondition, mAdpThirdCondition;
    private ImageView mScrollTop;
    /**
     * Becomes true once a search result arrives. From then on, scrolling no longer toggles the
     * search field or the scroll-to-top button.
     */
    private boolean mIsSearchRefresh = false;
    /**
     * True while the search field, rather than the search button, is the visible toolbar view.
     * animShowOrHideSearchView flips it.
     */
    boolean mIsSearchAreaShow = false;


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
        //  初始化集合
        mDatas = new ArrayList<>();
        mCondititionList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("汽车租赁服务列表页");
        // The condition adapters are built on mCondititionList, so that list must already exist.
        // initContidion then creates mRequest and starts the chain that loads the first page.
        initConditionAdapter();
        initContidion();

        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (TextView) findViewById(R.id.top_toolbar_search_et);
        mScrollTop = (ImageView) findViewById(R.id.scroll_iv);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // The spinner starts at once because the first page is requested as soon as the condition
        // fetch returns.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);

        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);

        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        // 车辆列表
        mAdapter = new Adp_Car_Lease_List_Enterprise(this, mDatas);
        mCarListRv = (RecyclerView) findViewById(R.id.car_list_rv);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);
    }

    @Override
    protected void initClicks() {

        // 发布
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_Lease_Service_List_Enterprise.this, Aty_Release_Lease_Car_Enterprise.class);
                startActivity(intent);
                jumpShopsEnterprise(Aty_Release_Lease_Car_Enterprise.class, 1002);
            }
        });

        // 点击搜索跳转到搜索页搜索
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // An empty title opens a fresh search. The result comes back through
                // onActivityResult under SEARCH_REQUEST_CODE.
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        // 再次跳转到搜索页面重新搜索
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the current search text so the search page opens with it for editing.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        // 搜索框不可直接输入
        mToolbarSearchEt.setKeyListener(null);

        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search field is hidden only when no search is active, so a searched title
                // stays on screen.
                mCarListRv.smoothScrollToPosition(0);
                if (!mIsSearchRefresh) {
                    mToolbarSearchEt.setVisibility(View.GONE);
                }
            }
        });
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The page number from the listener is ignored; loadMore works from mCurrentIndex
                // and mTotalPage.
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                if (!mIsSearchRefresh) {
                    // Past the fifth item, the scroll-to-top button and the search field appear.
                    // They hide again only when the first visible item is exactly 1. The
                    // mIsSearchAreaShow checks stop the toggle from running on every scroll event.
                    if (firstVisibleItem > 4) {
                        if (!mIsSearchAreaShow) {
                            mScrollTop.setVisibility(View.VISIBLE);
                            animShowOrHideSearchView();
                        }
                    } else if (firstVisibleItem == 1) {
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
                intent.putExtra("detail_id_ints", mDatas.get(position).getBmdrcId());
                startActivity(intent);
            }
        });

        //  初始化筛选条件点击事件
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A popup needs condition data, so clicks do nothing until the condition fetch has
                // succeeded.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mCondititionList.clear();
                // Refills the shared list with the area options. mAdpFirstCondition reads the same
                // list, which is why it is notified after the popup is shown.
                mCondititionList.addAll(mResultConditionList.get(0).getArea());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Lease_Service_List_Enterprise.this));
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();

                // The listener is replaced each time the popup opens. position indexes
                // mCondititionList, which still holds this category's options while the popup is
                // open.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String region = mCondititionList.get(position).getValue();

                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(region);
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        // Puts the chosen area id on the shared request, and onRefresh then
                        // reloads from page 1 with it.
                        mRequest.add("areaId", mCondititionList.get(position).getId());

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
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Lease_Service_List_Enterprise.this));
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();

                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {

                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);
                        // Choosing the 不限 option puts back the 服务类型 label instead of showing the
                        // option's own text.
                        if ("不限".equals(mCondititionList.get(position).getValue())) {
                            mSecondConditionTv.setText("服务类型");
                        } else {
                            mSecondConditionTv.setText(mCondititionList.get(position).getValue());
                        }

                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        // The service type id goes on the shared request next to any area or
                        // region filter chosen earlier.
                        mRequest.add("servicetypeId", mCondititionList.get(position).getId());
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
                // The third bar lists the service region options from the same condition bean.
                mCondititionList.addAll(mResultConditionList.get(0).getServiceregion());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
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
                        mRequest.add("serviceregionId", mCondititionList.get(position).getId());

                        onRefresh();
                    }
                });
            }
        });
    }

    // 动画显示或隐藏搜索框
    private void animShowOrHideSearchView() {
        // Swaps which of the two toolbar views is visible, fading one out and the other in, and
        // flips mIsSearchAreaShow to match.
        if (mIsSearchAreaShow) {
            // 隐藏搜索框
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setVisibility(View.VISIBLE);

            mIsSearchAreaShow = false;
        } else {
            // 显示搜索框
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));

            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setVisibility(View.GONE);

            mIsSearchAreaShow = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful return from Aty_Search. The "title" extra becomes both a
        // request parameter and the field text, and mIsSearchRefresh stops the scroll-driven
        // toggling.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("title");
            mRequest.add("title", title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void initConditionAdapter() {
        // All three adapters share mCondititionList, so each one shows whatever category was last
        // copied in. Only the adapter attached to the open popup is on screen.
        mAdpFirstCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
        mAdpSecondCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
        mAdpThirdCondition = new Adp_Condition_Car_Lease_List_Enterprise(this, mCondititionList);
    }

    /**
     * 获取筛选条件列表
     */
    private void initContidion() {
        // The list request is created before the condition call, so both initDatas and the filter
        // clicks find it in place.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_LIST_ENTERPRISE, RequestMethod.POST);

        CarLeaseConditionModel_Enterprise model = new CarLeaseConditionModel_Enterprise();

        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        // Conditions are fetched for the current user city stored in PreferenceManager.
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        model.getCondition(this,lisenter,request);
    }

    /**
     * Both success and failure go on to load the first list page. After a failure
     * mResultConditionList stays empty, so the filter bars do nothing.
     */
    Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter = new Lisenter<List<CarLeaseConditionBean_Enterprise>>() {
        @Override
        public void onSuccess(List<CarLeaseConditionBean_Enterprise> carLeaseConditionBeen) {
            mResultConditionList.clear();
            mResultConditionList.addAll(carLeaseConditionBeen);
            initDatas();
        }

        @Override
        public void onFailure(String err) {
            initDatas();
        }

        @Override
        public void onNodata(String msg) {

        }
    };

    private void initDatas() {
        // City and page use set() because they are rewritten on every fetch. Filter and search
        // values are added separately and stay on the request.
        mRequest.set("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("currentIndex", Integer.toString(mCurrentIndex));
        // A new presenter is built for each fetch with the current mRequest. Its result arrives in
        // setData, onErr or onNoDatas.
        mPresenter = new CommonGetDatasPresenter(this, this, mRequest, CarBean.class, false);
        mPresenter.getDatas();
    }

    /**
     * Tints the label and its arrow icon yellow. It then either reuses a popup that is already
     * showing with the new content, or creates a new one and shows it under the bar.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        // 将小三角变换为黄色向上
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // updateViews gets the new content, anchor and label, so the same popup object serves
            // whichever bar was tapped.
            mPopupWindow.updateViews(contentView, linearLayout, textView);
        } else {
            mPopupWindow = new CustomerPopupWindow(this, contentView, textView);
            mPopupWindow.showAsDropDown(linearLayout, 0, 0);
        }
    }

    /**
     * True for fetches started by onRefresh and false for those started by loadMore. It decides
     * whether a response replaces or extends mDatas.
     */
    boolean mIsRefresh = false;

    @Override
    public void setData(ResultAPI<CarBean> data) {
        // The page count is stored first because loadMore and the placeholder check below both
        // compare against it.
        mTotalPage = data.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data.getList());
        //加载更多时，先判断当前页面是否小于总页数，再决定是否增加加载更多
        if (mCurrentIndex < mTotalPage) {
            // Example: page 1 of 3 gives 1 < 3, so a null row is appended; on page 3, 3 < 3 is
            // false and no placeholder is added.
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        // Clears the flag that loadMore set, once the page has been shown.
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {
        // 刷新时出现错误，清除掉数据,并提示
        mAdapter.setmEmtyMsg(err);
        // Any error empties the list, and setting mTotalPage to 0 stops further paging until a
        // refresh.
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mTotalPage = 0;
        mAdapter.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        mAdapter.setmEmtyMsg(msg);
        mRefreshLayout.setRefreshing(false);
        // 只有在刷新出现错误时，才会清除adapter和mDatas中的数据
        if (mIsRefresh) {
            mTotalPage = 0;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // During load-more an empty page keeps the rows already shown; only the flag is cleared.
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        // 每次刷新当前页都为第一页
        mCurrentIndex = 1;
        // Cleared here so the old rows disappear before the new first page arrives.
        mDatas.clear();
        initDatas();
    }

    /**
     * 加载更多
     */
    private boolean mIsLoadingMore = false;

    private void loadMore() {
        mIsRefresh = false;
        // 标记正在加载更多
        mIsLoadingMore = true;
        // Nothing is fetched on the last page, or while mTotalPage is 0 after an error or an empty
        // refresh.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            //加载更多时，先移除最后一个加载更多，然后增加数据，最后增加加载更多
            mDatas.remove(mDatas.size() - 1);
            // The placeholder was the last element, so after removal its old index equals
            // mDatas.size(). Example: 10 rows plus the placeholder make size 11; removing it
            // leaves 10, and index 10 is reported as removed.
            mAdapter.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }
}
