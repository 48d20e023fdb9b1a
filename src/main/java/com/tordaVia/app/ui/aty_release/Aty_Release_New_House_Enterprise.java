/*
 * Runs a form screen where an enterprise user publishes a new-house listing, or edits one it
 * already published. initViews builds the single release request and its presenter in initData,
 * wires up the views, and fetches the release conditions. The condition callback fills the
 * house-type and decoration lists, then calls checkIsEditMode, which in edit mode loads the stored
 * listing into the form through setData. Picked images go into mUriList and the adapter's mList.
 * Local images are also compressed in the background into mFileList, which must catch up with
 * count before judgeData lets a release or preview go ahead. Release copies the validated form
 * into mBean and posts it as JSON, together with the image binaries and the ids of deleted server
 * images.
 */
package com.tordaVia.app.ui.aty_release;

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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Region_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Select_Img;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.Release_New_House_Enterprise_Bean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.dialog.WaitDialog;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.tordaVia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.FileUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.ProvinceCityUtils;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.tordaVia.app.widget.FlowRadioGroup;
import com.google.gson.Gson;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The class takes two roles. As ICommonView it receives the release result through onSuccess and
 * onFailure. As ICommonGetDatasView it receives the listing to edit through setData, and failures
 * through onErr and onNoDatas.
 */
public class Aty_Release_New_House_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_New_House_Enterprise_Bean>> {
    // 用于保存照相获取图片的名称
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    //上传图片RecyclerView
    private RecyclerView mSelectImgRv;
    //上传图片Adapter
    private Adp_Release_Select_Img mAdpSelectImg;
    //ScrollView控制滚动的位置
    ScrollView mScrollView;
    //接口请求
    Request<String> mRequest;
    //接口请求实体
    ICommonPresenter mPresenter;
    //接口实体
    Release_New_House_Enterprise_Bean mBean;
    //新房发布-企业 状态信息 必须要填写的数据
    //标题标签视图
    EditText mTitleEt;
    //均价
    EditText mAveragePriceEt;
    //楼盘名称
    EditText mHouseNameEt;
    //开盘日期-年份/季度
    TextView mOpenYearTv;
    //开盘日期-月份
    TextView mOpenMonthTv;
    //开盘日期-哪一天
    TextView mOpenDayTv;
    //交房日期-年份/季度
    TextView mDeliverYearTv;
    //交房日期-月份
    TextView mDeliverMonthTv;
    //交房日期-哪一天
    TextView mDeliverDayTv;
    //房屋类型
    TextView mTypeTv;
    //房屋类型下拉列表适配器
    Adp_Release_Drop_Down mAdpTypes;
    //房屋类型集合
    List<String> mTypes;
    //装修状况
    TextView mDecorationTv;
    //装修状态下拉列表适配器
    Adp_Release_Drop_Down mAdpDecorations;
    //装修状态集合
    List<String> mDecorations;
    //户数
    EditText mHouseHoldNumEt;
    //停车数
    EditText mParkingNumEt;
    //容积率
    EditText mVolumeRatioEt;
    //绿化率
    EditText mGreenRateEt;
    //产权年限
    EditText mPropertyYearEt;
    //户型
    FlowRadioGroup mHouseTypeRadioGroup;
    //许可证
    private RadioGroup mPermitRg;
    //许可证信息
    EditText mPermitMsgEt;
    //物业费
    EditText mEstatePriceEt;
    //物业公司
    EditText mEstateCompanyEt;
    //开发商
    EditText mDeveloperEt;
    //电话
    EditText mPhoneEt;
    //描述
    EditText mDescribeEt;
    //售楼地址-省份
    TextView mSellProvinceTv;
    //售楼地址-省份
    TextView mSellProvinceLabelTv;
    //售楼地址-城市
    TextView mSellCityTv;
    //售楼地址-城市
    TextView mSellCityLabelTv;
    //售楼地址-区域
    TextView mSellDistrictTv;
    //售楼地址-区域
    TextView mSellDistrictLabelTv;
    //售楼地址-详细
    EditText mSellDetailEt;
    //售楼地址地图标签
    ImageView mSellMapLabel;
    //楼盘地址-省份
    TextView mAddrProvinceTv;
    //楼盘地址-省份
    TextView mAddrProvinceLabelTv;
    //楼盘地址-城市
    TextView mAddrCityTv;
    //楼盘地址-城市
    TextView mAddrCityLabelTv;
    //楼盘地址-区域
    TextView mAddrDistrictTv;
    //楼盘地址-区域
    TextView mAddrDistrictLabelTv;
    //楼盘地址-详细
    EditText mAddrDetaiEt;
    //楼盘地址地图标签
    ImageView mAddrMapLabel;
    //发布按钮标签
    TextView mReleaseTv;
    //预览按钮标签
    TextView mPreviewTv;
    //存放上传的图片uri集合
    private ArrayList<Uri> mUriList;
    //存放图片Bean的list,用来存放网络图片或者本地图片
    private List<ImageUriBean> mList;
    //弹窗选择上传图片的方式：相册或者相机
    private CustomSelectImageDialog mSelectImgDialog;
    //相机拍照保存的图片文件
    private File mFile;
    //Dialog
    private WaitDialog mWDialog;
    //向上的箭头
    private Drawable mUpDrawable;
    //存放dropDownpopupwindow的集合
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    //户型
    String mCurHouseType = "";
    //许可证
    String mCurPermit = "";
    //开盘时间
    String mCurOpenYear = "";
    String mCurOpenMonth = "";
    String mCurOpenDay = "";
    //交房时间
    String mCurDeliverYear = "";
    String mCurDeliverMonth = "";
    String mCurDeliverDay = "";
    //判断选择项数据集
    private List<CommonConditionBean> mResultConditionList;
    //点击列表显示下拉列表
    //开盘时间-年
    List<String> mOpenYears;
    //开盘时间-年适配器
    Adp_Release_Drop_Down mAdpOpenYears;
    //开盘时间-月
    List<String> mOpenMonths;
    //开盘时间-月适配器
    Adp_Release_Drop_Down mAdpOpenMonths;
    //开盘时间-日
    List<String> mOpenDays;
    //开盘时间-日适配器
    Adp_Release_Drop_Down mAdpOpenDays;
    //交房时间-年
    List<String> mDeliverYears;
    //交房时间-年适配器
    Adp_Release_Drop_Down mAdpDeliverYears;
    //交房时间-月
    List<String> mDeliverMonths;
    //交房时间-月适配器
    Adp_Release_Drop_Down mAdpDeliverMonths;
    //交房时间-日
    List<String> mDeliverDays;
    //交房时间-日适配器
    Adp_Release_Drop_Down mAdpDeliverDays;
    //地址级联
    //省份集合
    List<ProvinceBean> mProvinceList;
    //集合存放dropDownpopupwindow的集合
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    //当前下拉列表显示的省/市/区数据
    List<ProvinceBean> mCurAreas;
    //适配器 1201为省级 1202为市级 1203为区县级
    Adp_Region_Drop_Down mAdpCurArea;
    //售楼地址当前选中的 省市区
    ProvinceBean mCurSellProvince;
    ProvinceBean mCurSellCity;
    ProvinceBean mCurSellDistrict;
    //楼盘地址的 省市区
    ProvinceBean mCurAddrProvince;
    ProvinceBean mCurAddrCity;
    ProvinceBean mCurAddrDistrict;
    //判断是否为直辖市
    boolean isSellMunicipality = false;
    boolean isAddrMunicipality = false;
    //压缩线程池
    ExecutorService mCompressExecutor;
    //压缩集合
    List<Runnable> mCompressThreads;
    /**
     * Holds one upload binary for each local image, either the compressed copy or the original
     * file. Entries are added in the order their compressions finish, and each index matches the
     * same index in mFileUris. At release, a placeholder file is added when the list is empty.
     */
    private List<Binary> mFileList;
    /**
     * Collects every file that Luban writes into the cache dir, including outputs for images
     * deleted during compression. onDestroy deletes them all.
     */
    private List<File> mCopyFileList;
    /**
     * Counts the local images that were picked and not yet deleted; server images are not counted.
     * judgeData compares it with mFileList.size() to tell whether compressions are still running.
     * For example, a count of 3 with 2 binaries ready means release must wait.
     */
    private int count;
    private boolean isPreview;
    private boolean isRelease;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Holds the adapter position tapped in delete mode. The confirm button of the delete dialog
     * uses it as an index into both mUriList and mList, so the two lists must keep the same order.
     */
    private int mDeletePosition;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    //编辑状态
    boolean mIsEditMode;
    /**
     * Built only in edit mode. It posts the user id, phone, login key and the intyId/detailId
     * pair, and its answer arrives in setData.
     */
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Collects the ids of server images the user removed. It is created only in edit mode, which
     * is the only mode where setData adds server images. On release the ids are joined into
     * delImgPathIds.
     */
    List<String> mDeletingImgIds;
    /**
     * Handles the release-condition request. It fills mTypes and mDecorations from the first
     * condition entry, but only while they are still empty, so a repeated callback adds no
     * duplicates. Only then does it call checkIsEditMode. Edit data is therefore fetched after
     * these lists exist, and setData needs them to map saved strings back to adapter positions.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            if (mTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mTypes.add(bean.getValue());
                }
            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
        }

        @Override
        public void onNodata(String msg) {
            Toast.showShort(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
        // Restores the camera output path that onSaveInstanceState stored. If the activity is
        // recreated while the camera app is open, onActivityResult still finds the photo through
        // mFile.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mFile is null until the camera option has run once, and only then is a path saved.
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_new_house_enterprise;
    }

    @Override
    protected void initViews() {
        // mList must exist before the image adapter below is built over it. The delete dialog and
        // setData also change this same list.
        mList = new ArrayList<>();
        // initData builds mRequest, the lists and the adapters. It must run before
        // getConditionData at the end of this method, because that request's callback adds
        // isUpdate and detailId to mRequest and reads mTypes and mDecorations.
        initData();
        //初始化标题栏
        showBack();
        setTopTitleBar("新房发布");
        setToolbarYellowBackground();
        setRightInVisible();
        //向上的箭头
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws a drawable only when its bounds are set. Here the bounds are
        // its minimum size, and the same arrow is reused on each dropdown field when it opens.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        //创建选择图片的Dialog
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        //初始化开盘/交房日期数据
        initDate();
        mScrollView = (ScrollView) findViewById(R.id.release_new_house_sv);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        //设置RecycleView为横向滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The picked images scroll sideways in a single row, with the add cell after the last
        // image.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
        //初始化界面控件
        //标题标签视图
        mTitleEt = (EditText) findViewById(R.id.release_new_house_title_et);
        //均价
        mAveragePriceEt = (EditText) findViewById(R.id.release_new_house_average_price_et);
        //楼盘名称
        mHouseNameEt = (EditText) findViewById(R.id.release_new_house_house_name_et);
        //房屋类型
        mTypeTv = (TextView) findViewById(R.id.release_new_house_type_tv);
        //装修状况
        mDecorationTv = (TextView) findViewById(R.id.release_new_house_decoration_tv);
        //户数
        mHouseHoldNumEt = (EditText) findViewById(R.id.release_new_house_house_hold_num_et);
        //停车数
        mParkingNumEt = (EditText) findViewById(R.id.release_new_house_parking_num_et);
        //容积率
        mVolumeRatioEt = (EditText) findViewById(R.id.release_new_house_volume_ratio_et);
        //绿化率
        mGreenRateEt = (EditText) findViewById(R.id.release_new_house_green_rate_et);
        //产权年限
        mPropertyYearEt = (EditText) findViewById(R.id.release_new_house_property_year_et);
        //户型
        mHouseTypeRadioGroup = (FlowRadioGroup) findViewById(R.id.release_new_house_house_type_frg);
        //许可证
        mPermitRg = (RadioGroup) findViewById(R.id.release_new_house_permit_rg);
        //许可证信息
        mPermitMsgEt = (EditText) findViewById(R.id.release_new_house_permit_detail_msg_et);
        //物业费
        mEstatePriceEt = (EditText) findViewById(R.id.release_new_house_estate_price_et);
        //物业公司
        mEstateCompanyEt = (EditText) findViewById(R.id.release_new_house_estate_company_et);
        //开发商
        mDeveloperEt = (EditText) findViewById(R.id.release_new_house_developer_et);
        //电话
        mPhoneEt = (EditText) findViewById(R.id.release_new_house_phone_et);
        //备注
        mDescribeEt = (EditText) findViewById(R.id.release_new_house_describe_et);
        //售楼地址-省份
        mSellProvinceTv = (TextView) findViewById(R.id.release_new_house_sell_province_tv);
        mSellProvinceLabelTv = (TextView) findViewById(R.id.release_new_house_sell_province_label_tv);
        //售楼地址-城市
        mSellCityTv = (TextView) findViewById(R.id.release_new_house_sell_city_tv);
        mSellCityLabelTv = (TextView) findViewById(R.id.release_new_house_sell_city_label_tv);
        //售楼地址-区域
        mSellDistrictTv = (TextView) findViewById(R.id.release_new_house_sell_district_tv);
        mSellDistrictLabelTv = (TextView) findViewById(R.id.release_new_house_sell_district_label_tv);
        //售楼地址-详细
        mSellDetailEt = (EditText) findViewById(R.id.release_new_house_sell_addr_detail_et);
        //售楼地址地图标签
        mSellMapLabel = (ImageView) findViewById(R.id.release_new_house_sell_map_iv);
        //楼盘地址-省份
        mAddrProvinceTv = (TextView) findViewById(R.id.release_new_house_addr_province_tv);
        mAddrProvinceLabelTv = (TextView) findViewById(R.id.release_new_house_addr_province_label_tv);
        //楼盘地址-城市
        mAddrCityTv = (TextView) findViewById(R.id.release_new_house_addr_city_tv);
        mAddrCityLabelTv = (TextView) findViewById(R.id.release_new_house_addr_city_label_tv);
        //楼盘地址-区域
        mAddrDistrictTv = (TextView) findViewById(R.id.release_new_house_addr_district_tv);
        mAddrDistrictLabelTv = (TextView) findViewById(R.id.release_new_house_addr_district_label_tv);
        //楼盘地址-详细
        mAddrDetaiEt = (EditText) findViewById(R.id.release_new_house_addr_detail_et);
        //楼盘地址地图标签
        mAddrMapLabel = (ImageView) findViewById(R.id.release_new_house_addr_map_iv);
        //开盘日期-年份/季度
        mOpenYearTv = (TextView) findViewById(R.id.release_new_house_open_year_tv);
        //开盘日期-月份
        mOpenMonthTv = (TextView) findViewById(R.id.release_new_house_open_month_tv);
        //开盘日期-哪一天
        mOpenDayTv = (TextView) findViewById(R.id.release_new_house_open_day_tv);
        //交房日期-年份/季度
        mDeliverYearTv = (TextView) findViewById(R.id.release_new_house_deliver_year_tv);
        //交房日期-月份
        mDeliverMonthTv = (TextView) findViewById(R.id.release_new_house_deliver_month_tv);
        //交房日期-哪一天
        mDeliverDayTv = (TextView) findViewById(R.id.release_new_house_deliver_day_tv);
        //地图标签
        mSellMapIv = (ImageView) findViewById(R.id.release_new_house_sell_map_iv);
        // The two map views use the same ids as mSellMapLabel and mAddrMapLabel. The listeners
        // that initClicks later sets on mSellMapIv and mBuldingMapIv therefore replace the empty
        // ones set on the labels, and open the map picker with separate request codes.
        mBuldingMapIv = (ImageView) findViewById(R.id.release_new_house_addr_map_iv);
        //发布按钮标签
        mReleaseTv = (TextView) findViewById(R.id.release_new_house_release_tv);
        //预览按钮标签
        mPreviewTv = (TextView) findViewById(R.id.release_new_house_preview_tv);
        // The delete dialog builder is made once, and a new dialog is created from it on each
        // delete tap. getConditionData starts the request chain that may end in loading edit data.
        initDeleteDialog();
        getConditionData();
    }

    /**
     * Builds the dialog that confirms an image deletion. Confirming removes the entry at
     * mDeletePosition from both mUriList and mList. A server image adds its id to mDeletingImgIds
     * so the server can drop it on release. A local image loses its upload binary and lowers
     * count, which keeps the compression wait check in judgeData exact.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                //设置你的操作事项
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri removedUri = mUriList.remove(mDeletePosition);
                                ImageUriBean bean = mList.remove(mDeletePosition);
                                if (bean.isNet()) {
                                    mDeletingImgIds.add(bean.getImgId());
                                } else {
                                    // A local image drops its binary, found by uri (a
                                    // compression still running skips it).
                                    int fileIndex = mFileUris.indexOf(removedUri);
                                    if (fileIndex >= 0) {
                                        mFileUris.remove(fileIndex);
                                        mFileList.remove(fileIndex);
                                    }
                                    // count drops even when this image's compression has not
                                    // finished yet. The late result is then skipped by the
                                    // mUriList.contains check in startCompressTask, so
                                    // mFileList.size() and count still end up equal.
                                    count--;
                                }
                                mAdpSelectImg.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
    }

    /**
     * Runs from the condition callback. It always adds isUpdate to mRequest. In edit mode it also
     * adds detailId and fires a second request for the stored listing. A success arrives in
     * setData; onErr and onNoDatas close the screen, since there is nothing to edit.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is a JSON object built by string concatenation. Ids a and b give
            // {"intyId":"a","detailId":"b"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_New_House_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Posts the condition request without fields; the lisenter callback gets the parsed list.
     * mResultConditionList is replaced here after initData made it, and the callback clears and
     * refills it anyway.
     */
    private void getConditionData() {
        mResultConditionList = new ArrayList<>();
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_NEW_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    /**
     * Prepares the single release request carrying the user id, phone and login key. Later steps
     * add isUpdate, detailId, msgkId, bmknId, delImgPathIds, bDetailNesHouse and imgs to this same
     * request object, which the presenter was given here.
     */
    private void initData() {
        //存放下拉列表窗口的集合
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        initProvinceData();
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_NEW_HOUSE_ENTERPRISE, RequestMethod.POST);
        Log.e("tag", "uid:" + PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mBean = new Release_New_House_Enterprise_Bean();
        mTypes = new ArrayList<>();
        mAdpTypes = new Adp_Release_Drop_Down(context, mTypes);
        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        mFileUris = new ArrayList<>();
        // A one-thread pool that onDestroy shuts down when the screen closes.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Loads the province tree once. All six address dropdowns share mCurAreas and the one region
     * adapter. Each click handler refills mCurAreas with the provinces, cities or districts it
     * needs just before showing its popup.
     */
    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    @Override
    protected void initClicks() {
        //图片点击事件
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                //点击已选图片时弹出删除确认框
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    //打开自定义选择图片弹窗
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();
                        //监听相册
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                //跳转到手机相册让用户选择图片
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // setAction replaces ACTION_PICK with ACTION_GET_CONTENT. The
                                // intent that starts is a content picker, limited to images by the
                                // type set above.
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                            }
                        });
                        //监听相机
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                if (mIsCameraAvailable == false) {
                                    Toast.showShort("照相功能不可用！");
                                    return;
                                }
                                // 判断存储卡是否可以用，可用进行存储
                                if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // 原图路径
                                    mFile = new File(Environment
                                            .getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(mFile));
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
        // mCurPermit stays "" until a button is checked, and judgeData refuses an empty one.
        // setData checks the button whose text matches the stored permit.
        mPermitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.new_house_release_pre_sale_permit_rbtn:
                        mCurPermit = "预售许可证";
                        break;
                    case R.id.new_house_release_sale_permit_rbtn:
                        mCurPermit = "销售许可证";
                        break;
                }
            }
        });
        // These exact strings go into mBean as the house type, and setData maps them back to the
        // same button ids when editing.
        mHouseTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mTypeTv, mTypeTv, mAdpTypes);
            }
        });
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });
        //售楼地址级联------------------------------------------------------------------------------------------------------------------------------------
        mSellProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list is refilled before each display, because every address popup
                // shows the one region adapter.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mSellProvinceTv, mSellProvinceTv, 0, Constants.PROVINCE_TYPE);
            }
        });
        mSellCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurSellProvince == null) {
                    Toast.showShort("请先选择售楼处省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurSellProvince.getCityList());
                    // For a municipality, checkProvince has relabeled this field as
                    // county/district and hidden the third field. The province's city list holds
                    // the districts directly, so the picker runs with DISTRICT_TYPE. That sets
                    // mCurSellDistrict and leaves mCurSellCity null.
                    if (isSellMunicipality) {
                        showProvinceWindow(mSellCityTv, mSellCityTv, 0, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mSellCityTv, mSellCityTv, 0, Constants.CITY_TYPE);
                    }
                }
            }
        });
        mSellDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurSellCity == null) {
                    Toast.showShort("请先选择售楼处省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurSellCity.getDistrictList());
                    //创建下拉列表并显示
                    showProvinceWindow(mSellDistrictTv, mSellDistrictTv, 0, Constants.DISTRICT_TYPE);
                }
            }
        });
        //楼盘地址级联------------------------------------------------------------------------------------------------------------------------------------
        mAddrProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mAddrProvinceTv, mAddrProvinceTv, 1, Constants.PROVINCE_TYPE);
            }
        });
        mAddrCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurAddrProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurAddrProvince.getCityList());
                    // Same rule as for the sales address. A municipality's second field picks the
                    // district into mCurAddrDistrict, and mCurAddrCity stays null.
                    if (isAddrMunicipality) {
                        showProvinceWindow(mAddrCityTv, mAddrCityTv, 1, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mAddrCityTv, mAddrCityTv, 1, Constants.CITY_TYPE);
                    }
                }
            }
        });
        mAddrDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurAddrCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurAddrCity.getDistrictList());

                    //创建下拉列表并显示
                    showProvinceWindow(mAddrDistrictTv, mAddrDistrictTv, 1, Constants.DISTRICT_TYPE);
                }
            }
        });
        //开盘时间------------------------------------------------------------------------------------------------------------------------------------
        mOpenYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOpenYearTv, mOpenYearTv, mAdpOpenYears);
            }
        });
        mOpenMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已选择年份，并初始化月份集合
                if (TextUtils.isEmpty(mAdpOpenYears.getSelectString())) {
                    Toast.showShort("请先选择开盘年份");
                } else {
                    if (mOpenMonths.size() == 0) {
                        // Months are two-digit strings: 1 becomes "01" and 12 stays "12". They
                        // match the month part of a stored year-month-day date, which setTime
                        // compares by string.
                        for (int i = 1; i < 13; i++) {
                            if (i < 10) {
                                mOpenMonths.add("0" + i);
                            } else {
                                mOpenMonths.add(i + "");
                            }
                        }
                    }
                    showPopupWindow(mOpenMonthTv, mOpenMonthTv, mAdpOpenMonths);
                }

            }
        });
        mOpenDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已选择月份
                if (TextUtils.isEmpty(mAdpOpenMonths.getSelectString())) {
                    Toast.showShort("请先选择开盘月份");
                    return;
                }
                // The day list is rebuilt on every open from the selected month, and from the year
                // for February. Because the year and month pickers clear the day, a stale day list
                // is never reused.
                mOpenDays.clear();
                // A month string such as "02" parses to 2 and chooses the February branch below.
                int monthInt = Integer.parseInt(mAdpOpenMonths.getSelectString());
                int dayInt;
                switch (monthInt) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        dayInt = 31;
                        break;
                    case 2:
                        // Uses the Gregorian leap rule: a year divisible by 4 but not by 100, or
                        // one divisible by 400, gets 29 days. A year divisible by 100 but not by
                        // 400 gets 28, and one divisible by 400 gets 29.
                        int yearInt = Integer.parseInt(mAdpOpenYears.getSelectString());
                        if ((yearInt % 4 == 0) && (yearInt % 100 != 0)) {
                            dayInt = 29;
                        } else {
                            if ((yearInt % 400) == 0) {
                                dayInt = 29;
                            } else {
                                dayInt = 28;
                            }
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        dayInt = 30;
                        break;
                    // Month strings come only from the 01 to 12 list, so this branch leaves an
                    // empty day list only for some other value.
                    default:
                        dayInt = 0;
                }
                for (int j = 1; j <= dayInt; j++) {
                    if (j < 10) {
                        mOpenDays.add("0" + j);
                    } else {
                        mOpenDays.add(j + "");
                    }
                }

                showPopupWindow(mOpenDayTv, mOpenDayTv, mAdpOpenDays);
            }
        });
        //交房时间------------------------------------------------------------------------------------------------------------------------------------
        mDeliverYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDeliverYearTv, mDeliverYearTv, mAdpDeliverYears);
            }
        });
        // The delivery-date fields repeat the opening-date steps on their own lists and adapters.
        // A delivery date is optional, and judgeData does not check it.
        mDeliverMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已选择年份，并初始化月份集合
                if (TextUtils.isEmpty(mAdpDeliverYears.getSelectString())) {
                    Toast.showShort("请先选择开盘年份");
                } else {
                    if (mDeliverMonths.size() == 0) {
                        for (int i = 1; i < 13; i++) {
                            if (i < 10) {
                                mDeliverMonths.add("0" + i);
                            } else {
                                mDeliverMonths.add(i + "");
                            }
                        }
                    }
                    showPopupWindow(mDeliverMonthTv, mDeliverMonthTv, mAdpDeliverMonths);
                }

            }
        });
        mDeliverDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已选择月份
                if (TextUtils.isEmpty(mAdpDeliverMonths.getSelectString())) {
                    Toast.showShort("请先选择开盘月份");
                    return;
                }
                mDeliverDays.clear();
                int monthInt = Integer.parseInt(mAdpDeliverMonths.getSelectString());
                int dayInt;
                switch (monthInt) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        dayInt = 31;
                        break;
                    case 2:
                        int yearInt = Integer.parseInt(mAdpDeliverYears.getSelectString());
                        if ((yearInt % 4 == 0) && (yearInt % 100 != 0)) {
                            dayInt = 29;
                        } else {
                            if ((yearInt % 400) == 0) {
                                dayInt = 29;
                            } else {
                                dayInt = 28;
                            }
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        dayInt = 30;
                        break;
                    default:
                        dayInt = 0;
                }
                for (int j = 1; j <= dayInt; j++) {
                    if (j < 10) {
                        mDeliverDays.add("0" + j);
                    } else {
                        mDeliverDays.add(j + "");
                    }
                }

                showPopupWindow(mDeliverDayTv, mDeliverDayTv, mAdpDeliverDays);
            }
        });
        mSellMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAddrMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sends only when judgeData has filled mBean. mRequest is the single request built in
        // initData, and its fields are replaced on each press.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRelease = true;
                if (judgeData()) {
                    // judgeData requires at least one uri, and it passes only once mFileList has
                    // reached count. An empty list here therefore means every image is a server
                    // image in edit mode. A placeholder file is sent as imgs, and a null uri keeps
                    // mFileUris aligned with mFileList.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUris.add(null);
                    }
                    if (mIsEditMode) {
                        // Joins the ids with commas and no trailing comma: ids x, y and z give
                        // "x,y,z", and no ids give "".
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // Each key is removed before it is added again. A second press, for
                        // example after a failure, then still leaves one value per key on the
                        // shared request.
                        mRequest.remove("delImgPathIds");
                        mRequest.add("delImgPathIds", deletingimgs);
                    }
                    Gson gson = new Gson();
                    // mBean is serialized with Gson, so its field names become the JSON keys of
                    // bDetailNesHouse.
                    String requestData = gson.toJson(mBean);
                    mRequest.remove("bDetailNesHouse");
                    mRequest.add("bDetailNesHouse", requestData);
                    mRequest.remove("imgs");
                    mRequest.add("imgs", mFileList);
                    // The outcome comes back through onSuccess, which closes the screen, or
                    // through onFailure, which only shows the error.
                    mPresenter.getResult();
                    isRelease = false;
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPreview = true;
                // Preview runs the same validation as release, so it may also show the compression
                // wait dialog. It then hands mUriList, which holds both server and local uris, and
                // the filled mBean to the detail screen with the preview code. Nothing is sent to
                // the server.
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
        mSellMapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_New_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_SELL_REQUEST_CODE);
            }
        });
        mBuldingMapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_New_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_BULDING_REQUEST_CODE);
            }
        });
    }

    /**
     * Checks the fields roughly in screen order and stops at the first problem, showing a toast
     * and scrolling to that field. Only when every check passes does it copy the form into mBean
     * and return true. The compression branch returns false while images are still being
     * processed, and shows a wait dialog that startCompressTask closes once mFileList.size()
     * reaches count.
     */
    private boolean judgeData() {
        if (mUriList.size() == 0) {
            Toast.showShort("请选择图片");
            scrollTo(mSelectImgRv);
            return false;
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
            return false;
        } else if (TextUtils.isEmpty(mAveragePriceEt.getText().toString())) {
            Toast.showShort("请输入均价");
            scrollTo(mAveragePriceEt);
            return false;
        } else if (TextUtils.isEmpty(mHouseNameEt.getText().toString())) {
            Toast.showShort("请输入楼盘名称");
            scrollTo(mHouseNameEt);
            return false;
        } else if (TextUtils.isEmpty(mCurOpenYear) || TextUtils.isEmpty(mCurOpenMonth) || TextUtils.isEmpty(mCurOpenDay)) {
            Toast.showShort("请将开盘日期填写完整");
            scrollTo(mOpenYearTv);
            return false;
        } else if (TextUtils.isEmpty(mAdpTypes.getSelectString())) {
            Toast.showShort("请选择房屋类型");
            scrollTo(mTypeTv);
            return false;
        } else if (TextUtils.isEmpty(mAdpDecorations.getSelectString())) {
            Toast.showShort("请选择房屋装修状况");
            scrollTo(mDecorationTv);
            return false;
        } else if (TextUtils.isEmpty(mPropertyYearEt.getText().toString())) {
            Toast.showShort("请输入产权年限");
            scrollTo(mPropertyYearEt);
            return false;
        } else if (TextUtils.isEmpty(mCurHouseType)) {
            Toast.showShort("请选择户型");
            scrollTo(mHouseTypeRadioGroup);
            return false;
        } else if (TextUtils.isEmpty(mCurPermit)) {
            Toast.showShort("请选择许可证");
            scrollTo(mPermitRg);
            return false;
        } else if (TextUtils.isEmpty(mDeveloperEt.getText().toString())) {
            Toast.showShort("请输入开发商");
            scrollTo(mDeveloperEt);
            return false;
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
            return false;
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
            return false;
        } else if (mCurAddrProvince == null) {
            Toast.showShort("请选择楼盘地址省份");
            scrollTo(mAddrProvinceTv);
            return false;
        } else if (mCurAddrCity == null && !isAddrMunicipality) {
            Toast.showShort("请选择楼盘地址城市");
            scrollTo(mAddrCityTv);
            return false;
        } else if (mCurAddrDistrict == null) {
            Toast.show("请选择楼盘地址地区");
            scrollTo(mAddrDistrictTv);
            return false;
        } else if (TextUtils.isEmpty(mAddrDetaiEt.getText().toString().trim())) {
            Toast.showShort("请输入详细楼盘地址");
            scrollTo(mAddrDetaiEt);
            return false;
        } else if (mCurSellProvince == null) {
            Toast.showShort("请选择售楼地址省份");
            scrollTo(mSellProvinceTv);
            return false;
        } else if (mCurSellCity == null && !isSellMunicipality) {
            Toast.showShort("请选择售楼地址城市");
            scrollTo(mSellCityTv);
            return false;
        } else if (mCurSellDistrict == null) {
            Toast.show("请选择售楼址地区");
            scrollTo(mSellDistrictTv);
            return false;
        } else if (TextUtils.isEmpty(mSellDetailEt.getText().toString().trim())) {
            Toast.showShort("请输入详细售楼地址");
            scrollTo(mSellDetailEt);
            return false;
        } else if (mList.size() == 0 && !mIsEditMode) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
            return false;
        } else if (mFileList.size() < count) {
            // A new dialog is made on each refused press, and the field keeps only the newest.
            // That newest one is the dialog the compress callbacks dismiss.
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return false;
        } else {
            //Bean中的数据填写
            mBean.setTitle(mTitleEt.getText().toString());
            // An average price that is not a number is refused with a toast. Only emptiness is
            // checked above for property years, so non-numeric text there throws
            // NumberFormatException.
            double averagePrice;
            try {
                averagePrice = Double.parseDouble(mAveragePriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的均价");
                scrollTo(mAveragePriceEt);
                return false;
            }
            mBean.setPrice(averagePrice);
            mBean.setName(mHouseNameEt.getText().toString());
            // Dates are joined as year-month-day. The opening date is required, but the delivery
            // date is not. An unset delivery date is sent as "--", which setData splits into no
            // parts and skips.
            mBean.setOpentime(mCurOpenYear + "-" + mCurOpenMonth + "-" + mCurOpenDay);
            mBean.setOtherstime(mCurDeliverYear + "-" + mCurDeliverMonth + "-" + mCurDeliverDay);
            mBean.setType(mAdpTypes.getSelectString());
            mBean.setHousedes(mAdpDecorations.getSelectString());
            mBean.setMember(mHouseHoldNumEt.getText().toString());
            mBean.setPartnumber(mParkingNumEt.getText().toString());
            // Optional numeric fields are set only when they hold text; otherwise the bean keeps
            // whatever value it already has.
            String plo = mVolumeRatioEt.getText().toString();
            if (!TextUtils.isEmpty(plo)) {
                double plotraio = Double.parseDouble(plo);
                mBean.setPlotratio(plotraio);
            }
            String green = mGreenRateEt.getText().toString();
            if (!TextUtils.isEmpty(green)) {
                double greenrate = Double.parseDouble(green);
                mBean.setGreenratio(greenrate);
            }
            int propertyYear = Integer.parseInt(mPropertyYearEt.getText().toString());
            mBean.setProprighttime(propertyYear);
            mBean.setHousetype(mCurHouseType);
            mBean.setLisence(mCurPermit);
            mBean.setLisenceInformation(mPermitMsgEt.getText().toString());
            String pro = mEstatePriceEt.getText().toString();
            if (!TextUtils.isEmpty(pro)) {
                double procost = Double.parseDouble(pro);
                mBean.setPropcost(procost);
            }
            mBean.setPropcomp(mEstateCompanyEt.getText().toString());
            mBean.setDeveloper(mDeveloperEt.getText().toString());
            String sellAddr = "";
            // A municipality's address has no city part, because mCurSellCity is null there. With
            // province P and district D the prefix is "PD"; otherwise province P, city C and
            // district D give "PCD".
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
            // With prefix "PCD", a detail of "12" becomes "PCD12". A detail of "PCD12", as
            // restored by setData, is kept as it is.
            sellAddr = sellDetail.startsWith(sellAddr) ? sellDetail : sellAddr + sellDetail;
            mBean.setSaleaddress(sellAddr);
            String addr;
            if (isAddrMunicipality) {
                addr = mCurAddrProvince.getProvince() + mCurAddrDistrict.getDistrict();
            } else {
                addr = mCurAddrProvince.getProvince() + mCurAddrCity.getCity() + mCurAddrDistrict.getDistrict();
            }
            String addrDetail = mAddrDetaiEt.getText().toString();
            addr = addrDetail.startsWith(addr) ? addrDetail : addr + addrDetail;
            mBean.setAddress(addr);
            //设置地区id
            if (mCurAddrDistrict != null) {
                mBean.setRegId(mCurAddrDistrict.getRegiId());
            }
            mBean.setPhone(mPhoneEt.getText().toString());
            mBean.setOthers(mDescribeEt.getText().toString());
            return true;
        }
    }

    /**
     * Posts the scroll to the ScrollView's queue so it runs after pending layout, and then focuses
     * the field. The offset is the view's top in the window minus the scroll view's height. A view
     * at y 1500 in a scroll view 1000 high scrolls to 500, and a negative offset scrolls to the
     * top.
     */
    private void scrollTo(View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int offset = location[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, offset);
                view.requestFocus();
            }
        });
    }

    /**
     * Creates a list and adapter for each of the year, month and day pickers of both dates. Only
     * the years are filled here; months are filled on first use, and days on every open.
     */
    private void initDate() {
        //开盘日期数据初始化
        mOpenYears = new ArrayList<>();
        mAdpOpenYears = new Adp_Release_Drop_Down(context, mOpenYears);
        mOpenMonths = new ArrayList<>();
        mAdpOpenMonths = new Adp_Release_Drop_Down(context, mOpenMonths);
        mOpenDays = new ArrayList<>();
        mAdpOpenDays = new Adp_Release_Drop_Down(context, mOpenDays);
        //交房日期数据初始化
        mDeliverYears = new ArrayList<>();
        mAdpDeliverYears = new Adp_Release_Drop_Down(context, mDeliverYears);
        mDeliverMonths = new ArrayList<>();
        mAdpDeliverMonths = new Adp_Release_Drop_Down(context, mDeliverMonths);
        mDeliverDays = new ArrayList<>();
        mAdpDeliverDays = new Adp_Release_Drop_Down(context, mDeliverDays);
        // The year choices are the current year and the five after it. A current year Y gives Y
        // through Y+5 for both the opening and the delivery date.
        int currentYear = Integer.parseInt(CommonsToolsHelper.getThisYear());
        for (int i = 0; i < 6; i++) {
            mOpenYears.add((currentYear + i) + "");
            mDeliverYears.add((currentYear + i) + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 从相册选择的图片
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    String[] pojo = {MediaStore.Images.Media.DATA};
                    // A gallery uri is turned into a file path in one of three ways. The
                    // MediaStore DATA column is tried first. If that column is missing or empty,
                    // the kitkat helper resolves the path. If the query returns no cursor, the
                    // uri's own path is used, as for file uris.
                    Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String picPath = null;
                        if (columnIndex != -1 && cursor.moveToFirst()) {
                            picPath = cursor.getString(columnIndex);
                        }
                        if (picPath != null) {
                            File file = new File(picPath);
                            // length() returns 0 for a missing or empty file, so such picks are
                            // refused with a toast and nothing is counted.
                            if (file.length() > 0) {
                                // The uri must be added to mUriList before startCompressTask runs,
                                // because that method takes the last entry as this image's uri.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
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
                    } else {
                        String picPath = uri.getPath();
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
                // The returned intent is not read, because the photo is at mFile. count rises
                // before the compression starts, so judgeData waits for this image.
                if (CommonsToolsHelper.hasSdcard()) {
                    Uri uri = Uri.fromFile(mFile);
                    count++;
                    mUriList.add(uri);
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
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
        // Deletes the compressed copies from the cache dir. The picked originals and camera photos
        // are left in place.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        //当activity销毁的时候，关闭线程池
        mCompressExecutor.shutdownNow();
    }

    /**
     * Files over 200 * 1024 = 204800 bytes are compressed into the cache dir as
     * tordaVia<millis><original name>. Smaller files are added as they are. Binaries are added
     * in completion order, not in selection order.
     */
    private void startCompressTask(File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // A file of 307200 bytes is larger than 204800, so it goes through Luban asynchronously. A
        // file of 153600 bytes is added at once.
        if (file.length() > 200 * 1024) {
            Luban.get(this)
                    .load(file)
                    .putGear(3)
                    .setFilename(this.getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // The output is tracked for deletion even when its image was removed
                            // in the meantime, so the cache file is still cleaned up.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // An image deleted during compression is no longer in mUriList, so its
                            // binary is dropped. The delete handler has already lowered count.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // The wait dialog exists only if a release or preview was refused
                            // because compression was pending. When the last binary arrives, the
                            // dialog closes and the toast asks the user to press again.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("tag", "onError: " + e.getMessage());
                            if (mUriList.contains(uri)) {
                                // On error, the uncompressed original is queued for upload
                                // instead, so count can still be reached.
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }
                    }).launch();
        } else {
            // Small files are added immediately, so they never hold up release.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * Opens the dropdown for a plain list field, such as type, decoration or a date part. Popups
     * are cached by the text view's id, so a second tap on the same field toggles its popup
     * instead of building a new one. The item listener is attached only when the popup is first
     * built.
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, Adp_Release_Drop_Down adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        final CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            //初始化RecyclerView
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            //RecyclerView设置适配器以及布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context));//默认是垂直布局
            recyclerView.setAdapter(adp_release_drop_down);
            // The adapter's list may have changed since it was built, for example the day list
            // rebuilt for a new month. This refresh shows the current items.
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Stores the picked position in the adapter. judgeData and the date checks
                    // later read the selection back as a string.
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    //隐藏界面显示的popupwindow
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                    // Both checks run after any dropdown pick, including type and decoration. Each
                    // one changes state only when its own adapters' selection differs from the
                    // stored date strings.
                    checkOpenDate();
                    checkDeliverDate();
                }
            });
            newPopupWindow.setOutsideTouchable(true);
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * Keeps the stored opening date in step with the adapters. A changed year clears the stored
     * month and day and their texts; a changed month clears only the day. For example, picking
     * year Y again and moving the month from "02" to "03" clears the day, while picking the same
     * year and month stores the chosen day.
     */
    private void checkOpenDate() {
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
     * Keeps the stored delivery date in step with the adapters, using the same clearing rules as
     * checkOpenDate.
     */
    private void checkDeliverDate() {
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

    //展示下拉列表
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int addrType, final int areaType) {
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (addrType == 0) {
                    //设置售楼地址
                    switch (areaType) {
                        case Constants.PROVINCE_TYPE:
                            // The comparison is by reference. Picking a different province clears
                            // the city and district below it, while picking the same province
                            // keeps them.
                            if (mCurSellProvince != null && mCurSellProvince != mAdpCurArea.getItem(position)) {
                                mCurSellCity = null;
                                mSellCityTv.setText("");
                                mCurSellDistrict = null;
                                mSellDistrictTv.setText("");
                            }
                            mCurSellProvince = mAdpCurArea.getItem(position);
                            textView.setText(mCurSellProvince.getProvince());
                            // checkProvince relabels the fields and returns the municipality flag,
                            // which decides whether the second field picks a city or a district.
                            isSellMunicipality = checkProvince(mCurSellProvince, mSellProvinceLabelTv, mSellCityLabelTv, mSellDistrictTv, mSellDistrictLabelTv);
                            break;
                        case Constants.CITY_TYPE:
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
                    //设置楼盘地址
                    switch (areaType) {
                        case Constants.PROVINCE_TYPE:
                            // Same reset rules as the sales address, applied to the building
                            // address fields.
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
                //隐藏界面显示的popupwindow
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // These popups are cached by text view id, like the plain dropdowns, but all of them show
        // mAdpCurArea.
        CustomerDropDownPopup popupWindow = mProvinceWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            //初始化RecyclerView
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            //RecyclerView设置适配器以及布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context));//默认是垂直布局
            recyclerView.setAdapter(mAdpCurArea);
            newPopupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Refreshes the shared adapter after its list was refilled and its listener swapped,
        // including when a cached popup is reused.
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * Treats a province as a municipality when the first entry in its city list has no city name;
     * the city list must not be empty. For a municipality, the labels become 市 and 县/区 and the
     * third field is hidden, because the second field then lists districts. Otherwise the labels
     * return to 省 and 市 and the third field is shown.
     */
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        if (bean.getCityList().get(0).getCity() == null) {
            //是直辖市
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            return true;
        } else {
            //不是直辖市
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onSuccess(String msg) {
        // Shows the server message with a note that the listing is under review. The result code
        // lets the caller react before this screen finishes.
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    private ImageView mBuldingMapIv;
    private ImageView mSellMapIv;

    /**
     * Fills the form with a stored listing for editing, using only the first result entry. Region
     * dropdowns are not restored, so judgeData asks the user to pick them again. The stored full
     * addresses go into the detail fields.
     */
    @Override
    public void setData(ResultAPI<Release_New_House_Enterprise_Bean> result) {
        List<Release_New_House_Enterprise_Bean> imgList = result.getList().get(0).getImg();
        for (Release_New_House_Enterprise_Bean imgBean : imgList) {
            String imgUrl = imgBean.getBmanPhoto();
            String imgId = imgBean.getBmanId();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Server images go into mUriList and mList with isNet set, so the delete dialog
            // records their id instead of touching mFileList. count is not raised for them, so
            // they never hold up release.
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgId);
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        Release_New_House_Enterprise_Bean bean = result.getList().get(0).getDetialList().get(0);
        // msgkId and bmknId are added to the shared release request, so the update is sent with
        // the stored listing's ids.
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("bmknId", bean.getBmknId());
        mTitleEt.setText(bean.getBmknTitle());
        mAveragePriceEt.setText(bean.getBmknPrice());
        mHouseNameEt.setText(bean.getBmdnName());
        String openTime = bean.getBmdnOpenTime();
        // The opening date is read as three parts, because release always sends it as
        // year-month-day. The delivery date may be "--" and is checked for three parts first.
        String[] openTimes = openTime.split("\\-");
        String openYear = openTimes[0];
        String openMonth = openTimes[1];
        String openDay = openTimes[2];
        setTime(openYear, openMonth, openDay, mOpenYearTv, mOpenMonthTv, mOpenDayTv,
                mOpenYears, mOpenMonths, mOpenDays, mAdpOpenYears, mAdpOpenMonths, mAdpOpenDays, 0);
        String deliverTime = bean.getBmdnOthersTime();
        String[] deliverTimes = deliverTime.split("\\-");
        if (deliverTimes.length == 3) {
            String deliverYear = deliverTimes[0];
            String deliverMonth = deliverTimes[1];
            String deliverDay = deliverTimes[2];
            setTime(deliverYear, deliverMonth, deliverDay, mDeliverYearTv, mDeliverMonthTv, mDeliverDayTv,
                    mDeliverYears, mDeliverMonths, mDeliverDays, mAdpDeliverYears, mAdpDeliverMonths, mAdpDeliverDays, 1);
        }
        String type = bean.getBmdnBuildType();
        mTypeTv.setText(type);
        // Matches the saved type against the list loaded by the condition callback. With no match,
        // the text still shows but the adapter keeps no selection, so judgeData asks for the type
        // again.
        for (int i = 0; i < mTypes.size(); i++) {
            if (type.equals(mTypes.get(i))) {
                mAdpTypes.setSelectString(i);
            }
        }
        String decoration = bean.getBmdnHousedes();
        mDecorationTv.setText(decoration);
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
            }
        }
        mHouseHoldNumEt.setText(bean.getBmdnMember());
        mParkingNumEt.setText(bean.getBmdnPartNumber());
        String volumeRatio = bean.getBmdnPlotRatio();
        if (!TextUtils.isEmpty(volumeRatio)) {
            // Stored values of 0 or less are left blank.
            if (Double.parseDouble(volumeRatio) > 0) {
                mVolumeRatioEt.setText(volumeRatio);
            }
        }
        String greenRatio = bean.getBmdnGreenRatio();
        if (!TextUtils.isEmpty(greenRatio)) {
            if (Double.parseDouble(greenRatio) > 0) {
                mGreenRateEt.setText(greenRatio);
            }
        }
        String propRightTime = bean.getBmdnPropRightTime();
        if (!TextUtils.isEmpty(propRightTime)) {
            int prt = Integer.parseInt(propRightTime);
            if (prt > 0) {
                mPropertyYearEt.setText(propRightTime);
            }
        }
        String roomType = bean.getBmknHouseType();
        // The saved strings are the same ones the group listeners in initClicks produce. Checking
        // the matching button restores the selection.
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
        String permit = bean.getBmdnLisence();
        switch (permit) {
            case "预售许可证":
                setRadioBtCheck(R.id.new_house_release_pre_sale_permit_rbtn);
                break;
            case "销售许可证":
                setRadioBtCheck(R.id.new_house_release_sale_permit_rbtn);
                break;
        }
        String permitInfo = bean.getBmdnLisenceInformation();
        mPermitMsgEt.setText(permitInfo);
        mEstatePriceEt.setText(bean.getBmdnPropCost());
        mEstateCompanyEt.setText(bean.getBmdnPropComp());
        mDeveloperEt.setText(bean.getBmdnDeveloper());
        // The stored addresses already begin with their region names. judgeData's startsWith check
        // keeps them from getting a second copy of the prefix.
        mSellDetailEt.setText(bean.getBmdnSaleAddress());
        mAddrDetaiEt.setText(bean.getBmdnAddress());
        mPhoneEt.setText(bean.getBmknPhone());
        mDescribeEt.setText(bean.getBmdnOthers());
    }

    private void setRadioBtCheck(int viewId) {
        RadioButton view = (RadioButton) findViewById(viewId);
        view.setChecked(true);
    }

    /**
     * Restores one date into its three pickers: type 0 writes the opening-date state and type 1
     * the delivery-date state. A year outside the six listed leaves the stored year "", so
     * judgeData asks for it again. Month and day are matched by their two-digit strings, and the
     * day list is rebuilt from the month and year in the same way the day field's click handler
     * does it.
     */
    private void setTime(String year, String month, String day,
                         TextView YearTv, TextView MonthTv, TextView DayTv,
                         List<String> Years, List<String> Months, List<String> Days,
                         Adp_Release_Drop_Down AdpYears, Adp_Release_Drop_Down AdpMonths, Adp_Release_Drop_Down AdpDays, int type) {
        YearTv.setText(year);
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
        if (Months.size() == 0) {
            int i;
            for (i = 1; i < 13; i++) {
                if (i < 10) {
                    Months.add("0" + i);
                } else {
                    Months.add(i + "");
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
        // The day list is cleared and rebuilt, so a list built for an earlier month is not reused.
        Days.clear();
        int dayInt = 0;
        int monthInt = Integer.parseInt(AdpMonths.getSelectString());
        switch (monthInt) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayInt = 31;
                break;
            case 2:
                int yearInt = Integer.parseInt(year);
                if ((yearInt % 4 == 0) && (yearInt % 100 != 0)) {
                    dayInt = 29;
                } else {
                    if ((yearInt % 400) == 0) {
                        dayInt = 29;
                    } else {
                        dayInt = 28;
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayInt = 30;
                break;
        }
        for (int j = 1; j <= dayInt; j++) {
            if (j < 10) {
                Days.add("0" + j);
            } else {
                Days.add(j + "");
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
        // Editing cannot go on without the stored data, so both failure callbacks close the
        // screen.
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }

    @Override
    public void back(View v) {
        // The back action goes to buildReleaseDialog instead of closing the screen directly.
        buildReleaseDialog();
    }
}
