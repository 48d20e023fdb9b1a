/*
 * Shows one second-hand car listing from an enterprise seller in one of two modes, chosen in
 * initViews from the "release_preview" extra. In preview mode, preview fills the screen from local
 * image Uris and a serializable release bean, and hides the favourite, recommendation and bottom
 * areas. Otherwise initData builds a detail request and a "guess you like" request and hands both
 * to DetailPresenter, which answers through getDetailDatas, getGuessYouLikDatas, onNoData or
 * onFailed. The favourite icon goes through AddCollectionPresenter, and onCallBack switches
 * mOptCollectionUrl between the add and delete URLs. The recommendation list pages by appending
 * results, and it keeps a null footer item while more pages remain.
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
import com.tordaVia.app.adapter.Adp_Car_List_Enterprise;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.tordaVia.app.adapter.Adp_Img_ViewPager;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.SecondCarRelease_EnterprisePreviewBean;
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
 * 二手车企业详情页（显示页面顶部图片、车辆基本信息以及所属商户或企业的信息）
 */
public class Aty_Car_SecondCar_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>,
        IAddCollectionView {

    /**
     * View fields stay null until initViews binds them, so no listener or callback may run before
     * initViews.
     */
    ViewPager mDetailImgVp;
    TextView mTitleTv;
    TextView mPriceTv;
    TextView mPhoneTv;
    TextView mCompanyAddressTv;
    TextView mPublishTimeTv;
    TextView mCompanyNameTv;
    TextView mDescribeTv;
    TextView mDetailImgNumberTv;
    private TextView mTypeTv;
    // 参数列表
    private List<RegionBean> mParameterList;
    private RecyclerView mCarParameterRv;
    private Adp_House_Detail_Parameter_Enterprise mAdpParameter;

    // 猜你喜欢列表
    private List<CarBean> mLikeList;
    private RecyclerView mLikeCarRv;
    private Adp_Car_List_Enterprise mAdpCarList;
    private LinearLayout mGuessYouLikeLl;
    private LinearLayout mBottomLl;
    private View mLineV;

    private ImageView mToolbarCollectionTv;
    /**
     * Image pages for the remote detail; mImgAdapter holds this same list, so getDetailDatas
     * refills it and then notifies the adapter.
     */
    List<View> mImgViews;

    // 请求数据的Request头
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;

    //大图
    private Adp_Img_ViewPager mImgAdapter;
    /**
     * Adapter used only in preview mode; it replaces mImgAdapter on the ViewPager.
     */
    private Adp_Img_ViewPager mImgAdp;

    private IDetailPresenter mDetailPresenter;

    /**
     * One-based page number sent as "currentIndex" with the recommendation request.
     */
    private int mCurrentIndex = 1;
    /**
     * Stays 0 until the first recommendation response arrives, so onLoadMore does nothing before
     * then.
     */
    private int mTotalPage;
    // 是否正在加载下一页
    private boolean mIsLoadingMore;

    /**
     * Assigned only in getDetailDatas; the favourite, company-name and big-image handlers read it.
     */
    private CarBean bean;

    // 收藏地址，取消或添加收藏接口地址
    private String mOptCollectionUrl;
    // 传递的详情主键
    String mCarDetailKey = "";

    //大图
    List<ImageUriBean> mImgList;
    /**
     * Image pages built from the preview Uris.
     */
    private List<View> mImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the inherited base calls getContentViewLayoutId, initViews and
        // initClicks.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_secondcar_detail_enterprise;
    }

    /**
     * The lists are created before the adapters that wrap them, because each adapter keeps the
     * list reference and later changes are only announced with notify calls.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mImgList=new ArrayList<>();
        mParameterList = new ArrayList<>();
        mLikeList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        mImgViews = new ArrayList<>();
        setTopTitleBar("二手车详情页");
        showBack();
        setToolbarYellowBackground();
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTitleTv = (TextView) findViewById(R.id.second_car_detail_title_tv);
        mPriceTv = (TextView) findViewById(R.id.second_car_detail_price_tv);
        mPhoneTv = (TextView) findViewById(R.id.second_car_detail_phone_tv);
        mCompanyAddressTv = (TextView) findViewById(R.id.second_car_detail_company_address_tv);
        mPublishTimeTv = (TextView) findViewById(R.id.second_car_detail_publish_time_tv);
        mCompanyNameTv = (TextView) findViewById(R.id.second_car_detail_company_name_tv);
        mTypeTv = (TextView) findViewById(R.id.second_car_detail_type_tv);
        mDescribeTv = (TextView) findViewById(R.id.second_car_detail_describe_tv);
        mDetailImgVp = (ViewPager) findViewById(R.id.second_car_detail_img_vp);
        mDetailImgNumberTv = (TextView) findViewById(R.id.second_car_detail_img_number_tv);
        mImgAdapter = new Adp_Img_ViewPager(mImgViews);
        mDetailImgVp.setAdapter(mImgAdapter);
        mCarParameterRv = (RecyclerView) findViewById(R.id.car_detail_parameter_rv);
        // Parameters appear as a two-column grid.
        mCarParameterRv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdpParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mCarParameterRv.setAdapter(mAdpParameter);
        mLikeCarRv = (RecyclerView) findViewById(R.id.like_car_list_rv);
        mLikeCarRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdpCarList = new Adp_Car_List_Enterprise(this, mLikeList);
        mLikeCarRv.setAdapter(mAdpCarList);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_car_detail_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);
        // The extra defaults to 0, so a missing extra means remote mode unless
        // RELEASE_PREVIEW_CODE is itself 0.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            //代表本地预览、进行文件的预览
            preview(intent);
        } else {
            initData();
        }
    }

    /**
     * Builds the page from the publish form without any network call: it hides the loading view,
     * the favourite icon, the recommendation section, the bottom bar and the divider, and it makes
     * the company name non-clickable.
     */
    private void preview(Intent intent) {
        //代表本地预览、进行文件的预览
        mCompanyNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);

        // The loop below requires this extra to be present; a missing list would be null.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        SecondCarRelease_EnterprisePreviewBean bean = (SecondCarRelease_EnterprisePreviewBean) intent.getSerializableExtra(SecondCarRelease_EnterprisePreviewBean.class.getName());
        mImgs = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgs.add(imageView);
        }
        // A fresh adapter over mImgs is installed, so mImgAdapter stays empty in this mode.
        mImgAdp = new Adp_Img_ViewPager(mImgs);
        mDetailImgVp.setAdapter(mImgAdp);
        mDetailImgNumberTv.setText("1/" + mImgs.size());
        mParameterList.clear();

        // Nine parameter rows are added in a fixed order, which sets the grid layout. A row is
        // added even when its value is empty.
        RegionBean carBandPara = new RegionBean();
        carBandPara.setParasName("品牌: ");
        carBandPara.setParasValue(bean.getCarBrand());
        mParameterList.add(carBandPara);

        RegionBean onLinePara = new RegionBean();
        onLinePara.setParasName("上牌时间: ");
        onLinePara.setParasValue(bean.getCarOnTime());
        mParameterList.add(onLinePara);

        RegionBean volumePara = new RegionBean();
        volumePara.setParasName("排量: ");
        // A unit suffix is added only to a non-empty value, for example volume "1.6" becomes
        // "1.6L"; an empty value leaves the row without a value.
        if (!CommonsToolsHelper.isEmty(bean.getVolume())) {
            volumePara.setParasValue(bean.getVolume() + "L");
        }
        mParameterList.add(volumePara);

        RegionBean insurerPara = new RegionBean();
        insurerPara.setParasName("强险到期: ");
        insurerPara.setParasValue(bean.getStrongInsurance());
        mParameterList.add(insurerPara);

        RegionBean agePara = new RegionBean();
        agePara.setParasName("车辆年限: ");
        if (!CommonsToolsHelper.isEmty(bean.getCarAge())) {
            agePara.setParasValue(bean.getCarAge() + "年");
        }
        mParameterList.add(agePara);

        RegionBean colorPara = new RegionBean();
        colorPara.setParasName("颜色: ");
        colorPara.setParasValue(bean.getColor());
        mParameterList.add(colorPara);

        RegionBean retractPara = new RegionBean();
        retractPara.setParasName("车检到期: ");
        retractPara.setParasValue(bean.getCommonInsurance());
        mParameterList.add(retractPara);

        RegionBean accidentPara = new RegionBean();
        accidentPara.setParasName("事故车辆: ");
        accidentPara.setParasValue(bean.getAccidentCar());
        mParameterList.add(accidentPara);

        RegionBean kmPara = new RegionBean();
        kmPara.setParasName("里程: ");
        if (!CommonsToolsHelper.isEmty(bean.getKm())) {
            kmPara.setParasValue(bean.getKm() + "公里");
        }
        mParameterList.add(kmPara);

        mAdpParameter.notifyDataSetChanged();

        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        mPhoneTv.setText(bean.getPhone());
        // Address and name come from the logged-in user's stored company data, because the preview
        // bean does not carry them.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress())) {
            mCompanyAddressTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
        }
        // The publish time is built from the current year and day helpers, joined by "-".
        mPublishTimeTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())) {
            mCompanyNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
        mTypeTv.setText(bean.getType());
        mDescribeTv.setText(bean.getDetailInfo());
    }

    /**
     * Sends a user who is not logged in to the login screen, with Constants.LOGIN as the request
     * code. Otherwise it toggles the favourite on whichever URL mOptCollectionUrl holds at that
     * moment, so bean must already be loaded.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    bean.getDetailId(),
                    bean.getIntyId(),
                    bean.getTitle(),
                    bean.getFavoriteId());
            // The result arrives in onCallBack.
            presenter.optCollection();
        }
    }

    /**
     * Reads the listing key from "detail_id_string" and POSTs it as bmdc_id together with the user
     * id. The recommendation request carries the user's city and page number. Both requests go to
     * the presenter, and getDatas starts loading.
     */
    private void initData() {
        mCarDetailKey = getIntent().getStringExtra("detail_id_string");
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.setTag("mDetailRequest");
        mDetailRequest.add("bmdc_id", mCarDetailKey);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_SECOND_CAR_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);

        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();
    }

    /**
     * Puts the already-incremented page number onto the same mLikeRequest object, then asks the
     * presenter for the recommendation list again.
     */
    private void initLikeDatas() {
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    protected void initClicks() {
        // Listeners are attached only in remote mode; in preview mode none of the views react to
        // taps or page swipes.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mImgAdapter.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> mImgViews) {
                    // Guards against tapping before any image URLs have loaded.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(bean.getTitle(), position, mImgUrlList);
                    }
                }
            });

            mAdpCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens a new instance of this same activity for the tapped recommended car,
                    // keyed by its bmdcId.
                    Intent intent = new Intent(Aty_Car_SecondCar_Detail_Enterprise.this, Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", mLikeList.get(position).getBmdcId());
                    startActivity(intent);
                }
            });

            mAdpParameter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {

                }
            });

            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    optCollection();
                }
            });

            mLikeCarRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When more pages remain, the last index is the null footer, so reaching it
                    // means the user has scrolled to the end of the loaded items.
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Aty_Car_SecondCar_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    intent.putExtra("user_id", bean.getUserId());
                    startActivity(intent);
                }
            });
            mDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so selecting the third of five images shows "3/5".
                    mDetailImgNumberTv.setText(position + 1 + "/" + mImgUrlList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Runs only when no load is in flight and pages remain. The null footer is removed before the
     * request, so new results append directly after the real items.
     */
    private void onLoadMore() {
        if (!mIsLoadingMore && mCurrentIndex < mTotalPage) {
            mIsLoadingMore = true;
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            // After the removal, size equals the removed index. For example, 10 items plus the
            // footer give size 11; removing index 10 leaves size 10, and item 10 is reported as
            // removed.
            mAdpCarList.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * Only result 200 changes state; other results leave the icon and URL as they were.
     */
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        //code 200代表操作成功
        if (resultAPI.getResult() == 200) {
            // isCollected 0 means the item is now not a favourite, so the next tap must add it and
            // the stored favoriteId is cleared.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                bean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // The returned favoriteId is kept, because optCollection passes it when the delete
                // URL is used.
                bean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

    /**
     * Stores the page count, appends the page, and adds a null footer only when more pages exist.
     * With page 1 of 3 the footer is added; on page 3 it is not.
     */
    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        mIsLoadingMore = false;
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
        // Only the first element of the result list is used, so the list must contain at least one
        // car.
        bean = new CarBean();
        bean = list.getList().get(0);

        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        mPhoneTv.setText(bean.getPhone());
        mCompanyAddressTv.setText(bean.getAddress());
        mPublishTimeTv.setText(bean.getPostDate());
        mCompanyNameTv.setText(bean.getUname());
        mDescribeTv.setText(bean.getDescribe());
        // An empty favoriteId means the car is not a favourite yet: the add URL and the unselected
        // icon are used; otherwise the delete URL and the selected icon.
        if (CommonsToolsHelper.isEmty(bean.getFavoriteId())) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // The parameter rows come straight from the server bean, unlike preview, which builds them
        // by hand.
        mParameterList.clear();
        mParameterList.addAll(bean.getParamList());
        mAdpParameter.notifyDataSetChanged();

        // Each image URL is kept in mImgUrlList for the big-image viewer and the page counter. A
        // matching ImageView is loaded with a placeholder while the image downloads.
        mImgViews.clear();
        if (bean.getImg() != null && bean.getImg().size() > 0) {
            for (int i = 0; i < bean.getImg().size(); i++) {
                mImgUrlList.add(bean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mImgUrlList.get(i)).placeholder(R.mipmap.img_default).into(imageView);
                mImgViews.add(imageView);
            }
            // The counter is set only when there are images; with none, the text keeps its layout
            // value.
            mDetailImgNumberTv.setText("1/" + mImgViews.size());
        }

        mImgAdapter.notifyDataSetChanged();
        // Passes the car's phone and account to the inherited initBottomYellowOpt.
        initBottomYellowOpt(bean.getPhone(), bean.getAccount());
    }

    /**
     * Both the empty-result and the failure callbacks show the presenter's message through the
     * same setNoDataMsg.
     */
    @Override
    public void onNoData(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }
}
