/*
 * Shows a paged, filterable list of second-hand car posts for the user's current city, with four
 * filter tabs that open a shared condition popup. A single POST request, mRequest, is built once
 * and carries every filter, the search title and the page number. The presenter sends it and
 * reports back through setData, onNoDatas, onErr and showMsg. Each filter choice writes its key
 * into mRequest and calls onRefresh, so choices made on different tabs combine. Paging relies on a
 * null row at the end of mDatas, which marks that more pages exist.
 */
package com.tordaVia.app.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tordaVia.app.adapter.Adp_Car_Second_List_Personal;
import com.tordaVia.app.adapter.Adp_Choose_Car_Brand_Personal;
import com.tordaVia.app.adapter.Adp_Condition_Query_More_Car;
import com.tordaVia.app.adapter.Adp_Condition_Type;
import com.tordaVia.app.adapter.Adp_HotCarBrand_VpRv;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.ConditionBean;
import com.tordaVia.app.bean.condition.ConditionParameterBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.ConditionModel;
import com.tordaVia.app.presenter.personal.CarPresenterProtocol;
import com.tordaVia.app.presenter.personal.CarPresenter_Personal;
import com.tordaVia.app.ui.activity.Aty_Search;
import com.tordaVia.app.ui.aty_release.Aty_Release_Select;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.personal.ICarView;
import com.tordaVia.app.widget.CustomerConditionPopup;
import com.tordaVia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

//二手车列表

public class Aty_Car_Second_Car_List_Personal extends SimpleBaseAcitivity implements ICarView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mContentListRv;
    private CustomerConditionPopup mPopupWindow;
    /**
     * One-based page number sent as currentIndex. onRefresh resets it to 1, and loadMore advances
     * it only while it is below mTotalPage.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last successful response. onErr sets it to zero, and so does an empty
     * refresh, which stops loadMore until the next refresh.
     */
    private int mTotalPage;
    /**
     * True when the next response should replace mDatas rather than append to it. onRefresh sets
     * it and loadMore clears it.
     */
    private boolean mIsRefresh = true;
    private SwipeRefreshLayout mRefreshLayout;
    private Adp_Car_Second_List_Personal mAdpCarList;
    /**
     * Rows for the car list adapter. When more pages remain, the list ends with a null entry,
     * which loadMore removes before it fetches the next page.
     */
    private List<CarBean> mDatas;
    private ImageView mScrollTopImg;
    private TextView mToolbarSearchTv, mToolbarReleaseTv;
    private EditText mToolbarSearchEt;
    private View mCarBrandRootView;
    private Adp_Choose_Car_Brand_Personal mAdpSecond;
    private Adp_Condition_Type mAdpServiceArea;
    /**
     * Backing list shared by all four condition adapters, since initAdapter hands each of them
     * this same list. Every tab clears and refills it before opening its popup, so only the popup
     * that is open has matching data.
     */
    private List<RegionBean> mConditionList;
    private Adp_Condition_Type mAdpFirst, mAdpThird;
    private Adp_Condition_Query_More_Car mAdpMore;
    /**
     * Built around mRequest, so getDatas only has to set the page number before asking for the
     * list.
     */
    private CarPresenterProtocol.ISecondCarListPresenter mPresenter;
    /**
     * The list request. Filters, the search title and regiCity stay on it across refreshes, so
     * later choices build on earlier ones.
     */
    private Request<String> mRequest;
    /**
     * Becomes true once a search result is applied and is never reset here. After that, the scroll
     * listener stops switching the toolbar search views.
     */
    private boolean mIsSearchRefresh = false;

    private Drawable mDrawable;
    /**
     * Set to 1 before opening the wanted-to-buy detail screen, and passed to it as menu_type.
     */
    private int mMenuType;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    /**
     * Conditions returned by the server. Every tab handler reads only element 0, and the tab
     * handlers return early while this list is empty.
     */
    private List<ConditionBean> mResultConditionList;
    //请求回来的条件

    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> list) {
            // The old conditions are replaced rather than appended to, so initHotCarBrandPop reads
            // element 0 of the newest set.
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            initHotCarBrandPop();
            // The first list fetch waits until the condition request has finished.
            initDatas();
        }

        @Override
        public void onFailure(String err) {
            // The list still loads. The tabs stay inert because mResultConditionList remains empty
            // and mCarBrandRootView remains null.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            Toast.show(err);
            initDatas();
        }

        @Override
        public void onNodata(String msg) {
            // With no conditions, the loading view is hidden and the list is still fetched.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            initDatas();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_second_car_list_personal;
    }

    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar("二手车列表页");
        setToolbarBlueBackground();
        // These lists are created before initAdapter, because the condition adapters are handed
        // mConditionList itself.
        mDatas = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        //上方条件
        initAdapter();
        // Creates mRequest and the presenter, so it must run before any refresh, search result or
        // filter click touches them.
        initConditionDatas();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.second_car_personal_refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner shows at once. setData, showMsg, onErr or onNoDatas turns it off.
        mRefreshLayout.setRefreshing(true);
        //设置顶部

        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);//搜索按钮--圆形
        mToolbarSearchTv.setVisibility(View.VISIBLE);

        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);//发布按钮--中文
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);//搜索框--长形
        // The popup is anchored to this view in showPopupWindow.
        mLine = findViewById(R.id.popup_show_line);
        //列表
        mContentListRv = (RecyclerView) findViewById(R.id.conten_list_rv);
        mContentListRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpCarList = new Adp_Car_Second_List_Personal(this, mDatas);
        // Starts with the sell view type, which matches position 0 of the supply-demand options
        // handled in the third tab.
        mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
        mContentListRv.setAdapter(mAdpCarList);
        //上方2
        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);

        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);

        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);

        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);
    }

    @Override
    protected void initClicks() {
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_Second_Car_List_Personal.this, Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_CAR);
                startActivity(intent);
            }
        });
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The round button opens search with an empty title. Tapping the long field passes
                // its current text instead.
                Intent mIntent = new Intent(context, Aty_Search.class);
                mIntent.putExtra("search_title", "");
                startActivityForResult(mIntent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, Aty_Search.class);
                String title = mToolbarSearchEt.getText().toString();
                mIntent.putExtra("search_title", title);
                startActivityForResult(mIntent, Constants.SEARCH_REQUEST_CODE);

            }
        });
        // With no key listener the field cannot be typed into. Tapping it only opens the search
        // screen.
        mToolbarSearchEt.setKeyListener(null);

        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentListRv.scrollToPosition(0);
                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });

        mContentListRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // After a search, the long field holds the query, so it is no longer hidden on
                // scroll. For example, firstVisibleItem 5 shows the field and the scroll-to-top
                // button, 1 switches back, and values 2 to 4 leave whichever state is current.
                if (!mIsSearchRefresh) {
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
                    }

                }
            }
        });
        mAdpCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The row's view type picks the detail screen. Both branches pass the id of the
                // CarBean at the same position in mDatas.
                if (mAdpCarList.getItemViewType(position) == Constants.PERSONAL_SECOND_CAR_SELL) {
                    Intent intent = new Intent(Aty_Car_Second_Car_List_Personal.this, Aty_Car_Second_Car_Detail_Personal.class);
                    intent.putExtra("detail_id_ints", mDatas.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Aty_Car_Second_Car_List_Personal.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    intent.putExtra("detail_id_ints", mDatas.get(position).getId());
                    mMenuType = 1;
                    intent.putExtra("menu_type", mMenuType);
                    startActivity(intent);
                }
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }
                mConditionList.clear();
                // Fills the shared list with the type options from the first condition entry, then
                // refreshes mAdpFirst to show them.
                mConditionList.addAll(mResultConditionList.get(0).getType().getType());
                View conditionPopupView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView contentRv = (RecyclerView) conditionPopupView.findViewById(R.id.popup_condition_rv);
                contentRv.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
                contentRv.setAdapter(mAdpFirst);
                mAdpFirst.notifyDataSetChanged();
                showPopupWindow(mFirstConditionTv, conditionPopupView, mFirstConditionLlt);
                // The item listener is set again each time the tab opens. Its position indexes
                // mConditionList as it is filled at that moment.
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The chosen key is both sent and shown as the label. Choosing "不限" still
                        // sends "不限" as type, but the tab shows "类型" again.
                        String type = mConditionList.get(position).getKey();
                        mRequest.set("type", type);
                        mAdpFirst.selectedItem(position, R.color.color_2894FF);
                        mPopupWindow.dismiss();
                        if ("不限".equals(type)) {
                            mFirstConditionTv.setText("类型");
                        } else {
                            mFirstConditionTv.setText(type);
                        }
                        mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                        onRefresh();
                    }
                });
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand popup exists only after the conditions request has succeeded and
                // initHotCarBrandPop has run.
                if (mCarBrandRootView == null) {
                    return;
                }
                showPopupWindow(mSecondConditionTv, mCarBrandRootView, mSecondConditionLlt);
                mAdpSecond.setOnItemClickListener(new Adp_Choose_Car_Brand_Personal.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int itemType, RecyclerView.ViewHolder holder) {
                        // If the holder matches none of the three classes below, cbName stays null
                        // and is sent as it is.
                        String cbName = null;
                        if (holder instanceof Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) {
                            TextView nameTv = ((Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) holder).getmNameTv();
                            cbName = nameTv.getText().toString();
                        } else if (holder instanceof Adp_Choose_Car_Brand_Personal.NoLimitViewHolder) {
                            cbName = "不限";
                        } else if (holder instanceof Adp_Choose_Car_Brand_Personal.AllCarBrandViewHolder) {
                            TextView nameTv = ((Adp_Choose_Car_Brand_Personal.AllCarBrandViewHolder) holder).getmCarBrandNameTv();
                            cbName = nameTv.getText().toString();
                        }
                        // The brand name is sent as cbName, which the list filters by. The
                        // no-limit row sends "不限" and shows the default tab label.
                        mRequest.set("cbName", cbName);
                        mPopupWindow.dismiss();
                        mSecondConditionTv.setText("不限".equals(cbName) ? "品牌" : cbName);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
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
                // Fills the shared list with the supply-demand options from the first condition
                // entry.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                View conditionPopupView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView contentRv = (RecyclerView) conditionPopupView.findViewById(R.id.popup_condition_rv);
                contentRv.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
                contentRv.setAdapter(mAdpThird);
                mAdpThird.notifyDataSetChanged();
                showPopupWindow(mThirdConditionTv, conditionPopupView, mThirdConditionLlt);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String supplyDemand = mConditionList.get(position).getKey();
                        mRequest.set("supplyDemand", supplyDemand);
                        // Position 0 switches the list to sell rows, and any other position
                        // switches it to wanted rows. Choosing a wanted option renames a "更多"
                        // label to "服务区域", so the next tap on the fourth tab opens the
                        // service-area popup. Choosing position 0 sets the label back to "更多".
                        if (position == 0) {
                            mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
                            mMoreConditionTv.setText("更多");
                        } else {
                            mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_WANTED);
                            if ("更多".equals(mMoreConditionTv.getText().toString())) {
                                mMoreConditionTv.setText("服务区域");
                            }
                        }
                        mPopupWindow.dismiss();
                        mThirdConditionTv.setText(supplyDemand);
                        mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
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
                // The popup is chosen by the label text. After a district is picked the label
                // shows that district, which is not "更多", so the tab stays in service-area mode
                // until position 0 is picked on the third tab.
                if ("更多".equals(mMoreConditionTv.getText().toString())) {
                    morePop();
                } else {
                    serviceAreaPop();
                }
            }
        });
    }

    /**
     * Fills mConditionList from the first condition entry and reads the hot brands from it. Any
     * other tab opened later refills mConditionList.
     */
    private void initHotCarBrandPop() {
        mConditionList.clear();
        mConditionList.addAll(mResultConditionList.get(0).getCBNameCBfirst());
        List<RegionBean> mHotCarBrand = mResultConditionList.get(0).getHotCBNameLogo();
        // The brand view and its adapter, which keeps its own copy of the brands, are built once.
        if (mCarBrandRootView == null) {
            mCarBrandRootView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_second_car_list_personal_carbrand_part1, null);
            mAdpSecond = new Adp_Choose_Car_Brand_Personal(Aty_Car_Second_Car_List_Personal.this, new ArrayList<RegionBean>(mConditionList), mHotCarBrand);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCarBrandRootView.setLayoutParams(layoutParams);
            RecyclerView allCarBrandRv = (RecyclerView) mCarBrandRootView.findViewById(R.id.all_car_brand_list_rv);
            allCarBrandRv.setLayoutManager(new LinearLayoutManager(this));
            allCarBrandRv.setAdapter(mAdpSecond);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, whatever its request code, before filtering for a successful search.
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The returned title goes into both the field and the request. onRefresh then reloads
            // from page 1 with the existing filters still applied.
            final String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            //刷新数据请求
            mRequest.set("title", title);
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void serviceAreaPop() {
        mConditionList.clear();
        // Fills the shared list with service districts, and a new popup content view is inflated
        // on each call.
        mConditionList.addAll(mResultConditionList.get(0).getServiceDistrict().getServiceDistrict());
        View conditionPopupView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
        RecyclerView contentRv = (RecyclerView) conditionPopupView.findViewById(R.id.popup_condition_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
        contentRv.setAdapter(mAdpServiceArea);
        mAdpServiceArea.notifyDataSetChanged();
        showPopupWindow(mMoreConditionTv, conditionPopupView, mMoreConditionLlt);
        mAdpServiceArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                String serviceDistrict = mConditionList.get(position).getKey();
                mRequest.set("serviceDistrict", serviceDistrict);
                // Marks the chosen row in mAdpServiceArea. The district key is sent and also shown
                // on the fourth tab.
                mAdpServiceArea.selectedItem(position, R.color.color_2894FF);
                mPopupWindow.dismiss();
                mMoreConditionTv.setText(serviceDistrict);
                mMoreConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                onRefresh();
            }
        });
    }

    private void morePop() {
        // This adds without clearing, which depends on the fourth-tab handler having cleared
        // mConditionList just before calling here.
        mConditionList.addAll(mResultConditionList.get(0).getMore());
        View conditionPopupView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
        RecyclerView contentRv = (RecyclerView) conditionPopupView.findViewById(R.id.popup_condition_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
        contentRv.setAdapter(mAdpMore);
        mAdpMore.setParentView(mMoreConditionLlt);
        mAdpMore.notifyDataSetChanged();
        showPopupWindow(mMoreConditionTv, conditionPopupView, mMoreConditionLlt);
        mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_Car.GetMoreCondition() {
            @Override
            public void onGetMoreConditon(ConditionParameterBean bean) {
                // The three values from the adapter's bean are set together. The list is refreshed
                // before the popup closes.
                mRequest.set("cc", bean.getCc());
                mRequest.set("serviceLife", bean.getServiceLife());
                mRequest.set("price", bean.getPrice());
                onRefresh();
                mPopupWindow.dismiss();
            }
        });
    }

    private void initConditionDatas() {
        // The list request is kept in the field and reused for every page and every filter change.
        // It starts with only regiCity from the stored user city.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_LIST_PERSONAL, RequestMethod.POST);
        mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mPresenter = new CarPresenter_Personal(this, mRequest);
        // This local request shadows the field and goes only to ConditionModel for the one-off
        // conditions fetch. Its listener then starts the first list load.
        Request<String> mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_CONDITION_PERSONAL, RequestMethod.POST);
        mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        ConditionModel mConditionModel = new ConditionModel();
        mConditionModel.getCondition(Aty_Car_Second_Car_List_Personal.this, lisenter, mRequest);
    }

    private void initDatas() {
        getDatas();
    }

    private void initAdapter() {
        // All four condition adapters share mConditionList, so whatever a tab fills in decides
        // what the popup it opens will show.
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpServiceArea = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_Car(this, mConditionList);
    }

    private void showPopupWindow(TextView textView, View view, LinearLayout linearLayout) {
        // Colours the tab label and sets an up arrow on it, sized to the drawable's minimum
        // bounds.
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        // One popup is reused. The first call creates it and shows it below mLine, and later calls
        // swap its content and label through updateViews. Once onTouchEvent or onStop has set it
        // to null, the next call builds a new popup.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(view, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(view, textView, mLine);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes a showing popup and drops it, so the next tab
        // opens a new one.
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
        // Back closes a showing popup instead of leaving the screen, and the instance is kept. If
        // no popup is showing, back works as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {
        // Empties the list whether this was a refresh or a load-more, then hides the loading view
        // and shows the message.
        mDatas.clear();
        mAdpCarList.notifyDataSetChanged();
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        Toast.show(msg);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setData(ResultAPI<CarBean> o) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        //加载数据及页数
        mTotalPage = o.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(o.getList());
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdpCarList.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String e) {
        // Zeroing mTotalPage makes loadMore do nothing until a refresh brings a new page count.
        // The loading view is not hidden here.
        mDatas.clear();
        mTotalPage = 0;
        mAdpCarList.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {
        // On a load-more that returns nothing, the rows already shown are kept. loadMore has
        // already removed the trailing null.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPage = 0;
            mAdpCarList.notifyDataSetChanged();
        }
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The popup is dropped when the screen stops, so one is rebuilt when a tab is next opened.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    private void getDatas() {
        // The page number is written onto the shared request just before each presenter call, and
        // the presenter sends mRequest with every filter it holds.
        mRequest.set("currentIndex", mCurrentIndex);
        mPresenter.getSecondCarList();
    }

    @Override
    public void onRefresh() {
        // Runs on swipe, after every filter choice and after a search. It always goes back to page
        // 1 and replaces the rows.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    private boolean mIsLoadingMore = false;

    /**
     * Assumes the last row is the null marker that setData adds whenever mCurrentIndex <
     * mTotalPage. Example: page 1 of 3 with 10 cars makes size 11. The index becomes 2, element 10
     * is removed and notifyItemRemoved(10) follows. When no pages remain, only the flags change.
     */
    private void loadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            mDatas.remove(mDatas.size() - 1);
            mAdpCarList.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }
}
