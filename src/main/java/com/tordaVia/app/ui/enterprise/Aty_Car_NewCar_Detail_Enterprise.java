/*
 * Shows the detail screen of an enterprise new-car listing in one of two modes, chosen from the
 * launching intent. Preview mode fills the views from a release bean, local image URIs and the
 * current user's saved company data, and sends no request. Live mode posts a detail request and a
 * paged "guess you like" request through DetailPresenter, which answers through getDetailDatas,
 * getGuessYouLikDatas, onNoData or onFailed. The loaded CarBean is kept in bean, which the click
 * handlers and the collection toggle read later. mOptCollectionUrl and the toolbar icon flip
 * between add and delete states in both getDetailDatas and onCallBack.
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
import com.tordaVia.app.adapter.Adp_Car_NewCar_List;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.tordaVia.app.adapter.Adp_Img_ViewPager;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.Release_New_Car_Enterprise_Bean;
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
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业新车详情页
 *
 */
public class Aty_Car_NewCar_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {

    TextView mTitleTv, mPriceTv, mPhoneTv, mAddress, mPublishTimeTv, mCompanyNameTv, mTypeTv, mConfigTv, mDescribeTv, mDetailImgNumberTv;
    private RecyclerView mCarParameterRv, mLikeCarRv;
    private Adp_House_Detail_Parameter_Enterprise mAdpParameter;
    private List<RegionBean> mParameterList;

    List<ImageUriBean> mImgList;
    ViewPager mDetailImgVp;
    /**
     * ImageViews shown by the pager adapter; it is filled in place and followed by
     * mImgAdp.notifyDataSetChanged() rather than replaced.
     */
    private ArrayList<View> mImgs;
    private Adp_Img_ViewPager mImgAdp;
    /**
     * Stays -1 until the first page-selected event, then holds the zero-based page index.
     */
    int mCurSelectedPosition = -1;
    private LinearLayout mBottomLl, mGuessYouLikeLl;
    private View mLineV;

    private Adp_Car_NewCar_List mAdpCarList;
    /**
     * Can end with a null entry that marks more pages to load; onLoadMore relies on that trailing
     * null to decide whether to fetch.
     */
    private List<CarBean> mLikeList;
    private CarBean bean;
    private ImageView mToolbarCollectionTv;

    /**
     * Null until getDetailDatas sets it; after that it holds whichever endpoint matches the item's
     * current collected state.
     */
    private String mOptCollectionUrl;//收藏、取消收藏的url

    /**
     * Refreshed from the page count of every like-list response.
     */
    private int mTotalPage;
    /**
     * Starts at 1 and is only raised in onLoadMore, one page at a time.
     */
    private int mCurrentIndex = 1;//当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_newcar_detail_enterprise;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mParameterList = new ArrayList<>();
        mLikeList = new ArrayList<>();
        mImgList = new ArrayList<>();

        mImgs = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        setTopTitleBar("新车详情页");
        showBack();
        setToolbarYellowBackground();
        mTitleTv = (TextView) findViewById(R.id.new_car_detail_title_tv);
        mPriceTv = (TextView) findViewById(R.id.new_car_detail_price_tv);
        mPhoneTv = (TextView) findViewById(R.id.new_car_detail_phone_tv);
        mAddress = (TextView) findViewById(R.id.new_car_detail_address_tv);
        mPublishTimeTv = (TextView) findViewById(R.id.new_car_detail_publish_time_tv);
        mCompanyNameTv = (TextView) findViewById(R.id.new_car_detail_company_name_tv);
        mTypeTv = (TextView) findViewById(R.id.new_car_detail_type_tv);
        mConfigTv = (TextView) findViewById(R.id.new_car_detail_config_tv);
        mDescribeTv = (TextView) findViewById(R.id.new_car_detail_describe_tv);
        mDetailImgVp = (ViewPager) findViewById(R.id.new_car_detail_img_vp);
        mImgAdp = new Adp_Img_ViewPager(mImgs);
        mDetailImgVp.setAdapter(mImgAdp);
        mDetailImgNumberTv = (TextView) findViewById(R.id.new_car_detail_img_number_tv);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.new_car_detail_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        //车详细参数
        mCarParameterRv = (RecyclerView) findViewById(R.id.car_detail_parameter_rv);
        // Three columns, so the nine preview parameters fill three rows of three.
        mCarParameterRv.setLayoutManager(new GridLayoutManager(this, 3));
        mCarParameterRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 0));
        mCarParameterRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 1));
        mAdpParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mAdpParameter.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mCarParameterRv.setAdapter(mAdpParameter);

        //猜你喜欢
        mLikeCarRv = (RecyclerView) findViewById(R.id.like_car_list_rv);
        mLikeCarRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdpCarList = new Adp_Car_NewCar_List(this, mLikeList);
        mLikeCarRv.setAdapter(mAdpCarList);

        // A missing extra reads as 0, so only an intent that carries RELEASE_PREVIEW_CODE opens
        // preview mode; any other launch loads from the server.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initData();
        }
    }

    /**
     * 预览详细页
     *
     * @param intent
     */
    private void preview(Intent intent) {
        // Hides every part that needs a published listing: loading view, collection icon,
        // suggestions, bottom bar and divider. initClicks also returns early in this mode, so the
        // company name gets no listener.
        mCompanyNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        // Both extras are required here, since uris.size() and the bean getters run with no null
        // check.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_New_Car_Enterprise_Bean bean = (Release_New_Car_Enterprise_Bean) intent.getSerializableExtra(Release_New_Car_Enterprise_Bean.class.getName());
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgs.add(imageView);
        }
        mImgAdp.notifyDataSetChanged();
        mDetailImgNumberTv.setText("1/" + mImgs.size());
        // Rows are added in a fixed order that sets their grid positions, for example the fourth
        // row (displacement) starts the second grid line.
        mParameterList.clear();

        RegionBean bean1 = new RegionBean();
        bean1.setParasName("车身");
        bean1.setParasValue(bean.getBmdnc_body());
        mParameterList.add(bean1);

        RegionBean bean2 = new RegionBean();
        bean2.setParasName("颜色");
        bean2.setParasValue(bean.getBmdnc_color());
        mParameterList.add(bean2);

        RegionBean bean3 = new RegionBean();
        bean3.setParasName("车系");
        bean3.setParasValue(bean.getBmdnc_audi());
        mParameterList.add(bean3);

        RegionBean bean4 = new RegionBean();
        bean4.setParasName("排量");
        bean4.setParasValue(bean.getBmdnc_cc());
        mParameterList.add(bean4);

        RegionBean bean5 = new RegionBean();
        bean5.setParasName("燃料");
        bean5.setParasValue(bean.getBmdnc_fuel());
        mParameterList.add(bean5);

        RegionBean bean6 = new RegionBean();
        bean6.setParasName("车驱动");
        bean6.setParasValue(bean.getBmdnc_drive());
        mParameterList.add(bean6);

        RegionBean bean7 = new RegionBean();
        bean7.setParasName("座位数");
        bean7.setParasValue(bean.getBmdnc_seat());
        mParameterList.add(bean7);

        RegionBean bean8 = new RegionBean();
        bean8.setParasName("变速箱");
        bean8.setParasValue(bean.getBmdnc_gearbox());
        mParameterList.add(bean8);

        RegionBean bean9 = new RegionBean();
        bean9.setParasName("保修");
        bean9.setParasValue(bean.getBmdnc_guarantee());
        mParameterList.add(bean9);

        mAdpParameter.notifyDataSetChanged();

        mTitleTv.setText(bean.getBmdnc_title());
        mPriceTv.setText(bean.getBmdnc_price());
        // The preview has no server publish time, so the text is built from the current year and
        // day helpers.
        mPublishTimeTv.setText("发布时间:" + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mTypeTv.setText(bean.getBmdnc_type());
        mDescribeTv.setText(bean.getBmdnc_describe());
        mConfigTv.setText(bean.getBmdnc_config());
        // Each company field is taken from stored preferences and set only when non-empty, leaving
        // the layout's default text otherwise.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress())) {
            mAddress.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
        }
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone())) {
            mPhoneTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        }
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())) {
            mCompanyNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
    }

    private IDetailPresenter mDetailPresenter;
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    /**
     * Replaced in initData by the "detail_id_string" intent extra.
     */
    String mCarDetailKey = "";

    private void initData() {
        mCarDetailKey = getIntent().getStringExtra("detail_id_string");
        // Detail request posted with the listing id and the current user id.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdncId", mCarDetailKey);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_NEW_CAR_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // First page request; later pages go through initLikeDatas.
        mLikeRequest.add("currentIndex", mCurrentIndex);

        // The presenter receives both requests and the result class; getDatas starts loading, and
        // results come back through this activity's IDetailView callbacks.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();
    }

    private void initLikeDatas() {
        // Sets the updated page number before asking the presenter for the next page.
        mLikeRequest.set("currentIndex", String.valueOf(mCurrentIndex));
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    protected void initClicks() {
        // Preview mode registers no listeners at all.
        if (getIntent().getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE)
            return;
        mDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                mCurSelectedPosition = position;
                // Position is zero-based, so the first page shows "1/N", for example "1/5" with
                // five images.
                mDetailImgNumberTv.setText((position + 1) + "/" + mImgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mImgAdp.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
            @Override
            public void onClickListenter(int position, List<View> imgViews) {
                // The big-image view opens only after image URLs have loaded, and it reads bean's
                // title, so it needs getDetailDatas to have run.
                if (mImgUrlList.size() > 0) {
                    mActivityJumpUtil.jumpShowBigImg(bean.getTitle(), position, mImgUrlList);
                }
            }
        });

        mAdpParameter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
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

        mLikeCarRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires whenever the last row, which may be the null marker, is visible;
                // onScrolled runs many times per scroll, and onLoadMore blocks repeat requests by
                // removing the marker before it fetches.
                if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                    onLoadMore();
                }
            }
        });

        mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_NewCar_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                // Reads the publisher's user id from the loaded bean.
                intent.putExtra("user_id",bean.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * 收藏
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen for result Constants.LOGIN, and
        // no collection request is made.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(Aty_Car_NewCar_Detail_Enterprise.this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (bean != null) {
            // Passes the current favoriteId, which is empty after an un-collect and set after a
            // collect, and the presenter sends it to mOptCollectionUrl.
            IAddCollectionPresenter addCollectionPresenter = new AddCollectionPresenter(this, mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(), bean.getDetailId(),
                    bean.getIntyId(), bean.getTitle(), bean.getFavoriteId());
            addCollectionPresenter.optCollection();
        }
    }

    private void onLoadMore() {
        // Example: mTotalPage 3, mCurrentIndex 1, list [a, b, null] raises the index to 2, removes
        // the null at position 2 and asks for page 2. If 2 < 3 the reply appends a new null, and
        // on page 3 no marker is added, so later scrolling does nothing.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            // After the removal, size() equals the index the marker held.
            mAdpCarList.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result code 200 is handled; any other reply leaves the icon, URL and bean unchanged
        // with no message.
        if (resultAPI.getResult() == 200) {
            // Zero means the item is now uncollected: the next tap adds it again and the stored
            // favoriteId is cleared. Otherwise the returned favoriteId is kept so a later tap can
            // delete it.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                bean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                bean.setFavoriteId(resultAPI.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // The page count is read again on each response, and the new items are appended after any
        // earlier pages.
        mTotalPage = list.getPageCount();
        mLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            // A trailing null is added only while pages remain; it marks the list end that
            // onLoadMore checks for.
            mLikeList.add(null);
        }
        mAdpCarList.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Only the first element of the result list is used, so the list must hold at least one
        // item.
        bean = new CarBean();
        bean = list.getList().get(0);
        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        mPhoneTv.setText(bean.getPhone());
        mAddress.setText(bean.getAddress());
        mPublishTimeTv.setText(bean.getPublishTime());
        mCompanyNameTv.setText(bean.getCompanyName());
        mTypeTv.setText(bean.getType());
        mConfigTv.setText(bean.getConfig());
        mDescribeTv.setText(bean.getDescribe());


        //设置参数
        mParameterList.clear();
        // Parameter rows come from the server here rather than the fixed preview set.
        mParameterList.addAll(bean.getParamList());
        mAdpParameter.notifyDataSetChanged();

        //设置轮播图
        mImgs.clear();
        if (bean.getImg() != null && bean.getImg().size() != 0) {
            for (int i = 0; i < bean.getImg().size(); i++) {
                mImgUrlList.add(bean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(bean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(imageView);
                mImgs.add(imageView);
            }
            mDetailImgNumberTv.setText("1/" + mImgs.size());
        }
        mImgAdp.notifyDataSetChanged();
        // The string "0" sets the add-collection URL and the empty icon; any other value sets the
        // delete URL and the selected icon.
        if (bean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        // The bottom action bar is built from the listing's phone and account.
        initBottomYellowOpt(bean.getPhone(), bean.getAccount());
    }

    @Override
    public void onNoData(String msg) {
        // The server message is ignored, and a fixed "no data" text is shown instead.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        // The failure message is shown exactly as received.
        setNoDataMsg(msg);
    }
}
