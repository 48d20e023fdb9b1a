/*
 * Shows the detail page of one personal second-hand house listed for sale. The page is either
 * loaded from the server or, in preview mode, built from a listing the user has not yet published.
 * initViews binds every view and then branches: preview fills the page straight from Intent
 * extras, otherwise initData hands a detail request and a paged "guess you like" request to
 * DetailPresenter, which answers through getDetailDatas and getGuessYouLikDatas. The like list
 * grows through the scroll listener, onLoadMore and initLikeDatas, with a trailing null item
 * marking that more pages remain. Collect and uncollect go through optCollection and
 * AddCollectionPresenter, whose onCallBack switches mOptCollectionUrl and the toolbar icon between
 * the add and delete URLs.
 */
package com.solvalia.app.ui.personal;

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
import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_Second_House_Sell_Personal_Bean;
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
import java.util.List;

/**
 * 类名：个人楼盘二手房-出售 详情
 */
public class Aty_Estate_Second_House_Details_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {

    /**
     * Both requests are built once in initData; mLikeRequest is reused for every page, and only
     * its currentIndex parameter is replaced.
     */
    private Request<String> mDetailRequest, mLikeRequest;

    private DetailPresenter mDetailPresenter;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;

    /**
     * mCurrentIndex is the 1-based page of the like list last requested, mTotalPage is the
     * server's page count, and mId is the listing id from the Intent (0 when the extra is absent).
     */
    private int mCurrentIndex = 1, mTotalPage, mId;

    /**
     * This list is shared with mGuessYouLikeAdp and may end with a null footer while more pages
     * remain.
     */
    private List<SecondHouseBean> mGuessYouLikeList;
    /**
     * The ViewPager adapter holds this same list, so it is refilled in place and then notified.
     */
    private List<View> mImgList;
    /**
     * 图片地址集合
     */
    private ArrayList<String> mImgUrlList;
    /**
     * This list is shared with mAdpHouseParameter and is filled either from the server table or
     * from the preview rows.
     */
    private List<RegionBean> mParameterList;

    /**
     * Starts as an empty bean and is replaced by the first result in getDetailDatas; the click
     * listeners read whichever bean is current.
     */
    private SecondHouseBean mHouseBean;

    private RecyclerView mGuessYouLikeRv, mHouseParameterRv;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    private Adp_Img_ViewPager mAdpViewPager;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;

    private TextView mTitleTv, mImgNumberTv, mPriceTv, mRentalTypeTv,
            mHouseTypeTv, mPostDateTv, mAddressTv, mEstateDescribeTv, mConnectTv;
    private ViewPager mImgViewPager;

    /**
     * The toolbar icon whose image reflects whether the listing is collected; tapping it calls
     * optCollection.
     */
    private ImageView mCollectionTv;
    /**
     * 收藏请求URL
     */
    private String mOptCollectionUrl;
    /**
     * Sent as supplyDemand in the detail request and forwarded unchanged when a like item opens
     * another detail page.
     */
    private String mQueryName;

    /**
     * These sections are hidden in preview mode.
     */
    private LinearLayout mGuessYouLikeLl, mBottomLl;

    private View mLineV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_details_personal;
    }

    /**
     * The requests must exist before the presenter is built, because it receives both; getDatas
     * then starts loading through the presenter.
     */
    private void initData() {

        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand", mQueryName);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());


        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_HOUSE_SELL_DETAIL_LIKE, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The like list starts at page 1; later pages swap this value in initLikeDatas.
        mLikeRequest.add("currentIndex", mCurrentIndex);


        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }

    @Override
    protected void initViews() {
        // The lists are created before the adapters that wrap them, so all later code mutates them
        // rather than reassigning them.
        mGuessYouLikeList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        mParameterList = new ArrayList<>();

        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");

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
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);

        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);

        mAddressTv = (TextView) findViewById(R.id.estate_address_tv);
        mEstateDescribeTv = (TextView) findViewById(R.id.estate_describe_tv);


        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_house_rent_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_SECOND_HOUSE);
        mGuessYouLikeAdp.selectViewType(Constants.SELL);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.estate_detail_second_house_personal_guessyoulike);

        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        // A release_preview extra equal to RELEASE_PREVIEW_CODE means the caller is previewing an
        // unpublished listing, so no request is sent.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            //预览页面
            preview(intent);
        } else {
            initData();
        }
    }

    /**
     * Fills the page from Intent extras only and hides the loading view, the like list, the bottom
     * bar, the divider and the collection icon; the connect text is made unclickable.
     */
    private void preview(Intent intent) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mCollectionTv.setVisibility(View.GONE);
        // The uri list and the release bean are read from the extras and used directly.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_Second_House_Sell_Personal_Bean bean = (Release_Second_House_Sell_Personal_Bean) intent.getSerializableExtra(Release_Second_House_Sell_Personal_Bean.class.getName());
        mImgList.clear();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgList.add(imageView);
        }
        // The counter starts at the first image, e.g. three uris give "1/3"; it only updates
        // outside preview, where the page listener is installed.
        mImgNumberTv.setText("1/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();
        mParameterList.clear();

        // Each of the eight parameter rows puts a fixed label before the raw bean value, e.g. a
        // floor of 5 shows "楼层:  5".
        RegionBean bean1 = new RegionBean();
        bean1.setKey("楼层:  " + bean.getFloor());
        mParameterList.add(bean1);

        RegionBean bean2 = new RegionBean();
        bean2.setKey("面积:  " + bean.getArea());
        mParameterList.add(bean2);

        RegionBean bean3 = new RegionBean();
        bean3.setKey("装修:  " + bean.getHousedes());
        mParameterList.add(bean3);

        RegionBean bean4 = new RegionBean();
        bean4.setKey("朝向:  " + bean.getHouseface());
        mParameterList.add(bean4);

        RegionBean bean5 = new RegionBean();
        bean5.setKey("特色:  " + bean.getSpecial());
        mParameterList.add(bean5);

        RegionBean bean6 = new RegionBean();
        bean6.setKey("房龄:  " + bean.getHouseage());
        mParameterList.add(bean6);

        RegionBean bean7 = new RegionBean();
        bean7.setKey("联系电话:  " + bean.getPhone());
        mParameterList.add(bean7);

        RegionBean bean8 = new RegionBean();
        bean8.setKey("类别:  " + bean.getHousingtype());
        mParameterList.add(bean8);

        mConnectTv.setText(bean.getConnect());
        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        // An unpublished listing has no post date, so today's date from the helper is shown
        // instead.
        mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mHouseTypeTv.setText(bean.getHousetype());
        mAddressTv.setText(bean.getAddress());
        mEstateDescribeTv.setText(bean.getDescribe());
    }

    /**
     * Copies mHouseBean into the views once getDetailDatas has stored it.
     */
    private void bindViews() {

        mImgList.clear();
        mTitleTv.setText(mHouseBean.getTitle());
        // Each image gets a ViewPager page and an entry in mImgUrlList; the URL list feeds the
        // full-screen viewer.
        for (int i = 0; i < mHouseBean.getImgUrl().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mImgUrlList.add(mHouseBean.getImgUrl().get(i).getPhoto());
            Glide.with(this).load(mHouseBean.getImgUrl().get(i).getPhoto()).placeholder(R.mipmap.img_default).into(imageView);

            mImgList.add(imageView);
        }
        mImgNumberTv.setText("1/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        mPostDateTv.setText(mHouseBean.getPostDate());
        // The price is shown in units of 万, e.g. 120 gives "售价：120万".
        mPriceTv.setText("售价：" + mHouseBean.getPrice() + "万");
        mRentalTypeTv.setVisibility(View.GONE);
        mHouseTypeTv.setText("户型：" + mHouseBean.getType());
        mAddressTv.setText("地址：" + mHouseBean.getAddress());
        mEstateDescribeTv.setText(mHouseBean.getDescribe());

        mConnectTv.setText(mHouseBean.getConnect());

        // mParameterList was refilled in getDetailDatas before this call, so notifying here shows
        // the server's parameter table.
        mAdpHouseParameter.notifyDataSetChanged();
        // An isCollected of "0" means the listing is not collected, so the next tap adds it; any
        // other value means the next tap deletes it.
        if (mHouseBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        initBottomYellowOpt(mHouseBean.getPhone(), mHouseBean.getAccount());
    }

    @Override
    protected void initClicks() {
        // All listeners are installed only outside preview mode; preview needs none of them.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {

            mImgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter is rewritten as the pages move, e.g. position 2 of 5 shows
                    // "3/5".
                    mImgNumberTv.setText(position + 1 + "/" + mImgList.size());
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
                    // Personal users and personal shops open the personal home page, and
                    // enterprise shops open the enterprise one; a role of 0 or any other role does
                    // nothing.
                    if (mHouseBean.getRoleId() != 0 && (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        Intent intent = new Intent(Aty_Estate_Second_House_Details_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    } else if (mHouseBean.getRoleId() != 0 && mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        Intent intent = new Intent(Aty_Estate_Second_House_Details_Personal.this, Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    }
                }
            });
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The last position is the null footer added in getGuessYouLikDatas while more
                    // pages remain, so reaching it asks for the next page. When there is no
                    // footer, onLoadMore does nothing.
                    if (manager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            mCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // The full-screen viewer opens only after image URLs exist and the title has
                    // loaded.
                    if (mImgUrlList.size() > 0&&mHouseBean.getTitle()!=null) {

                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });

            mGuessYouLikeAdp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this activity for the tapped item and keeps the
                    // same queryName.
                    Intent intent = new Intent(Aty_Estate_Second_House_Details_Personal.this, Aty_Estate_Second_House_Details_Personal.class);
                    intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                    intent.putExtra("queryName", mQueryName);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * 收藏/取消收藏
     */
    private void optCollection() {

        // A logged-out user is sent to login for a result instead. A logged-in user whose detail
        // has not loaded yet has a null URL, so nothing happens.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // favoriteId is empty after a cancel and holds the server's id after an add, so the
            // same call can serve both URLs.
            IAddCollectionPresenter presenter = new AddCollectionPresenter((IAddCollectionView) this, mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(),
                    mHouseBean.getIntyId(), mHouseBean.getTitle(),mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    /**
     * Runs only when more pages remain and the list ends with the null footer. Because the footer
     * is removed here and only re-added when the next page arrives, repeated scroll events cannot
     * request the same page twice.
     */
    private void onLoadMore() {
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            // After removal the size equals the footer's old index, e.g. 10 items plus the footer
            // give 11, and index 10 is removed.
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * Removing before adding keeps one currentIndex parameter on the reused request instead of
     * accumulating values.
     */
    private void initLikeDatas() {
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // The page count is refreshed with every page.
        mTotalPage = list.getPageCount();

        mGuessYouLikeList.addAll(list.getList());
        // The footer is appended only when pages remain, e.g. page 1 of 3 appends null and page 3
        // of 3 does not.
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mParameterList.clear();
        // Only the first element is used. The parameter table is copied before bindViews so that
        // its notify shows the rows.
        mHouseBean = list.getList().get(0);
        mParameterList.addAll(mHouseBean.getTable());
        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // The server's message is shown as given.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        // A fixed server-error message is shown, whatever msg says.
        setNoDataMsg("服务器错误");
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result of 200 changes state; any other result leaves the icon and URL as they
        // were.
        if (resultAPI.getResult() == 200) {
            // An isCollected of 0 after the call means the item is now uncollected: the favoriteId
            // is cleared and the next tap adds. Otherwise the returned favoriteId is stored for a
            // later delete.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
