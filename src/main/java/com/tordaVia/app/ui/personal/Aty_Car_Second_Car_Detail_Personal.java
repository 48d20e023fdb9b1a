/*
 * Shows the details of a used car offered for sale, in one of two modes chosen by the
 * "release_preview" intent extra. Preview mode fills every view from the intent (image Uris plus a
 * SecondCar_Sell_PersonalPreviewBean) and hides the network-driven parts. Live mode posts a detail
 * request and a "guess you like" request through DetailPresenter, which calls back getDetailDatas
 * and getGuessYouLikDatas. Scrolling to the last recommendation pages further through the same
 * request object. The toolbar star adds or removes a favorite through AddCollectionPresenter, and
 * onCallBack flips mOptCollectionUrl so the next tap does the opposite.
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
import com.tordaVia.app.adapter.Adp_Car_Detail_Parameter_Personal;
import com.tordaVia.app.adapter.Adp_Car_Second_List_Personal;
import com.tordaVia.app.adapter.Adp_Img_ViewPager;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.SecondCar_Sell_PersonalPreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.presenter.personal.CarPresenterProtocol;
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
 * 二手车详情
 */
public class Aty_Car_Second_Car_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {

    /**
     * Read from the "detail_id_ints" extra and defaults to 0 when the extra is absent; sent as
     * "id" in the detail request.
     */
    private int mId;//二手车或汽车对象的id

    private ViewPager mImgVp;

    private TextView mCarTitleTv;//汽车详情标题
    private TextView mCarNameTv;//汽车名称
    private TextView mCarPriceTv;//汽车价格
    private TextView mCarPostDateTv;//汽车发布日期
    private TextView mCarTypeTv;//汽车的类型
    private TextView mCarDescribeTv;//汽车描述信息
    private TextView mImgNum;
    /**
     * The same list instance is handed to mAdpImgVp, so clearing or adding here and then calling
     * notifyDataSetChanged updates the pager.
     */
    private ArrayList<View> mIV_datas;
    private Adp_Img_ViewPager mAdpImgVp;
    private Adp_Car_Detail_Parameter_Personal mAdpParams;
    /**
     * Shared with mAdpParams; filled either by preview() with eight fixed rows or from the
     * server's table in getDetailDatas.
     */
    private List<RegionBean> mParameterList;
    private TextView mConnectTv;
    private View mLineV;
    private RecyclerView mGuessYouLikeRv;
    private Adp_Car_Second_List_Personal mGuessYouLikeAdp;
    /**
     * When more pages remain, the last element is a null placeholder that onLoadMore removes
     * before fetching the next page.
     */
    private List<CarBean> mGuessYouLikeList;
    private ImageView mToolbarCollectionTv;//toolbar的收藏
    private RecyclerView mCarParamsRv;

    private CarPresenterProtocol.ISecondCarListPresenter mPresenter;
    /**
     * 1-based page number sent as "currentIndex"; it only ever increases.
     */
    private int mCurrentIndex = 1;
    private LinearLayout mGuessYouLikeLl;
    private LinearLayout mBottomLl;

    private CarBean mCarBean;
    /**
     * Taken from the pageCount of the latest recommendation response; it stays 0 until the first
     * response, so onLoadMore does nothing before then.
     */
    private int mTotalPage;//总页数
    /**
     * Null until bindViews or onCallBack sets it, and optCollection sends no request while it is
     * null.
     */
    private String mOptCollectionUrl;//收藏或取消地址

    /**
     * Both requests are kept so initLikeDatas can change "currentIndex" on the same object the
     * presenter already holds.
     */
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private DetailPresenter mDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_second_car_detail_personal;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);

        // An empty bean stands in until the detail arrives, so click handlers that read mCarBean
        // early get null fields rather than a null bean.
        mCarBean = new CarBean();
        mParameterList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();

        mIV_datas = new ArrayList<>();
        mGuessYouLikeList = new ArrayList<>();

        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("二手车详情页");
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        mCarTitleTv = (TextView) findViewById(R.id.car_detail_title_tv);
        mCarNameTv = (TextView) findViewById(R.id.car_detail_car_name_tv);
        mCarPriceTv = (TextView) findViewById(R.id.car_detail_price_tv);
        mCarPostDateTv = (TextView) findViewById(R.id.car_detail_post_date_tv);
        mCarTypeTv = (TextView) findViewById(R.id.car_detail_car_type_tv);
        mCarDescribeTv = (TextView) findViewById(R.id.car_detail_describe_tv);
        mCarParamsRv = (RecyclerView) findViewById(R.id.car_detail_params_rv);
        mConnectTv = (TextView) findViewById(R.id.second_car_detail_connect_tv);

        mImgVp = (ViewPager) findViewById(R.id.enstate_details_img_viewpager);
        // The pager adapter wraps mIV_datas directly, so later image loads need only a notify
        // call.
        mAdpImgVp = new Adp_Img_ViewPager(mIV_datas);
        mImgVp.setAdapter(mAdpImgVp);
        mImgNum = (TextView) findViewById(R.id.car_detail_img_number_tv);

        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_sell_guess_you_like_rv);//猜你喜欢
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Car_Second_List_Personal(context, mGuessYouLikeList);
        mGuessYouLikeAdp.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_car_personal_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        // Parameters are laid out two per row.
        mCarParamsRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpParams = new Adp_Car_Detail_Parameter_Personal(this, mParameterList);
        mCarParamsRv.setAdapter(mAdpParams);

        // A missing extra reads as 0, so live mode is used unless the extra equals
        // Constants.RELEASE_PREVIEW_CODE.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initDatas();
        }
    }

    private void preview(Intent intent) {
        // Preview makes no network call, so the loading view is hidden at once.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);

        // The Uri list is used without a null check; an intent without "release_preview_uri" would
        // fail at uris.size().
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        SecondCar_Sell_PersonalPreviewBean bean = (SecondCar_Sell_PersonalPreviewBean) intent.getSerializableExtra(SecondCar_Sell_PersonalPreviewBean.class.getName());

        mIV_datas.clear();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(uris.get(i))
                    .into(imageView);
            mIV_datas.add(imageView);
        }
        mAdpImgVp.notifyDataSetChanged();
        // The counter starts on page 1 of N; with no images it reads "1/0".
        mImgNum.setText("1/" + mIV_datas.size());

        // Builds eight label-plus-value rows, setting only the key of each RegionBean, in the
        // order the grid shows them.
        mParameterList.clear();
        RegionBean volumeBean = new RegionBean();
        volumeBean.setKey("排量: " + bean.getVolume());
        mParameterList.add(volumeBean);
        RegionBean carOnTimeBean = new RegionBean();
        carOnTimeBean.setKey("上牌时间: " + bean.getCarOnTime());
        mParameterList.add(carOnTimeBean);
        RegionBean carAgeBean = new RegionBean();
        carAgeBean.setKey("车辆年限: " + bean.getCarAge());
        mParameterList.add(carAgeBean);
        RegionBean strongInsuranceBean = new RegionBean();
        strongInsuranceBean.setKey("强险到期: " + bean.getStrongInsuranceTime());
        mParameterList.add(strongInsuranceBean);
        RegionBean inspectionBean = new RegionBean();
        inspectionBean.setKey("车检到期: " + bean.getInsuranceTime());
        mParameterList.add(inspectionBean);
        RegionBean colorBean = new RegionBean();
        colorBean.setKey("颜色: " + bean.getColor());
        mParameterList.add(colorBean);
        RegionBean kmBean = new RegionBean();
        kmBean.setKey("里程: " + bean.getKm());
        mParameterList.add(kmBean);
        RegionBean accidentBean = new RegionBean();
        accidentBean.setKey("事故车辆: " + bean.getAccident());
        mParameterList.add(accidentBean);
        mAdpParams.notifyDataSetChanged();

        mCarTitleTv.setText(bean.getTitle());
        mCarNameTv.setText(bean.getCarBrand());
        mCarPriceTv.setText(bean.getPrice());
        // The listing has not been published yet, so the post date shown is today's date.
        mCarPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear()
                + "-" + CommonsToolsHelper.getCurrentDay());
        mCarTypeTv.setText(bean.getType());
        mCarDescribeTv.setText(bean.getDetailInfo());
        mConnectTv.setText(bean.getConnect());
    }

    /**
     * 获取数据
     */
    private void initDatas() {
        // The detail request sends the car id, the fixed supply/demand value "出售" and the current
        // user id.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplydemand", "出售");
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_CAR_SELL_DETAIL_LIKE, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);

        // The presenter receives both requests; getDatas starts loading, and results come back
        // through getDetailDatas and getGuessYouLikDatas.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();
    }

    private void initLikeDatas() {
        // Removed before adding so the request carries one currentIndex value instead of an
        // appended second one.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Example: with mTotalPage 3, successive calls move mCurrentIndex from 1 to 2 and then to
        // 3, after which further calls do nothing.
        if (mCurrentIndex < mTotalPage) {
            mCurrentIndex++;
            // Drops the trailing null placeholder. With 11 items and the placeholder at index 10,
            // the list shrinks to 10 and position 10 is reported removed.
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * Copies the freshly loaded mCarBean into the text views and refreshes the parameter grid that
     * getDetailDatas has just filled.
     */
    private void bindViews() {
        mCarTitleTv.setText(mCarBean.getTitle());
        mCarNameTv.setText(mCarBean.getCarName());
        mCarPriceTv.setText(mCarBean.getPrice());
        mCarPostDateTv.setText(mCarBean.getPostDate());
        mCarDescribeTv.setText(mCarBean.getDescribe());
        mCarTypeTv.setText("类型:" + mCarBean.getType());
        mConnectTv.setText(mCarBean.getConnect());
        mAdpParams.notifyDataSetChanged();

        // "0" means not yet a favorite, so the next tap adds it; any other value means the next
        // tap deletes it. A null value would throw here.
        if (mCarBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // Passes the seller's phone and account to the base class's bottom action setup.
        initBottomYellowOpt(mCarBean.getPhone(), mCarBean.getAccount());
    }

    @Override
    protected void initClicks() {
        // In preview mode no listeners are attached, so the star, images, recommendations and
        // contact view stay inert.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            mAdpImgVp.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int clickPosition, List<View> imgViews) {
                    // Opens the large-image view only after getDetailDatas has filled the URL list
                    // and a title is known.
                    if (mImgUrlList.size() > 0 && mCarBean.getTitle() != null) {
                        mActivityJumpUtil.jumpShowBigImg(mCarBean.getTitle(), clickPosition, mImgUrlList);
                    }
                }
            });

            mImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages are 0-based, so the counter adds 1, e.g. the third page of five reads
                    // "3/5".
                    mImgNum.setText((position + 1) + "/" + mIV_datas.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires on each scroll callback in which the last list position is visible;
                    // the page check in onLoadMore limits how far paging goes.
                    if (layoutManager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            // A view holds a single click listener, so this one replaces the empty listener set
            // above.
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role 0 opens nothing; personal users and personal shops open
                    // Aty_My_Home_Page, enterprise shops open Aty_Enterprise_Home_Page, and any
                    // other role does nothing.
                    if (mCarBean.getRoleId() != 0 && (mCarBean.getRoleId() == Constants.USER_PERSONAL || mCarBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        Intent intent = new Intent(Aty_Car_Second_Car_Detail_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id", mCarBean.getUserId());
                        startActivity(intent);
                    } else if (mCarBean.getRoleId() != 0 && mCarBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        Intent intent = new Intent(Aty_Car_Second_Car_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id", mCarBean.getUserId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 收藏和取消收藏
     */
    private void optCollection() {

        // A logged-out user is sent to the login screen with request code Constants.LOGIN, and the
        // favorite state is left unchanged.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // The user id is turned into a string; the favorite id passed here is the one
            // onCallBack sets after an add and clears after a removal.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mCarBean.getDetailId(), mCarBean.getIntyId(), mCarBean.getTitle(),
                    mCarBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // Example: pageCount 3 while on page 1 appends the page plus a null placeholder; on page 3
        // no placeholder is added.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);

        // Only the first element is used; an empty list would throw here.
        mCarBean = list.getList().get(0);
        List<CarBean> imgUrls = mCarBean.getImgUrl();
        // Rows are appended without clearing; bindViews notifies the grid adapter afterwards.
        mParameterList.addAll(mCarBean.getTable());

        mImgNum.setText("1/" + imgUrls.size());
        //初始化viewpager
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each URL is kept in a list parallel to mIV_datas, so a tapped pager position maps to
            // the same index in the large-image view.
            mImgUrlList.add(imgUrls.get(i).getPhoto());
            Glide.with(context)
                    .load(imgUrls.get(i).getPhoto())
                    .placeholder(R.mipmap.img_default)
                    .into(imageView);
            mIV_datas.add(imageView);
        }

        mAdpImgVp.notifyDataSetChanged();

        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // No data and failure both hand the message to setNoDataMsg.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result code of 200 changes state; any other response is ignored without a
        // message.
        if (resultAPI.getResult() == 200) {
            // An isCollected of 0 in the reply means the favorite was removed, so the URL reverts
            // to adding and the stored favorite id is cleared.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mCarBean.setFavoriteId("");
                Toast.showShort("取消成功");

            } else {
                //收藏成功
                mCarBean.setFavoriteId(resultAPI.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
