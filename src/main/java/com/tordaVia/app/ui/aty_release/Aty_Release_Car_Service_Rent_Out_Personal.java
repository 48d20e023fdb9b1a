/*
 * Runs a form that publishes a personal car-rental service listing, either new or edited. It first
 * loads the rental types and service areas. When the launching intent asks for editing, it then
 * loads the existing listing into the fields. Each picture from the album or camera is shown at
 * once, while its upload binary is made either directly or by compressing large files. Province,
 * city and district are picked from one shared drop-down adapter whose list is refilled for each
 * level; type and area use per-view popups. Publishing validates the form, waits for pending
 * compressions, fills one reused POST request and hands it to a presenter, while preview sends the
 * same data to a detail screen instead.
 */
package com.tordaVia.app.ui.aty_release;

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
import com.tordaVia.app.bean.release.CarServiceRelease_Rent_Out_PersonalBean;
import com.tordaVia.app.bean.release.Release_CarService_RentOut_PersonalBean;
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
import com.tordaVia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.tordaVia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.FileUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.ProvinceCityUtils;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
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

//汽车服务出租，发布资讯界面
public class Aty_Release_Car_Service_Rent_Out_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {

    /**
     * Scrolled by scrollTo so that the first invalid field comes into view.
     */
    ScrollView mScrollView;
    private TextView mCSRentOutTypeTv;
    private TextView mCSRentOutAreaTv;
    private EditText mPhoneEdt;
    private EditText mConnectEdt;
    private EditText mReleaseDetailEdt;
    private TextView mReleaseTv;
    private EditText mTitleEdt;
    private EditText mDetailAddrEdt;
    private TextView mPreviewTv;
    private ImageView mAddrIv;
    //图片
    private CustomSelectImageDialog mSelectImgDialog;
    private RecyclerView mSelectImgRv;
    //服务区域数据
    private List<String> mAreas;
    //租车类型
    private List<String> mTypes;
    /**
     * Type and area popups, keyed by the id of the TextView they drop from, so each is built once
     * and afterwards only toggled.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Adp_Release_Drop_Down mAdpDropDown;
    private Drawable mUpDrawable;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * The uri of every displayed image, server or local, in display order. It is kept at the same
     * indices as mList, and its size caps the picker at nine.
     */
    private ArrayList<Uri> mUriList;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Index into mUriList and mList chosen in delete mode; read when the confirm button of
     * mDeleteImgDl is pressed.
     */
    private int mDeletePosition;
    /**
     * Target file of the latest camera capture. It is saved in onSaveInstanceState and restored in
     * onCreate, so the capture result can still be read if the activity is recreated while the
     * camera is open.
     */
    private File mFile;
    /**
     * Publish request built once in initData and reused. Most parameters go in with set, so a
     * second publish overwrites rather than duplicates them; isUpdate, detailId and msgkId are
     * added once.
     */
    private Request<String> mRequest;
    private String mUrl, mGetUrl;
    Request<String> mGetDataRequest;
    /**
     * Beans backing the image adapter, at the same indices as mUriList; isNet marks images loaded
     * from the server in edit mode.
     */
    private List<ImageUriBean> mList;
    private Context mContext;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Upload binaries for local pictures, appended as each one is ready, so their order can differ
     * from mUriList. Comparing its size with count tells judgeInput whether compression is still
     * pending.
     */
    private List<Binary> mFileList;
    private WaitDialog mWDialog;
    //进行压缩操作的线程池
    ExecutorService mCompressExecutor;
    //压缩操作的Task集合
    List<Runnable> mCompressThreads;
    //拷贝文件存放
    private List<File> mCopyFileList;
    //选择图片的数量
    private int count;
    //服务区域的id
    private String mServiceAreaId;
    //区域集合
    private List<CommonConditionBean> mServiceAreas;
    //所有的地址数据
    List<ProvinceBean> mProvinceList;
    //当前的省市区数据
    List<ProvinceBean> mCurAreas;
    //当前的适配器
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Ids of server images the user removed. The list is created only in edit mode and joined with
     * commas into delImgPathIds on publish.
     */
    List<String> mDeletingImgIds;


    TextView mProvinceTv;
    TextView mCityTv;
    TextView mDistrictTv;
    //保存popwindow用来判断是否隐藏
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    //当前所选择的省市区
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    /**
     * True when the chosen province has unnamed cities. In that case the city row lists districts
     * and the district row is hidden.
     */
    boolean isMunicipality = false;

    TextView mProvinceLabelTv;
    TextView mCityLabelTv;
    TextView mDistrictLabelTv;
    boolean mIsEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera availability is later tested through mIsCameraAvailable before any capture intent
        // is started.
        super.checkCamera();
        // Restores the capture target so that a camera result arriving after recreation still
        // finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending camera target path is saved here.
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        showBack();
        setRightInVisible();
        setTopTitleBar("汽车服务出租发布");
        setRightInVisible();
        //初始化数据
        initData();
        mScrollView = (ScrollView) findViewById(R.id.release_car_service_rent_out_sv);
        mProvinceTv = (TextView) findViewById(R.id.release_car_service_addr_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_car_service_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_car_service_county_tv);

        mProvinceLabelTv = (TextView) findViewById(R.id.release_car_service_addr_province_label_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_car_service_addr_city_label_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_car_service_addr_district_label_tv);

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

        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
    }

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
        initProvinceData();
        initDeleteDialog();
        // mRequest is created before the condition request starts. setData, reached when that
        // request returns, calls checkIsEditMode, which adds parameters to mRequest.
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        // This activity is passed as the view for the result, which arrives in setData with the
        // rental types and service areas.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, true);
        presenter.getDatas();
        //创建压缩任务集合
        mCompressThreads = new ArrayList<>();
        //压缩线程池中只能同时执行一个任务
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context).setTitle("删除图片").setMessage("确认删除图片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both display lists share indices, so removing the same position from each keeps
                // them aligned.
                Uri removedUri = mUriList.remove(mDeletePosition);
                ImageUriBean bean = mList.remove(mDeletePosition);
                // Images loaded from the server are deleted by id on the next release. Local ones
                // drop their upload found by uri (a compression still running skips it), and count
                // is lowered so judgeInput no longer waits for their compression.
                if (bean.isNet()) {
                    mDeletingImgIds.add(bean.getImgId());
                } else {
                    // mFileList is not in display order, so the matching binary is found through
                    // its uri. Example: mUriList is [A, B, C] and mFileUris is [B, A] because B
                    // finished first. Deleting position 0 removes A from the display lists and
                    // index 1 from mFileUris and mFileList.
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
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // isUpdate is sent with every publish, false for a new listing.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is a JSON object built by string concatenation from the two intent ids.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<Release_CarService_RentOut_PersonalBean> model = new BaseConditionModel<>();
            model.getCondition(this, lisenter, mGetDataRequest, Release_CarService_RentOut_PersonalBean.class);
            mDeletingImgIds = new ArrayList<>();
        }
    }

    Lisenter<List<Release_CarService_RentOut_PersonalBean>> lisenter = new Lisenter<List<Release_CarService_RentOut_PersonalBean>>() {
        @Override
        public void onSuccess(List<Release_CarService_RentOut_PersonalBean> list) {
            // Only the first detail of the first result is used. Province, city and district are
            // not restored, so judgeInput still requires them to be picked again.
            Release_CarService_RentOut_PersonalBean bean = list.get(0).getDetialList().get(0);
            mTitleEdt.setText(bean.getAutosTitle());
            mDetailAddrEdt.setText(bean.getAutosAddress());
            mConnectEdt.setText(bean.getAutosConnect());
            mPhoneEdt.setText(bean.getAutosPhone());
            mCSRentOutTypeTv.setText(bean.getAutosType());
            // msgkId of the loaded listing is added once to mRequest, next to isUpdate and
            // detailId.
            mRequest.add("msgkId", bean.getMsgkId());
            // Needs mServiceAreas, which setData fills before checkIsEditMode runs. The area label
            // is set only on an id match, while mServiceAreaId below takes the loaded id either
            // way.
            for (int i = 0; i < mServiceAreas.size(); i++) {
                if (mServiceAreas.get(i).getId() == bean.getAutosServiceAreaId()) {
                    mCSRentOutAreaTv.setText(mServiceAreas.get(i).getValue());
                }
            }
            mServiceAreaId = bean.getAutosServiceAreaId() + "";
            mReleaseDetailEdt.setText(bean.getAutosIntroduce());
            // Server images join mUriList and mList flagged isNet, but they get no binary and do
            // not raise count. The compression wait in judgeInput therefore ignores them, and
            // deleting one only queues its id.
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
            //刷新图片列表
            mAdpSelectImg.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
            // Without data to edit the form cannot proceed, so the activity closes.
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
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode a tap on any image asks for confirmation; the tapped index waits
                // in mDeletePosition for the dialog.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    // Only a tap on the position just past the last image, in normal mode, opens
                    // the picker. With nine images shown, server ones included, it refuses.
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // The album and camera callbacks are set again each time the dialog
                            // opens. The pick comes back through onActivityResult under
                            // SELECT_FROM_ALBUM or SELECT_FROM_CAMERA.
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
                                    if (!mIsCameraAvailable) {
                                        Toast.showShort("照相功能不可用！");
                                        return;
                                    }
                                    boolean hasSdcard = CommonsToolsHelper.hasSdcard();
                                    if (hasSdcard) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The capture is written to a new file in external
                                        // storage, kept in mFile for onActivityResult and for the
                                        // saved instance state.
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
            }
        });
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurAreas is the list behind the shared mAdpCurArea, so refilling it before
                // showProvinceWindow changes what the opened popup shows.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurProvince == null) {
                    Toast.showShort("请先选择地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality the city list holds the districts. The city row then sets
                    // mCurDistrict directly, and mCurCity stays null.
                    if (isMunicipality) {
                        showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
                    }
                }
            }
        });
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurCity == null) {
                    Toast.showShort("请先选择地址省份或者市");
                } else {
                    mCurAreas.clear();
                    // Districts come from the chosen city's list.
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });
        //汽车服务租车类型选择
        mCSRentOutTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter is built on every tap, but showPopupWindow attaches an adapter
                // only when it first creates the popup for this view.
                mAdpDropDown = new Adp_Release_Drop_Down(mContext, mTypes);
                showPopupWindow(mCSRentOutTypeTv, mCSRentOutTypeTv, mAdpDropDown);
            }
        });
        //汽车服务出租服务区域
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
                if (judgeInput()) {
                    if (mIsEditMode) {
                        // In edit mode the request always carries at least one binary. With no new
                        // local image an empty label file is sent, and a null uri keeps mFileUris
                        // the same length as mFileList.
                        if (mFileList.size() == 0) {
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }
                        // Joins the deleted ids with commas, so ["12", "15"] gives "12,15"; with
                        // no deletions the string stays empty.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1)
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            else
                                deletingimgs += mDeletingImgIds.get(i);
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
                if (judgeInput()) {
                    CarServiceRelease_Rent_Out_PersonalBean bean = new CarServiceRelease_Rent_Out_PersonalBean();
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    String address;
                    if (isMunicipality) {
                        // For a municipality the district came from the province's list and
                        // mCurCity is null, so the city is left out of the address.
                        address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
                    } else {
                        address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
                    }
                    String detailAddr = mDetailAddrEdt.getText().toString();
                    // Same address rule as in sendRequest, so the preview shows what would be
                    // sent.
                    address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
                    bean.setAddr(address);
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    bean.setType(mCSRentOutTypeTv.getText().toString());
                    bean.setArea(mCSRentOutAreaTv.getText().toString());
                    bean.setDetailInfo(mReleaseDetailEdt.getText().toString().trim());

                    Intent intent = new Intent(context, Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    // The preview gets every displayed uri, server and local, plus the form values
                    // in a parcelable bean; nothing is published from here.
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
                // The map result is matched in onActivityResult by the result code
                // MAP_RESULT_CODE, not by this request code.
                startActivityForResult(intent, 1102);
            }
        });
    }

    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        // One adapter over mCurAreas serves province, city and district; showProvinceWindow
        // switches its area type and item listener on each call.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    //检查输入
    private boolean judgeInput() {
        boolean flag = false;
        // Checks run in form order and stop at the first problem, which gets a toast and is
        // scrolled into view. True is returned only when every check passes.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEdt);
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            Toast.showShort("请输入联系人");
            scrollTo(mConnectEdt);
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
        } else if (TextUtils.isEmpty(mReleaseDetailEdt.getText().toString().trim())) {
            Toast.showShort("请输入详细信息");
            scrollTo(mReleaseDetailEdt);
        } else if (TextUtils.isEmpty(mCSRentOutTypeTv.getText().toString())) {
            Toast.showShort("请选择类型");
            scrollTo(mCSRentOutTypeTv);
        } else if (TextUtils.isEmpty(mCSRentOutAreaTv.getText().toString())) {
            Toast.showShort("请选择区域");
            scrollTo(mCSRentOutAreaTv);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            flag = true;

        }
        return flag;
    }

    private void scrollTo(final View view) {
        // Posted so that the position is read after pending layout work has run.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // The target is the view's window y minus the scroll view's height. Example: a
                // view at 1500 in a scroll view 1000 high gives a scroll target of 500.
                int y = location[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, y);
                view.requestFocus();
            }
        });
    }

    private void sendRequest() {
        // Credentials are set on each send because mRequest is reused across attempts.
        mRequest.set("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.set("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.set("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.set("title", mTitleEdt.getText().toString());
        mRequest.set("connect", mConnectEdt.getText().toString());
        mRequest.set("phone", mPhoneEdt.getText().toString());
        mRequest.set("type", mCSRentOutTypeTv.getText().toString());
        mRequest.set("introduce", mReleaseDetailEdt.getText().toString());
        // regi_id is the chosen service area's id, set either in showPopupWindow or from the
        // loaded listing.
        mRequest.set("regi_id", mServiceAreaId);
        String address;
        if (isMunicipality) {
            address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
        } else {
            address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
        }
        // An edited listing's restored address may already begin with the region names.
        String detailAddr = mDetailAddrEdt.getText().toString();
        // Example: region names "PCD" with detail "PCD Road 1" stay "PCD Road 1", while detail
        // "Road 1" becomes "PCDRoad 1".
        address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
        mRequest.set("address", address);
        // Sends mFileList as it stands, including the empty label file added in edit mode when no
        // new picture exists.
        mRequest.set("imgs", mFileList);
        // This activity is the view for the outcome, which is handled in onSuccess or onFailure.
        CommonPresenter commonPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        commonPresenter.getResult();
    }

    //适用于一级的适配器
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final BaseRecyclerViewAdapter adapter) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // A popup already made for this view is toggled: a tap while it is open closes it.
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
            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // A position maps to mServiceAreas because setData filled mAreas from that
                    // list in the same order.
                    if (textView.getId() == mCSRentOutAreaTv.getId()) {
                        mServiceAreaId = mServiceAreas.get(position).getId() + "";
                    }
                    textView.setText((String) adapter.getItem(position));
                    // Any choice closes every cached type and area popup.
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    //省市区的适配器
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        mAdpCurArea.setAreaType(areaType);
        // The listener is replaced on each call because the shared adapter serves all three
        // levels, and a tapped item must be read as the level just opened.
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // Choosing a different province clears city and district. In the city
                        // case, choosing a different city clears the district, so no stale lower
                        // level survives.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        //在省级别选择完之后进行判断其省下面是否是有城市，没有则把当前区域移动到城市级别
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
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
                // A pick at any level closes all region popups.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Region popups are cached per TextView in mProvinceWindows, separately from the type and
        // area popups.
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
            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            newPopupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Refreshes the shared adapter after the caller refilled mCurAreas, including when an
        // existing popup is only reshown.
        mAdpCurArea.notifyDataSetChanged();
    }

    //判断所选省份是否为直辖市，并切换对应的标签
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        //在省级别移动到城市级别
        boolean flag;
        // A province whose first city has no name is treated as a municipality. Its province and
        // city labels are relabelled and the district row is hidden. The city list must not be
        // empty.
        if (bean.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            flag = true;
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results need RESULT_OK; the map screen answers with its own
        // MAP_RESULT_CODE instead.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The file path is read from the media DATA column. When that column holds no
                    // path, FileUtil resolves it, and when the query gives no cursor the uri's
                    // path is used.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(column_index);
                        if (picPath != null) {
                            File file = new File(picPath);
                            // File.length() is 0 for a missing or empty file, so such a pick is
                            // refused with a toast.
                            if (file.length() > 0) {
                                // Order matters here. The uri goes into mUriList and count is
                                // raised before startCompressTask, which takes the last uri of
                                // mUriList as the one it handles.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            //查询不到路径时通过FileUtil解析Uri获取路径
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
                if (CommonsToolsHelper.hasSdcard()) {
                    // mFile may have come from the saved instance state if the activity was
                    // recreated while the camera was open.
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
            data.getDoubleExtra("map_latitude", 0);
            data.getDoubleExtra("map_longitude", 0);
            String map_detail_addr = data.getStringExtra("map_detail_addr");
            // Only the detail address text from the map screen is put into the form.
            mDetailAddrEdt.setText(map_detail_addr);
        }
    }

    @Override
    public void back(View v) {
        // The toolbar back goes through buildReleaseDialog rather than finishing directly.
        buildReleaseDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes the compressed copies recorded in mCopyFileList. Picked originals and camera
        // files are never added to it.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // Files above 204800 bytes (200 × 1024) are compressed by Luban into the cache directory,
        // under a name made from the current time and the original name. Smaller files are used as
        // picked, at once.
        if (file.length() > 204800L) {
            Luban.get(this)
                    .load(file)
                    .putGear(3)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName()) //缓存压缩后的地址
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Recorded for deletion in onDestroy even when the picture has since
                            // been removed from the form.
                            mCopyFileList.add(file);
                            FileBinary fileBinary = new FileBinary(file);
                            // The uri captured at the start tells whether the picture is still
                            // shown. If it was deleted meanwhile, its result is dropped, since
                            // count was already lowered.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fileBinary);
                                mFileUris.add(uri);
                            }
                            // Example: count is 2 and a small image already added its binary at
                            // once, so this one makes 2 and a wait dialog opened by judgeInput is
                            // closed.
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
                            // Falls back to the original file so the picked image still has a binary.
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
            // Small files take no callback, so judgeInput counts their binary immediately.
            FileBinary fileBinary = new FileBinary(file);
            mFileList.add(fileBinary);
            mFileUris.add(uri);
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        // EDIT_RELEASE_SUCCESS_CODE goes back to the launching screen before closing, for new and
        // edited listings alike.
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        // Only the first element is read; it carries both the rental types and the service areas.
        CommonConditionBean bean = result.getList().get(0);
        List<CommonConditionBean> types = bean.getTypeDetail();
        mServiceAreas = bean.getServiceArea();
        // mAreas keeps the order of mServiceAreas so a popup position maps back to its id.
        for (int i = 0; i < mServiceAreas.size(); i++) {
            mAreas.add(mServiceAreas.get(i).getValue());
        }
        for (int i = 0; i < types.size(); i++) {
            mTypes.add(types.get(i).getValue());
        }
        // Edit data is requested only now, because lisenter matches the loaded area id against
        // mServiceAreas. If this result never arrives, mIsEditMode stays false and isUpdate is
        // never added.
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        // A failed condition load only shows the message; the type and area lists stay empty.
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {

    }
}
