/*
 * Shows the detail page of a personal "want to buy" second-hand house post, in one of two modes
 * chosen by the "release_preview" intent extra. In preview mode the views are filled straight from
 * a serialized preview bean, and the network-backed parts (collection icon, loading view,
 * guess-you-like list, bottom bar) are hidden. Otherwise initDatas builds a detail request and a
 * guess-you-like request and hands both to DetailPresenter, which answers through getDetailDatas,
 * getGuessYouLikDatas, onNoData and onFailed. bindViews decides which collection URL the toolbar
 * icon uses, and onCallBack flips that URL after each add or remove. The guess-you-like list pages
 * by keeping a null placeholder at its end while more pages remain.
 */
package com.tordaVia.app.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.tordaVia.app.adapter.Adp_Second_Hand_House;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.Release_Second_House_Buy_PersonalPreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.tordaVia.app.ui.personal_center.Aty_My_Home_Page;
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
 * Acts as the view for both presenters: IDetailView receives the house detail and the
 * recommendation pages, and IAddCollectionView receives the result of adding or removing a
 * favourite.
 */
public class Aty_Enstate_Want_To_Buy_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {


    private RecyclerView mHouseParameterRv;
    private ImageView mToolbarCollectionTv;
    private TextView mTitleTv;

    private TextView mPriceTv;

    private TextView mPostDateTv;

    private TextView mConnectTv;

    private LinearLayout mLoadingViewLl;
    private RecyclerView mGuessYouLikeRv;


    private LinearLayout mBottomLl;

    private View mLineV;

    private LinearLayout mGuessYouLikeLl;

    private Adp_Second_Hand_House mGuessYouLikeAdp;
    /**
     * Holds the recommended posts, plus one trailing null entry whenever the last loaded page is
     * below mTotalPage; onLoadMore uses that null as its signal that another page exists.
     */
    private List<SecondHouseBean> mGuessYouLikeList;
    /**
     * Starts as an empty bean and is replaced by the first element of the detail response, so
     * click handlers read server data only after getDetailDatas has run.
     */
    private SecondHouseBean mHouseBean;
    /**
     * 请求房源详情的request
     */
    private Request<String> mDetailRequest;

    /**
     * 请求猜你喜欢数据的request
     */
    private Request<String> mLikeRequest;
    private DetailPresenter mDetailPresenter;
    /**
     * 1-based page number sent as "currentIndex"; it is raised only inside onLoadMore, just before
     * the next page is requested.
     */
    private int mCurrentIndex = 1;
    /**
     * mTotalPage stays 0 until the first recommendation page arrives, so onLoadMore does nothing
     * before then.
     */
    private int mId, mTotalPage;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;

    /**
     * mOptCollectionUrl stays null until bindViews sets it, which makes optCollection ignore taps
     * made before the detail has loaded.
     */
    private String mOptCollectionUrl, mQueryName;
    /**
     * This is the list passed to the parameter adapter, so it is changed in place with clear and
     * add rather than reassigned.
     */
    private List<RegionBean> mParameterList;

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

        mParameterList = new ArrayList<>();
        mGuessYouLikeList = new ArrayList<>();
        mHouseBean = new SecondHouseBean();
        Intent intent = getIntent();
        // If the extra is absent, id 0 is what gets sent to the server.
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");

        //Toolbar && status-bar setTitle
        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("二手房详情页");
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);
        mLoadingViewLl = (LinearLayout) findViewById(R.id.loading_view);
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_buy_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_SECOND_HOUSE);
        mGuessYouLikeAdp.selectViewType(Constants.WANTED_BUY);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.personal_house_want_to_buy_detail_guessyoulike_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);

        // Preview mode shows only what the user has just entered, so the collection, contact,
        // recommendation and bottom-bar views are disabled or hidden, and no request is ever
        // built.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {//预览
            mConnectTv.setClickable(false);
            mToolbarCollectionTv.setVisibility(View.GONE);
            mLoadingViewLl.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
            // The bean is stored under its class name as the extra key, and the cast assumes the
            // sender put this exact type there.
            Release_Second_House_Buy_PersonalPreviewBean previewBean = (Release_Second_House_Buy_PersonalPreviewBean)
                    intent.getSerializableExtra(Release_Second_House_Buy_PersonalPreviewBean.class.getName());
            mTitleTv.setText(previewBean.getTitle());
            mPriceTv.setText(previewBean.getPrice() + "万");
            // Preview posts have no server post date yet, so the current year and day are shown
            // instead.
            mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
            // Rebuilds the parameter grid as five label rows (room type, house type, area, total
            // price, phone), each stored in RegionBean's key field.
            mParameterList.clear();
            RegionBean bean1 = new RegionBean();
            bean1.setKey("户型:" + "  " + previewBean.getRoomType());
            mParameterList.add(bean1);
            RegionBean bean2 = new RegionBean();
            bean2.setKey("类别:" + "  " + previewBean.getHouseType());
            mParameterList.add(bean2);
            RegionBean bean3 = new RegionBean();
            bean3.setKey("区域:" + "  " + previewBean.getArea());
            mParameterList.add(bean3);
            RegionBean bean4 = new RegionBean();
            bean4.setKey("总价:" + "  " + previewBean.getPrice());
            mParameterList.add(bean4);

            RegionBean bean6 = new RegionBean();
            bean6.setKey("联系电话:" + "  " + previewBean.getPhone());
            mParameterList.add(bean6);
            mConnectTv.setText(previewBean.getConnect());
        } else {
            initDatas();
        }


    }

    /**
     * Both requests are kept in fields so the presenter can reuse them; initLikeDatas later
     * changes only the page number on mLikeRequest.
     */
    private void initDatas() {
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_SECOND_HOUSE_DETAIL_PERSONAL,
                RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("supplyDemand", mQueryName);
        // The current user's id is sent so the server can report whether this post is already
        // collected, which bindViews reads.
        mDetailRequest.add("userId", PreferenceManager.getInstance().
                getGlCurrentUserId());
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_SECOND_HOUSE_BUY_DETAIL_LIKE, RequestMethod.POST);
        // Recommendations are limited to the user's current city.
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        // The presenter fires the detail and the first recommendation request from these two
        // request objects and parses replies as SecondHouseBean.
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }


    /**
     * Pushes mHouseBean into the header views and refreshes the parameter grid, which
     * getDetailDatas has already refilled.
     */
    private void bindViews() {

        mTitleTv.setText(mHouseBean.getTitle());
        mPriceTv.setText(mHouseBean.getPrice() + "万");
        mPostDateTv.setText(mHouseBean.getPostDate());

        mAdpHouseParameter.notifyDataSetChanged();
        mConnectTv.setText(mHouseBean.getConnect());

        // An isCollected value of "0" means not yet collected, so the next tap adds; any other
        // value means the next tap removes.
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
        // Listeners are attached only outside preview mode, so in preview taps on these views do
        // nothing.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Reaching the last index means the null placeholder is on screen, so the next
                    // page is requested.
                    if (manager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {//加载更多
                        onLoadMore();
                    }
                }
            });

            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //根据发布者角色打开个人主页或企业主页
                    if (mHouseBean.getRoleId() != 0 && (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        // Individual and personal-shop publishers open the personal home page; a
                        // role id of 0 or any other role opens nothing.
                        Intent intent = new Intent(Aty_Enstate_Want_To_Buy_Detail_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    } else if (mHouseBean.getRoleId() != 0 && mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        // Enterprise-shop publishers open the enterprise home page instead.
                        Intent intent = new Intent(Aty_Enstate_Want_To_Buy_Detail_Personal.this,
                                Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id", mHouseBean.getUserId());
                        startActivity(intent);
                    }

                }
            });
        }

    }

    /**
     * onScrolled can fire many times while the placeholder is visible, and removing the null
     * before requesting blocks repeat requests. Example: mTotalPage 3, page 1 loaded as items plus
     * null. Scrolling to the end raises mCurrentIndex to 2 and asks for page 2, which re-adds a
     * null. Page 3 adds none, so the check fails from then on.
     */
    private void onLoadMore() {
        //判定是否已经加载完全
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            //去除加载更多的占位项
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            // After removal the size equals the placeholder's former index, so this tells the
            // adapter exactly which row went away.
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    /**
     * 收藏
     */
    private void optCollection() {
        // Guests are sent to the login screen, and the collection action is not retried
        // automatically.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // The favorite id passed here is the one stored by onCallBack or the detail response,
            // which the remove URL needs.
            IAddCollectionPresenter mAddCollectionPresenter = new AddCollectionPresenter(
                    this, mOptCollectionUrl, PreferenceManager.getInstance()
                    .getGlCurrentUserId() + "", PreferenceManager.getInstance()
                    .getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId()
                    , mHouseBean.getTitle(), mHouseBean.getFavoriteId());

            mAddCollectionPresenter.optCollection();
        }
    }

    private void initLikeDatas() {
        // Updates the page number on the same request object the presenter holds before asking it
        // for recommendations again.
        mLikeRequest.set("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // The page count is refreshed on every response, so onLoadMore always compares against the
        // server's latest total.
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            // A null is appended only when pages remain; the adapter is expected to draw it as a
            // load-more row.
            mGuessYouLikeList.add(null);

        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }


    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        mLoadingViewLl.setVisibility(View.GONE);
        //添加数据到集合中
        mHouseBean = list.getList().get(0);
        mParameterList.clear();
        mParameterList.addAll(mHouseBean.getTable());
        bindViews();

    }

    @Override
    public void onNoData(String msg) {

        // No-data and failure both show the message through the same empty-state view.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {

        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {

        // Only a 200 result changes the icon or URL, so a failed request leaves the current
        // collection state as it was.
        if (resultAPI.getResult() == 200) {

            if (resultAPI.getIsCollected() == 0) {

                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                // Clearing the favorite id after removal keeps a stale id out of the next add
                // request.
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {

                // The new favorite id is kept so that the next tap, now on the delete URL, can
                // name this entry.
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }


    }

}
