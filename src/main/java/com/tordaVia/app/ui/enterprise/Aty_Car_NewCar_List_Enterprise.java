/*
 * Shows a paged list of enterprise new cars with four filter bars (type, brand, price, more) and a
 * search entry, all backed by one shared list request. initViews creates the lists, starts an
 * asynchronous condition request and wires the RecyclerView. When that request answers, lisenter
 * stores the filter options, builds the brand panel once and asks for the first page through
 * getDatas. Every filter choice or search result adds a parameter to mRequest and calls onRefresh,
 * which starts again at page 1. The presenter answers through setData, onErr, onNoDatas or
 * showMsg, and paging depends on a null placeholder kept at the end of mDatas while more pages
 * remain.
 */
package com.tordaVia.app.ui.enterprise;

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
import com.tordaVia.app.presenter.enterprise.NewCarPresenter_Enterprise;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.enterprise.INewCarView_Enterprise;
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
 * @Description: 新车列表页
 */
public class Aty_Car_NewCar_List_Enterprise extends SimpleBaseAcitivity implements INewCarView_Enterprise, SwipeRefreshLayout.OnRefreshListener {

    private EditText mToolbarSearchEt;
    TextView mToolbarReleaseTv;
    /**
     * True while the read-only search field is shown in place of the search button; only
     * animShowOrHideSearchView flips it.
     */
    boolean mIsSearchAreaShow = false;
    private TextView mToolbarSearchTv;

    private RecyclerView mCarListRv;
    /**
     * The same list object is given to mAdapter, so changes here show after a notify call; it may
     * end with one null entry marking that another page exists.
     */
    private List<CarBean> mDatas;
    private ImageView mScrollTop;
    private SwipeRefreshLayout mRefreshLayout;
    private Adp_Car_List_Enterprise mAdapter;

    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    private CustomerConditionPopup mPopupWindow;
    private View mCarBrandRootView;
    /**
     * Replaced with a freshly loaded up-arrow drawable on each showPopupWindow call.
     */
    private Drawable mDrawable;
    private Adp_Condition_Car_list_Common_Enterprise mAdpFirstCondition, mAdpThirdCondition;//一级条件和三级条件适配器
    private Adp_Condition_Car_List_More_Enterprise mAdpMoreCondition;//更多条件适配器

    private ViewPager mHotCarBrandVp;
    private LinearLayout mPointContainerLl;
    private Adp_HotCarBrand_Vp_Enterprise mAdpHotCarBrand;
    Adp_Normal_Expand_Car_Brand_Enterprise mAdpNormalCarBrand;
    NoScrollExpandableListView mCarBrandElv;

    /**
     * mConditionList is the one backing list for the type, price and more adapters; each bar click
     * clears and refills it, so those adapters show the options of whichever bar opened last.
     * mHotBrandList is the list the hot brand pager adapter holds.
     */
    private List<CommonConditionBean> mConditionList, mHotBrandList;

    /**
     * Filled from the condition response; only element 0 is read, and its type, price, more, brand
     * and hot brand lists feed the filters.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * mCurrentIndex is the 1-based page sent as currentIndex; mTotalPage is the page count from
     * the last response and is set to 0 by errors and empty refreshes, which stops loadMore from
     * asking for more.
     */
    private int mCurrentIndex = 1, mTotalPage;
    /**
     * When true, setData and onNoDatas replace the list contents instead of appending to them.
     */
    private boolean mIsRefresh = true;
    /**
     * Set once a search result arrives; while true, scrolling no longer toggles the search field
     * and button.
     */
    private boolean mIsSearchRefresh = false;
    private int mPointNum; //viewPager的总页数
    /**
     * One request object is reused for every page load; filter and search parameters are added to
     * it and only currentIndex is ever removed, so earlier choices stay part of each later
     * request.
     */
    private Request<String> mRequest;
    CarPresenterProtocol_Enterprise.ICarPresenter mCarPresenter;//中介器
    /**
     * Receives the condition response; success and failure both go on to load the first car page,
     * while the no-data case shows the empty view and requests no cars.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> commonConditionBeanList) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            findViewById(R.id.no_data_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(commonConditionBeanList);
            mHotBrandList.clear();
            // Reads element 0, so a successful response needs at least one entry; its hot brands
            // are copied into the list the pager adapter already holds.
            mHotBrandList.addAll(mResultConditionList.get(0).getHotBrandList());
            // The brand panel is built only on the first success, so a later success refills the
            // lists without rebuilding the dots or the grouped brand list.
            if (mCarBrandRootView == null) {
                initCarBrandView();
            }
            getDatas();
        }

        @Override
        public void onFailure(String msg) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            // The list still loads without filter options; the filter bars read
            // mResultConditionList and so depend on a successful condition response.
            getDatas();
        }

        @Override
        public void onNodata(String msg) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            findViewById(R.id.no_data_view).setVisibility(View.VISIBLE);
        }
    };
    private boolean mIsLoadingMore = false;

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
        mDatas = new ArrayList<>();
        initRequestData();
        initConditionDatas();
        initAdapter();

        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("新车列表页");

        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_list_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first page answers, and loadMore does nothing while it is
        // showing.
        mRefreshLayout.setRefreshing(true);


        mLine = findViewById(R.id.popup_show_line);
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

        mAdapter = new Adp_Car_List_Enterprise(this, mDatas);
        // Picks the new-car item layout inside the shared list adapter.
        mAdapter.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);
    }

    /**
     * All three condition adapters are given the same mConditionList instance, which each bar
     * click refills before showing its popup.
     */
    private void initAdapter() {
        mAdpFirstCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Car_List_More_Enterprise(context, mConditionList);
    }

    private void initRequestData() {
        // The list request is a POST; the user's city is read from preferences once here and stays
        // in every later request.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The presenter is given the same request object, so parameters added later in this class
        // are part of every presenter call.
        mCarPresenter = new NewCarPresenter_Enterprise(this, mRequest);
    }

    /**
     * Removes the old page number before adding the current one so only one currentIndex is sent,
     * e.g. "1" after onRefresh, then "2" after the next loadMore.
     */
    private void getDatas() {
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", "" + mCurrentIndex);
        mCarPresenter.getDatas();
    }


    @Override
    protected void initClicks() {
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                if (!mIsSearchRefresh) {
                    // Shows the field at the 4th or later first visible item and hides it at 1 or
                    // earlier; items 2 and 3 change nothing, so small scrolls around one threshold
                    // don't flip it back and forth.
                    if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                        mScrollTop.setVisibility(View.VISIBLE);
                        animShowOrHideSearchView();
                    }
                    if (firstVisibleItem <= 1 && mIsSearchAreaShow) {
                        mScrollTop.setVisibility(View.GONE);
                        animShowOrHideSearchView();
                    }
                }
            }
        });
        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only while the search field is shown, so the toggle here
                // switches back to the search button.
                mCarListRv.smoothScrollToPosition(0);
                animShowOrHideSearchView();
            }
        });
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShopsEnterprise(Aty_Release_New_Car_Enterprise.class, Constants.ENTERPRISE_NEW_CAR);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // The button opens the search screen with an empty title, while the field below
                // reopens it with its current text.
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
        // Without a key listener the field takes no typing, so a tap acts like a button and opens
        // the search screen.
        mToolbarSearchEt.setKeyListener(null);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_NewCar_List_Enterprise.this, Aty_Car_NewCar_Detail_Enterprise.class);
                // The position indexes mDatas directly, the same list the adapter shows.
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdncId());
                startActivity(intent);
            }
        });
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills the shared option list with the type options before binding it to the
                // first-condition adapter.
                mConditionList.clear();
                //一级条件
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                // A new popup content view is inflated on each click and handed to
                // showPopupWindow.
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getValue();
                        int typeId = mConditionList.get(position).getId();
                        Log.e("tag", "typeId:" + typeId + "  type:" + type);
                        // Highlights the chosen row in the bar's popup list.
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        // The "不限" entry resets the label to the bar's default text, yet its id is
                        // still sent as typeId like any other choice.
                        if ("不限".equals(type)) {
                            mFirstConditionTv.setText("类型");
                        } else {
                            mFirstConditionTv.setText(type);
                        }

                        // The popup is closed before onRefresh reloads page 1 with the new typeId.
                        mRequest.add("typeId", typeId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
            }
        });
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the brand panel built on the first successful condition response instead of
                // inflating a new view.
                showPopupWindow(mSecondConditionTv, mCarBrandRootView, mSecondConditionLlt);
            }
        });
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //三级条件
                mConditionList.clear();
                // Refills the shared option list with the price options, the same way the type bar
                // does with types.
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
                        // Highlights the chosen price row in the bar's popup list.
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        // The "不限" price resets the label to "价格" while its id is still sent as
                        // priceId.
                        if ("不限".equals(price)) {
                            mThirdConditionTv.setText("价格");
                        } else {
                            mThirdConditionTv.setText(price);
                        }

                        mRequest.add("priceId", priceId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
            }
        });
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                // Keeps only the groups that have at least one detail entry, so groups with
                // nothing to choose from are not shown.
                for (CommonConditionBean bean : mResultConditionList.get(0).getMore().getMoreDetail()) {
                    if (bean.getDetail() != null && bean.getDetail().size() > 0) {
                        mConditionList.add(bean);
                    }
                }
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Gives the adapter the more-condition bar view it is anchored to.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                recyclerView.setAdapter(mAdpMoreCondition);
                // The shared list was changed in place, so the adapter is told to redraw.
                mAdpMoreCondition.notifyDataSetChanged();
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Car_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean conditionParameterBean) {
                        Log.e("tag", "gearboxId:" + conditionParameterBean.getGearboxId() + "  ccId:" + conditionParameterBean.getCcId() + "  audiId:" + conditionParameterBean.getAudiId());

                        // The three ids arrive together from one callback and are added in one
                        // step before a single refresh.
                        mRequest.add("gearboxId", conditionParameterBean.getGearboxId());//变速箱类型
                        mRequest.add("ccId", conditionParameterBean.getCcId());//排量标准
                        mRequest.add("audiId", conditionParameterBean.getAudiId());//环保标准

                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
            }
        });
    }


    /**
     * Builds the brand panel once: a pager of hot brands with one dot per page, and a grouped list
     * of all brands with every group expanded; a choice in either sets brandId and reloads page 1.
     */
    private void initCarBrandView() {
        mCarBrandRootView = LayoutInflater.from(context).inflate(R.layout.uc_car_brand_with_hot_enterprise, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mCarBrandRootView.setLayoutParams(layoutParams);
        mHotCarBrandVp = (ViewPager) mCarBrandRootView.findViewById(R.id.uc_second_car_list_personal_carbrand_part1_vp);
        mPointContainerLl = (LinearLayout) mCarBrandRootView.findViewById(R.id.second_car_personal_hotbrand_point_ll);

        //配置viewPager的适配器
        mAdpHotCarBrand = new Adp_HotCarBrand_Vp_Enterprise(mHotBrandList, context);
        mHotCarBrandVp.setAdapter(mAdpHotCarBrand);

        int size = mHotBrandList.size();
        //计算有多少页
        mPointNum = (int) Math.ceil(size / 16.0);
        //创建点
        for (int i = 0; i < mPointNum; i++) {
            int dis = CommonsToolsHelper.dip2px(context, 10);
            View v = new View(context);
            // The first dot starts red because the pager opens on page 0; each dot is 10dp square
            // with a 10dp gap before every dot but the first.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.bg_red_point);
            } else {
                v.setBackgroundResource(R.drawable.bg_gray_point);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dis, dis);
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

                // Colours the dot at the selected index red and every other dot gray; this expects
                // one dot child per page.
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
            public void onVpItemClickListener(String name, int id, BaseRecyclerViewHolder viewHolder) {
                // A hot brand sets brandId and shows the brand's name on the brand bar, then
                // reloads page 1.
                mRequest.add("brandId", id);
                mPopupWindow.dismiss();
                mSecondConditionTv.setText(name);
                onRefresh();
            }
        });


        mCarBrandElv = (NoScrollExpandableListView) mCarBrandRootView.findViewById(R.id.car_normal_brand_elv);
        mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(context, mResultConditionList.get(0).getBrandList());
        mCarBrandElv.setAdapter(mAdpNormalCarBrand);
        // Expands every group so all brands are visible without taps.
        for (int i = 0; i < mResultConditionList.get(0).getBrandList().size(); i++) {
            mCarBrandElv.expandGroup(i);
        }

        mCarBrandElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Returning true consumes group taps, so the groups stay expanded.
                return true;
            }
        });

        mCarBrandElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Stores the selected group and child in the adapter and redraws it so the choice
                // is highlighted.
                mAdpNormalCarBrand.setSelectedItem(groupPosition, childPosition);
                mAdpNormalCarBrand.notifyDataSetChanged();
                List<CommonConditionBean> brandList = mResultConditionList.get(0).getBrandList();
                List<CommonConditionBean> firstList = brandList.get(groupPosition).getFirstList();
                CommonConditionBean bean = firstList.get(childPosition);
                // The "不限" brand resets the label to "品牌" while its id is still sent as brandId.
                if ("不限".equals(bean.getName())) {
                    mSecondConditionTv.setText("品牌");
                } else {
                    mSecondConditionTv.setText(bean.getName());
                }

                mRequest.add("brandId", bean.getId());
                mPopupWindow.dismiss();
                onRefresh();
                return false;
            }
        });
    }

    @Override//搜索
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen returns the chosen title, which is added to the request and shown in
        // the read-only field in place of the button; mIsSearchRefresh then stops scrolling from
        // swapping them back.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mRequest.add("title", title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void initConditionDatas() {

        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mHotBrandList = new ArrayList<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        // The condition request is asynchronous. The car list itself is first requested from
        // lisenter.onSuccess or onFailure, so nothing loads until the condition request answers.
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }


    /**
     * Toggles between the field and the button: whichever is visible fades out and is hidden, the
     * other fades in and is shown, and mIsSearchAreaShow flips to match.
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

    /**
     * Marks the tapped bar yellow with an up arrow, then shows the popup under mLine; the popup is
     * created on first use only, and later calls reuse it with the new content view and label.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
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
        // Closes an open popup when the screen stops.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup and brand panel references when the screen is destroyed.
        mPopupWindow = null;
        mCarBrandRootView = null;
    }

    @Override
    public void showMsg(String msg) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        findViewById(R.id.no_data_view).setVisibility(View.GONE);
        Toast.show(msg);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<CarBean> resultApi) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        findViewById(R.id.no_data_view).setVisibility(View.GONE);
        // The page count from this response decides below whether a placeholder is added.
        mTotalPage = resultApi.getPageCount();
        if (mIsRefresh) {
            mDatas.clear(); //刷新的时候需要清空list
        }
        mDatas.addAll(resultApi.getList()); //原始数据
        // With a page count of 3, pages 1 and 2 end with a null placeholder, so loadMore can fetch
        // again, while page 3 adds none and the list ends there.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);//当mCurrentIndex==mTotalPage的时候没有多余的item
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }
    @Override
    public void onErr(String msg) {
        // Setting the page count to 0 stops further loadMore requests; items already loaded stay
        // in the list.
        mTotalPage = 0;
        mAdapter.notifyDataSetChanged();
        TextView tv = (TextView) findViewById(R.id.loading_no_data_show_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(msg);
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        // Only a refresh clears the list; an empty result while loading more keeps the pages
        // already shown.
        if (mIsRefresh) {
            mTotalPage = 0;
            mDatas.clear(); //刷新的时候需要清空list
            mAdapter.notifyDataSetChanged();
        }
        TextView tv = (TextView) findViewById(R.id.loading_no_data_show_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(msg);
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }


    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private void loadMore() {
        // Skips loading while the refresh spinner is showing, so a second page is not requested on
        // top of a page-1 reload.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        // The flags are set before the page check, so on the last page nothing is requested.
        mIsRefresh = false;
        mIsLoadingMore = true;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Removes the trailing null placeholder before the next page is requested, e.g. 20
            // cars plus null drops index 20; setData adds a new placeholder if pages still remain.
            mDatas.remove(mDatas.size() - 1);
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }

}
