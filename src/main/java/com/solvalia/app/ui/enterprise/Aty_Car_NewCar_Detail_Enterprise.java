/*
 * Shows one enterprise new-car listing, either from server data or, in preview mode, from a
 * release form passed in the Intent. initViews binds the views and adapters, then branches on the
 * release_preview extra. Preview fills everything locally from a Release_New_Car_Enterprise_Bean
 * and the stored company preferences. The normal path builds two POST requests and hands them to a
 * DetailPresenter, which answers through getDetailDatas, getGuessYouLikDatas, onNoData and
 * onFailed. The loaded CarBean in bean, and the mOptCollectionUrl chosen with it, drive the
 * favourite toggle, the company link and the image viewer set up in initClicks, while the
 * guess-you-like list pages by appending a null footer row that scrolling to the end consumes.
 */
package com.solvalia.app.ui.enterprise;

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
import com.solvalia.app.adapter.Adp_Car_List_Enterprise;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_New_Car_Enterprise_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
import com.solvalia.app.presenter.IDetailPresenter;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.IAddCollectionView;
import com.solvalia.app.view.IDetailView;
import com.solvalia.app.widget.FullyGridLayoutManager;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业 新车详情页
 */

public class Aty_Car_NewCar_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {

    private RecyclerView mCarParameterRv;
    /**
     * Shows mParameterList as a three-column grid; preview or getDetailDatas refills the list and
     * then notifies the adapter.
     */
    private Adp_House_Detail_Parameter_Enterprise mAdpParameter;
    private List<RegionBean> mParameterList;

    private RecyclerView mLikeCarRv;
    private Adp_Car_List_Enterprise mAdpCarList;
    /**
     * May end with a null entry that acts as a load-more footer; it is present only while more
     * pages remain, and onLoadMore relies on it being the last element.
     */
    private List<CarBean> mLikeList;
    private ImageView mToolbarCollectionTv; //收藏
    private LinearLayout mGuessYouLikeLl;
    private View mLineV;
    private LinearLayout mBottomLl;


    /*详情数据*/
    TextView mTitleTv; //标题
    TextView mPriceTv; //价格
    TextView mPhoneTv; //电话
    TextView mAddress; //位置
    TextView mPublishTimeTv; //发布时间
    TextView mCompanyNameTv; //公司名称
    TextView mTypeTv; //类型
    TextView mConfigTv; //配置
    TextView mDescribeTv; //车况

    ViewPager mDetailImgVp; //View Pager
    /**
     * One ImageView per picture, forming the pages of mDetailImgVp; its size is the denominator of
     * the counter text.
     */
    private ArrayList<View> mImgs; //View
    private Adp_Img_ViewPager mImgAdp; //View Pager 的Adp
    List<ImageUriBean> mImgList; //img list
    TextView mDetailImgNumberTv; //image's number
    /**
     * Last page reported by onPageSelected; it stays -1 until the user first changes page.
     */
    int mCurSelectedPosition = -1;

    /**
     * 1-based page number of the guess-you-like list, sent as currentIndex; only onLoadMore
     * advances it.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the latest like-list response; it is 0 until the first response arrives, so
     * onLoadMore does nothing before then.
     */
    private int mTotalPage;

    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private IDetailPresenter mDetailPresenter;
    /**
     * Detail loaded from the server; it stays null until getDetailDatas runs and is never set in
     * preview, which is why the click handlers check it.
     */
    private CarBean bean;
    /**
     * Endpoint for the next favourite tap: ADD_COLLECTION when the item is not favourited,
     * DELETE_MY_COLLECTION when it is; getDetailDatas sets it and onCallBack flips it.
     */
    private String mOptCollectionUrl;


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
        // Creates the lists before the adapters that display them, binds every view, then picks
        // the data source; initClicks repeats the same preview check, so both methods must read
        // the extra the same way.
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
        // The pager adapter is created while mImgs is still empty; later code fills mImgs and
        // calls notifyDataSetChanged.
        mImgAdp = new Adp_Img_ViewPager(mImgs);
        mDetailImgVp.setAdapter(mImgAdp);
        mDetailImgNumberTv = (TextView) findViewById(R.id.new_car_detail_img_number_tv);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.new_car_detail_guess_you_like_ll);

        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        // Made visible here and hidden again by preview, so the favourite icon stays visible only
        // for server-loaded detail.
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        /*adp*/
        mCarParameterRv = (RecyclerView) findViewById(R.id.car_detail_parameter_rv);
        // Three columns, so the nine preview parameters lay out as three rows of three.
        mCarParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mCarParameterRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 0));
        mCarParameterRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 1));
        mAdpParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mAdpParameter.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mCarParameterRv.setAdapter(mAdpParameter);

        mLikeCarRv = (RecyclerView) findViewById(R.id.like_car_list_rv);
        mLikeCarRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdpCarList = new Adp_Car_List_Enterprise(this, mLikeList);
        mAdpCarList.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mLikeCarRv.setAdapter(mAdpCarList);
        /*网络或本地*/
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initData();
        }
    }


    /**
     * Fills the page without any request. It hides the loading view, favourite icon,
     * guess-you-like block and bottom bar, loads the picked image URIs with Glide, and maps nine
     * form fields into name/value rows for the parameter grid.
     */
    private void preview(Intent intent) { //预览
        mCompanyNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        // The caller must supply both the URI list and the form bean as extras.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_New_Car_Enterprise_Bean bean = (Release_New_Car_Enterprise_Bean) intent.getSerializableExtra(Release_New_Car_Enterprise_Bean.class.getName());
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgs.add(imageView);
        }
        mImgAdp.notifyDataSetChanged();
        // The counter starts at page one, so three picked images show 1/3; it does not change
        // afterwards because initClicks adds no page listener in preview.
        mDetailImgNumberTv.setText("1/" + mImgs.size());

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
        // There is no server timestamp yet, so the date text is built from the current year and
        // day helpers.
        mPublishTimeTv.setText("发布时间:" + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mTypeTv.setText(bean.getBmdnc_type());
        mDescribeTv.setText(bean.getBmdnc_describe());
        mConfigTv.setText(bean.getBmdnc_config());

        // The contact fields come from the logged-in user's stored company data; an empty value
        // leaves the layout's default text in place.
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

    /**
     * Listing id read from the detail_id_string extra and sent as bmdncId.
     */
    String mCarDetailKey = "";

    /**
     * Builds the detail request (listing id plus current user id) and the first like-list request
     * (user city, page 1), then lets the presenter run both; results come back through the
     * IDetailView callbacks below.
     */
    private void initData() {
        mCarDetailKey = getIntent().getStringExtra("detail_id_string");
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdncId", mCarDetailKey);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_NEW_CAR_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);

        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();

    }


    /**
     * Updates the page parameter on the same request object given to the presenter in initData,
     * since getGuessYouLikeList takes no arguments; the old value is removed before the new one is
     * added.
     */
    private void initLikeDatas() {
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    protected void initClicks() {
        /*预览*/
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {

            /*prev or next refresh number*/
            mDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mCurSelectedPosition = position;
                    // The counter is 1-based: selecting position 2 of five images shows 3/5.
                    mDetailImgNumberTv.setText((position + 1) + "/" + mImgs.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            /*click*/
            mImgAdp.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    //跳转看大图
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

            // Starts paging whenever the last adapter row, normally the null footer, becomes
            // visible. With an empty list, size()-1 is -1, which equals RecyclerView's
            // NO_POSITION; onLoadMore's isEmpty check stops that case.
            mLikeCarRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the detail loads there is no user id to open.
                    if (bean == null) {
                        return;
                    }
                    Intent intent = new Intent(Aty_Car_NewCar_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    intent.putExtra("user_id", bean.getUserId());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * 收藏操作
     */
    private void optCollection() {
        // A logged-out user is sent to the login screen with request code LOGIN instead of
        // toggling the favourite.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (bean != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, "" + PreferenceManager.getInstance().getGlCurrentUserId(), PreferenceManager.getInstance().getGlCurrentUserLoginkey(), bean.getDetailId(), bean.getIntyId(), bean.getTitle(), bean.getFavoriteId());
            presenter.optCollection();
        }
    }


    /**
     * Example: page 1 of 3 is loaded as ten cars plus a null footer (size 11). When row 10 shows,
     * the index becomes 2, the footer is removed and reported with notifyItemRemoved(10), and page
     * 2 is requested.
     */
    private void onLoadMore() {
        // Only when the null footer is the last row, i.e. no next-page request is in flight.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1); //刷新加载动画
            mAdpCarList.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }


    @Override
    public void onCallBack(ResultAPI resultAPI) {
        if (resultAPI.getResult() == 200) {
            //1 已收藏，0 未收藏
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                bean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                bean.setFavoriteId("" + resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        } else {
            Toast.showShort(resultAPI.getMsg());
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        mTotalPage = list.getPageCount();
        mLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mLikeList.add(null);
        }
        mAdpCarList.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {

        findViewById(R.id.loading_view).setVisibility(View.GONE);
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

        mParameterList.clear();
        mParameterList.addAll(bean.getParamList());
        mAdpParameter.notifyDataSetChanged();

        mImgs.clear();
        // With no images the pager stays empty and the counter keeps its layout text.
        if (bean.getImg() != null && bean.getImg().size() != 0) {
            for (int i = 0; i < bean.getImg().size(); i++) {
                // Each URL is kept for the full-size viewer as well as loaded into a page.
                mImgUrlList.add(bean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(bean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(imageView);
                mImgs.add(imageView);
            }
            mDetailImgNumberTv.setText("1/" + mImgs.size());

        }
        mImgAdp.notifyDataSetChanged();

        // The string "0" means not favourited, so the first tap will add the item.
        if (bean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        // Passes the phone and account to the base activity's bottom bar.
        initBottomYellowOpt(bean.getPhone(), bean.getAccount());
    }


    @Override
    public void onNoData(String msg) {
        // The presenter's message is not shown; a fixed no-data text is used instead.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        // Unlike onNoData, the failure message is shown as given.
        setNoDataMsg(msg);
    }
}
