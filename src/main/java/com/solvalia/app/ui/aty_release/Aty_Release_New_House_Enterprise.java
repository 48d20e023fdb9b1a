/*
 * Drives a form where an enterprise user fills in a new-housing listing, attaches pictures (adding
 * stops at nine), and then either previews it or posts it as one multipart request. Startup runs
 * as a chain. initViews builds the lists and requests. The condition reply in lisenter fills the
 * type and decoration choices. Only then does checkIsEditMode decide whether to fetch an existing
 * listing, which setData pours into the form. Album and camera pictures pass through
 * startCompressTask into mFileList, while count tracks how many local files are still owed.
 * judgeData validates the drop-down and text selections in screen order and copies them into
 * mBean, which the release tap serializes to JSON.
 */
package com.solvalia.app.ui.aty_release;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Region_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.Release_New_House_Enterprise_Bean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.dialog.WaitDialog;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.ProvinceCityUtils;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.solvalia.app.widget.FlowRadioGroup;
import com.google.gson.Gson;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 新房企业发布界面
 */
public class Aty_Release_New_House_Enterprise extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_New_House_Enterprise_Bean>> {

    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";

    /**
     * Built in initData around mRequest itself. Every parameter later added or set on mRequest
     * therefore goes out when getResult runs.
     */
    ICommonPresenter mPresenter;
    /**
     * The release request collects its parameters in stages. initData adds the user credentials,
     * checkIsEditMode adds isUpdate and detailId, and setData adds msgkId and bmknId. Each release
     * tap then sets the JSON body, the deleted image ids and the image files.
     */
    Request<String> mRequest;

    //待编辑信息
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Created only in edit mode. It asks for the listing named by the intent's inty and detail
     * ids, and its reply arrives in setData, onErr or onNoDatas.
     */
    Request<String> mGetDataRequest;

    /**
     * Read from the is_edit intent extra in checkIsEditMode. It decides whether edit data is
     * fetched and whether delImgPathIds is sent on release.
     */
    boolean mIsEditMode;

    TextView mReleaseTv;
    TextView mPreviewTv;

    private boolean isRelease;
    private boolean isPreview;

    //================发布参数
    Release_New_House_Enterprise_Bean mBean;
    //================

    //================图片选择
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Row model handed to mAdpSelectImg. Server pictures loaded by setData are flagged as net
     * entries, and the delete dialog uses that flag to choose between recording an image id and
     * lowering count.
     */
    private List<ImageUriBean> mList;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Row index chosen for deletion. It is stored on the tap and read later when the dialog's
     * confirm button runs.
     */
    private int mDeletePosition;
    /**
     * Image ids of server pictures removed in edit mode, joined with commas into delImgPathIds on
     * release. Only the edit branch of checkIsEditMode creates this list.
     */
    List<String> mDeletingImgIds;
    /**
     * Upload parts for local pictures. startCompressTask fills it asynchronously in the order
     * files finish, which need not be the order they were picked. judgeData prunes entries whose
     * picture was deleted, and a release with no entries gets one empty label file.
     */
    private List<Binary> mFileList;
    /**
     * Compressed copies written into the cache directory, which onDestroy deletes. Original album
     * or camera files never enter this list.
     */
    private List<File> mCopyFileList;
    //每个本地图片file对应的Uri
    private Map<Binary, Uri> mFileUris = new HashMap<>();
    /**
     * Number of local pictures currently shown. It goes up on each album or camera add and down on
     * each local delete, and server pictures never count. judgeData treats mFileList.size() <
     * count as compression still running: three local picks with two files back gives 2 < 3 and
     * the wait dialog.
     */
    private int count;
    /**
     * Single-thread pool that onDestroy stops with shutdownNow.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /**
     * Opened by judgeData while files are still compressing. The compression callbacks dismiss it
     * once mFileList reaches count.
     */
    private WaitDialog mWDialog;
    //================

    //================引用布局视图
    EditText mTitleEt;//标题
    EditText mAveragePriceEt;//楼盘均价
    EditText mHouseNameEt;//楼盘名称
    TextView mOpenYearTv, mOpenMonthTv, mOpenDayTv;//开盘时间
    TextView mDeliverYearTv, mDeliverMonthTv, mDeliverDayTv;//交房时间
    TextView mTypeTv;//房屋类型
    TextView mDecorationTv;//装修状况
    EditText mHouseHoldNumEt;//户数
    EditText mParkingNumEt;//停车位数量
    EditText mVolumeRatioEt;//容积率
    EditText mGreenRateEt;//绿化率
    EditText mPropertyYearEt;//产权年限
    FlowRadioGroup mHouseTypeRadioGroup;//户型
    private RadioGroup mPermitRg;//许可证
    EditText mPermitMsgEt;//许可证说明
    EditText mEstatePriceEt;//楼盘物业费
    EditText mEstateCompanyEt;//楼盘物业公司
    EditText mDeveloperEt;//开发商
    EditText mPhoneEt;//电话
    EditText mDescribeEt;//备注
    //================

    //================售楼地址选择
    TextView mSellProvinceTv, mSellProvinceLabelTv;//省
    TextView mSellCityTv, mSellCityLabelTv;//市
    TextView mSellDistrictTv, mSellDistrictLabelTv;//区
    EditText mSellDetailEt;//详细地址
    ImageView mSellMapLabel;//地图标注
    private ImageView mSellMapIv;
    //================

    //================楼盘地址选择
    TextView mAddrProvinceTv, mAddrProvinceLabelTv;//省
    TextView mAddrCityTv, mAddrCityLabelTv;//市
    TextView mAddrDistrictTv, mAddrDistrictLabelTv;//区
    EditText mAddrDetaiEt;//详细地址
    ImageView mAddrMapLabel;//地图标注
    private ImageView mBuldingMapIv;
    //================

    //=================弹窗选择
    private SparseArray<CustomerDropDownPopup> mPopupWindows;

    /**
     * 数据
     */
    List<String> mTypes;
    Adp_Release_Drop_Down mAdpTypes;

    List<String> mDecorations;
    Adp_Release_Drop_Down mAdpDecorations;

    /**
     * Room-type and permit labels set by the two radio listeners. An empty string means nothing is
     * picked, and judgeData then refuses the form.
     */
    String mCurHouseType = "";
    String mCurPermit = "";

    /**
     * Committed open-date parts, changed only by checkOpenDate or setTime. They lag behind the
     * drop-down adapters on purpose, so checkOpenDate can tell which part the user just changed.
     * Empty means unset.
     */
    String mCurOpenYear = "";
    String mCurOpenMonth = "";
    String mCurOpenDay = "";

    /**
     * Committed delivery-date parts, kept by checkDeliverDate under the same scheme as the open
     * date.
     */
    String mCurDeliverYear = "";
    String mCurDeliverMonth = "";
    String mCurDeliverDay = "";

    /**
     * Offers six years starting with the current one, filled by initDate.
     */
    List<String> mOpenYears;
    Adp_Release_Drop_Down mAdpOpenYears;

    /**
     * Filled lazily with 01 to 12 on the first month tap, or by setTime when edit data arrives.
     */
    List<String> mOpenMonths;
    Adp_Release_Drop_Down mAdpOpenMonths;

    /**
     * Rebuilt on every day tap so its length matches the chosen month and year.
     */
    List<String> mOpenDays;
    Adp_Release_Drop_Down mAdpOpenDays;

    List<String> mDeliverYears;
    Adp_Release_Drop_Down mAdpDeliverYears;

    List<String> mDeliverMonths;
    Adp_Release_Drop_Down mAdpDeliverMonths;

    List<String> mDeliverDays;
    Adp_Release_Drop_Down mAdpDeliverDays;

    //===================省市区县选择弹窗
    List<ProvinceBean> mProvinceList;
    /**
     * Sale-address region picks made in showProvinceWindow. For a municipality the city step lists
     * districts and fills mCurSellDistrict, so mCurSellCity stays null.
     */
    ProvinceBean mCurSellProvince;
    ProvinceBean mCurSellCity;
    ProvinceBean mCurSellDistrict;

    /**
     * Region popups keyed by text-view id. All six of them display the one shared adapter
     * mAdpCurArea.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;

    /**
     * Building-address picks, handled like the sale-address ones but with addrType 1.
     */
    ProvinceBean mCurAddrProvince;
    ProvinceBean mCurAddrCity;
    ProvinceBean mCurAddrDistrict;

    /**
     * Backing list of mAdpCurArea. Each region click clears and refills it before its popup opens,
     * so only the most recently loaded region list is ever displayed.
     */
    List<ProvinceBean> mCurAreas;
    Adp_Region_Drop_Down mAdpCurArea;

    private Drawable mUpDrawable;

    //售楼地址省是否为直辖市
    boolean isSellMunicipality = false;
    //楼盘地址省是否为直辖市
    boolean isAddrMunicipality = false;

    //切换选择图片地点弹窗
    private CustomSelectImageDialog mSelectImgDialog;

    //===================

    //已选图片的Uri集合
    private ArrayList<Uri> mUriList;

    //===================
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Receives the condition reply started by getConditionData. Only element 0 of the result is
     * read, and each list is filled only while empty, so a repeated answer adds no duplicates.
     * checkIsEditMode runs after the lists are filled, which lets setData match the saved type and
     * decoration against them.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> beanList) {

            mResultConditionList.clear();
            mResultConditionList.addAll(beanList);
            //mResultConditionList下标为0的数据即为新房类型和装修状况
            //类型
            if (mTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mTypes.add(bean.getValue());
                }
            }

            //装修
            if (mDecorations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }

            /**
             * 判断是否为修改模式
             */
            checkIsEditMode();
        }

        @Override
        public void onNodata(String errorMsg) {
            // Only shows the message. Unlike onFailure, this path does not go on to
            // checkIsEditMode, so edit data is not requested here.
            Toast.showShort(errorMsg);
        }

        @Override
        public void onFailure(String errorMsg) {
            Toast.showShort(errorMsg);
            // On failure the screen still enters the right mode. The type and decoration lists
            // stay empty, though, so setData cannot select either of them.
            checkIsEditMode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    /**
     * 获取contentView布局id
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_new_house_enterprise;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // mList must exist before initData runs and before the adapter below is built, since the
        // adapter is handed this same list.
        mList = new ArrayList<>();
        // Creates the requests, presenters, lists and adapters that the view lookups and click
        // setup below depend on.
        initData();

        //初始化的顶部布局
        showBack();
        setTopTitleBar("新房发布");
        setToolbarYellowBackground();
        setRightInVisible();

        //获取小三角向上的箭头
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws nothing without bounds. The arrow is given its intrinsic size
        // once here, and both popup helpers reuse it.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        //初始化图片选择弹窗
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        //初始化日期选择器
        initDate();

        mScrollView = (ScrollView) findViewById(R.id.release_new_house_sv);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Pictures run in one horizontal strip, with the add tile after the last picture.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mTitleEt = (EditText) findViewById(R.id.release_new_house_title_et);
        mAveragePriceEt = (EditText) findViewById(R.id.release_new_house_average_price_et);
        mHouseNameEt = (EditText) findViewById(R.id.release_new_house_house_name_et);

        mTypeTv = (TextView) findViewById(R.id.release_new_house_type_tv);
        mDecorationTv = (TextView) findViewById(R.id.release_new_house_decoration_tv);

        mHouseHoldNumEt = (EditText) findViewById(R.id.release_new_house_house_hold_num_et);
        mParkingNumEt = (EditText) findViewById(R.id.release_new_house_parking_num_et);
        mVolumeRatioEt = (EditText) findViewById(R.id.release_new_house_volume_ratio_et);
        mGreenRateEt = (EditText) findViewById(R.id.release_new_house_green_rate_et);
        mPropertyYearEt = (EditText) findViewById(R.id.release_new_house_property_year_et);

        mHouseTypeRadioGroup = (FlowRadioGroup) findViewById(R.id.release_new_house_house_type_frg);
        mPermitRg = (RadioGroup) findViewById(R.id.release_new_house_permit_rg);
        mPermitMsgEt = (EditText) findViewById(R.id.release_new_house_permit_detail_msg_et);
        mEstatePriceEt = (EditText) findViewById(R.id.release_new_house_estate_price_et);
        mEstateCompanyEt = (EditText) findViewById(R.id.release_new_house_estate_company_et);
        mDeveloperEt = (EditText) findViewById(R.id.release_new_house_developer_et);
        mPhoneEt = (EditText) findViewById(R.id.release_new_house_phone_et);
        mDescribeEt = (EditText) findViewById(R.id.release_new_house_describe_et);

        //售楼地址
        mSellProvinceTv = (TextView) findViewById(R.id.release_new_house_sell_province_tv);
        mSellProvinceLabelTv = (TextView) findViewById(R.id.release_new_house_sell_province_label_tv);

        mSellCityTv = (TextView) findViewById(R.id.release_new_house_sell_city_tv);
        mSellCityLabelTv = (TextView) findViewById(R.id.release_new_house_sell_city_label_tv);

        mSellDistrictTv = (TextView) findViewById(R.id.release_new_house_sell_district_tv);
        mSellDistrictLabelTv = (TextView) findViewById(R.id.release_new_house_sell_district_label_tv);

        mSellDetailEt = (EditText) findViewById(R.id.release_new_house_sell_addr_detail_et);
        mSellMapLabel = (ImageView) findViewById(R.id.release_new_house_sell_map_iv);

        //楼盘地址
        mAddrProvinceTv = (TextView) findViewById(R.id.release_new_house_addr_province_tv);
        mAddrProvinceLabelTv = (TextView) findViewById(R.id.release_new_house_addr_province_label_tv);

        mAddrCityTv = (TextView) findViewById(R.id.release_new_house_addr_city_tv);
        mAddrCityLabelTv = (TextView) findViewById(R.id.release_new_house_addr_city_label_tv);

        mAddrDistrictTv = (TextView) findViewById(R.id.release_new_house_addr_district_tv);
        mAddrDistrictLabelTv = (TextView) findViewById(R.id.release_new_house_addr_district_label_tv);

        mAddrDetaiEt = (EditText) findViewById(R.id.release_new_house_addr_detail_et);
        mAddrMapLabel = (ImageView) findViewById(R.id.release_new_house_addr_map_iv);

        //开盘时间
        mOpenYearTv = (TextView) findViewById(R.id.release_new_house_open_year_tv);
        mOpenMonthTv = (TextView) findViewById(R.id.release_new_house_open_month_tv);
        mOpenDayTv = (TextView) findViewById(R.id.release_new_house_open_day_tv);

        //交房时间
        mDeliverYearTv = (TextView) findViewById(R.id.release_new_house_deliver_year_tv);
        mDeliverMonthTv = (TextView) findViewById(R.id.release_new_house_deliver_month_tv);
        mDeliverDayTv = (TextView) findViewById(R.id.release_new_house_deliver_day_tv);

        // These use the same ids as mSellMapLabel and mAddrMapLabel, so each pair of fields refers
        // to the same image view.
        mSellMapIv = (ImageView) findViewById(R.id.release_new_house_sell_map_iv);
        mBuldingMapIv = (ImageView) findViewById(R.id.release_new_house_addr_map_iv);

        mReleaseTv = (TextView) findViewById(R.id.release_new_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_new_house_preview_tv);

        //初始化删除图片的Dialog
        initDeleteDialog();

        // Starts the asynchronous chain. The condition answer fills the drop-downs, and only after
        // that can checkIsEditMode fetch edit data.
        getConditionData();
    }

    /**
     * 初始化删除图片的Dialog
     */
    private void initDeleteDialog() {
        // Built once and reused. Each delete tap calls create().show() after storing
        // mDeletePosition, which the confirm button then reads.
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除对应的图片
                        mUriList.remove(mDeletePosition);
                        // The same index is removed from mUriList and mList, so both lists must
                        // hold the pictures in the same order.
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        if (bean.isNet()) {
                            //如果删除的图片是服务器上的图片,需要请求参数delImgPathIds加入其imgId
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            //如果删除的是本地添加的图片,则发布时按其Uri将对应的图片file移除
                            // Only local images are counted in count. Lowering it keeps the
                            // judgeData comparison against mFileList in step after a deletion.
                            count--;
                        }
                        // mFileList is left untouched here. judgeData later drops the deleted
                        // picture's file by looking up its Uri in mFileUris.
                        mAdpSelectImg.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 判断是否为修改模式
     */
    private void checkIsEditMode() {
        // Reached only from lisenter, after the condition request answers with success or failure,
        // and never directly from initViews.
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // isUpdate is sent on every release, with false for a new listing.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            //修改模式,获取需要编辑数据
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            // detailId also rides on the release request, so the update names the same record that
            // was fetched.
            mRequest.add("detailId", detailId);
            //获取待编辑数据的请求
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is a hand-built JSON object. An inty id 7 and detail id 42 give
            // {"intyId":"7","detailId":"42"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");

            // The reply reaches setData on success. onErr and onNoDatas both close the screen.
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_New_House_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();

            // Only edit mode creates this list, and only edit mode reads it when releasing.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Requests the building-type and decoration options, whose reply goes to lisenter. The list is
     * recreated here, but lisenter clears it before filling it anyway.
     */
    private void getConditionData() {
        mResultConditionList = new ArrayList<>();
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_NEW_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    private void initData() {
        // Keyed by text-view id. showPopupWindow builds each popup on its first use.
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();

        /**
         * 初始化省市区县数据省份弹窗
         */
        initProvinceData();
        /**
         * 初始化与网络请求相关的数据
         */
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_NEW_HOUSE_ENTERPRISE, RequestMethod.POST);
        Log.e("tag", "uid:" + PreferenceManager.getInstance().getGlCurrentUserId());
        // The user id, phone and login key from PreferenceManager ride on every release request.
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        // Replies to the release come back through this activity's onSuccess and onFailure.
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);

        //初始化JavaBean
        mBean = new Release_New_House_Enterprise_Bean();

        //初始化类型
        mTypes = new ArrayList<>();

        mAdpTypes = new Adp_Release_Drop_Down(context, mTypes);

        //初始化装修状况
        mDecorations = new ArrayList<>();

        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);

        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void initProvinceData() {
        // The shared list itself: on the first call it is empty until the request it starts answers.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
        //初始化省市县数据弹窗
        mProvinceWindows = new SparseArray<>();
        //初始化省市区县Adapter
        mCurAreas = new ArrayList<>();
        // One adapter serves all six region fields. showProvinceWindow swaps its area type and
        // click listener each time a field is opened.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    @Override
    protected void initClicks() {
        /**
         * 添加图片的点击事件
         */
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            // In DELETE mode any tap asks to delete that picture. In NORMAL mode only index
            // mUriList.size(), the slot just past the last picture, acts as the add tile.
            @Override
            public void onItemClickListener(View view, int position) {
                //点击的事已删除某张特定图片的事件
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                }
                //点击的是"+"事件
                else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    //点击添加
                    if (mUriList.size() >= 9) {
                        // Nine pictures is the cap. With nine shown, the add tile only shows a
                        // toast.
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                            }
                        });

                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                //如果没有相机权限
                                if (!mIsCameraAvailable) {
                                    Toast.showShort("照相功能不可用！");
                                    return;
                                }
                                // The camera writes into a new file on external storage named by
                                // EXTRA_OUTPUT. onActivityResult reads mFile back, so mFile must
                                // still point at that file when the result returns.
                                if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                                } else {
                                    Toast.showShort("内存卡不存在");
                                }
                            }
                        });
                    }
                }
            }
        });

        /**
         * 是否有许可证单选点击监听事件
         */
        mPermitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two permit buttons change mCurPermit. Any other id keeps the previous
                // value.
                switch (checkedId) {
                    case R.id.new_house_release_pre_sale_permit_rbtn://预售许可证
                        mCurPermit = "预售许可证";
                        break;
                    case R.id.new_house_release_sale_permit_rbtn://销售许可证
                        mCurPermit = "销售许可证";
                        break;
                }
            }
        });

        /**
         * 户型单选点击监听事件
         */
        mHouseTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These labels must match the strings setData switches on when it restores a room
                // type, for example "三室" in both places.
                switch (checkedId) {
                    case R.id.release_new_house_roomtype_one:
                        mCurHouseType = "一室";
                        break;
                    case R.id.release_new_house_roomtype_two:
                        mCurHouseType = "二室";
                        break;

                    case R.id.release_new_house_roomtype_three:
                        mCurHouseType = "三室";
                        break;
                    case R.id.release_new_house_roomtype_four:
                        mCurHouseType = "四室";
                        break;
                    case R.id.release_new_house_roomtype_five:
                        mCurHouseType = "五室";
                        break;
                    case R.id.release_new_house_roomtype_overfive:
                        mCurHouseType = "五室以上";
                        break;
                }
            }
        });

        //楼房类型点击
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same view serves as text target and anchor, and its popup is cached under
                // its id.
                showPopupWindow(mTypeTv, mTypeTv, mAdpTypes);
            }
        });

        //装修状况点击
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });

        //=============================售楼地址
        //售楼处地址省被点击
        mSellProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the full province list into the shared adapter. addrType 0 marks the sale
                // address.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mSellProvinceTv, mSellProvinceTv, 0, Constants.PROVINCE_TYPE);
            }
        });
        //售楼处地址市点击
        mSellCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city needs a province first. For a municipality the province's city list
                // already holds districts, so the popup opens as DISTRICT_TYPE and the pick lands
                // in mCurSellDistrict.
                if (mCurSellProvince == null) {
                    Toast.showShort("请先选择售楼处省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurSellProvince.getCityList());
                    if (isSellMunicipality) {
                        showProvinceWindow(mSellCityTv, mSellCityTv, 0, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mSellCityTv, mSellCityTv, 0, Constants.CITY_TYPE);
                    }
                }
            }
        });
        //售楼处地址区点击
        mSellDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A district needs a city. With a municipality mCurSellCity stays null, so this
                // field, which checkProvince hides, only shows a toast.
                if (mCurSellCity == null) {
                    Toast.showShort("请先选择售楼处省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurSellCity.getDistrictList());
                    showProvinceWindow(mSellDistrictTv, mSellDistrictTv, 0, Constants.DISTRICT_TYPE);
                }
            }
        });

        //================================楼盘地址
        //楼盘地址省点击
        mAddrProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the sale address, but addrType 1 routes picks to the
                // building-address fields.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mAddrProvinceTv, mAddrProvinceTv, 1, Constants.PROVINCE_TYPE);
            }
        });
        //楼盘地址市点击
        mAddrCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurAddrProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurAddrProvince.getCityList());
                    if (isAddrMunicipality) {
                        showProvinceWindow(mAddrCityTv, mAddrCityTv, 1, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mAddrCityTv, mAddrCityTv, 1, Constants.CITY_TYPE);
                    }
                }
            }
        });
        //楼盘地址区点击
        mAddrDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurAddrCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurAddrCity.getDistrictList());
                    showProvinceWindow(mAddrDistrictTv, mAddrDistrictTv, 1, Constants.DISTRICT_TYPE);
                }
            }
        });


        //开盘时间-年
        mOpenYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOpenYearTv, mOpenYearTv, mAdpOpenYears);
            }
        });
        //开盘时间-月
        mOpenMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A month can be picked only after a year is selected in the adapter. Months 01 to
                // 12 are generated once, on the first tap.
                if (TextUtils.isEmpty(mAdpOpenYears.getSelectString())) {
                    Toast.showShort("请先选择开盘年份");
                } else {
                    if (mOpenMonths.size() == 0) {
                        for (int i = 1; i < 13; i++) {
                            if (i < 10) {
                                mOpenMonths.add("0" + i);
                            } else {
                                mOpenMonths.add("" + i);
                            }
                        }
                    }
                    showPopupWindow(mOpenMonthTv, mOpenMonthTv, mAdpOpenMonths);
                }
            }
        });
        //开盘时间-日
        mOpenDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mAdpOpenMonths.getSelectString())) {
                    Toast.showShort("请先选择开盘月份");
                    return;
                }
                // Days are rebuilt on every tap, because the month or year may have changed since
                // the last one.
                mOpenDays.clear();
                int days = 0;
                // Month strings are zero-padded, so "02" parses to 2.
                int month = Integer.parseInt(mAdpOpenMonths.getSelectString());
                switch (month) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        days = 31;
                        break;
                    case 2:
                        // Applies the Gregorian leap rule. 2024 gives 29 days (divisible by 4 but
                        // not by 100), 2100 gives 28, and 2000 gives 29 through the % 400 branch.
                        int year = Integer.parseInt(mAdpOpenYears.getSelectString());
                        if (year % 4 == 0 && year % 100 != 0) {
                            days = 29;
                        } else if (year % 400 == 0) {
                            days = 29;
                        } else {
                            days = 28;
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        days = 30;
                        break;
                }
                // Days are padded to two digits, so 1 becomes "01", matching the YYYY-MM-DD form
                // judgeData sends.
                for (int i = 1; i <= days; i++) {
                    if (i < 10) {
                        mOpenDays.add("0" + i);
                    } else {
                        mOpenDays.add("" + i);
                    }
                }
                showPopupWindow(mOpenDayTv, mOpenDayTv, mAdpOpenDays);
            }
        });

        //交房时间-年
        mDeliverYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDeliverYearTv, mDeliverYearTv, mAdpDeliverYears);
            }
        });
        //交房时间-月
        mDeliverMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delivery pickers mirror the open-date ones, but work on their own lists and
                // adapters.
                if (TextUtils.isEmpty(mAdpDeliverYears.getSelectString())) {
                    Toast.showShort("请先选择开盘年份");
                } else {
                    if (mDeliverMonths.size() == 0) {
                        for (int i = 1; i < 13; i++) {
                            if (i < 10) {
                                mDeliverMonths.add("0" + i);
                            } else {
                                mDeliverMonths.add("" + i);
                            }
                        }
                    }
                    showPopupWindow(mDeliverMonthTv, mDeliverMonthTv, mAdpDeliverMonths);
                }
            }
        });
        //交房时间-日
        mDeliverDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mAdpDeliverMonths.getSelectString())) {
                    Toast.showShort("请先选择开盘月份");
                    return;
                }
                mDeliverDays.clear();
                int days = 0;
                int month = Integer.parseInt(mAdpDeliverMonths.getSelectString());
                switch (month) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        days = 31;
                        break;
                    case 2:
                        // Same leap rule as the open date, read from the delivery year adapter.
                        int year = Integer.parseInt(mAdpDeliverYears.getSelectString());
                        if (year % 4 == 0 && year % 100 != 0) {
                            days = 29;
                        } else if (year % 400 == 0) {
                            days = 29;
                        } else {
                            days = 28;
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        days = 30;
                        break;
                }
                for (int i = 1; i <= days; i++) {
                    if (i < 10) {
                        mDeliverDays.add("0" + i);
                    } else {
                        mDeliverDays.add("" + i);
                    }
                }
                showPopupWindow(mDeliverDayTv, mDeliverDayTv, mAdpDeliverDays);
            }
        });

        /**
         * 售楼处位置标注点击事件
         */
        mSellMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 楼盘位置标注点击事件
         */
        mAddrMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 发布点击事件
         */
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRelease = true;
                // judgeData both validates the form and fills mBean. The request fields below are
                // therefore only set after a complete pass.
                if (judgeData()) {
                    // A release with no local files still sends one part, the empty label file.
                    // That file has no mFileUris entry, so judgeData never prunes it and it stays
                    // for later taps.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                    }
                    /**
                     * 增加请求参数
                     */
                    //修改模式
                    if (mIsEditMode) {
                        // Joins the ids with commas and no trailing comma. ["12","15"] gives
                        // "12,15", and an empty list gives "".
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }

                        // Uses set rather than add, so tapping release again replaces the value
                        // instead of sending it twice.
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // mBean has just been refilled by judgeData, so the JSON reflects the form as
                    // it stands now.
                    mRequest.set("bDetailNesHouse", requestData);
                    // Replaces the previous file list on each tap. The list is already pruned of
                    // deleted pictures.
                    mRequest.set("imgs", mFileList);
                    // Posts mRequest with everything added so far. The reply reaches onSuccess or
                    // onFailure.
                    mPresenter.getResult();
                    isRelease = false;
                }
            }
        });

        /**
         * 预览点击事件
         */
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPreview = true;
                // Preview uploads nothing. It hands the detail screen mUriList, holding both local
                // and server Uris, together with the freshly filled mBean.
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_New_House_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_New_House_Enterprise_Bean.class.getName(), mBean);
                    startActivity(intent);
                    isPreview = false;
                }
            }
        });

        // Opens the map picker. Its address comes back in onActivityResult under
        // MAP_SELL_REQUEST_CODE and replaces the sale detail text.
        mSellMapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_New_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_SELL_REQUEST_CODE);
            }
        });

        // Same picker as above, opened for the building address. Its address replaces
        // mAddrDetaiEt.
        mBuldingMapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_New_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_BULDING_REQUEST_CODE);
            }
        });
    }


    /**
     * 有数据未填写就不提交请求
     */
    private boolean judgeData() {
        // Checks run in screen order and the first failure wins. Each one shows a toast and
        // scrolls to its field. Only when every check passes is mBean filled and true returned.
        // Files whose picture was deleted are dropped first, so that the count check waits for
        // every picture still shown.
        for (int i = mFileList.size() - 1; i >= 0; i--) {
            // A file with no mFileUris entry, such as the empty label file, gives null here and is
            // kept.
            Uri fileUri = mFileUris.get(mFileList.get(i));
            if (fileUri != null && !mUriList.contains(fileUri)) {
                mFileList.remove(i);
            }
        }
        boolean valid;
        // mUriList holds server and local pictures alike, so in edit mode this check passes even
        // when only server pictures remain.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择图片");
            scrollTo(mSelectImgRv);
            valid = false;
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
            valid = false;
        } else if (TextUtils.isEmpty(mAveragePriceEt.getText().toString())) {
            Toast.showShort("请输入均价");
            scrollTo(mAveragePriceEt);
            valid = false;
        } else if (TextUtils.isEmpty(mHouseNameEt.getText().toString())) {
            Toast.showShort("请输入楼盘名称");
            scrollTo(mHouseNameEt);
            valid = false;
        } else if (TextUtils.isEmpty(mCurOpenYear) || TextUtils.isEmpty(mCurOpenMonth) || TextUtils.isEmpty(mCurOpenDay)) {
            Toast.showShort("请将开盘日期填写完整");
            scrollTo(mOpenYearTv);
            valid = false;
        } else if (TextUtils.isEmpty(mAdpTypes.getSelectString())) {
            Toast.showShort("请选择房屋类型");
            scrollTo(mTypeTv);
            valid = false;
        } else if (TextUtils.isEmpty(mAdpDecorations.getSelectString())) {
            Toast.showShort("请选择房屋装修状况");
            scrollTo(mDecorationTv);
            valid = false;
        } else if (TextUtils.isEmpty(mPropertyYearEt.getText().toString())) {
            Toast.showShort("请输入产权年限");
            scrollTo(mPropertyYearEt);
            valid = false;
        } else if (TextUtils.isEmpty(mCurHouseType)) {
            Toast.showShort("请选择户型");
            scrollTo(mHouseTypeRadioGroup);
            valid = false;
        } else if (TextUtils.isEmpty(mCurPermit)) {
            Toast.showShort("请选择许可证");
            scrollTo(mPermitRg);
            valid = false;
        } else if (TextUtils.isEmpty(mDeveloperEt.getText().toString())) {
            Toast.showShort("请输入开发商");
            scrollTo(mDeveloperEt);
            valid = false;
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
            valid = false;
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
            valid = false;
        }
        //楼盘地址与售楼地址的省市区详细地址
        else if (mCurAddrProvince == null) {//楼盘省
            Toast.showShort("请选择楼盘地址省份");
            scrollTo(mAddrProvinceTv);
            valid = false;
        } else if (mCurAddrCity == null && !isAddrMunicipality) {//楼盘市
            Toast.showShort("请选择楼盘地址城市");
            scrollTo(mAddrCityTv);
            valid = false;
        } else if (mCurAddrDistrict == null) {//楼盘区
            Toast.show("请选择楼盘地址地区");
            scrollTo(mAddrDistrictTv);
            valid = false;
        } else if (TextUtils.isEmpty(mAddrDetaiEt.getText().toString().trim())) {
            Toast.showShort("请输入详细楼盘地址");
            scrollTo(mAddrDetaiEt);
            valid = false;
        } else if (mCurSellProvince == null) {//售楼处详细地址省
            Toast.showShort("请选择售楼地址省份");
            scrollTo(mSellProvinceTv);
            valid = false;
        } else if (mCurSellCity == null && !isSellMunicipality) {//市
            Toast.showShort("请选择售楼地址城市");
            scrollTo(mSellCityTv);
            valid = false;
        } else if (mCurSellDistrict == null) {//区
            Toast.show("请选择售楼址地区");
            scrollTo(mSellDistrictTv);
            valid = false;
        } else if (TextUtils.isEmpty(mSellDetailEt.getText().toString().trim())) {
            Toast.showShort("请输入详细售楼地址");
            scrollTo(mSellDetailEt);
            valid = false;
        } else if (mList.size() == 0 && !mIsEditMode) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
            valid = false;
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            valid = false;
        } else {

            //标题
            mBean.setTitle(mTitleEt.getText().toString());
            //均价
            double averagePrice;
            // A non-numeric price stops here before the rest of mBean is filled, though the title
            // is already set.
            try {
                averagePrice = Double.parseDouble(mAveragePriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的均价");
                scrollTo(mAveragePriceEt);
                return false;
            }
            // Property years must parse as a number. The open date is sent as
            // YYYY-MM-DD, with month and day padded by the dropdown lists. The delivery date is
            // not required, and with nothing picked it is sent as "--".
            mBean.setPrice(averagePrice);
            //楼盘名称
            mBean.setName(mHouseNameEt.getText().toString());
            //开盘时间
            mBean.setOpentime(mCurOpenYear + "-" + mCurOpenMonth + "-" + mCurOpenDay);
            //交房时间
            mBean.setOtherstime(mCurDeliverYear + "-" + mCurDeliverMonth + "-" + mCurDeliverDay);
            //房屋类型
            mBean.setType(mAdpTypes.getSelectString());
            //装修状况
            mBean.setHousedes(mAdpDecorations.getSelectString());
            //户数
            mBean.setMember(mHouseHoldNumEt.getText().toString());
            //停车位
            mBean.setPartnumber(mParkingNumEt.getText().toString());
            //容积率
            String plo = mVolumeRatioEt.getText().toString();
            //判断此项是否为空
            if (!TextUtils.isEmpty(plo)) {
                // Optional numbers are parsed only when non-empty. An empty field leaves whatever
                // value mBean held from an earlier tap.
                double plotraio = Double.parseDouble(plo);
                mBean.setPlotratio(plotraio);
            }
            //绿化率
            String green = mGreenRateEt.getText().toString();
            //判断此项是否为空
            if (!TextUtils.isEmpty(green)) {
                double greenrate = Double.parseDouble(green);
                mBean.setGreenratio(greenrate);
            }
            //产权年限
            int propertyYear = Integer.parseInt(mPropertyYearEt.getText().toString());
            mBean.setProprighttime(propertyYear);
            //户型
            mBean.setHousetype(mCurHouseType);
            //许可证
            mBean.setLisence(mCurPermit);
            //许可证说明
            mBean.setLisenceInformation(mPermitMsgEt.getText().toString());
            //楼盘物业费
            String pro = mEstatePriceEt.getText().toString();
            //判断此项是否为空
            if (!TextUtils.isEmpty(pro)) {
                double procost = Double.parseDouble(pro);
                mBean.setPropcost(procost);
            }
            //物业公司
            mBean.setPropcomp(mEstateCompanyEt.getText().toString());
            //开发商
            mBean.setDeveloper(mDeveloperEt.getText().toString());
            //售楼处详细地址
            String sellAddr = "";
            // Municipalities skip the city, since mCurSellCity is null for them, and the prefix
            // becomes province plus district.
            if (isSellMunicipality) {
                sellAddr += mCurSellProvince.getProvince();
                sellAddr += mCurSellDistrict.getDistrict();
            } else {
                sellAddr += mCurSellProvince.getProvince();
                sellAddr += mCurSellCity.getCity();
                sellAddr += mCurSellDistrict.getDistrict();
            }
            // An edited house's restored address may already begin with the region names.
            String sellDetail = mSellDetailEt.getText().toString();
            // With regions A, B and C the prefix is "ABC". A detail of "ABC Road 1" is kept as is,
            // while "Road 1" becomes "ABCRoad 1".
            sellAddr = sellDetail.startsWith(sellAddr) ? sellDetail : sellAddr + sellDetail;
            mBean.setSaleaddress(sellAddr);
            //楼盘地址
            String addr;
            // The building address follows the same municipality rule and the same prefix check as
            // the sale address.
            if (isAddrMunicipality) {
                addr = mCurAddrProvince.getProvince() + mCurAddrDistrict.getDistrict();
            } else {
                addr = mCurAddrProvince.getProvince() + mCurAddrCity.getCity() + mCurAddrDistrict.getDistrict();
            }
            String addrDetail = mAddrDetaiEt.getText().toString();
            addr = addrDetail.startsWith(addr) ? addrDetail : addr + addrDetail;
            mBean.setAddress(addr);
            // regId carries the building district's id.
            if (mCurAddrDistrict != null) {
                mBean.setRegId(mCurAddrDistrict.getRegiId());
            }
            //联系电话
            mBean.setPhone(mPhoneEt.getText().toString());
            //备注
            mBean.setOthers(mDescribeEt.getText().toString());
            valid = true;
        }

        return valid;
    }


    /**
     * Builds the six date adapters over their lists. Only the two year lists are filled here, and
     * the month and day lists start empty.
     */
    private void initDate() {
        mOpenYears = new ArrayList<>();
        mAdpOpenYears = new Adp_Release_Drop_Down(context, mOpenYears);

        mOpenMonths = new ArrayList<>();
        mAdpOpenMonths = new Adp_Release_Drop_Down(context, mOpenMonths);

        mOpenDays = new ArrayList<>();
        mAdpOpenDays = new Adp_Release_Drop_Down(context, mOpenDays);

        mDeliverYears = new ArrayList<>();
        mAdpDeliverYears = new Adp_Release_Drop_Down(context, mDeliverYears);

        mDeliverMonths = new ArrayList<>();
        mAdpDeliverMonths = new Adp_Release_Drop_Down(context, mDeliverMonths);

        mDeliverDays = new ArrayList<>();
        mAdpDeliverDays = new Adp_Release_Drop_Down(context, mDeliverDays);

        // getThisYear is parsed as an int, and six consecutive years are offered from it, so 2025
        // gives 2025 to 2030.
        int currentYear = Integer.parseInt(CommonsToolsHelper.getThisYear());
        for (int i = 0; i < 6; i++) {
            mOpenYears.add((currentYear + i) + "");
            mDeliverYears.add((currentYear + i) + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture results require RESULT_OK. The map picker answers with MAP_RESULT_CODE instead,
        // which the last branch handles.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    // Tries three ways to reach a real file. It reads the DATA column of the
                    // returned Uri, falls back to FileUtil's path lookup when that column is
                    // missing or empty, and uses the Uri's own path when the resolver gives no
                    // cursor.
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String picPath = null;
                        if (columnIndex != -1 && cursor.moveToFirst()) {
                            picPath = cursor.getString(columnIndex);
                        }
                        if (picPath != null) {
                            //先加图片验证
                            File file = new File(picPath);
                            // File.length() returns 0 for a missing or unreadable file as well as
                            // an empty one. Any of these is rejected with the same toast.
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                // mUriList.add must come before this call, because
                                // startCompressTask pairs the file with the last Uri in mUriList.
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            //先加图片验证
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(pathByUri4kitkat);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    } else {//Uri在外部共享目录时
                        String picPath = uri.getPath();
                        //先加图片验证
                        File file = new File(picPath);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        } else {
                            Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                // Same order as the album path: count and mUriList are updated first, then
                // startCompressTask runs.
                if (CommonsToolsHelper.hasSdcard()) {
                    // mFile is the file named in the camera intent's EXTRA_OUTPUT.
                    Uri uri = Uri.fromFile(mFile);
                    count++;
                    mUriList.add(uri);
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        } else if (resultCode == Constants.MAP_RESULT_CODE) {
            // The map picker answers 1101: 1103 was opened for the sale address, 1104 for the building.
            String addr = data.getStringExtra("map_detail_addr");
            // data is read without a null check. The returned detail address overwrites the field
            // for the request code the picker was opened with.
            if (requestCode == Constants.MAP_SELL_REQUEST_CODE) {
                mSellDetailEt.setText(addr);
            } else if (requestCode == Constants.MAP_BULDING_REQUEST_CODE) {
                mAddrDetaiEt.setText(addr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes only the compressed copies. Originals picked from the album or shot by the
        // camera stay on disk.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                //删除file
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // shutdownNow interrupts any task still running on the pool and drops queued ones.
        mCompressExecutor.shutdownNow();
    }

    /**
     * 开始压缩并保存图片
     */
    private void startCompressTask(File file) {
        //刚加入mUriList的Uri即为此file对应的图片
        final Uri imageUri = mUriList.get(mUriList.size() - 1);

        //图片大于200KB则压缩,否则不压缩
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Files over 204800 bytes (200 KB) go through Luban, while smaller ones join mFileList at
        // once. A 150 KB photo is added unchanged, and a 3 MB one waits for compression. The Uri
        // is captured first so the async callbacks can map the file back to its picture.
        if (file.length() > 200 * 1024) {
            // The output name joins the cache path, a fixed prefix, the current millisecond time
            // and the original name, so picking one file twice writes two distinct copies.
            Luban.get(this)
                    .load(file)
                    .putGear(Luban.THIRD_GEAR)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // The compressed copy is tracked so onDestroy can delete it.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            mFileUris.put(fb, imageUri);
                            mFileList.add(fb);
                            // Only a wait dialog already opened by judgeData is dismissed,
                            // followed by a toast asking for another release tap.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            Log.e("tag", "onError: " + e.getMessage());
                            //压缩失败则使用原图
                            FileBinary fb = new FileBinary(file);
                            mFileUris.put(fb, imageUri);
                            mFileList.add(fb);
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                            }
                        }
                    }).launch();
        } else {
            // A small file is paired with its Uri just as compressed ones are, so judgeData can
            // prune it if the picture is deleted.
            FileBinary fb = new FileBinary(file);
            mFileUris.put(fb, imageUri);
            mFileList.add(fb);
        }
    }

    /**
     * 只显示弹窗,移除其他弹窗
     *
     * @param popupWindowPositionView 弹窗要显示的位置参照点
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, Adp_Release_Drop_Down adp_release_drop_down) {
        // Shows the up arrow on the field while its popup is opened.
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Popups are cached by view id. The first tap builds one, and later taps toggle it between
        // shown and dismissed.
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            popupWindow = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            // The item listener is attached only when the popup is built, which ties this adapter
            // to this text view for good.
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    //移除所有弹窗
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        // Closes every cached drop-down popup, but not the region popups, which
                        // live in mProvinceWindows.
                        mPopupWindows.valueAt(i).dismiss();
                    }
                    //检测日期--跟随联动
                    checkOpenDate();
                    // Both date checks run after any pick, even a type or decoration pick. When
                    // nothing date-related changed they only copy the day selection again.
                    checkDeliverDate();
                }
            });
            popupWindow.setOutsideTouchable(true);
            mPopupWindows.put(textView.getId(), popupWindow);
            popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * 检查日期-开盘
     */
    private void checkOpenDate() {
        // Compares the committed parts with the adapters, and the first difference wins. Picking
        // year 2026 over 2025 clears month and day, and a new month such as 03 clears only the
        // day. Otherwise the day pick is committed.
        if (!mCurOpenYear.equals(mAdpOpenYears.getSelectString())) {

            mCurOpenMonth = "";
            mOpenMonthTv.setText("");

            mCurOpenDay = "";
            mOpenDayTv.setText("");

            mCurOpenYear = mAdpOpenYears.getSelectString();
        } else if (!mCurOpenMonth.equals(mAdpOpenMonths.getSelectString())) {
            mOpenDayTv.setText("");
            mCurOpenDay = "";
            mCurOpenMonth = mAdpOpenMonths.getSelectString();
        } else {
            mCurOpenDay = mAdpOpenDays.getSelectString();
        }
    }

    /**
     * 检查日期-交房
     */
    private void checkDeliverDate() {
        // Same cascade as checkOpenDate, applied to the delivery date.
        if (!mCurDeliverYear.equals(mAdpDeliverYears.getSelectString())) {

            mCurDeliverMonth = "";
            mDeliverMonthTv.setText("");

            mCurDeliverDay = "";
            mDeliverDayTv.setText("");

            mCurDeliverYear = mAdpDeliverYears.getSelectString();
        } else if (!mCurDeliverMonth.equals(mAdpDeliverMonths.getSelectString())) {
            mDeliverDayTv.setText("");
            mCurDeliverDay = "";
            mCurDeliverMonth = mAdpDeliverMonths.getSelectString();
        } else {
            mCurDeliverDay = mAdpDeliverDays.getSelectString();
        }
    }

    /**
     * 显示省份弹窗
     *
     * @param addrType 地址类型 0:售楼地址, 1:楼盘地址
     * @param areaType 1201:省, 1202:市, 1203:区
     */
    private void showProvinceWindow(TextView textView, View popupWindowPositionView, int addrType, int areaType) {
        // The shared adapter gets this field's area type and a fresh click listener on each open,
        // so a pick is applied to the field opened most recently.
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (addrType == 0) {
                    switch (areaType) {
                        case Constants.PROVINCE_TYPE:
                            // Compares objects by identity. Picking the same province again keeps
                            // city and district, while picking another one clears both.
                            if (mCurSellProvince != null && mCurSellProvince != mAdpCurArea.getItem(position)) {
                                mCurSellCity = null;
                                mSellCityTv.setText("");
                                mCurSellDistrict = null;
                                mSellDistrictTv.setText("");
                            }
                            mCurSellProvince = mAdpCurArea.getItem(position);
                            textView.setText(mCurSellProvince.getProvince());
                            // The municipality flag is recomputed on every province pick. That
                            // relabels the fields and shows or hides the district row.
                            isSellMunicipality = checkProvince(mCurSellProvince, mSellProvinceLabelTv, mSellCityLabelTv, mSellDistrictTv, mSellDistrictLabelTv);
                            break;
                        case Constants.CITY_TYPE:
                            // Changing to a different city clears only the district.
                            if (mCurSellCity != null && mCurSellCity != mAdpCurArea.getItem(position)) {
                                mCurSellDistrict = null;
                                mSellDistrictTv.setText("");
                            }
                            mCurSellCity = mAdpCurArea.getItem(position);
                            textView.setText(mCurSellCity.getCity());
                            break;
                        case Constants.DISTRICT_TYPE:
                            mCurSellDistrict = mAdpCurArea.getItem(position);
                            textView.setText(mCurSellDistrict.getDistrict());
                            break;
                    }

                } else if (addrType == 1) {

                    switch (areaType) {
                        case Constants.PROVINCE_TYPE:
                            if (mCurAddrProvince != null && mCurAddrProvince != mAdpCurArea.getItem(position)) {
                                mCurAddrCity = null;
                                mAddrCityTv.setText("");
                                mCurAddrDistrict = null;
                                mAddrDistrictTv.setText("");
                            }
                            mCurAddrProvince = mAdpCurArea.getItem(position);
                            textView.setText(mCurAddrProvince.getProvince());
                            isAddrMunicipality = checkProvince(mCurAddrProvince, mAddrProvinceLabelTv, mAddrCityLabelTv, mAddrDistrictTv, mAddrDistrictLabelTv);
                            break;
                        case Constants.CITY_TYPE:
                            if (mCurAddrCity != null && mCurAddrCity != mAdpCurArea.getItem(position)) {
                                mCurAddrDistrict = null;
                                mAddrDistrictTv.setText("");
                            }
                            mCurAddrCity = mAdpCurArea.getItem(position);
                            Log.e("tag", "cityName:" + mCurAddrCity.getCity());
                            textView.setText(mCurAddrCity.getCity());
                            break;
                        case Constants.DISTRICT_TYPE:
                            mCurAddrDistrict = mAdpCurArea.getItem(position);
                            textView.setText(mCurAddrDistrict.getDistrict());
                            break;
                    }
                }

                //移除所有弹窗
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    // Closes every region popup once a pick is made.
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });

        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Region popups are cached per field id and toggle on repeated taps, like the other
        // drop-downs.
        CustomerDropDownPopup popupWindow = mProvinceWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            popupWindow = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Every region popup is bound to mAdpCurArea, so each one shows whichever list was
            // loaded last.
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), popupWindow);
            popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        /**
         * 每次数据发生变化时,应该用此方法刷新数据
         */
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * 判断省份是否为直辖市并相应调整标签与区县控件
     */
    private boolean checkProvince(ProvinceBean province, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        // A municipality is recognised by its first city entry having a null city name. The
        // province label then reads 市 and the city field lists districts.
        if (province.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            return true;
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onSuccess(String msg) {
        // Release succeeded: shows the server message with an under-review note, returns
        // EDIT_RELEASE_SUCCESS_CODE to the caller and closes the screen.
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        // A failed release only shows the message and keeps the form open for another try.
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<Release_New_House_Enterprise_Bean> result) {

        //Banner图片
        List<Release_New_House_Enterprise_Bean> imgList = result.getList().get(0).getImg();
        // Server pictures enter mUriList and mList as net entries, but not count or mFileList.
        // They need no upload file and leave only through delImgPathIds.
        for (Release_New_House_Enterprise_Bean bean1 : imgList) {
            String imgUrl = bean1.getBmanPhoto();
            String imgId = bean1.getBmanId();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            mUriList.add(imgUri);

            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgId);
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();

        // Form fields come from the first detail entry of the first result. Regions are not
        // restored, and the full saved addresses go into the detail fields, where judgeData's
        // prefix check avoids doubling the region names.
        Release_New_House_Enterprise_Bean bean = result.getList().get(0).getDetialList().get(0);

        //房产ID
        mRequest.add("msgkId", bean.getMsgkId());

        //楼盘ID
        mRequest.add("bmknId", bean.getBmknId());

        //标题
        mTitleEt.setText(bean.getBmknTitle());

        //均价
        mAveragePriceEt.setText(bean.getBmknPrice());

        //楼盘名称
        mHouseNameEt.setText(bean.getBmdnName());

        //开盘时间
        String openTime = bean.getBmdnOpenTime();
        // The open time is expected as YYYY-MM-DD, so "2025-03-08" splits into 2025, 03 and 08.
        String[] openTimes = openTime.split("\\-");
        String openYear = openTimes[0];
        String openMonth = openTimes[1];
        String openDay = openTimes[2];
        setTime(openYear, openMonth, openDay, mOpenYearTv, mOpenMonthTv, mOpenDayTv, mOpenYears, mOpenMonths, mOpenDays, mAdpOpenYears, mAdpOpenMonths, mAdpOpenDays, 0);

        //交房时间
        String deliverTime = bean.getBmdnOthersTime();
        String[] deliverTimes = deliverTime.split("\\-");
        // The delivery date is optional: one left unset was posted as "--" and stays unset here.
        if (deliverTimes.length == 3) {
            String deliverYear = deliverTimes[0];
            String deliverMonth = deliverTimes[1];
            String deliverDay = deliverTimes[2];
            setTime(deliverYear, deliverMonth, deliverDay, mDeliverYearTv, mDeliverMonthTv, mDeliverDayTv, mDeliverYears, mDeliverMonths, mDeliverDays, mAdpDeliverYears, mAdpDeliverMonths, mAdpDeliverDays, 1);
        }

        //房屋类型
        String type = bean.getBmdnBuildType();
        mTypeTv.setText(type);
        // Matching by text works only because lisenter filled mTypes before checkIsEditMode asked
        // for this data.
        for (int i = 0; i < mTypes.size(); i++) {
            if (type.equals(mTypes.get(i))) {
                mAdpTypes.setSelectString(i);
            }
        }

        //装修状况
        String decoration = bean.getBmdnHousedes();
        mDecorationTv.setText(decoration);
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
            }
        }

        //户数
        mHouseHoldNumEt.setText(bean.getBmdnMember());

        //停车位
        mParkingNumEt.setText(bean.getBmdnPartNumber());

        //容积率
        String volumeRatio = bean.getBmdnPlotRatio();
        // Zero or negative ratios count as unset and leave the field blank.
        if (!TextUtils.isEmpty(volumeRatio) && Double.parseDouble(volumeRatio) > 0) {
            mVolumeRatioEt.setText(volumeRatio);
        }

        //绿化率
        String greenRatio = bean.getBmdnGreenRatio();
        if (!TextUtils.isEmpty(greenRatio) && Double.parseDouble(greenRatio) > 0) {
            mGreenRateEt.setText(greenRatio);
        }

        //产权年限
        String propRightTime = bean.getBmdnPropRightTime();
        // A property term of zero or less is also left blank, so judgeData will ask for it again.
        if (!TextUtils.isEmpty(propRightTime)) {
            int prt = Integer.parseInt(propRightTime);
            if (prt > 0) {
                mPropertyYearEt.setText(propRightTime);
            }
        }

        String roomType = bean.getBmknHouseType();
        // A label outside the six known ones matches no case and leaves the room type unset.
        switch (roomType) {
            case "一室":
                setRadioBtCheck(R.id.release_new_house_roomtype_one);
                break;
            case "二室":
                setRadioBtCheck(R.id.release_new_house_roomtype_two);
                break;
            case "三室":
                setRadioBtCheck(R.id.release_new_house_roomtype_three);
                break;
            case "四室":
                setRadioBtCheck(R.id.release_new_house_roomtype_four);
                break;
            case "五室":
                setRadioBtCheck(R.id.release_new_house_roomtype_five);
                break;
            case "五室以上":
                setRadioBtCheck(R.id.release_new_house_roomtype_overfive);
                break;
        }

        //许可证
        String permit = bean.getBmdnLisence();
        // Checking a button inside the permit RadioGroup fires its listener, which sets mCurPermit
        // the same way a tap would.
        switch (permit) {
            case "预售许可证":
                setRadioBtCheck(R.id.new_house_release_pre_sale_permit_rbtn);
                break;
            case "销售许可证":
                setRadioBtCheck(R.id.new_house_release_sale_permit_rbtn);
                break;
        }

        //许可证说明
        String permitInfo = bean.getBmdnLisenceInformation();
        mPermitMsgEt.setText(permitInfo);

        //楼盘物业费
        mEstatePriceEt.setText(bean.getBmdnPropCost());

        //楼盘物业公司
        mEstateCompanyEt.setText(bean.getBmdnPropComp());

        //开发商
        mDeveloperEt.setText(bean.getBmdnDeveloper());

        //售楼地址
        mSellDetailEt.setText(bean.getBmdnSaleAddress());

        //楼盘地址
        mAddrDetaiEt.setText(bean.getBmdnAddress());

        //电话
        mPhoneEt.setText(bean.getBmknPhone());

        //备注
        mDescribeEt.setText(bean.getBmdnOthers());
    }

    /**
     * 根据给定的viewId设置单选框为选中状态
     *
     * @param viewId
     */
    private void setRadioBtCheck(int viewId) {
        ((RadioButton) findViewById(viewId)).setChecked(true);
    }

    /**
     * 根据传递过来的日期时间,加载相应的数据
     *
     * @param type 0:开盘时间, 1:交房时间
     */
    private void setTime(String year, String month, String day, TextView YearTv, TextView MonthTv, TextView DayTv, List<String> Years, List<String> Months, List<String> Days, Adp_Release_Drop_Down AdpYears, Adp_Release_Drop_Down AdpMonths, Adp_Release_Drop_Down AdpDays, int type) {
        // Restores one date into its text views, adapters and committed fields, using the same
        // padding and day-count rules as the tap handlers. type 0 commits to the open-date fields
        // and type 1 to the delivery ones.
        YearTv.setText(year);
        // Only a year from the list, the current year to five ahead, is selected and committed. An
        // older year is displayed but stays uncommitted, and judgeData then asks again for the
        // open date.
        for (int i = 0; i < Years.size(); i++) {
            if (year.equals(Years.get(i))) {
                AdpYears.setSelectString(i);
                if (type == 0) {
                    mCurOpenYear = year;
                } else if (type == 1) {
                    mCurDeliverYear = year;
                }
                break;
            }
        }
        MonthTv.setText(month);
        // Builds the month list here if no month tap has happened yet.
        if (Months.size() == 0) {
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    Months.add("0" + i);
                } else {
                    Months.add("" + i);
                }
            }
        }
        for (int i = 0; i < Months.size(); i++) {
            if (month.equals(Months.get(i))) {
                AdpMonths.setSelectString(i);
                if (type == 0) {
                    mCurOpenMonth = month;
                } else if (type == 1) {
                    mCurDeliverMonth = month;
                }
                break;
            }
        }
        DayTv.setText(day);
        // Days are rebuilt for the restored month before the day is matched, so 2024-02 gives 29
        // entries.
        Days.clear();
        int days = 0;
        // The month comes from the adapter's selection, which was set just above when the month
        // matched.
        int monthInt = Integer.parseInt(AdpMonths.getSelectString());
        switch (monthInt) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                int yearInt = Integer.parseInt(year);
                if (yearInt % 4 == 0 && yearInt % 100 != 0) {
                    days = 29;
                } else if (yearInt % 400 == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
        }
        for (int i = 1; i <= days; i++) {
            if (i < 10) {
                Days.add("0" + i);
            } else {
                Days.add("" + i);
            }
        }
        for (int i = 0; i < Days.size(); i++) {
            if (day.equals(Days.get(i))) {
                AdpDays.setSelectString(i);
                if (type == 0) {
                    mCurOpenDay = day;
                } else if (type == 1) {
                    mCurDeliverDay = day;
                }
                break;
            }
        }
    }

    @Override
    public void onErr(String msg) {
        // A failed edit-data request shows the server message before the screen closes.
        Toast.showShort(msg);
        //没有数据就关闭发布界面
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        // A fixed message replaces the server text when no edit data came back.
        Toast.showShort("没有请求到待编辑数据！");
        //没有数据就关闭发布界面
        finish();
    }

    @Override
    public void back(View v) {
        // Back goes through buildReleaseDialog rather than closing the screen directly.
        buildReleaseDialog();
    }
}
