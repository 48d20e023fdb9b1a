/*
 * Shows a paged list of second-hand car posts for the user's city, narrowed by four filter tabs, a
 * search screen and pull-to-refresh. Startup first requests the filter options; only when that
 * call succeeds or fails does the first list request go out, so the tabs have data before they can
 * open. Every filter change writes a parameter onto one shared request object, mRequest, and calls
 * onRefresh, which resets to page 1. The presenter answers through the ICarView callbacks, which
 * either replace or append to mDatas. When more pages remain, a trailing null placeholder is kept,
 * and loadMore swaps it for the next page.
 */
package com.solvalia.app.ui.personal;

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
import com.solvalia.app.adapter.Adp_Car_Second_List_Personal;
import com.solvalia.app.adapter.Adp_Choose_Car_Brand_Personal;
import com.solvalia.app.adapter.Adp_Condition_Query_More_Car;
import com.solvalia.app.adapter.Adp_Condition_Type;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.ConditionModel;
import com.solvalia.app.presenter.personal.CarPresenterProtocol;
import com.solvalia.app.presenter.personal.CarPresenter_Personal;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.personal.ICarView;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the car presenter, receiving list results through setData, onNoDatas, onErr
 * and showMsg, and as the swipe-to-refresh listener.
 */
public class Aty_Car_Second_Car_List_Personal extends SimpleBaseAcitivity implements ICarView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mContentListRv;
    private ImageView mScrollTopImg;
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private TextView mToolbarReleaseTv;
    private TextView mFirstConditionTv;
    private TextView mSecondConditionTv;
    private TextView mThirdConditionTv;
    private TextView mMoreConditionTv;
    private LinearLayout mFirstConditionLlt;
    private LinearLayout mSecondConditionLlt;
    private LinearLayout mThirdConditionLlt;
    private LinearLayout mMoreConditionLlt;

    /**
     * Up-arrow icon, loaded again on each showPopupWindow call and set as the open tab's
     * right-hand drawable.
     */
    private Drawable mDrawable;
    /**
     * One popup is reused for all tabs: it is created on the first show and then given new content
     * through updateViews. It is set back to null on an outside touch and on destroy, so the next
     * show builds a fresh one.
     */
    private CustomerConditionPopup mPopupWindow;
    /**
     * One-based page number sent as currentIndex. onRefresh resets it to 1 and loadMore raises it
     * by one.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last successful response. onErr and an empty refresh set it to 0, which
     * makes loadMore do nothing until data arrives again.
     */
    private int mTotalPage;
    /**
     * Chooses whether setData replaces the list (refresh) or appends to it (load more), and
     * whether onNoDatas clears it.
     */
    private boolean mIsRefresh = true;
    /**
     * Set to true only after a search result comes back and never cleared here. From then on,
     * scrolling no longer swaps the toolbar between the label and the search field.
     */
    private boolean mIsSearchRefresh = false;

    private Adp_Car_Second_List_Personal mAdpCarList;
    /**
     * List rows in display order. The last element may be a null placeholder that marks that
     * another page exists.
     */
    private List<CarBean> mDatas;
    /**
     * Backing list shared by all four condition adapters. It is cleared and refilled before each
     * popup opens, so the adapters' item positions index into whichever section was loaded last.
     */
    private List<RegionBean> mConditionList;
    private List<CommonConditionBean> mHotCarList;
    private List<CommonConditionBean> mHotCBNameLogoList;
    /**
     * Filter-option response. Only element 0 is ever read, and the tab click handlers return early
     * while it is empty, for example after the condition request failed.
     */
    private List<ConditionBean> mResultConditionList;
    private CarPresenterProtocol.ISecondCarListPresenter mPresenter;
    private Adp_Condition_Type mAdpFirst;
    private Adp_Condition_Type mAdpServiceArea;
    private Adp_Condition_Type mAdpThird;
    private Adp_Condition_Query_More_Car mAdpMore;
    /**
     * One request object reused for every list call. Filter values stay on it as parameters, so
     * earlier selections still apply to later refreshes until they are overwritten or removed.
     */
    private Request<String> mRequest;
    private Adp_Choose_Car_Brand_Personal mAdpSecond;
    /**
     * Brand picker view, inflated once in initHotCarBrandPop and shown again each time the second
     * tab opens.
     */
    private View mCarBrandRootView;
    private int mMenuType;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_second_car_list_personal;
    }

    /**
     * Builds the lists and condition adapters before initConditionDatas starts the condition
     * request. The adapters wrap mConditionList, and the callbacks write into these lists.
     */
    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar("二手车列表页");
        setToolbarBlueBackground();
        mDatas = new ArrayList<>();
        mConditionList = new ArrayList<>();
        mHotCarList = new ArrayList<>();
        mHotCBNameLogoList = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        initAdapter();
        initConditionDatas();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.second_car_personal_refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner straight away because the first load is already under way. Every
        // presenter callback turns it off again.
        mRefreshLayout.setRefreshing(true);

        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);

        //弹出筛选框时,分割线的id
        mLine = findViewById(R.id.popup_show_line);

        mContentListRv = (RecyclerView) findViewById(R.id.conten_list_rv);
        mContentListRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpCarList = new Adp_Car_Second_List_Personal(this, mDatas);
        // Rows start in the sell layout. The third tab can switch the adapter to the wanted
        // layout.
        mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
        mContentListRv.setAdapter(mAdpCarList);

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

    /**
     * Wires the toolbar, the scroll behaviour, row taps and the four filter tabs. Each tab handler
     * re-registers its item listener each time its popup opens.
     */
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
                // The toolbar label opens search with an empty title, while the inline field below
                // passes its current text. Both return through onActivityResult with
                // SEARCH_REQUEST_CODE.
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", "");
                intent.putExtra("search_type", 1);
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        mToolbarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Search.class);
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                intent.putExtra("search_type", 1);
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // Removing the key listener stops typing in the field, so a tap on it only opens the
        // search screen.
        mToolbarSearchEt.setKeyListener(null);
        mScrollTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping back to the top also restores the toolbar label and hides this button,
                // just as onScrolling does at position 1.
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
                // Once the first visible row is past index 4, the inline search field and the
                // scroll-to-top button appear. They are hidden again only when the first visible
                // row is exactly 1; positions 0 and 2 to 4 leave the toolbar as it is.
                if (!mIsSearchRefresh)
                    if (firstVisibleItem > 4) {
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();//获取焦点
                        mToolbarSearchTv.setVisibility(View.GONE);
                        hiddenTitleBar();
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == 1) {
                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
            }
        });
        mAdpCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The row's view type picks the detail screen. Sell rows open the sell detail; any
                // other type opens the shared wanted/service detail with menu_type 1. Both pass
                // the row's id.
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
                // Tabs do nothing until the condition options have loaded.
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                // Loads the type options from the first condition bean into the shared list before
                // the adapter is bound and refreshed.
                mConditionList.addAll(mResultConditionList.get(0).getType().getType());
                View contentView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
                recyclerView.setAdapter(mAdpFirst);
                mAdpFirst.notifyDataSetChanged();
                showPopupWindow(mFirstConditionTv, contentView, mFirstConditionLlt);
                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String type = mConditionList.get(position).getKey();
                        // Replaces any earlier type value on the request. Picking the "不限" option
                        // puts back the default tab label "类型" instead of showing the value.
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
                // This guard also covers mAdpSecond, which is created only after the conditions
                // load successfully; without it the listener call below would hit a null adapter.
                if (mResultConditionList.isEmpty()) return;
                showPopupWindow(mSecondConditionTv, mCarBrandRootView, mSecondConditionLlt);
                mAdpSecond.setOnItemClickListener(new Adp_Choose_Car_Brand_Personal.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int position, RecyclerView.ViewHolder holder) {
                        // The brand name depends on the row kind: hot brands are looked up by
                        // position in mHotCBNameLogoList, the no-limit row gives "不限", and
                        // all-brand rows read the name from their text view. Any other holder type
                        // leaves the value null, and that null is still set as cbName.
                        String carBrandStr = null;
                        if (holder instanceof Adp_Choose_Car_Brand_Personal.HotCarBrandViewHolder) {
                            carBrandStr = mHotCBNameLogoList.get(position).getName();
                        } else if (holder instanceof Adp_Choose_Car_Brand_Personal.NoLimitViewHolder) {
                            carBrandStr = "不限";
                        } else if (holder instanceof Adp_Choose_Car_Brand_Personal.AllCarBrandViewHolder) {
                            Adp_Choose_Car_Brand_Personal.AllCarBrandViewHolder viewHolder = (Adp_Choose_Car_Brand_Personal.AllCarBrandViewHolder) holder;
                            carBrandStr = viewHolder.getmCarBrandNameTv().getText().toString();
                        }
                        mRequest.set("cbName", carBrandStr);
                        mPopupWindow.dismiss();
                        mSecondConditionTv.setText(carBrandStr);
                        mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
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
                // Fills the shared list with the supply/demand options for the third tab.
                mConditionList.addAll(mResultConditionList.get(0).getSupplyDemand().getSupplyDemand());
                View contentView = LayoutInflater.from(Aty_Car_Second_Car_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Car_Second_Car_List_Personal.this));
                recyclerView.setAdapter(mAdpThird);
                mAdpThird.notifyDataSetChanged();
                showPopupWindow(mThirdConditionTv, contentView, mThirdConditionLlt);
                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        String supplyDemand = mConditionList.get(position).getKey();
                        mRequest.set("supplyDemand", supplyDemand);
                        // Position 0 counts as the sell listing and every other position as
                        // wanted. The choice switches the row layout and relabels the fourth tab:
                        // sell always resets it to "更多", while wanted changes it to "服务区域" only if
                        // it still reads "更多", so a chosen district name stays.
                        if(position == 0){
                            mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
                            mMoreConditionTv.setText("更多");
                        }else {
                            mAdpCarList.selectViewType(Constants.PERSONAL_SECOND_CAR_WANTED);
                            if("更多".equals(mMoreConditionTv.getText().toString())){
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
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                // The fourth tab's current label decides what opens: "更多" opens the
                // extra-conditions popup, and any other text, including a chosen district, opens
                // the service-area list.
                if ("更多".equals(mMoreConditionTv.getText().toString())) {
                    morePop();
                } else {
                    serviceAreaPop();
                }
            }
        });
    }

    /**
     * Appends the brand initial and hot-brand lists that the brand adapter reads. The view and
     * adapter are built only on the first call, and later calls reuse them.
     */
    private void initHotCarBrandPop() {
        mHotCarList.addAll(mResultConditionList.get(0).getCBNameCBfirst());
        mHotCBNameLogoList.addAll(mResultConditionList.get(0).getHotCBNameLogo());
        if (mCarBrandRootView == null) {
            mCarBrandRootView = LayoutInflater.from(this).inflate(R.layout.uc_second_car_list_personal_carbrand_part1, null);
            mAdpSecond = new Adp_Choose_Car_Brand_Personal(this, mHotCarList, mHotCBNameLogoList);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            mCarBrandRootView.setLayoutParams(layoutParams);
            RecyclerView recyclerView = (RecyclerView) mCarBrandRootView.findViewById(R.id.all_car_brand_list_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdpSecond);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Reacts only to a search that finished with RESULT_OK. An empty title removes the title
        // filter, so the list refreshes without it.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }
            // Turns off the scroll-driven toolbar swap so the search field stays visible with the
            // query text.
            mIsSearchRefresh = true;
            onRefresh();
        }
    }

    private void serviceAreaPop() {
        mConditionList.clear();
        // Loads the service-district options from the first condition bean into the shared list.
        mConditionList.addAll(mResultConditionList.get(0).getServiceDistrict().getServiceDistrict());
        View contentView = LayoutInflater.from(this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdpServiceArea);
        mAdpServiceArea.notifyDataSetChanged();
        showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
        mAdpServiceArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                String serviceDistrict = mConditionList.get(position).getKey();
                // Overwrites the serviceDistrict parameter and shows the chosen district as the
                // fourth tab's label. That label then keeps this popup selected on later taps.
                mRequest.set("serviceDistrict", serviceDistrict);
                mAdpServiceArea.selectedItem(position, R.color.color_2894FF);
                mPopupWindow.dismiss();
                mMoreConditionTv.setText(serviceDistrict);
                mMoreConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));
                onRefresh();
            }
        });
    }

    private void morePop() {
        // Appends without clearing, so it relies on the caller (the fourth tab handler) having
        // cleared the shared list first.
        mConditionList.addAll(mResultConditionList.get(0).getMore());
        View contentView = LayoutInflater.from(this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_condition_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdpMore);
        // Gives the adapter the fourth tab's layout as its parent view.
        mAdpMore.setParentView(mMoreConditionLlt);
        mAdpMore.notifyDataSetChanged();
        showPopupWindow(mMoreConditionTv, contentView, mMoreConditionLlt);
        mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_Car.GetMoreCondition() {
            @Override
            public void onGetMoreConditon(ConditionParameterBean bean) {
                // Writes all three extra conditions from the returned bean at once, then refreshes
                // before closing the popup.
                mRequest.set("cc", bean.getCc());
                mRequest.set("serviceLife", bean.getServiceLife());
                mRequest.set("price", bean.getPrice());
                onRefresh();
                mPopupWindow.dismiss();
            }
        });
    }

    private void initConditionDatas() {
        // Creates the list request with the user's city. The presenter receives this same object,
        // which the filter, search and paging code keep changing.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_LIST_PERSONAL, RequestMethod.POST);
        mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mPresenter = new CarPresenter_Personal(this, mRequest);
        // A separate request for the filter options, also scoped to the user's city. Its result
        // comes back through lisenter.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_CONDITION_PERSONAL, RequestMethod.POST);
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        ConditionModel conditionModel = new ConditionModel();
        conditionModel.getCondition(this, lisenter, request);
    }

    /**
     * The first list request is made here, after the condition request has finished.
     */
    private void initDatas() {
        // Sends the current page number, which is still 1 at this point.
        getDatas();
    }

    /**
     * On success it stores the options, builds the brand picker and then loads the list. On
     * failure it still loads the list, but without any filter options. On no data it only hides
     * the loading view, and no list request is made on that path.
     */
    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            initHotCarBrandPop();
            initDatas();
        }

        @Override
        public void onFailure(String str) {
            initDatas();
        }

        @Override
        public void onNodata(String str) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
        }
    };

    private void initAdapter() {
        // All four condition adapters wrap the same mConditionList, which is why each tab refills
        // it before showing its popup.
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpServiceArea = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_Car(this, mConditionList);
    }

    /**
     * Highlights the tab text and gives it the up arrow. The first call creates the popup anchored
     * at the divider mLine; later calls only swap its content and tab.
     */
    private void showPopupWindow(TextView textView, View contentView, LinearLayout linearLayout) {
        textView.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, textView, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, textView, mLine);
        }
    }

    /**
     * touch event
     *
     * @param event touch_event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击外部,dismiss已打开的popup
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // Clearing the reference means the next showPopupWindow builds a new popup instead of
            // updating this dismissed one.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断popup是否弹出
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                // Back first closes an open popup and consumes the key; only when no popup is
                // showing does it leave the screen.
                mPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String message) {
        // A message from the presenter empties the list and stops both loading indicators before
        // showing the toast.
        mDatas.clear();
        mAdpCarList.notifyDataSetChanged();
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        Toast.show(message);
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取二手车列表数据成功所走的方法
     *
     * @param bean 二手车实体
     */
    @Override
    public void setData(ResultAPI<CarBean> bean) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // Example: with pageCount 3 on page 1, the rows are stored followed by a null. When page 3
        // arrives, 3 < 3 is false, so no placeholder is added and paging stops.
        mTotalPage = bean.getPageCount();
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(bean.getList());
        //还有下一页时，末尾加一个空占位项
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdpCarList.notifyDataSetChanged();
        // Clears the load-more flag that loadMore set.
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String msg) {
        mDatas.clear();
        // A zero page count blocks loadMore until a later response sets a real value.
        mTotalPage = 0;
        mAdpCarList.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    /**
     * 没有车辆数据的异常处理
     * @param msg 无数据信息
     */
    @Override
    public void onNoDatas(String msg) {
        // During a load-more the existing rows stay. The placeholder was already removed in
        // loadMore, so the list simply ends there.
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
        // Hides the popup when the screen leaves view but keeps the instance for reuse, unlike
        // onDestroy, which also drops it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    private void getDatas() {
        // Removing before adding leaves only one currentIndex value on the reused request.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        mPresenter.getSecondCarList();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        // Going back to page 1 with mIsRefresh set makes setData replace the list rather than
        // append to it.
        mCurrentIndex = 1;
        getDatas();
    }

    private boolean mIsLoadingMore = false;

    /**
     * Requests the next page only while pages remain. Example: on page 2 of 3 it drops the
     * trailing null, moves to page 3 and requests it; on page 3 of 3 nothing happens.
     */
    private void loadMore() {
        mIsRefresh = false;
        mIsLoadingMore = true;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // The trailing element is the null placeholder from setData. After removing it, the
            // new size equals its old index, which is what gets passed to notifyItemRemoved.
            mDatas.remove(mDatas.size() - 1);
            mAdpCarList.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }
}
