/*
 * Shows one enterprise second-hand car listing, either fetched from the server or as a preview of
 * an unpublished listing built from intent extras. initViews binds the views, attaches adapters to
 * the shared lists and picks the mode from the "release_preview" extra. In normal mode, initData
 * sends a detail request and a paged "guess you like" request through DetailPresenter, which
 * answers through getDetailDatas, getGuessYouLikDatas, onNoData and onFailed. The loaded bean and
 * mOptCollectionUrl drive the collection toggle, and onCallBack flips both after each add or
 * delete. initClicks registers listeners only outside preview mode.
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
import com.solvalia.app.bean.release.SecondCarRelease_EnterprisePreviewBean;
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
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车详情（企业）
 */
public class Aty_Car_SecondCar_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {

    TextView mTitleTv;
    TextView mPriceTv;
    TextView mPhoneTv;
    TextView mCompanyAddressTv;
    TextView mPublishTimeTv;
    TextView mCompanyNameTv;
    TextView mDescribeTv;
    ViewPager mDetailImgVp;
    TextView mDetailImgNumberTv;
    /**
     * Rows of the two-column parameter grid; it is filled from the server bean or built by hand in
     * preview, and is always cleared before refilling.
     */
    private List<RegionBean> mParameterList;
    private RecyclerView mCarParameterRv;
    private LinearLayout mGuessYouLikeLl;
    private ImageView mToolbarCollectionTv;
    private RecyclerView mLikeCarRv;
    private IDetailPresenter mDetailPresenter;
    /**
     * Kept as fields so the presenter can resend them; mLikeRequest is reused for every page with
     * only its page number changed.
     */
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private List<CarBean> mLikeList;
    /**
     * Set only by getDetailDatas, so it stays null in preview mode and until the detail response
     * arrives; the click handlers check for that.
     */
    private CarBean bean;
    List<ImageUriBean> mImgList;
    /**
     * Either the add or the delete collection URL, matching the current collected state, so one
     * tap always sends the opposite action.
     */
    private String mOptCollectionUrl;
    /**
     * Paging state for the liked list: mTotalPage comes from each response and mCurrentIndex is
     * the last page requested, starting at 1.
     */
    private int mTotalPage;
    private int mCurrentIndex = 1;
    String mCarDetailKey = "";
    private TextView mTypeTv;
    private Adp_House_Detail_Parameter_Enterprise mAdpParameter;
    private Adp_Car_List_Enterprise mAdpCarList;
    /**
     * Separate ViewPager adapter and view list used only by preview, which swaps this adapter in
     * place of mImgAdapter.
     */
    private Adp_Img_ViewPager mImgAdp;
    private List<View> mImgs;
    /**
     * Backs mImgAdapter; getDetailDatas clears and refills it in place, so the adapter sees the
     * new pages after notifyDataSetChanged.
     */
    List<View> mImgViews;
    private Adp_Img_ViewPager mImgAdapter;
    private LinearLayout mBottomLl;
    private View mLineV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_secondcar_detail_enterprise;
    }

    /**
     * Every list is created before any adapter is built, because the adapters are handed these
     * same list instances and later notified of changes to them.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mImgList = new ArrayList<>();
        mParameterList = new ArrayList<>();
        mLikeList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        mImgViews = new ArrayList();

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

        // The pager starts empty and fills once the detail response has added image views to
        // mImgViews.
        mImgAdapter = new Adp_Img_ViewPager(mImgViews);
        mDetailImgVp.setAdapter(mImgAdapter);

        mCarParameterRv = (RecyclerView) findViewById(R.id.car_detail_parameter_rv);
        mCarParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mCarParameterRv.setAdapter(mAdpParameter);

        mLikeCarRv = (RecyclerView) findViewById(R.id.like_car_list_rv);
        mLikeCarRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdpCarList = new Adp_Car_List_Enterprise(this, mLikeList);
        // Makes the shared car-list adapter render rows in the enterprise second-hand car layout.
        mAdpCarList.selectViewType(Constants.ENTERPRISE_SECOND_CAR);
        mLikeCarRv.setAdapter(mAdpCarList);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_car_detail_guess_you_like_ll);

        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);


        // A missing extra reads as 0, so any launch without the preview code, such as a tap on a
        // liked item, loads from the server.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {//预览
            preview(intent);
        } else {
            initData();
        }
    }

    /**
     * Renders a draft listing from intent extras with no network call, hiding the loading view,
     * collection icon, liked list, bottom bar and divider because none apply to unpublished data.
     */
    private void preview(Intent intent) {
        mCompanyNameTv.setClickable(false);

        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);

        // The local bean declared below shadows the field, so the field bean stays null throughout
        // preview.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        SecondCarRelease_EnterprisePreviewBean bean = (SecondCarRelease_EnterprisePreviewBean)
                intent.getSerializableExtra(SecondCarRelease_EnterprisePreviewBean.class.getName());
        mImgs = new ArrayList<>();
        // Each picked image Uri gets its own centre-cropped ImageView loaded by Glide; the pager
        // adapter then pages through these views.
        for (int i = 0; i < uris.size(); i++) { //预览图片
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgs.add(imageView);
        }
        mImgAdp = new Adp_Img_ViewPager(mImgs);
        mDetailImgVp.setAdapter(mImgAdp);
        mDetailImgNumberTv.setText("1" + "/" + mImgs.size());

        // The nine rows are built by hand, in the same name/value form the server sends in
        // getParamList.
        mParameterList.clear();
        RegionBean bean1 = new RegionBean();
        bean1.setParasName("品牌: ");
        bean1.setParasValue(bean.getCarBrand());
        mParameterList.add(bean1);

        RegionBean bean2 = new RegionBean();
        bean2.setParasName("上牌时间: ");
        bean2.setParasValue(bean.getCarOnTime());
        mParameterList.add(bean2);

        RegionBean bean3 = new RegionBean();
        bean3.setParasName("排量: ");
        // A unit suffix is appended only when a value exists; otherwise the row keeps its label
        // with no value, for example volume "2.0" shows as "2.0L".
        if (!CommonsToolsHelper.isEmty(bean.getVolume()))
            bean3.setParasValue(bean.getVolume() + "L");
        mParameterList.add(bean3);

        RegionBean bean4 = new RegionBean();
        bean4.setParasName("强险到期: ");
        bean4.setParasValue(bean.getStrongInsurance());
        mParameterList.add(bean4);

        RegionBean bean5 = new RegionBean();
        bean5.setParasName("车辆年限: ");
        if (!CommonsToolsHelper.isEmty(bean.getCarAge()))
            bean5.setParasValue(bean.getCarAge() + "年");
        mParameterList.add(bean5);

        RegionBean bean6 = new RegionBean();
        bean6.setParasName("颜色: ");
        bean6.setParasValue(bean.getColor());
        mParameterList.add(bean6);

        RegionBean bean7 = new RegionBean();
        bean7.setParasName("车检到期: ");
        bean7.setParasValue(bean.getCommonInsurance());
        mParameterList.add(bean7);

        RegionBean bean8 = new RegionBean();
        bean8.setParasName("事故车辆: ");
        bean8.setParasValue(bean.getAccidentCar());
        mParameterList.add(bean8);

        RegionBean bean9 = new RegionBean();
        bean9.setParasName("里程: ");
        if (!CommonsToolsHelper.isEmty(bean.getKm()))
            bean9.setParasValue(bean.getKm() + "公里");
        mParameterList.add(bean9);
        mAdpParameter.notifyDataSetChanged();

        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        mPhoneTv.setText(bean.getPhone());
        // Company name and address come from the logged-in user's stored profile, since a draft
        // carries neither.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress()))
            mCompanyAddressTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
        // The publish time shown is today's date, because the draft has no post date yet.
        mPublishTimeTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName()))
            mCompanyNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        mTypeTv.setText(bean.getType());
        mDescribeTv.setText(bean.getDetailInfo());

    }

    /**
     * Listeners are skipped in preview, so images, the company name and the liked list cannot be
     * tapped there.
     */
    @Override
    protected void initClicks() {
        Intent intent = getIntent();
        if (intent.getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mImgAdapter.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // mImgUrlList is filled only by getDetailDatas, so taps before the detail
                    // loads do nothing.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(bean.getTitle(), position, mImgUrlList);
                    }
                }
            });

            mAdpCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this same screen; the liked item's bmdc id becomes
                    // the "detail_id_string" extra that initData reads.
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
                public void onClick(View v) {
                    optCollection();
                }
            });

            // Infinite scroll: reaching the last row, which is the null loading placeholder while
            // more pages remain, triggers onLoadMore.
            mLikeCarRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This fires on every scroll event while the last row is visible; onLoadMore
                    // removes the placeholder at once, so a page is not requested twice.
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps before the detail has loaded, since the target page needs the
                    // bean's user id.
                    if (bean == null) {
                        return;
                    }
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
                    // The counter is 1-based, so page 0 of 5 images reads "1/5".
                    mDetailImgNumberTv.setText(position + 1 + "/" + mImgUrlList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Sends a logged-out user to login for a result instead of toggling; otherwise builds a
     * presenter from the current bean and mOptCollectionUrl, whose answer arrives in onCallBack.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (bean != null) {
            // The favorite id matters for deletion: onCallBack stores it after an add and clears
            // it after a removal.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl,
                    "" + PreferenceManager.getInstance().getGlCurrentUserId(), PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    bean.getDetailId(), bean.getIntyId(), bean.getTitle(), bean.getFavoriteId());
            presenter.optCollection();
        }


    }

    /**
     * Loads the next page only when more pages remain and the list ends in the null placeholder.
     */
    private void onLoadMore() {
        // Example: with mTotalPage 3 after page 1, the list ends in null, so the index moves to 2;
        // once page 3 arrives no placeholder is added and this check fails from then on.
        if (mCurrentIndex < mTotalPage && mLikeList.size() > 0 && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex = mCurrentIndex + 1;
            // drop the trailing loading placeholder before fetching the next page
            mLikeList.remove(mLikeList.size() - 1);
            // After the removal, size() equals the old index of the placeholder, which is the
            // position to report as removed.
            mAdpCarList.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * Sends the detail request (listing id plus current user id) and the first liked-list page in
     * one presenter call; later pages reuse mLikeRequest through initLikeDatas.
     */
    private void initData() {
        Intent intent = getIntent();
        mCarDetailKey = intent.getStringExtra("detail_id_string");

        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdc_id", mCarDetailKey);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_SECOND_CAR_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);

        // CarBean.class tells the presenter which type to parse the list items of both responses
        // into.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();
    }

    private void initLikeDatas() {
        // Overwrites the page number set in initData so the reused request asks for the new page.
        mLikeRequest.set("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    /**
     * Answer to a collection add or delete: on success getIsCollected reports the new state, and
     * the icon, URL and favorite id are switched to match so the next tap reverses it.
     */
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        if (resultAPI.getResult() == 200) {
            // 0 means the listing is now uncollected, so the next tap must add it again and the
            // old favorite id no longer applies.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                bean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                bean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        } else {
            Toast.showShort(resultAPI.getMsg());
        }
    }

    /**
     * Appends each page instead of replacing, then adds the null placeholder when more pages
     * remain so the adapter shows a loading row and the scroll listener has a trigger.
     */
    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        mTotalPage = list.getPageCount();
        mLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            // placeholder item shown as "loading more"
            mLikeList.add(null);
        }
        mAdpCarList.notifyDataSetChanged();
    }

    /**
     * Fills the screen from the first item of the detail response and keeps it as bean for clicks
     * and collection.
     */
    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        bean = new CarBean();
        // Only element 0 is used; the CarBean created on the line above is discarded.
        bean = list.getList().get(0);
        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getPrice());
        mPhoneTv.setText(bean.getPhone());
        mCompanyAddressTv.setText(bean.getAddress());
        mPublishTimeTv.setText(bean.getPostDate());
        mCompanyNameTv.setText(bean.getUname());
        mDescribeTv.setText(bean.getDescribe());

        // Parameter rows come ready-made from the server, unlike preview, which builds them by
        // hand.
        mParameterList.clear();
        mParameterList.addAll(bean.getParamList());
        mAdpParameter.notifyDataSetChanged();

        // Image URLs go to mImgUrlList for the full-size viewer, and one placeholder-backed
        // ImageView per URL goes to the pager.
        mImgViews.clear();
        if (bean.getImg() != null && bean.getImg().size() > 0) {
            for (int i = 0; i < bean.getImg().size(); i++) {
                mImgUrlList.add(bean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mImgUrlList.get(i)).placeholder(R.mipmap.img_default).into(imageView);
                mImgViews.add(imageView);
            }
            // With no images the counter text is left as it was in the layout.
            mDetailImgNumberTv.setText("1" + "/" + mImgViews.size());
        }
        mImgAdapter.notifyDataSetChanged();

        // Here the collected flag is a string compared with "0", while onCallBack reads a number
        // from ResultAPI.
        if (bean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        // Sets up the bottom bar from the listing's phone and account.
        initBottomYellowOpt(bean.getPhone(), bean.getAccount());
    }

    /**
     * No data and failure are handled alike by the base class's no-data message.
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
