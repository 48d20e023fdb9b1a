/*
 * Runs the form for publishing or editing an enterprise new-car listing: photos, text fields,
 * drop-down choices and configuration checkboxes are gathered into a
 * Release_New_Car_Enterprise_Bean and posted as a JSON string together with the image files in one
 * request. Setup fills the brand and drop-down lists from a condition request, and only after
 * those lists arrive does it check for edit mode, so a listing fetched for editing can be matched
 * against the loaded choices. Picked images go into mUriList for display, while a compressed or
 * original file for each local one is appended to mFileList, with mFileUris recording which uri
 * each file came from and count holding how many local images should have a file. judgeData gates
 * both publish and preview: it stops at the first missing field, waits while compression lags
 * behind count, and otherwise copies the form into the bean. Network images removed in edit mode
 * are sent back as a comma-separated id list.
 */
package com.tordaVia.app.ui.aty_release;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Choose_Car_Brand_Release_Enterprise;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Select_Img;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.Release_New_Car_Enterprise_Bean;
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
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.FileUtil;
import com.tordaVia.app.utils.PreferenceManager;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Aty_Release_New_Car_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_New_Car_Enterprise_Bean>> {
    private RecyclerView mSelectImgRv;
    /**
     * Entries shown by the image strip adapter; setData appends network images here, and each
     * position must match the same position in mUriList because deletion removes both by index.
     */
    private List<ImageUriBean> mList;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Target file the camera writes into; set just before the camera intent starts and read back
     * in onActivityResult, and its path is saved in the instance state so it survives recreation
     * while the camera is open.
     */
    private File mFile;
    ScrollView mScrollView;
    EditText mTitleEt;
    TextView mBrandTv;
    EditText mPriceEt;
    TextView mTypeTv;
    TextView mColorTv;
    TextView mBodyworkTv;
    EditText mCCEt;
    TextView mSeriesTv;
    TextView mDrivesTv;
    TextView mFuelsTv;
    TextView mGearboxesTv;
    EditText mSeatingsEdt;
    EditText mGuaranteeEt;
    TextView mConfigTv;
    EditText mDetailEt;
    TextView mReleaseTv;
    TextView mPreviewTv;
    List<CheckBox> mConfigCheckBoxs;
    Dialog mCarBrandDialog;
    List<CommonConditionBean> mCarBrands;
    Adp_Choose_Car_Brand_Release_Enterprise mAdpCarBrands;
    List<String> mCarColors;
    Adp_Release_Drop_Down mAdpCarColor;
    List<String> mCarTypes;
    Adp_Release_Drop_Down mAdpCarTypes;
    List<String> mCarSeries;
    Adp_Release_Drop_Down mAdpCarSeries;
    List<String> mCarDrives;
    Adp_Release_Drop_Down mAdpCarDrives;
    List<String> mCarFuels;
    Adp_Release_Drop_Down mAdpCarFuels;
    List<String> mCarGearboxes;
    Adp_Release_Drop_Down mAdpCarGearboxes;
    List<String> mCarSeatings;
    Adp_Release_Drop_Down mAdpCarSeatings;
    List<String> mCarBodyworks;
    Adp_Release_Drop_Down mAdpCarBodyworks;
    List<String> mConfigs;
    ICommonPresenter mPresenter;
    /**
     * Publish request built once in initDatas with the user's id, phone and login key; further
     * keys are added to it by the edit-mode path and by each publish tap.
     */
    Request<String> mRequest;
    Release_New_Car_Enterprise_Bean mBean;
    /**
     * Uris of every image in the strip, local and network, in display order; its size caps the
     * strip at nine and tells judgeData whether any image was chosen.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Upload parts for local images, appended as compression finishes, so their order follows
     * completion order rather than pick order.
     */
    private List<Binary> mFileList;
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /**
     * Number of local images currently in the strip, raised on each accepted pick and lowered on
     * each local delete; mFileList reaching this size means every compression has reported back.
     */
    private int count;
    /**
     * Compressed copies written to the cache dir; onDestroy deletes them whether or not they were
     * uploaded.
     */
    private List<File> mCopyFileList;
    /**
     * Wait dialog shown by judgeData while compression is behind; the compression callbacks
     * dismiss it once the file count catches up.
     */
    private WaitDialog mWDialog;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Strip position chosen for deletion, stored by the item click so the confirm button knows
     * which entry to remove.
     */
    private int mDeletePosition;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    private CustomSelectImageDialog mSelectImgDialog;
    private Drawable mUpDrawable;

    // drop-down popups keyed by the id of the TextView they belong to
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Read from the is_edit intent extra in checkIsEditMode, which runs only after the condition
     * lists have loaded; false until then.
     */
    boolean mIsEditMode;
    ICommonGetDatasPresenter mGetDataPresenter;
    Request<String> mGetDataRequest;
    /**
     * Condition response from the server; only its first element is read, and it supplies the
     * brand list and every drop-down list.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Server ids of network images removed during editing; created only on the edit-mode path,
     * which is also the only path that reads it on publish.
     */
    List<String> mDeletingImgIds;

    /**
     * Restores the camera output path saved by onSaveInstanceState, so a photo taken while the
     * activity was recreated can still be found through mFile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is kept; when no camera shot was started mFile is null, nothing is written
        // and onCreate leaves mFile null.
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_new_car_enterprise;
    }

    /**
     * Builds the form. initDatas and initCarDatas run first because the adapters made here and in
     * initCarBrandDialog are given the lists those methods create.
     */
    @Override
    protected void initViews() {
        initDatas();
        initCarDatas();
        mList = new ArrayList<>();
        showBack();
        setTopTitleBar("新车发布");
        setToolbarYellowBackground();
        setRightInVisible();
        //初始化相册选择对话框
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the up arrow is
        // sized once here to its natural size before showPopupWindow uses it.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The selected images scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        //图片屏显RecyclerView
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
        mScrollView = (ScrollView) findViewById(R.id.release_new_car_sv);
        // 输入框
        mTitleEt = (EditText) findViewById(R.id.release_new_car_title_et);
        mBrandTv = (TextView) findViewById(R.id.release_new_car_brand_tv);
        mPriceEt = (EditText) findViewById(R.id.release_new_car_price_tv);
        mTypeTv = (TextView) findViewById(R.id.release_new_car_type_tv);
        mColorTv = (TextView) findViewById(R.id.release_new_car_color_tv);
        mBodyworkTv = (TextView) findViewById(R.id.release_new_car_bodywork_tv);
        mCCEt = (EditText) findViewById(R.id.release_new_car_cc_et);
        mSeriesTv = (TextView) findViewById(R.id.release_new_car_series_tv);
        mDrivesTv = (TextView) findViewById(R.id.release_new_car_drive_tv);
        mFuelsTv = (TextView) findViewById(R.id.release_new_car_fuel_tv);
        mGearboxesTv = (TextView) findViewById(R.id.release_new_car_gearbox_tv);
        mSeatingsEdt = (EditText) findViewById(R.id.release_new_car_seating_edt);
        mGuaranteeEt = (EditText) findViewById(R.id.release_new_car_guarantee_et);
        mConfigTv = (TextView) findViewById(R.id.release_new_car_config_tv);
        mDetailEt = (EditText) findViewById(R.id.release_new_car_detail_et);
        mReleaseTv = (TextView) findViewById(R.id.release_new_car_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_new_car_preview_tv);
        initCarBrandDialog();
        initDeleteDialog();
        // Starts the condition request last; its success callback fills the lists and then checks
        // for edit mode.
        getConditionData();
    }

    /**
     * Collects the eighteen configuration checkboxes in layout order so setData can tick the ones
     * named in a stored listing; called only from the edit-mode path.
     */
    private void initConfigView() {
        mConfigCheckBoxs = new ArrayList<>();
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_1));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_2));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_3));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_4));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_5));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_6));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_7));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_8));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_9));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_10));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_11));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_12));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_13));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_14));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_15));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_16));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_17));
        mConfigCheckBoxs.add((CheckBox) findViewById(R.id.release_new_car_config_18));
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both lists are removed at the same position, so they must stay in the
                        // same order. A network image records its id for the server to delete, and
                        // a local one drops its part from mFileList, found by uri (a compression
                        // still running skips it).
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        if (bean.isNet()) {
                            // 网络图片
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // 本地图片
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            // count falls for every local delete even when its file has not
                            // arrived; for example three local picks with one deleted
                            // mid-compression leave count at 2, the late result is dropped because
                            // its uri is gone, and mFileList still ends at 2.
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
     * Runs after the condition lists are filled, so data fetched for editing can be matched
     * against loaded choices. It always flags the publish request with isUpdate, and in edit mode
     * adds the detail id and fetches the stored listing, whose result reaches setData, onErr or
     * onNoDatas.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            // 如果是编辑模式，就读取传递过来的数据，以及调接口回显或删除图片
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId", detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // The JSON is assembled by string concatenation, so a missing intent extra is written
            // as the text null inside the quotes.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_New_Car_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();
            mDeletingImgIds = new ArrayList<>();
            initConfigView();
        }
    }

    /**
     * Loads the brands and drop-down values for the form; the outcome arrives in lisenter.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_NEW_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    /**
     * Handles the condition response. On success it copies the first element's brand list,
     * rebuilds the brand adapter's letter positions, and turns each condition group into plain
     * strings for its drop-down.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {

        @Override
        public void onSuccess(List<CommonConditionBean> result) {
            mResultConditionList.clear();
            mResultConditionList.addAll(result);
            mCarBrands.addAll(mResultConditionList.get(0).getCarBrand());
            mAdpCarBrands.updateLetterPosition();
            // Each drop-down list is filled only while it is empty, so a second success does not
            // double its values.
            if (mCarColors.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarColor()) {
                    mCarColors.add(bean.getValue());
                }
            }
            if (mCarTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarType()) {
                    mCarTypes.add(bean.getValue());
                }
            }
            if (mCarBodyworks.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarBody()) {
                    mCarBodyworks.add(bean.getValue());
                }
            }
            if (mCarSeries.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarAudi()) {
                    mCarSeries.add(bean.getValue());
                }
            }
            if (mCarDrives.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarDrive()) {
                    mCarDrives.add(bean.getValue());
                }
            }
            if (mCarFuels.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarFuel()) {
                    mCarFuels.add(bean.getValue());
                }
            }
            if (mCarGearboxes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarGearBox()) {
                    mCarGearboxes.add(bean.getValue());
                }
            }
            if (mCarSeatings.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getCarSeat()) {
                    mCarSeatings.add(bean.getValue());
                }
            }
            // Edit mode is checked only here, after all lists are loaded; on failure or no data
            // checkIsEditMode never runs, so the form stays a new-listing form.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String failure_rescode) {
            Toast.showShort(failure_rescode);
        }

        @Override
        public void onNodata(String Nodata_rescode) {
        }
    };

    /**
     * Releases what the screen holds: the cached popups, the executor, open dialogs and the
     * compressed cache copies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPopupWindows.clear();
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // delete the compressed copies from the cache
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (mSelectImgDialog != null) {
            mSelectImgDialog.dismiss();
            mSelectImgDialog = null;
        }
    }

    /**
     * Creates the publish request, the presenter that sends it, the bean and the image lists; it
     * must run before any image or network callback uses them.
     */
    private void initDatas() {
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_NEW_CAR_ENTERPRISE, RequestMethod.POST);
        mRequest.add("business_uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // The presenter posts mRequest and reports through onSuccess or onFailure below.
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mBean = new Release_New_Car_Enterprise_Bean();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        // One worker thread, shut down in onDestroy.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    @Override
    protected void initClicks() {
        // Handles taps on the image strip. In delete mode a tap on an image asks to remove it; in
        // normal mode only the extra cell after the last image, at position mUriList.size(), opens
        // the picker.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    // 点击的是图片，弹出删除图片对话框
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // 点击的是加号，弹出图片选择对话框
                    if (mUriList.size() >= 9) {
                        // 最多上传9张照片
                        Toast.showShort("最多能上传9张");
                        return;
                    }
                    // 弹出单机选择对话框
                    mSelectImgDialog.show();
                    // Both listeners are set again on each opening, replacing the previous ones,
                    // and each leads to onActivityResult with its own request code.
                    mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                        @Override
                        public void setOnSelectAlbum() {
                            //选择相片
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // setAction replaces ACTION_PICK, so the intent sent is
                            // ACTION_GET_CONTENT limited to image types.
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                        }
                    });
                    mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                        @Override
                        public void setOnSelectCamera() {
                            //拍照
                            if (!mIsCameraAvailable) {
                                Toast.showShort("照相功能不可用！");
                            } else {
                                // 检查内存卡是否存在
                                if (CommonsToolsHelper.hasSdcard()) {
                                    //相机拍摄、
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The photo goes to a new file in the external storage root,
                                    // created before the camera opens so its path can be passed as
                                    // the output.
                                    mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                                } else {
                                    Toast.showShort("内存卡不存在");
                                }
                            }
                        }
                    });
                }
            }
        });
        // Brand uses the side dialog; the other choice fields below use drop-down popups.
        mBrandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarBrandDialog.show();
            }
        });
        // Each field passes itself twice: as the field whose text the popup sets and as the anchor
        // the popup drops from.
        mColorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mColorTv, mColorTv, mAdpCarColor);
            }
        });
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mTypeTv, mTypeTv, mAdpCarTypes);
            }
        });
        mBodyworkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mBodyworkTv, mBodyworkTv, mAdpCarBodyworks);
            }
        });
        mSeriesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mSeriesTv, mSeriesTv, mAdpCarSeries);
            }
        });
        mDrivesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDrivesTv, mDrivesTv, mAdpCarDrives);
            }
        });
        mFuelsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mFuelsTv, mFuelsTv, mAdpCarFuels);
            }
        });
        mGearboxesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mGearboxesTv, mGearboxesTv, mAdpCarGearboxes);
            }
        });
        // Publishes after judgeData has validated the form and filled mBean. In edit mode it first
        // sends the ids of removed network images.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    if (mIsEditMode) {
                        // Ids are joined with commas and no trailing comma: ids 12 and 15 give
                        // 12,15, and an empty list gives an empty string.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // Keys are removed before being added because mRequest is kept and reused
                        // across publish taps.
                        mRequest.remove("delImgPathIds");
                        mRequest.add("delImgPathIds", deletingimgs);
                    }
                    // When no local file is left, an empty placeholder file is sent so the imgs
                    // field always carries at least one file.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUris.add(null);
                    }
                    Gson gson = new Gson();
                    // The bean, filled by judgeData just above, travels as one JSON string.
                    String data = gson.toJson(mBean);
                    Log.e("tag", "data:" + data);
                    mRequest.remove("bDetailNewCar");
                    mRequest.add("bDetailNewCar", data);
                    mRequest.remove("imgs");
                    // The whole list goes under the single imgs key, one part per file.
                    mRequest.add("imgs", mFileList);
                    mPresenter.getResult();
                }
            }
        });
        // Preview runs the same validation, then hands the uris and the filled bean to the detail
        // screen in preview mode; nothing is sent.
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Car_NewCar_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_New_Car_Enterprise_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Click handler for the configuration checkboxes; the view must be a CheckBox or the cast
     * throws. Its label is added to mConfigs when checked and removed when unchecked, so mConfigs
     * keeps labels in the order they were ticked.
     */
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        String config = cb.getText().toString();
        boolean isChecked = cb.isChecked();
        if (isChecked) {
            mConfigs.add(config);
        } else {
            // remove takes out the first equal label; ticking A then B and unticking A leaves just
            // B.
            mConfigs.remove(config);
        }
    }

    /**
     * Adds the image returned by the camera or the album picker to the strip and starts building
     * its upload file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns here with nothing added.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // taken with the camera
            case Constants.SELECT_FROM_CAMERA:
                // The image is read from mFile rather than from data, since the camera wrote to
                // the path chosen before it opened.
                if (CommonsToolsHelper.hasSdcard()) {
                    Uri uri = Uri.fromFile(mFile);
                    mUriList.add(uri);
                    count++;
                    //图片兼容屏幕适配器添加数据源
                    mAdpSelectImg.addList(uri);
                    //图片兼容屏幕适配器刷新
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
                break;
            // picked from the album
            case Constants.SELECT_FROM_ALBUM:
                if (null != data) {
                    Uri uri = data.getData();
                    String[] pojo = {MediaStore.Images.Media.DATA};
                    // Asks the media store for the file path behind the picked uri; a null path or
                    // a null cursor moves to the fallbacks below.
                    Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(columnIndex);
                        if (picPath != null) {
                            File file = new File(picPath);
                            // File.length returns 0 both for an empty file and for a path that
                            // does not exist, so either case is refused with a toast and nothing
                            // is added.
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                //使用鲁班压缩图片
                                startCompressTask(file);
                            } else {
                                com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            // no path in the media store, resolve it from the uri
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(pathByUri4kitkat);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                //使用鲁班压缩图片
                                startCompressTask(file);
                            } else {
                                com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        // Closed after either path branch has run.
                        cursor.close();
                    } else {
                        // no cursor: treat the uri as a file path
                        String picPath = uri.getPath();
                        File file = new File(picPath);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            //使用鲁班压缩图片
                            startCompressTask(file);
                        } else {
                            com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
                break;
        }

    }

    /**
     * Creates the brand list, each drop-down list with its adapter, and the configuration list;
     * the lists start empty and the condition callback fills them later.
     */
    private void initCarDatas() {
        mCarBrands = new ArrayList<>();
        mAdpCarBrands = new Adp_Choose_Car_Brand_Release_Enterprise(context, mCarBrands);
        mCarColors = new ArrayList<>();
        mAdpCarColor = new Adp_Release_Drop_Down(context, mCarColors);
        mCarTypes = new ArrayList<>();
        mAdpCarTypes = new Adp_Release_Drop_Down(context, mCarTypes);
        mCarSeries = new ArrayList<>();
        mAdpCarSeries = new Adp_Release_Drop_Down(context, mCarSeries);
        mCarDrives = new ArrayList<>();
        mAdpCarDrives = new Adp_Release_Drop_Down(context, mCarDrives);
        mCarFuels = new ArrayList<>();
        mAdpCarFuels = new Adp_Release_Drop_Down(context, mCarFuels);
        mCarGearboxes = new ArrayList<>();
        mAdpCarGearboxes = new Adp_Release_Drop_Down(context, mCarGearboxes);
        mCarSeatings = new ArrayList<>();
        mAdpCarSeatings = new Adp_Release_Drop_Down(context, mCarSeatings);
        mCarBodyworks = new ArrayList<>();
        mAdpCarBodyworks = new Adp_Release_Drop_Down(context, mCarBodyworks);
        mConfigs = new ArrayList<>();
    }

    /**
     * Compresses files larger than 200k before adding them to the upload list.
     */
    private void startCompressTask(File file) {
        // Queues a file for upload, compressing it first when it exceeds 200 KB. Small files are
        // added at once, large ones from Luban's callback, so mFileList can lag behind count until
        // all callbacks have run.
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // 200k
        if (file.length() > 200 * 1024) {
            // The copy goes into the app cache as "tordaVia" + current millis + original name,
            // and is listed in mCopyFileList so onDestroy can delete it.
            Luban.get(this).load(file).putGear(3).setFilename(getCacheDir().getAbsolutePath() + "/tordaVia"
                    + System.currentTimeMillis() + file.getName()).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                // Here file is the compressed copy, which shadows the method parameter.
                @Override
                public void onSuccess(File file) {
                    Log.e("tag", "onSuccess: filesize:" + file.length());
                    mCopyFileList.add(file);
                    FileBinary fb = new FileBinary(file);
                    // The copy is added only if its uri is still in the strip; a picture deleted
                    // during compression is dropped, though its copy stays in mCopyFileList for
                    // cleanup.
                    if (mUriList.contains(uri)) {
                        mFileList.add(fb);
                        mFileUris.add(uri);
                    }
                    // When the files catch up, the wait dialog, if judgeData showed one, is
                    // closed. With count 3 and two files done, size 2 keeps it open; the third
                    // callback makes size 3 and closes it.
                    if (mFileList.size() >= count) {
                        if (mWDialog != null) {
                            mWDialog.dismiss();
                            Toast.showShort("图片压缩完成请发布");
                        }
                    }
                }

                // On a failed compression the original file is uploaded instead, under the same
                // checks as onSuccess.
                @Override
                public void onError(Throwable e) {
                    Log.e("tag", "onError: " + e.getMessage());
                    if (mUriList.contains(uri)) {
                        // file here is the method parameter, the uncompressed original.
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
            // At 200 KB or less, such as a 150 KB file of 153600 bytes against the 204800-byte
            // limit, the original is added directly with its uri.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * Shows the drop-down for one field, creating its popup on first use and toggling it open or
     * shut on later taps.
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, Adp_Release_Drop_Down adp_release_drop_down) {
        // Switches the field's right drawable to the up arrow on every tap.
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Popups are cached by the TextView's id, so each field keeps one popup and its adapter.
        final CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            // First use: inflates the list layout, wires the adapter, and sets what a pick does.
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // A pick writes the value into the field, records it in the adapter for
                    // judgeData, and closes every cached popup, not only this one.
                    textView.setText(adp_release_drop_down.getItem(position));
                    adp_release_drop_down.setSelectString(position);
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        CustomerDropDownPopup popup = mPopupWindows.valueAt(i);
                        popup.dismiss();
                    }
                }
            });
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // Cached before showing so the next tap on the same field finds it.
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * Builds the brand chooser once; mAdpCarBrands shows the list that the condition callback
     * fills.
     */
    private void initCarBrandDialog() {
        mCarBrandDialog = new Dialog(context, R.style.MyDialogStyleRight);
        View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_car_brand_list, null);
        // Tapping the dialog's root view outside the list closes it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarBrandDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_car_brand_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdpCarBrands);
        mAdpCarBrands.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                mBrandTv.setText(mAdpCarBrands.getItem(position).getName());
                // The adapter holds the selection; judgeData reads it back with getSelectedItem.
                mAdpCarBrands.setSelectedItem(position);
                mCarBrandDialog.dismiss();
            }
        });
        mCarBrandDialog.setContentView(convertView);
    }

    /**
     * Validates the form and, only when everything passes, copies it into mBean and returns true.
     * Checks run in a fixed order and stop at the first failure, which gets a toast and a scroll
     * to its field.
     */
    private boolean judgeData() {
        boolean valid = false;
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
        } else if (TextUtils.isEmpty(mDetailEt.getText().toString())) {
            Toast.showShort("请输入详细信息");
            scrollTo(mDetailEt);
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mCCEt.getText().toString())) {
            Toast.showShort("请输入排量");
            scrollTo(mCCEt);
        } else if (TextUtils.isEmpty(mGuaranteeEt.getText().toString())) {
            Toast.showShort("请输入保修年限");
            scrollTo(mGuaranteeEt);
        } else if (mAdpCarBrands.getSelectedItem() == null) {
            Toast.showShort("请选择车辆品牌");
            scrollTo(mBrandTv);
        } else if (TextUtils.isEmpty(mAdpCarTypes.getSelectString())) {
            Toast.showShort("请选择车辆类型");
            scrollTo(mTypeTv);
        } else if (TextUtils.isEmpty(mAdpCarColor.getSelectString())) {
            Toast.showShort("请选择车辆颜色");
            scrollTo(mColorTv);
        } else if (TextUtils.isEmpty(mAdpCarBodyworks.getSelectString())) {
            Toast.showShort("请选择车身外形");
            scrollTo(mBodyworkTv);
        } else if (TextUtils.isEmpty(mAdpCarSeries.getSelectString())) {
            Toast.showShort("请选择车系");
            scrollTo(mSeriesTv);
        } else if (TextUtils.isEmpty((mAdpCarDrives.getSelectString()))) {
            Toast.showShort("请选择驱动");
            scrollTo(mDrivesTv);
        } else if (TextUtils.isEmpty(mAdpCarFuels.getSelectString())) {
            Toast.showShort("请选择燃料");
            scrollTo(mFuelsTv);
        } else if (TextUtils.isEmpty(mAdpCarGearboxes.getSelectString())) {
            Toast.showShort("请选择变速箱");
            scrollTo(mGearboxesTv);
        } else if (TextUtils.isEmpty(mSeatingsEdt.getText().toString().trim())) {
            Toast.showShort("请输入座位数");
            scrollTo(mSeatingsEdt);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            // Text fields are stored as typed, apart from the displacement below.
            mBean.setBmdnc_title(mTitleEt.getText().toString());
            mBean.setBmdnc_price(mPriceEt.getText().toString());
            // The ".0" pattern keeps one decimal and no forced integer digit: "2" becomes "2.0",
            // "1.25" becomes "1.2" (half-even), and "0.8" becomes ".8". A field that does not
            // parse as a double is rejected with a toast.
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            double cc;
            // The emptiness check above does not guarantee a number; text such as a lone dot fails
            // here.
            try {
                cc = Double.valueOf(mCCEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入排量");
                scrollTo(mCCEt);
                return false;
            }
            mBean.setBmdnc_cc(decimalFormat.format(cc));
            mBean.setBmdnc_guarantee(mGuaranteeEt.getText().toString());
            mBean.setCb_id(mAdpCarBrands.getSelectedItem().getId());
            mBean.setBmdnc_type(mAdpCarTypes.getSelectString());
            mBean.setBmdnc_color(mAdpCarColor.getSelectString());
            mBean.setBmdnc_body(mAdpCarBodyworks.getSelectString());
            mBean.setBmdnc_audi(mAdpCarSeries.getSelectString());
            mBean.setBmdnc_drive(mAdpCarDrives.getSelectString());
            mBean.setBmdnc_fuel(mAdpCarFuels.getSelectString());
            mBean.setBmdnc_gearbox(mAdpCarGearboxes.getSelectString());
            mBean.setBmdnc_seat(mSeatingsEdt.getText().toString().trim());
            mBean.setBmdnc_describe(mDetailEt.getText().toString());
            // Labels are joined with commas and the final comma cut: A and B first give A,B with a
            // trailing comma, which becomes A,B. No ticks give an empty string.
            String configResult = "";
            for (String config : mConfigs) {
                configResult += config + ",";
            }
            if (!"".equals(configResult)) {
                configResult = configResult.substring(0, configResult.length() - 1);
                Log.e("tag", "config:" + configResult);
            }
            mBean.setBmdnc_config(configResult);
            valid = true;
        }
        return valid;
    }

    /**
     * Used by judgeData to bring the failing field into view and give it focus.
     */
    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int[] scrollLocation = new int[2];
                mScrollView.getLocationInWindow(scrollLocation);
                // Scrolls so the view sits near the bottom of the scroll view. For example, a view
                // at content y 1500 in a scroll view 800 high scrolls to 700. It is posted so it
                // runs after layout.
                int offset = mScrollView.getScrollY() + location[1] - scrollLocation[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, offset);
                view.requestFocus();
            }
        });
    }

    /**
     * The post succeeded: shows the server message with a notice that the listing is under review,
     * returns EDIT_RELEASE_SUCCESS_CODE to the caller and closes, in both new and edit mode.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        Aty_Release_New_Car_Enterprise.this.finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    /**
     * Fills the form from the listing fetched for editing, using the first list entry for both its
     * images and its details. Brand and drop-downs are matched against the lists already loaded by
     * the condition callback.
     */
    @Override
    public void setData(ResultAPI<Release_New_Car_Enterprise_Bean> result) {
        List<Release_New_Car_Enterprise_Bean> imgList = result.getList().get(0).getImg();
        for (Release_New_Car_Enterprise_Bean imgBean : imgList) {
            String imgUrl = imgBean.getBmancPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Network images go into mUriList and mList but not into count or mFileList, since
            // their files are already on the server.
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgBean.getBmancId());
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        Release_New_Car_Enterprise_Bean bean = result.getList().get(0).getDetialList().get(0);
        // These keys tell the server which listing to update.
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("detailId", bean.getBmdncId());

        mTitleEt.setText(bean.getBmdncTitle());
        String cbString = bean.getCbId();
        // An empty brand id becomes -1; the loop selects and shows the first loaded brand whose id
        // equals cbId.
        int cbId = -1;
        if (!TextUtils.isEmpty(cbString)) {
            cbId = Integer.parseInt(cbString);
        }
        for (int i = 0; i < mCarBrands.size(); i++) {
            if (cbId == mCarBrands.get(i).getId()) {
                mAdpCarBrands.setSelectedItem(i);
                mBrandTv.setText(mCarBrands.get(i).getName());
                break;
            }
        }
        mPriceEt.setText(bean.getBmdncPrice());
        String type = bean.getBmdncType();
        setDropDownData(type, mCarTypes, mAdpCarTypes, mTypeTv);
        String color = bean.getBmdncColor();
        setDropDownData(color, mCarColors, mAdpCarColor, mColorTv);
        String carBody = bean.getBmdncBody();
        setDropDownData(carBody, mCarBodyworks, mAdpCarBodyworks, mBodyworkTv);
        mCCEt.setText(bean.getBmdncCc());
        String series = bean.getBmdncAudi();
        setDropDownData(series, mCarSeries, mAdpCarSeries, mSeriesTv);
        String driver = bean.getBmdncDrive();
        setDropDownData(driver, mCarDrives, mAdpCarDrives, mDrivesTv);
        String fuel = bean.getBmdncFuel();
        setDropDownData(fuel, mCarFuels, mAdpCarFuels, mFuelsTv);
        String gearbox = bean.getBmdncGearBox();
        setDropDownData(gearbox, mCarGearboxes, mAdpCarGearboxes, mGearboxesTv);
        mGuaranteeEt.setText(bean.getBmdncGuarantee());
        String config = bean.getBmdncConfig();
        // Stored configs are comma-separated labels, so A,B gives A and B; each is matched to a
        // checkbox by its text.
        String configs[] = config.split(",");
        for (int i = 0; i < configs.length; i++) {
            for (CheckBox cb : mConfigCheckBoxs) {
                if (cb.getText().toString().equals(configs[i])) {
                    // setChecked does not count as a click, so the label is added to mConfigs here
                    // to match what onClick would have done.
                    cb.setChecked(true);
                    mConfigs.add(configs[i]);
                    break;
                }
            }
        }
        mDetailEt.setText(bean.getBmdncDescribe());
    }

    /**
     * Selects a drop-down value by exact string match and shows it in the field; a value absent
     * from the list leaves the field unset.
     */
    private void setDropDownData(String value, List<String> values, Adp_Release_Drop_Down adpValues, TextView valueTv) {
        for (int i = 0; i < values.size(); i++) {
            // The loop has no break, so if a value appears twice the last index is the one
            // selected.
            if (value.equals(values.get(i))) {
                adpValues.setSelectString(i);
                valueTv.setText(value);
            }
        }
    }

    /**
     * Loading the listing for editing failed, so the screen closes rather than showing an empty
     * edit form.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    /**
     * A response with no listing also closes the screen.
     */
    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }

    /**
     * Back is routed through buildReleaseDialog from the base class instead of closing directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }


}
