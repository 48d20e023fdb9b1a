/*
 * Shows one enterprise car-lease service listing, either as a live record fetched by id or as a
 * preview built from data carried in the launching intent. initViews reads the intent and wires
 * both RecyclerViews, then branches on the "release_preview" extra. In preview mode, fields are
 * filled from a serialized bean and the current user's stored company data. Otherwise initDatas
 * hands a detail request and a paged guess-you-like request to a DetailPresenter, which answers
 * through getDetailDatas, getGuessYouLikDatas, onNoData or onFailed. The guess-you-like list ends
 * with a null entry while pages remain, and onLoadMore consumes it; getDetailDatas and onCallBack
 * keep the favourite icon, stored favourite id and mOptCollectionUrl in step.
 */
package com.tordaVia.app.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_CSDetail_Img_Personal;
import com.tordaVia.app.adapter.Adp_Car_Home_Recommend;
import com.tordaVia.app.adapter.Adp_Car_NewCar_List;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.release.Release_Lease_Car_Enterprise_PreviewBean;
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
 * @describe 汽车租赁_企业服务_详情页
 */

public class Aty_Car_Lease_Service_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {
    private TextView mTitleTv;
    private TextView mPostDateTv;
    private TextView mServiceTypeTv;
    private TextView mServiceAreaTv;
    private TextView mContactNumberTv;
    private TextView mAddressTv;
    private TextView mCompanyNameTv;
    private TextView mDetailInfoTv;
    private LinearLayout mGuessYouLikeLl;
    private LinearLayout mBottomLl;
    private RecyclerView mImgRv;
    private Adp_Car_Home_Recommend mAdpImg;
    private RecyclerView mNewCarListRv;
    private Adp_Car_NewCar_List mAdpNewCarList;

    private FullyLinearLayoutManager mLayoutManager;
    /**
     * Starts at 1, is raised only in onLoadMore and is re-sent by initLikeDatas.
     */
    private int mCurrentIndex = 1; //请求接口的当前页面页角标
    /**
     * Set from each like-list response; it stays 0 until the first one arrives, so onLoadMore's
     * page check fails before then.
     */
    private int mTotalPage; //全部页数

    private IDetailPresenter mDeatailPresenter;
    /**
     * While more pages remain, this list ends with one null placeholder entry (see
     * getGuessYouLikDatas).
     */
    private List<CarBean> mYouLikeList; //猜你喜欢数据
    /**
     * Record id from the "detail_id_ints" extra, 0 when absent; it is sent as bmdrcId.
     */
    private int mId;
    /**
     * An empty CarBean until getDetailDatas replaces it, so click handlers read an empty bean
     * rather than null before data arrives.
     */
    private CarBean mBean;
    /**
     * Kept as fields so the like request can be reused with a new page number.
     */
    private Request<String> mDeatailRequest;
    private Request<String> mLikeRequest;
    List<Frg_HomeBean> mImgSrcList; //大图集合

    private ImageView mToolbarCollectionTv;

    /**
     * Null until the detail arrives, so a logged-in tap on the icon does nothing before then.
     */
    private String mOptCollectionUrl; //收藏/取消收藏 地址
    private View mLineV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_lease_service_detail_enterprise;
    }

    @Override
    protected void initViews() {
        // Both lists back adapters created below and are filled in place later, so they must not
        // be replaced.
        mImgSrcList = new ArrayList<>();
        mYouLikeList = new ArrayList<>();

        // Plain image addresses for the full-screen viewer, filled in parallel with mImgSrcList.
        mImgUrlList = new ArrayList<>();
        setToolbarYellowBackground();
        showBack();//设置左侧的返回按钮显示
        setTopTitleBar("汽车租赁服务详情页");

        mBean = new CarBean();

        Intent intent = getIntent();
        mId = intent.getIntExtra("detail_id_ints", 0);

        mTitleTv = (TextView) findViewById(R.id.car_lease_detail_title_tv);
        mPostDateTv = (TextView) findViewById(R.id.car_lease_detail_post_date_tv);
        mServiceTypeTv = (TextView) findViewById(R.id.car_lease_detail_service_type_tv);
        mServiceAreaTv = (TextView) findViewById(R.id.car_lease_detail_service_area_tv);
        mContactNumberTv = (TextView) findViewById(R.id.car_lease_detail_contact_number_tv);
        mAddressTv = (TextView) findViewById(R.id.car_lease_detail_address_tv);
        mCompanyNameTv = (TextView) findViewById(R.id.car_lease_detail_company_name_tv);
        mDetailInfoTv = (TextView) findViewById(R.id.car_lease_detail_info_tv);

        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.car_lease_detail_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        // Shown by default; preview hides it again.
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        mImgRv = (RecyclerView) findViewById(R.id.car_lease_service_img_rv);
        mLayoutManager = new FullyLinearLayoutManager(this);
        // Horizontal strip of listing images.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImgRv.setLayoutManager(mLayoutManager);
        mAdpImg = new Adp_Car_Home_Recommend(Aty_Car_Lease_Service_Detail_Enterprise.this, mImgSrcList);
        mImgRv.setAdapter(mAdpImg);

        mNewCarListRv = (RecyclerView) findViewById(R.id.car_new_car_list_rv);
        mNewCarListRv.setLayoutManager(new FullyLinearLayoutManager(Aty_Car_Lease_Service_Detail_Enterprise.this));
        mAdpNewCarList = new Adp_Car_NewCar_List(this, mYouLikeList);
        mNewCarListRv.setAdapter(mAdpNewCarList);
        // The same extra is checked in initClicks, so a preview gets no click or scroll listeners
        // and sends no request.
        if (intent.getIntExtra("release_preview",0)==Constants.RELEASE_PREVIEW_CODE){
            preview(intent);
        }else {
            initDatas();
        }

    }

    /**
     * 预览页面入口
     * @param intent
     */
    private void preview(Intent intent) {
        // The company name is not clickable in preview, as there is no server record to open.
        mCompanyNameTv.setClickable(false);
        // Hidden directly because no request will ever answer and hide it.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Adp_CSDetail_Img_Personal adpImg = new Adp_CSDetail_Img_Personal(uris,this);
        // Swaps in an adapter for the local Uris passed by the caller instead of server image
        // addresses.
        mImgRv.setAdapter(adpImg);
        // The bean is keyed by its class name.
        Release_Lease_Car_Enterprise_PreviewBean bean = (Release_Lease_Car_Enterprise_PreviewBean) intent.getSerializableExtra(Release_Lease_Car_Enterprise_PreviewBean.class.getName());
        mTitleTv.setText(bean.getTitle());
        mServiceTypeTv.setText(bean.getType());
        mServiceAreaTv.setText(bean.getServiceArea());
        // The post date is built from the current date, since nothing has been published yet.
        mPostDateTv.setText("发布时间: "+ CommonsToolsHelper.getThisYear()+"-"+CommonsToolsHelper.getCurrentDay());
        mDetailInfoTv.setText(bean.getDetailInfo());
        // Each stored company value overwrites the field only when non-empty; otherwise the
        // layout's text stays.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone())){
            mContactNumberTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        }
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress())){
            mAddressTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
        }
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())){
            mCompanyNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
    }

    @Override
    protected void initClicks() {
        if (getIntent().getIntExtra("release_preview",0)!=Constants.RELEASE_PREVIEW_CODE){
            mAdpImg.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens the viewer only once the loaded record has images; position indexes
                    // mImgUrlList, which holds the same images in the same order.
                    if (mBean.getImg()!=null&&mBean.getImg().size()>0){
                        mActivityJumpUtil.jumpShowBigImg(mBean.getTitle(),position,mImgUrlList);
                    }

                }
            });
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    optCollection();//收藏或取消收藏
                }
            });
            mNewCarListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires whenever the last row, normally the null placeholder, becomes visible;
                    // onLoadMore's checks ignore repeated calls.
                    if (manager.findLastVisibleItemPosition() == mYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            mAdpNewCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this same screen for the chosen item, passing its
                    // id in the same extra this screen reads.
                    Intent intent = new Intent(Aty_Car_Lease_Service_Detail_Enterprise.this, Aty_Car_Lease_Service_Detail_Enterprise.class);
                    intent.putExtra("detail_id_ints", mYouLikeList.get(position).getBmdrcId());
                    startActivity(intent);
                }
            });
            mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Aty_Enterprise_Home_Page.class);
                    // Uses the user id of the loaded record.
                    intent.putExtra("user_id",mBean.getUserId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 收藏或 取消收藏
     */
    private void optCollection() {
        //先确保登录
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            // Sends a user who is not logged in to the login screen.
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // A new presenter is built per tap from the current URL and bean state; the favourite
            // id travels with it for removal.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "", PreferenceManager.getInstance().getGlCurrentUserLoginkey(),
                    mBean.getDetailId(), mBean.getIntyId(), mBean.getTitle(), mBean.getFavoriteId());
            presenter.optCollection();
        }


    }

    private void initDatas() {
        // Detail request for record mId, also sending the current user id.
        mDeatailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDeatailRequest.add("bmdrcId", mId);
        mDeatailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // Guess-you-like request filtered by the user's city, starting at page 1.
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_CAR_LEASE_SERVICE_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDeatailPresenter = new DetailPresenter(this, mDeatailRequest, mLikeRequest, CarBean.class);
        // The presenter answers through the IDetailView callbacks below.
        mDeatailPresenter.getDatas();
    }

    /**
     * 请求猜你喜欢数据接口
     */
    private void initLikeDatas() {
        // The old value is removed first so the request carries only the new page number.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // Reuses the presenter and mLikeRequest; getGuessYouLikDatas appends the result.
        mDeatailPresenter.getGuessYouLikeList();
    }

    /**
     * 加载更多数据功能
     */
    private void onLoadMore() {
        // Runs only while pages remain and the list ends with the null placeholder,
        // which is removed before the next page is appended. Example: mTotalPage 3, mCurrentIndex
        // 1 -> 2, one placeholder removed.
        if (mCurrentIndex < mTotalPage && !mYouLikeList.isEmpty()
                && mYouLikeList.get(mYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            // After removal, size() equals the removed index: with 5 items plus the null (size 6),
            // index 5 is removed and notifyItemRemoved(5) is sent.
            mYouLikeList.remove(mYouLikeList.size() - 1);
            mAdpNewCarList.notifyItemRemoved(mYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * 收藏或 取消收藏 成功后的状态监听
     */
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result of 200 changes state; other results leave icon and URL as they were.
        if (resultAPI.getResult() == 200) {
            // 0 means the item is now not collected, so the next tap adds it and the favourite id
            // is cleared.
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // Stores the returned favourite id so a later tap can delete this favourite.
                mBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }

    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // Page count is refreshed from every response.
        mTotalPage = list.getPageCount();
        mYouLikeList.addAll(list.getList());
        // For example, with pageCount 3, page 1 appends a null placeholder, while page 3 appends
        // none, so loading stops.
        if (mCurrentIndex < mTotalPage) {
            mYouLikeList.add(null);
        }
        // A full refresh, because rows were appended and possibly a placeholder.
        mAdpNewCarList.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        // Hides the loading view shown since initDatas.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mBean = new CarBean();
        // Only the first element of the returned list is shown.
        mBean = list.getList().get(0);
        // Clears the strip list before refilling it from this record's images.
        mImgSrcList.clear();
        if (mBean.getImg()!=null&&mBean.getImg().size()>0){
            for (int i = 0; i < mBean.getImg().size(); i++) {
                // Each image address goes into both lists, keeping their indexes aligned for the
                // viewer.
                mImgUrlList.add(mBean.getImg().get(i).getImgAddr());
                Frg_HomeBean bean = new Frg_HomeBean();
                bean.setPhoto(mBean.getImg().get(i).getImgAddr());
                mImgSrcList.add(bean);
            }
        }
        setTopTitleBar(mBean.getTitle());
        mTitleTv.setText(mBean.getTitle());
        mPostDateTv.setText("发布日期："+mBean.getPublishTime());
        mServiceTypeTv.setText(mBean.getServiceType());
        mServiceAreaTv.setText(mBean.getServiceRegion());
        mContactNumberTv.setText(mBean.getPhone());
        mAddressTv.setText(mBean.getAddress());
        mDetailInfoTv.setText(mBean.getDescribe());
        mCompanyNameTv.setText(mBean.getCompanyName());
        mAdpImg.notifyDataSetChanged();

        // The collected flag is compared as the string "0"; any other value shows the selected
        // icon and sets the delete URL.
        if (mBean.getIsCollected().equals("0")) {
            //如果当前详情是被收藏的，则图标为收藏，反之则为未收藏
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);

        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        // Sets up the bottom bar with the record's phone and account.
        initBottomYellowOpt(mBean.getPhone(), mBean.getAccount());
    }

    @Override
    public void onNoData(String msg) {
        // Always shows a fixed message; msg is not displayed.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        // Shows the failure message passed by the presenter.
        setNoDataMsg(msg);

    }


}
