/*
 * Lets a user compose a car-service rent-out listing, or edit an existing one, and submit it with
 * up to nine photos. Startup fetches the type and service-area options. setData fills the two
 * drop-down lists and only then calls checkIsEditMode, which in edit mode loads the stored listing
 * into the form and its server photos into the image strip. Each photo picked from the album or
 * camera is added to mUriList, raises count and is handed to startCompressTask, whose result goes
 * into mFileList with its uri in mFileUris at the same index. The release button checks the form
 * with judgeInput, which also holds the release back while mFileList has fewer entries than count;
 * sendRequest then fills the shared mRequest and posts it through CommonPresenter, and onSuccess
 * or onFailure reports the outcome.
 */
package com.solvalia.app.ui.aty_release;

import android.app.Activity;
import android.content.Context;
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
import com.solvalia.app.bean.release.CarServiceRelease_Rent_Out_PersonalBean;
import com.solvalia.app.bean.release.Release_CarService_RentOut_PersonalBean;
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
import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.ProvinceCityUtils;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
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
 * Acts as the view for two presenters: ICommonView receives the submit outcome through onSuccess
 * and onFailure, and ICommonGetDatasView receives the option data through setData, onErr and
 * onNoDatas.
 */
public class Aty_Release_Car_Service_Rent_Out_Personal extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {

    /**
     * Request code for the map picker started from the location icon; its reply is handled by the
     * onActivityResult branch that checks resultCode against MAP_RESULT_CODE, not by this request
     * code.
     */
    private static final int REQUEST_CODE_SELECT = 1102;
    /**
     * Address pickers: each opens showProvinceWindow for its level, and the chosen name is written
     * back into the same view.
     */
    TextView mProvinceTv;
    TextView mCityTv;
    TextView mDistrictTv;
    //        标签，区分省、直辖市
    TextView mProvinceLabelTv;
    /**
     * checkProvince rewrites these labels and hides the district row when the chosen province is a
     * municipality.
     */
    TextView mCityLabelTv;
    TextView mDistrictLabelTv;
    /**
     * Type and area are picked from drop-downs; judgeInput and sendRequest read their text
     * directly, so empty text means nothing was picked.
     */
    private TextView mCSRentOutTypeTv, mCSRentOutAreaTv, mReleaseTv, mPreviewTv;
    private EditText mTitleEdt, mDetailAddrEdt, mConnectEdt, mPhoneEdt, mReleaseDetailEdt;
    private ImageView mAddrIv;
    private CustomSelectImageDialog mSelectImgDialog;
    private Context mContext;

    /**
     * Drop-down popups for the type and area fields, cached by the id of the TextView they belong
     * to, so each field gets one popup that later clicks toggle.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Adp_Release_Select_Img mAdpSelectImg;
    private RecyclerView mSelectImgRv;
    /**
     * Arrow icon set on a field when its popup is opened; its bounds are set once in initData
     * because setCompoundDrawables draws nothing without them.
     */
    private Drawable mUpDrawable;


    /**
     * Backing list of the image strip adapter; kept in step with mUriList, the two being removed
     * from at the same position in the delete dialog.
     */
    private List<ImageUriBean> mList;
    /**
     * Uri of every image in the strip, server and device alike; its size is the image total used
     * for the nine-image limit, the empty check in judgeInput and the preview.
     */
    private ArrayList<Uri> mUriList;
    private String mUrl;
    /**
     * Compressed copies written into the cache directory; onDestroy deletes each one that still
     * exists.
     */
    private List<File> mCopyFileList;
    /**
     * Upload parts sent under the key imgs: one entry per finished device image, plus in edit mode
     * a placeholder when no new image was added.
     */
    private List<Binary> mFileList;
    /**
     * Submit request, built once in initData and reused: checkIsEditMode, the edit-data listener
     * and the release button add fields to it before sendRequest completes it.
     */
    private Request<String> mRequest;
    /**
     * Wait dialog shown by judgeInput while compression is still running; the compression
     * callbacks dismiss it once mFileList catches up with count.
     */
    private WaitDialog mWDialog;
    /**
     * Number of device images picked and not deleted; server images in edit mode never raise it.
     * Comparing it with mFileList.size() tells whether every compression has finished.
     */
    private int count;

    /**
     * Service-area options from the option request, in the same order as the names in mAreas, so a
     * drop-down position maps straight to an area id.
     */
    private List<CommonConditionBean> mServiceAreas;
    private List<String> mTypes;
    private List<String> mAreas;
    private Adp_Release_Drop_Down mAdpDropDown;
    /**
     * Id of the chosen service area, sent as regi_id; set from the drop-down or from the listing
     * being edited.
     */
    private String mServiceAreaId;
    /**
     * Strip position of the image waiting for delete confirmation, set just before the dialog is
     * shown.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    /**
     * Read from the is_edit extra; when true the form is filled from a stored listing, and the
     * submit request carries detailId and the ids of removed server images.
     */
    boolean mIsEditMode;
    private String mGetUrl;
    /**
     * Request that loads the listing being edited; built only in edit mode.
     */
    Request<String> mGetDataRequest;
    /**
     * Ids of server images removed while editing, joined with commas into delImgPathIds on
     * release. Created only in edit mode, which is also the only mode in which server images
     * appear in the strip.
     */
    List<String> mDeletingImgIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        showBack();
        setRightInVisible();
        setTopTitleBar("汽车服务出租发布");
        setRightInVisible();
        // Must run before the image adapter is created below: it creates mList, which that adapter
        // takes as its data, along with the other lists the callbacks use.
        initData();
        mScrollView = (ScrollView) findViewById(R.id.release_car_service_rent_out_sv);

        //地址
        //控件
        mProvinceTv = (TextView) findViewById(R.id.release_car_service_addr_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_car_service_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_car_service_county_tv);
        mProvinceLabelTv =
                (TextView) findViewById(R.id.release_car_service_addr_province_label_tv);
        mCityLabelTv =
                (TextView) findViewById(R.id.release_car_service_addr_city_label_tv);
        mDistrictLabelTv =
                (TextView) findViewById(R.id.release_car_service_addr_district_label_tv);

        mCSRentOutTypeTv = (TextView) findViewById(R.id.release_car_service_type_tv);
        mCSRentOutAreaTv = (TextView) findViewById(R.id.release_car_service_area_tv);
        mReleaseTv = (TextView) findViewById(R.id.release_car_service_rent_out_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_car_service_rent_out_preview_tv);

        mTitleEdt = (EditText) findViewById(R.id.release_car_service_rent_out_title_edt);
        mDetailAddrEdt = (EditText) findViewById(R.id.release_car_service_rent_out_detail_addr_edt);
        mConnectEdt = (EditText) findViewById(R.id.release_car_service_rent_out_connect_edt);
        mPhoneEdt = (EditText) findViewById(R.id.release_car_service_rent_out_phone_edt);
        mReleaseDetailEdt = (EditText) findViewById(R.id.release_car_service_rent_out_release_detail_edt);
        mAddrIv = (ImageView) findViewById(R.id.release_car_service_rent_out_getaddr_iv);
        //选择图片
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        //图片列表RV设置
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        // Images are laid out in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
    }

    /**
     * Creates every list and request the screen's callbacks use, builds the region and
     * delete-confirm helpers, and starts the request for the type and service-area options.
     */
    private void initData() {

        mUrl = ConstantUrl.SEND_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_CAR_SERVICE_RENT_OUT_PERSONAL;
        mContext = this;
        mFileUris = new ArrayList<>();
        mList = new ArrayList<>();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mPopupWindows = new SparseArray<>();
        mTypes = new ArrayList<>();
        mAreas = new ArrayList<>();
        //获取地址的省市区初始化
        initProvinceData();
        initDeleteDialog();
        // The single submit request that later steps fill in.
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);

        // Option request; its result comes back through setData on this activity, which is passed
        // in as the view.
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        //请求网络获取 类型 区域
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, true);
        presenter.getDatas();

        mCompressThreads = new ArrayList<>();
//        线程池
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Builds, but does not show, the confirm dialog; the strip's click handler shows it after
     * setting mDeletePosition.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mUriList and mList are removed at the same position so they stay
                        // aligned; the removed uri is kept to find the image's upload entry.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        // A server image is deleted on the server through its id. A device image
                        // only has to drop its upload (a compression still running skips it) and
                        // lower count, so the release no longer waits for it.
                        if (bean.isNet()) {
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // The upload is looked up by uri rather than by position because
                            // mFileList holds only finished compressions, in completion order, so
                            // its index can differ from the strip position. Example: strip uris A,
                            // B, C with only C compressed give mFileUris [C]; deleting C at
                            // position 2 finds it at index 0.
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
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
     * Called from setData once the service-area list is known, since the listener that fills the
     * edit form looks the stored area id up in mServiceAreas.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // Sent in both modes; false for a new listing.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // The two ids are embedded in a JSON object string under intyId and detailId.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<Release_CarService_RentOut_PersonalBean> model = new BaseConditionModel<>();
            // The reply is handled by lisenter below, which fills the form or closes the screen.
            model.getCondition(this, lisenter, mGetDataRequest,    Release_CarService_RentOut_PersonalBean.class);
            // Created here, so the delete dialog records removed server images only in this mode.
            mDeletingImgIds = new ArrayList<>();
        }

    }

    /**
     * Fills the form from the stored listing; on failure or no data it shows a message and closes
     * the screen, since there is nothing to edit.
     */
    Lisenter<List<Release_CarService_RentOut_PersonalBean>> lisenter =  new Lisenter<List<Release_CarService_RentOut_PersonalBean>>() {
        @Override
        public void onSuccess(List<Release_CarService_RentOut_PersonalBean> list) {
            // Takes the first detail entry of the first result; field values come from it and
            // photos from that result's img list.
            Release_CarService_RentOut_PersonalBean bean = list.get(0).getDetialList().get(0);
            mTitleEdt.setText(bean.getAutosTitle());
            mDetailAddrEdt.setText(bean.getAutosAddress());
            mConnectEdt.setText(bean.getAutosConnect());
            mPhoneEdt.setText(bean.getAutosPhone());
            mCSRentOutTypeTv.setText(bean.getAutosType());
            // Carried into the submit request as msgkId.
            mRequest.add("msgkId", bean.getMsgkId());
            // Finds the area whose id matches the stored one to show its name; if none matches,
            // the field stays empty and judgeInput will ask for an area, though mServiceAreaId is
            // still set below.
            for (int i = 0; i < mServiceAreas.size(); i++) {
                if (mServiceAreas.get(i).getId() == bean.getAutosServiceAreaId()) {
                    mCSRentOutAreaTv.setText(mServiceAreas.get(i).getValue());
                }
            }
            mServiceAreaId = "" + bean.getAutosServiceAreaId();
            mReleaseDetailEdt.setText(bean.getAutosIntroduce());

            // Each server photo enters both mUriList and mList marked as net with its id, so
            // deleting it records the id instead of touching mFileList, and count is not raised
            // because nothing needs compressing.
            List<Release_CarService_RentOut_PersonalBean> imgs = list.get(0).getImg();
            for (int i = 0; i < imgs.size(); i++) {
                String imgUrl = imgs.get(i).getAutoaPhoto();
                Uri imgUri = Uri.parse(imgUrl);
                Log.e("tag", "imgUri:" + imgUri);
                mUriList.add(imgUri);
                ImageUriBean imageUriBean = new ImageUriBean();
                imageUriBean.setImage_uri(imgUri);
                imageUriBean.setImgId(imgs.get(i).getAutoaId());
                imageUriBean.setIsNet(true);
                mList.add(imageUriBean);
            }

            mAdpSelectImg.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
            finish();
        }

        @Override
        public void onNodata(String msg) {
            Toast.showShort("没有请求到待编辑数据！");
            finish();
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_car_service_rent_out_personal;
    }

    @Override
    protected void initClicks() {
        // Handles both modes of the image strip: in delete mode a tap asks to remove that image;
        // in normal mode only the slot after the last image opens the album or camera chooser.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {  //弹出对话框选择照相或拍照
            @Override
            public void onItemClickListener(View view, int position) {
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    // position equals the image count only on the add slot that follows the
                    // images; nine images is the cap.
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                            return;
                        }
                        mSelectImgDialog.show();
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                // ACTION_PICK is replaced by ACTION_GET_CONTENT through setAction,
                                // so the chooser runs a get-content request for any image type.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                            }
                        });
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                // mIsCameraAvailable and mFile are fields of the base activity;
                                // mFile must keep the output file until onActivityResult reads it
                                // back for the camera result.
                                if (!mIsCameraAvailable) {
                                    Toast.showShort("照相功能不可用！");
                                } else if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    mFile = new File(
                                            Environment.getExternalStorageDirectory(),
                                            CommonsToolsHelper.getImgFileName()
                                    );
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

        //省
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurAreas is the one list behind mAdpCurArea, so each level clears it and copies
                // in its own options before the popup opens.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });
        //市
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurProvince == null) {
                    Toast.showShort("请先选择地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality the second field lists the province's city entries as
                    // districts, so picking one sets mCurDistrict and the hidden third field is
                    // never needed.
                    if (isMunicipality) {
                        showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE); //判断是否是直辖市
                    } else {
                        showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
                    }
                }
            }
        });
        //区
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurCity == null) {
                    Toast.showShort("请先选择地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });
        // A new adapter over mTypes is made on each click and handed to showPopupWindow along with
        // the field it fills.
        mCSRentOutTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mTypes);
                showPopupWindow(mCSRentOutTypeTv, mCSRentOutTypeTv, mAdpDropDown);
            }
        });

        mCSRentOutAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mAreas);
                showPopupWindow(mCSRentOutAreaTv, mCSRentOutAreaTv, mAdpDropDown);
            }
        });
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeInput returns false both for a missing field and while compressions are
                // pending, so release needs a second tap once the wait dialog closes.
                if (judgeInput()) {
                    if (mIsEditMode) {
                        // With no new device image the upload gets one empty placeholder file, and
                        // a null uri keeps mFileUris aligned with mFileList.
                        if (mFileList.size() == 0) {
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }

                        // Joins removed server image ids with commas and no trailing comma, so ids
                        // 7 and 9 give "7,9" and none gives an empty string.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    sendRequest();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview builds the same address as sendRequest and passes the picked uris, so
                // the preview screen shows the images before they are uploaded.
                if (judgeInput()) {
                    CarServiceRelease_Rent_Out_PersonalBean bean = new CarServiceRelease_Rent_Out_PersonalBean();
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    String address;
                    if (isMunicipality) {
                        address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
                    } else {
                        address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
                    }
                    String detailAddr = mDetailAddrEdt.getText().toString();
                    address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
                    bean.setAddr(address);
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    bean.setType(mCSRentOutTypeTv.getText().toString());
                    bean.setArea(mCSRentOutAreaTv.getText().toString());
                    bean.setDetailInfo(mReleaseDetailEdt.getText().toString().trim());

                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra("class_name", Aty_Release_Car_Service_Rent_Out_Personal.class.getName());
                    intent.putExtra(CarServiceRelease_Rent_Out_PersonalBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
        mDetailAddrEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAddrIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_Car_Service_Rent_Out_Personal.this, Aty_BaiduMap_GetLocation.class);
                // The map screen's reply is handled in onActivityResult through MAP_RESULT_CODE.
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
    }

    // ==================地址省市区选择框初始化
    List<ProvinceBean> mProvinceList;
    /**
     * mCurAreas is the adapter's list, refilled for each level; the three mCur fields hold the
     * picks, with mCurCity staying null for a municipality.
     */
    List<ProvinceBean> mCurAreas;
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    /**
     * True once the picked province is a municipality; judgeInput then skips the city check and
     * both address builders leave the city out.
     */
    boolean isMunicipality = false;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Region popups, cached by field id like mPopupWindows but sharing one adapter, mAdpCurArea.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows; //地址

    private void initProvinceData() {
        // The shared list itself: on first use it fills in when the province data arrives.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        // One adapter serves all three levels; showProvinceWindow sets its area type before each
        // use.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);

    }

    //    输入判断
    private boolean judgeInput() {
        // Checks run in form order and stop at the first failure, which is toasted and scrolled
        // into view; the image check uses mUriList, so server images in edit mode count as chosen.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
            return false;
        } else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEdt);
            return false;
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
            return false;
//            直辖市不需要判断城市
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
            return false;
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
            return false;
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            Toast.showShort("请输入联系人");
            scrollTo(mConnectEdt);
            return false;
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
            return false;
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
            return false;
        } else if (TextUtils.isEmpty(mReleaseDetailEdt.getText().toString().trim())) {
            Toast.showShort("请输入详细信息");
            scrollTo(mReleaseDetailEdt);
            return false;
        } else if (TextUtils.isEmpty(mCSRentOutTypeTv.getText().toString())) {
            Toast.showShort("请选择类型");
            scrollTo(mCSRentOutTypeTv);
            return false;
        } else if (TextUtils.isEmpty(mCSRentOutAreaTv.getText().toString())) {
            Toast.showShort("请选择区域");
            scrollTo(mCSRentOutAreaTv);
            return false;
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Fills mRequest from the current login and the form, then posts it; the outcome arrives in
     * onSuccess or onFailure.
     */
    private void sendRequest() {
        mRequest.set("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.set("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.set("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.set("title", mTitleEdt.getText().toString());
        mRequest.set("connect", mConnectEdt.getText().toString());
        mRequest.set("phone", mPhoneEdt.getText().toString());
        mRequest.set("type", mCSRentOutTypeTv.getText().toString());
        mRequest.set("introduce", mReleaseDetailEdt.getText().toString());
        // regi_id carries the service-area id, not the region picked above.
        mRequest.set("regi_id", mServiceAreaId);
        String address;
        if (isMunicipality) {
            address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
        } else {
            address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
        }
        // An edited listing's restored address may already begin with the region names.
        String detailAddr = mDetailAddrEdt.getText().toString();
        // Example: region names P, C and D give PCD; a detail text of PCD12 is sent as it is,
        // while 12 is sent as PCD12.
        address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
        mRequest.set("address", address);
        // mFileList goes out as the image parts; in edit mode it may be the single placeholder
        // file.
        mRequest.set("imgs", mFileList);
        // Passing this activity makes it the ICommonView that gets the result.
        CommonPresenter commonPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        commonPresenter.getResult();
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        // The caller receives EDIT_RELEASE_SUCCESS_CODE as the result code.
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        // Only the first result entry is read; it carries both the type list and the service-area
        // list.
        CommonConditionBean bean = result.getList().get(0);
        List<CommonConditionBean> types = bean.getTypeDetail();
        mServiceAreas = bean.getServiceArea();
        // mAreas is built in mServiceAreas order, which the area drop-down relies on to map a
        // position to an id.
        for (int i = 0; i < mServiceAreas.size(); i++) {
            mAreas.add(mServiceAreas.get(i).getValue());
        }
        for (int i = 0; i < types.size(); i++) {
            mTypes.add(types.get(i).getValue());
        }
        // Edit mode is checked only now, after mServiceAreas is set, because the edit listener
        // looks up the stored area in it.
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
    }

    /**
     * Opens or toggles the drop-down for a type or area field. The popup is built on the first
     * call with the given adapter and cached by field id; later calls only show or hide it.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final BaseRecyclerViewAdapter adapter) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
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
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow);
            popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Only the area field needs an id; mServiceAreas shares positions with mAreas, so
                // the same position gives the id.
                if (textView.getId() == mCSRentOutAreaTv.getId()) {
                    mServiceAreaId = "" + mServiceAreas.get(position).getId();
                }
                textView.setText((String) adapter.getItem(position));
                // Every cached drop-down is dismissed, not just this one.
                for (int i = 0; i < mPopupWindows.size(); i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });
    }

    /**
     * Opens or toggles the region popup for one level. The shared adapter's area type and click
     * listener are set again on each call, so a pick is handled for the level that opened the
     * popup.
     */
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
//                        判断省是否被更改,没有被更改不需要置空
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Recomputed on every province pick, so switching between a municipality
                        // and a province restores the labels and the district row.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
//                        判断市是否被更改,没有被更改不需要置空
                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());
                        break;
                    // For a municipality this case is also reached from the second field, so the
                    // district name lands in mCityTv.
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;
                }
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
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
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), popupWindow);
            popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        mAdpCurArea.notifyDataSetChanged();
    }

    //    判断是否为直辖市
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        // A province counts as a municipality when its first city entry has a null name, making
        // the picker two levels deep. The city list must not be empty, since its first entry is
        // read.
        boolean municipality = false;
        if (bean.getCityList().get(0).getCity() == null) {
            municipality = true;
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
        }
        return municipality;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results arrive with RESULT_OK; the map screen answers with
        // MAP_RESULT_CODE instead.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Resolves the picked uri to a file path through the media DATA column; when
                    // that gives no path, FileUtil.getPathByUri4kitkat is tried, and when no
                    // cursor comes back the uri's own path is used.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        String picPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        if (picPath != null) {
                            File file = new File(picPath);
                            // A zero length, which File.length also returns for a file that does
                            // not exist, rejects the pick.
                            if (file.length() > 0) {
                                // The uri must be in mUriList before startCompressTask, which
                                // reads it back as the last entry.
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
                            // A null path becomes an empty file name, whose length is 0, so it
                            // falls into the rejection toast.
                            File file = new File(pathByUri4kitkat == null ? "" : pathByUri4kitkat);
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
                // The camera wrote to mFile, which was set when the capture was started.
                if (CommonsToolsHelper.hasSdcard()) {
                    Uri uri = Uri.fromFile(mFile);
                    mUriList.add(uri);
                    count++;
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        }else if(resultCode==Constants.MAP_RESULT_CODE){
            // The picked address text becomes the detail address; sendRequest and the preview put
            // the region names in front of it unless it already starts with them.
            double map_latitude = data.getDoubleExtra("map_latitude", 0);
            double map_longitude = data.getDoubleExtra("map_longitude", 0);
            String map_detail_addr = data.getStringExtra("map_detail_addr");
            mDetailAddrEdt.setText(map_detail_addr);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the single-thread pool created in initData.
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Removes the compressed copies from the cache.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Single-thread pool from initData, shut down in onDestroy.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;

    /**
     * Turns a picked device file into an upload entry. Files over 200 KB are compressed and added
     * when the compression calls back; smaller files are added at once. Either way the entry goes
     * into mFileList with its uri in mFileUris at the same index.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // 200 * 1024 = 204800 bytes; a 150 KB photo is uploaded as it is.
        if (file.length() > 200 * 1024) {//大于200kb
            // Luban compresses with gear 3 into the cache directory under a time-stamped name
            // built from the source file's name.
            Luban.get(Aty_Release_Car_Service_Rent_Out_Personal.this)
                    .load(file)
                    .putGear(3)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Listed so that onDestroy removes it, even when the image was deleted
                            // and the copy is not uploaded.
                            mCopyFileList.add(file);
                            // If the image was deleted while compressing, its uri is gone and the
                            // result is not uploaded; the delete dialog has already lowered count.
                            if (mUriList.contains(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            // Example: count 3 and this is the third entry, so a waiting dialog
                            // closes and the user is told to release.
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
                            // On failure the original, uncompressed file is uploaded, so the
                            // release is not held back; the uri check again skips images deleted
                            // meanwhile.
                            if (mUriList.contains(uri)) {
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
            // Done synchronously, right after the caller added the uri, so no deletion can come in
            // between.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * Back is routed to buildReleaseDialog from the base activity instead of closing the screen
     * directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
}
