/*
 * Shows an enterprise rental listing in one of two modes chosen by the launching intent. In
 * preview mode it fills the views from a serialized draft bean and local image URIs and sends no
 * requests. In normal mode a DetailPresenter is given a detail request and a paged "guess you
 * like" request, and it reports back through getDetailDatas, getGuessYouLikDatas, onNoData and
 * onFailed. The collection toggle goes through AddCollectionPresenter, whose result arrives in
 * onCallBack; mHouseBean and mOptCollectionUrl carry the state between these callbacks. initClicks
 * relies on the views and adapters that initViews creates.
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
import com.solvalia.app.adapter.Adp_Estate_list_Enterprise;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.HouseRent_EnterprisePreviewBean;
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
 * <p>文件描述：出租详情页面（企业）<p>
 */
public class Aty_Lease_House_Detail_Enterprise extends SimpleBaseAcitivity
        implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {

    /**
     * Pager with one ImageView per listing image; mDetailImgNumberTv shows "current/total" for it.
     */
    ViewPager mDetailImgVp;
    TextView mDetailImgNumberTv;

    private TextView mTitleTv,mPriceTv,mPaywayTv,mTimeTv;

    private TextView mHouseNameTv, mConnectPersonTv,mConnectPhoneTv,mAddressTv,mCompanyTv;
    private TextView mDetailTv;
    private RecyclerView mParamsRv;
    private TextView mBottomBarConnectPhoneTv;

    private LinearLayout mGuessYouLikeLl;
    private RecyclerView mLikeRv;
    /**
     * Rows of the like list; while more pages remain it ends with a null element that marks "load
     * more".
     */
    private List<NewHouseBean> mLikeList;

    private Adp_Estate_list_Enterprise mAdpLike;

    /**
     * Same list instance held by mImgAdapter, so it is cleared and refilled rather than replaced,
     * followed by notifyDataSetChanged.
     */
    List<View> mImgDataList;


        private Adp_Img_ViewPager mImgAdapter;
        private Adp_House_Detail_Parameter_Enterprise mAdpHouseParameter;

    /**
     * Null until getDetailDatas runs, and never set in preview mode; the click handlers check for
     * null before using it.
     */
    private NewHouseBean mHouseBean;


    /**
     * Label/value rows shared with mAdpHouseParameter; filled by hand in preview, from the
     * server's param list otherwise.
     */
    private List<RegionBean> mParameterList;

    /**
     * Stays -1 until the user selects a pager page; it is only written here.
     */
    int mCurSelectedPosition = -1;
    /**
     * 1-based page of the like list; onLoadMore raises it and initLikeDatas sends it.
     */
    private int mCurrentIndex = 1;  //当前页码

    private IDetailPresenter mDetailPresenter;

    /**
     * Both requests are handed to the presenter; mLikeRequest is reused for every page, with only
     * currentIndex changed.
     */
    private Request<String> mDetailRequest, mLikeRequest;
    /**
     * Page count from the last like response; it is 0 before the first one, so onLoadMore does
     * nothing until then.
     */
    private int mTotalPage;

    private View mLine;
    private LinearLayout mBottomLl;
    List<ImageUriBean> mImgList;
    private ImageView mToolbarCollectionTv;  //顶部收藏图片
    /**
     * Null until the detail loads, then either the add or the delete collection URL, depending on
     * the current state.
     */
    private String mOptCollectionUrl;

    /**
     * Listing id from the "detail_id_string" extra, sent as bmdrId.
     */
    String mHouseDetailKey = "";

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

        Intent intent = getIntent();

        // The lists are created before the adapters below, which keep references to them.
        mLikeList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mParameterList = new ArrayList<>();
        mImgDataList = new ArrayList<>();
        // Collects image addresses for the big-image viewer opened from the pager.
        mImgUrlList = new ArrayList<>();

        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("房屋租赁详情页");

        mToolbarCollectionTv = findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);


        // 图片
        mDetailImgVp = findViewById(R.id.lease_house_details_img_vp);
        mDetailImgNumberTv = findViewById(R.id.lease_house_details_img_number_tv);
        // 房屋基本信息
        mTitleTv = findViewById(R.id.lease_house_details_title_tv);
        mPriceTv = findViewById(R.id.lease_house_details_price_tv);
        mPaywayTv = findViewById(R.id.lease_house_details_payway_tv);
        mTimeTv = findViewById(R.id.lease_house_details_time_tv);
        // 联系人信息
        mHouseNameTv = findViewById(R.id.lease_house_details_house_name_tv);


        mConnectPersonTv = findViewById(R.id.lease_house_details_connect_person_tv);
        mConnectPhoneTv = findViewById(R.id.lease_house_details_connect_phone_tv);
        mAddressTv = findViewById(R.id.lease_house_details_address_tv);
        mCompanyTv = findViewById(R.id.lease_house_details_company_tv);
        // 房屋详情
        mDetailTv = findViewById(R.id.lease_house_details_detail_tv);
        mParamsRv = findViewById(R.id.lease_house_details_paremeter_rv);
        mBottomBarConnectPhoneTv = findViewById(R.id.detail_bottom_connect_phone);
        mBottomLl = findViewById(R.id.bottom_llt);
        // 猜你喜欢
        mGuessYouLikeLl = findViewById(R.id.lease_house_guess_you_like_ll);
        mLine = findViewById(R.id.line);

        mImgAdapter = new Adp_Img_ViewPager(mImgDataList);
        mDetailImgVp.setAdapter(mImgAdapter);
        // Parameter rows are laid out two per row.
        mParamsRv.setLayoutManager(new FullyGridLayoutManager(this,2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Enterprise(this,mParameterList);
        mParamsRv.setAdapter(mAdpHouseParameter);

        // The "release_preview" extra defaults to 0 when absent and is compared with
        // RELEASE_PREVIEW_CODE to choose preview or network loading.
        if(intent.getIntExtra("release_preview",0) == Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else{
            initData();
        }

        mLikeRv = findViewById(R.id.you_like_list_rv);
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);

        mLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        // Tells the shared estate-list adapter which kind of listing its rows represent.
        mAdpLike.selectViewType(Constants.ENTERPRISE_LEASE_HOUSE);
        mLikeRv.setAdapter(mAdpLike);

    }

    /**
     * <p>描述：进入预览<p>
     * <p>方法名：preview<p>
     */
    private void preview(Intent intent) {
        // Preview has no server data, so the company link, collection icon, loading view, bottom
        // bar, divider and like section are disabled or hidden.
        mCompanyTv.setClickable(false);
        mToolbarCollectionTv.setVisibility(View.GONE);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        // Draft images arrive as URIs under "release_preview_uri", and the draft itself under the
        // bean's class name.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        HouseRent_EnterprisePreviewBean bean = (HouseRent_EnterprisePreviewBean) intent.getSerializableExtra(HouseRent_EnterprisePreviewBean.class.getName());

        // One centre-cropped ImageView per URI, loaded by Glide; with 3 URIs the counter reads
        // "1/3".
        mImgDataList.clear();
        for(int i=0;i<uris.size();i++){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgDataList.add(imageView);
        }
        mDetailImgNumberTv.setText("1/"+ mImgDataList.size());
        mImgAdapter.notifyDataSetChanged();


        // Builds the nine parameter rows in a fixed order from the draft fields; normal mode takes
        // the rows from the server instead.
        mParameterList.clear();
        RegionBean regionBean = new RegionBean();
        regionBean.setParasName("小区名称:");
        regionBean.setParasValue(bean.getCommunityName());
        mParameterList.add(regionBean);
        RegionBean regionBean2 = new RegionBean();
        regionBean2.setParasName("面积:");
        regionBean2.setParasValue(bean.getArea());
        mParameterList.add(regionBean2);
        RegionBean regionBean3 = new RegionBean();
        regionBean3.setParasName("出租方式:");
        regionBean3.setParasValue(bean.getRentWay());
        mParameterList.add(regionBean3);
        RegionBean regionBean4 = new RegionBean();
        regionBean4.setParasName("朝向:");
        regionBean4.setParasValue(bean.getOrientation());
        mParameterList.add(regionBean4);
        RegionBean regionBean5 = new RegionBean();
        regionBean5.setParasName("户型:");
        regionBean5.setParasValue(bean.getRoomType());
        mParameterList.add(regionBean5);
        RegionBean regionBean6 = new RegionBean();
        regionBean6.setParasName("楼层:");
        regionBean6.setParasValue(bean.getFloorNum());
        mParameterList.add(regionBean6);
        RegionBean regionBean7 = new RegionBean();
        regionBean7.setParasName("类别:");
        regionBean7.setParasValue(bean.getHouseType());
        mParameterList.add(regionBean7);
        RegionBean regionBean8 = new RegionBean();
        regionBean8.setParasName("特色:");
        regionBean8.setParasValue(bean.getSpecialPlace());
        mParameterList.add(regionBean8);
        RegionBean regionBean9 = new RegionBean();
        regionBean9.setParasName("装修:");
        regionBean9.setParasValue(bean.getDecoration());
        mParameterList.add(regionBean9);


        mAdpHouseParameter.notifyDataSetChanged();

        mAddressTv.setText(bean.getAddress());
        mConnectPersonTv.setText(bean.getConnect());
        mConnectPhoneTv.setText(bean.getPhone());

        mTitleTv.setText(bean.getTitle());
        mPriceTv.setText(bean.getRentPrice());
        mPaywayTv.setText(bean.getPayWay());
        // The draft has no publish time, so the current year and day from CommonsToolsHelper are
        // shown.
        mTimeTv.setText(CommonsToolsHelper.getThisYear()+"-"+ CommonsToolsHelper.getCurrentDay());
        mDetailTv.setText(bean.getHouseIntroduction());

        //公司名称
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())) {
            mCompanyTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
        mHouseNameTv.setText(bean.getCommunityName());

    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        // Builds the detail POST with the listing id and current user id, then the like POST with
        // city and page index, which is 1 on the first call.
        mHouseDetailKey = getIntent().getStringExtra("detail_id_string");
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdrId", mHouseDetailKey);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // 猜你喜欢
        if (mLikeRequest == null) {
            mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_HOUSE_LEASE_DETAIL_LIKE_LIST, RequestMethod.POST);
        }
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);

        // The presenter receives both requests and the bean class; getDatas starts loading, and
        // results come back through this activity's IDetailView callbacks.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, NewHouseBean.class);
        mDetailPresenter.getDatas();
    }

    private void initLikeDatas(){
        // set replaces the existing currentIndex instead of adding a second value; after
        // onLoadMore moves to page 2, the request sends 2.
        mLikeRequest.set("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }


    @Override
    protected void initClicks() {

        // Listeners are attached only outside preview mode, so in preview the images, company name
        // and collection icon do nothing when tapped.
        if(getIntent().getIntExtra("release_preview",0) != Constants.RELEASE_PREVIEW_CODE) {
            //图片点击
            mImgAdapter.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // mImgUrlList is filled only in getDetailDatas, after mHouseBean is assigned,
                    // so the title is available whenever URLs exist.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });

            //猜你喜欢点击
            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this activity for the chosen listing, stacked on
                    // top of the current one.
                    Intent intent = new Intent(Aty_Lease_House_Detail_Enterprise.this, Aty_Lease_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", mLikeList.get(position).getBmdrId());
                    startActivity(intent);
                }
            });
            
            //猜你喜欢滑动加载
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The last visible row being the last index of mLikeList, which is the null
                    // marker while pages remain, triggers the next page.
                    if (lastVisibleItem == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            
            //图片数量
            mDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Converts the 0-based page to a 1-based counter: position 0 of 4 images shows
                    // "1/4".
                    mCurSelectedPosition = position;
                    mDetailImgNumberTv.setText(position + 1 + "/" + mImgDataList.size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //猜你喜欢滑动加载
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Both scroll listeners call onLoadMore on the same scroll; the first call
                    // removes the null marker, so the second sees a non-null last item and does
                    // nothing.
                    if (lastVisibleItem == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            //公司详情
            mCompanyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until the detail has loaded, because the enterprise home page needs
                    // the listing owner's user id.
                    if (mHouseBean == null) {
                        return;
                    }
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
     * 描述：收藏或取消收藏
     */
    private void optCollection() {
        // Without login it opens the login screen for a result with Constants.LOGIN; with login it
        // acts only once the detail is loaded.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            //未登录，去登录
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mHouseBean != null) {
            // mOptCollectionUrl decides whether this call adds or deletes; the favorite id is
            // needed for deletion and is empty after a removal.
            IAddCollectionPresenter mCollectionPresenter = new AddCollectionPresenter(this,
                    mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(),
                    mHouseBean.getIntyId(),
                    mHouseBean.getTitle(),mHouseBean.getFavoriteId());

            mCollectionPresenter.optCollection();
        }

    }

    /**
     * <p>描述：加载更多<p>
     * <p>方法名：onLoadMore<p>
     */
    private void onLoadMore() {
        // Loads more only when pages remain, the list is non-empty and ends with the null marker.
        // With 3 pages at index 1 and 10 rows plus a marker, the index becomes 2, the marker at
        // position 10 is removed and notified, and page 2 is requested.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex ++;
            mLikeList.remove(mLikeList.size() - 1);
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI o) {
        // Only result 200 changes state; any other result leaves the icon, URL and favorite id
        // unchanged.
        if (o.getResult() == 200) {
            // A collected flag of 0 after the operation means the listing is no longer collected:
            // the next tap adds, and the favorite id is cleared. Otherwise the new favorite id is
            // kept so the next tap can delete.
            if (o.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                //设置favoriteId
                mHouseBean.setFavoriteId(o.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> results) {
        // Appends the page and re-adds the null marker while the index is below the page count;
        // with a page count of 1 no marker is added, so loading more never triggers.
        mTotalPage = results.getPageCount();
        mLikeList.addAll(results.getList());
        if (mCurrentIndex < mTotalPage) {
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }
    
    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> resultAPI) {
        // Only the first element of the returned list is displayed.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mHouseBean = new NewHouseBean();
        mHouseBean = resultAPI.getList().get(0);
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
        // The server's parameter rows replace any previous ones.
        mParameterList.clear();
        mParameterList.addAll(mHouseBean.getParamList());
        mAdpHouseParameter.notifyDataSetChanged();

        mDetailTv.setText(mHouseBean.getDescribe());
        mImgAdapter.notifyDataSetChanged();
        mDetailImgVp.setCurrentItem(0);
        // Here the collected flag is compared as the string "0"; onCallBack compares an int
        // instead. The flag picks the next collection URL and the icon.
        if(mHouseBean.getIsCollected().equals("0")){
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else{
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // Image views are rebuilt from the listing's image addresses; the counter is set only when
        // at least one image exists, and each address is also added to mImgUrlList.
        mImgDataList.clear();
        if(mHouseBean.getImg() != null && mHouseBean.getImg().size() != 0){
            for (int i = 0; i < mHouseBean.getImg().size(); i++) {
                //将图片url存入
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this)
                        .load(mHouseBean.getImg().get(i).getImgAddr())
                        .placeholder(R.mipmap.img_default)
                        .into(imageView);
                mImgDataList.add(imageView);
            }
            mDetailImgNumberTv.setText("1/" + mImgDataList.size());
        }
        mImgAdapter.notifyDataSetChanged();
        // Passes the listing's phone and account to initBottomYellowOpt for the bottom bar.
        initBottomYellowOpt(mHouseBean.getPhone(),mHouseBean.getAccount());

    }

    @Override
    public void onNoData(String message) {
        // Shows a fixed message and ignores the presenter's text.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String errorInfo) {
        // Shows the presenter's error text in the no-data area.
        setNoDataMsg(errorInfo);
    }


}
