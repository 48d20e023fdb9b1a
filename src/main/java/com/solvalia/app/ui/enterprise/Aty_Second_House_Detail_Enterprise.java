/*
 * Shows one enterprise second-hand house listing in one of two modes, chosen from the launching
 * Intent. Preview mode fills the screen from a serialized release bean and local image Uris.
 * Detail mode posts a detail request and a paged "guess you like" request through a
 * DetailPresenter, which answers through getDetailDatas, getGuessYouLikDatas, onNoData and
 * onFailed. getDetailDatas replaces mHouseBean, and bindViews then fills the views and picks the
 * collection URL the toolbar button will call. Listeners set up in initClicks depend on the
 * adapters built in initViews, and the list paging relies on a trailing null entry in mLikeList
 * that marks further pages.
 */
package com.solvalia.app.ui.enterprise;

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
import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Estate_list_Enterprise;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Enterprise;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_Second_House_Enterprise_Bean;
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
 * 企业版二手房详情页
 */
public class Aty_Second_House_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {
    //请求
    private Request<String> mDetailRequest;
    /**
     * Built once in initDatas and reused for every page; only its currentIndex parameter is
     * swapped, and it stays null in preview mode.
     */
    private Request<String> mLikeRequest;
    /**
     * Listing id taken from the "detail_id_string" extra and sent to the server as bmdhId.
     */
    private String mId;
    //头部轮播图
    private ViewPager mImgViewPager;
    /**
     * Backing list of the ViewPager adapter, shared by reference, so it is cleared and refilled in
     * place and then the adapter is notified.
     */
    private List<View> mImgList;
    private Adp_Img_ViewPager mAdpViewPager;
    private TextView mImgNumberTv;
    //标题
    private TextView mEstateTitleTv;
    //价格
    private TextView mPriceTv;
    //发布时间
    private TextView mPostDateTv;
    //小区名
    private TextView mEstateNameTv;
    //联系电话
    private TextView mContactsPhoneTv;
    //公司电话
    private TextView mCompanyPhoneTv;
    //联系人
    private TextView mContactsNameTv;
    //开发商
    private TextView mDevNameTv;
    //楼盘简介
    private TextView mEstateIndrusTv;
    //楼盘参数的适配器
    private Adp_House_Detail_Parameter_Enterprise mAdpHouseParameter;
    /**
     * Shared with the parameter adapter; it is filled from the release bean in preview mode or
     * from the detail response's parameter list.
     */
    private List<RegionBean> mParameterList;
    //楼盘参数列表
    private RecyclerView mParamsRv;
    //猜你喜欢的底部
    private LinearLayout mGuessYouLikeLl;
    //猜你喜欢的数据源
    private List<NewHouseBean> mLikeList;
    /**
     * 1-based number of the last requested like page; onLoadMore increments it before asking for
     * the next page.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the last like response; it stays 0 until the first response, so onLoadMore
     * cannot fire before then.
     */
    private int mTotalPage;
    private RecyclerView mLikeRv;
    //猜你喜欢的适配器
    private Adp_Estate_list_Enterprise mAdpLike;
    //底部的线
    private View mLineV;
    //底部的容器
    private LinearLayout mBottomLl;
    //presenter
    private IDetailPresenter mDetailPresenter;
    //详情封装的实体类
    private NewHouseBean mHouseBean;
    //收藏按钮
    private ImageView mToolbarCollectionTv;
    //收藏取消收藏接口
    private String mOptCollectionUrl;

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
        // The lists are created before the adapters below receive them, and the adapters keep
        // these same references, so later code must mutate them rather than reassign them.
        mLikeList = new ArrayList<>();
        Intent mIntent = getIntent();
        mParameterList = new ArrayList<>();
        mImgList = new ArrayList<>();
        // An empty bean is set here so that click handlers and optCollection have an object to
        // read before the detail response replaces it.
        mHouseBean = new NewHouseBean();
        mImgUrlList = new ArrayList<>();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("二手房详情页");
        // Absent in preview mode, where no detail request is made.
        mId = mIntent.getStringExtra("detail_id_string");
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        //初始化的头部轮播图
        mImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mImgViewPager.setAdapter(mAdpViewPager);
        //图片张数
        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        //标题
        mEstateTitleTv = (TextView) findViewById(R.id.enstate_title_tv);
        //价格
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        //发布时间
        mPostDateTv = (TextView) findViewById(R.id.enstate_browse_number_tv);
        //小区名
        mEstateNameTv = (TextView) findViewById(R.id.estate_name_tv);
        //联系电话
        mContactsPhoneTv = (TextView) findViewById(R.id.second_house_detail_contacts_phone_tv);
        //公司电话
        mCompanyPhoneTv = (TextView) findViewById(R.id.second_house_detail_company_phone_tv);
        //联系人
        mContactsNameTv = (TextView) findViewById(R.id.second_house_detail_contacts_tv);
        //开发商
        mDevNameTv = (TextView) findViewById(R.id.second_house_detail_dev_name_tv);
        //楼盘简介
        mEstateIndrusTv = (TextView) findViewById(R.id.second_house_detail_estate_info_tv);
        //猜你喜欢的底部
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_house_detail_guess_you_like_ll);
        //底部
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        //底部的线
        mLineV = findViewById(R.id.line);
        //楼盘参数
        mParamsRv = (RecyclerView) findViewById(R.id.estate_detail_paremeter_rv);
        // Two columns of name/value parameter cells.
        mParamsRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mParamsRv.setAdapter(mAdpHouseParameter);
        mLikeRv = (RecyclerView) findViewById(R.id.you_like_list_rv);
        //猜你喜欢的适配器和类型
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);
        final FullyLinearLayoutManager mManager2 = new FullyLinearLayoutManager(this);
        mLikeRv.setLayoutManager(mManager2);
        mAdpLike.selectViewType(Constants.ENTERPRISE_SECOND_HOUSE);
        mLikeRv.setAdapter(mAdpLike);
        //判断是预览还是详情界面
        int preview = mIntent.getIntExtra("release_preview", 0);
        // An Intent without the preview extra yields 0 and takes the network path; only the
        // release screen's code switches to preview.
        if (preview == Constants.RELEASE_PREVIEW_CODE) {
            //预览界面
            preview(mIntent);
        } else {
            initDatas();
        }
    }

    //预览界面
    private void preview(Intent mIntent) {
        // A draft has no id or server data, so company navigation, loading, favorites,
        // recommendations and the bottom bar are all disabled or hidden.
        mDevNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        //从Intent中取出数据
        ArrayList<Uri> mPathArray = mIntent.getParcelableArrayListExtra("release_preview_uri");
        // This local deliberately holds the release bean and shadows the field, so the field keeps
        // its empty NewHouseBean throughout preview.
        Release_Second_House_Enterprise_Bean mHouseBean = (Release_Second_House_Enterprise_Bean) mIntent.getSerializableExtra(Release_Second_House_Enterprise_Bean.class.getName());
        mImgList.clear();
        //轮播图
        for (int i = 0; i < mPathArray.size(); i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(mPathArray.get(i)).into(mImageView);
            mImgList.add(mImageView);
        }
        // The counter starts at the first image; with three Uris it reads "1/3".
        mImgNumberTv.setText(1 + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        //房屋参数
        mParameterList.clear();
        //户型
        RegionBean mRegionBean = new RegionBean();
        mRegionBean.setParasName("户型");
        mRegionBean.setParasValue(mHouseBean.getHousetype());
        mParameterList.add(mRegionBean);

        //面积
        RegionBean mRegionBean2 = new RegionBean();
        mRegionBean2.setParasName("面积");
        mRegionBean2.setParasValue(mHouseBean.getArea() + "");
        mParameterList.add(mRegionBean2);

        //楼层
        RegionBean mRegionBean3 = new RegionBean();
        mRegionBean3.setParasName("楼层");
        mRegionBean3.setParasValue(mHouseBean.getFloor() + "");
        mParameterList.add(mRegionBean3);

        //朝向
        RegionBean mRegionBean4 = new RegionBean();
        mRegionBean4.setParasName("朝向");
        mRegionBean4.setParasValue(mHouseBean.getFace());
        mParameterList.add(mRegionBean4);

        //装修
        RegionBean mRegionBean5 = new RegionBean();
        mRegionBean5.setParasName("装修");
        mRegionBean5.setParasValue(mHouseBean.getHousedes());
        mParameterList.add(mRegionBean5);

        //房龄
        RegionBean mRegionBean6 = new RegionBean();
        mRegionBean6.setParasName("房龄");
        mRegionBean6.setParasValue(mHouseBean.getHouseAge() + "");
        mParameterList.add(mRegionBean6);

        //特色
        RegionBean mRegionBean7 = new RegionBean();
        mRegionBean7.setParasName("特色");
        mRegionBean7.setParasValue(mHouseBean.getSpecial());
        mParameterList.add(mRegionBean7);

        //类别
        RegionBean mRegionBean8 = new RegionBean();
        mRegionBean8.setParasName("类别");
        mRegionBean8.setParasValue(mHouseBean.getType());
        mParameterList.add(mRegionBean8);

        mAdpHouseParameter.notifyDataSetChanged();
        //标题
        mEstateTitleTv.setText(mHouseBean.getTitle());
        //价格
        mPriceTv.setText(mHouseBean.getPrice() + "");
        //发布时间
        mPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        //小区名
        mEstateNameTv.setText("");
        //联系人
        mContactsNameTv.setText(mHouseBean.getConnect());
        //联系电话
        mContactsPhoneTv.setText(mHouseBean.getPhone());
        //公司电话
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone())){
            mCompanyPhoneTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        }
        //开发商的名字
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())){
            mDevNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
        //楼盘简介
        mEstateIndrusTv.setText(mHouseBean.getDescribe());
    }

    //猜你喜欢的数据初始化
    private void initLikeDatas() {
        // Removing first keeps a single currentIndex on the reused request instead of adding a
        // second value.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // The reply arrives in getGuessYouLikDatas, which appends to mLikeList.
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    protected void initClicks() {
        Intent data = getIntent();
        int DetailPreview = data.getIntExtra("release_preview", 0);
        // In preview mode none of these listeners are attached, so the images, company name and
        // toolbar stay inert.
        if (DetailPreview != Constants.RELEASE_PREVIEW_CODE) {
            //轮播图点击
            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // mImgUrlList is filled only in bindViews, so taps before the detail arrives,
                    // or on a listing without images, do nothing.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });
            //猜你喜欢的列表点击
            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The recommended listing opens in a new instance of this same screen, keyed
                    // by its bmdhId.
                    Intent i = new Intent(Aty_Second_House_Detail_Enterprise.this, Aty_Second_House_Detail_Enterprise.class);
                    i.putExtra("detail_id_string", mLikeList.get(position).getBmdhId());
                    startActivity(i);
                }
            });
            //猜你喜欢的分页加载
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible row is the last list index, which is the null
                    // marker row while more pages exist; for example 10 items plus the marker give
                    // size 11, so it fires at position 10.
                    if (mLastVisibleItemPosition == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            //参数列表
            mAdpHouseParameter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                }
            });
            //公司名点击事件
            mDevNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Aty_Second_House_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    // Reads userId from whichever bean is current, which is the detail bean once
                    // getDetailDatas has run.
                    intent.putExtra("user_id", mHouseBean.getUserId());
                    startActivity(intent);
                }
            });
            //收藏按钮
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
            mImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the leftmost visible page, so while dragging from
                    // page 2 toward page 3 the counter stays at "2/N" until the new page settles.
                    mImgNumberTv.setText(position + 1 + "/" + mAdpViewPager.getCount());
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
     * Not logged in leads to the login screen for a result; when logged in, nothing happens until
     * bindViews or onCallBack has set mOptCollectionUrl.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent mIntent = new Intent(this, Aty_Login.class);
            startActivityForResult(mIntent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // The same URL field serves both add and delete; favoriteId is passed along so a
            // delete can name the stored record, and the result arrives in onCallBack.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    /**
     * Called from getDetailDatas after mHouseBean has been replaced by the server's bean, and
     * copies its fields into the views.
     */
    private void bindViews() {
        //底部黄色的操作栏
        initBottomYellowOpt(mHouseBean.getPhone(), mHouseBean.getAccount());
        mImgList.clear();
        // With no images the counter text is left as it was, but the adapter is still notified of
        // the cleared list.
        if (mHouseBean.getImg() != null && mHouseBean.getImg().size() != 0) {
            for (int i = 0; i < mHouseBean.getImg().size(); i++) {
                // These URLs feed the full-screen viewer opened by the pager click listener.
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());
                ImageView mImageView = new ImageView(this);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The placeholder shows until Glide finishes loading the remote image.
                Glide.with(this).load(mHouseBean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(mImageView);
                mImgList.add(mImageView);
            }
            mImgNumberTv.setText(1 + "/" + mImgList.size());
        }
        mAdpViewPager.notifyDataSetChanged();
        //标题
        mEstateTitleTv.setText(mHouseBean.getTitle());
        //价格
        mPriceTv.setText(mHouseBean.getPrice());
        //发布时间
        mPostDateTv.setText("发布时间：" + mHouseBean.getPublishTime());
        //小区名
        mEstateNameTv.setText(mHouseBean.getHouseName());
        //联系电话
        mContactsPhoneTv.setText(mHouseBean.getPhone());
        //公司电话
        mCompanyPhoneTv.setText(mHouseBean.getCompanyPhone());
        //联系人
        mContactsNameTv.setText(mHouseBean.getConnect());
        //开发商
        mDevNameTv.setText(mHouseBean.getCompanyName());
        //楼盘简介
        mEstateIndrusTv.setText(mHouseBean.getDescribe());
        //是否收藏
        if (mHouseBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
    }

    private void initDatas() {
        // The detail request carries the listing id and the logged-in user id; that user id lets
        // the server report isCollected and favoriteId for this user.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        //详情id
        mDetailRequest.add("bmdhId", mId);
        //登陆的userId
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // Recommendations are scoped by the user's stored city and start at page 1.
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_SECOND_HOUSE_DETAIL_LIKE_LIST, RequestMethod.POST);
        //城市名
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        //当前页
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // Both requests go to one presenter, which parses replies as NewHouseBean and answers
        // through this class's view callbacks.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, NewHouseBean.class);
        mDetailPresenter.getDatas();
    }

    //猜你喜欢的分页加载
    private void onLoadMore() {
        // Requires more pages and a trailing null marker; the marker is removed before the
        // request, so further scroll events cannot trigger a second load until the next reply adds
        // a new marker.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            // After the removal the size equals the marker's old position; for 20 items plus the
            // marker it is 20.
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI bean) {
        // Only a 200 result changes state; any other result leaves the icon, URL and favoriteId as
        // they were.
        if (bean.getResult() == 200) {
            //状态是取消收藏
            if (bean.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                //状态是收藏成功
                mHouseBean.setFavoriteId(bean.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> object) {
        // Items are appended and a null marker is added only while pages remain; on page 1 of 3
        // the list ends with null, and on page 3 of 3 it does not, which stops paging.
        mTotalPage = object.getPageCount();
        mLikeList.addAll(object.getList());
        if (mCurrentIndex < mTotalPage) {
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> object) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // The detail response carries the listing as the first element of its list.
        mHouseBean = object.getList().get(0);
        //房屋参数
        List<RegionBean> mList = mHouseBean.getParamList();
        for (RegionBean mBean : mList) {
            // Parameters whose value is empty are skipped, so only filled cells appear in the
            // grid.
            if (!TextUtils.isEmpty(mBean.getParasValue()))
                mParameterList.add(mBean);
        }
        mAdpHouseParameter.notifyDataSetChanged();
        // Runs after mHouseBean has been replaced, so the views and the collection state reflect
        // the server's data.
        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // The presenter's message is ignored and a fixed "no data" text is shown instead.
        super.setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        // Unlike onNoData, the presenter's failure message is shown as it was received.
        super.setNoDataMsg(msg);
    }
}
