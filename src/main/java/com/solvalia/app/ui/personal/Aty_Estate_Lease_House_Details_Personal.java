/*
 * Shows the detail page of a personally listed rental house. In preview mode, before the listing
 * is published, every view is filled straight from the bean and image URIs passed in the intent,
 * and no request is sent. Otherwise initData builds a detail request and a paged "guess you like"
 * request and hands both to a DetailPresenter. Its results come back through getDetailDatas, which
 * stores the house in mHouseBean and calls bindViews, and through getGuessYouLikDatas, which
 * appends pages of recommendations. The collection icon sends its request to the URL chosen in
 * bindViews, and onCallBack updates that URL after each reply.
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
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_Lease_House_Personal_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
import com.solvalia.app.presenter.personal.HousePresenterProtocol;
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
 * 个人房屋租赁详情
 */
public class Aty_Estate_Lease_House_Details_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {

    private TextView mRentalTypeTv;
    private TextView mHouseTypeTv;
    private TextView mTitleTv;
    private ViewPager mImgViewPager;
    private TextView mImgNumberTv;
    private TextView mPriceTv;
    private TextView mPostDateTv;
    private TextView mConnectTv;
    private RecyclerView mHouseParameterRv;
    private TextView mAddressTv;
    private TextView mEstateDescribeTv;
    /**
     * Backs the two-column parameter grid; it is cleared and refilled rather than reassigned, and
     * the adapter is notified afterwards.
     */
    private List<RegionBean> mParameterList;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;
    /**
     * One ImageView per photo, paged by mAdpViewPager; its size is the total in the "n/total"
     * counter.
     */
    private List<View> mImgList;
    private Adp_Img_ViewPager mAdpViewPager;
    private RecyclerView mGuessYouLikeRv;
    private List<SecondHouseBean> mGuessYouLikeList;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    /**
     * 加载View
     */
    private LinearLayout mLoadingViewLl;
    /**
     * 发布预览时显示的小区名
     */
    private TextView mCommunityNameTv;
    /**
     * Listing id from the "detail_id_ints" extra, or 0 when the extra is absent; sent as the "id"
     * parameter.
     */
    private int mId;
    private DetailPresenter mDetailPresenter;
    private LinearLayout mGuessYouLikeLl;
    private LinearLayout mBottomLl;
    private ImageView mCollectionTv;
    /**
     * Stays null until bindViews runs, so a logged-in tap on the icon before detail data arrives
     * does nothing; afterwards it holds the add or the delete endpoint, matching the current
     * state.
     */
    private String mOptCollectionUrl;
    /**
     * Both requests are kept so initLikeDatas can change the page parameter on the same like
     * request before the presenter sends it again.
     */
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    /**
     * Page number of the recommendation list, starting at 1 and compared against mTotalPage, the
     * page count from the server.
     */
    private int mCurrentIndex = 1;
    private int mTotalPage;
    private View mLineV;
    /**
     * An empty bean is created in initViews so the click handlers can read it before the detail
     * reply replaces it.
     */
    private SecondHouseBean mHouseBean;
    /**
     * From the "queryName" extra; sent as "supplyDemand" and passed on when a recommended listing
     * is opened.
     */
    private String mQueryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_estate_details_personal;
    }

    /**
     * Only reached outside preview mode, after initViews has read mId and mQueryName from the
     * intent. The like request starts at page 1 for the user's current city, and the IDetailView
     * callbacks below receive what the presenter reports.
     */
    private void initData() {
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand", mQueryName);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOUSE_LEASE_DETAIL_LIKE, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // SecondHouseBean.class matches the element type of the ResultAPI callbacks this activity
        // implements.
        mDetailPresenter = new DetailPresenter(this,mDetailRequest,mLikeRequest,SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }

    @Override
    protected void initViews() {
        // The lists are created first because the adapters built below are constructed from them.
        mImgList = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        mParameterList = new ArrayList<>();
        mGuessYouLikeList = new ArrayList<>();
        mId = getIntent().getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");
        mHouseBean = new SecondHouseBean();
        setToolbarBlueBackground();
        setTopTitleBar("房屋租赁详情页");
        showBack();
        mCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mCollectionTv.setVisibility(View.VISIBLE);
        mRentalTypeTv = (TextView) findViewById(R.id.enstate_rental_type_tv);
        mHouseTypeTv = (TextView) findViewById(R.id.detail_house_type_tv);
        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv);
        mImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mImgViewPager.setAdapter(mAdpViewPager);
        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        // Parameter entries are laid out two per row.
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);
        mAddressTv = (TextView) findViewById(R.id.estate_address_tv);
        mEstateDescribeTv = (TextView) findViewById(R.id.estate_describe_tv);
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_house_rent_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_LEASE_HOUSE);
        mGuessYouLikeAdp.selectViewType(3);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.estate_detail_second_house_personal_guessyoulike);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLoadingViewLl = (LinearLayout) findViewById(R.id.loading_view);
        mLineV = findViewById(R.id.line);
        mCommunityNameTv =  (TextView) findViewById(R.id.detail_community_name_tv);
        // Preview mode hides the collection icon, recommendations, divider and bottom bar, and
        // makes the contact text unclickable. It also hides the loading view, since nothing is
        // fetched. initClicks checks the same extra and attaches no listeners in this mode.
        if (getIntent().getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            mCollectionTv.setVisibility(View.GONE);
            mConnectTv.setClickable(false);
            mCommunityNameTv.setVisibility(View.VISIBLE);
            mLoadingViewLl.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            // The preview caller must supply this list, because its size is read directly in the
            // loop below.
            ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("release_preview_uri");
            // The listing being previewed is stored in the intent under its class name as the key.
            Release_Lease_House_Personal_Bean bean = (Release_Lease_House_Personal_Bean) getIntent().getSerializableExtra(Release_Lease_House_Personal_Bean.class.getName());
            mImgList.clear();
            for(int i = 0 ; i < uris.size();i++){
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(uris.get(i)).into(imageView);
                mImgList.add(imageView);
            }
            // The counter starts on the first image; three picked images show "1/3".
            mImgNumberTv.setText("1" + "/" + mImgList.size());
            mAdpViewPager.notifyDataSetChanged();
            // Seven grid rows are built from the bean, each RegionBean key holding the full
            // "label: value" text shown. In order they are floor, area, decoration, orientation,
            // rental method, phone and category.
            mParameterList.clear();
            RegionBean bean1 = new RegionBean();
            bean1.setKey("楼层:  " + bean.getMdr_floor());
            mParameterList.add(bean1);
            RegionBean bean2 = new RegionBean();
            bean2.setKey("面积:  " + bean.getMdr_area());
            mParameterList.add(bean2);
            RegionBean bean3 = new RegionBean();
            bean3.setKey("装修:  "+bean.getMdr_housedes());
            mParameterList.add(bean3);
            RegionBean bean4 = new RegionBean();
            bean4.setKey("朝向:  " + bean.getMdr_houseface());
            mParameterList.add(bean4);
            RegionBean bean6 = new RegionBean();
            bean6.setKey("出租方式:  "+bean.getMdr_rentway());
            mParameterList.add(bean6);
            RegionBean bean7 = new RegionBean();
            bean7.setKey("联系电话:  "+bean.getMdr_phone());
            mParameterList.add(bean7);
            RegionBean bean8 = new RegionBean();
            bean8.setKey("类别:  " + bean.getMdr_houseingtype());
            mParameterList.add(bean8);
            mConnectTv.setText(bean.getMdr_connect());
            mTitleTv.setText(bean.getMdr_title());
            mPriceTv.setText(bean.getMdr_price()+"元/月");
            mRentalTypeTv.setText(bean.getMdr_rentway());
            // A preview has no server date, so the post date is made from CommonsToolsHelper's
            // current year and day.
            mPostDateTv.setText(CommonsToolsHelper.getThisYear()+"-"+CommonsToolsHelper.getCurrentDay());
            mCommunityNameTv.setText("小区: " + bean.getMdr_cellname());

            mHouseTypeTv.setText("户型: "+bean.getMdr_housetype());
            mAddressTv.setText(bean.getMdr_address_d());
            mEstateDescribeTv.setText(bean.getMdr_describe());
        }else {
            initData();
        }
    }

    /**
     * Called only from getDetailDatas, after mParameterList has been refilled. It rebuilds the
     * image pages with one center-cropped ImageView per photo, each with a placeholder. It also
     * records each photo URL in mImgUrlList for the full-size image viewer.
     */
    private void bindViews() {
        mImgList.clear();
        mTitleTv.setText(mHouseBean.getTitle());
        for (int i=0;i<mHouseBean.getImgUrl().size();i++){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgUrlList.add(mHouseBean.getImgUrl().get(i).getPhoto());
            Glide.with(this).load(mHouseBean.getImgUrl().get(i).getPhoto()).placeholder(R.mipmap.img_default).into(imageView);
            mImgList.add(imageView);
        }
        // Reset the counter to the first image of the new set.
        mImgNumberTv.setText("1"+"/"+mImgList.size());
        mAdpViewPager.notifyDataSetChanged();
        mPostDateTv.setText(mHouseBean.getPostDate());
        mPriceTv.setText(mHouseBean.getPrice()+"元/月");
        mRentalTypeTv.setText(mHouseBean.getPayway());
        mRentalTypeTv.setVisibility(View.VISIBLE);
        mHouseTypeTv.setText("小区："+mHouseBean.getType());
        // Safe to notify here because getDetailDatas refilled mParameterList just before calling
        // this method.
        mAdpHouseParameter.notifyDataSetChanged();
        mAddressTv.setText("地址："+mHouseBean.getAddress());
        mEstateDescribeTv.setText(mHouseBean.getDescribe());
        mConnectTv.setText(mHouseBean.getConnect());

        // "0" means the house is not collected, so the icon shows unselected and the next tap adds
        // it; any other value selects the delete endpoint.
        if (mHouseBean.getIsCollected().equals("0")){
            mOptCollectionUrl=ConstantUrl.ADD_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else {
            mOptCollectionUrl=ConstantUrl. DELETE_MY_COLLECTION;
            mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        initBottomYellowOpt(mHouseBean.getPhone(),mHouseBean.getAccount());
    }

    /**
     * 执行收藏
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen, with Constants.LOGIN as the
        // request code. Otherwise a new presenter is built for each tap, with this activity as its
        // view. The endpoint in mOptCollectionUrl decides whether the tap adds or deletes, and
        // mHouseBean supplies the ids, title and favoriteId.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "",
                    PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    @Override
    protected void initClicks() {
        // Listeners are attached only outside preview mode, so the views stay inert while
        // previewing.
        if(getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE){
            mCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mImgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is zero-based, so the first page reads "1/n".
                    mImgNumberTv.setText(position+1+"/"+mImgList.size());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A roleId of 0 opens nothing. A personal user or personal shop opens the
                    // personal home page, an enterprise shop opens the enterprise home page, and
                    // both pass the publisher's userId.
                    if (mHouseBean.getRoleId()!=0){
                        if (mHouseBean.getRoleId()==Constants.USER_PERSONAL||mHouseBean.getRoleId()==Constants.SHOP_PERSONAL){
                            Intent intent = new Intent(Aty_Estate_Lease_House_Details_Personal.this, Aty_My_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        } else if (mHouseBean.getRoleId()!=0){
                            if (mHouseBean.getRoleId()==Constants.SHOP_ENTERPRISE){
                                Intent intent = new Intent(Aty_Estate_Lease_House_Details_Personal.this, Aty_Enterprise_Home_Page.class);
                                intent.putExtra("user_id", mHouseBean.getUserId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When more pages exist, the last index is the null placeholder, so reaching
                    // it triggers onLoadMore.
                    if (manager.findLastVisibleItemPosition() ==mGuessYouLikeList.size() -1) {
                        onLoadMore();
                    }
                }
            });

            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // The full-size viewer opens only once bindViews has collected URLs and the
                    // title is set.
                    if (mImgUrlList.size()>0){
                        if (mHouseBean.getTitle()!=null){
                            mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(),position,mImgUrlList);
                        }
                    }
                }
            });
            mGuessYouLikeAdp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opening a recommendation starts a new instance of this same activity with
                    // that item's id and the same queryName.
                    Intent intent = new Intent(Aty_Estate_Lease_House_Details_Personal.this, Aty_Estate_Lease_House_Details_Personal.class);
                    intent.putExtra("detail_id_ints", mGuessYouLikeList.get(position).getId());
                    intent.putExtra("queryName", mQueryName);
                    startActivity(intent);
                }
            });

        }
    }

    private void onLoadMore(){

        // Loads only when pages remain and the list ends with the null placeholder. The
        // placeholder is removed before the request, so repeated scroll events fail this check
        // until getGuessYouLikDatas adds a new one. With 3 pages: page 1 arrives and its
        // placeholder is reached, so the index becomes 2 and page 2 is requested. Once page 3 has
        // loaded, 3<3 is false, no placeholder is added and loading stops.
        if (mCurrentIndex<mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size()-1) == null){
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size()-1);
            // After the removal, the new size equals the old position of the placeholder.
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    private void initLikeDatas() {
        // The old value is removed first so the request carries only the new page number.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex",mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // The page count is refreshed on every reply, and the new items are appended after the
        // existing ones.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex<mTotalPage){
            // 末尾占位项，表示还有下一页
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        // The detail reply must contain at least one item; its first item becomes the house, and
        // its table rebuilds the parameter grid before bindViews runs.
        mLoadingViewLl.setVisibility(View.GONE);
        mParameterList.clear();
        mHouseBean = list.getList().get(0);
        mParameterList.addAll(mHouseBean.getTable());
        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // An empty result and a failed request are both shown through the same no-data message.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only result 200 changes state, so other codes leave the icon and the URL untouched. An
        // isCollected of 0 means removal succeeded: favoriteId is cleared and the next tap adds.
        // Otherwise the returned favoriteId is stored as text so a later delete can send it, and
        // the next tap deletes.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl=ConstantUrl.ADD_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mHouseBean.setFavoriteId(""+resultAPI.getFavoriteId());
                mOptCollectionUrl= ConstantUrl.DELETE_MY_COLLECTION;
                mCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
