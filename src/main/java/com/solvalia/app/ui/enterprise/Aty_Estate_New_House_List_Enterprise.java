/*
 * Shows a paged, filterable list of enterprise new-house listings and lets the user search, filter
 * and open a listing's detail screen. Startup first requests the filter conditions; the condition
 * callback then calls initDatas, which sends the first page through a NewHousePresenter that
 * answers via setData, showMsg, onErr or onNoDatas. A single shared mRequest carries every list
 * parameter: city, page index, title and filter ids. The filter popups, the search result and
 * pull-to-refresh all change it and then call onRefresh. Paging relies on a trailing null row that
 * setData adds and onLoadMore removes.
 */
package com.solvalia.app.ui.enterprise;

import android.app.Activity;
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
import com.solvalia.app.adapter.Adp_Condition_Lease_House_List_Common_Enterprise;
import com.solvalia.app.adapter.Adp_Condition_Lease_House_List_More_Enterprise;
import com.solvalia.app.adapter.Adp_Estate_list_Enterprise;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.enterprise.HousePresenterProtocol;
import com.solvalia.app.presenter.enterprise.NewHousePresenter;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.enterprise.INewHouseView;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Estate_New_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 搜索toolbar中的EditText
     */
    private EditText mToolbarSearchEt;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Read from the "estate_type" extra, default 0, and passed to the list adapter's
     * selectViewType.
     */
    private int mEstateType;
    private RecyclerView mRentalHouseRecyclerView;
    /**
     * Replaced with a new presenter on every initDatas call; each presenter gets the same
     * mRequest.
     */
    private HousePresenterProtocol.INewHousePresenter mNewHousePresenter;
    /**
     * Backs the list adapter. When more pages exist, its last element is a null placeholder row
     * rather than a listing.
     */
    private List<NewHouseBean> mDatas;
    private Adp_Estate_list_Enterprise mAdpRentalResidential;

    /**
     * Created on the first popup open and then reused through updateViews. onTouchEvent and onStop
     * set it to null, so the next open builds a new one.
     */
    private CustomerConditionPopup popupDropdown;
    String mCurSearchMsg = "";
    // 用于记录当前页数
    private int mCurrentIndex = 1;
    // 用于记录总页数
    private int mTotalPageCount;
    // 用于控制是否是刷新操作
    private boolean mIsReFresh = true;

    // 控制是否是搜索后再进行下拉刷新
    private boolean mIsSearchRefresh = false;

    /**
     * List request shared by paging, refresh, search and all four filters. Each setter replaces a
     * parameter's value, so filters add up across requests until changed again.
     */
    private Request<String> mRequest;
    private TextView mFirstConditionTv;
    private TextView mSecondConditionTv;
    private TextView mThirdConditionTv;
    private TextView mMoreConditionTv;
    /**
     * Up-triangle icon shown at the right of whichever condition header has its popup open.
     */
    private Drawable mDrawable;
    private LinearLayout mFirstConditionLlt;
    private LinearLayout mSecondConditionLlt;
    private LinearLayout mThirdConditionLlt;
    private LinearLayout mMoreConditionLlt;
    /**
     * Holds the condition response. Only element 0 is read: district for the first header, type,
     * price and more details for the others.
     */
    private List<CommonConditionBean> mResultConditionList;
    // 四个点击项弹出来的popup中的数据源对应的实体类集合
    private List<CommonConditionBean> mConditionList;

    /**
     * All four condition adapters are built over the same mConditionList, so each header click
     * clears and refills that list before showing its popup.
     */
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpSecondCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpThirdCondition;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondirion;
    private TextView mToolbarSearchTv;
    private ImageView mScrollTopImg;

    // 搜索之后的关键字
    private String mSearchTitle = "";

    // 是否是由首页点击顶部控件跳转，默认为否
    private boolean mIsComeFromHomeSearch = false;
    private TextView mToolbarReleaseTv;
    /**
     * Read from the "menu_type" extra with default -1.
     */
    private int mMenuType;

    /**
     * Callback for the condition request. The first listing page is requested once it answers; if
     * the conditions fail or come back empty, the list is loaded without them.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            // On success only loading_view is hidden. The two failure paths below hide loading_llt
            // and show the no-data text instead, while loading_view stays visible until a list
            // callback hides it.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            initDatas();
        }

        @Override
        public void onFailure(String err) {
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            // The list is still requested without conditions. mResultConditionList stays empty, so
            // every header click returns early.
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            initDatas();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_list_enterprise;
    }

    @Override
    protected void initViews() {
        // mDatas and mConditionList must exist before the adapters that hold them are built, so
        // these assignments stay ahead of initAdapter.
        mDatas = new ArrayList<>();
        mAdpRentalResidential = new Adp_Estate_list_Enterprise(this, mDatas);
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        initAdapter();
        setToolbarYellowBackground();
        showBack();
        mEstateType = getIntent().getIntExtra("estate_type", 0);
        mMenuType = getIntent().getIntExtra("menu_type",-1);
        setTopTitleBar("新房列表页");
        // 设置顶部搜索控件是否可见
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        // 设置顶部发布控件是否可见
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        // 设置搜索输入框是否可见
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mSearchTitle = getIntent().getStringExtra("search_title");
        // A non-empty "search_title" extra starts the screen in search mode: the input replaces
        // the search label, and the scroll handler stops toggling the toolbar.
        if (!TextUtils.isEmpty(mSearchTitle)) {
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }
        // 初始化条件数据
        initConditionDatas();
        mLine = findViewById(R.id.popup_show_line);

        // 回到顶部按钮
        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // The spinner is shown at once and cleared by whichever list callback arrives first.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRentalHouseRecyclerView = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mRentalHouseRecyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
        mAdpRentalResidential.selectViewType(mEstateType);
        mRentalHouseRecyclerView.setAdapter(mAdpRentalResidential);
        // 四个条件的容器
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        // Default labels for the type and price headers. Choosing the 不限 option in their popups
        // sets these texts again.
        mSecondConditionTv.setText("类别");
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mThirdConditionTv.setText("均价");
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
    }

    private void initDatas() {
        // cityName and currentIndex are set on every call. A refresh (index 1) or load-more (next
        // index) therefore reuses all filters and the title already on mRequest.
        mRequest.set("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("currentIndex", mCurrentIndex);
        mNewHousePresenter = new NewHousePresenter(this, mRequest);
        mNewHousePresenter.getDatas();
    }

    private void initConditionDatas() {
        // 请求列表数据的请求
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Seeds the title with the search text passed in. onActivityResult later replaces or
        // removes it.
        mRequest.add("title", mSearchTitle);

        // 请求条件数据的请求
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        // Conditions are fetched for the user's current city, the same value initDatas puts on the
        // list request.
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        conditionModel.getCondition(this, lisenter, request, CommonConditionBean.class);
    }

    @Override
    protected void initClicks() {
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the release screen for a new enterprise house.
                jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class, Constants.ENTERPRISE_NEW_HOUSE, Constants.ESTATE_ENPERPRISE);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Aty_Search.class);
                // Starts the search screen with an empty query. Its RESULT_OK reply is handled in
                // onActivityResult under SEARCH_REQUEST_CODE.
                intent.putExtra("search_title", "");
                Aty_Estate_New_House_List_Enterprise.this.startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the current search text to the search screen so it can be edited there.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                Aty_Estate_New_House_List_Enterprise.this.startActivityForResult(intent,Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener, the field can't be typed into; tapping it only opens the search
        // screen.
        mToolbarSearchEt.setKeyListener(null);
        // 回到顶部点击事件
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides scrolling, this puts the toolbar back to its title state, the same state
                // the scroll handler restores at item 1.
                mRentalHouseRecyclerView.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
                setTopTitleBar("新房列表页");
            }
        });
        mRentalHouseRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // While a search is active, the toolbar keeps its search input and ignores
                // scrolling.
                if (mIsComeFromHomeSearch || mIsSearchRefresh) {
                    return;
                }
                // Shows the search input only past item 4 and restores the title only at item 1.
                // Positions 2 to 4 leave the toolbar as it is, so it doesn't flicker near the
                // threshold.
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
                    setTopTitleBar("新房列表页");
                }
            }
        });
        mAdpRentalResidential.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Estate_New_House_List_Enterprise.this, Aty_New_House_Detail_Enterprise.class);
                // Passes the listing's bmdn id as "detail_id_string". The position always points
                // at a real listing, assuming the placeholder null row is not clickable.
                intent.putExtra("detail_id_string",mDatas.get(position).getBmdnId());
                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no conditions loaded, the header ignores taps.
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());
                View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                // A new content view is inflated on each open but reuses the shared adapter.
                // notifyDataSetChanged makes it show the list just refilled.
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(mConditionList.get(position).getValue());
                        // Sets areaId from the chosen district and refreshes from page 1. The new
                        // value replaces any earlier district.
                        mRequest.set("areaId", mConditionList.get(position).getId());
                        popupDropdown.dismiss();
                        onRefresh();
                    }
                });
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                // Unlike the other headers, this one shows the popup before attaching the adapter.
                // The adapter is still attached in the same click, before anything is drawn.
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getValue();
                        mRequest.set("typeId", mConditionList.get(position).getId());
                        // The 不限 entry still sends its own id as typeId, but the header goes back
                        // to its default label instead of showing 不限.
                        if ("不限".equals(type)) {
                            mSecondConditionTv.setText("类别");
                        } else {
                            mSecondConditionTv.setText(type);
                        }
                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);
                        popupDropdown.dismiss();
                        onRefresh();
                    }
                });
            }
        });
        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                // Price works like type: price details fill the shared list, and the chosen id
                // goes out as priceId.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.notifyDataSetChanged();
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String price = mConditionList.get(position).getValue();
                        if ("不限".equals(price)) {
                            mThirdConditionTv.setText("均价");
                        } else {
                            mThirdConditionTv.setText(price);
                        }
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        mRequest.set("priceId", mConditionList.get(position).getId());
                        popupDropdown.dismiss();
                        onRefresh();
                    }
                });
            }
        });
        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());
                View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                // The "more" adapter gets the header as its parent view, and it reports its
                // combined picks through the GetMoreCondition callback set below.
                mAdpMoreCondirion.setParentView(mMoreConditionLlt);
                recyclerView.setAdapter(mAdpMoreCondirion);
                mAdpMoreCondirion.notifyDataSetChanged();
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
                mAdpMoreCondirion.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        Log.e("tag", "opentimeId:" + bean.getOpentimeId());
                        // All three ids are set together from one bean, so the request always
                        // carries the latest full "more" selection.
                        mRequest.set("houseTypeId", bean.getHouseTypeId());
                        mRequest.set("docerationId", bean.getDocerationId());
                        mRequest.set("opentimeId", bean.getOpentimeId());
                        onRefresh();
                        popupDropdown.dismiss();
                    }
                });
                // Single row clicks do nothing here; selection reaches the activity only through
                // onGetMoreConditon.
                mAdpMoreCondirion.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag","requestCode:"+requestCode+"  resultCode:"+resultCode);
        // Other request codes and cancelled searches leave the list unchanged.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("title");
            // An empty title removes the parameter entirely, so the next request is not filtered
            // by title.
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // 是否搜索后再进行下拉刷新
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;
            // 当搜索到数据，执行下拉刷新事件
            onRefresh();
        }
    }

    /**
     * Colors the header and sets the up arrow. The first call builds the popup below mLine; later
     * calls only swap the content and header on the existing popup.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        if (popupDropdown == null) {
            popupDropdown = new CustomerConditionPopup(contentView, textView, this);
            popupDropdown.showPopupWindow(mLine);
        } else {
            popupDropdown.updateViews(contentView, textView, mLine);
        }
    }


    private void initAdapter() {
        mAdpFirstCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpMoreCondirion = new Adp_Condition_Lease_House_List_More_Enterprise(this, mConditionList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside while the popup is open closes it and drops it, so the next header click
        // builds a fresh popup.
        if (popupDropdown != null && popupDropdown.isShowing()) {
            popupDropdown.dismiss();
            popupDropdown = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup instead of leaving the screen. The popup object is kept for
        // reuse.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupDropdown != null && popupDropdown.isShowing()) {
            popupDropdown.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {
        // showMsg, onErr and onNoDatas all empty the list and set the page count to 0. onLoadMore
        // then sends nothing until a refresh loads a page.
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPageCount = 0;
        mAdpRentalResidential.notifyDataSetChanged();
    }

    @Override
    public void setData(ResultAPI<NewHouseBean> list) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // 当设置了adapter之后  再将所有数据设置到datas中
        mTotalPageCount = list.getPageCount();
        if (mIsReFresh) {
            mDatas.clear();
        }
        mDatas.addAll(list.getList());
        if (mCurrentIndex < mTotalPageCount) {
            // The null row marks that more pages remain, and onLoadMore removes it before asking
            // for the next page.
            mDatas.add(null);
        }
        mAdpRentalResidential.notifyDataSetChanged();
    }

    @Override
    public void onErr(String err) {
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mTotalPageCount = 0;
        mAdpRentalResidential.notifyDataSetChanged();
    }

    @Override
    public void onNoDatas(String msg) {
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mTotalPageCount = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        // Unlike onErr and showMsg, this also hides the full-screen loading view.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the popup from outliving the visible screen, and setting it to
        // null makes the next open create a new one.
        if (popupDropdown != null) {
            if (popupDropdown.isShowing()) {
                popupDropdown.dismiss();
            }
            popupDropdown = null;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with replace mode, keeping every filter and title
        // already set on mRequest.
        mIsReFresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    private void onLoadMore() {
        // Append mode is set even when no page follows. Every later fetch goes through onRefresh,
        // which sets it back to true.
        mIsReFresh = false;
        // Example: mCurrentIndex 1, mTotalPageCount 3. The index becomes 2, the trailing null is
        // removed, and page 2 is requested and appended. At index 3 this block is skipped.
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            mDatas.remove(mDatas.size() - 1);
            // After the removal, size() equals the null row's old position, so that row is the one
            // reported as removed.
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }
}
