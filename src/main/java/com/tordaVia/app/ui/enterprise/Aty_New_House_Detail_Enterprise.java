/*
 * Shows a new-house listing detail screen in one of two modes, chosen by the "release_preview"
 * intent extra. Preview mode fills the views straight from a bean and image URIs carried in the
 * intent. Normal mode posts a detail request and a paged "guess you like" request through
 * DetailPresenter. The presenter calls back getDetailDatas, which filters the parameters and calls
 * bindViews, and getGuessYouLikDatas, which appends a page and a trailing null as a "more pages"
 * marker. Scrolling to that marker runs onLoadMore for the next page, and the toolbar icon toggles
 * a collection through the URL kept in mOptCollectionUrl.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.tordaVia.app.bean.release.Release_New_House_Enterprise_Bean;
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
import com.tordaVia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's detail view and as the collection view, so both presenters report back
 * to this one activity.
 */
public class Aty_New_House_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {
    TextView mBottomConnectLabelTv;
    private ImageView mToolbarCollectionTv;
    private ViewPager mTopImgViewPager;
    private Adp_Img_ViewPager mAdpViewPager;
    /**
     * The same list instance is handed to Adp_Img_ViewPager, so clearing or filling it and then
     * notifying the adapter changes the pages shown.
     */
    private List<View> mImgList;
    /**
     * Shared with mAdpParams. Both preview and getDetailDatas clear it and refill it with only
     * non-empty parameters.
     */
    private List<RegionBean> mParameterList;
    private RecyclerView mParamsRv, mLikeRv;
    private Adp_House_Detail_Parameter_Enterprise mAdpParams;
    private TextView mImgNumberTv, mEstateNameTv, mPostDateTv, mEstateTitleTv,
            mPriceTv, mPropertyCompanyTv, mSalesPhoneTv, mSalesAddressTv, mBuildingAddressTv, mEstateDeveloperNameTv,
            mEstateIntroduceTv;
    private String mId;
    private IDetailPresenter mDetailPresenter;
    /**
     * mLikeRequest is built once in initDatas and reused for every later page; only its
     * currentIndex parameter is added again.
     */
    private Request<String> mDetailRequest, mLikeRequest;
    private NewHouseBean mHouseBean;
    /**
     * Stays null until bindViews sets it, and optCollection does nothing while it is null, so taps
     * before the detail arrives are ignored.
     */
    private String mOptCollectionUrl;
    private Adp_Estate_list_Enterprise mAdpLike;
    /**
     * Pages are counted from 1. mTotalPage comes from the server's page count in
     * getGuessYouLikDatas.
     */
    private int mCurrentIndex = 1, mTotalPage;//猜你喜欢列表当前展示页面
    /**
     * Backs mAdpLike. While more pages remain, its last element is null, which marks the load-more
     * row.
     */
    private List<NewHouseBean> mLikeList;
    private LinearLayout mBottomLl, mGuessYouLikeLl;
    private View mLineV;
    private List<NewHouseBean> mDatas; //列表总数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_new_house_detail_enterprise;
    }

    @Override
    protected void initViews() {
        // The lists are created before the adapters below receive them, since each adapter keeps
        // the list it is given.
        mParameterList = new ArrayList<>();
        mLikeList = new ArrayList<>();
        mHouseBean = new NewHouseBean();
        mImgList = new ArrayList<>();
        mDatas = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("新房详情页");
        Intent intent = getIntent();
        // The bmdnId sent with the detail request. Like-list items open this screen again with the
        // same extra.
        mId = intent.getStringExtra("detail_id_string");
        Log.e("tag", "Id:" + mId);
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        // The collection icon is shown by default; preview hides it again.
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTopImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mTopImgViewPager.setAdapter(mAdpViewPager);
        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        mEstateTitleTv = (TextView) findViewById(R.id.enstate_name_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        //base info
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);
        mEstateNameTv = (TextView) findViewById(R.id.estate_name_tv);
        mPropertyCompanyTv = (TextView) findViewById(R.id.estate_property_company_tv);
        mSalesPhoneTv = (TextView) findViewById(R.id.estate_sales_phone_tv);
        mBottomConnectLabelTv = (TextView) findViewById(R.id.detail_bottom_connect_label);
        mBottomConnectLabelTv.setText("售楼热线");
        mSalesAddressTv = (TextView) findViewById(R.id.estate_sales_address_tv);
        mBuildingAddressTv = (TextView) findViewById(R.id.estate_building_address_tv);
        mEstateDeveloperNameTv = (TextView) findViewById(R.id.estate_developer_name_tv);
        mEstateIntroduceTv = (TextView) findViewById(R.id.estate_introduce_tv);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.new_house_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);
        //基本参数
        mParamsRv = (RecyclerView) findViewById(R.id.estate_detail_paremeter_rv);
        // Parameters are laid out three per row, with two divider decorations added using the
        // second argument 0 and then 1.
        mParamsRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mParamsRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 0));
        mParamsRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 1));
        mAdpParams = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mAdpParams.selectViewType(Constants.ENTERPRISE_NEW_HOUSE);//选定显示布局类型
        mParamsRv.setAdapter(mAdpParams);
        //猜你喜欢
        mLikeRv = (RecyclerView) findViewById(R.id.you_like_list_rv);
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mLikeRv.setLayoutManager(linearLayoutManager);
        mAdpLike.selectViewType(Constants.ENTERPRISE_NEW_HOUSE);
        mLikeRv.setAdapter(mAdpLike);
        // The same preview test is repeated in initClicks, so a preview screen gets neither data
        // requests nor click listeners.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {//预览时，加载布局
            preview(intent);
        } else {
            initDatas();
        }
    }

    /**
     * 预览
     * @param intent
     */
    private void preview(Intent intent){
        //预览时隐藏部分控件
        mEstateDeveloperNameTv.setClickable(false);
        // No request runs in preview, so the loading view is hidden here; in normal mode
        // getDetailDatas hides it.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_New_House_Enterprise_Bean newHouseEnterpriseBean= (Release_New_House_Enterprise_Bean) intent.getSerializableExtra(Release_New_House_Enterprise_Bean.class.getName());

        //绑定数据
        mImgList.clear();
        // Images load from the picked local URIs. For example, three URIs give three pages and a
        // counter of "1/3".
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgList.add(imageView);
        }
        mImgNumberTv.setText("1" + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        mParameterList.clear();
        //基本参数
        addParasToList("开盘时间",newHouseEnterpriseBean.getOpentime());
        addParasToList("交房时间",newHouseEnterpriseBean.getOtherstime());
        addParasToList("房屋类别",newHouseEnterpriseBean.getType());
        addParasToList("装修",newHouseEnterpriseBean.getHousedes());
        // Household and parking counts are listed only when getNumberFromStr finds digits in them,
        // the same filter getDetailDatas applies to server data.
        if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(newHouseEnterpriseBean.getMember()))) {
            addParasToList("住户数",newHouseEnterpriseBean.getMember());
        }
        if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(newHouseEnterpriseBean.getPartnumber()))) {
            addParasToList("停车位",newHouseEnterpriseBean.getPartnumber());
        }
        // These values become strings by concatenation, so addParasToList drops them only when
        // their string form is empty.
        addParasToList("容积率",""+newHouseEnterpriseBean.getPlotratio());
        addParasToList("绿化率",""+newHouseEnterpriseBean.getGreenratio());
        addParasToList("产权年限",""+newHouseEnterpriseBean.getProprighttime());
        addParasToList("户型",""+newHouseEnterpriseBean.getHousetype());
        addParasToList("预售许可证",newHouseEnterpriseBean.getLisence());
        addParasToList("物业费",""+newHouseEnterpriseBean.getPropcost());
        mAdpParams.notifyDataSetChanged();
        //顶部基本信息
        mEstateTitleTv.setText(newHouseEnterpriseBean.getTitle());
        mPriceTv.setText("" + newHouseEnterpriseBean.getPrice());
        // A preview has no publish time, so the current year and day are shown instead.
        mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mPropertyCompanyTv.setText(newHouseEnterpriseBean.getPropcomp());
        mSalesPhoneTv.setText(newHouseEnterpriseBean.getPhone());
        mSalesAddressTv.setText(newHouseEnterpriseBean.getSaleaddress());
        mBuildingAddressTv.setText(newHouseEnterpriseBean.getAddress());
        mEstateIntroduceTv.setText(newHouseEnterpriseBean.getOthers());
        //开发商：当前登陆企业名称
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())){
            mEstateDeveloperNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
        mEstateNameTv.setText(newHouseEnterpriseBean.getName());
    }

    /**
     * Adds one name/value row. TextUtils.isEmpty treats null and "" alike, so rows without a value
     * are never listed.
     */
    private void addParasToList(String paraName,String paraValue){
        if (!TextUtils.isEmpty(paraValue)) {
            RegionBean regionBean = new RegionBean();
            regionBean.setParasName(paraName);
            regionBean.setParasValue(paraValue);
            mParameterList.add(regionBean);
        }
    }
    /**
     * Called only from getDetailDatas, after mHouseBean has been replaced by the server bean and
     * mParameterList refilled.
     */
    private void bindViews() {
        //绑定数据，图片
        initBottomYellowOpt(mHouseBean.getSalePhone(), mHouseBean.getAccount());
        //默认或者广告轮播图
        mImgList.clear();
        // When the bean has no images, the pager stays empty and the counter text is not set.
        if (mHouseBean.getImg() == null || mHouseBean.getImg().size() == 0) {

        } else {
            for (int i = 0; i < mHouseBean.getImg().size(); i++) {
                // The URLs are collected in the same order as the pages, so a pager position also
                // indexes this list for the big-image viewer.
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mHouseBean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(imageView);
                mImgList.add(imageView);
            }
            mImgNumberTv.setText("1" + "/" + mImgList.size());
        }
        mAdpViewPager.notifyDataSetChanged();
        mAdpParams.notifyDataSetChanged();
        //顶部基本信息
        mEstateTitleTv.setText(mHouseBean.getTitle());
        mPostDateTv.setText("发布时间：" + mHouseBean.getPublishTime());
        mEstateNameTv.setText(mHouseBean.getHouseName());
        mPriceTv.setText(mHouseBean.getPrice());
        mPropertyCompanyTv.setText(mHouseBean.getProManaCom());
        mSalesPhoneTv.setText(mHouseBean.getSalePhone());
        mSalesAddressTv.setText(mHouseBean.getSaleAddr());
        mBuildingAddressTv.setText(mHouseBean.getBuildAddr());
        mEstateDeveloperNameTv.setText(mHouseBean.getCompanyName());
        mEstateIntroduceTv.setText(mHouseBean.getDetaile());
        // "0" means not collected, so the next tap adds a collection; any other value means the
        // next tap deletes it.
        if (mHouseBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
    }

    @Override
    protected void initClicks() {
        // Listeners are attached only outside preview, where the views are backed by server data.
        if(getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // The viewer opens at the tapped position, and only when at least one image
                    // URL exists.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });
            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    //猜你喜欢
                    Intent intent = new Intent(Aty_New_House_Detail_Enterprise.this, Aty_New_House_Detail_Enterprise.class);
                    // Opens another instance of this activity for the tapped item, keyed by its
                    // bmdnId.
                    intent.putExtra("detail_id_string", mLikeList.get(position).getBmdnId());
                    startActivity(intent);
                }
            });

            //跳转到企业个人信息
            mEstateDeveloperNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Aty_New_House_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    // The enterprise home page is opened for the listing owner's user id.
                    intent.putExtra("user_id", mHouseBean.getUserId());
                    startActivity(intent);
                }
            });

            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
            mAdpParams.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {

                }
            });
            mTopImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter is refreshed while swiping. The position is the leftmost visible
                    // page, so index 2 of 5 shows "3/5".
                    mImgNumberTv.setText(position + 1 + "/" + mAdpViewPager.getCount());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast works because initViews gives this list a FullyLinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    //判断是否滚动到底部
                    if (lastVisibleItemPosition == mLikeList.size() - 1) {//加载更多
                        onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Runs only in normal mode. It builds both requests and hands them to one presenter, which
     * fetches the detail and the first like page.
     */
    private void initDatas() {
        //请求
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdnId", mId);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        //猜你喜欢请求参数
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        // The first request asks for page 1. onLoadMore raises the index before each later
        // request.
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, NewHouseBean.class);
        mDetailPresenter.getDatas();
    }

    private void initYouLikeDatas() {
        //猜你喜欢请求
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    /**
     * 收藏操作
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen for a result with
        // Constants.LOGIN, and no collection call is made.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // A new presenter is built on each tap with the current URL and favorite id, which the
            // delete call needs.
            IAddCollectionPresenter addCollectionPresenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "", PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            addCollectionPresenter.optCollection();
        }
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Requiring the null marker stops repeated scroll events from firing duplicate requests.
        // With mTotalPage 3 and list [a, b, null], scrolling to index 2 raises mCurrentIndex to 2,
        // removes the null and requests page 2. Further scrolls do nothing until the response
        // appends a new marker.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            // After the removal, the size equals the index the marker row had.
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initYouLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state. The reported isCollected is the state after the call, so
        // 0 means the collection was just removed.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                // The favorite id is cleared because the collection no longer exists.
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // The new favorite id is kept so a later tap can delete this collection.
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> likes) {
        // With a page count of 2, page 1 gets a null marker appended. Page 2 does not, because
        // mCurrentIndex then equals mTotalPage, so loading stops.
        mTotalPage = likes.getPageCount();
        mLikeList.addAll(likes.getList());
        if (mCurrentIndex < mTotalPage) {
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> conditions) {
        // The first detail response ends the loading state.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mHouseBean = new NewHouseBean();
        // Only the first element of the returned list is used as this listing.
        mHouseBean = conditions.getList().get(0);
        mParameterList.clear();
        for (RegionBean regionBean : mHouseBean.getParamList()) {
            if (!TextUtils.isEmpty(regionBean.getParasValue())) {
                //住户数、停车位仅在含有数字时显示
                if (regionBean.getParasName().equals("住户数") || regionBean.getParasName().equals("停车位")) {
                    if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(regionBean.getParasValue()))) {
                        mParameterList.add(regionBean);
                    }
                } else {
                    mParameterList.add(regionBean);
                }
            }
        }
        mAdpParams.notifyDataSetChanged();
        // bindViews runs last, because it reads the bean just set and refreshes the parameter
        // adapter again.
        bindViews();

    }

    @Override
    public void onNoData(String throwable) {
        // An empty result shows a fixed message, while onFailed below shows the text the presenter
        // passes in.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String throwable) {
        setNoDataMsg(throwable);
    }
}
