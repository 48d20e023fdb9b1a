/*
 * Shows one enterprise car-lease listing, either fetched from the server by id or, in preview
 * mode, built from a release draft carried in the launching Intent. initViews reads the extras,
 * wires both RecyclerViews and then picks preview or initDatas; initClicks repeats the same
 * preview check, so a preview screen gets no listeners. In live mode a DetailPresenter sends the
 * detail and "guess you like" requests and answers through getDetailDatas and getGuessYouLikDatas.
 * The recommendation list pages by keeping a trailing null entry that the scroll listener uses to
 * call onLoadMore. The collection star toggles through AddCollectionPresenter, and onCallBack
 * keeps mOptCollectionUrl and the bean's favorite id in step.
 */
package com.solvalia.app.ui.enterprise;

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
import com.solvalia.app.adapter.Adp_Car_Home_Recommend;
import com.solvalia.app.adapter.Adp_Car_List_Enterprise;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.release.Release_Lease_Car_Enterprise_PreviewBean;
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
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Lease_Service_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>,IAddCollectionView{

    /**
     * Server id of the listing, read from the "detail_id_ints" extra; 0 when the extra is absent.
     */
    private int mId;
    /**
     * One-based page number of the recommendation list, sent as currentIndex; only onLoadMore
     * raises it.
     */
    private int mCurrentIndex=1;
    /**
     * Page count from the latest recommendation response; onLoadMore stops once mCurrentIndex
     * reaches it.
     */
    private int mTotalPage;
    /**
     * Listing on screen; an empty CarBean until getDetailDatas replaces it with the server's first
     * item, so taps before then read empty fields.
     */
    private CarBean mBean;
    private IDetailPresenter mDeatailPresenter;
    private Request<String> mDeatailRequest;
    /**
     * Kept so later pages reuse the same request and change only its page parameter.
     */
    private Request<String> mLikeRequest;
    private RecyclerView mImgRv;
    private TextView mTitleTv;
    private TextView mPostDateTv;
    private TextView mServiceTypeTv;
    private TextView mServiceAreaTv;
    private TextView mContactNumberTv;
    private TextView mAddressTv;
    private TextView mCompanyNameTv;
    private TextView mDetailInfoTv;
    private LinearLayout mGuessYouLikeLl;
    private RecyclerView mNewCarListRv;
    private Adp_Car_List_Enterprise mAdpNewCarList;
    private FullyLinearLayoutManager mLayoutManager;
    private Adp_Car_Home_Recommend mAdpImg;
    /**
     * Photo items behind mAdpImg; the adapter holds this same list, so clearing and refilling it
     * and then notifying refreshes the strip.
     */
    List<Frg_HomeBean> mImgSrcList;
    /**
     * Recommendation items behind mAdpNewCarList; may end with a null entry meaning more pages
     * exist.
     */
    private List<CarBean> mYouLikeList;
    private ImageView mToolbarCollectionTv;
    /**
     * Endpoint for the next star tap: ADD_COLLECTION when not collected, DELETE_MY_COLLECTION when
     * collected.
     */
    private String mOptCollectionUrl;
    private LinearLayout mBottomLl;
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
        // The lists are created before the adapters because each adapter is built around these
        // instances.
        mImgSrcList = new ArrayList<>();
        mYouLikeList = new ArrayList<>();
        mImgUrlList=new ArrayList<>();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("汽车租赁详情页");
        mBean=new CarBean();
        Intent intent=getIntent();
        mId=intent.getIntExtra("detail_id_ints",0);
        mTitleTv = (TextView) findViewById(R.id.car_lease_detail_title_tv);
        mPostDateTv = (TextView) findViewById(R.id.car_lease_detail_post_date_tv);
        mServiceTypeTv = (TextView) findViewById(R.id.car_lease_detail_service_type_tv);
        mServiceAreaTv = (TextView) findViewById(R.id.car_lease_detail_service_area_tv);
        mContactNumberTv = (TextView) findViewById(R.id.car_lease_detail_contact_number_tv);
        mAddressTv = (TextView) findViewById(R.id.car_lease_detail_address_tv);
        mCompanyNameTv = (TextView) findViewById(R.id.car_lease_detail_company_name_tv);
        mDetailInfoTv = (TextView) findViewById(R.id.car_lease_detail_info_tv);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.car_lease_detail_guess_you_like_ll);
        mBottomLl= (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);

        mImgRv = (RecyclerView) findViewById(R.id.car_lease_service_img_rv);
        mLayoutManager =new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImgRv.setLayoutManager(mLayoutManager);
        mAdpImg=new Adp_Car_Home_Recommend(this,mImgSrcList);
        mImgRv.setAdapter(mAdpImg);

        mNewCarListRv= (RecyclerView) findViewById(R.id.car_new_car_list_rv);
        mNewCarListRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdpNewCarList=new Adp_Car_List_Enterprise(Aty_Car_Lease_Service_Detail_Enterprise.this,mYouLikeList);
        mAdpNewCarList.selectViewType(Constants.ENTERPRISE_NEW_CAR);
        mNewCarListRv.setAdapter(mAdpNewCarList);
        // The default 0 means an ordinary launch, which fetches from the server; only the preview
        // code shows the draft.
        if(intent.getIntExtra("release_preview",0)==Constants.RELEASE_PREVIEW_CODE){//预览
            preview(intent);
        }else {
            initDatas();
        }
    }

    /**
     * Hides the loading view, star, recommendations and bottom bar, swaps the image adapter for
     * one showing local Uris, and fills text from the draft plus the current user's saved company
     * details. Each company field is set only when its saved value is non-empty, otherwise the
     * layout text stays. The post date is built from today's date.
     */
    private void preview(Intent intent){
        mCompanyNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        ArrayList<Uri> uris= intent.getParcelableArrayListExtra("release_preview_uri");
        Adp_CSDetail_Img_Personal adpImg=new Adp_CSDetail_Img_Personal(uris,this);
        mImgRv.setAdapter(adpImg);

        // The draft bean is stored under its own class name as the extra key.
        Release_Lease_Car_Enterprise_PreviewBean bean= (Release_Lease_Car_Enterprise_PreviewBean) intent.getSerializableExtra(Release_Lease_Car_Enterprise_PreviewBean.class.getName());

        mTitleTv.setText(bean.getTitle());
        mServiceTypeTv.setText(bean.getType());
        mServiceAreaTv.setText(bean.getServiceArea());
        mPostDateTv.setText("发布时间: "+CommonsToolsHelper.getThisYear()+"-"+CommonsToolsHelper.getCurrentDay());
        mDetailInfoTv.setText(bean.getDetailInfo());

        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone())){
            mContactNumberTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        }
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress())){
            mAddressTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
        }
        if(!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())){
            mCompanyNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
    }

    @Override
    protected void initClicks() {
        // Empty branch: in preview no listeners are set, so tapping images, the star or the
        // company name does nothing.
        if(getIntent().getIntExtra("release_preview",0)==Constants.RELEASE_PREVIEW_CODE){//预览
        }else {
            mAdpImg.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Skips the viewer while the listing has no images; position indexes
                    // mImgUrlList, filled in the same order as mImgSrcList.
                    if(mBean.getImg()!=null&&mBean.getImg().size()>0)
                        mActivityJumpUtil.jumpShowBigImg(mBean.getTitle(),position,mImgUrlList);
                }
            });

            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mNewCarListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemPosition=manager.findLastVisibleItemPosition();
                    // Fires only when the last visible row is the list's last entry and that entry
                    // is the null marker. Example: ten items plus a null at index 10; once row 10
                    // shows, onLoadMore runs and removes the null, so further scrolling sends
                    // nothing until the next page arrives.
                    if(itemPosition>=0&&itemPosition==mYouLikeList.size()-1&&mYouLikeList.get(itemPosition)==null){
                        onLoadMore();
                    }
                }
            });

            mAdpNewCarList.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {//跳转到该详情页面
                    Intent intent=new Intent(Aty_Car_Lease_Service_Detail_Enterprise.this, Aty_Car_Lease_Service_Detail_Enterprise.class);
                    // Opens a new instance of this same screen for the tapped recommendation.
                    intent.putExtra("detail_id_ints",mYouLikeList.get(position).getBmdrcId());
                    startActivity(intent);
                }
            });

            mCompanyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Aty_Car_Lease_Service_Detail_Enterprise.this.context,Aty_Enterprise_Home_Page.class);
                    // Opens the publisher's home page using the user id from the loaded detail.
                    intent.putExtra("user_id",mBean.getUserId());
                    startActivity(intent);
                }
            });
        }
    }

    private void optCollection() {

        // A logged-out user is sent to login for a result with Constants.LOGIN; nothing is toggled
        // on this tap.
        if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){//没有登陆
            Intent intent=new Intent(this,Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        }else if(mOptCollectionUrl!=null){
            // mOptCollectionUrl decides whether this adds or deletes; getDetailDatas sets it and
            // onCallBack updates it after each toggle. Until the detail arrives a tap does nothing.
            IAddCollectionPresenter presenter=new AddCollectionPresenter(this,mOptCollectionUrl,PreferenceManager.getInstance().getGlCurrentUserId()+""
                    ,PreferenceManager.getInstance().getGlCurrentUserLoginkey(),mBean.getDetailId(),mBean.getIntyId(),mBean.getTitle(),mBean.getFavoriteId());
            // The outcome arrives in onCallBack.
            presenter.optCollection();
        }
    }

    private void initDatas() {
        // Both requests are built here and handed to the presenter; the like request starts at
        // page 1 for the current user's city.
        mDeatailRequest= NoHttp.createStringRequest(ConstantUrl.GET_LEASE_CAR_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDeatailRequest.add("bmdrcId",mId);
        mDeatailRequest.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
        mLikeRequest= NoHttp.createStringRequest(ConstantUrl.GET_ENTERPRISE_CAR_LEASE_SERVICE_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName",PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex",mCurrentIndex);
        mDeatailPresenter=new DetailPresenter(this,mDeatailRequest,mLikeRequest,CarBean.class);
        mDeatailPresenter.getDatas();
    }

    private void initLikeDatas( ) {
        // Only the page parameter is replaced; the city set in initDatas stays.
        mLikeRequest.set("currentIndex",Integer.toString(mCurrentIndex));
        mDeatailPresenter.getGuessYouLikeList();
    }

    private void onLoadMore(){//加载更多
        // Example: on page 1 of 3, the index becomes 2, the null marker is removed from the end
        // and the adapter told of the removal at its old position, then page 2 is requested.
        // Removing first lets the new page append after the real items.
        if(mCurrentIndex<mTotalPage){
            mCurrentIndex++;
            mYouLikeList.remove(mYouLikeList.size()-1);
            mAdpNewCarList.notifyItemRemoved(mYouLikeList.size());
            initLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {//收藏回调

        // Only result 200 changes state; any other result leaves the star and endpoint as they
        // were.
        if(resultAPI.getResult()==200){//成功
            // After a delete the next tap must add, and the favorite id is cleared; after an add
            // the returned favorite id is kept because the delete request sends it.
            if(resultAPI.getIsCollected()==0){//已取消收藏，显示未收藏的图片
                mOptCollectionUrl=ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mBean.setFavoriteId("");
                Toast.showShort("取消成功");
            }else{
                mBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl=ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        // Example: page 2 of 3 appends a null marker, page 3 of 3 appends none, so loading stops
        // at the last page.
        mTotalPage=list.getPageCount();
        mYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) mYouLikeList.add(null);
        mAdpNewCarList.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {//获取详情页回调
        // Only the first item of the response list is shown.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mBean=new CarBean();
        mBean=list.getList().get(0);
        mImgSrcList.clear();
        // Each image address goes to both the viewer's url list and the strip's item list, keeping
        // their indexes aligned.
        if(mBean.getImg()!=null&&mBean.getImg().size()>0){
            for(int i=0;i<mBean.getImg().size();i++){
                mImgUrlList.add(mBean.getImg().get(i).getImgAddr());
                Frg_HomeBean bean=new Frg_HomeBean();
                bean.setPhoto(mBean.getImg().get(i).getImgAddr());
                mImgSrcList.add(bean);
            }
        }

        mTitleTv.setText(mBean.getTitle());
        mPostDateTv.setText("发布日期："+mBean.getPublishTime());
        mServiceTypeTv.setText(mBean.getServiceType());
        mServiceAreaTv.setText(mBean.getServiceRegion());
        mContactNumberTv.setText(mBean.getPhone());
        mAddressTv.setText(mBean.getAddress());
        mDetailInfoTv.setText(mBean.getDescribe());
        mCompanyNameTv.setText(mBean.getCompanyName());
        mAdpImg.notifyDataSetChanged();
        //        0（未收藏）1（已收藏),
        if(mBean.getIsCollected().equals("0")){//未收藏
            mOptCollectionUrl=ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else{
            mOptCollectionUrl=ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }

        // Passes the listing's phone and account to the base class's bottom bar.
        initBottomYellowOpt(mBean.getPhone(),mBean.getAccount());

    }

    @Override
    public void onNoData(String msg) {
        // The server's message is ignored here and a fixed text is shown.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String msg) {
        // On failure the presenter's message is shown as given.
        setNoDataMsg(msg);
    }
}
