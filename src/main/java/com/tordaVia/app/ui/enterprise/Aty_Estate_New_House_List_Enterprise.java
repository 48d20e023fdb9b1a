/*
 * Shows a paged, filterable list of new-house listings. On startup it first fetches the filter
 * options for the user's city. However that request ends, it then loads page 1 through a
 * NewHousePresenter, which reports back through setData, showMsg, onErr or onNoDatas. One shared
 * POST request, mRequest, carries the city, page index, search title and every filter picked from
 * the four dropdown tabs. Each filter pick, swipe refresh or returned search adds to that request
 * and reloads from page 1, while scrolling to the end appends the next page behind a null
 * placeholder row.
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
import com.tordaVia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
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
 * 新房列表
 */
public class Aty_Estate_New_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRentalHouseRecyclerView;
    private Adp_Estate_list_Enterprise mAdpRentalResidential;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mToolbarReleaseTv, mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    /**
     * Created lazily by showPopupWindow and reused by every tab; a touch on the activity or onStop
     * sets it back to null, so the next tab opens a fresh popup.
     */
    private CustomerConditionPopup popupDropdown; // 下拉Popup
    /**
     * Condition response from the server; the tabs read only its first element, and while it is
     * empty every tab click does nothing.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Single backing list shared by all four condition adapters; each tab click clears and refills
     * it with that tab's options, so an item-click position indexes the options of the tab that is
     * open.
     */
    private List<CommonConditionBean> mConditionList;
    /**
     * Rows shown by the list adapter; when more pages remain its last entry is null, a placeholder
     * that onLoadMore removes before fetching the next page.
     */
    private List<NewHouseBean> mDatas;
    private HousePresenterProtocol.INewHousePresenter mNewHousePresenter;
    /**
     * Read from the "estate_type" extra, default 0, and passed to the list adapter's
     * selectViewType.
     */
    private int mEstateType;
    private int mMenuType;
    // 控制是否下拉刷新和上拉加载的逻辑控制
    private boolean mIsReFresh = true; //是 true 否 false
    /**
     * Page number sent as currentIndex, starting at 1; onRefresh resets it to 1.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last successful load; errors and empty results set it to 0, so
     * onLoadMore stops requesting.
     */
    private int mTotalPageCount;
    String mCurSearchMsg = "";
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition, mAdpSecondCondition, mAdpThirdCondition;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondirion;
    private Drawable mDrawable; //被选中的条件的Drawable
    private ImageView mScrollTopImg;
    /**
     * The list request, built once in initConditionDatas and reused for every load; filter ids,
     * the search title, the city and the page index are all added to it.
     */
    private Request<String> mRequest;
    /**
     * Either this flag or mIsComeFromHomeSearch stops the scroll listener from switching the
     * toolbar, so a search title stays visible while scrolling.
     */
    private boolean mIsSearchRefresh = false; //搜索时刷新
    private String mSearchTitle = "";
    private boolean mIsComeFromHomeSearch = false; //是否来自首页的搜索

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
        // The list adapter wraps this same instance, so every later change to mDatas is shown
        // through notify calls.
        mDatas = new ArrayList<>();
        mAdpRentalResidential = new Adp_Estate_list_Enterprise(this, mDatas);
        // The condition list must exist before initAdapter, because all four condition adapters
        // are built around this same object.
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();

        initAdapter();

        setToolbarYellowBackground();
        showBack();

        mEstateType = getIntent().getIntExtra("estate_type", 0);
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        setTopTitleBar("新房列表页");
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        // A non-empty "search_title" extra marks an entry from a home search: the read-only search
        // field replaces the search button, shows the title, and scroll toggling is turned off.
        mSearchTitle = getIntent().getStringExtra("search_title");
        if (!TextUtils.isEmpty(mSearchTitle)) {
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }

        // Must run after the title is read, because it adds mSearchTitle to the new list request;
        // it also starts the condition request that leads to the first list load.
        initConditionDatas();

        mLine = findViewById(R.id.popup_show_line);

        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // The spinner stays until the first list response reaches setData, showMsg, onErr or
        // onNoDatas.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);

        mRentalHouseRecyclerView = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mRentalHouseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpRentalResidential.selectViewType(mEstateType);
        mRentalHouseRecyclerView.setAdapter(mAdpRentalResidential);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        // 初始设置条件
        mSecondConditionTv.setText("类别");
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mThirdConditionTv.setText("均价");
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
    }

    /**
     * Callback for the condition request; each of its three outcomes ends in initDatas, so the
     * first list load starts only after the conditions answer, with or without them.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            // Replaced rather than appended, so the tabs read only the latest response.
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            initDatas();
        }

        @Override
        public void onFailure(String err) {
            // On failure the list is requested without the conditions, and the no-data text
            // replaces the loading indicator.
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            // Handled like a failure: the no-data text shows and the list is still requested.
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            initDatas();
        }
    };

    /**
     * Adds the city and current page to the shared request, then starts a load through a fresh
     * NewHousePresenter. Used for the first load, every refresh and every next page.
     */
    private void initDatas() {
        mRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.add("currentIndex", mCurrentIndex);
        mNewHousePresenter = new NewHousePresenter(this, mRequest);
        mNewHousePresenter.getDatas();
    }

    /**
     * mRequest is created here, so this must run before any list load. The list itself is only
     * requested once the condition request answers.
     */
    private void initConditionDatas() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        // If the network request fails, NoHttp falls back to a cached response for this request.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("title",mSearchTitle);
        // Separate one-off request for the filter options of the user's city; its answer goes to
        // lisenter.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        conditionModel.getCondition(this, lisenter, request, CommonConditionBean.class);
    }

    @Override
    protected void initClicks() {

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class, Constants.ENTERPRISE_NEW_HOUSE);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with an empty title; the result comes back through
                // onActivityResult with SEARCH_REQUEST_CODE.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", "");
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                // Passes the title now shown, so the search screen starts from it.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener, taps on the field only open the search screen, and its text
        // changes only through setText.
        mToolbarSearchEt.setKeyListener(null); //不可编辑状态

        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back at the top, the toolbar returns to the title and search button, and the
                // scroll-to-top button hides itself.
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
                // Fires near the end of the list; onLoadMore ignores it once the last page is
                // loaded.
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // While a search title is showing, the toolbar keeps the search field whatever the
                // scroll position.
                if (mIsComeFromHomeSearch || mIsSearchRefresh) {
                    return;
                }
                // A first visible position above 4 swaps the toolbar to the search field and shows
                // the scroll-to-top button. Only position 1 swaps back; positions 0 and 2 to 4
                // change nothing, so scrolling from 6 up to 3 keeps the search field.
                if (firstVisibleItem > 4) {
                    mToolbarSearchEt.setVisibility(View.VISIBLE);
                    mToolbarSearchEt.requestFocus(); //设置焦点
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
                // Opens the detail screen with the row's id under "detail_id_string".
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdnId());
                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the condition response arrives, or if it failed, the list is empty and the
                // tab does nothing.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // 填充第一个条件（区域）的数据
                mConditionList.clear();
                // Options come from the first condition element's district list; the adapter sees
                // them through the shared mConditionList.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());
                final View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();

                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);

                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(mConditionList.get(position).getValue());
                        // The id is added to the shared request, so it goes with every later load,
                        // including next pages.
                        mRequest.add("areaId", mConditionList.get(position).getId());
                        popupDropdown.dismiss();
                        // Reloads from page 1 so the filtered results replace the current rows.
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
                // 填充第二个条件（类别）的数据
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getType().getTypeDetail());
                final View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));

                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getValue();
                        mRequest.add("typeId", mConditionList.get(position).getId());
                        // The "不限" option still sends its id as typeId, but resets the tab label
                        // to its default "类别".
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
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                // 填充第三个条件（均价）的数据
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                final View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.notifyDataSetChanged();

                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String price = mConditionList.get(position).getValue();
                        // As in the category tab, the "不限" option restores the default "均价" label
                        // while its id is still sent as priceId.
                        if ("不限".equals(price)) {
                            mThirdConditionTv.setText("均价");
                        } else {
                            mThirdConditionTv.setText(price);
                        }
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        mRequest.add("priceId", mConditionList.get(position).getId());
                        popupDropdown.dismiss();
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
                // 填充更多条件的数据
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());
                final View contentView = LayoutInflater.from(Aty_Estate_New_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_New_House_List_Enterprise.this));
                // The more adapter is also given the tab layout, an input the three common
                // adapters do not take.
                mAdpMoreCondirion.setParentView(mMoreConditionLlt);
                recyclerView.setAdapter(mAdpMoreCondirion);
                mAdpMoreCondirion.notifyDataSetChanged();

                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);

                // The more tab reports one combined ConditionParameterBean instead of a single
                // row, and its three ids are all added before the reload.
                mAdpMoreCondirion.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        Log.e("tag", "opentimeId:" + bean.getOpentimeId());
                        mRequest.add("houseTypeId", bean.getHouseTypeId());
                        mRequest.add("docerationId",bean.getDocerationId());
                        mRequest.add("opentimeId", bean.getOpentimeId());
                        onRefresh();
                        popupDropdown.dismiss();
                    }
                });

                // Row clicks do nothing here; picks arrive only through onGetMoreConditon.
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
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only a successful return from the search screen changes anything; the returned title is
        // added to the shared request and shown in the read-only field.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mRequest.add("title", title);
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // Switches from home-search mode to screen-search mode; either flag keeps the scroll
            // listener from hiding the search field.
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;
            onRefresh();
        }
    }

    /**
     * Colours the tab label and gives it an up-arrow drawable whose bounds are set from its
     * minimum size, as setCompoundDrawables needs. The popup is created and shown under mLine on
     * first use; later calls pass the new content and tab to the same popup through updateViews.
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


    /**
     * All four adapters wrap the same mConditionList, so they must be built after it exists, and
     * each tab refills it before showing.
     */
    private void initAdapter() {
        mAdpFirstCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpMoreCondirion = new Adp_Condition_Lease_House_List_More_Enterprise(this, mConditionList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the activity receives while the dropdown shows closes it and drops the instance,
        // so the next tab builds a new popup.
        if (popupDropdown != null && popupDropdown.isShowing()) {
            popupDropdown.dismiss();
            popupDropdown = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open dropdown and is consumed, keeping the instance for reuse; otherwise
        // back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupDropdown != null && popupDropdown.isShowing()) {
            popupDropdown.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the rows and sets the page count to 0, so onLoadMore makes no request until a later
     * load succeeds.
     */
    @Override
    public void showMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPageCount = 0;
        mAdpRentalResidential.notifyDataSetChanged();
    }

    @Override
    public void setData(ResultAPI<NewHouseBean> list) {
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mTotalPageCount = list.getPageCount();
        // A refresh replaces the rows; a next-page load appends them after onLoadMore has removed
        // the old null placeholder.
        if (mIsReFresh) {
            mDatas.clear();
        }
        mDatas.addAll(list.getList());
        // Example: a page count of 3 on page 1 gives the rows plus a null placeholder; on page 3
        // the check 3 < 3 fails, so no placeholder is added and loading stops.
        if (mCurrentIndex < mTotalPageCount) {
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

    /**
     * Same reset as onErr, and it also hides the loading overlay.
     */
    @Override
    public void onNoDatas(String msg) {
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mTotalPageCount = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popupDropdown != null) {
            if (popupDropdown.isShowing()) {
                popupDropdown.dismiss();
            }
            popupDropdown = null;
        }
    }

    /**
     * Swipe-to-refresh, filter picks and search results all come here: back to page 1 in replace
     * mode, then a new load.
     */
    @Override
    public void onRefresh() {
        mIsReFresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    /**
     * Does nothing once the current page reaches the page count, which is also the case after an
     * error or empty result sets it to 0.
     */
    private void onLoadMore() {
        mIsReFresh = false;
        if (mCurrentIndex < mTotalPageCount) {
            mCurrentIndex++;
            // Removes the trailing null placeholder added by setData and reports its position,
            // which equals the new size: 11 entries become 10, and position 10 is removed.
            mDatas.remove(mDatas.size() - 1);
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }


}
