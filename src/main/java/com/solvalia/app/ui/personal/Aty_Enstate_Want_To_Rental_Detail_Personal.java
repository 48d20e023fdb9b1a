/*
 * Shows one rental house listing, loaded either from the server or from a release-preview bean
 * passed in the Intent. initViews reads the Intent extras and binds the parameter grid and the
 * guess-you-like list to their backing lists, then takes one of two paths. In preview mode,
 * preview fills the parameter list locally. Otherwise, initDatas hands two POST requests to
 * DetailPresenter, whose IDetailView callbacks fill the shared lists, and bindViews refreshes the
 * widgets. A trailing null in mGuessYouLikeList marks that more pages exist. mOptCollectionUrl
 * holds which collection endpoint the next toolbar tap calls, and onCallBack flips it after each
 * response.
 */
package com.solvalia.app.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Estate_Like_Personal;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_Rent_House_Personal_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
import com.solvalia.app.presenter.personal.HousePresenterProtocol;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.IAddCollectionView;
import com.solvalia.app.view.IDetailView;
import com.solvalia.app.widget.FullyGridLayoutManager;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人 - 房屋租赁详情页
 */

public class Aty_Enstate_Want_To_Rental_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {
    private TextView mPriceTv;//总价
    private TextView mTitleTv;
    private TextView mConnectTv;
    private RecyclerView mHouseParameterRv;
    private TextView mPostDateTv;//发布时间
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    /**
     * Listing id from the "detail_id_ints" extra, or 0 when absent; it is sent as "id" in the
     * detail request.
     */
    private int mId;
    private ImageView mToolbarCollectionTv;

    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private DetailPresenter mDetailPresenter;
    /**
     * Endpoint for the next collection tap. It stays null until bindViews or onCallBack sets it,
     * and optCollection does nothing while it is null, so a logged-in tap before the detail
     * arrives is ignored.
     */
    private String mOptCollectionUrl;

    private List<String> mList = new ArrayList<>(Arrays.asList("金源城", "中海国际", "盛天小世界", "联发尚祝", "华尔街工谷"));
    private ListView mOtherEstateLv;
    private RecyclerView mGuessYouLikeRv;
    /**
     * Backing list shared with mGuessYouLikeAdp. It may end with a null entry that marks more
     * pages still to load.
     */
    private List<SecondHouseBean> mGuessYouLikeList;
    /**
     * Page number of the guess-you-like list, starting at 1 and incremented before each further
     * page is requested.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the latest guess-you-like response. It is 0 until the first response
     * arrives, so onLoadMore cannot fire before then.
     */
    private int mTotalPage;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    private String mQueryName;
    /**
     * Empty placeholder until getDetailDatas replaces it. The click handlers and optCollection
     * read from it, and in preview mode it stays empty.
     */
    private SecondHouseBean mHouseBean;
    private LinearLayout mBottomOptTelLlt;
    private LinearLayout mBottomOptMsgLlt;
    private LinearLayout mBottomOptShareLlt;
    private Adp_Estate_Like_Personal mAdpBuildingList;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;
    /**
     * Rows of the two-column parameter grid, filled from the preview bean or from the detail's
     * table.
     */
    private List<RegionBean> mParameterList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_enstate_want_to_buy_detail_personal;
    }

    @Override
    protected void initViews() {
        mParameterList = new ArrayList<>();
        mGuessYouLikeList = new ArrayList<>();
        mHouseBean = new SecondHouseBean();

        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");

        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("房屋租赁详情页");
        mToolbarCollectionTv = (ImageView)findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv);//房屋标题
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);//总价
        mPriceTv.setVisibility(View.GONE);

        mPostDateTv = (TextView)findViewById(R.id.estate_post_date_tv);
        mPostDateTv.setGravity(Gravity.RIGHT);
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);//联系人 电话

        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);


        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_buy_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_LEASE_HOUSE);
        mGuessYouLikeAdp.selectViewType(1);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);

        // With the default of 0, the network path runs unless RELEASE_PREVIEW_CODE itself is 0.
        if(intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else {
            initDatas();
        }
    }
    /**
     * Previewing a listing before release: the collection icon is hidden and the contact text is
     * made non-clickable, because there is no server record to act on yet.
     */
    private void preview(Intent intent) {
        mToolbarCollectionTv.setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        // The bean is stored under its class name, so the releasing screen must use exactly this
        // key.
        Release_Rent_House_Personal_Bean bean = (Release_Rent_House_Personal_Bean) intent.getSerializableExtra(Release_Rent_House_Personal_Bean.class.getName());

        mTitleTv.setText(bean.getTitle());
        mPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());

        mParameterList.clear();
        // Each row is a RegionBean with only its key set, holding the label joined to the value; a
        // price of 1500 gives "租金1500".
        RegionBean param1 = new RegionBean();
        param1.setKey("户型" + bean.getHousetype());
        mParameterList.add(param1);
        RegionBean param2 = new RegionBean();
        param2.setKey("租金" + bean.getPrice());
        mParameterList.add(param2);
        RegionBean param3 = new RegionBean();
        param3.setKey("出租方式" + bean.getRentway());
        mParameterList.add(param3);
        RegionBean param4 = new RegionBean();
        param4.setKey("装修" + bean.getHousedes());
        mParameterList.add(param4);
        RegionBean param6 = new RegionBean();
        param6.setKey("联系电话" + bean.getPhone());
        mParameterList.add(param6);

        mConnectTv.setText(bean.getConnect());
    }

    /**
     * The detail request carries id, supplyDemand (taken from mQueryName) and userId. The like
     * request gets no parameters here; initLikeDatas adds currentIndex for later pages.
     */
    private void initDatas() {
        //获取详情页数据
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        Log.e("tag", "initDatas: " + mQueryName );
        mDetailRequest.add("supplyDemand", mQueryName);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        //获取猜你喜欢列表
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOUSE_RENT_DETAIL_LIKE, RequestMethod.POST);
        // The presenter receives both requests and the bean class used to parse each response.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }

    /**
     * Called after getDetailDatas has appended to mParameterList, so the parameter adapter must be
     * notified here.
     */
    private void bindViews() {
        mTitleTv.setText(mHouseBean.getTitle());//房屋标题
        mPostDateTv.setText(mHouseBean.getPostDate());
        mAdpHouseParameter.notifyDataSetChanged();

        mConnectTv.setText(mHouseBean.getConnect());//联系人 电话

        // Here isCollected is a String. "0" sets the add endpoint and the unselected icon; any
        // other value sets the delete endpoint and the selected icon.
        if (mHouseBean.getIsCollected().equals("0")) {
            //未收藏，调用添加收藏url
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
    }


    @Override
    protected void initClicks() {
        // Listeners are only attached outside preview, so a previewed listing has no paging,
        // collection, contact or item clicks.
        if(getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE){
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast relies on the manager set in initViews being a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //是最后一个可见的ITEM时才加载
                    if (layoutManager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        //加载更多
                        onLoadMore();
                    }
                }
            });


            //添加收藏&&取消收藏
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            //联系人点击事件
            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A roleId of 0 matches neither branch. Personal users and SHOP_PERSONAL open
                    // the personal home page, SHOP_ENTERPRISE opens the enterprise page, and any
                    // other role does nothing.
                    if (mHouseBean.getRoleId() != 0 && (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        //跳转 普通个人|| 置业顾问用户 个人主页
                        Intent intentMyHomePage = new Intent(Aty_Enstate_Want_To_Rental_Detail_Personal.this, Aty_My_Home_Page.class);
                        intentMyHomePage.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intentMyHomePage);
                    } else if (mHouseBean.getRoleId() != 0 && mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        //跳转 企业用户 个人主页
                        Intent intentEnterprisePage = new Intent(Aty_Enstate_Want_To_Rental_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                        intentEnterprisePage.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intentEnterprisePage);
                    }

                }
            });

            //猜你喜欢列表条目点击事件
            mGuessYouLikeAdp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens a new instance of this same screen for the tapped item. It passes the
                    // same queryName, so the new detail request sends the same supplyDemand value.
                    Intent otherEstateDetail = new Intent(Aty_Enstate_Want_To_Rental_Detail_Personal.this,
                            Aty_Enstate_Want_To_Rental_Detail_Personal.class);
                    otherEstateDetail.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                    otherEstateDetail.putExtra("queryName", mQueryName);
                    startActivity(otherEstateDetail);
                }
            });
        }

    }

    /**
     * When not logged in, the login screen is started for result under Constants.LOGIN. Otherwise
     * a new presenter is built on each tap from the current endpoint, the user id and login key,
     * and the bean's ids, title and favoriteId.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intentLogin = new Intent(this, Aty_Login.class);
            startActivityForResult(intentLogin, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, "" + PreferenceManager.getInstance().getGlCurrentUserId(), PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());

            presenter.optCollection();
        }
    }

    /**
     * 触发底部栏，加载更多的条件时
     */
    private void onLoadMore() {
        // Proceeds only when pages remain, the list is non-empty and its last element is the null
        // sentinel. Example: page 1 of 3 with the sentinel at index 10 moves to page 2 and removes
        // index 10; notifyItemRemoved receives size(), which after removal equals 10.
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty() && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());

            //获取猜你喜欢列表
            initLikeDatas();
        }
    }

    private void initLikeDatas() {
        // Removing first keeps a single currentIndex value on the reused request across pages.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // Appends the new page and then adds the null sentinel if more pages remain. Page 2 of 3
        // gets a sentinel; page 3 of 3 gets none, so scrolling stops loading.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        // Hides the loading overlay once the detail has arrived.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Only the first element is used, and the list is expected to be non-empty.
        mHouseBean = list.getList().get(0);
        // Table rows are appended to the grid's backing list; bindViews then notifies the adapter.
        mParameterList.addAll(mHouseBean.getTable());

        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state. Here isCollected is an int: 0 means the item is now
        // uncollected, so the next tap adds it and favoriteId is cleared. Otherwise the returned
        // favoriteId is kept so a later delete can reference it.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                //未收藏过
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
