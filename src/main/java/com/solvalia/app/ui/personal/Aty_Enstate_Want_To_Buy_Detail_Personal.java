/*
 * Shows the details of a personal want-to-buy second-hand house listing in one of two modes,
 * chosen by the "release_preview" extra. In preview mode it fills the views from a serialized bean
 * passed in the intent, makes no requests and hides the collection, loading, recommendation and
 * bottom areas. Otherwise DetailPresenter runs a detail request and a paged recommendation
 * request, and their results come back through getDetailDatas and getGuessYouLikDatas.
 * mParameterList and mGuessYouLikeList back their adapters and are changed in place.
 * mOptCollectionUrl decides whether the next collection tap adds or deletes, and it is switched
 * after each successful server reply.
 */
package com.solvalia.app.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.solvalia.app.adapter.Adp_Second_Hand_House;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.Release_Second_House_Buy_PersonalPreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.AddCollectionPresenter;
import com.solvalia.app.presenter.DetailPresenter;
import com.solvalia.app.presenter.IAddCollectionPresenter;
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
 * Implements IDetailView to receive the detail, recommendation, no-data and failure callbacks, and
 * IAddCollectionView to receive the result of a collection toggle.
 */
public class Aty_Enstate_Want_To_Buy_Detail_Personal
        extends SimpleBaseAcitivity
        implements IDetailView<ResultAPI<SecondHouseBean>>,IAddCollectionView{

    private TextView mTitleTv , mPriceTv , mPostDateTv , mConnectTv  ;
    private LinearLayout mLoadingViewLl , mGuessYouLikeLl , mBottomLl ;
    private RecyclerView mHouseParameterRv  , mGuessYouLikeRv;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter ;
    /**
     * The parameter adapter holds this same list instance, so the list is cleared and refilled in
     * place and never reassigned.
     */
    private List<RegionBean> mParameterList ;
    private DetailPresenter mDetailPresenter ;
    /**
     * Both requests are built once in initDatas; the like request is reused for every page by
     * replacing its currentIndex parameter.
     */
    private Request<String> mDetailRequest , mLikeRequest;
    private int mId ;
    /**
     * Starts as an empty bean so click handlers that run before the detail response read an empty
     * object rather than null.
     */
    private SecondHouseBean mHouseBean;
    private ImageView mToolbarCollectionTv ;
    /**
     * mOptCollectionUrl stays null until bindViews runs, and optCollection sends nothing while it
     * is null.
     */
    private String mOptCollectionUrl  , mQueryName ;
    /**
     * mCurrentIndex is a 1-based page number; mTotalPage stays 0 until the first recommendation
     * page arrives, so onLoadMore does nothing before then.
     */
    private int mCurrentIndex = 1 , mTotalPage  ;
    private Adp_Second_Hand_House mGuessYouLikeAdp ;
    private List<SecondHouseBean> mGuessYouLikeList ;
    private View mLineV ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_enstate_want_to_buy_detail_personal;
    }

    @Override
    protected void initViews() {
        mParameterList = new ArrayList<>() ;
        mGuessYouLikeList = new ArrayList<>() ;
        mHouseBean = new SecondHouseBean() ;
        Intent intent = getIntent();
        // Falls back to id 0 when the extra is absent.
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName") ;
        showBack();
        setToolbarBlueBackground() ;
        setTopTitleBar("二手房详情页") ;
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv) ;
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv) ;
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv) ;
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv) ;
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv) ;
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv) ;
        // Lays out the parameter rows two per line.
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this , mParameterList) ;
        mHouseParameterRv.setAdapter(mAdpHouseParameter);
        mLoadingViewLl = (LinearLayout) findViewById(R.id.loading_view) ;
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_buy_guessyoulike_rv) ;
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this)) ;
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context , mGuessYouLikeList , Constants.PERSONAL_SECOND_HOUSE) ;
        mGuessYouLikeAdp.selectViewType(Constants.WANTED_BUY);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.personal_house_want_to_buy_detail_guessyoulike_ll) ;
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt) ;
        mLineV = findViewById(R.id.line) ;
        // Preview mode: the listing has not been posted yet, so nothing is fetched and the
        // server-driven parts of the screen are hidden.
        if (intent.getIntExtra("release_preview" , 0) == Constants.RELEASE_PREVIEW_CODE){ //发布界面点击的预览详情
            mConnectTv.setClickable(false);

            mToolbarCollectionTv.setVisibility(View.GONE);
            mLoadingViewLl.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);

            Release_Second_House_Buy_PersonalPreviewBean detailBean = (Release_Second_House_Buy_PersonalPreviewBean) intent.getSerializableExtra(Release_Second_House_Buy_PersonalPreviewBean.class.getName());

            mTitleTv.setText(detailBean.getTitle());
            mPriceTv.setText(detailBean.getPrice() + "万");
            // A preview has no server post date, so today's date is shown in its place.
            mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());

            // Builds five label-plus-value rows, each held only in the RegionBean key, and adds
            // them to the list the parameter adapter already displays.
            mParameterList.clear();
            RegionBean hu = new RegionBean() ;
            hu.setKey("户型:  " + detailBean.getRoomType());
            mParameterList.add(hu) ;

            RegionBean ca = new RegionBean() ;
            ca.setKey("类别:  " + detailBean.getHouseType());
            mParameterList.add(ca) ;

            RegionBean qu = new RegionBean() ;
            qu.setKey("区域:  " + detailBean.getArea());
            mParameterList.add(qu) ;

            RegionBean to = new RegionBean() ;
            to.setKey("总价:  " + detailBean.getPrice());
            mParameterList.add(to) ;

            RegionBean tp = new RegionBean() ;
            tp.setKey("联系电话:  " + detailBean.getPhone());
            mParameterList.add(tp) ;

            mConnectTv.setText(detailBean.getConnect());
        }else{
            initDatas() ;
        }
    }

    private void initDatas(){
        // The detail request sends the listing id, the query name as supplyDemand and the current
        // user id.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand" , mQueryName) ;
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // The recommendation request starts at page 1 for the user's current city.
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_HOUSE_BUY_DETAIL_LIKE, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex" , mCurrentIndex) ;
        // The presenter owns both requests; its results come back through the IDetailView
        // callbacks below.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest , mLikeRequest , SecondHouseBean.class) ;
        mDetailPresenter.getDatas() ;
    }

    /**
     * Requires getDetailDatas to have already replaced mHouseBean and refilled mParameterList.
     */
    private void bindViews(){
        mTitleTv.setText(mHouseBean.getTitle()) ;

        mPriceTv.setText(mHouseBean.getPrice() + "万") ;

        mPostDateTv.setText(mHouseBean.getPostDate()) ;

        mAdpHouseParameter.notifyDataSetChanged();

        mConnectTv.setText(mHouseBean.getConnect()) ;

        // An isCollected of "0" means the listing is not collected, so the next tap adds it; any
        // other value means the next tap deletes it.
        if (mHouseBean.getIsCollected().equals("0")){
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION ;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        }else{
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
    }

    @Override
    protected void initClicks() {
        // In preview mode no listeners are attached, so the views stay inert.
        if (getIntent().getIntExtra("release_preview" , 0) != Constants.RELEASE_PREVIEW_CODE) {
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            // Fires on every scroll step once the last index is visible. With 10 items plus a null
            // placeholder (size 11), position 10 triggers onLoadMore. Repeat calls do nothing
            // because the placeholder is removed before the next page is requested.
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastItemPosition == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });

            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Personal and shop-personal publishers open the personal home page and
                    // enterprise shops open the enterprise one. A roleId of 0 or any other role
                    // does nothing.
                    if (mHouseBean.getRoleId() != 0 && (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        Intent intent = new Intent(Aty_Enstate_Want_To_Buy_Detail_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    } else if (mHouseBean.getRoleId() != 0 && mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        Intent intent = new Intent(Aty_Enstate_Want_To_Buy_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    }
                }
            });

            mGuessYouLikeAdp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Opens another instance of this screen for the tapped recommendation with the
                    // same query name. The preview extra is not set, so that instance loads over
                    // the network.
                    Intent intent = new Intent(Aty_Enstate_Want_To_Buy_Detail_Personal.this , Aty_Enstate_Want_To_Buy_Detail_Personal.class) ;
                    intent.putExtra("detail_id_ints" , mGuessYouLikeList.get(position).getId());
                    intent.putExtra("queryName" , mQueryName) ;
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads the next page only when pages remain and the list ends with the null placeholder,
     * which means no page request is pending.
     */
    private void onLoadMore(){
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size()-1) == null){
            ++mCurrentIndex;
            // This removes the null placeholder that getGuessYouLikDatas appends while more pages
            // remain. It is the last item only while no page request is pending. After the removal,
            // size() equals the removed item's old index, e.g. 11 items become 10 and index 10 is
            // notified.
            mGuessYouLikeList.remove(mGuessYouLikeList.size()-1);
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas() ;
        }
    }

    /**
     * Users who are not logged in are sent to the login screen with the LOGIN request code.
     * Otherwise the presenter posts to the add or delete URL chosen from the current state, and
     * the reply arrives in onCallBack.
     */
    private void optCollection(){
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            IAddCollectionPresenter presenter= new AddCollectionPresenter(this, mOptCollectionUrl,
                    PreferenceManager.getInstance().getGlCurrentUserId() + "", PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    private void initLikeDatas(){
        // Removing before adding replaces the page number, so the request never carries an earlier
        // page's value alongside the new one.
        mLikeRequest.remove("currentIndex") ;
        mLikeRequest.add("currentIndex" , mCurrentIndex) ;
        mDetailPresenter.getGuessYouLikeList() ;
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        mTotalPage = list.getPageCount() ;
        mGuessYouLikeList.addAll(list.getList()) ;
        if (mCurrentIndex < mTotalPage){
            mGuessYouLikeList.add(null) ;
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> bean) {
        mLoadingViewLl.setVisibility(View.GONE);
        // The detail reply uses the list-shaped result, and only its first element is used.
        mHouseBean = bean.getList().get(0) ;
        mParameterList.clear();
        // The listing's own parameter table replaces whatever rows the list held before.
        mParameterList.addAll(mHouseBean.getTable()) ;
        bindViews() ;
    }

    @Override
    public void onNoData(String msg) {
        setNoDataMsg(msg) ;
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg) ;
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result of 200 changes state. An isCollected of 0 means the item was removed, so
        // the next tap adds it and favoriteId is cleared. Otherwise the returned favoriteId is
        // stored, because optCollection sends it with the delete request.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION ;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION ;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
