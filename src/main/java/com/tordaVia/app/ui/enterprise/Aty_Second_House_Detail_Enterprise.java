/*
 * Shows one enterprise second-hand house listing in one of two modes, chosen in initViews from the
 * "release_preview" extra: a preview built from an unsaved release bean and local image Uris, or a
 * live view loaded through DetailPresenter. In live mode, initDatas builds a detail request and a
 * guess-you-like request, and the presenter answers through getDetailDatas, getGuessYouLikDatas,
 * onNoData or onFailed. getDetailDatas stores mHouseBean, then bindViews fills the views and
 * records the collection state. The guess-you-like list pages by keeping a trailing null item that
 * the scroll listener and onLoadMore consume. Collection toggles go through
 * AddCollectionPresenter; its result arrives in onCallBack, which flips mOptCollectionUrl between
 * the add and delete URLs.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.Release_Second_House_Enterprise_Bean;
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
import com.tordaVia.app.widget.FullyGridLayoutManager;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 企业版二手房详情页面
 */
public class Aty_Second_House_Detail_Enterprise extends SimpleBaseAcitivity
        implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {
    private RecyclerView mLikeRv;
    private RecyclerView mParamsRv;
    private Adp_Img_ViewPager mAdpViewPager;
    private Adp_Estate_list_Enterprise mAdpLike;
    private Adp_House_Detail_Parameter_Enterprise mAdpHouseParameter;
    private TextView mImgNumberTv,mEstateTitleTv,mPriceTv,mPostDateTv,mEstateNameTv;
    private TextView mContactsPhoneTv,mCompanyPhoneTv,mContactsNameTv,mDevNameTv,mEstateIndrusTv;

    //data
    private int mCurrentIndex = 1,mTotalPage;
    private IDetailPresenter mDetailPresenter;
    private List<RegionBean> mParameterList;
    private String mId;
    /**
     * Holds loaded guess-you-like items; while more pages remain its last element is null, which
     * marks where the next page is fetched.
     */
    private List<NewHouseBean> mLikeList;
    /**
     * Both requests are built once in initDatas and reused; for each new page only the
     * currentIndex parameter of mLikeRequest is replaced.
     */
    private Request<String> mLikeRequest,mDetailRequest;
    /**
     * Page views for the image ViewPager; preview and bindViews clear and refill this same list,
     * then notify the adapter.
     */
    private List<View> mImgList;
    private NewHouseBean mHouseBean;
    private ViewPager mImgViewPager;
    /**
     * Null until bindViews runs, then the add or delete URL matching the current collected state;
     * optCollection sends nothing while it is null.
     */
    private String mOptCollectionUrl;
    private ImageView mToolbarCollectionTv;
    private LinearLayout mGuessYouLikeLl,mBottomLl;
    private View mLineV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_second_house_detail_enterprise;
    }

    @Override
    protected void initViews() {
        mLikeList = new ArrayList<>();
        Intent intent = getIntent();
        mParameterList = new ArrayList<>();
        mImgList = new ArrayList<>();
        // Until getDetailDatas replaces it, mHouseBean is this empty bean, so handlers that read
        // it earlier get a non-null object.
        mHouseBean = new NewHouseBean();
        mImgUrlList = new ArrayList<>();

        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("二手房详情页");
        mId = intent.getStringExtra("detail_id_string");

        mToolbarCollectionTv =  (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        mImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        // mImgList is handed to the adapter here, so later clear, add and notifyDataSetChanged
        // calls change the shown pages.
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mImgViewPager.setAdapter(mAdpViewPager);

        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        mEstateTitleTv = (TextView) findViewById(R.id.enstate_title_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        mPostDateTv = (TextView) findViewById(R.id.enstate_browse_number_tv);
        mEstateNameTv = (TextView) findViewById(R.id.estate_name_tv);

        mContactsPhoneTv = (TextView) findViewById(R.id.second_house_detail_contacts_phone_tv);
        mCompanyPhoneTv = (TextView) findViewById(R.id.second_house_detail_company_phone_tv);
        mContactsNameTv = (TextView) findViewById(R.id.second_house_detail_contacts_tv);
        mDevNameTv = (TextView) findViewById(R.id.second_house_detail_dev_name_tv);
        mEstateIndrusTv = (TextView) findViewById(R.id.second_house_detail_estate_info_tv);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_house_detail_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        mParamsRv = (RecyclerView) findViewById(R.id.estate_detail_paremeter_rv);
        // Parameter rows are laid out as a two-column grid of name/value entries.
        mParamsRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mParamsRv.setAdapter(mAdpHouseParameter);

        mLikeRv = (RecyclerView) findViewById(R.id.you_like_list_rv);
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mLikeRv.setLayoutManager(linearLayoutManager);
        // Selects the second-house item layout in the shared listing adapter before it is
        // attached.
        mAdpLike.selectViewType(Constants.ENTERPRISE_SECOND_HOUSE);
        mLikeRv.setAdapter(mAdpLike);


        // The extra defaults to 0, so only an intent carrying RELEASE_PREVIEW_CODE opens the
        // preview; any other intent loads from the server. initClicks checks the same extra, so
        // the preview gets no click listeners.
        if(intent.getIntExtra("release_preview",0) == Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else {
            initDatas();
        }
    }

    /***
     * 初始化预览界面
     * @param intent
     */
    private void preview(Intent intent) {
        //屏蔽点击事件
        mDevNameTv.setClickable(false);

        // No network load happens in preview, so the loading overlay is hidden at once, along with
        // the collection icon, guess-you-like section, bottom bar and divider.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);


        // Local Uris of the picked images and the release bean are both read from the intent that
        // opened the preview.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_Second_House_Enterprise_Bean bean = (Release_Second_House_Enterprise_Bean) intent.getSerializableExtra(Release_Second_House_Enterprise_Bean.class.getName());

        mImgList.clear();
        //添加图片
        for(int i = 0;i < uris.size();i++){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgList.add(imageView);
        }
        // The counter starts at the first page; with three Uris it reads "1/3".
        mImgNumberTv.setText((1) + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        //参数
        mParameterList.clear();
        // Eight fixed rows are built in this order; numeric fields become text through +""
        // concatenation, so an area of 85 shows "85".
        RegionBean regionBean0 = new RegionBean();
        regionBean0.setParasName("户型");
        regionBean0.setParasValue(bean.getHousetype());
        mParameterList.add(regionBean0);
        RegionBean regionBean1 = new RegionBean();
        regionBean1.setParasName("面积");
        regionBean1.setParasValue(bean.getArea()+"");
        mParameterList.add(regionBean1);
        RegionBean regionBean2 = new RegionBean();
        regionBean2.setParasName("楼层");
        regionBean2.setParasValue(bean.getFloor()+"");
        mParameterList.add(regionBean2);
        RegionBean regionBean3 = new RegionBean();
        regionBean3.setParasName("朝向");
        regionBean3.setParasValue(bean.getFace());
        mParameterList.add(regionBean3);
        RegionBean regionBean4 = new RegionBean();
        regionBean4.setParasName("装修");
        regionBean4.setParasValue(bean.getHousedes());
        mParameterList.add(regionBean4);
        RegionBean regionBean5 = new RegionBean();
        regionBean5.setParasName("房龄");
        regionBean5.setParasValue(bean.getHouseAge()+"");
        mParameterList.add(regionBean5);
        RegionBean regionBean6 = new RegionBean();
        regionBean6.setParasName("特色");
        regionBean6.setParasValue(bean.getSpecial());
        mParameterList.add(regionBean6);
        RegionBean regionBean7 = new RegionBean();
        regionBean7.setParasName("类别");
        regionBean7.setParasValue(bean.getType());
        mParameterList.add(regionBean7);
        mAdpHouseParameter.notifyDataSetChanged();

        //标头
        mEstateTitleTv.setText(bean.getTitle());
        //总价
        mPriceTv.setText(bean.getPrice()+"");
        // The preview shows the current year and day from CommonsToolsHelper as its publish time.
        mPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear()+"-"+CommonsToolsHelper.getCurrentDay());

        mEstateNameTv.setText("");

        //名字+电话
        mContactsNameTv.setText(bean.getConnect());
        mContactsPhoneTv.setText(bean.getPhone());
        // Company phone and name come from the stored current-user preferences and are set only
        // when non-empty; otherwise these views keep their layout text.
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone()))
            mCompanyPhoneTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName()))
            mDevNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        mEstateIndrusTv.setText(bean.getDescribe());
    }



    /**
     * 获取猜你喜欢的列表
     */
    private void initLikeDatas() {
        // initDatas must have created mLikeRequest; set replaces its currentIndex with the page
        // just chosen by onLoadMore before the presenter reuses the request.
        mLikeRequest.set("currentIndex",mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }



    @Override
    protected void initClicks() {
        //如果不是预览模式
        if(getIntent().getIntExtra("release_preview",0) != Constants.RELEASE_PREVIEW_CODE){
            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // mImgUrlList is filled only in bindViews, so a tap before the detail loads,
                    // or on a listing with no images, opens nothing.
                    if(mImgUrlList.size() > 0){
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(),position,mImgUrlList);
                    }
                }
            });
            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this screen for the tapped item, keyed by its
                    // bmdhId.
                    Intent intent = new Intent(Aty_Second_House_Detail_Enterprise.this, Aty_Second_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string",mLikeList.get(position).getBmdhId());
                    startActivity(intent);
                }
            });
            mAdpHouseParameter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {

                }
            });
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: 10 items plus the null marker give size 11; when position 10
                    // becomes visible onLoadMore runs. onScrolled fires often, but the marker is
                    // removed before the request, so the check in onLoadMore fails until a page
                    // with a new marker arrives.
                    if (manager.findLastVisibleItemPosition()
                            == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            mDevNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent(Aty_Second_House_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    // The company home page is opened with the user id from the loaded bean.
                    intent.putExtra("user_id",mHouseBean.getUserId());
                    startActivity(intent);
                }
            });
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
            mImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the leftmost visible page while scrolling, so at index 2 of 5
                    // pages the counter reads "3/5".
                    mImgNumberTv.setText((position + 1) + "/" + mAdpViewPager.getCount());
                }
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 打开添加/取消收藏
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen for a result coded
        // Constants.LOGIN, and no collection request is made.
        if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent,Constants.LOGIN);
        }else if(mOptCollectionUrl != null){
            // The current favoriteId is passed along; onCallBack stores it after an add and clears
            // it after a delete.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this,mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId()+"",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mHouseBean.getDetailId(),
                    mHouseBean.getIntyId(),
                    mHouseBean.getTitle(),
                    mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    private void bindViews() {

        // Sets up the bottom bar through the base activity, using the listing's phone and account.
        initBottomYellowOpt(mHouseBean.getPhone(),mHouseBean.getAccount());

        mImgList.clear();
        // For each image, its URL is kept for the big-image viewer and an ImageView with a default
        // placeholder is added; the counter is set only when at least one image exists.
        if(mHouseBean.getImg() != null && mHouseBean.getImg().size() != 0){
            for(int i = 0;i < mHouseBean.getImg().size();i++){
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mHouseBean.getImg().get(i).getImgAddr())
                        .placeholder(R.mipmap.img_default).into(imageView);
                mImgList.add(imageView);
            }
            mImgNumberTv.setText((1) + "/" + mImgList.size());
        }
        mAdpViewPager.notifyDataSetChanged();

        mEstateTitleTv.setText(mHouseBean.getTitle());
        mPriceTv.setText(mHouseBean.getPrice());
        mPostDateTv.setText("发布时间："+mHouseBean.getPublishTime());
        mEstateNameTv.setText(mHouseBean.getHouseName());

        mContactsPhoneTv.setText(mHouseBean.getPhone());
        mCompanyPhoneTv.setText(mHouseBean.getCompanyPhone());
        mContactsNameTv.setText(mHouseBean.getConnect());
        mDevNameTv.setText(mHouseBean.getCompanyName());
        mEstateIndrusTv.setText(mHouseBean.getDescribe());
        // "0" means not collected, so the next tap adds; any other value means collected, so the
        // next tap deletes. The icon is switched to match.
        if(mHouseBean.getIsCollected().equals("0")){
            //没收藏
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else{
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
    }

    private void initDatas() {
        // The detail request is keyed by the listing id from the intent and the current user id;
        // the like request by the user's city and page.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdhId",mId);
        mDetailRequest.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_SECOND_HOUSE_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName",PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex",mCurrentIndex);
        // The presenter gets both requests and the bean class; its results arrive through the
        // IDetailView callbacks below.
        mDetailPresenter = new DetailPresenter(this,mDetailRequest,mLikeRequest,NewHouseBean.class);
        mDetailPresenter.getDatas();
    }
    private void onLoadMore() {
        // Loads more only if pages remain and the list ends with the null marker. Example:
        // mCurrentIndex 1, mTotalPage 3 and 11 entries: the index becomes 2 and the marker at
        // position 10 is removed.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty()
                && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex ++;
            mLikeList.remove(mLikeList.size()-1);
            // After removal the size equals the old marker position, so it is the index reported
            // as removed.
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state; any other result leaves the icon, URL and favoriteId as
        // they were.
        if(resultAPI.getResult() == 200){
            // isCollected 0 after a request means the item is no longer collected, so the next tap
            // must add again and the stale favoriteId is cleared.
            if(resultAPI.getIsCollected() == 0){
                //取消成功
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            }else{
                //收藏成功
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> list) {
        // The page count from each response overwrites mTotalPage, and its items are appended
        // after the ones already loaded.
        mTotalPage = list.getPageCount();
        mLikeList.addAll(list.getList());
        // A null marker is added only while more pages remain; on page 3 of 3 none is added, so
        // scrolling triggers no further loads.
        if(mCurrentIndex < mTotalPage){
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }
    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Only the first element of the returned list is used as the listing.
        mHouseBean = list.getList().get(0);
        // Parameters with an empty value are skipped, so only filled rows appear in the grid.
        for(RegionBean bean:mHouseBean.getParamList()){
            if(!TextUtils.isEmpty(bean.getParasValue())){
                mParameterList.add(bean);
            }
        }
        mAdpHouseParameter.notifyDataSetChanged();
        // bindViews runs only after mHouseBean holds the loaded listing, since it reads that
        // bean's fields.
        bindViews();
    }
    @Override
    public void onNoData(String msg) {
        // An empty result shows a fixed "no data" message through the base activity.
        setNoDataMsg("暂时没有数据显示");
    }
    @Override
    public void onFailed(String msg) {
        // A failed load shows the presenter's message in the same no-data area.
        setNoDataMsg(msg);
    }
}
