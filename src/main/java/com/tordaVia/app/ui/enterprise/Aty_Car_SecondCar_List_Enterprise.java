/*
 * Shows a paged list of second-hand cars for enterprise users, with type, brand, price and "more"
 * filters, a search entry and a release button. On start it requests the filter conditions, and
 * once they load or fail it asks the presenter for the first page of cars. Every car request goes
 * through the single mRequest object: filter choices and the search title are added to it, and the
 * page index is set on it before each fetch. The presenter reports back through setData, onErr,
 * onNoDatas and showMsg, which fill mDatas and stop the refresh spinner. Each filter choice opens
 * the same popup and restarts paging from page 1 through onRefresh, while the scroll listener
 * requests further pages.
 */
package com.tordaVia.app.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Car_List_Enterprise;
import com.tordaVia.app.adapter.Adp_Condition_Car_List_More_Enterprise;
import com.tordaVia.app.adapter.Adp_Condition_Car_list_Common_Enterprise;
import com.tordaVia.app.adapter.Adp_HotCarBrand_Vp_Enterprise;
import com.tordaVia.app.adapter.Adp_Normal_Expand_Car_Brand_Enterprise;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.enterprise.CarPresenterProtocol_Enterprise;
import com.tordaVia.app.presenter.enterprise.SecondCarPresenter_Enterprise;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.enterprise.ISecondCarView_Enterprise;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.CustomerConditionPopup;
import com.tordaVia.app.widget.NoScrollExpandableListView;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业二手车列表
 */
public class Aty_Car_SecondCar_List_Enterprise extends SimpleBaseAcitivity implements ISecondCarView_Enterprise, SwipeRefreshLayout.OnRefreshListener {

    private TextView mToolbarReleaseTv, mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    /**
     * Shared car-list request handed to the presenter; filter, city and search parameters added
     * here stay on it for all later fetches, so a new choice is sent together with the earlier
     * ones.
     */
    private Request<String> mRequest;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mCarListRv;
    private LinearLayout mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    private int mRentalType = 3;
    /**
     * Backing list of the car adapter; while more pages remain, its last element is a null
     * placeholder that loadMore removes before fetching the next page.
     */
    private List<CarBean> mDatas = new ArrayList<>();
    private Adp_Car_List_Enterprise mAdapter;
    CarPresenterProtocol_Enterprise.ICarPresenter mCarPresenter;
    /**
     * One-based page index, reset to 1 by onRefresh and increased only by loadMore.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count reported by the last successful page; set to 0 by onErr and by an empty refresh,
     * which stops loadMore from requesting more.
     */
    private int mTotalPage;
    private Drawable mDrawable;
    private ConditionParameterBean mParamerBean;
    private ImageView mScrollTop;
    private LinearLayout mFirstConditionLlt;

    /**
     * Parsed filter-condition response; only its first element is read, for type, price, more,
     * hot-brand and brand data, so the popups return early while it is empty.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * One list shared by the type, price and more adapters; each popup clears and refills it
     * before showing, so only the popup opened last shows correct items.
     */
    private List<CommonConditionBean> mConditionList;
    private Adp_Condition_Car_list_Common_Enterprise mAdpFirstCondition, mAdpThirdCondition;
    private Adp_Condition_Car_List_More_Enterprise mAdpMoreCondition;
    /**
     * Created on the first popup request and reused afterwards with new content, so at most one
     * condition popup exists.
     */
    private CustomerConditionPopup mPopupWindow;
    private ViewPager mHotCarBrandVp;
    private LinearLayout mPointContainerLl;

    private Adp_HotCarBrand_Vp_Enterprise mAdpHotCarBrand;
    Adp_Normal_Expand_Car_Brand_Enterprise mAdpNormalCarBrand;
    NoScrollExpandableListView mCarBrandElv;
    /**
     * Number of indicator dots under the hot-brand pager, one per page of 16 brands.
     */
    private int mPointNum;
    private List<CommonConditionBean> mHotBrandList;
    private View mCarBrandRootView;
    /**
     * True while the toolbar shows the search field instead of the search label;
     * animShowOrHideSearchView flips it on every call.
     */
    boolean mIsSearchAreaShow = false;
    /**
     * Tells setData whether to replace the list (refresh) or append to it (load more).
     */
    private boolean mIsRefresh = true;
    /**
     * Set after a search result arrives; from then on scrolling no longer swaps the search label
     * and field, so the field showing the search title stays visible.
     */
    private boolean mIsSearchRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_newcar_list_enterprise;
    }

    @Override
    protected void initViews() {
        // The request and presenter must exist before the conditions are requested, because the
        // condition callback calls getDatas; the condition lists must exist before initAdapter
        // passes them to the popup adapters.
        initRequestData();
        initConditionDatas();
        initAdapter();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("二手车列表页");
        mLine = findViewById(R.id.popup_show_line);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_list_refreshlayout);
        // 设置下拉圆圈上的颜色
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner stays visible until the first setData, onErr, onNoDatas or showMsg turns it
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
        mAdapter.selectViewType(Constants.ENTERPRISE_SECOND_CAR);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);

    }

    private void initAdapter() {
        // All three adapters get the same mConditionList reference, so refilling that list in a
        // click handler changes what the opened popup shows.
        mAdpFirstCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Car_List_More_Enterprise(context, mConditionList);
    }

    private void initConditionDatas() {
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mHotBrandList = new ArrayList<>();
        // Filter conditions come from their own request; the result arrives in lisenter below.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> data) {
            // 加载动画Loading
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            findViewById(R.id.no_data_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(data);

            mHotBrandList.clear();
            // Hot brands are copied into mHotBrandList because the pager adapter built in
            // initCarBrandView holds that list.
            mHotBrandList.addAll(mResultConditionList.get(0).getHotBrandList());

            // The brand view is built only once; later condition loads refill mHotBrandList but do
            // not rebuild the dots or the brand list.
            if (mCarBrandRootView == null)
                initCarBrandView();

            // The first page of cars is requested only after the filter conditions load or fail.
            // On no data, no car list is fetched.
            getDatas();
        }

        @Override
        public void onFailure(String err) {
            // 加载动画Loading
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }

        @Override
        public void onNodata(String nodata) {
            // 加载动画Loading
            findViewById(R.id.loading_view).setVisibility(View.GONE);
        }
    };

    private void getDatas() {
        // Writes the current page index into the shared request just before the presenter sends
        // it, so refresh sends 1 and loadMore sends the increased index.
        mRequest.set("currentIndex", "" + mCurrentIndex);
        mCarPresenter.getDatas();
    }

    private void initRequestData() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        // The user's current city is always sent with the car list request.
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mCarPresenter = new SecondCarPresenter_Enterprise(this, mRequest);
    }

    @Override
    protected void initClicks() {
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItemPosition) {

                // Positions 2 and 3 change nothing, so the swap does not flip back and forth while
                // the list sits near the top; at 4 or further down the scroll-to-top button and
                // the search field appear, and at 1 or above they hide again.
                if (!mIsSearchRefresh) {
                    if (firstVisibleItemPosition >= 4 && !mIsSearchAreaShow) {
                        mScrollTop.setVisibility(View.VISIBLE);
                        animShowOrHideSearchView();
                    }
                    if (firstVisibleItemPosition <= 1 && mIsSearchAreaShow) {
                        mScrollTop.setVisibility(View.GONE);
                        animShowOrHideSearchView();
                    }
                }
            }
        });

        // 发布
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Second_Car_Enterprise.class, 1002);
            }
        });

        // 搜索
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Opening search from the label starts with an empty title.
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // 搜索
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Opening search from the field passes its current text, so the search screen can
                // start from the last query.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the field cannot be typed into; a tap only opens the search screen.
        mToolbarSearchEt.setKeyListener(null);
        // regress to top
        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides scrolling back up, this flips the toolbar back, since the search field
                // is shown whenever the button is visible.
                mCarListRv.smoothScrollToPosition(0);
                animShowOrHideSearchView();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_SecondCar_List_Enterprise.this, Aty_Car_SecondCar_Detail_Enterprise.class);
                // The detail screen receives the car's bmdcId to load that car.
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdcId());
                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the conditions have loaded there is nothing to list, so the tap is
                // ignored.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Type entries come from the type section of the first condition element.
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mAdpFirstCondition);

                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The id goes to the server, while the value is used only for the label
                        // and the log.
                        String type = mConditionList.get(position).getValue();
                        int typeId = mConditionList.get(position).getId();
                        Log.e("tag", "typeId:" + typeId + "  type:" + type);
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);

                        // Choosing the "不限" entry restores the default label instead of showing
                        // that entry's text.
                        if ("不限".equals(type)) {
                            mFirstConditionTv.setText("类型");
                        } else {
                            mFirstConditionTv.setText(type);
                        }
                        // bmdcType is added to the shared request; the list is cleared and shown
                        // empty before onRefresh fetches page 1 with the new filter.
                        mRequest.add("bmdcType", typeId);
                        mPopupWindow.dismiss();
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh();
                    }
                });
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand popup reuses the prebuilt brand view instead of inflating a new one
                // each time.
                showPopupWindow(mSecondConditionTv, mCarBrandRootView, mSecondConditionLlt);
            }
        });

        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Price entries come from the price section of the first condition element; the
                // handling below mirrors the type popup with the bmdcPrice key.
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
                        mRequest.add("bmdcPrice", priceId);
                        mPopupWindow.dismiss();
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh();
                    }
                });
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
            }
        });

        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Groups with a null or empty detail list are left out, so only groups with
                // options appear in the more popup.
                for (CommonConditionBean carBean : mResultConditionList.get(0).getMore().getMoreDetail()) {
                    if (carBean.getDetail() != null && carBean.getDetail().size() > 0) {
                        mConditionList.add(carBean);
                    }
                }
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter is given the more-condition bar as its parent view before it is
                // bound.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                recyclerView.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();

                // The more adapter hands back a ConditionParameterBean holding the chosen
                // service-life and cc ids, which are sent as bmdc_serviceLife and bmdc_cc before a
                // refresh.
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Car_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean paramerBean) {
                        Log.e("tag", "serviceLifeId:" + paramerBean.getServiceLifeId() + "  ccId:" + paramerBean.getCcId());
                        mRequest.add("bmdc_serviceLife", paramerBean.getServiceLifeId());
                        mRequest.add("bmdc_cc", paramerBean.getCcId());
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
            }
        });
    }

    private void initCarBrandView() {
        mCarBrandRootView = LayoutInflater.from(context).inflate(R.layout.uc_car_brand_with_hot_enterprise, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCarBrandRootView.setLayoutParams(layoutParams);

        mHotCarBrandVp = (ViewPager) mCarBrandRootView.findViewById(R.id.uc_second_car_list_personal_carbrand_part1_vp);
        mPointContainerLl = (LinearLayout) mCarBrandRootView.findViewById(R.id.second_car_personal_hotbrand_point_ll);
        mAdpHotCarBrand = new Adp_HotCarBrand_Vp_Enterprise(mHotBrandList, context);
        mHotCarBrandVp.setAdapter(mAdpHotCarBrand);

        // 设置点，每页16个品牌
        int size = mHotBrandList.size();
        // One dot per page of 16 hot brands, rounded up: 35 brands give ceil(2.1875) = 3 dots, 16
        // give 1, and an empty list gives none.
        mPointNum = (int) Math.ceil(size / 16.0);
        for (int i = 0; i < mPointNum; i++) {
            int dis = CommonsToolsHelper.dip2px(context, 10);
            View v = new View(context);
            // The first dot starts red to match the pager's first page; the others start gray.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.bg_red_point);
            } else {
                v.setBackgroundResource(R.drawable.bg_gray_point);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dis, dis);
            // Every dot after the first is spaced 10dp from the previous one, the same size as the
            // dot itself.
            if (i != 0) {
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
                // Repaints every dot so only the one at the selected page index is red; this needs
                // the dot count to match the pager's page count.
                for (int i = 0; i < mPointNum; i++) {
                    if (i == position) {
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
            public void onVpItemClickListener(String brandName, int brandId, BaseRecyclerViewHolder holder) {
                // A hot-brand tap sends its brand id as cbId; the old list stays on screen until
                // the refresh's setData replaces it.
                mRequest.add("cbId", brandId);
                mPopupWindow.dismiss();
                mSecondConditionTv.setText(brandName);
                onRefresh();
            }
        });

        mCarBrandElv = (NoScrollExpandableListView) mCarBrandRootView.findViewById(R.id.car_normal_brand_elv);
        // The normal brand list is grouped; each group's firstList holds the brands shown as
        // children.
        mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(context, mResultConditionList.get(0).getBrandList());
        mCarBrandElv.setAdapter(mAdpNormalCarBrand);

        // All groups are expanded up front so every brand is visible at once.
        for (int i = 0; i < mResultConditionList.get(0).getBrandList().size(); i++) {
            mCarBrandElv.expandGroup(i);
        }

        mCarBrandElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so groups can never be collapsed.
                return true;
            }
        });

        mCarBrandElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter marks the tapped child as selected and is redrawn to show it.
                mAdpNormalCarBrand.setSelectedItem(groupPosition, childPosition);
                mAdpNormalCarBrand.notifyDataSetChanged();

                List<CommonConditionBean> brandList = mResultConditionList.get(0).getBrandList();
                List<CommonConditionBean> firstList = brandList.get(groupPosition).getFirstList();
                CommonConditionBean bean = firstList.get(childPosition);

                // The "不限" entry puts back the default brand label.
                if ("不限".equals(bean.getName())) {
                    mSecondConditionTv.setText("品牌");
                } else {
                    mSecondConditionTv.setText(bean.getName());
                }

                mRequest.add("cbId", bean.getId());
                mPopupWindow.dismiss();
                onRefresh();
                // The tap is reported as not handled, after the brand id is added as cbId and a
                // refresh started.
                return false;
            }
        });
    }

    private void animShowOrHideSearchView() {
        // Toggles between the search label and the search field with fade animations and flips
        // mIsSearchAreaShow; callers check that flag first so the toggle matches the scroll
        // direction.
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
        // Only a successful return from the search screen applies a title; a cancelled search
        // leaves the list unchanged.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // The title is sent as bmdc_title and page 1 is fetched; the search field stays
            // visible because mIsSearchRefresh now disables the scroll-driven toggle.
            mRequest.add("bmdc_title", title);
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void showPopupWindow(TextView textView, View contentView, LinearLayout rootLinearlayout) {
        // The chosen bar's label turns yellow with an up triangle to mark the open popup.
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);

        // The first call creates the popup below mLine; later calls swap in the new content and
        // label through updateViews on the same popup.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, textView, mLine);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open popup when the screen stops being visible.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup and the prebuilt brand view when the activity is destroyed.
        mPopupWindow = null;
        mCarBrandRootView = null;
    }

    @Override
    public void onRefresh() {
        // Used by pull-to-refresh and by every filter change: paging starts again at page 1 and
        // the next setData replaces the list.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private boolean mIsLoadingMore = false;

    /**
     * Requests the next page, only while pages remain and no pull-to-refresh is on its way. After
     * onErr, or after an empty refresh, mTotalPage is 0, so this does nothing.
     */
    private void loadMore() {
        // While a refresh is running, load-more requests are ignored, so a page-1 response is
        // never mixed with a later page.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        mIsLoadingMore = true;
        // With 3 pages and index 1, loadMore moves to 2 and then 3; at index 3, 3 < 3 fails and
        // nothing is fetched.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Removes the trailing null placeholder that setData added while more pages remained,
            // so new cars follow the last real one.
            mDatas.remove(mDatas.size() - 1);
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }

    @Override
    public void showMsg(String msg) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        Toast.show(msg);
        mRefreshLayout.setRefreshing(false);

    }

    @Override
    public void setData(ResultAPI<CarBean> data) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        findViewById(R.id.no_data_view).setVisibility(View.GONE);
        // The page count is taken again from every response, so it can change between pages.
        mTotalPage = data.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data.getList());
        // A null item is appended only while later pages remain; it is the placeholder that
        // loadMore removes.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String err) {
        // A page count of 0 stops loadMore until a refresh succeeds again.
        mTotalPage = 0;
        mDatas.clear();
        // The error text becomes the adapter's empty-list message, shown now that the list is
        // cleared.
        mAdapter.setmEmtyMsg(err);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String reasonMixPrice) {
        mAdapter.setmEmtyMsg(reasonMixPrice);
        // An empty refresh clears the list and stops paging; an empty load-more keeps the cars
        // already shown.
        if (mIsRefresh){
            mTotalPage = 0;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }
}
