/*
 * Shows a paged list of rental listings with four filter popups, a search entry and
 * pull-to-refresh. Setup builds one list request from intent extras, then fetches the filter
 * options. All three outcomes of that fetch start the first page load. Filter choices, search
 * results, refreshes and load-more all change that single request object, which was handed to the
 * presenter. Its parameters therefore build up across fetches until they are overwritten or
 * removed. Results come back through the view callbacks, which replace or append rows and keep a
 * null placeholder at the end while more pages remain.
 */
package com.solvalia.app.ui.enterprise;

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
import android.view.animation.AnimationUtils;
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
import com.solvalia.app.model.LeaseHouseConditionEnterpriseModel;
import com.solvalia.app.presenter.enterprise.HousePresenterProtocol;
import com.solvalia.app.presenter.enterprise.NewHousePresenter;
import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.enterprise.INewHouseView;
import com.solvalia.app.widget.CustomerConditionPopup;
import com.solvalia.app.widget.MyPopupWindow;
import com.solvalia.app.widget.RecyclerViewLoadMoreOnScrollListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/*
* 房屋租赁列表页面
* */
public class Aty_Estate_Lease_House_List_Enterprise extends SimpleBaseAcitivity implements INewHouseView, SwipeRefreshLayout.OnRefreshListener {

    private TextView mToolbarSearchTv;    //顶部标题搜索框
    private EditText mToolbarSearchEt;    //顶部标题搜索框
    private TextView mToolbarReleaseTv;   //发布按钮Tv文本

    private Drawable mDrawable;  //Text文本的Drawable

    /**
     * Scratch list given to all four filter adapters. Each filter click clears it and refills it
     * with that filter's options before binding the adapter. Item clicks then read positions back
     * from it.
     */
    private List<CommonConditionBean> mConditionList;

    /**
     * Filter options from the server, of which only element 0 is read. It stays empty when the
     * options request fails or returns nothing, and then each filter click returns at once.
     */
    private List<CommonConditionBean> mResultConditionList;

    /**
     * Rows for the list adapter. setData appends a trailing null while later pages exist, and
     * loadMore removes it before fetching the next page.
     */
    private List<NewHouseBean> mDatas = new ArrayList<>();

    /**
     * Created lazily by showPopupWindow and reused across filters. It is set back to null after a
     * touch dismissal and in onStop, so the next show builds a new one.
     */
    private CustomerConditionPopup mPopupWindow;
    MyPopupWindow myp;

    private SwipeRefreshLayout mRefreshLayout;    //刷新
    private RecyclerView mRentalHouseRecyclerView;  //出租房布局
    private Adp_Estate_list_Enterprise mAdpRentalResidential;  //出租房适配器

    //筛选
    private LinearLayout mFirstConditionLlt;
    private LinearLayout mSecondConditionLlt;
    private LinearLayout mThirdConditionLlt;
    private LinearLayout mMoreConditionLlt;

    //筛选文本
    private TextView mFirstConditionTv;
    private TextView mSecondConditionTv;
    private TextView mThirdConditionTv;
    private TextView mMoreConditionTv;

    private ImageView mScrollToTopImg; //回到顶部Img
    boolean mIsSearchAreaShow = false;  //搜索框是否显示

    HousePresenterProtocol.INewHousePresenter mHousePresenter;

    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpFirstCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpSecondCondition;
    private Adp_Condition_Lease_House_List_Common_Enterprise mAdpThirdCondition;
    private Adp_Condition_Lease_House_List_More_Enterprise mAdpMoreCondition;

    /**
     * One-based page number, written into the request as currentIndex on each fetch. onRefresh
     * resets it to 1 and loadMore raises it.
     */
    private int mCurrentIndex = 1;
    /**
     * Taken from the last successful page's pageCount and zeroed on error or on an empty refresh.
     * At zero, loadMore fetches nothing.
     */
    private int mTotalPage;   //总的分页

    /**
     * True for a refresh, so setData replaces rows. False during load-more, so rows are appended
     * and onNoDatas keeps the rows already shown.
     */
    private boolean mIsRefresh = true; //是否刷新

    /**
     * Set once a search result returns. From then on, scrolling no longer toggles the search field
     * or the scroll-to-top button.
     */
    private boolean mIsSearchRefresh = false; //是否是搜索刷新

    private String mSearchTitle = "";
    private boolean mIsComeFromHomeSearch = false; //是否是从首页搜索进入的

    /**
     * Filters, search and paging all write into this one object, so a parameter stays in later
     * fetches until it is set again or removed.
     */
    private Request<String> mRequest; //HTTP 请求

    private ConditionParameterBean mParamerBean; //请求参数

    /**
     * Read from the estate_type extra, default 0, and passed to the list adapter through
     * selectViewType.
     */
    private int mEstateType;    //租房类型
    /**
     * From the menu_type extra, default -1. Only values 0 to 3 set a build type; any other value
     * leaves it unset.
     */
    private int mMenuType;    //首页进入哪一项
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_list_enterprise;
    }

    @Override
    protected void initViews() {
        // Read before initRequestData because that method adds the title to the list request. A
        // non-empty title marks the screen as opened from a home search.
        mSearchTitle = getIntent().getStringExtra("search_title");
        if (!TextUtils.isEmpty(mSearchTitle)) mIsComeFromHomeSearch = true;
        initRequestData();

        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("房屋租赁列表页");

        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.GONE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);

        // Read again to swap the toolbar to the read-only search field showing the incoming title.
        mSearchTitle = getIntent().getStringExtra("search_title");
        if (!TextUtils.isEmpty(mSearchTitle)) {
            mIsComeFromHomeSearch = true;
            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(mSearchTitle);
        }

        // Starts the options fetch whose callback makes the first list request. The adapters built
        // next wrap the still-empty scratch list.
        initConditionDatas();
        initAdapter();

        mLine = findViewById(R.id.popup_show_line);
        mScrollToTopImg = (ImageView) findViewById(R.id.scroll_to_top_img);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.new_house_refreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.color_FFBF00);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner shows immediately because the first page load is already chained to the
        // options callback.
        mRefreshLayout.setRefreshing(true);

        mRentalHouseRecyclerView = (RecyclerView) findViewById(R.id.rental_house_list_recyclerview);
        mRentalHouseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdpRentalResidential = new Adp_Estate_list_Enterprise(this, mDatas);
        mAdpRentalResidential.selectViewType(mEstateType);
        mRentalHouseRecyclerView.setAdapter(mAdpRentalResidential);

        mFirstConditionLlt = (LinearLayout) findViewById(R.id.first_condition_llt);
        mFirstConditionTv = (TextView) findViewById(R.id.first_condition_tv);

        mSecondConditionLlt = (LinearLayout) findViewById(R.id.second_condition_llt);
        mSecondConditionTv = (TextView) findViewById(R.id.second_condition_tv);

        mThirdConditionLlt = (LinearLayout) findViewById(R.id.third_condition_llt);
        mThirdConditionTv = (TextView) findViewById(R.id.third_condition_tv);

        mMoreConditionLlt = (LinearLayout) findViewById(R.id.more_condition_llt);
        mMoreConditionTv = (TextView) findViewById(R.id.more_condition_tv);
    }

    private void initAdapter() {
        // All four adapters are built on the same mConditionList, which each filter click refills
        // before binding its own adapter.
        mAdpFirstCondition = new  Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpSecondCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpThirdCondition = new Adp_Condition_Lease_House_List_Common_Enterprise(this, mConditionList);
        mAdpMoreCondition = new Adp_Condition_Lease_House_List_More_Enterprise(this, mConditionList);
    }

    private void initConditionDatas() {
        mResultConditionList = new ArrayList<>();
        mConditionList = new ArrayList<>();

        // Options are requested for the user's current city, and the result arrives through
        // lisenter.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        request.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        LeaseHouseConditionEnterpriseModel conditionModel = new LeaseHouseConditionEnterpriseModel();
        conditionModel.getCondition(context, lisenter, request);
    }

    private void initRequestData() {
        mParamerBean = new ConditionParameterBean();
        mParamerBean.setRegionId(2367);

        mEstateType = getIntent().getIntExtra("estate_type", 0);
        Log.e("tag", "EstateType:" + mEstateType);
        mMenuType = getIntent().getIntExtra("menu_type", -1);
        // Maps the menu entry to a build type on mParamerBean. For example, menu_type 2 gives 商铺,
        // while -1 or anything above 3 sets none.
        if (mMenuType == 0) {
            mParamerBean.setBuildType("住宅");
        } else if (mMenuType == 1) {
            mParamerBean.setBuildType("别墅");
        } else if (mMenuType == 2) {
            mParamerBean.setBuildType("商铺");
        } else if (mMenuType == 3) {
            mParamerBean.setBuildType("写字楼");
        }

        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
        mRequest.add("cityName",
                PreferenceManager.getInstance().getGlCurrentUserCity());
        // With this cache mode, a failed network call falls back to a cached response.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Uses the mSearchTitle read in initViews just before this method runs.
        mRequest.add("title", mSearchTitle);
        // The presenter's getDatas takes no arguments, so each fetch is shaped only by the
        // parameters set on mRequest beforehand.
        mHousePresenter = new NewHousePresenter(this, mRequest);
    }

    /**
     * Callback for the condition request. Failure or no data leave mResultConditionList empty and
     * load the list without filters.
     */
    private Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> jsonValue) {
            // Hides the loading view and stores the options, then loads the page at mCurrentIndex,
            // which is still 1 at this point.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            mResultConditionList.clear();
            mResultConditionList.addAll(jsonValue);

            getDatas();
        }

        @Override
        public void onFailure(String error) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }

        @Override
        public void onNodata(String info) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            getDatas();
        }
    };

    /**
     * Writes the current page number into the shared request and asks the presenter to fetch.
     * Callers set mCurrentIndex and mIsRefresh first, and the result is handled by setData, onErr
     * or onNoDatas below.
     */
    private void getDatas() {
        Log.e("tag", "Now we come here!");
        // set replaces any earlier currentIndex instead of sending a second value.
        mRequest.set("currentIndex", mCurrentIndex);
        mHousePresenter.getDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initClicks() {
        mRentalHouseRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreOnScrollListener() {
            @Override
            public void onLoadMoreData(int currentPageIndex) {
                // The page index passed in is ignored; loadMore relies on mCurrentIndex and
                // mTotalPage instead.
                loadMore();
            }

            @Override
            public void onScrolling(int firstVisibleItem) {
                // Toggling happens only on the plain list, never after any search. The controls
                // appear once the first visible item reaches 4 and hide only when it is exactly 1.
                // For example, scrolling to 5 shows them, back to 2 keeps them, and 1 hides them.
                // The mIsSearchAreaShow checks stop a toggle on every scroll event.
                if (!mIsComeFromHomeSearch && !mIsSearchRefresh) {
                    if (firstVisibleItem >= 4 && !mIsSearchAreaShow) {
                        mScrollToTopImg.setVisibility(View.VISIBLE);
                        animShowOrHideSearchView();
                    }

                    if (firstVisibleItem == 1 && mIsSearchAreaShow) {
                        mScrollToTopImg.setVisibility(View.GONE);
                        animShowOrHideSearchView();
                        setTopTitleBar("房屋租赁列表页");
                    }
                }
            }
        });

        //发布
        mToolbarReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class, 1006, Constants.ESTATE_ENPERPRISE);
            }
        });

        //搜索
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with no prefilled text; the chosen title returns through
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
                // Reopens search prefilled with the current query, since the field itself takes no
                // typing.
                intent.putExtra("search_title", mToolbarSearchEt.getText().toString());
                startActivityForResult(intent, Constants.SEARCH_REQUEST_CODE);
            }
        });

        //屏蔽掉键盘弹出
        mToolbarSearchEt.setKeyListener(null);

        //回到顶部
        mScrollToTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only while the search field is shown, so this toggle hides
                // the field again.
                mRentalHouseRecyclerView.smoothScrollToPosition(0);
                mScrollToTopImg.setVisibility(View.GONE);
                animShowOrHideSearchView();
                setTopTitleBar("房屋租赁列表页");
            }
        });

        mAdpRentalResidential.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent = new Intent(Aty_Estate_Lease_House_List_Enterprise.this, Aty_Lease_House_Detail_Enterprise.class);
                // Passes the tapped row's id to the detail screen under detail_id_string.
                intent.putExtra("detail_id_string", mDatas.get(position).getBmdrId());
                startActivity(intent);
            }
        });

        mFirstConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once while no options are loaded. Otherwise it refills the scratch
                // list with the district options of element 0.
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getDistrict());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpFirstCondition);
                mAdpFirstCondition.notifyDataSetChanged();

                showPopupWindow(mFirstConditionTv, view, mFirstConditionLlt);

                // The listener is set again on every open of this popup.
                mAdpFirstCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View itemView, final int position) {
                        String region = mConditionList.get(position).getValue();
                        int areaId = mConditionList.get(position).getId();

                        Log.e("tag", "areaId:" + areaId + "  region:" + region);
                        mAdpFirstCondition.selectedItem(position, R.color.color_FFBF00);
                        mFirstConditionTv.setText(region);

                        // An id of 0 drops the area parameter entirely; any other id overwrites
                        // the previous one.
                        if (areaId != 0) {
                            mRequest.set("areaId", areaId);
                        } else {
                            mRequest.remove("areaId");
                        }

                        //这里需要重新刷新数据
                        mPopupWindow.dismiss();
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
                // Fills the scratch list with the price options, then binds the price adapter.
                mConditionList.addAll(mResultConditionList.get(0).getPrice().getPriceDetail());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpSecondCondition);

                //开始条目点击事件
                mAdpSecondCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View itemView, final int position) {
                        String price = mConditionList.get(position).getValue();
                        int priceId = mConditionList.get(position).getId();

                        mAdpSecondCondition.selectedItem(position, R.color.color_FFBF00);

                        // For the 不限 option the label returns to 租金, but that option's id is still
                        // sent as priceId.
                        if ("不限".equals(price)) {
                            mSecondConditionTv.setText("租金");
                        } else {
                            mSecondConditionTv.setText(price);
                        }

                        mRequest.set("priceId", priceId);

                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });

                // Unlike the area filter, the item listener is attached before the popup is shown.
                showPopupWindow(mSecondConditionTv, view, mSecondConditionLlt);
            }
        });

        mThirdConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里需要设置适配展示
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                // Fills the scratch list with the house type options, then binds the house type
                // adapter.
                mConditionList.addAll(mResultConditionList.get(0).getHouseType().getHouseTypeDetail());
                Log.e("tag", "size:" + mConditionList.size());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(mAdpThirdCondition);

                //开始条目点击事件
                mAdpThirdCondition.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View itemView, final int position) {
                        String houseType = mConditionList.get(position).getValue();
                        int houseTypeId = mConditionList.get(position).getId();

                        mAdpThirdCondition.selectedItem(position, R.color.color_FFBF00);

                        // As with price, 不限 restores the 户型 label while its id is still sent.
                        if ("不限".equals(houseType)) {
                            mThirdConditionTv.setText("户型");
                        } else {
                            mThirdConditionTv.setText(houseType);
                        }

                        mRequest.set("houseTypeId", houseTypeId);

                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });

                showPopupWindow(mThirdConditionTv, view, mThirdConditionLlt);
            }
        });

        mMoreConditionLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里需要设置适配展示
                if (mResultConditionList.isEmpty()) return;
                mConditionList.clear();
                mConditionList.addAll(mResultConditionList.get(0).getMore().getMoreDetail());
                View view = LayoutInflater.from(context).inflate(R.layout.uc_conditionselect_popupwindow_view, null);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.popup_condition_rv);
                rv.setLayoutManager(new LinearLayoutManager(context));
                // This adapter receives the filter bar view and reports choices through
                // GetMoreCondition rather than through item clicks.
                mAdpMoreCondition.setParentView(mMoreConditionLlt);
                rv.setAdapter(mAdpMoreCondition);
                mAdpMoreCondition.notifyDataSetChanged();

                mAdpMoreCondition.setOnGetMoreCondition(new Adp_Condition_Lease_House_List_More_Enterprise.GetMoreCondition() {
                    @Override
                    public void onGetMoreConditon(ConditionParameterBean conditionParameterBean) {
                        Log.e("tag", "rentTypeId:" + conditionParameterBean.getRentWayId() + "  " + "decorationId:" + conditionParameterBean.getDocerationId() + "  " + "TypeId:" + conditionParameterBean.getTypeId());
                        // All three ids are written together each time, overwriting the earlier
                        // more-filter values.
                        mRequest.set("rentWayId", conditionParameterBean.getRentWayId());
                        mRequest.set("docerationId", conditionParameterBean.getDocerationId());
                        mRequest.set("typeId", conditionParameterBean.getTypeId());

                        mPopupWindow.dismiss();
                        onRefresh();
                    }
                });

                showPopupWindow(mMoreConditionTv, view, mMoreConditionLlt);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加至房租搜索
        if (requestCode == Constants.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                mRequest.remove("title");
            } else {
                mRequest.set("title", title);
            }

            mToolbarSearchTv.setVisibility(View.GONE);
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchEt.setText(title);

            // Enters search mode, which stops scroll-driven toolbar toggling, then reloads from
            // page 1.
            mIsSearchRefresh = true;
            mIsComeFromHomeSearch = false;

            onRefresh();
        }
    }

    /**
     * Flips between the read-only search field and the search label with fade animations and
     * records the state. Because callers check mIsSearchAreaShow first, each call reverses the
     * last one.
     */
    private void animShowOrHideSearchView() {
        if (mIsSearchAreaShow) {
            //隐藏搜索框
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchEt.setVisibility(View.GONE);
            mToolbarSearchTv.setVisibility(View.VISIBLE);
            mIsSearchAreaShow = false;
        } else {
            //显示搜索框
            mToolbarSearchEt.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            mToolbarSearchTv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mToolbarSearchEt.setVisibility(View.VISIBLE);
            mToolbarSearchTv.setVisibility(View.GONE);
            mIsSearchAreaShow = true;
        }
    }

    //展示弹框
    private void showPopupWindow(TextView tv, View view, LinearLayout linearLayout) {
        // Highlights the tapped filter label and adds an up triangle at its end. setBounds is
        // needed because setCompoundDrawables draws the drawable with the bounds it already has.
        tv.setTextColor(getResources().getColor(R.color.color_FFBF00));

        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, mDrawable, null);


        // The first call builds the popup and shows it under mLine. Later calls swap in the new
        // content and label.
        if (mPopupWindow == null) {
            mPopupWindow = new CustomerConditionPopup(view, tv, this);
            mPopupWindow.showPopupWindow(mLine);
        } else {
            mPopupWindow.updateViews(view, tv, mLine);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no view consumed closes the popup and drops it, so the next filter click
        // builds a fresh one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup instead of leaving the screen, and the popup object is kept
        // for reuse.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropped on stop, so a returning screen builds a new popup on the next filter click.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public void showMsg(String str) {

    }

    @Override
    public void setData(ResultAPI<NewHouseBean> api) {
        // pageCount decides both whether a placeholder is appended and whether loadMore fetches
        // again.
        mTotalPage = api.getPageCount();
        findViewById(R.id.loading_no_data_show_tv).setVisibility(View.GONE);
        // A refresh replaces the rows. A load-more appends after loadMore has already removed the
        // placeholder.
        if (mIsRefresh) mDatas.clear();
        mDatas.addAll(api.getList());
        // Example with pageCount 3: after pages 1 and 2 a null is appended. After page 3 the check
        // 3 < 3 fails, so the list ends without one.
        if (mCurrentIndex < mTotalPage) {
            mDatas.add(null);
        }
        mAdpRentalResidential.notifyDataSetChanged();

        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onErr(String error) {
        // Any error, on refresh or load-more, empties the list and zeroes the page count. loadMore
        // then does nothing until a refresh succeeds.
        setNoDataMsg(error);
        mDatas.clear();
        mTotalPage = 0;
        mAdpRentalResidential.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onNoDatas(String str) {
        final TextView tvNodata = (TextView) findViewById(R.id.loading_no_data_show_tv);
        tvNodata.setVisibility(View.VISIBLE);
        tvNodata.setText(str);
        // An empty refresh clears the rows. An empty load-more page keeps the earlier rows; its
        // placeholder was already removed by loadMore.
        if (mIsRefresh) {
            mDatas.clear();
            mTotalPage = 0;
            mAdpRentalResidential.notifyDataSetChanged();
        }
        mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Reached from pull-to-refresh and from every filter and search change, so each restarts
        // at page 1 with replace semantics.
        mIsRefresh = true;
        mCurrentIndex = 1;
        getDatas();
    }

    /**
     * Set when a load-more starts and cleared by every result callback.
     */
    private boolean mIsLoadingMore = false;

    private void loadMore() {
        // Switches to append mode before checking for pages. With no pages left nothing is
        // fetched, and mIsRefresh stays false until the next refresh.
        mIsRefresh = false;
        mIsLoadingMore = true;
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Removes the trailing null and reports its old index, which equals the new size. For
            // example, 10 rows plus null give size 11; after removal the size is 10, so
            // notifyItemRemoved(10) is called.
            mDatas.remove(mDatas.size() - 1);
            mAdpRentalResidential.notifyItemRemoved(mDatas.size());
            getDatas();
        }
    }
}
