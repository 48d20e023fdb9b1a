/*
 * Screen for writing a personal rental listing: text fields, six drop-down choices, a
 * province/city/district picker and up to nine photos, sent as one multipart POST. initViews
 * builds the lists, adapters and send request, then fetches the drop-down options. When they
 * arrive, the listener fills the option lists and checks for edit mode, which loads the saved
 * listing into setData. Picked photos go into mUriList and are compressed in the background into
 * mFileList, with count tracking how many local files are expected. judgeData validates in screen
 * order and copies the values into mBean, which release serializes with Gson and preview passes
 * on.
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
import com.solvalia.app.bean.release.Release_Lease_House_Personal_Bean;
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
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_Details_Personal;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.ProvinceCityUtils;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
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
 * 发布 个人出租 物业
 */
public class Aty_Release_Lease_House_Personal extends SimpleBaseReleaseActivity implements ICommonView,
        ICommonGetDatasView<ResultAPI<Release_Lease_House_Personal_Bean>> {
    // 标题
    EditText mTitleEt;
    // 价格
    EditText mPriceEt;
    // 付款方式
    TextView mPayWayTv;
    // 小区
    EditText mNeighbourhoodEt;
    // 面积
    EditText mAreaEt;
    // 朝向
    TextView mOrientationTv;
    // 楼层
    TextView mFloorEt;
    // 户型
    TextView mHouseTypeTv;
    // 类别
    TextView mHousingTypeTv;
    // 装修程度
    TextView mDecorationTv;
    // 出租方式
    TextView mLeaseWayTv;
    // 省份
    TextView mProvinceTv;
    // 城市
    TextView mCityTv;
    // 地区
    TextView mDistrictTv;

    // 省label
    TextView mProvinceLabelTv;
    // 市label
    TextView mCityLabelTv;
    // 区label
    TextView mDistrictLabelTv;

    // 联系人
    EditText mConnectEt;
    // 电话
    EditText mPhoneEt;
    // 房屋描述
    EditText mDescribeEt;
    // 发布按钮
    TextView mReleaseTv;
    // 预览按钮
    TextView mPreviewTv;

    // 上传图片
    private RecyclerView mSelectImgRv;

    /**
     * Each drop-down adapter wraps the string list of the same name below; its selected index is
     * what getSelectString returns to judgeData and setData.
     */
    Adp_Release_Drop_Down mAdpPayWays;
    Adp_Release_Drop_Down mAdpOrientations;
    Adp_Release_Drop_Down mAdpHouseTypes;
    Adp_Release_Drop_Down mAdpHousingTypes;
    Adp_Release_Drop_Down mAdpDecorations;
    Adp_Release_Drop_Down mAdpLeaseWays;

    /**
     * Bottom dialog offering album or camera; its two callbacks are registered again each time the
     * add tile is tapped.
     */
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * Built over mList itself, so the server images setData appends to mList appear after
     * notifyDataSetChanged.
     */
    private Adp_Release_Select_Img mAdpSelectImg;

    List<String> mPayWays;
    List<String> mOrientations;
    List<String> mHouseTypes;
    List<String> mHousingTypes;
    List<String> mDecorations;
    List<String> mLeaseWays;
    /**
     * Up arrow put on the right of a field whose popup is opened; its bounds are set in initViews
     * because setCompoundDrawables draws with the bounds already on the drawable.
     */
    private Drawable mUpDrawable;
    /**
     * Option popups cached by the id of the field they belong to, built on first open and toggled
     * after that.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;


    /**
     * Province tree; each province holds its cities and each city its districts.
     */
    List<ProvinceBean> mProvinceList;

    /**
     * Current region picks; choosing a different province clears city and district, and a
     * different city clears district.
     */
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    /**
     * The one list every region popup shows: it is cleared and refilled with provinces, cities or
     * districts just before its popup opens.
     */
    List<ProvinceBean> mCurAreas;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Region popups, cached by field id the same way as mPopupWindows.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    // 已选择的图片uri
    private ArrayList<Uri> mUriList;
    /**
     * Upload files, one per local image whose file is ready; release waits while its size is below
     * count.
     */
    private List<Binary> mFileList;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Number of local images picked and not deleted; server images in edit mode are not counted,
     * so they never hold up release.
     */
    private int count;

    // 是否是编辑模式
    boolean mIsEditMode;
    // 获取待编辑信息
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Built only in edit mode, to load the listing being edited.
     */
    Request<String> mGetDataRequest;
    // 发布请求
    ICommonPresenter mPresenter;
    /**
     * Send request built once in initData and filled in stages: credentials at start, isUpdate and
     * detailId once options load, msgkId from setData, then listing JSON and images on each
     * release tap.
     */
    Request<String> mRequest;
    /**
     * Filled by judgeData just before a release or preview; the same object is serialized or
     * passed to the preview screen.
     */
    Release_Lease_House_Personal_Bean mBean;
    // 筛选数据
    private List<CommonConditionBean> mResultConditionList;


    /**
     * Single-thread pool, shut down with shutdownNow in onDestroy.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /**
     * Shown when release is tapped while compression is still running; the compression callbacks
     * dismiss it once mFileList reaches count.
     */
    private WaitDialog mWDialog;
    /**
     * Compressed copies written to the cache dir; onDestroy deletes each one still on disk.
     */
    private List<File> mCopyFileList;
    /**
     * True when the selected province's first city has no name; then the city field lists
     * districts and the district field is hidden.
     */
    boolean isMunicipality = false;
    /**
     * Entries shown by the image adapter; the delete dialog removes the same position from this
     * list and mUriList, so the two are expected to line up.
     */
    private List<ImageUriBean> mList;
    /**
     * Ids of server images the user removed; created only in edit mode and sent comma-joined on
     * release.
     */
    List<String> mDeletingImgIds;
    /**
     * Set when an image is tapped in delete mode and read by the dialog's confirm button.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;

    /**
     * Receives the option data. Each of the six lists is filled from the first result only while
     * it is empty, so a second delivery adds no duplicates. checkIsEditMode runs only here, after
     * the lists exist, because setData matches saved values against them; on failure only a toast
     * is shown and isUpdate is never added.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> resultConditionList) {
            // Clears and refills the list created in getConditionData instead of replacing it.
            mResultConditionList.clear();
            mResultConditionList.addAll(resultConditionList);
            // Example: with payment options "A","B" in the first result, mPayWays becomes
            // ["A","B"], and the adapter sees them at the next notifyDataSetChanged.
            if (mPayWays.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getPayWay()) {
                    mPayWays.add(commonConditionBean.getValue());
                }
            }

            if (mOrientations.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getFace()) {
                    mOrientations.add(commonConditionBean.getValue());
                }
            }

            if (mHouseTypes.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getHtypeDetail()) {
                    mHouseTypes.add(commonConditionBean.getValue());
                }
            }
            if (mHousingTypes.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getTypeDetail()) {
                    mHousingTypes.add(commonConditionBean.getValue());
                }
            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(commonConditionBean.getValue());
                }
            }
            if (mLeaseWays.size() == 0) {
                for (CommonConditionBean commonConditionBean : mResultConditionList.get(0).getRentWay()) {
                    mLeaseWays.add(commonConditionBean.getValue());
                }
            }
            // Runs last so the option lists are complete before any saved listing is matched
            // against them.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String msg) {
            Toast.showShort(msg);
        }

        @Override
        public void onNodata(String msg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_lease_house_personal;
    }

    @Override
    protected void initViews() {
        // Runs first: it creates mList for the image adapter, the option adapters and mRequest
        // that later steps add to.
        initData();
        showBack();
        setToolbarBlueBackground();
        setTopTitleBar("发布");
        setRightInVisible();


        // Opens from the bottom.
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);

        // getMinimumWidth/Height give the drawable's own size, used as its bounds.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images scroll in a horizontal strip.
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
        mLeaseWayTv = (TextView) findViewById(R.id.release_lease_house_lease_way_tv);

        mProvinceTv = (TextView) findViewById(R.id.release_lease_house_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_lease_house_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_lease_house_district_tv);

        // 省label
        mProvinceLabelTv = (TextView) findViewById(R.id.release_lease_house_province_label_tv);
        // 市label
        mCityLabelTv = (TextView) findViewById(R.id.release_lease_house_city_label_tv);
        // 区label
        mDistrictLabelTv = (TextView) findViewById(R.id.release_lease_house_district_label_tv);

        mConnectEt = (EditText) findViewById(R.id.release_lease_house_connect_et);
        mPhoneEt = (EditText) findViewById(R.id.release_lease_house_phone_et);
        mDescribeEt = (EditText) findViewById(R.id.release_lease_house_describe_et);
        mReleaseTv = (TextView) findViewById(R.id.release_lease_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_lease_house_preview_tv);
        // Built before the options fetch so a delete tap always has its dialog ready.
        initDeleteDialog();
        // Starts an asynchronous fetch; edit-mode setup continues in the listener when it answers.
        getConditionData();
    }

    /**
     * Builds the confirm dialog for removing the image at mDeletePosition.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same position in both lists, since the strip shows them in the same
                        // order.
                        final Uri removedUri = mUriList.remove(mDeletePosition);
                        final ImageUriBean imageUriBean = mList.remove(mDeletePosition);
                        // Server images are only listed for deletion by id. Local images drop
                        // their file from mFileList (a compression still running skips it), and
                        // lower count so the wait-for-compression check matches the remaining
                        // local images.
                        if (imageUriBean.isNet()) {
                            mDeletingImgIds.add(imageUriBean.getImgId());
                        } else {
                            // indexOfSame compares by reference, so only the file made from this
                            // exact pick matches. Example: a 500 KB pick still compressing has no
                            // file yet, fileIndex is -1; count drops 1 to 0, and when compression
                            // finishes the uri is gone from mUriList so its file is not added.
                            int fileIndex = indexOfSame(mFileUris, removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            // Keeps count equal to the local images left, so a wait dialog can
                            // still close.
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

    /**
     * isUpdate is sent in both modes. In edit mode detailId goes with the release too, and a
     * second request loads the listing, answering through setData, onErr or onNoDatas.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            // The two ids come from the calling screen's intent extras.
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // selectDetail is JSON built by string concatenation; a missing extra concatenates as
            // the text null.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            // This activity is the view for the presenter, so the response arrives in setData.
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Lease_House_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();

            // Created only here, so outside edit mode it stays null; the release handler reads it
            // only when mIsEditMode is true.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Asks the server for the drop-down options; the result goes to lisenter.
     */
    private void getConditionData() {
        mResultConditionList = new ArrayList<>();

        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        // No parameters are added to this request.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_LEASE_HOUSE_PERSONAL, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    private void initData() {
        mList = new ArrayList<>();
        mPopupWindows = new SparseArray<>();
        initHouseData();
        initProvinceData();
        // Send request shared with the presenter below; later code adds to it rather than building
        // a new one.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_LEASE_HOUSE_PERSONAL, RequestMethod.POST);
        // Results come back to this activity's onSuccess and onFailure.
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mBean = new Release_Lease_House_Personal_Bean();
        Log.e("tag", "uid:" + PreferenceManager.getInstance().getGlCurrentUserId());
        // Credentials go in once here; every release tap reuses them.
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        // Holds, at each index, the uri of the file at the same index of mFileList, so a deleted
        // image can find its file.
        mFileUris = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        // One thread at a time.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void initProvinceData() {
        // The shared list itself: the first call gives it empty, and it fills when the data arrives.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Each adapter gets its list empty here; lisenter fills the lists later.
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

        mLeaseWays = new ArrayList<>();
        mAdpLeaseWays = new Adp_Release_Drop_Down(context, mLeaseWays);
    }

    @Override
    protected void initClicks() {
        // 选择图片
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode every tap opens the confirm dialog for that position.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    // The add tile sits one past the last image: with 3 images it is position 3.
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        // The limit of nine counts server and local images alike, since both are
                        // in mUriList.
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // 相册
                            mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                                @Override
                                public void setOnSelectAlbum() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");//相片类型
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intent, SELECT_FROM_GALLERY);
                                }
                            });
                            // 拍照
                            mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                                @Override
                                public void setOnSelectCamera() {
                                    // mIsCameraAvailable is inherited from the base activity.
                                    if (!mIsCameraAvailable) {
                                        Toast.showShort("照相功能不可用！");
                                    } else {
                                        if (CommonsToolsHelper.hasSdcard()) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            // 指定调用相机拍照后的照片存储的路径
                                            mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                            // The camera app writes its full-size picture to this
                                            // file uri.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                            startActivityForResult(intent, SELECT_FROM_CAMERA);
                                        } else {
                                            Toast.showShort("内存卡不存在");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

        });

        //  付款方式
        mPayWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is both the text to update and the anchor the popup drops below.
                showPopupWindow(mPayWayTv, mPayWayTv, mAdpPayWays);
            }
        });

        // 朝向
        mOrientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOrientationTv, mOrientationTv, mAdpOrientations);
            }
        });

        // 户型
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });

        // 类别
        mHousingTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHousingTypeTv, mHousingTypeTv, mAdpHousingTypes);
            }
        });

        // 装修程度
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });

        // 出租方式
        mLeaseWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mLeaseWayTv, mLeaseWayTv, mAdpLeaseWays);
            }
        });

        // 省份
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills the shared region list with every province; if the province data has not
                // arrived yet, the popup is empty.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });

        // 城市
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City needs a province first.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // 直辖市的城市列表即为区县
                    if (isMunicipality) {
                        // With DISTRICT_TYPE a pick sets mCurDistrict and mCurCity stays null,
                        // which judgeData accepts for a municipality.
                        showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
                    } else {
                        showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
                    }
                }
            }
        });

        // 地区
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // District needs a city first; for a municipality the district comes from the city
                // field instead.
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });


        // 发布
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData also returns false while compression is pending, showing the wait
                // dialog; the user then taps again.
                if (judgeData()) {
                    // With no local files, as when editing with only server images, an empty-label
                    // file is sent in their place; its null uri keeps mFileUris aligned with
                    // mFileList.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUris.add(null);
                    }
                    if (mIsEditMode) {
                        // Joins ids with commas: ["a","b","c"] gives "a,b,c"; an empty list gives
                        // "".
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // set replaces any earlier value, so repeated taps do not stack
                        // parameters.
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // Listing fields travel as one JSON string in this parameter.
                    mRequest.set("lease_house_personal", requestData);

                    // Removing imgs first keeps a second tap from attaching the files twice.
                    mRequest.remove("imgs");
                    mRequest.add("imgs", mFileList);
                    // The result arrives in onSuccess or onFailure.
                    mPresenter.getResult();
                }
            }
        });

        // 预览
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Estate_Lease_House_Details_Personal.class);
                    // Preview gets the picked uris, a preview flag and the bean judgeData just
                    // filled.
                    intent.putExtra("release_preview_uri", mUriList);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Lease_House_Personal_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks the required fields in screen order and stops at the first gap with a toast and a
     * scroll to that field. Neighbourhood, orientation and floor are optional. When compression is
     * behind it shows the wait dialog and returns false; only when all pass does it copy the
     * values into mBean and return true.
     */
    private boolean judgeData() {
        boolean flag = false;

        // mUriList includes server images, so an edited listing with only saved photos passes.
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
        } else {
            mBean.setMdr_title(mTitleEt.getText().toString().trim());
            mBean.setMdr_price(mPriceEt.getText().toString().trim());
            mBean.setMdr_payway(mAdpPayWays.getSelectString());
            mBean.setMdr_cellname(mNeighbourhoodEt.getText().toString().trim());
            mBean.setMdr_area(mAreaEt.getText().toString().trim());
            // 朝向
            mBean.setMdr_houseface(mOrientationTv.getText().toString());
            // 户型
            mBean.setMdr_housetype(mAdpHouseTypes.getSelectString());
            // 楼层
            String floor = mFloorEt.getText().toString();
            // Floor is set only when filled in; Integer.parseInt accepts only an optionally signed
            // whole number and throws NumberFormatException for other text.
            if(!TextUtils.isEmpty(floor))
            {
                mBean.setMdr_floor(Integer.parseInt(floor));
            }
            mBean.setMdr_houseingtype(mAdpHousingTypes.getSelectString());
            mBean.setMdr_housedes(mAdpDecorations.getSelectString());
            mBean.setMdr_rentway(mLeaseWayTv.getText().toString());
            String address;
            // Example: municipality "X" with district "Y" gives "XY"; otherwise province, city and
            // district are joined the same way with no separator.
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
            } else {
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
            }
            mBean.setMdr_address_d(address);
            mBean.setMdr_connect(mConnectEt.getText().toString());
            mBean.setMdr_phone(mPhoneEt.getText().toString());
            mBean.setMdr_describe(mDescribeEt.getText().toString());

            flag = true;
        }

        return flag;
    }

    /**
     * Request codes that tell the gallery result from the camera result.
     */
    private final static int SELECT_FROM_GALLERY = 0;
    private final static int SELECT_FROM_CAMERA = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FROM_GALLERY) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Asks the provider for the image's file path column.
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    File file;
                    String picPath;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // columnIndex is -1 when the provider lacks the column and moveToFirst is
                        // false on an empty cursor; both give a null path and the helper fallback
                        // below.
                        picPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        if (picPath != null) {
                            file = new File(picPath);
                            // A missing or empty file has length 0, so it is refused with a toast
                            // and nothing is added.
                            if (file.length() > 0) {
                                // The uri goes into mUriList before startCompressTask, which reads
                                // the last entry to pair it with the file.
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
                            // A null path becomes new File(""), whose length is 0, so it ends in
                            // the error toast.
                            file = new File(pathByUri4kitkat == null ? "" : pathByUri4kitkat);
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
                        // Closed after either branch has read from it.
                        cursor.close();
                    } else {
                        picPath = uri.getPath();
                        file = new File(picPath);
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
            } else {
                // 相机
                if (requestCode == SELECT_FROM_CAMERA) {
                    // No length check here, unlike the gallery branch.
                    if (CommonsToolsHelper.hasSdcard()) {
                        // mFile was set when the camera was launched.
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
    }

    @Override
    protected void onDestroy() {
        // Dialog dismissed so it does not outlive the activity.
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Only compressed copies are deleted; small files were never copied.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // shutdownNow stops the pool.
        mCompressExecutor.shutdownNow();
    }

    /**
     * Files over 204,800 bytes (200 * 1024) are compressed asynchronously with Luban and added in
     * its callbacks; smaller files are added at once. Example: a 150 KB file lands in mFileList
     * before this returns, while a 500 KB file lands only when compression ends.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 200 * 1024) {
            // Output name is cache dir, a prefix, the current millis and the original name, so two
            // picks of the same file get separate outputs.
            Luban.get(this).load(file).putGear(Luban.THIRD_GEAR)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Recorded even if the image was deleted meanwhile, so onDestroy still
                            // removes the copy.
                            mCopyFileList.add(file);
                            // Adds the file only if its image is still picked; a deleted image has
                            // left mUriList.
                            if (indexOfSame(mUriList, uri) >= 0) {
                                FileBinary fb = (new FileBinary(file));
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // Closes the wait dialog only if release opened one; otherwise nothing
                            // is shown.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the original file is sent uncompressed, so mFileList
                            // still reaches count.
                            Log.e("tag", "onError: " + e.getMessage());
                            if (indexOfSame(mUriList, uri) >= 0) {
                                // On failure the uncompressed original goes in the compressed
                                // file's place.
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
            // Small file used as it is, without a copy.
            FileBinary fb = (new FileBinary(file));
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    // Matches by reference, so two picks of the same image stay separate entries.
    private static int indexOfSame(List<Uri> list, Uri uri) {
        // Returns the first index holding this exact object, or -1; a null placeholder entry never
        // matches a picked uri.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == uri) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Toggles the option popup of one field. The first open inflates a list, binds the adapter and
     * registers a click that records the pick, shows it and closes every cached option popup;
     * later taps show or hide the cached popup.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down
            adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow;
        popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context,
                    convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            // The list may have been filled after the adapter was built, so it is refreshed before
            // first display.
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    // Closes every option popup, not only this one.
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        CustomerDropDownPopup popupWindow1 = mPopupWindows.valueAt(i);
                        popupWindow1.dismiss();
                    }
                }
            });
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached under the field id, so the next tap finds it.
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    // areaType: 1201 省份, 1202 城市, 1203 地区
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        // The region adapter is shared, so its type and click listener are set again on every open
        // to match the field and level being picked.
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // Reference compare: picking the same province keeps city and district;
                        // another clears them.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Relabels the fields for municipality or province layout and records
                        // which it is.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        // Picking a different city clears the district.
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

                // Closes every region popup after a pick.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    CustomerDropDownPopup dropDownPopup = mProvinceWindows.valueAt(i);
                    dropDownPopup.dismiss();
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
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context,
                    convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            newPopupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Refreshes after the caller refilled mCurAreas, whether the popup was built or reused.
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * A province whose first city entry has no name is treated as a municipality: labels become
     * city and county/district and the district row is hidden. Expects at least one entry, since
     * get(0) is read.
     */
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean is_municipality = false;// 是否为直辖市
        if (bean.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            // INVISIBLE keeps the row's space in the layout.
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            is_municipality = true;
        } else {
            provinceViewLabel.setText("省");
            cityViewLabel.setText("市");
            districtView.setVisibility(View.VISIBLE);
            districtViewLabel.setVisibility(View.VISIBLE);
        }
        return is_municipality;
    }

    @Override
    public void onSuccess(String msg) {
        // Adds a note that the listing is under review.
        Toast.showShort(msg + "。该信息正在审核中");
        // Result code for the screen that started this one; finish closes the form.
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void back(View v) {
        // Back goes through the base class dialog instead of closing straight away.
        buildReleaseDialog();
    }

    /**
     * Fills the form from the saved listing. Server images go into mUriList and mList marked
     * isNet, leaving count unchanged so they never wait for compression. Each drop-down value is
     * matched with equals against its option list; on a match the adapter selects it and the field
     * shows it, otherwise the field stays empty and judgeData asks for it.
     */
    @Override
    public void setData(ResultAPI<Release_Lease_House_Personal_Bean> result) {
        // The first result item holds both the image list and the detail list.
        List<Release_Lease_House_Personal_Bean> imgList = result.getList().get(0).getImg();
        for (Release_Lease_House_Personal_Bean bean1 : imgList) {
            String imgUrl = bean1.getBmancPhoto();
            String imgId = bean1.getMarId();
            // The image's URL is kept as a uri for display and for preview.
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

        Release_Lease_House_Personal_Bean bean = result.getList().get(0).getDetialList().get(0);
        // msgkId goes into the send request, so later releases include it.
        mRequest.add("msgkId", bean.getMsgkId());

        mTitleEt.setText(bean.getMdrTitle());
        mPriceEt.setText(bean.getMdrPrice());
        String payWay = bean.getMdrPayWay();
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
        // Floor is shown as given; judgeData parses it back into a number.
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

    @Override
    public void onErr(String msg) {
        // Without the saved listing the edit screen closes.
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        // Nothing to edit was returned, so the screen closes.
        Toast.showShort("没有请求到待编辑数据！");
        finish();

    }
}
