/*
 * Shows a paged list of second-hand house listings with filter popups, a search shortcut and a
 * scroll-to-top button. initViews builds one shared list request and starts a condition load. When
 * that load ends, by success, failure or no data, initData sends the first page through a
 * SecondHousePresenter. The presenter reports back through setData, onErr or onNoDatas. Each
 * filter popup, search result and pull-to-refresh changes parameters on that same request and then
 * calls onRefresh. Scrolling to the end calls onLoadMore. A trailing null entry in mDatas marks
 * that more pages remain, and onLoadMore removes it before it asks for the next page.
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
import com.solvalia.app.adapter.Adp_Condition_Query_More_House;
import com.solvalia.app.adapter.Adp_Condition_Type;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.ConditionBean;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.ConditionModel;
import com.solvalia.app.presenter.personal.HousePresenterProtocol;
import com.solvalia.app.presenter.personal.SecondHousePresenter;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.personal.ISecondHouseView;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Estate_Second_House_List_Personal extends SimpleBaseAcitivity implements ISecondHouseView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * One-based page number sent as currentIndex. onRefresh resets it to 1, and onLoadMore raises
     * it by one per page.
     */
    private int mCurrentIndex = 1;
    /**
     * Supply/demand value that initData sends on every request. The second popup replaces it. The
     * default matches the SELL view type chosen for the list adapter in initViews.
     */
    private String mSupplyDemand = "出售";
    private ImageView mScrollTopImg;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Single list request shared by every load. Filter parameters added by the popups and by
     * search stay on it across refreshes, so changing one filter keeps the others.
     */
    private Request<String> mRequest;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    private LinearLayout mFirstConditionLlt, mSecondConditionLlt, mThirdConditionLlt, mMoreConditionLlt;
    private TextView mToolbarReleaseTv, mToolbarSearchTv;
    private EditText mToolbarSearchEt;
    private RecyclerView mSecondHandHouseRv;
    private Adp_Second_Hand_House mAdpSecondHandHouse;
    private List<SecondHouseBean> mDatas;
    /**
     * Condition sets from the condition load. Each popup reads only element 0, and each popup
     * click returns early while this list is empty.
     */
    private List<ConditionBean> mResultConditionList;
    /**
     * Backing list shared by all four popup adapters. Each popup click clears and refills it with
     * that popup's options, so only the popup just opened shows correct rows.
     */
    private List<RegionBean> mConditionList;
    private CustomerConditionPopup mPopupWindow;
    private TextView mFirstConditionTv, mSecondConditionTv, mThirdConditionTv, mMoreConditionTv;
    private Adp_Condition_Type mAdpFirst, mAdpSecond, mAdpThird;
    private Adp_Condition_Query_More_House mAdpMore;

    private int mTotalPageCount;
    /**
     * True means the next result replaces mDatas, and false means it is appended. onRefresh sets
     * it and onLoadMore clears it.
     */
    private boolean mIsRefresh = true;
    /**
     * Set once a search result arrives. Nothing in this file resets it, and from then on scrolling
     * no longer toggles the toolbar search views or the scroll-top button.
     */
    private boolean mIsSearchRefresh = false;

    private Drawable mDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_personal;
    }

    /**
     * Runs for the first load, every refresh and every load-more, each time with the page number
     * mCurrentIndex.
     */
    private void initData() {
        // Each key is removed before it is added, so the request holds only the latest value
        // instead of piling up values across calls. mRequest must already exist, which
        // getCondition ensures before any caller can reach this method.
        mRequest.remove("currentIndex");
        mRequest.add("currentIndex", mCurrentIndex);
        mRequest.remove("regiCity");
        mRequest.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());
        mRequest.remove("supplyDemand");
        mRequest.add("supplyDemand", mSupplyDemand);

        // A new presenter is built on each call, wrapping this view and the shared request.
        mPresenter = new SecondHousePresenter(this, mRequest);
        mPresenter.getDatas();
    }

    private void getCondition() {

        // The list request is created here, before the condition load starts, because the
        // condition listener calls initData, which writes into mRequest.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_LIST_PERSONAL, RequestMethod.POST);

        //请求条件
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_CONDITION_PERSONAL, RequestMethod.POST);
        // The condition request is separate from the list request and carries only the user's
        // current city.
        request.add("regiCity", PreferenceManager.getInstance().getGlCurrentUserCity());

        ConditionModel model = new ConditionModel();
        model.getCondition(this, lisenter, request);
    }

    @Override
    protected void initViews() {

        mDatas = new ArrayList<>();
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();

        setTopTitleBar("二手房列表页");
        // Runs before the views below are looked up. The list views are used only once a result
        // comes back through the listener.
        getCondition();

        setToolbarBlueBackground();
        showBack();

        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.estate_list_swiperefreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until setData, onErr or onNoDatas turns it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setColorSchemeResources(R.color.color_2894FF);

        mScrollTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);

        mLine = findViewById(R.id.popup_show_line);

        mSecondHandHouseRv = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mSecondHandHouseRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mDatas itself, so every later change to that list only needs a notify
        // call.
        mAdpSecondHandHouse = new Adp_Second_Hand_House(this, mDatas, Constants.PERSONAL_SECOND_HOUSE);
        //默认
        mAdpSecondHandHouse.selectViewType(Constants.SELL);
        mSecondHandHouseRv.setAdapter(mAdpSecondHandHouse);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);
        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);
        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);
        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);

        initAdapter();
    }

    /**
     * All four adapters draw on mConditionList, so they see whatever the most recently opened
     * popup loaded into it.
     */
    private void initAdapter() {
        mAdpFirst = new Adp_Condition_Type(this, mConditionList);
        mAdpSecond = new Adp_Condition_Type(this, mConditionList);
        mAdpThird = new Adp_Condition_Type(this, mConditionList);
        mAdpMore = new Adp_Condition_Query_More_House(this, mConditionList);
    }

    @Override
    protected void initClicks() {

        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_HOUSE);
                startActivity(intent);
            }
        });

        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search screen is opened for a result, and onActivityResult applies the
                // returned title.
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
                // The text already shown in the toolbar field is passed along so the search screen
                // can start from it.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                intent.putExtra("search_type", 1);
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });
        // With no key listener the field cannot be typed into, so a tap only opens the search
        // screen.
        mToolbarSearchEt.setKeyListener(null);

        mScrollTopImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the toolbar to its top-of-list state, the same state the scroll listener
                // sets when the first visible item is 1.
                mSecondHandHouseRv.scrollToPosition(0);

                mToolbarSearchEt.setVisibility(View.GONE);
                mToolbarSearchTv.setVisibility(View.VISIBLE);
                mScrollTopImg.setVisibility(View.GONE);
            }
        });

        //设置列表滑动的监听事件
        mSecondHandHouseRv.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPage) {
                // Delegates to onLoadMore, which decides from mCurrentIndex and mTotalPageCount
                // whether another page exists.
                Aty_Estate_Second_House_List_Personal.this.onLoadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {

                if (!mIsSearchRefresh) {

                    // The two thresholds leave a gap. Past item 4 the search field and scroll-top
                    // button appear, and they hide again only at item 1, so items 2 to 4 keep
                    // whatever state was last set.
                    if (firstVisibleItem > 4) {
                        mToolbarSearchEt.setVisibility(View.VISIBLE);
                        mToolbarSearchEt.requestFocus();
                        mToolbarSearchTv.setVisibility(View.GONE);
                        mScrollTopImg.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == 1) {

                        mToolbarSearchEt.setVisibility(View.GONE);
                        mToolbarSearchTv.setVisibility(View.VISIBLE);
                        mScrollTopImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdpSecondHandHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int childAdapterPosition) {

                Intent intent = null;

                // View type 1 opens the want-to-buy detail screen, and every other type opens the
                // regular house detail screen.
                if (mAdpSecondHandHouse.getItemViewType(childAdapterPosition) != 1) {

                    intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Estate_Second_House_Details_Personal.class);

                } else {
                    //民众求购点击事件
                    intent = new Intent(Aty_Estate_Second_House_List_Personal.this, Aty_Enstate_Want_To_Buy_Detail_Personal.class);
                }
                // The listing id comes from mDatas at the tapped position, so the position must
                // match a loaded item.
                intent.putExtra("detail_id_ints", mDatas.get(childAdapterPosition).getId());
                // Sends the current supply/demand label shown on the second filter tab.
                intent.putExtra("queryName", mSecondConditionTv.getText());

                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }

                View place = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView mRv = (RecyclerView) place.findViewById(R.id.popup_condition_rv);

                // The popup is shown before the list is filled. The adapter is attached after the
                // shared list is refilled, so the rows appear in the shown popup.
                showPopupWindow(mFirstConditionTv, place, mFirstConditionLlt);

                ConditionBean bean = mResultConditionList.get(0);

                mRv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Replaces the shared option list with the district options of the first condition
                // set.
                mConditionList.addAll(bean.getDistrict().getDistrict());

                mAdpFirst.notifyDataSetChanged();
                mRv.setAdapter(mAdpFirst);

                mAdpFirst.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClickListener(View view, int childAdapterPosition) {

                                                         //第一条数据为不限。
                                                         mRequest.remove("regiArea");
                                                         // Position 0 sends an empty regiArea, which drops
                                                         // the area filter. Any other position sends that
                                                         // option's key.
                                                         if (childAdapterPosition == 0) {
                                                             mRequest.add("regiArea", "");
                                                         } else {
                                                             mRequest.add("regiArea", mConditionList.get(childAdapterPosition).getKey());
                                                         }
                                                         mAdpFirst.selectedItem(childAdapterPosition, R.color.color_2894FF);
                                                         mPopupWindow.dismiss();

                                                         // A key equal to 不限 restores the tab label 区域.
                                                         // Otherwise the tab shows the chosen district.
                                                         if ("不限".equals(mConditionList.get(childAdapterPosition).getKey())) {
                                                             mFirstConditionTv.setText("区域");
                                                         } else {
                                                             mFirstConditionTv.setText(mConditionList.get(childAdapterPosition).getKey());
                                                         }
                                                         mFirstConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));

                                                         // The loading view stays visible until setData hides
                                                         // it.
                                                         findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);

                                                         // onRefresh resets to page 1 and resends the request
                                                         // with the new regiArea value.
                                                         onRefresh();
                                                     }
                                                 }

                );
            }
        });

        mSecondConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }

                View place = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView mRv = (RecyclerView) place.findViewById(R.id.popup_condition_rv);

                showPopupWindow(mSecondConditionTv, place, mSecondConditionLlt);

                ConditionBean bean = mResultConditionList.get(0);

                mRv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Fills the shared list with the supply/demand options of the first condition set.
                mConditionList.addAll(bean.getSupplyDemand().getSupplyDemand());

                mAdpSecond.notifyDataSetChanged();
                mRv.setAdapter(mAdpSecond);

                mAdpSecond.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClickListener(View view, int childAdapterPosition) {

                                                          // Stored in the field rather than on the request
                                                          // because initData writes supplyDemand from this
                                                          // field on every call.
                                                          mSupplyDemand = mConditionList.get(childAdapterPosition).getKey();

                                                          mAdpSecond.selectedItem(childAdapterPosition, R.color.color_2894FF);
                                                          mPopupWindow.dismiss();

                                                          mSecondConditionTv.setText(mSupplyDemand);
                                                          mSecondConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));

                                                          // Position 0 switches the list to the SELL row type.
                                                          // Every later position switches it to WANTED_BUY, so
                                                          // the order of the options decides the row layout.
                                                          if (childAdapterPosition == 0) {
                                                              mAdpSecondHandHouse.selectViewType(Constants.SELL);
                                                          } else {
                                                              mAdpSecondHandHouse.selectViewType(Constants.WANTED_BUY);
                                                          }

                                                          findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);

                                                          onRefresh();
                                                      }
                                                  }

                );
            }
        });

        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }

                View place = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView mRv = (RecyclerView) place.findViewById(R.id.popup_condition_rv);

                showPopupWindow(mThirdConditionTv, place, mThirdConditionLlt);
                ConditionBean bean = mResultConditionList.get(0);

                mRv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Fills the shared list with the price options of the first condition set.
                mConditionList.addAll(bean.getPrice().getPrice());

                mAdpThird.notifyDataSetChanged();
                mRv.setAdapter(mAdpThird);

                mAdpThird.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClickListener(View view, int childAdapterPosition) {

                                                         mRequest.remove("price");
                                                         // Price mapping: position 0 sends 不限 and position 1
                                                         // sends the fixed range 0-50. Every later position
                                                         // sends the text before the first &, so a key of the
                                                         // form a&b sends a.
                                                         if (childAdapterPosition == 0) {
                                                             mRequest.add("price", "不限");
                                                         } else if (childAdapterPosition == 1) {
                                                             mRequest.add("price", "0-50");
                                                         } else {
                                                             String priceRange = mConditionList.get(childAdapterPosition).getKey().split("&")[0];
                                                             mRequest.add("price", priceRange);
                                                         }

                                                         mAdpThird.selectedItem(childAdapterPosition, R.color.color_2894FF);
                                                         mPopupWindow.dismiss();


                                                         // The label drops every & from the key. If what
                                                         // remains equals 不限, the tab shows 总价, and otherwise
                                                         // it shows the joined key.
                                                         if ("不限".equals(mConditionList.get(childAdapterPosition).getKey().replace("&", ""))) {
                                                             mThirdConditionTv.setText("总价");
                                                         } else {
                                                             mThirdConditionTv.setText(mConditionList.get(childAdapterPosition).getKey().replace("&", ""));
                                                         }
                                                         mThirdConditionTv.setTextColor(getResources().getColor(R.color.color_2894FF));

                                                         findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                                                         onRefresh();
                                                     }
                                                 }

                );
            }
        });

        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultConditionList.isEmpty()) {
                    return;
                }

                View place = LayoutInflater.from(Aty_Estate_Second_House_List_Personal.this).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView mRv = (RecyclerView) place.findViewById(R.id.popup_condition_rv);

                showPopupWindow(mMoreConditionTv, place, mMoreConditionLlt);
                ConditionBean bean = mResultConditionList.get(0);
                mRv.setLayoutManager(new LinearLayoutManager(Aty_Estate_Second_House_List_Personal.this));
                mConditionList.clear();
                // Fills the shared list with the more-conditions entries of the first condition
                // set, which go to the multi-field adapter instead of a single-choice one.
                mConditionList.addAll(bean.getMore());

                mAdpMore.selectViewType(3);
                // The adapter receives the tab layout as a parent view in addition to the shared
                // option list.
                mAdpMore.setParentView(mMoreConditionLlt);
                mAdpMore.notifyDataSetChanged();
                mRv.setAdapter(mAdpMore);

                // This adapter hands back all chosen extra filters at once in one
                // ConditionParameterBean, rather than one row per tap.
                mAdpMore.setOnGetMoreCondition(new Adp_Condition_Query_More_House.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean bean) {

                        // All six extra parameters are replaced together, so a value left unset in
                        // the bean still overwrites the earlier one.
                        mRequest.remove("special");
                        mRequest.add("special", bean.getSpecial());
                        mRequest.remove("area");
                        mRequest.add("area", bean.getArea());
                        mRequest.remove("houseage");
                        mRequest.add("houseage", bean.getHouseage());
                        mRequest.remove("choosetype");
                        mRequest.add("choosetype", bean.getChoosetype());
                        mRequest.remove("housedes");
                        mRequest.add("housedes", bean.getHousedes());
                        mRequest.remove("houseType");
                        mRequest.add("houseType", bean.getHousetype());

                        //显示loading
                        findViewById(R.id.loading_list_view).setVisibility(View.VISIBLE);
                        // Refresh starts before the popup closes. Both happen on the same tap, so
                        // the refresh order does not depend on the popup.
                        onRefresh();
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("tag", "requestCode:" + requestCode + "  resultCode:" + resultCode);

        // data is read only when the search screen returned RESULT_OK with the search request
        // code.
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {

            String title = data.getStringExtra("title");
            // An empty title removes the title filter entirely, so the refresh lists all matches
            // for the other filters.
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.remove("title");
                mRequest.add("title", title);
            }

            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);

            // Locks the toolbar in its search state. The scroll listener then stops switching back
            // to the search button.
            mIsSearchRefresh = true;

            // Reloads page 1 with the new title while keeping every filter already on mRequest.
            onRefresh();
        }
    }

    private void showPopupWindow(TextView view, View contentView, LinearLayout parentView) {

        // Highlights the tapped tab and switches its icon to the raised triangle while its popup
        // is open.
        view.setTextColor(getResources().getColor(R.color.color_2894FF));
        mDrawable = getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, mDrawable, null);

        // One popup instance is reused while it exists. Later taps only swap its content and
        // anchor through updateViews, and after onTouchEvent sets the field to null the next tap
        // builds a new one.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(contentView, view, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(contentView, view, mLine);
        }

    }

    //点击条件选择，会出现popup弹框，如果再点击popup控件外的其他位置，则隐藏popup
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The field is set to null after dismissing, so the next tab tap creates the popup again
        // instead of updating the old one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }


    /**
     * The first list request starts once the condition load finishes. On failure or no data, the
     * list is requested without filter conditions.
     */
    Lisenter<List<ConditionBean>> lisenter = new Lisenter<List<ConditionBean>>() {
        @Override
        public void onSuccess(List<ConditionBean> parameter) {

            // The condition loading view is hidden in all three callbacks, so the list load starts
            // however the condition request ends.
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);

            mResultConditionList.clear();
            // Existing conditions are replaced, not merged, so element 0 is always from the latest
            // load.
            mResultConditionList.addAll(parameter);

            initData();
        }

        @Override
        public void onFailure(String msg) {
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);
            initData();
        }

        @Override
        public void onNodata(String msg) {
            findViewById(R.id.loading_condition_view).setVisibility(View.GONE);
            initData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open popup when the screen goes away, and drops the reference.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume;
        // Back closes an open popup and consumes the key. The popup reference is kept, so the next
        // tab tap reuses it through updateViews. With no popup showing, back falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(ResultAPI<SecondHouseBean> resultAPI) {
        // Stops both the pull-to-refresh spinner and the loading overlay that the filter taps
        // show.
        mRefreshLayout.setRefreshing(false);
        findViewById(R.id.loading_list_view).setVisibility(View.GONE);

        mTotalPageCount = resultAPI.getPageCount();

        // A refresh replaces the rows, and a load-more appends to them.
        if (mIsRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(resultAPI.getList());
        // A trailing null is added when more pages remain. With 3 pages, pages 1 and 2 each end
        // with a null and page 3 does not, because 3 < 3 is false.
        if (mCurrentIndex < mTotalPageCount) {
            mDatas.add(null);
        }

        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String msg) {

        setNoDataMsg(msg);

        // Setting the page count to 0 stops onLoadMore from requesting more until a refresh
        // succeeds.
        mTotalPageCount = 0;
        mDatas.clear();
        mRefreshLayout.setRefreshing(false);
        mAdpSecondHandHouse.notifyDataSetChanged();
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String msg) {

        setNoDataMsg(msg);

        // On a load-more with no data the rows already shown stay, and only a refresh empties the
        // list and the page count.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPageCount = 0;
            mAdpSecondHandHouse.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {

        mIsRefresh = true;
        // Always restarts from page 1 and keeps the filter parameters already on mRequest.
        mCurrentIndex = 1;
        initData();
    }

    /**
     * Set while a next page is being requested, and cleared by each of the three result callbacks.
     */
    private boolean mIsLoadingMore = false;

    public void onLoadMore() {

        mIsRefresh = false;
        mIsLoadingMore = true;

        // Runs only while pages remain. At the last page, or after onErr sets the page count to 0,
        // the call changes no data.
        if (mCurrentIndex < mTotalPageCount) {

            mCurrentIndex++;
            // Removes the trailing null that setData added. The removed row's position is the
            // list's new size, which is the value passed to notifyItemRemoved.
            mDatas.remove(mDatas.size() - 1);
            mAdpSecondHandHouse.notifyItemRemoved(mDatas.size());
            initData();
        }
    }
}
