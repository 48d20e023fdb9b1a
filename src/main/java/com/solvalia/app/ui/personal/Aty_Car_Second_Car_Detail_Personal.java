/*
 * Shows one second-hand car listing: either a preview built entirely from intent extras, or a live
 * detail fetched by DetailPresenter with a companion paged "guess you like" list. initViews
 * creates the shared lists and adapters and then picks the mode, so initClicks depends on the
 * views and adapters it created. In live mode, getDetailDatas fills the image pager, the parameter
 * grid and the text views, and getGuessYouLikDatas appends pages. A null entry at the end of the
 * recommendation list marks that more pages exist. The collection icon toggles between add and
 * delete URLs, and onCallBack updates that state after each server reply.
 */
package com.solvalia.app.ui.personal;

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
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.solvalia.app.adapter.Adp_Car_Second_List_Personal;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.SecondCar_Sell_PersonalPreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
import com.solvalia.app.presenter.personal.CarPresenterProtocol;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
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
 * 二手车详情页面
 */
public class Aty_Car_Second_Car_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>,IAddCollectionView {


    private TextView mCarNameTv;//车名
    private TextView mCarPriceTv;//车价格
    private TextView mCarPostDateTv;//发布时间
    private TextView mCarTypeTv;//类型
    private TextView mCarDescribeTv;//描述

    private Adp_Car_Second_List_Personal mGuessYouLikeAdp;//猜你喜欢适配
    private DetailPresenter mDetailPresenter;
    /**
     * Holds the add or the delete collection URL, chosen from the collected state. It stays null
     * until the detail arrives, so a logged-in tap before then does nothing.
     */
    private String mOptCollectionUrl;
    /**
     * Listing id read from the "detail_id_ints" extra, defaulting to 0, and sent as "id" in the
     * detail request.
     */
    private int mId;

    private TextView mCarTitleTv;

    private ViewPager mImgVp;
    private TextView mConnectTv;
    private RecyclerView mGuessYouLikeRv;
    private LinearLayout mGuessYouLikeLl;
    private TextView mImgNum;//图片指示器
    private RecyclerView mCarParamsRv;
    private Adp_House_Detail_Parameter_Personal mAdpParams;


    private List<RegionBean> mParameterList;//参数列表
    /**
     * Both requests are kept as fields so initLikeDatas can reuse mLikeRequest with a new page
     * number.
     */
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private CarPresenterProtocol.ISecondCarListPresenter mPresenter;
    /**
     * Page count taken from the latest recommendation response, and overwritten on each one.
     */
    private int mTotalPage;
    /**
     * One-based page number sent as "currentIndex".
     */
    private int mCurrentIndex = 1;
    private LinearLayout mBottomLl;
    private View mLineV;
    private ImageView mToolbarCollectionTv;

    /**
     * Starts as an empty bean and is replaced by the first entry of the detail response.
     */
    private CarBean mCarBean;
    private Adp_Img_ViewPager mAdpImgVp;

    /**
     * The same list instance is handed to Adp_Img_ViewPager, so every change must be followed by
     * notifyDataSetChanged on that adapter.
     */
    private ArrayList<View> mIV_datas;
    /**
     * Shared with mGuessYouLikeAdp; it may end with a null element that acts as the load-more
     * footer.
     */
    private List<CarBean> mGuessYouLikeList;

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
        mId = intent.getIntExtra("detail_id_ints",0);

        // The lists are created before the adapters because each adapter keeps the very instance
        // passed to it, and later code only mutates these lists.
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
        mAdpImgVp = new Adp_Img_ViewPager(mIV_datas);
        mImgVp.setAdapter(mAdpImgVp);

        mImgNum = (TextView) findViewById(R.id.car_detail_img_number_tv);

        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_sell_guess_you_like_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(Aty_Car_Second_Car_Detail_Personal.this));
        mGuessYouLikeAdp = new Adp_Car_Second_List_Personal(context, mGuessYouLikeList);
        mGuessYouLikeAdp.selectViewType(Constants.PERSONAL_SECOND_CAR_SELL);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.second_car_personal_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);
        // Parameter rows are laid out in two columns.
        mCarParamsRv.setLayoutManager(new FullyGridLayoutManager(Aty_Car_Second_Car_Detail_Personal.this,2));
        mAdpParams = new Adp_House_Detail_Parameter_Personal(Aty_Car_Second_Car_Detail_Personal.this,mParameterList);
        mCarParamsRv.setAdapter(mAdpParams);

        // A release_preview extra equal to RELEASE_PREVIEW_CODE shows unsaved data from the
        // intent; any other value loads the listing from the server.
        if(intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else {
            initDatas();
        }
    }

    /**
     * Preview mode makes no network calls; it hides the loading view, the recommendations, the
     * bottom bar, the divider and the collection icon, and it makes the connect text unclickable.
     */
    private void preview(Intent intent) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);

        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        SecondCar_Sell_PersonalPreviewBean bean = (SecondCar_Sell_PersonalPreviewBean)intent.getSerializableExtra(SecondCar_Sell_PersonalPreviewBean.class.getName());

        mIV_datas.clear();
        // Glide loads each Uri from the extra into its own ImageView, one pager page per image.
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mIV_datas.add(imageView);
        }
        mAdpImgVp.notifyDataSetChanged();
        // The counter starts on the first image, so three Uris show "1/3".
        mImgNum.setText("1/" + mIV_datas.size());

        mParameterList.clear();

        // The preview always has eight fixed parameter rows; each one stores its label and value
        // together in the key only.
        RegionBean bean1 = new RegionBean();
        bean1.setKey("排量: " + bean.getVolume());
        mParameterList.add(bean1);

        RegionBean bean2 = new RegionBean();
        bean2.setKey("上牌时间: " + bean.getCarOnTime());
        mParameterList.add(bean2);

        RegionBean bean3 = new RegionBean();
        bean3.setKey("车辆年限: " + bean.getCarAge());
        mParameterList.add(bean3);

        RegionBean bean4 = new RegionBean();
        bean4.setKey("强险到期: " + bean.getStrongInsuranceTime());
        mParameterList.add(bean4);

        RegionBean bean5 = new RegionBean();
        bean5.setKey("车检到期: " + bean.getInsuranceTime());
        mParameterList.add(bean5);

        RegionBean bean6 = new RegionBean();
        bean6.setKey("颜色: " +bean.getColor());
        mParameterList.add(bean6);

        RegionBean bean7 = new RegionBean();
        bean7.setKey("里程: " +bean.getKm());
        mParameterList.add(bean7);

        RegionBean bean8 = new RegionBean();
        bean8.setKey("事故车辆: " + bean.getAccident());
        mParameterList.add(bean8);
        mAdpParams.notifyDataSetChanged();

        mCarTitleTv.setText(bean.getTitle());
        mCarNameTv.setText(bean.getCarBrand());
        mCarPriceTv.setText(bean.getPrice());
        // There is no publish date yet, so today's year and day from CommonsToolsHelper are shown
        // instead.
        mCarPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear()+"-"+CommonsToolsHelper.getCurrentDay());
        mCarTypeTv.setText(bean.getType());
        mCarDescribeTv.setText(bean.getDetailInfo());
        mConnectTv.setText(bean.getConnect());
    }

    /**
     * The detail request carries the listing id, the fixed "出售" supply/demand value and the
     * current user id. The recommendation request carries the user's city and page 1. Results come
     * back through getDetailDatas and getGuessYouLikDatas.
     */
    private void initDatas() {
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplydemand", "出售");
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_CAR_SELL_DETAIL_LIKE, RequestMethod.POST);
        mLikeRequest.add("cityName",PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex",mCurrentIndex);
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();
    }
    private void initLikeDatas() {
        // The old value is removed first so the request carries only one currentIndex parameter.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex",mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    private void onLoadMore() {
        // mTotalPage is 0 until the first guess-you-like response arrives, so scrolling before
        // then never requests a page.
        // While a page is loading the footer is already removed, so no further page is requested.
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            // For example, with mCurrentIndex 1 and mTotalPage 3 it becomes 2, the footer is
            // dropped and page 2 is requested.
            mCurrentIndex += 1;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            // After the removal, the size equals the index where the footer used to be.
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * Copies the loaded bean into the views; mParameterList was already filled in getDetailDatas,
     * so only a notify is needed here.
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

        // "0" means the listing is not collected, so the next tap adds it; any other value means
        // the next tap deletes it.
        if (mCarBean.getIsCollected().equals("0")){
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else{
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        //初始化黄色底部的一些操作,设置电话和账号
        initBottomYellowOpt(mCarBean.getPhone(),mCarBean.getAccount());
    }

    @Override
    protected void initClicks() {
        // In preview mode no listeners are attached at all.
        if(getIntent().getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE)
            return;

        mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mAdpImgVp.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
            @Override
            public void onClickListenter(int position, List<View> imgViews) {
                // A tap opens the big-image viewer only once URLs and a title have loaded, that
                // is, after the detail response.
                if (mImgUrlList.size() > 0 && mCarBean.getTitle() != null) {
                    mActivityJumpUtil.jumpShowBigImg(mCarBean.getTitle(), position, mImgUrlList);
                }
            }
        });

        mImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based, so the second image shows "2/N".
                mImgNum.setText(position + 1 + "/" + mIV_datas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This fires when the last row becomes visible; when more pages exist that row is
                // the null footer, which onLoadMore checks for.
                if (manager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                    onLoadMore();//加载更多
                }

            }
        });
        // This replaces the empty listener set above, because a View keeps only one click
        // listener.
        mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optCollection();
            }
        });

        mConnectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A roleId of 0 does nothing; personal members and personal shops open
                // Aty_My_Home_Page, enterprise shops open Aty_Enterprise_Home_Page, and other
                // roles do nothing.
                if (mCarBean.getRoleId() != 0) {
                    if (mCarBean.getRoleId() == Constants.USER_PERSONAL || mCarBean.getRoleId() == Constants.SHOP_PERSONAL) {//个人会员
                        Intent intent = new Intent(Aty_Car_Second_Car_Detail_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id",mCarBean.getUserId());
                        startActivity(intent);
                    }else if (mCarBean.getRoleId() == Constants.SHOP_ENTERPRISE){//企业会员
                        Intent intent = new Intent(Aty_Car_Second_Car_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id",mCarBean.getUserId());
                        startActivity(intent);
                    }
                }
            }
        });

        mGuessYouLikeAdp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens another instance of this activity for the tapped recommendation's id.
                Intent intent = new Intent(Aty_Car_Second_Car_Detail_Personal.this, Aty_Car_Second_Car_Detail_Personal.class);
                intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /*
    * 收藏操作
    * */
    private void optCollection() {
        // A guest is sent to Aty_Login with request code Constants.LOGIN instead of toggling the
        // collection.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // The user id is passed as a string together with the login key and the bean's ids;
            // favoriteId identifies the record to delete when mOptCollectionUrl is the delete URL.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "", PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mCarBean.getDetailId() , mCarBean.getIntyId(), mCarBean.getTitle(),mCarBean.getFavoriteId());
            presenter.optCollection();
        }
    }
    /*
    * 猜你喜欢回调
    * */
    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // Each page is appended and a null footer is added only while pages remain; with pageCount
        // 3 the footer follows pages 1 and 2, but not page 3, so paging stops there.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if(mCurrentIndex < mTotalPage){
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }
    /*
    * 获取详情页面回调
    * */
    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {

        // The loading overlay is hidden as soon as any detail arrives.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Only the first element of the response list is used as the listing.
        mCarBean = list.getList().get(0);

        List<CarBean> imgUrls = mCarBean.getImgUrl();
        // The server's parameter rows are appended here and shown when bindViews notifies
        // mAdpParams.
        mParameterList.addAll(mCarBean.getTable());

        mImgNum.setText("1/" + imgUrls.size());
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL list is kept in the same order as the ImageViews, so pager position N opens
            // URL N in the big-image viewer.
            mImgUrlList.add(imgUrls.get(i).getPhoto());
            Glide.with(context).load(imgUrls.get(i).getPhoto()).placeholder(R.mipmap.img_default).into(imageView);
            mIV_datas.add(imageView);
        }
        mAdpImgVp.notifyDataSetChanged();
        bindViews();
    }


    @Override
    public void onNoData(String msg) {
        // An empty result and a failed request are both shown through setNoDataMsg.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }
    /*
    * 收藏回调
    * */
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state. An isCollected of 0 after the call means the listing was
        // removed, so favoriteId is cleared and the next tap adds it; otherwise the returned
        // favoriteId is kept for a later delete.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mCarBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mCarBean.setFavoriteId(""+resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

}
