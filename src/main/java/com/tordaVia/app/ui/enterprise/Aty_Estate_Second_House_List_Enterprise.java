/*
 * Shows a paged, pull-to-refresh list of second-hand houses for the user's current city, with four
 * popup filters (area, total price, house type and a combined "more" set) and a search entry.
 * Startup first asks the server for the filter options, and whatever that request answers, it then
 * sends the list query through NewHousePresenter, which reports back via the INewHouseView
 * callbacks setData, onErr, onNoDatas and showMsg. One shared request, mRequest, carries the city,
 * page number, search title and every chosen filter id, so each refresh or next-page fetch reuses
 * all earlier choices. The four filter adapters share one list, mConditionList, which each filter
 * click refills before opening the single reused popup.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.enterprise.HousePresenterProtocol;
import com.tordaVia.app.presenter.enterprise.NewHousePresenter;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.view.enterprise.INewHouseView;
import com.tordaVia.app.widget.CustomerConditionPopup;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 二手房列表页
 */
public class Aty_Estate_Second_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener {
    private EditText mToolbarSearchEt;
    private CustomerConditionPopup mPopupWindow;
    private RecyclerView mRentalHouseRecyclerView;
    private HousePresenterProtocol.INewHousePresenter mPresenter;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition, mAdpSecondCondition, mAdpThirdCondition;
    /**
     * Rows shown by the list adapter. After a page that is not the last, it ends with a null
     * entry, which onLoadMore removes before fetching the next page.
     */
    private List<NewHouseBean> mDatas;
    private int mCurrentIndex = 1, mTotalPage;       //展示的当前的页码  初始值1   总的数据页数
    private TextView mToolbarSearchTv, mToolbarReleaseTv;
    /**
     * Filter options from the condition request. Only element 0 is read. If that request fails or
     * returns nothing, the list stays empty and every filter click returns at once.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * One list object shared by all four filter adapters. Whichever filter is clicked clears and
     * refills it, so each adapter shows only the latest filter's options.
     */
    private List<CommonConditionBean> mConditionList;
    /**
     * mIsReFresh tells setData and onNoDatas whether to replace the rows or extend them.
     * mIsSearchRefresh, set once a search returns, stops scrolling from swapping the toolbar.
     */
    private boolean mIsReFresh = true, mIsSearchRefresh = false;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondition;
    private Drawable mDrawable;
    private ImageView mScrollToTopImg;
    private String mSearchTitle = "";
    private Adp_Estate_list_Enterprise mAdpRentalResidential;
    /**
     * List query built once in initConditionList and reused for every page and refresh. Values set
     * on it persist from one fetch to the next.
     */
    private Request<String> mRequest;
    private boolean mIsComeFromHomeSearch = false;          //是否是从首页点击的搜索栏
    private int mEstateType;     //楼盘的类型
    private int mMenuType;       //获取的是什么类型的房产  租房还是二手房
    private SwipeRefreshLayout mRefreshLayout;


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
        setToolbarYellowBackground();
        showBack();
        mDatas = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();
        // A missing extra gives estate type 0, which selectViewType uses to pick the row layout. A
        // missing menu type gives -1.
        mEstateType = getIntent().getIntExtra("estate_type", 0);
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        setTopTitleBar("二手房列表页");
        initAdapter();
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);

        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        //如果是从搜索页面进入的
        mSearchTitle = getIntent().getStringExtra("search_title");
        // A non-empty search_title means the page opened with a query. The read-only search field
        // replaces the search button and shows the text, and mIsComeFromHomeSearch stops scrolling
        // from changing the toolbar.
        if (!TextUtils.isEmpty(mSearchTitle)) {
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }

        // Creates mRequest with the title read above and starts the condition request. The filter
        // and search handlers later write into mRequest.
        initConditionList();

        mLine = findViewById(R.id.popup_show_line);

        mScrollToTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);      //设置下拉刷新接口颜色
        // The spinner shows from the start until the first list callback turns it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);

        mRentalHouseRecyclerView = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mRentalHouseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpRentalResidential = new Adp_Estate_list_Enterprise(this, mDatas);
        mAdpRentalResidential.selectViewType(mEstateType);
        mRentalHouseRecyclerView.setAdapter(mAdpRentalResidential);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);

        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        // Default price label, which the price filter restores when "不限" is picked.
        mSecondConditionTv.setText("总价");

        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);

        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

    }

    @Override
    protected void initClicks() {
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, 1006);

            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button starts an empty search. Its result comes back through
                // onActivityResult.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the current query so the search page starts from it.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the field accepts no typing, so tapping it only opens the search
        // page.
        mToolbarSearchEt.setKeyListener(null);

        //recyclerview滚动与标题栏的隐藏
        mRentalHouseRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // onLoadMore fetches only while pages remain.
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // While a query is shown, the toolbar is never swapped, so the search field stays.
                // Otherwise, when the first visible item is 5 or more, the search field replaces
                // the title bar and the scroll-to-top button appears. At item 1 the title returns.
                // Any other position keeps the current state: scrolling back from 7 to 3 leaves
                // the search field up until item 1 is reached.
                if (!mIsComeFromHomeSearch && !mIsSearchRefresh) {
                    if (firstVisibleItem > 4) {
                        mScrollToTopImg.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        hiddenTitleBar();
                        mToolbarSearchTv.setVisibility(View.GONE);
                    } else if (firstVisibleItem == 1) {
                        mScrollToTopImg.setVisibility(View.GONE);
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        setTopTitleBar("二手房列表页");
                    }
                }
            }
        });

        //scrollerview  点击展示当前recyclerview的第一个item
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and restores the normal title bar, the same as reaching item 1
                // in onScrolling.
                mRentalHouseRecyclerView.scrollToPosition(0);
                mScrollToTopImg.setVisibility(View.GONE);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                setTopTitleBar("二手房列表页");

            }
        });

        mAdpRentalResidential.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(Aty_Estate_Second_House_List_Enterprise.this,Aty_Second_House_Detail_Enterprise.class);
                // Opens the detail page, passing the row's BmdhId under detail_id_string.
                intent.putExtra("detail_id_string",mDatas.get(position).getBmdhId());
                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before the empty check, so with no condition data the shared
                // adapters see an empty list.
                mConditionList.clear();      //清除集合里面的数据
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Area options come from the district list of the first condition result.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());

                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                showPopupWindow(mFirstConditionTv, contentView,mFirstConditionLlt);
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();
                // The listener is replaced on each open. Its position indexes mConditionList,
                // which still holds the district options while this popup is open.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        // The area label shows the chosen value as it is, whereas the price and
                        // house type filters swap "不限" back to their default label.
                        mFirstConditionTv.setText(mConditionList.get(position).getValue());
                        mPopupWindow.dismiss();
                        // areaId stays on mRequest for later refreshes and pages. onRefresh
                        // restarts from page 1.
                        mRequest.set("areaId", mConditionList.get(position).getId());
                        onRefresh();
                    }
                });
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Price options come from the price details of the first condition result.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());

                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mSecondConditionTv, contentView,mSecondConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The option's id is sent even for "不限", so the server always receives a
                        // priceId once any price has been picked.
                        mRequest.set("priceId", mConditionList.get(position).getId());
                        if ("不限".equals(mConditionList.get(position).getValue())) {
                            mSecondConditionTv.setText("总价");
                        } else {
                            mSecondConditionTv.setText(mConditionList.get(position).getValue());
                        }
                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);
                        // The label stays tinted after the popup closes, as showPopupWindow left
                        // it.
                        mSecondConditionTv.setTextColor(ContextCompat.getColor(Aty_Estate_Second_House_List_Enterprise.this, R.color.color_FFBF00));
                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });
            }
        });

        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // House type options come from the house type details of the first condition
                // result.
                mConditionList.addAll(mResultConditionList.get(0).getHouseType().getHouseTypeDetail());

                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                showPopupWindow(mThirdConditionTv, contentView,mThirdConditionLlt);
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.notifyDataSetChanged();

                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // "不限" puts back the default "户型" label. Any other value becomes the
                        // label.
                        if ("不限".equals(mConditionList.get(position).getValue())) {
                            mThirdConditionTv.setText("户型");
                        } else {
                            mThirdConditionTv.setText(mConditionList.get(position).getValue());
                        }

                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        mPopupWindow.dismiss();
                        // The id is set after the popup closes. Like the other filters, it stays
                        // in force together with any area or price already chosen.
                        mRequest.set("houseTypeId",mConditionList.get(position).getId());
                        onRefresh();
                    }
                });

            }
        });

        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionList.clear();
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // Options for the combined filter come from the "more" details of the first
                // condition result.
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();
                mAdpMoreCondition.setParentView(mMoreConditionLlt);     //传入当前的布局
                showPopupWindow(mMoreConditionTv, contentView,mMoreConditionLlt);
                // The More adapter gathers several choices and reports them together. All five ids
                // are written in one go, overwriting earlier values for those keys, and then the
                // list reloads from page 1.
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean parameterBean) {
                        mPopupWindow.dismiss();
                        mRequest.set("specialId",parameterBean.getSpecialId());
                        mRequest.set("mianjiId",parameterBean.getMianjiId());
                        mRequest.set("houseAgeId",parameterBean.getHouseAgeId());
                        mRequest.set("typeId",parameterBean.getTypeId());
                        mRequest.set("docerationId",parameterBean.getDocerationId());
                        onRefresh();
                    }
                });
            }
        });

        mAdpMoreCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the search page counts. The returned title overwrites the
        // title on mRequest and stays shown in the read-only field.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mRequest.set("title", title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;      //如果用户在搜索以后 回到列表页下拉刷新也不隐藏标题栏了
            onRefresh();
        }
    }

    /**
     * The three common adapters and the More adapter all get the same mConditionList object. That
     * is why each filter click refills it before opening the popup.
     */
    private void initAdapter() {
        mAdpFirstCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Lease_House_List_More_Enterprise(this, mConditionList);
    }

    /**
     * Tints the clicked label, gives it an up-arrow icon and shows the options under mLine. The
     * popup is built once and afterwards only has its content and anchor label swapped.
     * onTouchEvent and onStop drop it, and the next call then builds a new one.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        //显示popupwindow
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        // setCompoundDrawables draws nothing until bounds are set, so the bounds are set to the
        // icon's own size.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        if (null == mPopupWindow) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, textView, mLine);
        }
    }

    /**
     * Every outcome of the condition request ends in initDatas, so the list loads even when no
     * filter options arrive.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> commonConditionBeen) {
            // The list query is first sent once the condition request answers. Until then
            // mResultConditionList is empty, and the filter click handlers read its element 0.
            mResultConditionList.addAll(commonConditionBeen);
            initDatas();

        }

        @Override
        public void onFailure(String err) {
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            // With no options, the no-data text shows and the loading row hides, yet the list
            // query still runs.
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            initDatas();
        }
    };

    private void initConditionList() {
        // POST request that tries the network first and reads the cache only when the network
        // fails.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The opening title is added here. Later searches overwrite it with set.
        mRequest.add("title", mSearchTitle);

        BaseConditionModel<CommonConditionBean> baseConditionModel = new BaseConditionModel<>();
        Request<String> mConditionRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        // Filter options depend on the city stored in preferences.
        mConditionRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        baseConditionModel.getCondition(this, lisenter, mConditionRequest, CommonConditionBean.class);
    }


    private void initDatas() {
        // City and page number are set again on every fetch, so a change of city in preferences
        // takes effect at the next refresh or page.
        mRequest.set("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("currentIndex", mCurrentIndex);
        Log.e("tag", "initDatas: " + mCurrentIndex);
        // A new presenter is made for each fetch, each holding the same mRequest.
        mPresenter = new NewHousePresenter(this, mRequest);
        mPresenter.getDatas();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed. Such a touch closes
        // an open popup and drops it, so the next filter click builds a new one.
        if (null == mPopupWindow) {
            return super.onTouchEvent(event);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back closes an open popup and is consumed by returning true. Otherwise normal back
        // handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes and drops the popup when the activity stops, so a later filter click builds a new
        // one.
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Empties the list and sets mTotalPage to 0, so onLoadMore fetches nothing until a refresh
        // brings a new page count.
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
    }

    @Override
    public void setData(ResultAPI<NewHouseBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Example: with 10 items on page 1 of 3, the list becomes 10 rows plus a trailing null.
        // For page 2 the null has already been removed and the new rows are appended. Page 3 gets
        // no null because 3 is not below 3.
        mTotalPage = list.getPageCount();
        if (mIsReFresh) {
            mDatas.clear();
        }
        mDatas.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            // Trailing null marking that more pages exist. onLoadMore removes it before the next
            // request.
            mDatas.add(null);
        }
        mAdpRentalResidential.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        // Cleared on every list callback except showMsg.
        mIsLoadingMore = false;
    }

    private boolean mIsLoadingMore = false;          //用于判断是否已经在加载更多了

    @Override
    public void onErr(String msg) {
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        // Unlike showMsg, an error also shows the no-data text and hides the loading row.
        findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_llt).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        // On a refresh the rows are emptied. For a later page the rows already shown stay, and
        // only the loading view hides.
        if (mIsReFresh){
            mDatas.clear();
            mRefreshLayout.setRefreshing(false);
            mTotalPage = 0;
            mAdpRentalResidential.notifyDataSetChanged();
        }
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }


    @Override
    public void onRefresh() {
        // Restarts at page 1 with the rows to be replaced. All filter and search values on
        // mRequest are kept.
        mIsReFresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    public void onLoadMore() {
        mIsReFresh = false;
        mIsLoadingMore = true;
        // Fetches only while pages remain. For example, with page 2 of 3 shown it fetches page 3.
        // On the last page, or when mTotalPage is 0, nothing is requested.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Removes the trailing null that setData added. With 11 rows, index 10 goes, the size
            // becomes 10, and notifyItemRemoved(10) reports that old position.
            mDatas.remove(mDatas.size() - 1);
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }
}
