/*
 * Shows the detail page for a personal house-lease listing, in one of two modes chosen from the
 * launching intent. In preview mode it fills every view from a release bean and image URIs passed
 * as extras, and sends no request. Otherwise initData builds a detail request and a paged "guess
 * you like" request, and DetailPresenter calls back into getDetailDatas and getGuessYouLikDatas.
 * The shared mHouseBean feeds bindViews, the contact click and the collection toggle. The toggle
 * goes through AddCollectionPresenter, whose result arrives in onCallBack and switches
 * mOptCollectionUrl between add and delete.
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
import com.tordaVia.app.bean.release.Release_Lease_House_Personal_Bean;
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
 * Receives detail and recommendation results as ResultAPI<SecondHouseBean> through IDetailView,
 * and add or remove collection results through IAddCollectionView.
 */
public class Aty_Estate_Lease_House_Details_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {

    private TextView mRentalTypeTv;
    private TextView mHouseTypeTv;
    private TextView mTitleTv;
    private RecyclerView mHouseParameterRv;
    private ImageView mCollectionTv;
    private ViewPager mImgViewPager;
    /**
     * The same list instance is handed to Adp_Img_ViewPager, so clearing it, refilling it and
     * calling notifyDataSetChanged refreshes the pager without setting a new adapter.
     */
    private List<View> mImgList;
    /**
     * Label rows for the two-column parameter grid, built either from the preview bean or from
     * mHouseBean.getTable().
     */
    private List<RegionBean> mParameterList;
    private Adp_Img_ViewPager mAdpViewPager;
    private TextView mImgNumberTv;
    private TextView mPriceTv;
    private TextView mPostDateTv;
    private TextView mConnectTv;
    private TextView mAddressTv;
    private TextView mEstateDescribeTv;
    private RecyclerView mGuessYouLikeRv;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    /**
     * While more pages remain, this list can end with a null footer entry, and onLoadMore relies
     * on that entry being present.
     */
    private List<SecondHouseBean> mGuessYouLikeList;
    /**
     * Listing id read from the "detail_id_ints" extra, or 0 when the extra is absent.
     */
    private int mId;
    private SecondHouseBean mHouseBean;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    /**
     * Photo URLs gathered in bindViews and passed to the big-image viewer with the tapped
     * position.
     */
    private ArrayList<String> mImgUrlList;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;
    /**
     * Stays null until detail data arrives, and optCollection does nothing while it is null, so
     * the collection icon has no effect before loading finishes.
     */
    private String mOptCollectionUrl;
    /**
     * One-based page number sent as "currentIndex" on mLikeRequest.
     */
    private int mCurrentIndex=1;
    /**
     * Page count from the latest recommendation response; it stays 0 before the first response, so
     * onLoadMore cannot request anything yet.
     */
    private int mTotalPage;
    private DetailPresenter mDetailPresenter;
    /**
     * Both requests are built once in initData and reused, and initLikeDatas only rewrites the
     * page parameter of mLikeRequest.
     */
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    /**
     * Sent as "supplyDemand" with the detail request.
     */
    private String mQueryName;
    private LinearLayout mBottomLl;
    private View mLineV;
    private LinearLayout mLoadingViewLl;
    private LinearLayout mGuessYouLikeLl;
    private TextView mCommunityNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_details_personal;
    }

    /**
     * 初始化网络请求
     */
    private void initData() {
        // Must run after initViews has read mId and mQueryName from the intent, because both
        // values are copied into the detail request here.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand", mQueryName);
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE, RequestMethod.POST);
        // Recommendations are scoped to the user's current city stored in preferences.
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // Passing SecondHouseBean.class lets the presenter parse both responses into that type,
        // and getDatas starts the loading.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }

    @Override
    protected void initViews() {
        // The lists are created before the adapters because each adapter keeps the list instance
        // it receives; assigning a new list later would detach it from its adapter.
        mImgList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        mParameterList = new ArrayList<>();
        mGuessYouLikeList = new ArrayList<>();
        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");
        // Gives mHouseBean a non-null value before the detail response replaces it in
        // getDetailDatas.
        mHouseBean = new SecondHouseBean();
        setToolbarBlueBackground();
        setTopTitleBar("房屋租赁详情页");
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

        //房屋参数
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        // Parameter rows are laid out two per line.
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);
        mAddressTv = (TextView) findViewById(R.id.estate_address_tv);
        mEstateDescribeTv = (TextView) findViewById(R.id.estate_describe_tv);

        //猜你喜欢
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_house_rent_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_LEASE_HOUSE);
        mGuessYouLikeAdp.selectViewType(3);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.estate_detail_second_house_personal_guessyoulike);


        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLoadingViewLl = (LinearLayout) findViewById(R.id.loading_view);
        mLineV = findViewById(R.id.line);
        mCommunityNameTv = (TextView) findViewById(R.id.detail_community_name_tv);


        // Preview mode shows an unsaved listing built from the publishing form. It hides the
        // collection icon, loading view, recommendations, divider and bottom bar, and it never
        // calls initData.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            mCollectionTv.setVisibility(View.GONE);
            mConnectTv.setClickable(false);
            mCommunityNameTv.setVisibility(View.VISIBLE);
            mLoadingViewLl.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            // The images come as a parcelable URI list, and the form data comes as a serializable
            // bean keyed by its class name.
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
            final Release_Lease_House_Personal_Bean bean = (Release_Lease_House_Personal_Bean) intent.getSerializableExtra(Release_Lease_House_Personal_Bean.class.getName());
            mImgList.clear();
            for (int i = 0; i < uris.size(); i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(uris.get(i)).into(imageView);
                mImgList.add(imageView);
            }
            // The counter starts at the first image, so three images give "1/3".
            mImgNumberTv.setText("1/" + mImgList.size());
            mAdpViewPager.notifyDataSetChanged();
            // Eight fixed label rows are built from the form fields, each as a label followed by
            // the value, for example the floor or the contact phone.
            mParameterList.clear();
            RegionBean leastBean1 = new RegionBean();
            leastBean1.setKey("楼层:  " + bean.getMdr_floor());
            mParameterList.add(leastBean1);
            RegionBean leastBean2 = new RegionBean();
            leastBean2.setKey("面积:  " + bean.getMdr_area());
            mParameterList.add(leastBean2);
            RegionBean leastBean3 = new RegionBean();
            leastBean3.setKey("装修:  " + bean.getMdr_housedes());
            mParameterList.add(leastBean3);
            RegionBean leastBean4 = new RegionBean();
            leastBean4.setKey("朝向:  " + bean.getMdr_houseface());
            mParameterList.add(leastBean4);
            RegionBean leastBean5 = new RegionBean();
            leastBean5.setKey("合租性别:  " + bean.getMdr_sex());
            mParameterList.add(leastBean5);
            RegionBean leastBean6 = new RegionBean();
            leastBean6.setKey("出租方式:  " + bean.getMdr_rentway());
            mParameterList.add(leastBean6);
            RegionBean leastBean7 = new RegionBean();
            leastBean7.setKey("联系电话:  " + bean.getMdr_phone());
            mParameterList.add(leastBean7);
            RegionBean leastBean8 = new RegionBean();
            leastBean8.setKey("类别:  " + bean.getMdr_houseingtype());
            mParameterList.add(leastBean8);
            mConnectTv.setText(bean.getMdr_connect());
            mTitleTv.setText(bean.getMdr_title());
            mPriceTv.setText(bean.getMdr_price() + "元/月");
            mRentalTypeTv.setText(bean.getMdr_rentway());
            // The preview has no posting date, so today's year and day from the helper are shown
            // instead.
            mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());

            mCommunityNameTv.setText("小区: " + bean.getMdr_cellname());
            mHouseTypeTv.setText("户型: " + bean.getMdr_housetype());
            mAddressTv.setText(bean.getMdr_address_d());
            mEstateDescribeTv.setText(bean.getMdr_describe());
        } else {
            // Outside preview mode, every view is filled later from the network responses.
            initData();
        }
    }

    /**
     * 视图填充方法
     */
    private void bindViews() {
        // Called from getDetailDatas after mHouseBean has been replaced. Old image views are
        // dropped first so that a repeated response does not duplicate pages in the pager.
        mImgList.clear();
        mTitleTv.setText(mHouseBean.getTitle());
        for (int i = 0; i < mHouseBean.getImgUrl().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL is kept in step with each image view, so a pager position maps to the same
            // index in mImgUrlList.
            mImgUrlList.add(mHouseBean.getImgUrl().get(i).getPhoto());
            Glide.with(this)
                    .load(mHouseBean.getImgUrl().get(i).getPhoto())
                    .placeholder(R.mipmap.img_default)
                    .into(imageView);
            mImgList.add(imageView);
        }
        mImgNumberTv.setText("1/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();
        mPostDateTv.setText(mHouseBean.getPostDate());
        mPriceTv.setText(mHouseBean.getPrice() + "元/月");
        mRentalTypeTv.setText(mHouseBean.getPayway());
        mRentalTypeTv.setVisibility(View.VISIBLE);
        mHouseTypeTv.setText("小区：" + mHouseBean.getType());
        // mParameterList was already refilled in getDetailDatas before this call, so only the
        // notification is needed here.
        mAdpHouseParameter.notifyDataSetChanged();
        mAddressTv.setText("地址：" + mHouseBean.getAddress());
        mEstateDescribeTv.setText(mHouseBean.getDescribe());
        mConnectTv.setText(mHouseBean.getConnect());
        // A value of "0" means the listing is not yet collected, so the next tap adds it and the
        // icon shows the normal state; any other value means the next tap deletes it and the icon
        // shows the selected state.
        if (mHouseBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        initBottomYellowOpt(mHouseBean.getPhone(), mHouseBean.getAccount());
    }

    /**
     * Sends the user to login when no one is signed in. Otherwise it adds or removes the
     * collection, depending on mOptCollectionUrl, with the user's id and login key and the
     * listing's ids, title and favorite id; the result comes back through onCallBack.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            // The login screen is started for a result under the Constants.LOGIN request code.
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this,
                    mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(),
                    mHouseBean.getIntyId(),
                    mHouseBean.getTitle(),
                    mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    @Override
    protected void initClicks() {
        // Listeners are attached only outside preview mode, so in a preview the icon, pager,
        // contact text and recommendation list get no handlers here.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mImgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Converts the zero-based pager position to the one-based counter, so position
                    // 0 of 4 shows "1/4".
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
                    // A role of 0 leads nowhere. Personal users and personal shops open the
                    // personal home page, enterprise shops open the enterprise home page, and any
                    // other role does nothing.
                    if (mHouseBean.getRoleId() != 0) {
                        if (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL) {
                            Intent intent = new Intent(Aty_Estate_Lease_House_Details_Personal.this, Aty_My_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        } else if (mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                            Intent intent = new Intent(Aty_Estate_Lease_House_Details_Personal.this, Aty_Enterprise_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        }
                    }
                }
            });

            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires when the last row, which is the null footer while more pages exist,
                    // becomes visible. Scroll events can fire this several times; repeat requests
                    // are bounded by the page and footer checks in onLoadMore.
                    if (layoutManager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });


            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int positon, List<View> imgViews) {
                    // The big-image viewer opens only after detail data has supplied both URLs and
                    // a title.
                    if (mImgUrlList.size() > 0 && mHouseBean.getTitle() != null) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), positon, mImgUrlList);
                    }
                }
            });

        }

    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Runs only while pages remain and the footer is present. It drops the trailing null footer row before requesting
        // the next page, so the new items are appended after the real rows. Example: 10 items plus
        // the footer gives size 11; after the removal the size is 10, and position 10 is reported
        // as removed.
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * 猜你喜欢
     */
    private void initLikeDatas() {
        // The old page value is removed before the new one is added, so the request carries a
        // single, current "currentIndex".
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // The result comes back through getGuessYouLikDatas.
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // Worked example with 3 pages of 10 rows. After page 1 the list holds 10 rows plus a null
        // footer, 11 in all. onLoadMore drops the footer and requests page 2. When page 3 arrives,
        // mCurrentIndex equals mTotalPage, no footer is added, and loading stops.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        // Takes the first entry of the response list as the listing, refills the parameter rows
        // from its table, and then fills the rest of the views through bindViews.
        mLoadingViewLl.setVisibility(View.GONE);
        mParameterList.clear();
        mHouseBean = list.getList().get(0);
        mParameterList.addAll(mHouseBean.getTable());
        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // Shows the presenter's message through the base class when there is no data.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        // Failures are shown the same way as the no-data case.
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result code of 200 changes state; any other code leaves the URL, icon and
        // favorite id as they were.
        if (resultAPI.getResult() == 200) {
            // An isCollected of 0 after the call means the removal succeeded, so the next tap adds
            // the listing again.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                // The favorite id is cleared because the collection entry no longer exists.
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // The new favorite id is stored as a string so that the next delete in
                // optCollection can name this entry.
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
