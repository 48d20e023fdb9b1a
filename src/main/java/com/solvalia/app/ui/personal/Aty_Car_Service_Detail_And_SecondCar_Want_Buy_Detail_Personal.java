/*
 * Shows one personal listing in one of three kinds, chosen by the "menu_type" extra: car rental
 * with images and contact (0), rental request (2), or wanted-to-buy second-hand car (1). It can
 * also preview a draft from a release screen without any network call. In normal mode initViews
 * picks the detail and "guess you like" URLs and the list adapter, then initData hands two POST
 * requests to a DetailPresenter. Results come back through the IDetailView callbacks:
 * getDetailDatas fills the page and sets the favourite state, and getGuessYouLikDatas pages the
 * recommendation list. Favourite toggling goes through AddCollectionPresenter, whose result
 * arrives in onCallBack.
 */
package com.solvalia.app.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_CSDetail_Img_Personal;
import com.solvalia.app.adapter.Adp_Car_Second_List_Personal;
import com.solvalia.app.adapter.Adp_Car_Service_List_Personal;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.release.CarServiceRelease_Bag_PersonalBean;
import com.solvalia.app.bean.release.CarServiceRelease_Rent_Out_PersonalBean;
import com.solvalia.app.bean.release.SecondCar_Buy_PersonalPreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Bag_Rent_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.solvalia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
import com.solvalia.app.utils.ActivityJumpUtil;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.IAddCollectionView;
import com.solvalia.app.view.IDetailView;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人模块：（二手车详情 or 车辆租赁详情 or 车辆租赁用途详情 or 获取发布预览页面的内容）
 */

public class Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>,IAddCollectionView {


    /**
     * Detail response items; setUpView only reads index 0, which holds the shown listing.
     */
    private List<CarBean> mDatas = new ArrayList<>();
    private LinearLayout mLoadingLayout;
    /**
     * Listing currently on screen; stays null until the detail response arrives, so the collection
     * and contact handlers check it before use.
     */
    private CarBean mBean;


    private LinearLayout mBottomLl;
    private LinearLayout mConnectLl;
    private TextView mConnectTv;
    private ImageView mToolbarCollectionTv;

    private RecyclerView mDetailInfoImgRv;
    private LinearLayout mAddrLl;

    /**
     * Decides URLs, adapter, title and which rows are visible; 0, 1 and 2 are the only codes
     * handled, and it defaults to 0 when the extra is missing.
     */
    private int mJudgeCode;//获取跳转过来的菜单号，根据菜单号判断是哪种类型
    private TextView mDetailTitleTv;//详情标题
    private TextView mDetailDateTv;//详情时间
    private TextView mDetailTypeTv;//详情类型
    private TextView mDetailServiceAreaTv;//详情服务区域
    private TextView mDetailPhoneTv;//详情电话
    private TextView mDetailAddrTv;//详情地址
    private TextView mDetailInfoTv;//详情信息

    /**
     * Id of the listing to query; defaults to 1 if the caller passed no "detail_id_ints".
     */
    private int mId;
    private String mDetailUrl;

    /**
     * Kept as a field only so the presenter can be built with it; later paging touches
     * mLikeRequest alone.
     */
    private Request<String> mDetailRequest;
    private DetailPresenter mDetailPresenter;

    private Adp_CSDetail_Img_Personal mAdp_csDetail_img;//显示图片列表


    private LinearLayout mGuessYouLikeLl;
    private View mLineV;



    /**
     * Reused for every recommendation page; only its currentIndex parameter changes between
     * requests.
     */
    private Request<String> mLikeRequest;
    private RecyclerView mGuessYouLikeRv;
    /**
     * Shared backing list for whichever recommendation adapter is active; a trailing null entry
     * marks that another page can be loaded.
     */
    private List<CarBean> mGuessYouLikeList;

    /**
     * Only the adapter matching mJudgeCode is created, so the other two stay null and every notify
     * call is routed by the same code.
     */
    private Adp_Car_Service_List_Personal mAdpCarServiceRent;
    private Adp_Car_Second_List_Personal mAdpSecondCarBuy;
    private Adp_Car_Service_List_Personal mAdpCarServiceLease;
    private String mGuessYouLikeUrl;
    /**
     * Page count reported by the last recommendation response; 0 until the first page arrives,
     * which keeps onLoadMore idle.
     */
    private int mTotalPage;
    /**
     * 1-based page number of the last requested recommendation page.
     */
    private int mCurrentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_second_car_want_buy_detail_personal;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Both extras are read before the preview branch, but in preview mode neither is used to
        // pick content.
        mJudgeCode = intent.getIntExtra("menu_type", 0);
        mId = intent.getIntExtra("detail_id_ints", 1);

        // Created before any adapter so each branch below can hand this same instance to its
        // adapter.
        mGuessYouLikeList = new ArrayList<>();


        showBack();
        setToolbarBlueBackground();

        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mDetailTitleTv = (TextView) findViewById(R.id.car_service_detail_content_tv);
        mDetailDateTv = (TextView) findViewById(R.id.car_service_detail_date_tv);
        mDetailTypeTv = (TextView) findViewById(R.id.car_service_detail_service_type_tv);
        mDetailServiceAreaTv = (TextView) findViewById(R.id.car_service_detail_content_service_area_tv);
        mDetailPhoneTv = (TextView) findViewById(R.id.car_service_detail_phone_tv);
        mDetailAddrTv = (TextView) findViewById(R.id.car_service_detail_addr_tv);
        mDetailInfoTv = (TextView) findViewById(R.id.car_service_detail_info_tv);
        mDetailInfoImgRv = (RecyclerView) findViewById(R.id.car_service_img_rv);//存储各种图片


        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_view);//加载视图
        mConnectLl = (LinearLayout) findViewById(R.id.car_service_detail_connect_ll);
        mConnectTv = (TextView) findViewById(R.id.car_service_detail_connect_tv);

        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_car_guess_you_like_rv);//猜你喜欢
        // FullyLinearLayoutManager is used for the recommendation list while the image lists below
        // use a plain horizontal LinearLayoutManager.
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));

        // Hidden by default; only menu codes 0 and 2 and the two rental previews turn the contact
        // row back on.
        mConnectLl.setVisibility(View.GONE);

        mAddrLl = (LinearLayout) findViewById(R.id.car_service_detail_addr_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);


        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.guess_you_like_ll);
        mLineV = findViewById(R.id.line);



        //获取发布页面的数据，预览
        if(intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE){

            // Preview mode hides loading, recommendations, divider, bottom bar and favourite icon,
            // because there is no server record to load, recommend against or collect.
            mLoadingLayout.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            mToolbarCollectionTv.setVisibility(View.GONE);

            // The release screen is identified by its fully qualified class name in "class_name";
            // an unknown name leaves the page with only its hidden sections and no text filled.
            if (Aty_Release_Car_Service_Bag_Rent_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                //车辆求租预览
                carBegRentPreview(intent);
            } else if (Aty_Release_Car_Service_Rent_Out_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                //车辆出租预览
                carRentOutPreview(intent);
            } else if (Aty_Release_Second_Car_Buy_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                //二手车求购预览
                secondCarWantBuyPreview(intent);
            }
        }else {
            // Rental detail: contact row shown, address and images kept; images are only filled
            // once the detail arrives.
            if (mJudgeCode == 0) {
                setTopTitleBar("汽车租赁详情页");

                mConnectLl.setVisibility(View.VISIBLE);


                mDetailUrl = ConstantUrl.GET_CAR_SERVICE_DETAIL_PERSONAL;

                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_CAR_SERVICE_LEASE_DETAIL_LIKE;


                // Recommendation rows for this code use the rent-out row type.
                mAdpCarServiceLease = new Adp_Car_Service_List_Personal(context, mGuessYouLikeList);
                mAdpCarServiceLease.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
                mGuessYouLikeRv.setAdapter(mAdpCarServiceLease);
                //猜你喜欢  列表条目点击监听器
                mAdpCarServiceLease.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Opens another instance of this activity for the tapped recommendation
                        // and keeps the same menu type, so the new page loads with identical URLs
                        // and layout rules.
                        Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                        intent.putExtra("menu_type", 0);
                        startActivity(intent);
                    }
                });

            } else if (mJudgeCode == 2) {
                setTopTitleBar("汽车租赁详情页");

                mDetailUrl = ConstantUrl.GET_CAR_SERVICE_DETAIL_PERSONAL;

                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_CAR_SERVICE_RENT_DETAIL_LIKE;

                mAddrLl.setVisibility(View.GONE);
                mConnectLl.setVisibility(View.VISIBLE);

                mAdpCarServiceRent = new Adp_Car_Service_List_Personal(context, mGuessYouLikeList);
                // Recommendation rows for this code use the beg-rent row type.
                mAdpCarServiceRent.selectViewType(Constants.PERSONAL_CAR_SERVICE_BEG_RENT);
                mGuessYouLikeRv.setAdapter(mAdpCarServiceRent);

                //猜你喜欢  列表条目点击监听器
                mAdpCarServiceRent.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                        intent.putExtra("menu_type", 2);
                        startActivity(intent);
                    }
                });


            } else if (mJudgeCode == 1) {
                setTopTitleBar("二手车详情页");

                mAddrLl.setVisibility(View.GONE);
                mDetailUrl = ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL;


                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_SECOND_CAR_BUY_DETAIL_LIKE;


                mAdpSecondCarBuy = new Adp_Car_Second_List_Personal(context, mGuessYouLikeList);
                mAdpSecondCarBuy.selectViewType(Constants.PERSONAL_SECOND_CAR_WANTED);
                mGuessYouLikeRv.setAdapter(mAdpSecondCarBuy);
                //猜你喜欢  列表条目点击监听器
                mAdpSecondCarBuy.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                        intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                        intent.putExtra("menu_type", 1);
                        startActivity(intent);
                    }
                });
            }

            // Network loading runs only outside preview mode, after the URLs and adapter have been
            // chosen above.
            initData();
        }
    }

    /**
     * 二手车求购预览
     * @param intent
     */
    private void secondCarWantBuyPreview(Intent intent) {
        setTopTitleBar("二手车求购预览");
        // The draft bean travels as a Serializable extra keyed by its own class name.
        SecondCar_Buy_PersonalPreviewBean bean = (SecondCar_Buy_PersonalPreviewBean) intent.getSerializableExtra(SecondCar_Buy_PersonalPreviewBean.class.getName());

        mAddrLl.setVisibility(View.GONE);

        mDetailTitleTv.setText(bean.getTitle());
        // Date text is the current year and day from CommonsToolsHelper, not a server timestamp,
        // since a draft has no publish time yet.
        mDetailDateTv.setText("发布时间"+CommonsToolsHelper.getThisYear() + "-" +CommonsToolsHelper.getCurrentDay());

        mDetailTypeTv.setText(bean.getType());

        mDetailServiceAreaTv.setText(bean.getServiceArea());
        mDetailInfoTv.setText(bean.getDetailInfo());
        mDetailPhoneTv.setText(bean.getPhone());
    }

    /**
     * 汽车出租预览
     * @param intent
     */
    private void carRentOutPreview(Intent intent) {
        setTopTitleBar("汽车出租预览");

        // Local image Uris picked on the release screen, shown in place of server photo URLs.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");

        mDetailInfoImgRv.setVisibility(View.VISIBLE);
        mConnectLl.setVisibility(View.VISIBLE);

        setPreviewRv(uris);

        // Key is the bean's class name, same convention as the other previews.
        CarServiceRelease_Rent_Out_PersonalBean bean = (CarServiceRelease_Rent_Out_PersonalBean) intent.getSerializableExtra(CarServiceRelease_Rent_Out_PersonalBean.class.getName());
        mConnectTv.setText(bean.getConnect());

        mDetailTitleTv.setText(bean.getTitle());
        mDetailDateTv.setText("发布时间:"+CommonsToolsHelper.getThisYear() + "-" +CommonsToolsHelper.getCurrentDay());

        mDetailTypeTv.setText(bean.getType());

        mDetailServiceAreaTv.setText(bean.getArea());
        mDetailInfoTv.setText(bean.getDetailInfo());

        mDetailPhoneTv.setText(bean.getPhone());

        mDetailAddrTv.setText(bean.getAddr());
    }

    /**
     * 车辆求租预览
     * @param intent
     */
    private void carBegRentPreview(Intent intent) {
        setTopTitleBar("汽车求租预览");
        CarServiceRelease_Bag_PersonalBean bean = (CarServiceRelease_Bag_PersonalBean) intent.getSerializableExtra(CarServiceRelease_Bag_PersonalBean.class.getName());

        mAddrLl.setVisibility(View.GONE);
        mConnectLl.setVisibility(View.VISIBLE);

        // Request-to-rent drafts have no address, so only the contact row and text fields are
        // filled.
        mConnectTv.setText(bean.getAutos_connect());

        mDetailTitleTv.setText(bean.getAutos_title());
        // Unlike the other previews this date has no leading label text.
        mDetailDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());

        mDetailTypeTv.setText(bean.getAutos_type());

        mDetailServiceAreaTv.setText(bean.getServiceArea());
        mDetailInfoTv.setText(bean.getAutos_introduce());

        mDetailPhoneTv.setText(bean.getAutos_phone());
    }



    /**
     * 发布界面的汽车出租预览，列表图片布局设置
     * @param uris
     */
    private void setPreviewRv(ArrayList<Uri> uris) {

        // Horizontal strip of draft images; no click handler is attached in preview, unlike
        // setImgRv.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDetailInfoImgRv.setLayoutManager(linearLayoutManager);

        Adp_CSDetail_Img_Personal adp_csDetail_img_personal = new Adp_CSDetail_Img_Personal(uris, this);

        mDetailInfoImgRv.setAdapter(adp_csDetail_img_personal);
        adp_csDetail_img_personal.notifyDataSetChanged();
    }


    /**
     * 设置详情页面的内容
     */
    private void setUpView() {
        // Assumes the detail response list has at least one item.
        mBean = mDatas.get(0);//第0个项即为详情

        mDetailTitleTv.setText(mBean.getTitle());

        mDetailTypeTv.setText(mBean.getType());

        mDetailDateTv.setText(mBean.getTime());
        mDetailAddrTv.setText(mBean.getAddress());
        mDetailInfoTv.setText(mBean.getDescribe());
        mDetailPhoneTv.setText(mBean.getPhone());
        mDetailServiceAreaTv.setText(mBean.getRegiArea());


        // Visibility is set again here per menu code because setUpView decides image and address
        // rows from the loaded data, on top of what initViews set up.
        if (mJudgeCode == 0) {

            mDetailInfoImgRv.setVisibility(View.VISIBLE);

            // Only the rental detail (code 0) loads the photo strip.
            mConnectTv.setText(mBean.getConnect());
            setImgRv();//设置图片列表数据
        } else if (mJudgeCode == 2) {
            mConnectTv.setText(mBean.getConnect());
            mAddrLl.setVisibility(View.GONE);
            mDetailInfoImgRv.setVisibility(View.GONE);

        } else if (mJudgeCode == 1) {
            mAddrLl.setVisibility(View.GONE);
            mDetailInfoImgRv.setVisibility(View.GONE);
        }

        //设置收藏状态
        if(mBean.getIsCollected().equals("0")){
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // Bottom bar gets the poster's phone and account from the loaded listing.
        initBottomYellowOpt(mBean.getPhone(),mBean.getAccount());//底部状态
    }

    /**
     * URL for the next favourite tap; set in setUpView and flipped in onCallBack so each tap
     * toggles between add and delete.
     */
    private String mOptCollectionUrl;

    /**
     * 操作收藏
     */
    private void optCollection() {
        // Guests are sent to login with request code Constants.LOGIN instead of collecting.
        if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            Intent intent = new Intent(this,Aty_Login.class);
            startActivityForResult(intent,Constants.LOGIN);
        }else if (mBean != null) {
            //收藏操作
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this,mOptCollectionUrl,PreferenceManager.getInstance()
                    .getGlCurrentUserId()+"",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(),mBean.getDetailId(),mBean.getIntyId(),mBean.getTitle(),mBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    /**
     * 设置详情图片列表
     */
    private void setImgRv() {
        // Returns early when the listing has no image list, leaving the strip empty.
        if(mDatas == null || mDatas.get(0) == null || mDatas.get(0).getImgUrl()==null){
            return;
        }
        final ActivityJumpUtil jumpUtil = new ActivityJumpUtil(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDetailInfoImgRv.setLayoutManager(linearLayoutManager);

        mAdp_csDetail_img = new Adp_CSDetail_Img_Personal(mDatas.get(0).getImgUrl(), this);

        // Photo URLs are copied in the adapter's item order, so a tapped position indexes the same
        // image in this list.
        final ArrayList<String> imgUrlList = new ArrayList<>();
        List<CarBean> imgUrls = mDatas.get(0).getImgUrl();
        for(int i = 0;i<imgUrls.size();i++){
            imgUrlList.add(imgUrls.get(i).getPhoto());
        }

        mDetailInfoImgRv.setAdapter(mAdp_csDetail_img);

        mAdp_csDetail_img.setmOnItemClickListener(new Adp_CSDetail_Img_Personal.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the full-size image viewer at the tapped position, titled with the listing
                // title.
                jumpUtil.jumpShowBigImg(mDetailTitleTv.getText().toString(),position, imgUrlList);
            }
        });

    }

    /**
     * 初始化详情页面数据
     */
    private void initData() {

        mDetailRequest = NoHttp.createStringRequest(mDetailUrl, RequestMethod.POST);
        // Detail request sends the listing id plus the current user id.
        mDetailRequest.add("id", mId);//查询的详情的id

        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());

        // Only the second-hand detail URL gets the fixed supplyDemand filter value; the rental
        // URLs send none.
        if (ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL.equals(mDetailUrl)) {
            mDetailRequest.add("supplyDemand", "求购");
        }


        mLikeRequest = NoHttp.createStringRequest(mGuessYouLikeUrl, RequestMethod.POST);
        // Recommendations are filtered by the user's saved city and start at page 1.
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());

        mLikeRequest.add("currentIndex", mCurrentIndex);

        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);

        // One call to the presenter, which holds both requests.
        mDetailPresenter.getDatas();
    }



    @Override
    protected void initClicks() {
        // In preview mode no scrolling, favourite or contact handlers are attached, matching the
        // hidden views.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Loading starts when the last row, normally the placeholder, becomes visible.
                    // This can match on several scroll events in a row, and the checks in
                    // onLoadMore guard between them.
                    if (manager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            //设置标题栏收藏图标
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A role id of 0 means no known poster role, so the tap is ignored.
                    if (mBean != null && mBean.getRoleId() != 0) {

                        // Personal users and personal shops open the personal home page;
                        // enterprise shops open the enterprise home page; other roles do nothing.
                        if (mBean.getRoleId() == Constants.USER_PERSONAL || mBean.getRoleId() == Constants.SHOP_PERSONAL) {

                            Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_My_Home_Page.class);
                            intent.putExtra("user_id", mBean.getUserId());
                            startActivity(intent);

                        } else if (mBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                            Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                            intent.putExtra("user_id", mBean.getUserId());
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 猜你喜欢加载更多
     */
    private void initLikeDatas() {
        // set replaces the existing currentIndex value on the reused request instead of adding a
        // second one.
        mLikeRequest.set("currentIndex", mCurrentIndex);


        mDetailPresenter.getGuessYouLikeList();
    }

    private void onLoadMore() {
        // Three conditions must hold: more pages exist, the list is not empty, and its last entry
        // is the null placeholder. Removing the placeholder below makes the third fail on the
        // scroll events that follow, so only one request goes out per page. Example with 3 pages:
        // page 1 ends with null; scrolling to it sets index 2, removes null and fetches page 2;
        // that page appends rows plus null because 2 < 3; the next load fetches page 3, which gets
        // no null, so loading stops.
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {

            // Page is advanced before the request is sent so initLikeDatas asks for the next page.
            mCurrentIndex++;
            // The placeholder is removed before new rows arrive so they append after real items,
            // not after the loading row.
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);//删除末尾的加载更多占位项

            // Refresh only the adapter built for this menu code, since only that one is bound to
            // the list.
            if (mJudgeCode == 0) {
                mAdpCarServiceLease.notifyDataSetChanged();
            } else if (mJudgeCode == 2) {
                mAdpCarServiceRent.notifyDataSetChanged();
            } else if (mJudgeCode == 1) {
                mAdpSecondCarBuy.notifyDataSetChanged();
            }
            //加载更多数据
            initLikeDatas();
        }

    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // Total pages are refreshed on every response, so a changed count on later pages takes
        // effect.
        mTotalPage = list.getPageCount();
        // New rows are appended, never replaced, so earlier pages stay in the list.
        mGuessYouLikeList.addAll(list.getList());

        // Adds the null placeholder only while pages remain; on the last page none is added, which
        // ends paging.
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }

        if (mJudgeCode == 0) {
            mAdpCarServiceLease.notifyDataSetChanged();
        } else if (mJudgeCode == 2) {
            mAdpCarServiceRent.notifyDataSetChanged();
        } else if (mJudgeCode == 1) {
            mAdpSecondCarBuy.notifyDataSetChanged();
        }
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        // The loading overlay is hidden only when detail data arrives, not on failure or empty
        // results.
        mLoadingLayout.setVisibility(View.GONE);
        // Clear before adding so setUpView's index 0 is always this response's listing.
        mDatas.clear();
        mDatas.addAll(list.getList());
        setUpView();
    }

    @Override
    public void onNoData(String msg) {
        // Empty results and failures both show the message the same way.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result code 200 changes state; other codes leave the icon and URL unchanged.
        if(resultAPI.getResult() == 200){
            // getIsCollected 0 in the reply means the item is now not collected, so the next tap
            // must add again and the old favourite id is cleared.
            if(resultAPI.getIsCollected() == 0){
                //取消收藏成功
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mBean.setFavoriteId("");
                Toast.showShort("取消成功");
            }else{
                //收藏成功
                mBean.setFavoriteId(""+resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
