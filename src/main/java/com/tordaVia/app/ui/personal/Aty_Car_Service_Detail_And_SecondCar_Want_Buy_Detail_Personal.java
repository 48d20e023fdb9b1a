/*
 * Shows the detail page for one personal car listing, or a preview of a listing that is about to
 * be released. In live mode, initViews picks the detail URL, the "guess you like" URL and a list
 * adapter from the "menu_type" extra: 0 is car lease, 2 is car rent, 1 is second-hand car wanted.
 * initData then hands two NoHttp POST requests to DetailPresenter, which answers through
 * getDetailDatas and getGuessYouLikDatas. The recommendation list is paged: a trailing null marks
 * that more pages exist, and scrolling onto it calls onLoadMore. In preview mode the views are
 * filled from a serialized bean in the intent, and the network-driven parts and click listeners
 * are skipped.
 */
package com.tordaVia.app.ui.personal;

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
import com.tordaVia.app.adapter.Adp_Car_Second_List_Personal;
import com.tordaVia.app.adapter.Adp_Car_Service_List_Personal;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.CarBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.release.CarServiceRelease_Bag_PersonalBean;
import com.tordaVia.app.bean.release.CarServiceRelease_Rent_Out_PersonalBean;
import com.tordaVia.app.bean.release.SecondCar_Buy_PersonalPreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.AddCollectionPresenter;
import com.tordaVia.app.presenter.DetailPresenter;
import com.tordaVia.app.presenter.IAddCollectionPresenter;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.aty_release.Aty_Release_Car_Service_Bag_Rent_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Car_Service_Rent_Out_Personal;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_Car_Buy_Personal;
import com.tordaVia.app.ui.personal_center.Aty_Enterprise_Home_Page;
import com.tordaVia.app.ui.personal_center.Aty_My_Home_Page;
import com.tordaVia.app.utils.ActivityJumpUtil;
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
 * Implements IDetailView for the detail and recommendation callbacks, and IAddCollectionView for
 * the result of a collect or uncollect request.
 */
public class Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal extends SimpleBaseAcitivity implements IDetailView<ResultAPI<CarBean>>, IAddCollectionView {
    private LinearLayout mLoadingLayout;
    private ImageView mToolbarCollectionTv;
    private String mDetailUrl;
    private String mGuessYouLikeUrl;
    private TextView mDetailTitleTv;
    private TextView mDetailTypeTv;
    private TextView mDetailDateTv;
    private TextView mDetailPhoneTv;
    private TextView mDetailAddrTv;
    private TextView mDetailInfoTv;
    private TextView mDetailServiceAreaTv;
    private RecyclerView mDetailInfoImgRv;
    private RecyclerView mGuessYouLikeRv;
    /**
     * First element of mDatas once the detail has loaded. It stays null until then, so the
     * collection and contact clicks check it before use.
     */
    private CarBean mBean;
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private DetailPresenter mDetailPresenter;
    /**
     * Filled from the detail response. Only index 0 is ever read.
     */
    private List<CarBean> mDatas = new ArrayList<>();

    /**
     * Listing kind from the "menu_type" extra, defaulting to 0. It selects URLs and the adapter in
     * initViews, the visible views in setUpView and which adapter is refreshed after paging.
     */
    private int mJudgeCode;
    private LinearLayout mAddrLl;
    private LinearLayout mBottomLl;
    private Adp_CSDetail_Img_Personal mAdp_csDetail_img;
    private TextView mConnectTv;
    private LinearLayout mConnectLl;
    /**
     * Listing id sent as "id" in the detail request. It is 1 when the extra is absent.
     */
    private int mId;
    /**
     * One-based page number sent as "currentIndex". It grows by one for each page loaded in
     * onLoadMore.
     */
    private int mCurrentIndex = 1;
    /**
     * Page count from the latest recommendation response. It is compared with mCurrentIndex to
     * decide whether more pages exist.
     */
    private int mTotalPage;
    /**
     * Backing list shared with whichever adapter initViews created. When another page is
     * available, its last element is a null placeholder.
     */
    private List<CarBean> mGuessYouLikeList;
    private Adp_Car_Service_List_Personal mAdpCarServiceLease;
    private Adp_Car_Service_List_Personal mAdpCarServiceRent;
    private Adp_Car_Second_List_Personal mAdpSecondCarBuy;
    private LinearLayout mGuessYouLikeLl;
    /**
     * Endpoint the next collection tap calls: ADD_COLLECTION while the listing is not collected,
     * DELETE_MY_COLLECTION while it is. It is set in setUpView and flipped in onCallBack.
     */
    private String mOptCollectionUrl;
    private View mLineV;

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
        mJudgeCode = intent.getIntExtra("menu_type", 0);
        mId = intent.getIntExtra("detail_id_ints", 1);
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
        mDetailInfoImgRv = (RecyclerView) findViewById(R.id.car_service_img_rv);
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_view);
        mConnectLl = (LinearLayout) findViewById(R.id.car_service_detail_connect_ll);
        mConnectTv = (TextView) findViewById(R.id.car_service_detail_connect_tv);
        mGuessYouLikeRv = (RecyclerView) findViewById(R.id.personal_car_guess_you_like_rv);
        mGuessYouLikeRv.setLayoutManager(new FullyLinearLayoutManager(this));
        mConnectLl.setVisibility(View.GONE);
        mAddrLl = (LinearLayout) findViewById(R.id.car_service_detail_addr_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.guess_you_like_ll);
        mLineV = findViewById(R.id.line);
        // Preview mode has no server data, so the loading view, recommendations, divider, bottom
        // bar and collection icon are all hidden.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            mLoadingLayout.setVisibility(View.GONE);
            mGuessYouLikeLl.setVisibility(View.GONE);
            mLineV.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            mToolbarCollectionTv.setVisibility(View.GONE);
            // The "class_name" extra names the release screen that opened this page, which fixes
            // the bean class read from the intent. An unmatched name leaves the views empty.
            if (Aty_Release_Car_Service_Bag_Rent_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                carBegRentPreview(intent);
            } else if (Aty_Release_Car_Service_Rent_Out_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                carRentOutPreview(intent);
            } else if (Aty_Release_Second_Car_Buy_Personal.class.getName().equals(intent.getStringExtra("class_name"))) {
                secondCarWantBuyPreview(intent);
            }
        } else {
            // Live mode: each menu type gets its own detail and recommendation endpoints, and an
            // adapter bound to mGuessYouLikeList with a matching view type. Lease and rent share
            // the detail URL. A menu type outside 0, 1 and 2 sets neither URLs nor an adapter.
            if (mJudgeCode == 0) {
                setTopTitleBar("汽车租赁详情页");
                mConnectLl.setVisibility(View.VISIBLE);
                mDetailUrl = ConstantUrl.GET_CAR_SERVICE_DETAIL_PERSONAL;
                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_CAR_SERVICE_LEASE_DETAIL_LIKE;
                mAdpCarServiceLease = new Adp_Car_Service_List_Personal(context, mGuessYouLikeList);
                mAdpCarServiceLease.selectViewType(Constants.PERSONAL_CAR_SERVICE_RENT_OUT);
                mGuessYouLikeRv.setAdapter(mAdpCarServiceLease);

            } else if (mJudgeCode == 2) {
                setTopTitleBar("汽车租赁详情页");
                mDetailUrl = ConstantUrl.GET_CAR_SERVICE_DETAIL_PERSONAL;
                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_CAR_SERVICE_RENT_DETAIL_LIKE;
                mAddrLl.setVisibility(View.GONE);
                mConnectLl.setVisibility(View.VISIBLE);
                mAdpCarServiceRent = new Adp_Car_Service_List_Personal(context, mGuessYouLikeList);
                mAdpCarServiceRent.selectViewType(Constants.PERSONAL_CAR_SERVICE_BEG_RENT);
                mGuessYouLikeRv.setAdapter(mAdpCarServiceRent);

            } else if (mJudgeCode == 1) {
                setTopTitleBar("二手车详情页");
                mAddrLl.setVisibility(View.GONE);
                mDetailUrl = ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL;
                mGuessYouLikeUrl = ConstantUrl.GET_PERSONAL_SECOND_CAR_BUY_DETAIL_LIKE;
                mAdpSecondCarBuy = new Adp_Car_Second_List_Personal(context, mGuessYouLikeList);
                mAdpSecondCarBuy.selectViewType(Constants.PERSONAL_SECOND_CAR_WANTED);
                mGuessYouLikeRv.setAdapter(mAdpSecondCarBuy);
            }
            // Runs only after a branch above has chosen the URLs, because initData builds its
            // requests from them.
            initData();
        }
    }

    /**
     * Fills the page from the second-hand wanted bean. The publish date is built from today's year
     * and day because a preview has no server timestamp.
     */
    private void secondCarWantBuyPreview(Intent intent) {
        setTopTitleBar("二手车求购预览");
        SecondCar_Buy_PersonalPreviewBean bean = (SecondCar_Buy_PersonalPreviewBean) intent.getSerializableExtra(SecondCar_Buy_PersonalPreviewBean.class.getName());
        mAddrLl.setVisibility(View.GONE);
        mDetailTitleTv.setText(bean.getTitle());
        mDetailDateTv.setText("发布时间" + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mDetailTypeTv.setText(bean.getType());
        mDetailServiceAreaTv.setText(bean.getServiceArea());
        mDetailInfoTv.setText(bean.getDetailInfo());
        mDetailPhoneTv.setText(bean.getPhone());
    }

    /**
     * The rent-out preview is the only one that shows images, taken as local Uris from
     * "release_preview_uri". It also shows the contact row and the address.
     */
    private void carRentOutPreview(Intent intent) {
        setTopTitleBar("汽车出租预览");
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        mDetailInfoImgRv.setVisibility(View.VISIBLE);
        mConnectLl.setVisibility(View.VISIBLE);
        setPreviewRv(uris);
        CarServiceRelease_Rent_Out_PersonalBean bean = (CarServiceRelease_Rent_Out_PersonalBean) intent.getSerializableExtra(CarServiceRelease_Rent_Out_PersonalBean.class.getName());
        mConnectTv.setText(bean.getConnect());
        mDetailTitleTv.setText(bean.getTitle());
        mDetailDateTv.setText("发布时间:" + CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mDetailTypeTv.setText(bean.getType());
        mDetailServiceAreaTv.setText(bean.getArea());
        mDetailInfoTv.setText(bean.getDetailInfo());
        mDetailPhoneTv.setText(bean.getPhone());
        mDetailAddrTv.setText(bean.getAddr());
    }

    /**
     * The beg-rent preview hides the address row but shows the contact row. Its date text carries
     * no label prefix.
     */
    private void carBegRentPreview(Intent intent) {
        setTopTitleBar("汽车求租预览");
        CarServiceRelease_Bag_PersonalBean bean = (CarServiceRelease_Bag_PersonalBean) intent.getSerializableExtra(CarServiceRelease_Bag_PersonalBean.class.getName());
        mAddrLl.setVisibility(View.GONE);
        mConnectLl.setVisibility(View.VISIBLE);
        mConnectTv.setText(bean.getAutos_connect());
        mDetailTitleTv.setText(bean.getAutos_title());
        mDetailDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mDetailTypeTv.setText(bean.getAutos_type());
        mDetailServiceAreaTv.setText(bean.getServiceArea());
        mDetailInfoTv.setText(bean.getAutos_introduce());
        mDetailPhoneTv.setText(bean.getAutos_phone());
    }

    /**
     * Shows the preview images in a horizontal list. No click listener is set, so tapping a
     * preview image does nothing.
     */
    private void setPreviewRv(ArrayList<Uri> uris) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mDetailInfoImgRv.setLayoutManager(linearLayoutManager);
        Adp_CSDetail_Img_Personal adp_csDetail_img_personal = new Adp_CSDetail_Img_Personal(uris, this);
        mDetailInfoImgRv.setAdapter(adp_csDetail_img_personal);
        adp_csDetail_img_personal.notifyDataSetChanged();

    }

    /**
     * Called only from getDetailDatas after mDatas has been refilled. It reads index 0, so it
     * needs the response list to hold at least one item.
     */
    private void setUpView() {
        mBean = mDatas.get(0);
        mDetailTitleTv.setText(mBean.getTitle());
        mDetailTypeTv.setText(mBean.getType());
        mDetailDateTv.setText(mBean.getTime());
        mDetailAddrTv.setText(mBean.getAddress());
        mDetailInfoTv.setText(mBean.getDescribe());
        mDetailPhoneTv.setText(mBean.getPhone());
        mDetailServiceAreaTv.setText(mBean.getRegiArea());
        // Only the lease type (0) shows images. Rent (2) shows the contact row without images or
        // address, and second-hand (1) shows neither.
        if (mJudgeCode == 0) {
            mDetailInfoImgRv.setVisibility(View.VISIBLE);
            mConnectTv.setText(mBean.getConnect());
            setImgRv();
        } else if (mJudgeCode == 2) {
            mConnectTv.setText(mBean.getConnect());
            mAddrLl.setVisibility(View.GONE);
            mDetailInfoImgRv.setVisibility(View.GONE);
        } else if (mJudgeCode == 1) {
            mAddrLl.setVisibility(View.GONE);
            mDetailInfoImgRv.setVisibility(View.GONE);
        }
        // The server marks an uncollected listing with the string "0". Any other value is treated
        // as collected, so the icon and the next endpoint match the current state.
        if (mBean.getIsCollected().equals("0")) {
            mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
        } else {
            mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
            mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
        }
        // Passes the publisher's phone and account to the base class to set up the bottom action
        // bar.
        initBottomYellowOpt(mBean.getPhone(), mBean.getAccount());
    }

    /**
     * A guest is sent to login for a result instead of calling the server. Taps made before the
     * detail has loaded are ignored because mBean is null. The favorite id goes along so a delete
     * request can name the stored favorite.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mBean != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, PreferenceManager.getInstance().getGlCurrentUserId() + "", PreferenceManager
                    .getInstance()
                    .getGlCurrentUserLoginkey(), mBean.getDetailId(), mBean.getIntyId(), mBean
                    .getTitle(), mBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    /**
     * Builds the image adapter from the detail's image beans. It also collects their photo URLs
     * into a string list, so a tap can open the big-image viewer at the tapped position with the
     * title as caption.
     */
    private void setImgRv() {
        if (mDatas != null && mDatas.get(0) != null && mDatas.get(0).getImgUrl() != null) {
            final ActivityJumpUtil jumpUtil = new ActivityJumpUtil(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mDetailInfoImgRv.setLayoutManager(linearLayoutManager);
            mAdp_csDetail_img = new Adp_CSDetail_Img_Personal(mDatas.get(0).getImgUrl(), this);
            final ArrayList<String> imgUrlList = new ArrayList<>();
            List<CarBean> imgUrls = mDatas.get(0).getImgUrl();
            for (int i = 0; i < imgUrls.size(); i++) {
                imgUrlList.add(imgUrls.get(i).getPhoto());
            }
            mDetailInfoImgRv.setAdapter(mAdp_csDetail_img);
            mAdp_csDetail_img.setmOnItemClickListener(new Adp_CSDetail_Img_Personal.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    jumpUtil.jumpShowBigImg(mDetailTitleTv.getText().toString(), position, imgUrlList);
                }
            });

        }
    }


    /**
     * The detail request sends the listing id and the current user id. The recommendation request
     * sends the user's city and page 1. DetailPresenter receives both requests and result type
     * CarBean, and its getDatas starts the loading.
     */
    private void initData() {
        mDetailRequest = NoHttp.createStringRequest(mDetailUrl, RequestMethod.POST);
        mDetailRequest.add("id", mId);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // The second-hand detail endpoint also receives a "supplyDemand" parameter set to "求购",
        // and only that endpoint does. Lease and rent share the other URL, so this check does not
        // depend on mJudgeCode.
        if (ConstantUrl.GET_SECOND_CAR_DETAIL_PERSONAL.equals(mDetailUrl)) {
            mDetailRequest.add("supplyDemand", "求购");
        }
        mLikeRequest = NoHttp.createStringRequest(mGuessYouLikeUrl, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, CarBean.class);
        mDetailPresenter.getDatas();

    }

    /**
     * In preview mode nothing is wired, since there is no listing to collect or page through.
     */
    @Override
    protected void initClicks() {
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mGuessYouLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    // Fires when the last row is visible, which is the null placeholder while more
                    // pages exist. For example, with 10 items plus the placeholder (size 11),
                    // reaching position 10 calls onLoadMore.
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
                    if (mBean == null) {
                        return;
                    }
                    // Open the publisher's home page according to its role
                    if (mBean.getRoleId() != 0 && (mBean.getRoleId() == Constants.USER_PERSONAL || mBean.getRoleId() == Constants.SHOP_PERSONAL)) {
                        Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_My_Home_Page.class);
                        intent.putExtra("user_id", mBean.getUserId());
                        startActivity(intent);
                    } else if (mBean.getRoleId() != 0 && mBean.getRoleId() == Constants.SHOP_ENTERPRISE) {
                        Intent intent = new Intent(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.this, Aty_Enterprise_Home_Page.class);
                        intent.putExtra("user_id", mBean.getUserId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Reuses the same request object. The old "currentIndex" is removed before the new one is
     * added, so the request carries the new page number.
     */
    private void initLikeDatas() {
        mLikeRequest.remove("currentIndex");
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    /**
     * Proceeds only when more pages remain and the list still ends with the placeholder. Removing
     * the placeholder at once means later scroll events fail the null check until the next page
     * arrives, so a page is never requested twice. For example, on page 1 of 3 the index becomes
     * 2, the placeholder row disappears and page 2 is fetched.
     */
    private void onLoadMore() {
        if (mCurrentIndex < mTotalPage && mGuessYouLikeList.get(mGuessYouLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mGuessYouLikeList.remove(mGuessYouLikeList.size() - 1);
            if (mJudgeCode == 0) {
                mAdpCarServiceLease.notifyDataSetChanged();
            } else if (mJudgeCode == 2) {
                mAdpCarServiceRent.notifyDataSetChanged();
            } else if (mJudgeCode == 1) {
                mAdpSecondCarBuy.notifyDataSetChanged();
            }
            initLikeDatas();

        }
    }

    /**
     * Appends the new page, then adds a placeholder if the current page is below the total. With
     * pageCount 3, pages 1 and 2 end in null, while page 3 ends without one, which stops further
     * loading.
     */
    @Override
    public void getGuessYouLikDatas(ResultAPI<CarBean> list) {
        mTotalPage = list.getPageCount();
        mGuessYouLikeList.addAll(list.getList());
        if (mCurrentIndex < mTotalPage) {
            mGuessYouLikeList.add(null);
        }
        // Only the adapter created for the current menu type is non-null, so the refresh is routed
        // the same way initViews chose the adapter.
        if (mJudgeCode == 0) {
            mAdpCarServiceLease.notifyDataSetChanged();
        } else if (mJudgeCode == 2) {
            mAdpCarServiceRent.notifyDataSetChanged();
        } else if (mJudgeCode == 1) {
            mAdpSecondCarBuy.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loading view and replaces any earlier detail data before rendering it.
     */
    @Override
    public void getDetailDatas(ResultAPI<CarBean> list) {
        mLoadingLayout.setVisibility(View.GONE);
        mDatas.clear();
        mDatas.addAll(list.getList());
        setUpView();

    }

    /**
     * Both the no-data case and the failure case show the message through the base class.
     */
    @Override
    public void onNoData(String msg) {
        setNoDataMsg(msg);
    }

    @Override
    public void onFailed(String msg) {
        setNoDataMsg(msg);
    }


    /**
     * Only result 200 changes state. An isCollected of 0 means the listing was just uncollected,
     * so the favorite id is cleared and the next tap adds again. Otherwise the returned favorite
     * id is stored so the next tap can delete it.
     */
    @Override
    public void onCallBack(ResultAPI resultAPI) {
        if (resultAPI.getResult() == 200) {
            if (resultAPI.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                mBean.setFavoriteId(resultAPI.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }
}
