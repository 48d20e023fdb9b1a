/*
 * Shows a paged list of enterprise new cars that the user narrows with type, brand, price and
 * further filters in a shared popup, plus a title search. initViews builds one POST list request
 * carrying the user's city and hands it to a presenter, then fetches the filter groups. Their
 * callback builds the brand panel and asks for the first page. Every filter or search writes its
 * parameter into that same request and calls onRefresh, which resets to page 1, so earlier choices
 * stay in force on later fetches. Results come back through setData, onErr or onNoDatas, and a
 * trailing null row marks that another page exists for the scroll listener's loadMore.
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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Car_List_Enterprise;
import com.solvalia.app.adapter.Adp_Choose_Car_Brand_Personal1;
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
import com.solvalia.app.presenter.enterprise.NewCarPresenter_Enterprise;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.enterprise.INewCarView_Enterprise;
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
 * 新车列表
 */
public class Aty_Car_NewCar_List_Enterprise extends SimpleBaseAcitivity implements
        INewCarView_Enterprise, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Brand panel, built once in initCarBrandCondition after the first successful condition load;
     * while it is null the brand tab ignores taps.
     */
    private View mCarBrandRootView;

    /**
     * Rows of the car list, created here and wrapped by mAdapter; the list may end with one null
     * placeholder, which means more pages remain.
     */
    private List<CarBean> mDatas;
    private Adp_Car_List_Enterprise mAdapter;
    private RecyclerView mCarListRv;
    /**
     * Holds the condition response; only element 0 is read, and it carries the type, price, brand,
     * hot brand and more groups. It stays empty until the condition request succeeds, which the
     * filter tabs check before opening.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Working list given to the three option adapters; each tab clears and refills it with its own
     * group right before showing the popup.
     */
    private List<CommonConditionBean> mConditionList;
    private List<CommonConditionBean> mHotBrandList;
    private Adp_Condition_Car_list_Common_Enterprise mAdpFirstCondition;
    private Adp_Condition_Car_list_Common_Enterprise mAdpThirdCondition;//价格
    private Adp_Condition_Car_List_More_Enterprise mAdpMoreCondition;
    private Adp_Choose_Car_Brand_Personal1 mAdpBrandCondition;
    private LinearLayout mFirstConditionLlt;
    private LinearLayout mSecondConditionLlt;
    private LinearLayout mThirdConditionLlt;
    private LinearLayout mMoreConditionLlt;

    private TextView mFirstConditionTv;
    private TextView mSecondConditionTv;
    TextView mToolbarReleaseTv;//发布按钮
    private TextView mToolbarSearchTv;
    private TextView mThirdConditionTv;
    private TextView mMoreConditionTv;
    /**
     * Read-only search box that shows the current search term; tapping it reopens the search
     * screen.
     */
    private EditText mToolbarSearchEt;

    private ImageView mScrollTop;
    /**
     * Single popup reused by all four tabs; it is null until the first tab opens, and the pick
     * handlers that dismiss it can only run from inside it.
     */
    private CustomerConditionPopup mPopupWindow;
    private Adp_HotCarBrand_Vp_Enterprise mAdpHotCarBrand;
    private LinearLayout mPointContainerLl;
    private int mPointNum;
    private List<CommonConditionBean> mAllCarBrandList;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Page count from the latest successful response; it is set to 0 on error or on an empty
     * refresh, so loadMore stops asking for pages.
     */
    private int mTotalPage;
    /**
     * True while the toolbar shows the edit text instead of the search label; only
     * animShowOrHideSearchView flips it.
     */
    boolean mIsSearchAreaShow = false;
    /**
     * 1-based page number sent as currentIndex; onRefresh resets it to 1 and loadMore increments
     * it.
     */
    private int mCurrentIndex = 1;
    /**
     * Tells setData whether a response replaces the rows (true) or is appended to them (false, set
     * by loadMore).
     */
    private boolean mIsRefresh = true;
    /**
     * Set once a search result arrives, so the scroll listener stops swapping the search label and
     * the edit text, and the search term stays visible.
     */
    private boolean mIsSearchRefresh = false;
    /**
     * Single list request reused for every page; the filter, brand, search and page parameters all
     * build up on it.
     */
    private Request<String> mRequest;
    private ViewPager mHotCarBrandVp;

    private Drawable mDrawable;
    /**
     * Callback for the filter-condition request. Element 0 of the result holds every filter group,
     * so success must deliver at least one element. The first car-list fetch is started from here,
     * so the car list only loads after the conditions have arrived or failed.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> datas) {
            // Element 0 must exist on success, because get(0) on an empty list would throw. Hot
            // brands are copied into mHotBrandList, which is the list the brand panel's gallery
            // receives.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(datas);
            mHotBrandList.clear();
            //将热门品牌集合添加进去
            mHotBrandList.addAll(mResultConditionList.get(0).getHotBrandList());
            if (mCarBrandRootView == null) {
                initCarBrandCondition();
            }
            getDatas();
        }

        @Override
        public void onFailure(String err) {
            // The list is still requested without filter groups; the tabs stay inert because
            // mResultConditionList remains empty and mCarBrandRootView remains null.
            setNoDataMsg(err);
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }

        @Override
        public void onNodata(String msg) {
            // Only the message is shown on this branch; hiding the loading view and requesting the
            // first page are done by the other two branches.
            setNoDataMsg(msg);
        }
    };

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
        // The order matters here. mDatas must exist before mAdapter wraps it. initRequestData must
        // create mRequest and the presenter before the condition callback can call getDatas.
        // initConditionDatas must create mConditionList before initAdapter passes it to the option
        // adapters.
        mDatas = new ArrayList<>();
        initRequestData();
        initConditionDatas();//初始化condition条件数据
        initAdapter();
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("新车列表页");
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        // Release and search labels are shown; the edit text starts hidden and appears on scroll
        // or after a search.
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.car_list_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // A pull-down gesture calls onRefresh on this activity.
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner starts at once because the first page is requested only when the condition
        // callback succeeds or fails.
        mRefreshLayout.setRefreshing(true);

        //分割线
        mLine = findViewById(R.id.popup_show_line);
        //向上滚动到顶部
        mScrollTop = (ImageView) findViewById(R.id.scroll_iv);
        mCarListRv = (RecyclerView) findViewById(R.id.car_list_rv);
        //四大规则
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        //新车列表展示数据
        mAdapter = new Adp_Car_List_Enterprise(this, mDatas);
        mAdapter.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mCarListRv.setLayoutManager(new LinearLayoutManager(this));
        mCarListRv.setAdapter(mAdapter);

    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // All three option adapters receive the same mConditionList object, so refilling it for
        // one tab changes the backing data of the others as well.
        mAdpFirstCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Car_list_Common_Enterprise(context, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Car_List_More_Enterprise(context, mConditionList);

    }

    private void initRequestData() {
        // POST request to the enterprise new-car list endpoint; the user's current city from
        // preferences is added once and sent with every page.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The presenter is given this activity as its view, together with the shared request.
        mCarPresenter = new NewCarPresenter_Enterprise(this, mRequest);
    }

    //拿新车列表数据
    CarPresenterProtocol_Enterprise.ICarPresenter mCarPresenter;


    private void getDatas() {
        // The page index is set on the shared request just before each fetch.
        mRequest.set("currentIndex", mCurrentIndex + "");
        mCarPresenter.getDatas();
    }

    @Override
    protected void initClicks() {
        mCarListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // The listener's currentPage argument is ignored; the page is tracked in
                // mCurrentIndex instead.
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // After a search the edit text must stay visible, so scroll toggling is skipped.
                if (mIsSearchRefresh) {
                    return;
                }
                // The edit text appears once the first visible item is 4 or beyond, and hides
                // again at 1 or less. Positions 2 and 3 leave the state unchanged, so the toolbar
                // does not toggle back and forth around a single threshold.
                if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                    //向上滚动到一定高度时显示向上滚动到指定位置的图标
                    mScrollTop.setVisibility(View.VISIBLE);
                    animShowOrHideSearchView();
                }
                if (firstVisibleItem <= 1 && mIsSearchAreaShow) {
                    mScrollTop.setVisibility(View.GONE);
                    animShowOrHideSearchView();
                }
            }
        });
        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //滚动到顶部
                mCarListRv.smoothScrollToPosition(0);
                // The icon and the edit text are reset at once instead of waiting for scroll
                // callbacks during the smooth scroll.
                mScrollTop.setVisibility(View.GONE);
                if (mIsSearchAreaShow) {
                    animShowOrHideSearchView();
                }
            }
        });

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_New_Car_Enterprise.class, Constants.ENTERPRISE_NEW_CAR, Constants.CAR_ENPERPRISE);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with an empty title; the result comes back in
                // onActivityResult under SEARCH_REQUEST_CODE.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the current search text to the search screen as search_title.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the edit text cannot be typed into, so it only acts as a button
        // that reopens the search screen.
        mToolbarSearchEt.setKeyListener(null);

        //回调点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Car_NewCar_List_Enterprise.this, Aty_Car_NewCar_Detail_Enterprise.class);
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdncId());
                startActivity(intent);
            }
        });
        //类型
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs do nothing until the filter groups have loaded.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpFirstCondition);
                //回调点击事件
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The pick writes typeId onto the shared request, so it stays combined
                        // with the price, brand, more and search values until it is changed. The
                        // "不限" entry puts back the default tab label 类型 but still sends its id.
                        String type = mConditionList.get(position).getValue();
                        int typeId = mConditionList.get(position).getId();
                        Log.e("tag", "typeId:" + typeId + "  type:" + type);
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        if ("不限".equals(type)){
                            mFirstConditionTv.setText("类型");
                        }else {
                            mFirstConditionTv.setText(type);
                        }
                        mRequest.set("typeId", typeId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);

            }
        });

        //品牌
        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCarBrandRootView == null) {
                    return;
                }
                // The brand panel view is reused across openings, so its expanded groups and
                // selected brand carry over.
                showPopupWindow(mSecondConditionTv, mCarBrandRootView, mSecondConditionLlt);
            }
        });

        //购买价格
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Price options replace the shared list, so the popup lists prices even though the
                // type adapter uses the same list object.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpThirdCondition);
                //回调点击事件
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String price = mConditionList.get(position).getValue();
                        int priceId = mConditionList.get(position).getId();
                        Log.e("tag", "priceId:" + priceId + "  price:" + price);
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        // Same handling of "不限" as the type tab; the default label here is 价格.
                        if("不限".equals(price)){
                            mThirdConditionTv.setText("价格");
                        }else{
                            mThirdConditionTv.setText(price);
                        }
                        mRequest.set("priceId", priceId);
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
            }
        });

        //更多筛选条件
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                List<CommonConditionBean> allMoreConditionList = mResultConditionList.get(0).getMore().getMoreDetail();
                // Only groups that have at least one option are listed; groups with a null or
                // empty detail list are skipped. For example, 3 groups with one of them empty give
                // 2 rows.
                for (CommonConditionBean commonConditionBean : allMoreConditionList) {
                    if (commonConditionBean.getDetail() != null && commonConditionBean.getDetail().size() > 0) {
                        mConditionList.add(commonConditionBean);
                    }
                }
                View contentView = layoutInflater.inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                rv.setAdapter(mAdpMoreCondition);
                // Needed because the adapter's backing list was just refilled in place.
                mAdpMoreCondition.notifyDataSetChanged();


                // The three ids arrive together in one bean, so all three parameters are
                // overwritten at once, including those the user left unchanged.
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Car_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        Log.e("tag", "gearboxId:" + bean.getGearboxId() + "  ccId:" + bean.getCcId() + "  audiId:" + bean.getAudiId());
                        mRequest.set("gearboxId", bean.getGearboxId());
                        mRequest.set("ccId", bean.getCcId());
                        mRequest.set("audiId", bean.getAudiId());
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });

                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);

            }
        });

    }


    //品牌筛选
    Adp_Normal_Expand_Car_Brand_Enterprise mAdpNormalCarBrand;
    NoScrollExpandableListView mCarBrandElv;

    /**
     * 初始化品牌筛选部分
     */
    private void initHotCarBrandPop() {
        mAllCarBrandList.addAll(mResultConditionList.get(0).getBrandList());
        if (mCarBrandRootView == null) {
            mCarBrandRootView = LayoutInflater.from(this).inflate(R.layout.uc_second_car_list_personal_carbrand_part1, null);
            //品牌列表部分
            mAdpBrandCondition = new Adp_Choose_Car_Brand_Personal1(this, mAllCarBrandList, mHotBrandList);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mCarBrandRootView.setLayoutParams(lp);
            RecyclerView rv = (RecyclerView) mCarBrandRootView.findViewById(R.id.all_car_brand_list_rv);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(mAdpBrandCondition);
        }
    }

    /**
     * 初始化品牌筛选部分
     */
    private void initCarBrandCondition() {
        // Called only from the condition success callback, so element 0 of mResultConditionList
        // exists here.
        mCarBrandRootView = LayoutInflater.from(context).inflate(R.layout.uc_car_brand_with_hot_enterprise, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mCarBrandRootView.setLayoutParams(lp);
        //热门品牌部分
        CustomCarBrandGridViewGallery mHotCarBrandGallery = (CustomCarBrandGridViewGallery) mCarBrandRootView.findViewById(R.id.new_car_hot_car_brand_gallery);
        mHotCarBrandGallery.setData(mHotBrandList);
        mHotCarBrandGallery.setOnHotCarBrandBack(new CustomCarBrandGridViewGallery.OnHotCarBrandBack() {
            @Override
            public void onHotCarBrandBack(String brandName, int id, int position) {
                // Picking a hot brand sets brandId and shows the brand name directly on the tab,
                // without the "不限" check used for the list below.
                mRequest.set("brandId", id);
                mPopupWindow.dismiss();
                mSecondConditionTv.setText(brandName);
                onRefresh();
            }
        });
        //初始化品牌数据
        mCarBrandElv = (NoScrollExpandableListView) mCarBrandRootView.findViewById(R.id.car_normal_brand_elv);
        mAdpNormalCarBrand = new Adp_Normal_Expand_Car_Brand_Enterprise(context, mResultConditionList.get(0).getBrandList());
        mCarBrandElv.setAdapter(mAdpNormalCarBrand);
        //默认展开全部选项
        for (int i = 0; i < mResultConditionList.get(0).getBrandList().size(); i++) {
            mCarBrandElv.expandGroup(i);
        }
        mCarBrandElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });
        mCarBrandElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition,
                                        long id) {
                // The adapter marks the chosen child and is redrawn so the highlight moves to it.
                mAdpNormalCarBrand.setSelectedItem(groupPosition, childPosition);
                mAdpNormalCarBrand.notifyDataSetChanged();
                // The group position indexes the brand groups, and the child position indexes that
                // group's getFirstList. For example, group 2 and child 0 give the first entry of
                // the third group.
                List<CommonConditionBean> allBrandList = mResultConditionList.get(0).getBrandList();
                List<CommonConditionBean> brandContentList = allBrandList.get(groupPosition).getFirstList();
                CommonConditionBean bean = brandContentList.get(childPosition);
                if("不限".equals(bean.getName())){
                    mSecondConditionTv.setText("品牌");
                }else {
                    mSecondConditionTv.setText(bean.getName());
                }
                mRequest.set("brandId", bean.getId());
                mPopupWindow.dismiss();
                onRefresh();
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the search screen is handled; a cancelled search changes nothing.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String searchStr = data.getStringExtra("title");
            // An empty title removes the parameter, so the list is no longer narrowed by title,
            // instead of sending an empty value.
            if (TextUtils.isEmpty(searchStr)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", searchStr);
            }
            // The edit text replaces the label to show the active term, and mIsSearchRefresh keeps
            // scrolling from hiding it again.
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(searchStr);
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    /**
     * 初始化
     */
    private void initConditionDatas() {
        //初始化筛选数据
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mHotBrandList = new ArrayList<>();
        mAllCarBrandList = new ArrayList<>();
        // The condition request is separate from the list request; its answer arrives in lisenter.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<>();
        model.getCondition(context, lisenter, request, CommonConditionBean.class);

    }

    /**
     * 中间搜索文字变为输入框所需动画
     */
    private void animShowOrHideSearchView() {
        // Fade animations are attached to both views before the visibility swap, and
        // mIsSearchAreaShow records which view is now visible.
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
     * 显示popupWindow
     */
    private void showPopupWindow(TextView textView, View view, LinearLayout linearLayout) {
        // Highlights the opened tab with yellow text and an up triangle on its right.
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // The popup is created on the first opening and shown at mLine; later openings swap in the
        // new content and label through updateViews.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(view, textView, Aty_Car_NewCar_List_Enterprise.this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(view, textView, mLine);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An open popup is closed when the activity stops.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the popup and the brand panel, both of which were built with
        // this activity's context.
        mPopupWindow = null;
        mCarBrandRootView = null;
    }

    @Override
    public void showMsg(String msg) {
        setNoDataMsg(msg);
        // Stops the refresh spinner so the message is not left under a running indicator.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<CarBean> resultAPI) {
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);
        // For example, page 1 of 3 with 10 cars gives 10 rows plus a null row. loadMore removes
        // the null and asks for page 2. On page 3 no null is added, so loading stops.
        mTotalPage = resultAPI.getPageCount();
        //下拉的刷新，清空所有数据
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultAPI.getList());
        //还有下一页时，末尾添加null表示加载更多
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        //将加载更多设置为false，方便继续加数据
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String msg) {
        setNoDataMsg(msg);
        // Current rows are kept, but mTotalPage becomes 0, so loadMore requests nothing until a
        // refresh brings a new page count.
        mTotalPage = 0;
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;

    }

    @Override
    public void onNoDatas(String msg) {
        //没有数据并且为刷新
        if (mIsRefresh) {
            // During load-more an empty page keeps the rows already shown; only a refresh clears
            // them.
            mTotalPage = 0;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        // The no-data message is shown in both cases, above any rows kept.
        TextView loadNoDataTv = (TextView) findViewById(R.id.loading_no_data_show_tv);
        loadNoDataTv.setVisibility(View.VISIBLE);
        loadNoDataTv.setText(msg);
        //停止刷新
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }


    @Override
    public void onRefresh() {
        // Filters, searches and pull-downs all end here; earlier parameters stay on mRequest, and
        // only the page and the replace mode reset.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    //标记是否正在加载
    private boolean mIsLoadingMore = false;

    private void loadMore() {
        // A pull-to-refresh still on its way replaces the list, so no page is added meanwhile.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        mIsRefresh = false;
        mIsLoadingMore = true;
        // On the last page nothing is requested.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Removes the trailing null placeholder. With 11 rows the null sits at index 10;
            // removing it leaves size 10, which is exactly the removed position passed to
            // notifyItemRemoved.
            mDatas.remove(mDatas.size() - 1);
            mAdapter.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }


}
