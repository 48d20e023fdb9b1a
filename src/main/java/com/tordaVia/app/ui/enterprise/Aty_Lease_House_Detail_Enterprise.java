/*
 * Shows one enterprise rental-house listing in one of two modes, chosen by the "release_preview"
 * extra. In preview mode, every field comes from intent extras: local image Uris and a
 * serializable preview bean. In live mode, the detail and a paged recommendation list are
 * requested over POST through DetailPresenter, which answers via getDetailDatas,
 * getGuessYouLikDatas, onNoData and onFailed. The favorite button toggles state through
 * AddCollectionPresenter, whose result comes back in onCallBack. mHouseBean and mOptCollectionUrl
 * are set by the detail callback, read by the click handlers and rewritten after each favorite
 * toggle.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Estate_list_Enterprise;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.tordaVia.app.adapter.Adp_Img_ViewPager;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.HouseRent_EnterprisePreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.presenter.IDetailPresenter;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.IAddCollectionView;
import com.tordaVia.app.view.IDetailView;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters: IDetailView receives the detail and recommendation results,
 * and IAddCollectionView receives the favorite toggle result.
 */
public class Aty_Lease_House_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {

    private Request<String> mDetailRequest;
    private IDetailPresenter mDetailPresenter;
    private RecyclerView mLikeRv, mParamsRv;
    private Adp_Img_ViewPager mImgAdapter;
    private Adp_Estate_list_Enterprise mAdpLike;
    private Adp_House_Detail_Parameter_Enterprise mAdpHouseParameter;
    /**
     * Holds one ImageView per listing image and is shared by reference with Adp_Img_ViewPager, so
     * it is cleared and refilled in place, followed by notifyDataSetChanged, rather than replaced.
     */
    List<View> mImgDataList;

    private List<NewHouseBean> mLikeList;
    List<ImageUriBean> mImgList;

    ViewPager mDetailImgVp;
    TextView mDetailImgNumberTv;
    private TextView mTitleTv, mPriceTv, mPaywayTv, mTimeTv, mHouseNameTv, mConnectPersonTv, mConnectPhoneTv, mAddressTv
            , mCompanyTv, mDetailTv, mBottomBarConnectPhoneTv;

    private Request<String> mLikeRequest;
    /**
     * Stays -1 until the pager reports a selected page, and is only updated in onPageSelected.
     */
    int mCurSelectedPosition = -1;
    private LinearLayout mBottomLl;
    /**
     * 1-based number of the recommendation page most recently requested; onLoadMore increments it
     * before the request is rebuilt.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the latest recommendation response; it stays 0 until the first one arrives,
     * so onLoadMore does nothing before then.
     */
    private int mTotalPage;
    /**
     * Stops overlapping recommendation requests: onLoadMore sets it, and each of the three result
     * callbacks clears it.
     */
    private boolean mIsLoadingLike;
    private NewHouseBean mHouseBean;
    private LinearLayout mGuessYouLikeLl;
    private List<RegionBean> mParameterList;

    /**
     * Set from the favorite state: ADD_COLLECTION when the listing is not favorited,
     * DELETE_MY_COLLECTION when it is. It stays null until the detail response or a toggle result
     * sets it.
     */
    private String mOptCollectionUrl;//收藏和取消收藏地址

    private ImageView mToolbarCollectionTv;

    private View mLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_lease_house_detail_enterprise;
    }

    @Override
    protected void initViews() {
        // All lists are created before their adapters, because each adapter keeps the same list
        // reference that later code clears and refills.
        Intent intent = getIntent();
        mLikeList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mParameterList = new ArrayList<>();
        mImgDataList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("房屋租赁详情页");
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mDetailImgVp = (ViewPager) findViewById(R.id.lease_house_details_img_vp);
        mDetailImgNumberTv = (TextView) findViewById(R.id.lease_house_details_img_number_tv);
        mTitleTv = (TextView) findViewById(R.id.lease_house_details_title_tv);
        mPriceTv = (TextView) findViewById(R.id.lease_house_details_price_tv);
        mPaywayTv = (TextView) findViewById(R.id.lease_house_details_payway_tv);
        mTimeTv = (TextView) findViewById(R.id.lease_house_details_time_tv);
        mHouseNameTv = (TextView) findViewById(R.id.lease_house_details_house_name_tv);
        mConnectPersonTv = (TextView) findViewById(R.id.lease_house_details_connect_person_tv);
        mConnectPhoneTv = (TextView) findViewById(R.id.lease_house_details_connect_phone_tv);
        mAddressTv = (TextView) findViewById(R.id.lease_house_details_address_tv);
        mCompanyTv = (TextView) findViewById(R.id.lease_house_details_company_tv);
        mDetailTv = (TextView) findViewById(R.id.lease_house_details_detail_tv);
        mParamsRv = (RecyclerView) findViewById(R.id.lease_house_details_paremeter_rv);
        mBottomBarConnectPhoneTv = (TextView) findViewById(R.id.detail_bottom_connect_phone);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.lease_house_guess_you_like_ll);
        mLine = findViewById(R.id.line);
        // The pager adapter reads mImgDataList directly, so the preview and detail paths only
        // refill that list and notify.
        mImgAdapter = new Adp_Img_ViewPager(mImgDataList);
        mDetailImgVp.setAdapter(mImgAdapter);

        // Two-column grid of name/value parameter rows, backed by mParameterList.
        mParamsRv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mParamsRv.setAdapter(mAdpHouseParameter);

        // 1102 marks a release preview started from the publishing screen
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initData();
        }
        // The recommendation adapter is created for both modes, but in preview its section is
        // hidden and no listeners are attached.
        mLikeRv = (RecyclerView) findViewById(R.id.you_like_list_rv);
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);
        mLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        // Selects the enterprise lease row layout inside the shared estate list adapter.
        mAdpLike.selectViewType(Constants.ENTERPRISE_LEASE_HOUSE);
        mLikeRv.setAdapter(mAdpLike);
    }

    /**
     * Hides everything that needs a server record (favorite button, loading view, bottom bar,
     * divider, recommendations) and stops company clicks, then fills the screen from the extras
     * the publishing screen passed in.
     */
    private void preview(Intent intent) {
        mCompanyTv.setClickable(false);
        mToolbarCollectionTv.setVisibility(View.GONE);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);

        // Images come from the "release_preview_uri" Uri list; the listing fields come from the
        // bean stored under the preview bean's class name.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        HouseRent_EnterprisePreviewBean bean = (HouseRent_EnterprisePreviewBean) intent.getSerializableExtra(
                HouseRent_EnterprisePreviewBean.class.getName());
        mImgDataList.clear();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgDataList.add(imageView);
        }
        // The counter is set once here; in preview no page-change listener is registered, so it
        // keeps showing the first page, e.g. "1/4" for four images.
        mDetailImgNumberTv.setText("1/" + mImgDataList.size());
        mImgAdapter.notifyDataSetChanged();
        // Builds ten fixed label/value rows in this order, in the same RegionBean shape the
        // adapter shows for the server's parameter list.
        mParameterList.clear();
        RegionBean bean1 = new RegionBean();
        bean1.setParasName("小区名称:");
        bean1.setParasValue(bean.getCommunityName());
        mParameterList.add(bean1);
        RegionBean bean2 = new RegionBean();
        bean2.setParasName("面积:");
        bean2.setParasValue(bean.getArea());
        mParameterList.add(bean2);
        RegionBean bean3 = new RegionBean();
        bean3.setParasName("出租方式:");
        bean3.setParasValue(bean.getRentWay());
        mParameterList.add(bean3);
        RegionBean bean4 = new RegionBean();
        bean4.setParasName("朝向:");
        bean4.setParasValue(bean.getOrientation());
        mParameterList.add(bean4);
        RegionBean bean5 = new RegionBean();
        bean5.setParasName("户型:");
        bean5.setParasValue(bean.getRoomType());
        mParameterList.add(bean5);
        RegionBean bean6 = new RegionBean();
        bean6.setParasName("楼层:");
        bean6.setParasValue(bean.getFloorNum());
        mParameterList.add(bean6);
        RegionBean bean7 = new RegionBean();
        bean7.setParasName("类别:");
        bean7.setParasValue(bean.getHouseType());
        mParameterList.add(bean7);
        RegionBean bean8 = new RegionBean();
        bean8.setParasName("特色:");
        bean8.setParasValue(bean.getSpecialPlace());
        mParameterList.add(bean8);
        RegionBean bean9 = new RegionBean();
        bean9.setParasName("性别要求:");
        bean9.setParasValue(bean.getSexOrder());
        mParameterList.add(bean9);
        RegionBean bean10 = new RegionBean();
        bean10.setParasName("装修:");
        bean10.setParasValue(bean.getDecoration());
        mParameterList.add(bean10);
        mAdpHouseParameter.notifyDataSetChanged();
        mAddressTv.setText(bean.getAddress());
        mConnectPersonTv.setText(bean.getConnect());
        mConnectPhoneTv.setText(bean.getPhone());
        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getRentPrice());
        mPaywayTv.setText(bean.getPayWay());
        // A preview has no publish time, so today's year and day from CommonsToolsHelper are shown
        // in its place.
        mTimeTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mDetailTv.setText(bean.getHouseIntroduction());
        // Uses the company name stored for the logged-in user only when it is non-empty; otherwise
        // the view keeps its layout text.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName()))
            mCompanyTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        mHouseNameTv.setText(bean.getCommunityName());
    }

    /**
     * Listing id taken from "detail_id_string" and sent as "bmdrId"; recommendation taps reopen
     * this activity with another item's bmdrId.
     */
    String mHouseDetailKey = "";

    private void initData() {
        mHouseDetailKey = getIntent().getStringExtra("detail_id_string");
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdrId", mHouseDetailKey);
        // The current user id goes with the detail request, and the response's isCollected value
        // drives the favorite icon.
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        // The recommendation request is built once and then reused for every page, with only
        // "currentIndex" replaced.
        if (mLikeRequest == null) {
            mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_HOUSE_LEASE_DETAIL_LIKE_LIST, RequestMethod.POST);
        }
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // The presenter receives both requests and the bean class to parse into; results come back
        // through this activity's IDetailView callbacks.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, NewHouseBean.class);
        mDetailPresenter.getDatas();
    }

    /**
     * Removing the key before adding it keeps a single "currentIndex" on the reused request, e.g.
     * after onLoadMore moves from page 1 to 2, it asks only for page 2.
     */
    private void initLikeDatas() {
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    protected void initClicks() {
        // Listeners are attached only in live mode; in preview, image taps, the page counter,
        // company taps and the favorite button do nothing.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mImgAdapter.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {

                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // mImgUrlList is filled in getDetailDatas, so taps before the detail arrives
                    // are ignored. The viewer gets the title, the tapped index and the URL list in
                    // pager order.
                    if (mImgUrlList.size() > 0)
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                }
            });
            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    Intent intent = new Intent(Aty_Lease_House_Detail_Enterprise.this,
                            Aty_Lease_House_Detail_Enterprise.class);
                    // Each tap starts a new instance of this activity for the tapped
                    // recommendation's id.
                    intent.putExtra("detail_id_string", mLikeList.get(position).getBmdrId());
                    startActivity(intent);
                }
            });

            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires when the last visible row is the list's last entry. When more pages
                    // remain, that entry is the null footer, e.g. 10 items plus footer give 11
                    // entries and the check matches at position 10.
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }

            });
            mDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    mCurSelectedPosition = position;
                    // The counter is 1-based: selecting position 2 of 5 shows "3/5".
                    mDetailImgNumberTv.setText((position + 1) + "/" + mImgDataList.size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }

            });
            mCompanyTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Ignores taps until the detail has loaded, then opens the publisher's
                    // enterprise home page by its user id.
                    if (mHouseBean == null) return;
                    Intent intent = new Intent(Aty_Lease_House_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    intent.putExtra("user_id", mHouseBean.getUserId());
                    startActivity(intent);
                }
            });
            mAdpHouseParameter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {

                }
            });
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
        }
    }

    /**
     * A user who is not logged in is sent to the login screen with request code Constants.LOGIN. A
     * logged-in user's tap does nothing until the detail has loaded. Otherwise a new presenter is
     * built from the current URL and favoriteId, so each toggle uses the state left by the
     * previous onCallBack.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mHouseBean != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, ""
                    + PreferenceManager.getInstance().getGlCurrentUserId(), PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    /**
     * Runs only when no page request is in flight and more pages exist. It drops the trailing null
     * footer first, so the next page is appended right after the real items. After the removal,
     * size equals the old last index, e.g. 11 entries become 10 and position 10 is reported
     * removed.
     */
    private void onLoadMore() {
        if (!mIsLoadingLike && mCurrentIndex < mTotalPage) {
            mIsLoadingLike = true;
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state. An isCollected of 0 means the listing is now not
        // favorited, so the next tap adds it again. Otherwise the server's favoriteId is kept for
        // a later delete. mHouseBean is non-null here because optCollection only starts the
        // presenter once it is set.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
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

    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> list) {
        mIsLoadingLike = false;
        mTotalPage = list.getPageCount();
        mLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> list) {

        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mHouseBean = new NewHouseBean();
        mHouseBean = list.getList().get(0);
        mTitleTv.setText(mHouseBean.getTitle());
        mPriceTv.setText(mHouseBean.getPrice());
        mPaywayTv.setText(mHouseBean.getPayWay());
        mTimeTv.setText(mHouseBean.getPublishTime());
        mHouseNameTv.setText(mHouseBean.getHouseName());
        mConnectPersonTv.setText(mHouseBean.getConnect());
        mConnectPhoneTv.setText(mHouseBean.getPhone());
        mBottomBarConnectPhoneTv.setText(mHouseBean.getPhone());
        mAddressTv.setText(mHouseBean.getAddress());
        mCompanyTv.setText(mHouseBean.getCompanyName());
        mParameterList.clear();
        mParameterList.addAll(mHouseBean.getParamList());
        mAdpHouseParameter.notifyDataSetChanged();
        mDetailTv.setText(mHouseBean.getDescribe());
        mImgAdapter.notifyDataSetChanged();
        mDetailImgVp.setCurrentItem(0);
        // The collected flag arrives as a string, and "0" means not favorited; it picks both the
        // toggle URL and the icon.
        if (mHouseBean.getIsCollected().equals("0")) {//是否收藏  0 未收藏
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // Rebuilds the pager views. Each image URL is also appended to mImgUrlList, so a pager
        // position matches the index passed to the big-image viewer. With no images, the pager is
        // emptied and the counter text is left as it was.
        mImgDataList.clear();
        if (mHouseBean.getImg() != null && mHouseBean.getImg().size() != 0) {
            for (int i = 0; i < mHouseBean.getImg().size(); i++) {
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mHouseBean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(imageView);

                mImgDataList.add(imageView);
            }
            mDetailImgNumberTv.setText("1/" + mImgDataList.size());
        }
        mImgAdapter.notifyDataSetChanged();
        // The bottom bar actions are set up from the listing's phone and account.
        initBottomYellowOpt(mHouseBean.getPhone(), mHouseBean.getAccount());
    }

    /**
     * Clears the loading flag so a later scroll can request again, and shows a fixed empty-data
     * message.
     */
    @Override
    public void onNoData(String msg) {
        mIsLoadingLike = false;
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        mIsLoadingLike = false;
        setNoDataMsg(msg);
    }
}
