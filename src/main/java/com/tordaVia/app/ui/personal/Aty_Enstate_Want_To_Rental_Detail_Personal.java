/*
 * Shows the detail screen for a personally published request to rent a house, filled either from a
 * draft passed in for preview or from the server. initViews reads the Intent extras and wires the
 * views and adapters, then either preview builds the parameter rows locally or initDatas hands a
 * detail request and a "guess you like" request to DetailPresenter. The presenter answers through
 * getDetailDatas and getGuessYouLikDatas. The two lists are shared with their adapters, so they
 * are changed in place and then notified. mOptCollectionUrl carries the collection state between
 * bindViews, optCollection and onCallBack.
 */
package com.tordaVia.app.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Estate_Like_Personal;
import com.tordaVia.app.adapter.Adp_House_Detail_Parameter_Personal;
import com.tordaVia.app.adapter.Adp_Second_Hand_House;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.SecondHouseBean;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.Release_Rent_House_Personal_Bean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.presenter.personal.HousePresenterProtocol;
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
import java.util.Arrays;
import java.util.List;

/**
 * 描述：房屋求租（个人发布）
 */

public class Aty_Enstate_Want_To_Rental_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<SecondHouseBean>>, IAddCollectionView {

    private ImageView mToolbarCollectionTv;
    private TextView mTitleTv, mPriceTv, mPostDateTv, mConnectTv;
    private RecyclerView mHouseParameterRv, mGuessYouLikeRv;
    private Adp_House_Detail_Parameter_Personal mAdpHouseParameter;
    private Adp_Estate_Like_Personal mAdpBuildingList;
    private List<RegionBean> mParameterList;
    private List<SecondHouseBean> mGuessYouLikeList;
    private Adp_Second_Hand_House mGuessYouLikeAdp;
    private ListView mOtherEstateLv;
    private LinearLayout mBottomOptTelLlt, mBottomOptMsgLlt, mBottomOptShareLlt;
    /**
     * mTotalPage is the page count from the latest "guess you like" response, and mCurrentIndex is
     * the 1-based page last requested; onLoadMore compares the two.
     */
    private int mId, mTotalPage;
    private int mCurrentIndex = 1;
    /**
     * Stays null until bindViews runs, so optCollection does nothing before the detail has loaded.
     */
    private String mOptCollectionUrl;//收藏url
    private SecondHouseBean mHouseBean;
    private DetailPresenter mDetailPresenter;
    private Request<String> mDetailRequest;
    /**
     * This one request object is reused for every "guess you like" page; only its currentIndex
     * parameter changes.
     */
    private Request<String> mLikeRequest;
    private HousePresenterProtocol.ISecondHousePresenter mPresenter;
    private String mQueryName;

    private List<String> mList = new ArrayList<>(Arrays.asList("金源城", "中海国际", "盛天小世界", "联发尚祝",
            "华尔街工谷"));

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
        // The adapters keep references to these lists, so later code must add to or clear them
        // rather than assign new ones.
        mParameterList = new ArrayList();
        mGuessYouLikeList = new ArrayList<>();
        // A placeholder bean, so the contact click can read getRoleId before any detail arrives.
        mHouseBean = new SecondHouseBean();
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, and that value is then sent as the detail id.
        mId = intent.getIntExtra("detail_id_ints", 0);
        mQueryName = getIntent().getStringExtra("queryName");
        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("房屋租赁详情页");
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTitleTv = (TextView) findViewById(R.id.enstate_name_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        // The price view is hidden; in preview the rent appears as a parameter row instead.
        mPriceTv.setVisibility(View.GONE);
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);
        mPostDateTv.setGravity(Gravity.RIGHT);
        mConnectTv = (TextView) findViewById(R.id.house_detail_connect_tv);
        mHouseParameterRv = (RecyclerView) findViewById(R.id.house_detail_parameter_personal_rv);
        // Parameter rows are laid out in two columns.
        mHouseParameterRv.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mAdpHouseParameter = new Adp_House_Detail_Parameter_Personal(this, mParameterList);
        mHouseParameterRv.setAdapter(mAdpHouseParameter);
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_second_car_buy_guessyoulike_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mGuessYouLikeAdp = new Adp_Second_Hand_House(context, mGuessYouLikeList, Constants.PERSONAL_LEASE_HOUSE);
        mGuessYouLikeAdp.selectViewType(1);
        mGuessYouLikeRv.setAdapter(mGuessYouLikeAdp);
        // Preview mode applies only when release_preview equals RELEASE_PREVIEW_CODE; a missing
        // extra reads as 0 and loads from the server.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initDatas();
        }
    }

    /**
     * 预览
     */
    private void preview(Intent intent) {
        // A draft has no server record yet, so collecting and opening the publisher's page are
        // turned off.
        mToolbarCollectionTv.setVisibility(View.GONE);
        mConnectTv.setClickable(false);
        // The draft is read from the serializable extra whose key is the bean class's full name.
        Release_Rent_House_Personal_Bean rentbean = (Release_Rent_House_Personal_Bean) intent.getSerializableExtra(Release_Rent_House_Personal_Bean.class.getName());
        mTitleTv.setText(rentbean.getTitle());
        // The shown date is built from the current year and day on the device, not from any server
        // value.
        mPostDateTv.setText("发布时间: " + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        // Each row joins its label and value with no separator; for example, a house type of "2室"
        // becomes "户型2室".
        mParameterList.clear();
        RegionBean rBhouseType = new RegionBean();
        rBhouseType.setKey("户型" + rentbean.getHousetype());
        mParameterList.add(rBhouseType);


        RegionBean rBPrice = new RegionBean();
        rBPrice.setKey("租金" + rentbean.getPrice());
        mParameterList.add(rBPrice);

        RegionBean rBRentway = new RegionBean();
        rBRentway.setKey("出租方式" + rentbean.getRentway());
        mParameterList.add(rBRentway);

        RegionBean rBHousedes = new RegionBean();
        rBHousedes.setKey("装修" + rentbean.getHousedes());
        mParameterList.add(rBHousedes);

        RegionBean rBPhone = new RegionBean();
        rBPhone.setKey("联系电话" + rentbean.getPhone());
        mParameterList.add(rBPhone);
        mConnectTv.setText(rentbean.getConnect());
    }


    private void initDatas() {
        // The detail request is sent by POST with the listing id, the supplyDemand value received
        // as queryName, and the current user id.
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_PERSONAL, RequestMethod.POST);
        mDetailRequest.add("id", mId);//详情id
        Log.e("tag", "initDatas: " + mQueryName);
        mDetailRequest.add("supplyDemand", mQueryName);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // No method is given here, so NoHttp's default applies; the page index is added later in
        // initLikeDatas.
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_PERSONAL_HOUSE_RENT_DETAIL_LIKE);
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, SecondHouseBean.class);
        mDetailPresenter.getDatas();
    }

    private void bindViews() {
        mTitleTv.setText(mHouseBean.getTitle());
        mPostDateTv.setText(mHouseBean.getPostDate());
        mAdpHouseParameter.notifyDataSetChanged();
        mConnectTv.setText(mHouseBean.getConnect());
        // A value of "0" means the listing is not yet collected, so the toolbar icon will add it;
        // any other value sets it up to remove the listing.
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
        // Scrolling, collecting and contact clicks are only wired outside preview mode, which
        // matches preview disabling those controls.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This fires when the last visible position is the list's last index. With 10
                    // items plus a null footer, size is 11, so it fires at position 10.
                    if (manager.findLastVisibleItemPosition() == mGuessYouLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });
            mConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A roleId of 0 does nothing. Personal and shop-personal roles open the
                    // personal home page, the shop-enterprise role opens the enterprise page, and
                    // any other role is ignored.
                    if (mHouseBean.getRoleId() != 0) {
                        //个人
                        if (mHouseBean.getRoleId() == Constants.USER_PERSONAL || mHouseBean.getRoleId() == Constants.SHOP_PERSONAL) {
                            Intent intent = new Intent(Aty_Enstate_Want_To_Rental_Detail_Personal.this, Aty_My_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        } else if (mHouseBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                            Intent intent = new Intent(Aty_Enstate_Want_To_Rental_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                            intent.putExtra("user_id", mHouseBean.getUserId());
                            startActivity(intent);
                        }
                    }

                }
            });
        }
    }

    /**
     * 收藏
     */
    private void optCollection() {
        // A user who is not logged in is sent to the login screen for a result instead of
        // collecting.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            // The user id is turned into a String by concatenation. The favorite id is passed
            // along so a removal can name the existing record.
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager
                    .getInstance()
                    .getGlCurrentUserId() + "", PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean
                    .getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    private void onLoadMore() {
        // A new page is loaded only when more pages remain and the list ends with the null footer.
        // Because the footer is removed before the request, scroll events that arrive while a page
        // is loading fail this check and do not load it twice.
        if (mCurrentIndex < mTotalPage && !mGuessYouLikeList.isEmpty()
                && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            // For example, with mCurrentIndex 1 and mTotalPage 3, this requests page 2.
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            // After the removal, size() equals the index where the footer used to be.
            mGuessYouLikeAdp.notifyItemRemoved(mGuessYouLikeList.size());
            initLikeDatas();
        }
    }

    private void initLikeDatas() {

        // The page index is written onto the same like request the presenter was built with, so
        // each call replaces the previous value and sends the current one.
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }


    @Override
    public void getGuessYouLikDatas(ResultAPI<SecondHouseBean> list) {
        // The page count is overwritten on every response.
        mTotalPage = list.getPageCount();

        // New results are appended after those already shown, because the footer was removed
        // first.
        mGuessYouLikeList.addAll(list.getList());
        // 如果还没到最后一页 添加footerView
        if (mCurrentIndex < mTotalPage) {
            // A null entry acts as a footer row and is the marker that onLoadMore checks for.
            mGuessYouLikeList.add(null);
        }
        mGuessYouLikeAdp.notifyDataSetChanged();
    }


    @Override
    public void getDetailDatas(ResultAPI<SecondHouseBean> list) {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        // Only the first element of the returned list is used as the listing.
        mHouseBean = list.getList().get(0);
        // The server's parameter table is appended to the list the parameter adapter shows;
        // bindViews then notifies the adapter.
        mParameterList.addAll(mHouseBean.getTable());
        bindViews();
    }

    @Override
    public void onNoData(String msg) {
        // An empty result and a failed request both show the returned message through
        // setNoDataMsg.
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onCallBack(ResultAPI resultAPI) {
        // Only a result of 200 changes the state. An isCollected of 0 means the listing is no
        // longer collected, so the icon switches back to adding and the stored favorite id is
        // cleared.
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // The new favorite id is kept so a later tap can delete this collection record.
                mHouseBean.setFavoriteId(resultAPI.getFavoriteId());
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
