/*
 * Shows a paged, pull-to-refresh list of second-hand house listings with four filter dropdowns and
 * a search entry. On start it first fetches the filter options for the user's city, and whichever
 * way that request ends, it asks for the first page. Every list request goes through one shared
 * NoHttp POST request: filters, search results and paging overwrite its parameters before a new
 * NewHousePresenter sends it. Results come back through the INewHouseView callbacks, which replace
 * the rows on refresh or append them on load-more, keeping a trailing null row while more pages
 * remain. The four filter adapters share one backing list that is refilled whenever a dropdown
 * opens, and a single popup is reused across them until a touch or onStop discards it.
 */
package com.solvalia.app.ui.enterprise;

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
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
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

/**
 * Description:二手房列表页
 */
public class Aty_Estate_Second_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mScrollToTopImg;
    private RecyclerView mRentalHouseRecyclerView;
    private Adp_Estate_list_Enterprise mAdpRentalResidential;
    /**
     * Rows shown by the list adapter. Besides listings it may end with one null entry marking that
     * another page exists, and onLoadMore relies on that entry being the last row.
     */
    private List<NewHouseBean> mDatas;
    private HousePresenterProtocol.INewHousePresenter mPresenter;
    private int mMenuType;
    /**
     * Page count from the last successful response. showMsg, onErr and a refreshing onNoDatas
     * reset it to 0, which stops onLoadMore from requesting more pages.
     */
    private int mTotalPage;
    /**
     * One-based page number that initDatas writes into the request as currentIndex. onRefresh
     * resets it to 1 and onLoadMore increments it.
     */
    private int mCurrentIndex = 1;
    /**
     * Decides whether setData replaces the rows (refresh) or appends to them (load-more), and
     * whether onNoDatas clears the list.
     */
    private boolean mIsReFresh = true;
    //条件选择用到的
    private LinearLayout mFirstConditionLlt;
    private TextView mFirstConditionTv;
    private LinearLayout mSecondConditionLlt;
    private TextView mSecondConditionTv;
    private LinearLayout mThirdConditionLlt;
    private TextView mThirdConditionTv;
    private LinearLayout mMoreConditionLlt;
    private TextView mMoreConditionTv;

    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpSecondCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpThirdCondition;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondition;

    private CustomerConditionPopup mPopupWindow;
    /**
     * Single backing list handed to all four condition adapters, so whichever dropdown opens must
     * clear and refill it before its adapter is shown.
     */
    private List<CommonConditionBean> mConditionList;
    /**
     * Filled by the condition request. Only its first element is ever read, and each dropdown
     * click returns early while the list is empty.
     */
    private List<CommonConditionBean> mResultConditionList;
    private Drawable mDrawable;
    private EditText mToolbarSearchEt;
    private TextView mToolbarSearchTv;
    private TextView mToolbarReleaseTv;
    private int mEstateType;
    /**
     * Set once a search result comes back. Together with mIsComeFromHomeSearch it stops the scroll
     * listener from swapping the toolbar between the title and the search field.
     */
    private boolean mIsSearchRefresh = false;
    private String mSearchTitle = "";
    /**
     * The one list request reused for every page, filter and search. Parameters set on it persist,
     * so a filter chosen earlier stays in effect on later refreshes and pages.
     */
    private Request<String> mRequest;
    private boolean mIsComeFromHomeSearch = false;//是否来自于首页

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
        // estate_type defaults to 0 and is handed to the list adapter through selectViewType.
        mEstateType = getIntent().getIntExtra("estate_type", 0);
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        setTopTitleBar("二手房列表页");
        initAdapter();
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        // A non-empty search_title extra puts the screen in search mode from the start: the search
        // field replaces the search button and shows the title, which initConditionList also adds
        // as the title parameter.
        mSearchTitle = getIntent().getStringExtra("search_title");
        if (!TextUtils.isEmpty(mSearchTitle)) {
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }
        // Must run before any click handler or callback touches mRequest, because it creates that
        // request. It also starts the condition request, whose callback loads the first page.
        initConditionList();
        mLine = findViewById(R.id.popup_show_line);
        mScrollToTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        // The spinner is switched on here because the first page is only requested after the
        // condition response arrives; one of the view callbacks switches it off again.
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
        // 总价 is the default label of the price filter, and the price handler restores it when the
        // 不限 entry is chosen.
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
                jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, 1006, Constants.ESTATE_ENPERPRISE);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button opens Aty_Search with an empty title, while the field below
                // opens it prefilled with its current text. Both results arrive in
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
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // Removing the key listener keeps the field from being typed into, so a tap only opens the
        // search screen and its text changes only through setText.
        mToolbarSearchEt.setKeyListener(null);

        mRentalHouseRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // onLoadMore itself compares mCurrentIndex with mTotalPage, so a trigger on the
                // last page requests nothing.
                onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // Scrolling swaps the toolbar only in default browse mode. Once the first visible
                // item index exceeds 4, the title bar hides and the search field and scroll-to-top
                // button appear. They revert only when the index is exactly 1, so indexes 2 to 4
                // keep whichever state was last set.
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
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the same views as the scroll listener's revert branch but without
                // checking the search flags, so in search mode it also hides the search field.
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
                Intent intent = new Intent(Aty_Estate_Second_House_List_Enterprise.this, Aty_Second_House_Detail_Enterprise.class);
                // The detail screen receives the tapped listing's bmdhId as detail_id_string.
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdhId());
                startActivity(intent);
            }
        });
        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options exist only after the condition request succeeded. Until then, or if it
                // failed or returned no data, every dropdown does nothing.
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Refilling the shared list before the adapter is attached makes the district
                // options what mAdpFirstCondition shows. The other dropdowns do the same with
                // price, house type and the more options.
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                recyclerView.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();
                // The listener is set again on every opening. It reads mConditionList at click
                // time, which still holds this dropdown's options because only opening a dropdown
                // replaces them.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(mConditionList.get(position).getValue());
                        mPopupWindow.dismiss();
                        // The chosen id becomes areaId on the shared request, and onRefresh
                        // reloads from page 1 while keeping any price, house type or more filters
                        // already set.
                        mRequest.set("areaId", mConditionList.get(position).getId());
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
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                showPopupWindow(mSecondConditionTv, contentView, mSecondConditionLlt);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpSecondCondition);
                mAdpSecondCondition.notifyDataSetChanged();
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {

                        // priceId is sent even for the 不限 entry, using that entry's own id; only
                        // the label goes back to the default 总价.
                        mRequest.set("priceId", mConditionList.get(position).getId());
                        if ("不限".equals(mConditionList.get(position).getValue())) {
                            mSecondConditionTv.setText("总价");
                        } else {
                            mSecondConditionTv.setText(mConditionList.get(position).getValue());
                        }
                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);
                        // Only this dropdown sets the label colour again after a choice;
                        // showPopupWindow has already coloured each label when its dropdown
                        // opened.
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
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getHouseType().getHouseTypeDetail());
                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                recyclerView.setAdapter(mAdpThirdCondition);
                mAdpThirdCondition.notifyDataSetChanged();
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // As with price, choosing 不限 restores the default 户型 label while its id is
                        // still sent as houseTypeId.
                        if ("不限".equals(mConditionList.get(position).getValue())) {
                            mThirdConditionTv.setText("户型");
                        } else {
                            mThirdConditionTv.setText(mConditionList.get(position).getValue());
                        }
                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);
                        mPopupWindow.dismiss();
                        mRequest.set("houseTypeId", mConditionList.get(position).getId());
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
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());

                View contentView = LayoutInflater.from(Aty_Estate_Second_House_List_Enterprise.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Enterprise.this));
                recyclerView.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();
                // The more adapter is given the anchor layout, and its result arrives as one
                // ConditionParameterBean through setOnGetMoreCondition rather than through an item
                // click.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {
                        mPopupWindow.dismiss();
                        // All five more-filter values are overwritten together from the bean, and
                        // then the list reloads from page 1.
                        mRequest.set("specialId", bean.getSpecialId());
                        mRequest.set("mianjiId", bean.getMianjiId());
                        mRequest.set("houseAgeId", bean.getHouseAgeId());
                        mRequest.set("typeId", bean.getTypeId());
                        mRequest.set("docerationId", bean.getDocerationId());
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
        // Only a search result with RESULT_OK is handled, and such a result is expected to carry
        // an Intent, since data is read directly.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            // An empty title removes the parameter instead of sending an empty string, so the next
            // request is not filtered by title.
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            // Search mode keeps the toolbar in its search layout during later scrolling. Clearing
            // mIsComeFromHomeSearch leaves mIsSearchRefresh as the flag that does this.
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;
            onRefresh();
        }
    }

    //声明适配器
    private void initAdapter() {

        // All four adapters are constructed with the same mConditionList, which each dropdown
        // clears and refills before attaching its adapter.
        mAdpFirstCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Lease_House_List_More_Enterprise(this, mConditionList);
    }


    //展示PopupWindow
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        // Colours the label and puts in the up-triangle icon. setBounds is needed because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's
        // existing bounds.
        textView.setTextColor(getResources().getColor(R.color.color_FFBF00));
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // The first call builds the popup and shows it anchored to mLine. Later calls reuse it
        // with the new content and label, until onTouchEvent or onStop sets it to null and the
        // next call builds a fresh one.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, textView, mLine);
        }
    }

    private void initConditionList() {

        // Created first and kept in mRequest for all list loads. Its cache mode reads stored data
        // when the network request fails, and the title added here is the search_title extra.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("title", mSearchTitle);
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        // A separate request asks for the filter options for the user's current city.
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The house list is loaded once the condition request finishes, because each of its
        // callbacks calls initDatas. The first page request waits on this response.
        model.getCondition(this, lisenter, request, CommonConditionBean.class);
    }

    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            // Options are appended with addAll, and the dropdowns read only element 0.
            mResultConditionList.addAll(list);
            initDatas();
        }

        @Override
        public void onFailure(String err) {
            // On failure the dropdowns stay empty and inert, but the list still loads without
            // filters.
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            // With no conditions available, the no-data text is shown and the list is loaded
            // without them.
            findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
            initDatas();

        }
    };

    private void initDatas() {
        // cityName and currentIndex are set again on every call. A refresh then always asks for
        // page 1, and load-more asks for the incremented page. The presenter is rebuilt each time
        // around the same shared request.
        mRequest.set("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.set("currentIndex", mCurrentIndex);
        Log.e("tag", "initDatas: " + mCurrentIndex);
        mPresenter = new NewHousePresenter(this, mRequest);
        mPresenter.getDatas();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes and discards the popup, so showPopupWindow
        // builds a new one next time.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open popup and consumes the key. The instance is kept, so the next
        // dropdown reuses it; with no popup showing, back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {

                mPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An open popup is closed and the reference dropped when the screen stops, so the next
        // dropdown opened afterwards builds a new one.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Clears the rows and sets mTotalPage to 0, so no load-more follows until a refresh
        // returns data.
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
    }

    private boolean mIsLoadingMore = false;

    @Override
    public void setData(ResultAPI<NewHouseBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mTotalPage = list.getPageCount();
        // A refresh replaces the rows. A load-more appends after the null footer, which onLoadMore
        // has already removed.
        if (mIsReFresh) {
            mDatas.clear();
        }
        mDatas.addAll(list.getList());
        // Example: with pageCount 3, page 1 with 10 items becomes 10 rows plus a null footer (11
        // rows) because 1 < 3. Page 3 gets no footer, which ends load-more.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdpRentalResidential.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String msg) {
        mRefreshLayout.setRefreshing(false);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        // Unlike showMsg, an error also shows the no-data text and hides the loading block, and it
        // clears the rows even during a load-more.
        findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_llt).setVisibility(View.GONE);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        // During a load-more an empty page leaves the loaded rows as they are. onLoadMore has
        // already removed the footer, so the list simply ends there.
        if (mIsReFresh) {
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
        // Every swipe, filter choice and search result comes through here. It sets replace mode
        // and page 1 while the request keeps all its other parameters.
        mIsReFresh = true;
        mCurrentIndex = 1;
        initDatas();
    }

    public void onLoadMore() {
        mIsReFresh = false;
        mIsLoadingMore = true;
        // Example: with mTotalPage 3 and mCurrentIndex 1, the index becomes 2, the last row (the
        // null footer that setData added) is removed and its position notified, and page 2 is
        // requested. At index 3 nothing is removed or requested, though both flags are still set.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            mDatas.remove(mDatas.size() - 1);
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            initDatas();
        }
    }
}
