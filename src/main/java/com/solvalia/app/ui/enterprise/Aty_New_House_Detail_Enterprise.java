/*
 * Shows one new-house listing for an enterprise account. The listing is either fetched from the
 * server by the id passed in the intent or, in preview mode, built from an unsaved listing and
 * image URIs carried in the intent. initViews binds the views and adapters to shared lists, then
 * calls either preview or initDatas. A DetailPresenter sends the detail and like-list requests and
 * calls back getDetailDatas, which filters the parameters and runs bindViews, and
 * getGuessYouLikDatas, which appends a page. mOptCollectionUrl and the bean's favorite id decide
 * whether the next tap on the collection icon adds or deletes the favorite.
 */
package com.solvalia.app.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.solvalia.app.bean.release.Release_New_House_Enterprise_Bean;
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
import com.solvalia.app.widget.ItemDecorationDivider;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view interfaces, so DetailPresenter delivers detail and like-list results here
 * and AddCollectionPresenter delivers the collection result to onCallBack.
 */
public class Aty_New_House_Detail_Enterprise extends SimpleBaseAcitivity implements IDetailView<ResultAPI<NewHouseBean>>, IAddCollectionView {

    private TextView mEstateTitleTv, mPriceTv, mPostDateTv, mEstateNameTv, mImgNumberTv, mPropertyCompanyTv, mSalesPhoneTv, mSalesAddressTv, mBuildingAddressTv, mEstateIntroduceTv, mEstateDeveloperNameTv;
    private ImageView mToolbarCollectionTv;
    private ViewPager mTopImgViewPager;
    private RecyclerView mParamsRv, mLikeRv;
    TextView mBottomConnectLabelTv;

    /**
     * The adapters hold the same list instances declared below. Code clears or fills those lists
     * in place and then calls notify, and never replaces them, so each adapter keeps seeing
     * current data.
     */
    private Adp_Img_ViewPager mAdpViewPager;
    private Adp_House_Detail_Parameter_Enterprise mAdpParams;
    private Adp_Estate_list_Enterprise mAdpLike;
    private List<View> mImgList;
    private List<RegionBean> mParameterList;
    /**
     * Besides real items, this list may end with one null entry that marks the load-more footer;
     * onLoadMore checks for it before asking for a further page.
     */
    private List<NewHouseBean> mLikeList;
    private List<NewHouseBean> mDatas;
    private LinearLayout mGuessYouLikeLl, mBottomLl;

    /**
     * mOptCollectionUrl stays null until bindViews or onCallBack sets it, and optCollection sends
     * nothing while it is null.
     */
    private String mId, mOptCollectionUrl;
    private IDetailPresenter mDetailPresenter;
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private NewHouseBean mHouseBean;
    /**
     * 1-based page number sent as currentIndex with the like-list request; compared with
     * mTotalPage, which is the server's pageCount from the latest page.
     */
    private int mCurrentIndex = 1;
    private int mTotalPage;
    private View mLineV;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_new_house_detail_enterprise;
    }

    @Override
    protected void initViews() {
        mParameterList = new ArrayList<>();
        mLikeList = new ArrayList<>();
        mHouseBean = new NewHouseBean();
        mImgList = new ArrayList<>();
        mDatas = new ArrayList<>();
        mImgUrlList = new ArrayList<>();
        setToolbarYellowBackground();
        showBack();
        setTopTitleBar("新房详情页");
        // "release_preview" defaults to 0 when the extra is absent, so a plain launch with only
        // "detail_id_string" takes the server path at the end of this method.
        Intent intent = getIntent();
        mId = intent.getStringExtra("detail_id_string");
        Log.e("tag", "Id:" + mId);
        mToolbarCollectionTv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mToolbarCollectionTv.setVisibility(View.VISIBLE);
        mTopImgViewPager = (ViewPager) findViewById(R.id.house_details_img_viewpager);
        mAdpViewPager = new Adp_Img_ViewPager(mImgList);
        mTopImgViewPager.setAdapter(mAdpViewPager);
        mImgNumberTv = (TextView) findViewById(R.id.img_number_tv);
        mEstateTitleTv = (TextView) findViewById(R.id.enstate_name_tv);
        mPriceTv = (TextView) findViewById(R.id.enstate_total_price_tv);
        mPostDateTv = (TextView) findViewById(R.id.estate_post_date_tv);
        mEstateNameTv = (TextView) findViewById(R.id.estate_name_tv);
        mPropertyCompanyTv = (TextView) findViewById(R.id.estate_property_company_tv);
        mSalesPhoneTv = (TextView) findViewById(R.id.estate_sales_phone_tv);
        mBottomConnectLabelTv = (TextView) findViewById(R.id.detail_bottom_connect_label);
        mBottomConnectLabelTv.setText("售楼热线");
        mSalesAddressTv = (TextView) findViewById(R.id.estate_sales_address_tv);
        mBuildingAddressTv = (TextView) findViewById(R.id.estate_building_address_tv);
        mEstateDeveloperNameTv = (TextView) findViewById(R.id.estate_developer_name_tv);
        mEstateIntroduceTv = (TextView) findViewById(R.id.estate_introduce_tv);
        mGuessYouLikeLl = (LinearLayout) findViewById(R.id.new_house_guess_you_like_ll);
        mBottomLl = (LinearLayout) findViewById(R.id.bottom_llt);
        mLineV = findViewById(R.id.line);
        mParamsRv = (RecyclerView) findViewById(R.id.estate_detail_paremeter_rv);
        // Two ItemDecorationDivider instances with the same drawable and arguments 0 and 1 add
        // dividers to the three-column parameter grid.
        mParamsRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mParamsRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 0));
        mParamsRv.addItemDecoration(new ItemDecorationDivider(this, R.drawable.bg_white_divider, 1));
        mAdpParams = new Adp_House_Detail_Parameter_Enterprise(this, mParameterList);
        mAdpParams.selectViewType(Constants.ENTERPRISE_NEW_HOUSE);
        mParamsRv.setAdapter(mAdpParams);
        mLikeRv = (RecyclerView) findViewById(R.id.you_like_list_rv);
        mAdpLike = new Adp_Estate_list_Enterprise(this, mLikeList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mLikeRv.setLayoutManager(linearLayoutManager);
        mAdpLike.selectViewType(Constants.ENTERPRISE_NEW_HOUSE);
        mLikeRv.setAdapter(mAdpLike);
        // Preview fills every view at once from intent data, while initDatas leaves the loading
        // view up until getDetailDatas hides it.
        if (intent.getIntExtra("release_preview", 0) == Constants.RELEASE_PREVIEW_CODE) {
            preview(intent);
        } else {
            initDatas();
        }
    }

    /**
     * Preview mode hides the collection icon, the like section, the bottom bar and the divider
     * line, and makes the developer name unclickable. Nothing is fetched here; all content comes
     * from the intent.
     */
    private void preview(Intent intent) {
        mEstateDeveloperNameTv.setClickable(false);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mToolbarCollectionTv.setVisibility(View.GONE);
        mGuessYouLikeLl.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
        mLineV.setVisibility(View.GONE);
        // The image URIs and the serializable bean, stored under the bean's class name, are both
        // read straight from the intent and used without a null check.
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("release_preview_uri");
        Release_New_House_Enterprise_Bean newHouseEnterpriseBean = (Release_New_House_Enterprise_Bean) intent.getSerializableExtra(Release_New_House_Enterprise_Bean.class.getName());
        mImgList.clear();
        for (int i = 0; i < uris.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(uris.get(i)).into(imageView);
            mImgList.add(imageView);
        }
        // The counter starts at page 1 of the image count, for example "1/4" for four URIs.
        mImgNumberTv.setText(1 + "/" + mImgList.size());
        mAdpViewPager.notifyDataSetChanged();

        mParameterList.clear();
        addParasToList("开盘时间", newHouseEnterpriseBean.getOpentime());
        addParasToList("交房时间", newHouseEnterpriseBean.getOtherstime());
        addParasToList("房屋类别", newHouseEnterpriseBean.getType());
        addParasToList("装修", newHouseEnterpriseBean.getHousedes());
        // Resident count and parking spaces are listed only when getNumberFromStr finds a number
        // in the text. The other fields need only a non-empty value, which addParasToList checks.
        if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(newHouseEnterpriseBean.getMember()))){
            addParasToList("住户数", newHouseEnterpriseBean.getMember());
        }

        if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(newHouseEnterpriseBean.getPartnumber()))){
            addParasToList("停车位", newHouseEnterpriseBean.getPartnumber());
        }
        // The + "" converts each value to text before addParasToList applies its empty check.
        addParasToList("容积率", newHouseEnterpriseBean.getPlotratio() + "");
        addParasToList("绿化率", newHouseEnterpriseBean.getGreenratio() + "");
        addParasToList("产权年限", newHouseEnterpriseBean.getProprighttime() + "");
        addParasToList("户型", newHouseEnterpriseBean.getHousetype() + "");
        addParasToList("预售许可证", newHouseEnterpriseBean.getLisence());
        addParasToList("物业费", newHouseEnterpriseBean.getPropcost() + "");
        mAdpParams.notifyDataSetChanged();

        mEstateTitleTv.setText(newHouseEnterpriseBean.getTitle());
        mPriceTv.setText(newHouseEnterpriseBean.getPrice() + "");
        // An unpublished listing has no publish time, so the post date is built from the current
        // year and day helpers.
        mPostDateTv.setText(CommonsToolsHelper.getThisYear() + "-" + CommonsToolsHelper.getCurrentDay());
        mPropertyCompanyTv.setText(newHouseEnterpriseBean.getPropcomp());
        mSalesPhoneTv.setText(newHouseEnterpriseBean.getPhone());
        mSalesAddressTv.setText(newHouseEnterpriseBean.getSaleaddress());
        mBuildingAddressTv.setText(newHouseEnterpriseBean.getAddress());
        mEstateIntroduceTv.setText(newHouseEnterpriseBean.getOthers());
        // The developer name shows the logged-in user's company name from preferences and is left
        // unchanged when that name is empty.
        if (!CommonsToolsHelper.isEmty(PreferenceManager.getInstance().getGlCurrentUserCompanyName())){
            mEstateDeveloperNameTv.setText(PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        }
        mEstateNameTv.setText(newHouseEnterpriseBean.getName());
    }

    /**
     * Adds one name/value row to the parameter grid's list and skips null or empty values, so
     * missing fields leave no blank cells.
     */
    private void addParasToList(String paraName, String paraValue) {
        if (!TextUtils.isEmpty(paraValue)) {
            RegionBean bean = new RegionBean();
            bean.setParasName(paraName);
            bean.setParasValue(paraValue);
            mParameterList.add(bean);
        }
    }



    /**
     * Copies the fetched mHouseBean into the views. It runs after getDetailDatas has filled
     * mParameterList, so the parameter notify here redraws the filtered rows.
     */
    private void bindViews() {

        // The sale phone and account go to the base class's bottom bar.
        initBottomYellowOpt(mHouseBean.getSalePhone(), mHouseBean.getAccount());

        mImgList.clear();
        // Each image address is added to mImgUrlList for the full-screen viewer and loaded into a
        // new ImageView with a default placeholder. With no images, the pager stays empty and the
        // counter text is left unchanged.
        if (mHouseBean.getImg() != null && mHouseBean.getImg().size() != 0) {
            for (int i = 0; i < mHouseBean.getImg().size(); i++) {
                mImgUrlList.add(mHouseBean.getImg().get(i).getImgAddr());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(mHouseBean.getImg().get(i).getImgAddr()).placeholder(R.mipmap.img_default).into(imageView);
                mImgList.add(imageView);
            }

            mImgNumberTv.setText(1 + "/" + mImgList.size());
        }

        mAdpViewPager.notifyDataSetChanged();
        mAdpParams.notifyDataSetChanged();


        mEstateTitleTv.setText(mHouseBean.getTitle());
        mPostDateTv.setText("发布时间：" + mHouseBean.getPublishTime());
        mEstateNameTv.setText(mHouseBean.getHouseName());
        mPriceTv.setText(mHouseBean.getPrice());
        mPropertyCompanyTv.setText(mHouseBean.getProManaCom());
        mSalesPhoneTv.setText(mHouseBean.getSalePhone());
        mSalesAddressTv.setText(mHouseBean.getSaleAddr());
        mBuildingAddressTv.setText(mHouseBean.getBuildAddr());
        mEstateDeveloperNameTv.setText(mHouseBean.getCompanyName());
        mEstateIntroduceTv.setText(mHouseBean.getDetaile());

        // A collected flag of "0" means not yet collected, so the next tap adds the favorite and
        // the icon is unselected; any other value makes the next tap delete it.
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
        // Listeners are attached only outside preview mode, which matches the hidden views and the
        // absent server data in preview.
        if (getIntent().getIntExtra("release_preview", 0) != Constants.RELEASE_PREVIEW_CODE) {
            mAdpViewPager.setOnClickListenter(new Adp_Img_ViewPager.OnClickListenter() {
                @Override
                public void onClickListenter(int position, List<View> imgViews) {
                    // The full-size viewer opens only when there are image URLs, starting at the
                    // tapped pager position.
                    if (mImgUrlList.size() > 0) {
                        mActivityJumpUtil.jumpShowBigImg(mHouseBean.getTitle(), position, mImgUrlList);
                    }
                }
            });

            mAdpLike.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // A tapped like-list item opens a new instance of this activity for that
                    // item's bmdnId, so the stack can grow one detail screen per tap.
                    Intent intent = new Intent(Aty_New_House_Detail_Enterprise.this, Aty_New_House_Detail_Enterprise.class);
                    intent.putExtra("detail_id_string", mLikeList.get(position).getBmdnId());
                    startActivity(intent);
                }
            });

            mEstateDeveloperNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Aty_New_House_Detail_Enterprise.this, Aty_Enterprise_Home_Page.class);
                    intent.putExtra("user_id", mHouseBean.getUserId());
                    startActivity(intent);
                }
            });

            mToolbarCollectionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optCollection();
                }
            });

            mAdpParams.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {

                }
            });

            mTopImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Updates the counter from the scroll position and the adapter count, for
                    // example position 2 of 5 shows "3/5".
                    mImgNumberTv.setText((position + 1) + "/" + mAdpViewPager.getCount());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mLikeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // On an empty list, size - 1 is -1, which equals RecyclerView.NO_POSITION, so
                    // this can fire with nothing shown. onLoadMore's isEmpty check stops that
                    // case.
                    if (manager.findLastVisibleItemPosition() == mLikeList.size() - 1) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Builds two POST requests: the detail by bmdnId and user id, and the like list by the user's
     * city and page. The presenter keeps both, and mLikeRequest is reused later for further pages.
     */
    private void initDatas() {
        mDetailRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
        mDetailRequest.add("bmdnId", mId);
        mDetailRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mLikeRequest = NoHttp.createStringRequest(ConstantUrl.GET_NEW_HOUSE_DETAIL_LIKE_LIST, RequestMethod.POST);
        mLikeRequest.add("cityName", PreferenceManager.getInstance().getGlCurrentUserCity());
        mLikeRequest.add("currentIndex", mCurrentIndex);
        mDetailPresenter = new DetailPresenter(this, mDetailRequest, mLikeRequest, NewHouseBean.class);
        mDetailPresenter.getDatas();
    }

    private void initYouLikeDatas() {
        // Reuses the request built in initDatas and only changes the page number before the
        // presenter sends it again.
        mLikeRequest.set("currentIndex", mCurrentIndex);
        mDetailPresenter.getGuessYouLikeList();
    }

    /**
     * Logged-out users are sent to login with request code 1011 instead of toggling. Otherwise the
     * current add or delete URL is sent along with the bean's favorite id, once the detail has set it.
     */
    private void optCollection() {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else if (mOptCollectionUrl != null) {
            IAddCollectionPresenter presenter = new AddCollectionPresenter(this, mOptCollectionUrl, "" + PreferenceManager.getInstance().getGlCurrentUserId(), PreferenceManager.getInstance().getGlCurrentUserLoginkey(), mHouseBean.getDetailId(), mHouseBean.getIntyId(), mHouseBean.getTitle(), mHouseBean.getFavoriteId());
            presenter.optCollection();
        }
    }

    private void onLoadMore() {
        // All three conditions are needed: more pages remain, the list is not empty, and its last
        // entry is the null footer. Because the footer is removed before the request goes out,
        // repeated scroll events during loading fail the check and send no duplicate requests.
        if (mCurrentIndex < mTotalPage && !mLikeList.isEmpty() && mLikeList.get(mLikeList.size() - 1) == null) {
            mCurrentIndex++;
            mLikeList.remove(mLikeList.size() - 1);
            // After removal, the size equals the footer's old index. For example, 10 items plus
            // the footer is 11 entries; after removal the size is 10, so item 10 is reported
            // removed and the page number goes from 1 to 2.
            mAdpLike.notifyItemRemoved(mLikeList.size());
            initYouLikeDatas();
        }
    }

    @Override
    public void onCallBack(ResultAPI obj) {
        // Only a result of 200 changes state; any other result leaves the icon, the URL and the
        // favorite id as they were.
        if (obj.getResult() == 200) {
            // An isCollected of 0 after a call means the listing is no longer a favorite, so the
            // stored favorite id is cleared and the next tap adds it again.
            if (obj.getIsCollected() == 0) {
                mOptCollectionUrl = ConstantUrl.ADD_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_nor);
                mHouseBean.setFavoriteId("");
                Toast.showShort("取消成功");
            } else {
                // The new favorite id is kept on the bean because optCollection passes it along
                // with the delete URL on the next tap.
                mHouseBean.setFavoriteId(obj.getFavoriteId() + "");
                mOptCollectionUrl = ConstantUrl.DELETE_MY_COLLECTION;
                mToolbarCollectionTv.setImageResource(R.mipmap.icon_collection_sel);
                Toast.showShort("收藏成功");
            }
        }
    }

    @Override
    public void getGuessYouLikDatas(ResultAPI<NewHouseBean> obj) {
        // Each page appends to mLikeList. A footer is added only while pages remain: with
        // pageCount 3, pages 1 and 2 end with null, and page 3 does not, so loading stops.
        mTotalPage = obj.getPageCount();
        mLikeList.addAll(obj.getList());
        if (mCurrentIndex < mTotalPage) {
            // null entry stands for the load-more footer
            mLikeList.add(null);
        }
        mAdpLike.notifyDataSetChanged();
    }

    @Override
    public void getDetailDatas(ResultAPI<NewHouseBean> obj) {
        // The server path keeps the loading view visible until the detail arrives.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        mHouseBean = new NewHouseBean();
        // Only the first element of the returned list is used as the listing; an empty list is not
        // checked here.
        mHouseBean = obj.getList().get(0);
        mParameterList.clear();
        // Server parameters get the same rules as preview: rows with empty values are dropped, and
        // the resident-count and parking rows stay only when getNumberFromStr finds a number in
        // them.
        for (RegionBean bean : mHouseBean.getParamList()) {
            if (!TextUtils.isEmpty(bean.getParasValue())) {
                if (bean.getParasName().equals("住户数") || bean.getParasName().equals("停车位")) {
                    if (!TextUtils.isEmpty(CommonsToolsHelper.getNumberFromStr(bean.getParasValue()))) {
                        mParameterList.add(bean);
                    }
                } else {
                    mParameterList.add(bean);
                }
            }
        }
        mAdpParams.notifyDataSetChanged();
        bindViews();
    }

    @Override
    public void onNoData(String err) {
        // The no-data case shows a fixed message, while onFailed below shows the error text it
        // receives.
        setNoDataMsg("暂时没有数据显示");
    }

    @Override
    public void onFailed(String errorMessage) {
        setNoDataMsg(errorMessage);
    }
}
