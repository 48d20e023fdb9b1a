/*
 * Shows the detail page of a personal second-hand house sale listing, in one of two modes picked
 * by the "release_preview" intent extra. In preview mode, preview fills every view from intent
 * extras and sends no request. Otherwise initData builds a detail request and a guess-you-like
 * request and hands both to a DetailPresenter, which answers through getDetailDatas,
 * getGuessYouLikDatas, onNoData or onFailed. The image pager, the parameter grid and the
 * recommendation list each read the same list instance that these callbacks clear and refill. The
 * collection icon switches mOptCollectionUrl between the add and delete endpoints, first in
 * bindViews and then in onCallBack after each successful toggle.
 */
package com.tordaVia.app.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.tordaVia.app.adapter.Adp_Img_ViewPager;
import com.tordaVia.app.adapter.Adp_Second_Hand_House;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.Release_Second_House_Sell_Personal_Bean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.presenter.personal.HousePresenterProtocol;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.tordaVia.app.ui.personal_center.Aty_My_Home_Page;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.IAddCollectionView;
import com.tordaVia.app.view.IDetailView;
import com.tordaVia.app.widget.FullyGridLayoutManager;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 个人---二手房详情
 */
public class Aty_Estate_Second_House_Details_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>,
        IAddCollectionView {

    /**
     * Detail id from the "detail_id_ints" extra, 0 when absent; sent as "id" in the detail
     * request.
     */
    private int mId;
    /**
     * Taken from the "queryName" extra and sent unchanged as the "supplyDemand" parameter.
     */
    private String mQueryName;

    /**
     * One-based page of the guess-you-like list; only onLoadMore raises it, and it is always
     * raised before the next page is requested.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the latest guess-you-like response; it stays 0 until that response arrives,
     * so onLoadMore cannot fire before then.
     */
    private int mTotalPage;

    private RecyclerView mHouseParameterRv, mGuessYouLikeRv;
    private List<RegionBean> mParameterList;//房屋参数

    /**
     * Starts as an empty bean so the click listeners have an object before the detail arrives;
     * getDetailDatas replaces it with the first item of the response.
     */
    private SecondHouseBean mHouseBean;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;

    /**
     * Holds the recommended houses, plus a trailing null entry whenever more pages remain.
     */
    private List<SecondHouseBean> mGuessYouLikeList;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    //精选推荐
    private LinearLayout mGuessYouLikeLl;

    private TextView mRentalTypeTv;
    private TextView mTitleTv;//楼盘标题
    private ViewPager mImgViewPager;//图片
    private Adp_Img_ViewPager mAdpViewPager;
    private TextView mImgNumberTv;//图数量
    private TextView mHouseTypeTv;//户型
    private TextView mPriceTv;//售价
    private TextView mPostDateTv;//发布时间
    private TextView mConnectTv;//联系人
    private TextView mAddressTv;//地址
    private TextView mEstateDescribeTv;//楼盘描述


    /**
     * Kept as a field so the presenter and this class share one request object; initLikeDatas
     * changes the page parameter on mLikeRequest in place.
     */
    private Request<String> mDetailRequest;
    private DetailPresenter mDetailPresenter;//详情、推荐列表Presenter
    private Request<String> mLikeRequest;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;

    /**
     * Image views shown by the pager adapter; they are cleared and refilled rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<View> mImgList;
    /**
     * Guards against requesting the same page twice; onLoadMore sets it, and getGuessYouLikDatas,
     * onNoData and onFailed clear it.
     */
    private boolean mIsLoadingMore;

    private ImageView mCollectionTv;//收藏View
    /**
     * Null until bindViews runs, and optCollection does nothing for a logged-in user while it is
     * null; it then holds either the add or the delete collection endpoint.
     */
    private String mOptCollectionUrl;

    private LinearLayout mBottomLl;//底部操作栏
    private View mLineV;//分割线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_details_personal;
    }

    private void initData() {
        // POST request for the detail, carrying the listing id, the supplyDemand value and the
        // current user id.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand", mQueryName);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        // The guess-you-like list is filtered by the user's city and starts at page 1.
        // initLikeDatas replaces the current page index on this same request object for each later
        // page.
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_HOUSE_SELL_DETAIL_LIKE);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // getDatas starts the loading, and the results come back through the IDetailView callbacks
        // below.
        mDetailPresenter = new DetailPresenter(this, //View
                mDetailRequest,//详情
                mLikeRequest,//猜你喜欢，检索页面精选推荐
                SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }


    @Override
    protected void initViews() {


        // These lists must exist before the adapters further down are built, because each adapter
        // is given the same list instance.
        mGuessYouLikeList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();

        mParameterList = new ArrayList<>();

        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");

        // A placeholder bean, replaced when the detail arrives.
        mHouseBean = new SecondHouseBean();
        setToolbarBlueBackground();
        setTopTitleBar("二手房详情页");
        showBack();

        mCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mCollectionTv.setVisibility(View.VISIBLE);


        mRentalTypeTv = (TextView) findViewById(R.id.enstate_rental_type_tv);
        mHouseTypeTv = (TextView) findViewById(R.id.detail_house_type_tv);
        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv);

        mImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mImgViewPager.setAdapter(mAdpViewPager);

        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);//发布时间
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        // The house parameters are laid out as a two-column grid.
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);

        mAddressTv = (TextView) findViewById(R.id.estate_address_tv);
        mEstateDescribeTv = (TextView) findViewById(R.id.estate_describe_tv);

        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_house_rent_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        // The recommendation adapter uses the personal second-house type with the sell view type.
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_SECOND_HOUSE);
        mGuessYouLikeAdp.selectViewType(Constants.SELL);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.estate_detail_second_house_personal_guessyoulike);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);


        // In preview mode no network request is made and the page is filled from the release
        // screen's extras.
        if(intent.getIntExtra("release_preview",0) == Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else {
            initData();
        }


    }



    /**
     * Fills the page from an unpublished release: it hides the loading view, recommendations,
     * bottom bar, divider and collection icon, and makes the contact field not clickable.
     */
    private void preview(Intent intent) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mCollectionTv.setVisibility(View.GONE);
        // Each preview Uri is loaded into a new ImageView for the pager.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_Second_House_Sell_Personal_Bean bean = (Release_Second_House_Sell_Personal_Bean) intent.getSerializableExtra(Release_Second_House_Sell_Personal_Bean.class.getName());

        mImgList.clear();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imgV = new ImageView(this);
            Glide.with(this).load(uris.get(i)).into(imgV);
            mImgList.add(imgV);
        }
        // The counter starts at the first image, for example "1/3" for three Uris; in preview mode
        // initClicks adds no page listener, so it never changes.
        mImgNumberTv.setText(1 + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        // The parameter rows are built here as eight "label:  value" keys instead of coming from a
        // server table.
        mParameterList.clear();
        RegionBean floorBean = new RegionBean();
        floorBean.setKey("楼层:  "+bean.getFloor());
        mParameterList.add(floorBean);
        RegionBean areaBean = new RegionBean();
        areaBean.setKey("面积:  "+bean.getArea());
        mParameterList.add(areaBean);
        RegionBean decorationBean = new RegionBean();
        decorationBean.setKey("装修:  "+bean.getHousedes());
        mParameterList.add(decorationBean);
        RegionBean directionBean = new RegionBean();
        directionBean.setKey("朝向:  "+bean.getHouseface());
        mParameterList.add(directionBean);
        RegionBean housconditionBean = new RegionBean();
        housconditionBean.setKey("特色:  "+bean.getSpecial());
        mParameterList.add(housconditionBean);
        RegionBean housageBean = new RegionBean();
        housageBean.setKey("房龄:  "+bean.getHouseage());
        mParameterList.add(housageBean);
        RegionBean phoneBean = new RegionBean();
        phoneBean.setKey("联系电话:  "+bean.getPhone());
        mParameterList.add(phoneBean);
        RegionBean housingtypeBean = new RegionBean();
        housingtypeBean.setKey("类别:  "+bean.getHousingtype());
        mParameterList.add(housingtypeBean);

        mConnectTv.setText(bean.getConnect());
        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        // The listing has not been posted yet, so the date shown is built from the current year
        // and day.
        mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mHouseTypeTv.setText(bean.getHousetype());
        mAddressTv.setText(bean.getAddress());
        mEstateDescribeTv.setText(bean.getDescribe());

    }

    /**
     * 绑定详情数据
     */
    private void bindViews() {


        // Rebuilds the pager views from the image URLs and also collects each photo URL into
        // mImgUrlList for the big-image viewer.
        mImgList.clear();

        mTitleTv.setText(mHouseBean.getTitle());

        for (int i = 0; i < mHouseBean.getImgUrl().size(); i++) {
            ImageView imgV = new ImageView(this);
            imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgUrlList.add(mHouseBean.getImgUrl().get(i).getPhoto());
            Glide.with(this).load(mHouseBean.getImgUrl().get(i).getPhoto()).placeholder(R.mipmap.img_default).into(imgV);
            mImgList.add(imgV);
        }

        mImgNumberTv.setText(1 + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();
        mPostDateTv.setText(mHouseBean.getPostDate());

        // The price is shown in units of 万, for example a price of 120 displays as "售价：120万".
        mPriceTv.setText("售价：" + mHouseBean.getPrice()+"万");
        // The rental-type label does not apply to a sale listing, so it is hidden.
        mRentalTypeTv.setVisibility(View.GONE);
        mHouseTypeTv.setText("户型：" + mHouseBean.getType());

        mAddressTv.setText("地址：" + mHouseBean.getAddress());
        mEstateDescribeTv.setText(mHouseBean.getDescribe());

        mConnectTv.setText(mHouseBean.getConnect());


        // getDetailDatas has already refilled mParameterList before calling this method, so only a
        // refresh is needed here.
        mAdpHouseParameter.notifyDataSetChanged();


        //收藏状态
        if (mHouseBean.getIsCollected().equals("0")) {//未收藏
            // Only the string "0" counts as not collected, so the next click adds the listing; any
            // other value sets the delete endpoint and the selected icon.
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {//收藏
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // The bottom action bar is set up with the seller's phone and account.
        initBottomYellowOpt(mHouseBean.getPhone(), mHouseBean.getAccount());
    }

    @Override
    protected void initClicks() {

        // All the listeners below are attached only outside preview mode, so a preview page has no
        // pager counter updates, contact link, paging or collection toggle.
        if (!(getIntent().getIntExtra("release_preview",0) == Constants.RELEASE_PREVIEW_CODE)) {
            /**
             * 滑动viewPager改变右上角图片数
             */
            mImgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter updates while the user drags; for example, position 0 of 4
                    // images shows "1/4".
                    mImgNumberTv.setText((position + 1) + "/" + mImgList.size());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // roleId 0 does nothing. The personal roles open the personal home page and
                    // the enterprise shop role opens the enterprise home page, both given the
                    // seller's user id; any other role does nothing.
                    if (!(mHouseBean.getRoleId() == 0)) {
                        if (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL) {//个人
                            Intent intent = new Intent(Aty_Estate_Second_House_Details_Personal.this, Aty_My_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        } else if (!(mHouseBean.getRoleId() == 0)) {
                            if (mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {//企业
                                Intent intent = new Intent(Aty_Estate_Second_House_Details_Personal.this, Aty_Enterprise_Home_Page.class);
                                intent.putExtra("user_id", mHouseBean.getUserId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // When the last visible item is the last list entry (the null footer while
                    // more pages remain), onLoadMore is called; this can happen on many scroll
                    // events, and onLoadMore's flag filters the repeats.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //滑到最后一项时
                    if (layoutManager.findLastVisibleItemPosition() == (mGuessYouLikeList.size() - 1)) {
                        //加载更多
                        onLoadMore();
                    }
                }
            });

            mCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收藏或取消
                    optCollection();
                }
            });
            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgList) {
                    // The big-image viewer opens only once the detail has loaded, when there is at
                    // least one URL and a title.
                    if (!(mImgUrlList.size() <= 0) && !(mHouseBean.getTitle() == null)) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });
        }
    }


    /**
     * 收藏或取消收藏
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen, started for a result with the
        // Constants.LOGIN request code.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            //没有登录
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            //已登录，收藏或取消
            IAddCollectionPresenter addCollectionPresenter = new AddCollectionPresenter(
                    this,//View回调
                    mOptCollectionUrl,//网络请求链接
                    "" + PreferenceManager.getInstance().getGlCurrentUserId(),//用户Id
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),//登录key
                    mHouseBean.getDetailId(),//详情id
                    mHouseBean.getIntyId(),
                    mHouseBean.getTitle(),//标题

                    mHouseBean.getFavoriteId()//已经收藏Id
            );
            // The outcome comes back through onCallBack, which updates the endpoint and the icon.
            addCollectionPresenter.optCollection();
        }
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Each call made while no page is loading requests the next page. The list ends with a null footer whenever
        // mCurrentIndex < mTotalPage, so that footer is removed here before the request, and the
        // new page is appended where it was. Example: with 3 pages, pages 1 and 2 end in a null
        // and page 3 does not.
        if (!mIsLoadingMore && mCurrentIndex < mTotalPage) {
            // The flag is set before the page changes so that further scroll events, which keep
            // firing, do not send a second request.
            mIsLoadingMore = true;
            mCurrentIndex++;
            // The footer is removed, and the new size is the removed position; for example, with
            // 10 items plus a null, index 10 is removed and position 10 is notified.
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }


    /**
     * 请求猜你喜欢数据
     */
    private void initLikeDatas() {
        // Removing the parameter first leaves the request with a single currentIndex value, not
        // one per page.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // The page count is refreshed on every response, and the flag is cleared so the next page
        // can be requested.
        mIsLoadingMore = false;
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        // A null footer is appended only while pages remain; on page 2 of 2 none is added, so the
        // last-item check stops loading.
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        // The parameter grid is cleared and then refilled from the detail's table, and only the
        // first entry of the result list is used.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mParameterList.clear();

        mHouseBean = list.getList().get(0);
        mParameterList.addAll(mHouseBean.getTable());

        bindViews();
    }


    @Override
    public void onNoData(String msg) {
        // Clearing the flag here lets a later scroll try the same page again after an empty or
        // failed response.
        mIsLoadingMore = false;
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        //服务器错误
        mIsLoadingMore = false;
        // The server's message is not passed on; a fixed server-error text is shown instead.
        setNoDataMsg("服务器错误");
    }


    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result of 200 changes state. An isCollected of 0 means the removal succeeded, so
        // the add endpoint is restored and the favorite id is cleared. Otherwise the new favorite
        // id is stored, because optCollection passes it along when deleting later.
        if (resultAPI.getResult() == 200) {
            //收藏或取消收藏成功
            if (resultAPI.getIsCollected() == 0) {
                //取消成功,设置为收藏接口
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                //收藏成功，设置为取消收藏接口
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }

        }
    }
}
