/*
 * Runs the screen for creating or editing a second-hand house listing. The option lists for
 * orientation, decoration, feature and category are loaded first. Only after that request ends
 * does checkIsEditMode fetch the saved listing in edit mode, and setData writes it back into the
 * form. The user adds up to 9 images. Local images become upload files in the background, and the
 * release button waits until mFileList has as many entries as count. judgeData checks the form and
 * fills mBean, which release sends as JSON together with the files and, in edit mode, the ids of
 * deleted server images. mUriList and mList are parallel by index, and so are mFileList and
 * mFileUris; the delete dialog and the compression callbacks depend on both pairings.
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
import com.tordaVia.app.bean.release.Release_Second_House_Enterprise_Bean;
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
import com.tordaVia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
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
 * ICommonView receives the release result through onSuccess and onFailure. ICommonGetDatasView
 * receives the saved listing in edit mode through setData, onErr and onNoDatas.
 */
public class Aty_Release_Second_House_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Second_House_Enterprise_Bean>> {

    ScrollView mScrollView;


    EditText mTitleEt;//标题
    EditText mPriceEt;//总价
    EditText mAreaEt;//面积
    EditText mFloorEt;//楼层
    EditText mAgeEt;//房龄
    private TextView mCategoryTv;//类别
    EditText mDescribeEt;//房屋描述

    EditText mDetailAddrEt;

    EditText mConnectEt;//联系人

    EditText mPhoneEt;//联系电话
    ImageView mAddrMapLabel;

    TextView mPreviewTv;
    TextView mReleaseTv;

    /**
     * The release request. initData creates it with the user id, phone and login key.
     * checkIsEditMode, setData and the release button add the other parameters, and mPresenter,
     * which is bound to this same object, sends it.
     */
    Request<String> mRequest;

    /**
     * Created only in edit mode, to fetch the listing being edited.
     */
    Request<String> mGetDataRequest;

    /**
     * Set from the is_edit intent extra in checkIsEditMode and false until then.
     */
    boolean mIsEditMode;

    private RecyclerView mSelectImgRv;

    /**
     * Compressed copies written to the cache directory; onDestroy deletes each one still on disk.
     * Original files that are uploaded unchanged are never added, so they are not deleted.
     */
    private List<File> mCopyFileList;
    /**
     * Upload files for local images only. Server images restored by setData get no entry, so they
     * are not uploaded again.
     */
    private List<Binary> mFileList;
    /**
     * Uri of the image behind each entry in mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    /**
     * Uris of local images deleted while still being compressed. Their files are not added to
     * mFileList.
     */
    private List<Uri> mDroppedUris;
    /**
     * Number of local images that must have an upload file before release. It goes up with each
     * picked or captured image and down when a local image is deleted. Example: three images
     * picked, two already added and one still compressing gives count 3 and mFileList size 2, so
     * judgeData shows the wait dialog.
     */
    private int count;
    /**
     * Uri of every shown image, server and local, in display order. The 9-image limit counts this
     * list, and the delete dialog removes the same index here and in mList.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Entries given to the image adapter; setData adds server images here directly, with their
     * image ids and the net flag.
     */
    private List<ImageUriBean> mList;
    private Adp_Release_Select_Img mAdpSelectImg;

    /**
     * Drop-down popups for orientation, decoration, feature and category, keyed by the id of the
     * TextView that opens them, so each is inflated once and then reused.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Set by the image click just before the delete dialog opens; the confirm button removes this
     * index.
     */
    private int mDeletePosition;

    /*图片选择*/
    private CustomSelectImageDialog mSelectImgDialog;
    private CustomDialog.Builder mDeleteImgDl;
    private TextView mRSHOrientation;
    private TextView mDecorationTv;
    private TextView mSpecialTv;
    /**
     * Each option list is handed to its adapter in initData, so the condition listener fills what
     * the drop-downs show just by adding to these lists.
     */
    private ArrayList<String> mOrientationList;
    private List<String> mDecorations;
    private List<String> mSpecials;
    private List<String> mCategorys;
    private Adp_Release_Drop_Down mAdpOrientations;
    private Adp_Release_Drop_Down mAdpDecorations;
    private Adp_Release_Drop_Down mAdpSpecials;
    private Adp_Release_Drop_Down mAdpCategorys;
    /*省市区*/
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    private TextView mProvinceTv;
    private TextView mCityTv;
    private TextView mDistrictTv;
    TextView mProvinceLabelTv;
    TextView mCityLabelTv;
    TextView mDistrictLabelTv;
    /*图片压缩*/
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /*户型选择*/
    private FlowRadioGroup mRadioGroup;
    /**
     * Written only by the radio group listener. It stays empty until a room count is checked, and
     * judgeData refuses an empty value.
     */
    private String mCurHouseType = "";
    Release_Second_House_Enterprise_Bean mBean;
    /**
     * Request codes for the album and camera intents; onActivityResult tells the two results apart
     * by them.
     */
    private int SELECT_FROM_ALBUM = 0;
    private int SELECT_FROM_CAMERA = 1;
    /**
     * Up-arrow shown on a field whose drop-down is opened. initViews sets its bounds once, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable mDrawable;
    /**
     * Full province tree, loaded once; a province click copies it into mCurAreas.
     */
    List<ProvinceBean> mProvinceList;
    /**
     * Chosen region levels. For a municipality mCurCity stays null, and the choice made in the
     * city field is stored in mCurDistrict.
     */
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    /**
     * Single list behind mAdpCurArea. Each region click refills it with the level being chosen,
     * and all three region popups show it.
     */
    List<ProvinceBean> mCurAreas;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Set by checkProvince on every province choice; it changes which region fields judgeData
     * requires and how the address is built.
     */
    boolean isMunicipality = false;
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    /**
     * Positions to remove from mFileList when the listing is released. Deleted local images
     * leave mFileList when they are deleted, so none are recorded here.
     */
    private List<Integer> mRemoveList;
    //编辑模式还需要的字段
    private ArrayList<String> mDeletingImgIds;
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Camera output file, created before the camera starts. onSaveInstanceState saves its path and
     * onCreate restores it, so the camera result can still find the file if the activity is
     * recreated while the camera is open.
     */
    private File mFile;
    /**
     * Wait dialog shown by judgeData while images are still compressing; a compression callback
     * dismisses it once all files are ready.
     */
    private WaitDialog mWDialog;
    /**
     * Sends mRequest and reports back through onSuccess and onFailure.
     */
    private ICommonPresenter mPresenter;
    private ImageView mMapGetLocation;
    private ICommonGetDatasPresenter mGetDataPresenter;

    /**
     * Restores the camera file path from the saved state, so a camera result that arrives after
     * the activity is recreated still points at the photo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    /**
     * Stores the camera path only when a capture has been started.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_house_enterprise;
    }

    /**
     * initData runs first, so the lists, adapters and request exist before the views are wired.
     * getConditionData runs last and starts the chain that ends in checkIsEditMode.
     */
    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        mPopupWindows = new SparseArray<>();
        mRemoveList = new ArrayList<>();
        showBack();
        setTopTitleBar("二手房发布");
        setToolbarYellowBackground();
        setRightInVisible();

        initData();

        // Bounds must be set before setCompoundDrawables can draw this arrow.
        mDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mScrollView = (ScrollView) findViewById(R.id.release_second_house_sv);

        //底部弹出的对话框
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        mRSHOrientation = (TextView) findViewById(R.id.release_second_house_orientation_tv);

        /*展示图片*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images are shown as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        /*输入*/
        mTitleEt = (EditText) findViewById(R.id.release_second_house_title_edt);//标题
        mPriceEt = (EditText) findViewById(R.id.release_second_house_totleprice_edt);//总价
        mAreaEt = (EditText) findViewById(R.id.release_second_house_area_edt);//面积
        mFloorEt = (EditText) findViewById(R.id.release_second_house_floor_num_edt);//楼层
        mAgeEt = (EditText) findViewById(R.id.release_second_house_age_edt);//房龄
        mDescribeEt = (EditText) findViewById(R.id.release_second_house_introduction_edt);//房屋描述
        mDetailAddrEt = (EditText) findViewById(R.id.release_second_house_addr_detail_et);//具体地址
        mAddrMapLabel = (ImageView) findViewById(R.id.release_second_house_addr_map_iv);//具体地址
        mConnectEt = (EditText) findViewById(R.id.release_second_house_user_name_edt);//联系人
        mPhoneEt = (EditText) findViewById(R.id.release_second_house_user_phone_edt);//联系电话
        mMapGetLocation = (ImageView) findViewById(R.id.release_second_house_addr_map_iv);//百度地图获取位置信息

        /*选择 */
        mRadioGroup = (FlowRadioGroup) findViewById(R.id.release_second_house_frg);//户型
        mDecorationTv = (TextView) findViewById(R.id.release_second_house_decoration_tv);//装修
        mSpecialTv = (TextView) findViewById(R.id.release_second_house_special_tv);//特色
        mCategoryTv = (TextView) findViewById(R.id.release_second_house_category_tv);//类别
        mProvinceTv = (TextView) findViewById(R.id.release_second_house_province_tv);//省份
        mCityTv = (TextView) findViewById(R.id.release_second_house_city_tv);//市
        mDistrictTv = (TextView) findViewById(R.id.release_second_house_county_tv);//区县
        mProvinceLabelTv = (TextView) findViewById(R.id.release_second_house_province_label_tv);//省
        mCityLabelTv = (TextView) findViewById(R.id.release_second_house_city_label_tv);//市
        mDistrictLabelTv = (TextView) findViewById(R.id.release_second_house_district_label_tv);//区

        mReleaseTv = (TextView) findViewById(R.id.release_second_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_second_house_preview_tv);

        // Builds the delete dialog again; this builder replaces the one made in initData.
        initDeleteDialog();
        // The option request must finish before edit data is fetched, because its listener is what
        // calls checkIsEditMode.
        getConditionData();
    }

    /**
     * The confirm button removes the same index from mUriList and mList. It then sends the image
     * either to the server-delete list (server image) or out of the upload file list (local image).
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both lists hold the same image at mDeletePosition, so both drop it
                        // together. The removed Uri is then the key for finding a local image's
                        // upload file.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean imageUriBean = mList.remove(mDeletePosition);
                        // A server image only needs its id sent as delImgPathIds on release. A
                        // local image needs its upload file removed, or marked to be dropped if it
                        // is not ready yet.
                        if (imageUriBean.isNet()) {
                            mDeletingImgIds.add(imageUriBean.getImgId());
                        } else {
                            // mFileUris stays index-aligned with mFileList, and files arrive in
                            // completion order, not pick order. Example: large image A is picked
                            // and starts compressing, then small image B is added at once, so
                            // mFileUris becomes [B, A]. Deleting A then removes index 1 from both
                            // lists.
                            int filePosition = mFileUris.indexOf(removedUri);
                            if (filePosition >= 0) {
                                mFileList.remove(filePosition);
                                mFileUris.remove(filePosition);
                            } else {
                                // Still compressing: the file is dropped when compression ends.
                                mDroppedUris.add(removedUri);
                            }
                            // The image no longer needs an upload file, so the release gate
                            // expects one fewer, whether or not its compression has finished.
                            count--;
                        }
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
     * Called from each outcome of the option request, so setData can match saved values against
     * lists that have had their chance to load. isUpdate is added in both modes; detailId and the
     * edit-data fetch only in edit mode.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            //获取修改前的数据
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // Builds the selection JSON by joining strings. Example: intyId 7 and detailId 9 give
            // {"intyId":"7","detailId":"9"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(
                    context,
                    this,
                    mGetDataRequest,
                    Release_Second_House_Enterprise_Bean.class,
                    true
            );
            mGetDataPresenter.getDatas();
            // Created only in edit mode. Only server images, which setData adds from the edit-data
            // response, send ids here when deleted.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Resets the result list and asks the server for the option lists; the answer arrives in
     * lisenter.
     */
    private void getConditionData() {
        mResultConditionList = new ArrayList<>();
        BaseConditionModel<CommonConditionBean> baseConditionModel = new BaseConditionModel<>();
        Request<String> getConditionDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        baseConditionModel.getCondition(context, lisenter, getConditionDataRequest, CommonConditionBean.class);
    }

    /**
     * Fills each option list from the first result element, but only while that list is empty, so
     * a repeated delivery does not duplicate options. Success, failure and no data all go on to
     * checkIsEditMode. After a failure the lists stay empty, so saved values in edit mode find no
     * match and those fields stay blank.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> resultList) {
            mResultConditionList.clear();
            mResultConditionList.addAll(resultList);
            if (mOrientationList.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getFace()) {
                    mOrientationList.add(commonConditionBean.getValue());
                }
            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean decoration : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(decoration.getValue());
                }
            }
            if (mSpecials.size() == 0) {
                for (CommonConditionBean special : mResultConditionList.get(0).getSpecial()) {
                    mSpecials.add(special.getValue());
                }
            }

            if (mCategorys.size() == 0) {
                for (CommonConditionBean category : mResultConditionList.get(0).getTypeDetail()) {
                    mCategorys.add(category.getValue());
                }
            }
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
            checkIsEditMode();
        }

        @Override
        public void onNodata(String s) {
            checkIsEditMode();
        }
    };

    /**
     * Creates each drop-down list together with the adapter that shows it. The release request
     * gets the user id, phone and login key here, once, and the presenter is bound to that same
     * request object.
     */
    public void initData() {

        mOrientationList = new ArrayList<>();
        mAdpOrientations = new Adp_Release_Drop_Down(context, mOrientationList);
        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);
        mSpecials = new ArrayList<>();
        mAdpSpecials = new Adp_Release_Drop_Down(context, mSpecials);
        mCategorys = new ArrayList<>();
        mAdpCategorys = new Adp_Release_Drop_Down(context, mCategorys);

        initProvinceData();

        initDeleteDialog();

        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_ENTERPRISE
                , RequestMethod.POST);

        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);

        mBean = new Release_Second_House_Enterprise_Bean();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        mDroppedUris = new ArrayList<>();
        mCopyFileList = new ArrayList<>();

        mCompressThreads = new ArrayList<>();
        // One worker thread; onDestroy stops it with shutdownNow.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Loads the province tree and prepares the shared list and adapter used by all three region
     * popups.
     */
    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils
                .getInstance()
                .getProvinceList(this)
        );
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Checks the fields in screen order and stops at the first missing one, with a toast and a
     * scroll to that field, returning false. mBean is filled only when every check passes, so
     * release and preview may use it only after a true result.
     */
    private boolean judgeData() {
        boolean checkTag = false;
        /*图*/
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
            return checkTag;
        }
        //标题
        if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
            return checkTag;
        }
        if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
            return checkTag;
        }
        // Empty until the radio group listener has run for one of the six room buttons.
        if (TextUtils.isEmpty(mCurHouseType)) {
            Toast.showShort("请选择户型");
            scrollTo(mRadioGroup);
            return checkTag;
        }
        if (TextUtils.isEmpty(mCategoryTv.getText().toString())) {
            Toast.showShort("请选择类别");
            scrollTo(mCategoryTv);
            return checkTag;
        }
        if (TextUtils.isEmpty(mAreaEt.getText().toString())) {
            Toast.showShort("请输入面积");
            scrollTo(mAreaEt);
            return checkTag;
        }
        // trim makes an age of only spaces count as missing.
        if (TextUtils.isEmpty(mAgeEt.getText().toString().trim())) {
            Toast.showShort("请输入房龄");
            scrollTo(mAgeEt);
            return checkTag;
        }
        if (TextUtils.isEmpty(mDecorationTv.getText().toString())) {
            Toast.showShort("请选择装修");
            scrollTo(mDecorationTv);
            return checkTag;
        }
        if (TextUtils.isEmpty(mSpecialTv.getText().toString())) {
            Toast.showShort("请选择特色");
            scrollTo(mSpecialTv);
            return checkTag;
        }
        if (TextUtils.isEmpty(mDescribeEt.getText().toString())) {
            Toast.showShort("请输入房屋描述");
            scrollTo(mDescribeEt);
            return checkTag;
        }
        // Province is always required. City is required unless the province is a municipality.
        // District is required in both cases, since it gives the region id.
        if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
            return checkTag;
        }
        if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
            return checkTag;
        }
        if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
            return checkTag;
        }
        // A detail address of only spaces is refused.
        if (TextUtils.isEmpty(mDetailAddrEt.getText().toString().trim())) {
            Toast.showShort("请输入详细街道");
            scrollTo(mDetailAddrEt);
            return checkTag;
        }
        if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
            return checkTag;
        }
        if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
            return checkTag;
        }
        // Format is judged by CommonsToolsHelper.isPhoneNum. A non-empty number it rejects gets
        // its own message.
        if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
            return checkTag;
        }
        // Local images are still being compressed. The wait dialog is shown and release does not
        // go ahead; a compression callback dismisses the dialog when mFileList catches up with
        // count, and the user then has to tap again.
        if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return checkTag;
        }
        // The category sent comes from the adapter's selection, not from the field's text, so the
        // selection is checked as well.
        if (TextUtils.isEmpty(mAdpCategorys.getSelectString())) {
            Toast.showShort("请选择类别");
            scrollTo(mCategoryTv);
            return checkTag;
        }

        mBean.setTitle(mTitleEt.getText().toString());
        // A price that is not a number is refused with a toast. Area, floor and age are parsed
        // directly. Text that is not a number throws NumberFormatException. Floor and age are set
        // only when non-empty, and area is always parsed.
        double price;
        try {
            price = Double.valueOf(mPriceEt.getText().toString());
        } catch (NumberFormatException e) {
            Toast.showShort("请输入正确的价格");
            scrollTo(mPriceEt);
            return checkTag;
        }
        mBean.setPrice(price);
        mBean.setHousetype(mCurHouseType);
        mBean.setArea(Integer.parseInt(mAreaEt.getText().toString()));
        String floor = mFloorEt.getText().toString();
        if (!TextUtils.isEmpty(floor)) {
            mBean.setFloor(Integer.parseInt(floor));
        }

        // Orientation is not among the required checks, so it is sent as whatever the adapter
        // holds.
        mBean.setFace(mAdpOrientations.getSelectString());
        mBean.setHousedes(mAdpDecorations.getSelectString());
        String houseAge = mAgeEt.getText().toString();
        if (!TextUtils.isEmpty(houseAge)) {
            mBean.setHouseAge(Integer.parseInt(houseAge));
        }
        mBean.setSpecial(mAdpSpecials.getSelectString());
        mBean.setType(mAdpCategorys.getSelectString());
        mBean.setDescribe(mDescribeEt.getText().toString());
        String address;
        String detailAddr = mDetailAddrEt.getText().toString();
        // In a municipality the district choice sits in the city field and mCurCity is null, so
        // only province and district are joined. Example: province P, city C, district D and
        // detail "No. 5" give "PCDNo. 5".
        if (isMunicipality) {
            address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
        } else {
            address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
        }
        // A restored address may already begin with the region names.
        address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
        mBean.setAddress(address);
        // The region id always comes from the district, which is the lowest level chosen in both
        // modes.
        mBean.setRegid(mCurDistrict.getRegiId());
        mBean.setConnect(mConnectEt.getText().toString());
        mBean.setPhone(mPhoneEt.getText().toString());
        checkTag = true;
        return checkTag;

    }

    /**
     * Posted to the scroll view so it runs after pending layout and reads current positions.
     */
    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] ms = new int[2];
                view.getLocationInWindow(ms);
                // Target is the view's window y minus the scroll view's height. Example: a view at
                // y 1800 in a 1200-pixel scroll view gives smoothScrollTo(0, 600).
                int scrollY = ms[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, scrollY);
                view.requestFocus();
            }
        });
    }

    @Override
    protected void initClicks() {

        // In delete mode a tap on any image asks for confirmation. In normal mode the tile after
        // the last image, whose position equals mUriList size, opens the image source dialog.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {

                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // With 9 images already added the toast is shown instead of the picker.
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, SELECT_FROM_ALBUM);
                            }
                        });
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                // The camera writes to external storage, so without an SD card
                                // only a toast is shown.
                                if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                                    // Each capture gets a new file name; mFile keeps it for
                                    // onActivityResult and for saved state.
                                    mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    startActivityForResult(intent, SELECT_FROM_CAMERA);
                                } else {
                                    Toast.showShort("内存卡不存在");
                                }
                            }
                        });
                    }
                }
            }
        });

        // The only writer of mCurHouseType; an unlisted id hits the empty default case and keeps
        // the previous value.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("tag", "checkedId:" + checkedId);
                switch (checkedId) {
                    case R.id.release_second_house_roomtype_one:
                        mCurHouseType = "一室";
                        break;
                    case R.id.release_second_house_roomtype_two:
                        mCurHouseType = "二室";
                        break;
                    case R.id.release_second_house_roomtype_three:
                        mCurHouseType = "三室";
                        break;
                    case R.id.release_second_house_roomtype_four:
                        mCurHouseType = "四室";
                        break;
                    case R.id.release_second_house_roomtype_five:
                        mCurHouseType = "五室";
                        break;
                    case R.id.release_second_house_roomtype_overfive:
                        mCurHouseType = "五室以上";
                        break;
                    default:
                }
            }
        });

        mRSHOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mRSHOrientation, mRSHOrientation, mAdpOrientations);
            }
        });

        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });

        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mSpecialTv, mSpecialTv, mAdpSpecials);
            }
        });

        mCategoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mCategoryTv, mCategoryTv, mAdpCategorys);
            }
        });

        // Refills the shared area list with all provinces before the popup shows it.
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });

        // Without a province there is no list to show. For a municipality the province's city list
        // is shown as districts: the choice goes into mCurDistrict and is labelled with its
        // district name, and mCurCity stays null.
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    if (isMunicipality) {
                        showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
                    }
                }
            }
        });

        // Needs mCurCity, which a municipality never sets; checkProvince hides the district field
        // in that case.
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });

        // mAddrMapLabel and mMapGetLocation are found by the same id, so the listener set on
        // mMapGetLocation below replaces this empty one.
        mAddrMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Sends only after judgeData has passed and filled mBean.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);

                    // Removes the recorded positions from mFileList before upload.
                    if (mRemoveList.size() != 0) {

                        for (int i = 0; i < mRemoveList.size(); i++) {
                            mFileList.remove((int) mRemoveList.get(i));
                        }
                        mRemoveList.clear();
                    }

                    if (mIsEditMode) {
                        // Joins the deleted server image ids with commas. Example: a, b, c give
                        // "a,b,c", and no deletions give an empty string.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // Each key is removed before it is added, so a second tap after a failed
                        // release leaves one value per key.
                        mRequest.remove("delImgPathIds");
                        mRequest.add("delImgPathIds", deletingimgs);
                    }
                    mRequest.remove("bDetailHouse");
                    mRequest.add("bDetailHouse", requestData);
                    mRequest.remove("imgs");
                    mRequest.add("imgs", mFileList);
                    // The outcome arrives in onSuccess or onFailure.
                    mPresenter.getResult();
                    //网络请求
                }

            }
        });
        // Preview goes through the same checks and compression wait as release, so the detail
        // screen gets a filled bean.
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Second_House_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    // Passes every shown Uri, server and local, in display order.
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_Second_House_Enterprise_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
        mMapGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_Second_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                // The map screen's answer is recognised by its result code in onActivityResult.
                startActivityForResult(intent, Constants.MAP_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1101 is the map screen's result and is handled below, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            // An album result with no data adds nothing.
            if (requestCode == SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};

                    // Asks the media store for the file path behind the chosen Uri.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();

                        String picPath = cursor.getString(column_index);
                        // File.length returns 0 for a missing file as well as an empty one, so
                        // both get the format toast and nothing is added.
                        if (picPath != null) {
                            File file = new File(picPath);
                            if (file.length() > 0) {
                                // The Uri must be added before startCompressTask, which reads the
                                // last entry of mUriList as the image it is compressing.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }

                        } else {
                            // 查询不到路径时按文档 Uri 解析
                            String photo_path = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(photo_path);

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
                        // With no cursor at all, the Uri's own path is used as the file path.
                        String photo_path = uri.getPath();
                        File file = new File(photo_path);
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
            } else if (requestCode == SELECT_FROM_CAMERA) {
                // Camera results do not check the file length; the file saved in mFile is added as
                // it is.
                if (CommonsToolsHelper.hasSdcard()) {
                    // The same Uri that was passed to the camera as EXTRA_OUTPUT.
                    Uri uri = Uri.fromFile(mFile);

                    mUriList.add(uri);

                    count++;
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        } else if (resultCode == Constants.MAP_RESULT_CODE) {
            // Only the address text is applied, and it is written into the detail address field.
            double mapLatitude = data.getDoubleExtra("map_latitude", 0);
            double mapLongitude = data.getDoubleExtra("map_longitude", 0);
            String mapDetailAddr = data.getStringExtra("map_detail_addr");
            // The map screen also returns latitude and longitude.
            mDetailAddrEt.setText(mapDetailAddr);
        }
    }

    /**
     * Closes the wait dialog and deletes the compressed copies in the cache directory. Original
     * files are never in mCopyFileList, so they are kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // shutdownNow stops the single worker thread of the executor.
        mCompressExecutor.shutdownNow();
    }

    /**
     * Large images are compressed by Luban and arrive later through its listener. Other images
     * become upload files at once. Either way, addCompressedFile is the only place an upload file
     * is added.
     */
    private void startCompressTask(final File photo_path) {
        Log.e("tag", "startCompressTask: filesize:" + photo_path.length());
        // Every caller adds the image's Uri to mUriList just before this call.
        final Uri sourceUri = mUriList.get(mUriList.size() - 1);
        // The limit is 200 × 1024 = 204800 bytes. A 150 KB photo is uploaded as it is; a 3 MB
        // photo is compressed first.
        if (photo_path.length() > 200 * 1024) {
            Luban.get(this)
                    .load(photo_path)
                    .putGear(Luban.THIRD_GEAR)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + photo_path.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Recorded so onDestroy can delete this copy.
                            mCopyFileList.add(file);
                            Binary fb = new FileBinary(file);
                            addCompressedFile(fb, sourceUri);
                            // Once every expected file exists, the wait dialog from judgeData is
                            // dismissed and the user is told to release again.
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
                            // Uploads the original file when it cannot be compressed.
                            addCompressedFile(new FileBinary(photo_path), sourceUri);
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }
                    })
                    .launch();
        } else {
            // No wait dialog can be pending for this image, since it gets its upload file before
            // the picker result handler returns.
            Binary fb = new FileBinary(photo_path);
            addCompressedFile(fb, sourceUri);
        }
    }

    /**
     * Adds the upload file for the image with the given Uri, unless that image was deleted while
     * it was being compressed.
     */
    private void addCompressedFile(Binary fb, Uri sourceUri) {
        // List.remove returns true when the Uri was marked as deleted, and removes one mark. Each
        // deleted image therefore drops exactly one late file, and count was already lowered when
        // it was deleted.
        if (mDroppedUris.remove(sourceUri)) {
            return;
        }
        mFileList.add(fb);
        mFileUris.add(sourceUri);
    }

    /**
     * Toggles the popup for one option field. The first tap inflates it and caches it by the
     * field's view id; later taps show it or dismiss it.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mDrawable, null);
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

            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            // Set only when the popup is created; each adapter belongs to a single field, so the
            // listener does not need replacing.
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // Stores the choice in the adapter, copies it to the field, and closes every
                    // option popup.
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            // A touch outside the popup dismisses it.
            popupWindow1.setOutsideTouchable(true);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * All three region popups share mAdpCurArea, so its click listener is replaced on every call
     * with one that writes to the level now being chosen. The caller must fill mCurAreas first.
     */
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {

        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // Picking a different province clears city and district, which belong to
                        // the old one. Picking the same object again keeps them.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Sets the labels and field visibility for the new province and records
                        // whether it is a municipality.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv,mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        // A different city clears the district chosen under the old city.
                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;
                }
                // Closes every region popup after a choice, not only the one that was tapped.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });

        textView.setCompoundDrawables(null, null, mDrawable, null);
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

            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow1.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Refreshes the shared adapter after the caller refilled mCurAreas.
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * A province counts as a municipality when its first city entry has no city name. In that case
     * the province label reads 市, the city label reads 县/区, and the district field and its label
     * are hidden. An empty city list makes get(0) throw.
     */
    private boolean checkProvince(ProvinceBean provinceBean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean municipality;
        if (provinceBean.getCityList().get(0).getCity() == null) {//直辖市
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            municipality = true;
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
            municipality = false;
        }
        return municipality;
    }

    /**
     * Release succeeded: reports the result code to the caller and closes the screen.
     */
    @Override
    public void onSuccess(String result) {
        Toast.showShort(result + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    /**
     * The screen stays open, so the user can fix the form and release again.
     */
    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    /**
     * The back action goes to buildReleaseDialog.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }

    /**
     * Restores the listing being edited from the first result element: its image list, then its
     * first detail entry.
     */
    @Override
    public void setData(ResultAPI<Release_Second_House_Enterprise_Bean> result) {
        List<Release_Second_House_Enterprise_Bean> imgList = result.getList().get(0).getImg();
        for (Release_Second_House_Enterprise_Bean bean : imgList) {
            String imgUrl = bean.getBmahPhoto();
            String imgId = bean.getBmahId();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Server images are added to mUriList and mList only; count and mFileList are
            // untouched, so they never hold up release and are not uploaded again.
            mUriList.add(imgUri);
            ImageUriBean imageUriBean = new ImageUriBean();
            imageUriBean.setImage_uri(imgUri);
            imageUriBean.setImgId(imgId);
            imageUriBean.setIsNet(true);
            mList.add(imageUriBean);
        }

        mAdpSelectImg.notifyDataSetChanged();
        Release_Second_House_Enterprise_Bean bean = result.getList().get(0).getDetialList().get(0);

        // Added once here; they identify the listing being updated in the release request.
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("bmkhId", bean.getBmkhId());
        mTitleEt.setText(bean.getBmkhTitle());
        mPriceEt.setText(bean.getBmkhPrice());
        String housetype = bean.getBmkhHouseType();
        // Checking a button sets mCurHouseType only through the group's change listener. An
        // unknown room type leaves every button unchecked, so judgeData asks for it.
        switch (housetype) {
            case "一室":
                setRadioBtCheck(R.id.release_second_house_roomtype_one);
                break;
            case "二室":
                setRadioBtCheck(R.id.release_second_house_roomtype_two);
                break;
            case "三室":
                setRadioBtCheck(R.id.release_second_house_roomtype_three);
                break;
            case "四室":
                setRadioBtCheck(R.id.release_second_house_roomtype_four);
                break;
            case "五室":
                setRadioBtCheck(R.id.release_second_house_roomtype_five);
                break;
            case "五室以上":
                setRadioBtCheck(R.id.release_second_house_roomtype_overfive);
                break;
            default:
                break;
        }
        mAreaEt.setText(bean.getBmdhArea());
        // Floor is shown only when greater than zero; "0" leaves the field empty. Text that is not
        // a number makes parseInt throw.
        String floor = bean.getBmdhFloor();
        if (!TextUtils.isEmpty(floor)) {
            int floor_int = Integer.parseInt(floor);
            if (floor_int > 0) {
                mFloorEt.setText(floor);
            }
        }

        String face = bean.getBmdhHouseFace();
        // A saved value is selected only if it matches a loaded option exactly. Otherwise the
        // field stays empty and judgeData asks for it. A null orientation matches nothing; other
        // null values throw.
        for (int i = 0; i < mOrientationList.size(); i++) {
            if (mOrientationList.get(i).equals(face)) {
                mAdpOrientations.setSelectString(i);
                mRSHOrientation.setText(face);
                break;
            }
        }

        String decoration = bean.getBmdhHousedes();
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
                mDecorationTv.setText(decoration);
                break;
            }
        }

        // An age of "0" leaves the field empty, and judgeData then asks for the age before
        // release.
        String age = bean.getBmdhHouseAge();
        if (!TextUtils.isEmpty(age)) {
            int age_int = Integer.parseInt(age);
            if (age_int > 0) {
                mAgeEt.setText(age);
            }
        }

        String special = bean.getBmdhSpecial();
        for (int i = 0; i < mSpecials.size(); i++) {
            if (special.equals(mSpecials.get(i))) {
                mAdpSpecials.setSelectString(i);
                mSpecialTv.setText(special);
                break;
            }
        }

        String type = bean.getBmdhHousingType();
        for (int i = 0; i < mCategorys.size(); i++) {
            if (type.equals(mCategorys.get(i))) {
                mAdpCategorys.setSelectString(i);
                mCategoryTv.setText(type);
                break;
            }
        }

        // No region choice is restored, so province, city and district must be picked again. If
        // the saved address already starts with the region names, judgeData keeps it without
        // adding them twice.
        mDescribeEt.setText(bean.getBmdhDescribe());
        mDetailAddrEt.setText(bean.getBmdhAddress());
        mConnectEt.setText(bean.getBmkhConnect());
        mPhoneEt.setText(bean.getBmdhPhone());
    }

    /**
     * The id must belong to a RadioButton in the current layout.
     */
    private void setRadioBtCheck(int viewId) {
        RadioButton radioButton = (RadioButton) findViewById(viewId);
        radioButton.setChecked(true);
    }

    /**
     * The edit data could not be loaded, so the screen closes rather than edit a blank form.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    /**
     * The server returned nothing to edit; the screen closes as for an error.
     */
    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
