/*
 * Collects a personal house-for-lease listing (photos, text fields, drop-down choices and a
 * province/city/district address) and posts it as one form request, either as a new listing or as
 * an update. Start-up loads the drop-down options, then reads the launching intent; in edit mode
 * it fetches the stored listing and fills the form from it. Picked or photographed images go into
 * mUriList at once and into mFileList as upload parts once compressed, with count holding how many
 * parts are expected. Publish and preview both run judgeData, which validates the form and copies
 * it into mBean.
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
import com.tordaVia.app.bean.release.Release_Lease_House_Personal_Bean;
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
import com.tordaVia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.FileUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.ProvinceCityUtils;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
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
 * 出租个人房屋
 */
public class Aty_Release_Lease_House_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Lease_House_Personal_Bean>> {


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_lease_house_personal;
    }

    /**
     * Built over mList, which starts empty and gains network images in setData; local picks are
     * handed to it through addList.
     */
    private Adp_Release_Select_Img mAdpSelectImg;
    private RecyclerView mSelectImgRv;

    /**
     * 点击图片选择
     */
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * 拍照路径
     */
    private File mFile;
    /**
     * 已选照片的uri、限定9张
     */
    private ArrayList<Uri> mUriList;

    /**
     * Publish request, created in initData and filled over the screen's life: credentials,
     * isUpdate, detailId, msgkId, delImgPathIds, the bean JSON and the image parts are all added
     * to it before mPresenter sends it.
     */
    Request<String> mRequest;
    ICommonPresenter mPresenter;
    /**
     * Option popups keyed by the id of the TextView they belong to, so each one is inflated once
     * and afterwards only toggled.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Up-arrow icon shown on a field while its list is being opened.
     */
    private Drawable mUpDrawable;


    EditText mTitleEt, mPriceEt, mNeighbourhoodEt, mAreaEt, mConnectEt, mPhoneEt, mDescribeEt;
    TextView mPayWayTv, mDecorationTv, mSexTv, mHousingTypeTv, mOrientationTv, mHouseTypeTv, mLeaseWayTv, mFloorEt, mReleaseTv, mPreviewTv;


    /**
     * Upload parts for local images, in the order their parts became ready. This can differ from
     * pick order, because small files are added at once and large ones only when compression ends.
     * mFileUris holds the matching uri at each index.
     */
    private List<Binary> mFileList;
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /**
     * Number of local images picked and not deleted. judgeData reads mFileList.size() < count as
     * compression still running. Example: three picks, one still compressing, give count 3 and two
     * parts, so publishing waits.
     */
    private int count;

    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Compressed copies written to the cache directory; onDestroy deletes them.
     */
    private List<File> mCopyFileList;

    /**
     * Shown by judgeData while compression is pending. The compression callback that brings
     * mFileList up to count dismisses it.
     */
    private WaitDialog mWDialog;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Position handed from the image click to the delete dialog's confirm handler.
     */
    private int mDeletePosition;
    Release_Lease_House_Personal_Bean mBean;

    ScrollView mScrollView;


    List<ProvinceBean> mProvinceList;
    /**
     * Backing list of the shared region adapter. Each region click refills it with the provinces,
     * a province's cities or a city's districts before the popup shows.
     */
    List<ProvinceBean> mCurAreas;

    TextView mProvinceTv, mCityTv, mDistrictTv, mProvinceLabelTv, mCityLabelTv, mDistrictLabelTv;
    ProvinceBean mCurProvince, mCurCity, mCurDistrict;

    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Region popups keyed by TextView id; all of them use mAdpCurArea.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;


    List<String> mPayWays, mOrientations, mHouseTypes, mHousingTypes, mDecorations, mSexs, mLeaseWays;

    Adp_Release_Drop_Down mAdpPayWays, mAdpOrientations, mAdpHouseTypes, mAdpHousingTypes, mAdpDecorations, mAdpSexs, mAdpLeaseWays;

    /**
     * True when the chosen province's first city has no name. In that case the city field lists
     * the province's entries as districts, and no separate district field is shown or required.
     */
    boolean isMunicipality = false;

    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Image entries for the image adapter. Deletion keeps it index-aligned with mUriList, and edit
     * mode appends network images with their ids.
     */
    private List<ImageUriBean> mList;
    Request<String> mGetDataRequest;
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Ids of network images removed while editing, later sent as delImgPathIds. The list is
     * created only in checkIsEditMode's edit branch.
     */
    List<String> mDeletingImgIds;

    /**
     * Restores the camera output path, because the activity can be recreated while the camera app
     * is in front. Without it, the request-1 result would have no file to read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检测相机是否可用
        super.checkCamera();
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    /**
     * initData must run first, since the image adapter, the delete dialog and the request objects
     * depend on the lists and requests it creates. getConditionData runs last, and its callback
     * starts the edit-mode check, so edit data is applied only after the option lists have loaded
     * or failed.
     */
    @Override
    protected void initViews() {
        initData();

        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();

        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);


        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized once here to
        // its intrinsic minimum.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mScrollView = (ScrollView) findViewById(R.id.release_lease_house_sv);
        mTitleEt = (EditText) findViewById(R.id.release_lease_house_title_et);
        mPriceEt = (EditText) findViewById(R.id.release_lease_house_price_et);
        mPayWayTv = (TextView) findViewById(R.id.release_lease_house_payway_tv);
        mNeighbourhoodEt = (EditText) findViewById(R.id.release_lease_house_neighbourhood_et);
        mAreaEt = (EditText) findViewById(R.id.release_lease_house_area_et);
        mOrientationTv = (TextView) findViewById(R.id.release_lease_house_orientation_tv);
        mFloorEt = (TextView) findViewById(R.id.release_lease_house_floor_et);
        mHouseTypeTv = (TextView) findViewById(R.id.release_lease_house_house_type_tv);
        mHousingTypeTv = (TextView) findViewById(R.id.release_lease_house_housing_type_tv);
        mDecorationTv = (TextView) findViewById(R.id.release_lease_house_decoration_tv);
        mSexTv = (TextView) findViewById(R.id.release_lease_house_sex_tv);
        mLeaseWayTv = (TextView) findViewById(R.id.release_lease_house_lease_way_tv);

        mProvinceTv = (TextView) findViewById(R.id.release_lease_house_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_lease_house_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_lease_house_district_tv);

        mProvinceLabelTv = (TextView) findViewById(R.id.release_lease_house_province_label_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_lease_house_city_label_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_lease_house_district_label_tv);


        mConnectEt = (EditText) findViewById(R.id.release_lease_house_connect_et);
        mPhoneEt = (EditText) findViewById(R.id.release_lease_house_phone_et);
        mDescribeEt = (EditText) findViewById(R.id.release_lease_house_describe_et);

        mReleaseTv = (TextView) findViewById(R.id.release_lease_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_lease_house_preview_tv);

        initDeleteDialog();

        // Options are fetched after all views are bound, because the callback chain can end in
        // setData, which writes into those views.
        getConditionData();
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mUriList and mList are removed at the same position so they stay
                        // index-aligned. A network image records its id for delImgPathIds; a local
                        // one drops its part from mFileList, found by uri (a compression still
                        // running skips it), and lowers count so the compression wait no longer
                        // expects it.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        if (bean.isNet()) {
                            // Network entries are created only in setData, which follows the
                            // edit-mode fetch, so mDeletingImgIds exists whenever this branch
                            // runs.
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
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
     * Set from the intent's is_edit extra. It decides whether publishing sends delImgPathIds.
     */
    boolean mIsEditMode;

    /**
     * Reads is_edit from the intent and always sends it as isUpdate. In edit mode it adds detailId
     * to the publish request, builds a separate fetch request with the user's credentials, and
     * passes this activity as the view, whose setData, onErr and onNoDatas handle the reply.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate",mIsEditMode);
        if (mIsEditMode) {

            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId",detailId);

            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // The ids are spliced into a small JSON string. Example: intyId 5 and detailId 12 give
            // {"intyId":"5","detailId":"12"}. A missing extra becomes the text null inside the
            // quotes.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Lease_House_Personal_Bean.class, true);

            mGetDataPresenter.getDatas();

            mDeletingImgIds = new ArrayList<>();

        }
    }


    /**
     * Clears the result list, then requests the option lists for this form; lisenter receives the
     * reply.
     */
    private void getConditionData() {
        mResultConditionList = new ArrayList<>();

        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_LEASE_HOUSE_PERSONAL, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }


    /**
     * Fills each option list from the first condition entry, only while that list is still empty,
     * so a repeated success adds no duplicates. The sex list is fixed and not touched. Success and
     * failure both go on to checkIsEditMode, so setData later matches stored values against
     * whatever options exist, which is none after a failure.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);

            if (mPayWays.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getPayWay()) {
                    mPayWays.add(bean.getValue());
                }
            }

            if (mOrientations.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getFace()) {
                    mOrientations.add(bean.getValue());
                }
            }

            if (mHouseTypes.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHtypeDetail()) {
                    mHouseTypes.add(bean.getValue());
                }
            }

            if (mHousingTypes.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mHousingTypes.add(bean.getValue());
                }
            }

            if (mDecorations.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }

            if (mLeaseWays.size()==0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getRentWay()) {
                    mLeaseWays.add(bean.getValue());
                }
            }
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            checkIsEditMode();
        }

        // No data: nothing is filled and the edit-mode check is not started.
        @Override
        public void onNodata(String msg) {

        }
    };

    /**
     * Creates every list and the publish request before any view or callback uses them. The
     * request starts with the user id, phone and login key from PreferenceManager. The same
     * request object is handed to mPresenter, and the publish click adds the form to it before
     * calling getResult.
     */
    private void initData() {
        mList = new ArrayList<>();

        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));

        mPopupWindows = new SparseArray<>();

        initHouseData();
        initProvinceData();
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_LEASE_HOUSE_PERSONAL, RequestMethod.POST);
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mBean = new Release_Lease_House_Personal_Bean();

        Log.e("tag", "uid:" + PreferenceManager.getInstance().getGlCurrentUserId());

        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();

        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        mFileUris = new ArrayList<>();
        // Single-thread pool; onDestroy shuts it down.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Sets up the one region adapter and its backing list, used for the province, city and
     * district popups alike.
     */
    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * All option lists start empty except sex, which has two fixed entries; the others are filled
     * by the condition callback. Each list is passed to its adapter at creation.
     */
    private void initHouseData() {




        mPayWays = new ArrayList<>();

        mAdpPayWays = new Adp_Release_Drop_Down(context, mPayWays);


        mOrientations = new ArrayList<>();
        mAdpOrientations = new Adp_Release_Drop_Down(context, mOrientations);


        mHouseTypes = new ArrayList<>();

        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);


        mHousingTypes = new ArrayList<>();
        mAdpHousingTypes = new Adp_Release_Drop_Down(context, mHousingTypes);

        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);


        mSexs = new ArrayList<>();

        mSexs.add("男");
        mSexs.add("女");
        mAdpSexs = new Adp_Release_Drop_Down(context, mSexs);


        mLeaseWays = new ArrayList<>();
        mAdpLeaseWays = new Adp_Release_Drop_Down(context, mLeaseWays);
    }

    @Override
    protected void initClicks() {
        // Position mUriList.size(), one past the last image, is treated as the add slot and opens
        // the picker only in NORMAL mode. In DELETE mode, any position asks to delete that image.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {


                    // The cap of nine counts network images restored in edit mode, since those are
                    // in mUriList too.
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                        return;
                    }

                    mSelectImgDialog.show();

                    // Both handlers are registered again each time the dialog opens. In
                    // onActivityResult, request code 0 marks an album pick and 1 a camera shot.
                    mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                        @Override
                        public void setOnSelectAlbum() {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);

                            startActivityForResult(intent, 0);
                        }
                    });

                    mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                        @Override
                        public void setOnSelectCamera() {
                            if (!mIsCameraAvailable) {
                                Toast.showShort("照相功能不可用！");
                                return;
                            }
                            if (CommonsToolsHelper.hasSdcard()) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // mFile is set before the camera starts, so the result handler, or
                                // a restored instance via onSaveInstanceState, can find the photo.
                                mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());

                                // 指定调用相机拍照后照片的储存路径
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                startActivityForResult(intent, 1);
                            } else {
                                Toast.showShort("内存卡不存在");
                            }
                        }
                    });
                }
            }
        });

        // Each option field opens its own cached popup over its own adapter; the field is also the
        // anchor view.
        mPayWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mPayWayTv, mPayWayTv, mAdpPayWays);
            }
        });

        mOrientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOrientationTv, mOrientationTv, mAdpOrientations);
            }
        });

        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });


        mHousingTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHousingTypeTv, mHousingTypeTv, mAdpHousingTypes);
            }
        });

        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });

        mSexTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mSexTv, mSexTv, mAdpSexs);
            }
        });

        mLeaseWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mLeaseWayTv, mLeaseWayTv, mAdpLeaseWays);
            }
        });

        //省市区
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // province
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                // Always lists every province; showProvinceWindow decides whether the current city
                // and district are cleared.
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });

        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");

                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality, the province's city entries are offered as districts.
                    // The choice lands in mCurDistrict while being shown in the city field.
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
                    Toast.showShort("请先选择楼盘地址省份或者市");

                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });

        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (judgeData()) {
                    // With no local parts, for example in edit mode with only network images, one
                    // empty placeholder file is sent. It is paired with a null uri so mFileUris
                    // stays aligned.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUris.add(null);
                    }

                    if (mIsEditMode) {
                        String deletingimgs = "";
                        // Joins ids with commas and no trailing comma: [a, b, c] gives a,b,c, and
                        // an empty list sends an empty string.
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }

                        // Removing before adding clears the value a previous tap stored, so
                        // repeated taps send only the current one.
                        mRequest.remove("delImgPathIds");
                        mRequest.add("delImgPathIds", deletingimgs);
                    }

                    // mBean was just filled by judgeData. Its Gson JSON goes as one field and the
                    // image parts as imgs.
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    mRequest.remove("lease_house_personal");
                    mRequest.add("lease_house_personal", requestData);
                    mRequest.remove("imgs");
                    mRequest.add("imgs", mFileList);
                    mPresenter.getResult();
                }

            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview shows the unsent form. judgeData fills mBean, which is passed with the
                // uri list to the details screen in preview mode; nothing is uploaded.
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Estate_Lease_House_Details_Personal.class);
                    intent.putExtra("release_preview_uri", mUriList);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Lease_House_Personal_Bean.class.getName(), mBean);
                    startActivity(intent);
                }


            }
        });


    }

    /**
     * Checks fields in screen order and stops at the first problem, showing a toast and scrolling
     * to that field. Neighbourhood, orientation, floor and sex are not checked. A valid form still
     * returns false while compression is pending; only a complete form returns true, after all
     * fields are copied into mBean.
     */
    private boolean judgeData() {
        if (mUriList.size() == 0) {
            Toast.showShort("请选择图片");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString().trim())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mAdpPayWays.getSelectString().trim())) {
            Toast.showShort("请选择付款方式");
            scrollTo(mPayWayTv);
        } else if (TextUtils.isEmpty(mAreaEt.getText().toString().trim())) {
            Toast.showShort("请输入面积");
            scrollTo(mAreaEt);
        } else if (TextUtils.isEmpty(mAdpHouseTypes.getSelectString())) {
            Toast.showShort("请选择户型");
            scrollTo(mHouseTypeTv);
        } else if (TextUtils.isEmpty(mAdpHousingTypes.getSelectString())) {
            Toast.showShort("请选择类别");
            scrollTo(mHousingTypeTv);
        } else if (TextUtils.isEmpty(mAdpDecorations.getSelectString())) {
            Toast.showShort("请选择装修程度");
            scrollTo(mDecorationTv);
        } else if (TextUtils.isEmpty(mLeaseWayTv.getText().toString())) {
            Toast.showShort("请选择出租方式");
            scrollTo(mLeaseWayTv);
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString().trim())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        } else if (TextUtils.isEmpty(mDescribeEt.getText().toString().trim())) {
            Toast.show("请填写房屋描述");
            scrollTo(mDescribeEt);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return false;
        } else {

            mBean.setMdr_title(mTitleEt.getText().toString().trim());
            mBean.setMdr_price(mPriceEt.getText().toString().trim());

            mBean.setMdr_payway(mAdpPayWays.getSelectString());

            mBean.setMdr_cellname(mNeighbourhoodEt.getText().toString().trim());

            mBean.setMdr_area(mAreaEt.getText().toString().trim());

            mBean.setMdr_houseface(mOrientationTv.getText().toString());
            mBean.setMdr_housetype(mAdpHouseTypes.getSelectString());

            // Floor is parsed as an int only when the text is not empty; an empty floor leaves the
            // setter uncalled.
            String floor = mFloorEt.getText().toString();
            if (!TextUtils.isEmpty(floor)) {
                mBean.setMdr_floor(Integer.parseInt(floor));
            }


            mBean.setMdr_houseingtype(mAdpHousingTypes.getSelectString());
            mBean.setMdr_housedes(mAdpDecorations.getSelectString());
            mBean.setMdr_sex(mAdpSexs.getSelectString());
            mBean.setMdr_rentway(mLeaseWayTv.getText().toString());

            String address;
            // The address is a plain concatenation of names: province plus district for a
            // municipality, province plus city plus district otherwise.
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
            } else {
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
            }
            mBean.setMdr_address_d(address);

            mBean.setMdr_connect(mConnectEt.getText().toString());
            mBean.setMdr_phone(mPhoneEt.getText().toString());
            mBean.setMdr_describe(mDescribeEt.getText().toString());
            return true;
        }


        return false;
    }

    /**
     * Posted to the scroll view's queue, so it runs after the current event. The field's window y
     * minus the scroll view's height becomes the scroll target, e.g. y 1800 with height 1000
     * scrolls to 800. The field then takes focus.
     */
    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int sy = location[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, sy);

                view.requestFocus();
            }
        });
    }

    /**
     * Only RESULT_OK is handled. An album pick resolves a path in one of three ways: the media
     * DATA column, FileUtil's lookup when that column is null, or uri.getPath() when the query
     * returns no cursor. Each accepted image adds its uri and raises count before
     * startCompressTask, which reads the last uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    //查询
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String imgPath = cursor.getString(column_index);
                        if (imgPath != null) {
                            File file = new File(imgPath);

                            // File.length() is 0 for a missing file as well, so a path that cannot
                            // be read is rejected here too.
                            if (file.length() > 0) {

                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();

                                startCompressTask(file);

                            } else {
                                Toast.showShort("图片格式有误,请重新选择");

                            }

                        } else {
                            String path = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(path);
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
                        String imgPath = uri.getPath();
                        File file = new File(imgPath);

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
            } else if (requestCode == 1) {
                //判断内存卡是否存在
                if (CommonsToolsHelper.hasSdcard()) {
                    // The photo is expected at mFile, which was set at launch or restored in
                    // onCreate; unlike album picks, no size check is made.
                    Uri uri = Uri.fromFile(mFile);
                    mUriList.add(uri);
                    count++;
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();

                    startCompressTask(mFile);

                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        }
    }

    /**
     * Dismisses a visible wait dialog so it does not outlive the window, deletes the cache copies
     * made by compression, and stops the executor.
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
        mCompressExecutor.shutdownNow();

    }

    /**
     * 开始压缩上传的文件
     */
    private void startCompressTask(final File file) {

        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);

        if (file.length() > 200 * 1024) {

            Luban.get(this)
                    .load(file)                     //传入要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的文件
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // The copy is recorded for deletion even when its image was removed in
                            // the meantime.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // The part is skipped if the image was deleted while compressing; the
                            // delete already lowered count.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }

                            // Once the parts reach count, the wait dialog, if judgeData showed
                            // one, is closed and the user is told to publish.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }

                        }

                        // A failed compression queues the original file instead.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.e("tag", "onError: " + e.getMessage());
                            if (mUriList.contains(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }
                    }).launch();
        } else {
            // The part is in place before onActivityResult returns, so judgeData never waits for a
            // small file.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }

    }


    /**
     * One popup per TextView id: the first click inflates the list, binds the adapter and stores
     * the popup, and later clicks toggle it. An item click stores the selection in the adapter,
     * copies its string to the field and dismisses every option popup. judgeData reads several
     * choices back from the adapters' selection rather than the field text.
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, Adp_Release_Drop_Down adp_release_drop_down) {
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

            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());

                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        CustomerDropDownPopup popupWindow = mPopupWindows.valueAt(i);
                        popupWindow.dismiss();
                    }
                }
            });
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), newPopupWindow);

            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }

    }

    /**
     * All three region fields share mAdpCurArea and one list, so the caller must refill mCurAreas
     * first. The click listener is replaced on every call to capture the current areaType and
     * field. The final notifyDataSetChanged redraws the list, including in a reused popup.
     */
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        mAdpCurArea.setAreaType(areaType);

        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:

                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            //如果不是一个省份，则切换省份，清空原来的城市和地区信息
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");

                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());

                        // Recomputed on every province pick, which also relabels the fields and
                        // shows or hides the district row.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);

                        break;
                    case Constants.CITY_TYPE:

                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            //如果不是一个城市，则切换城市，清空原来的地区信息
                            mCurDistrict = null;
                            mDistrictTv.setText("");

                        }

                        // Picking the same city again keeps the district; the check above clears
                        // it only when the city changes.
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());

                        break;
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;

                }
                // Any pick closes every region popup, not just the one that is open.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    CustomerDropDownPopup popupWindow = mProvinceWindows.valueAt(i);
                    popupWindow.dismiss();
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

            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            newPopupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), newPopupWindow);

            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }

        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * A province whose first city entry has no city name is treated as a municipality: the labels
     * become 市 and 县/区, and the district row is hidden. Otherwise the 省 and 市 labels and the
     * district row are restored. The city list must not be empty.
     */
    private boolean checkProvince(ProvinceBean provinceBean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality = false;
        if (provinceBean.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);

            isMunicipality = true;// 直辖市，对应地级市，没有区级市
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
            isMunicipality = false;
        }
        return isMunicipality;
    }

    /**
     * Publish succeeded: the toast appends a pending-review note, the result code is set for the
     * launching screen, and this screen closes.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();

    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void back(View view) {
        buildReleaseDialog();
    }

    /**
     * Applies the stored listing in edit mode. Images from the first result's img list become
     * network entries in mUriList and mList with their ids, so deleting one records its id. The
     * first detail entry's msgkId goes onto the publish request, and then the fields are filled.
     */
    @Override
    public void setData(ResultAPI<Release_Lease_House_Personal_Bean> resultAPI) {
        List<Release_Lease_House_Personal_Bean> imgList = resultAPI.getList().get(0).getImg();
        for (Release_Lease_House_Personal_Bean imgBean: imgList) {
            String imgUrl = imgBean.getBmancPhoto();
            String imgId = imgBean.getMarId();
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


        Release_Lease_House_Personal_Bean bean = resultAPI.getList().get(0).getDetialList().get(0);
        mRequest.add("msgkId",bean.getMsgkId());
        mTitleEt.setText(bean.getMdrTitle());
        mPriceEt.setText(bean.getMdrPrice());

        String payWay = bean.getMdrPayWay();

        // Each choice is restored only if the stored string equals one of the loaded options; in
        // that case the adapter selection and the field text are set together. With no match, that
        // choice stays unset.
        for (int i = 0; i < mPayWays.size(); i++) {
            if (payWay.equals(mPayWays.get(i))) {
                mAdpPayWays.setSelectString(i);
                mPayWayTv.setText(payWay);
                break;
            }
        }

        mNeighbourhoodEt.setText(bean.getMdrCellName());
        mAreaEt.setText(bean.getMdrArea());


        String face = bean.getMdrHouseFace();
        for (int i = 0; i < mOrientations.size(); i++) {
            if (face.equals(mOrientations.get(i))) {
                mAdpOrientations.setSelectString(i);
                mOrientationTv.setText(face);
                break;
            }
        }

        mFloorEt.setText(bean.getMdrFloor());



        String houseType = bean.getMdrHouseType();
        for (int i = 0; i < mHouseTypes.size(); i++) {
            if (houseType.equals(mHouseTypes.get(i))) {
                mAdpHouseTypes.setSelectString(i);
                mHouseTypeTv.setText(houseType);
                break;
            }
        }

        String type = bean.getMdrHouseingType();
        for (int i = 0; i < mHousingTypes.size(); i++) {
            if (type.equals(mHousingTypes.get(i))) {
                mAdpHousingTypes.setSelectString(i);
                mHousingTypeTv.setText(type);
                break;
            }
        }

        String decoration = bean.getMdrHousedes();
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
                mDecorationTv.setText(decoration);
                break;
            }
        }

        // Sex is matched against the two fixed entries, so it does not depend on the option fetch.
        String sex = bean.getMdrSex();
        for (int i = 0; i < mSexs.size(); i++) {
            if (sex.equals(mSexs.get(i))) {
                mAdpSexs.setSelectString(i);
                mSexTv.setText(sex);
                break;
            }
        }

        String rentWay = bean.getMdrRentWay();
        for (int i = 0; i < mLeaseWays.size(); i++) {
            if (rentWay.equals(mLeaseWays.get(i))) {
                mAdpLeaseWays.setSelectString(i);
                mLeaseWayTv.setText(rentWay);
                break;
            }
        }

        mConnectEt.setText(bean.getMdrConnect());
        mPhoneEt.setText(bean.getMdrPhone());
        mDescribeEt.setText(bean.getMdrDescribe());

    }

    /**
     * Loading the edit data failed, so the screen closes after the message, leaving nothing
     * half-filled to publish.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    /**
     * The edit fetch returned nothing; the screen closes rather than showing an empty edit form.
     */
    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
