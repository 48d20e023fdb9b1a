/*
 * Runs the enterprise new-car listing form: the user fills text fields, picks drop-down options, a
 * brand and up to nine images, then submits everything as one multipart POST. initViews builds the
 * requests, lists and adapters, then asks for the option lists. The option callback fills the
 * drop-downs and only then calls checkIsEditMode, which in edit mode loads a saved listing into
 * the form through setData. Picked images go to mUriList, raise count and pass through
 * startCompressTask into mFileList. judgeData refuses to continue until mFileList has caught up
 * with count, then copies the form into mBean, which release serializes to JSON and preview hands
 * to the detail screen.
 */
package com.solvalia.app.ui.aty_release;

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

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Choose_Car_Brand_Release_Enterprise;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.Release_New_Car_Enterprise_Bean;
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
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 企业新车发布界面
 */
public class Aty_Release_New_Car_Enterprise extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_New_Car_Enterprise_Bean>> {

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

    /**
     * Option texts for each drop-down. Each list is handed to its adapter in initCarDatas and
     * filled later by lisenter.onSuccess.
     */
    List<String> mCarColors;
    List<String> mCarTypes;
    List<String> mCarBodyworks;
    List<String> mCarSeries;
    List<String> mCarDrives;
    List<String> mCarFuels;
    List<String> mCarGearboxes;
    List<String> mCarSeatings;
    Dialog mCarBrandDialog;
    /**
     * Brand entries from the condition response. The brand dialog's adapter is built over this
     * list, and setData matches the saved brand id against it.
     */
    List<CommonConditionBean> mCarBrands;
    Adp_Choose_Car_Brand_Release_Enterprise mAdpCarBrands;
    Adp_Release_Drop_Down mAdpCarColor;
    Adp_Release_Drop_Down mAdpCarTypes;
    Adp_Release_Drop_Down mAdpCarSeries;
    Adp_Release_Drop_Down mAdpCarDrives;
    Adp_Release_Drop_Down mAdpCarFuels;
    Adp_Release_Drop_Down mAdpCarGearboxes;
    Adp_Release_Drop_Down mAdpCarSeatings;
    Adp_Release_Drop_Down mAdpCarBodyworks;

    /**
     * Texts of the ticked configuration checkboxes, in the order they were ticked. judgeData joins
     * them with commas into the config field.
     */
    List<String> mConfigs;
    /**
     * Filled only by initConfigView, which only edit mode calls, so setData can tick the saved
     * options.
     */
    List<CheckBox> mConfigCheckBoxs;

    /**
     * Every image shown in the picker, server and local alike, in display order. The add-cell test
     * in initClicks compares positions against its size, the picker stops at 9 entries, and
     * preview sends it as is.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Picker rows with an isNet flag. The delete dialog removes the same index from this list and
     * from mUriList, so the two must stay index-aligned.
     */
    private List<ImageUriBean> mList;
    private CustomSelectImageDialog mSelectImgDialog;
    private RecyclerView mSelectImgRv;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Set by an item click in delete mode just before the confirm dialog opens; the dialog's
     * positive button reads it.
     */
    private int mDeletePosition;
    /**
     * One drop-down popup per TextView, keyed by the view id and created on the first tap.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Adp_Release_Select_Img mAdpSelectImg;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Submits mRequest. Its onSuccess and onFailure callbacks are the ICommonView methods further
     * down.
     */
    ICommonPresenter mPresenter;

    /**
     * Bounds are set once in initViews, because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private Drawable mUpDrawable;
    /**
     * Only element 0 of the condition response is ever read; it carries every option group.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Receives the option lists. onSuccess must finish before edit data is requested, because
     * setData looks up saved values in these lists.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> datas) {
            mResultConditionList.clear();
            mResultConditionList.addAll(datas);
            // Brands are appended without an emptiness check, unlike the groups below. The letter
            // index is rebuilt right after so it matches the new list.
            mCarBrands.addAll(mResultConditionList.get(0).getCarBrand());
            mAdpCarBrands.updateLetterPosition();
            // Each group is filled only while its list is empty, so a second delivery does not
            // duplicate the options.
            if (mCarColors.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarColor()) {
                    mCarColors.add(item.getValue());
                }
            }
            if (mCarTypes.size() == 0) {

                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarType()) {
                    mCarTypes.add(item.getValue());
                }
            }
            if (mCarBodyworks.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarBody()) {
                    mCarBodyworks.add(item.getValue());
                }
            }
            if (mCarSeries.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarAudi()) {
                    mCarSeries.add(item.getValue());

                }
            }
            if (mCarDrives.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarDrive()) {
                    mCarDrives.add(item.getValue());
                }
            }
            if (mCarFuels.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarFuel()) {
                    mCarFuels.add(item.getValue());
                }
            }
            if (mCarGearboxes.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarGearBox()) {
                    mCarGearboxes.add(item.getValue());
                }
            }
            if (mCarSeatings.size() == 0) {
                for (CommonConditionBean item :
                        mResultConditionList.get(0).getCarSeat()) {
                    mCarSeatings.add(item.getValue());
                }
            }
            // Edit mode is checked only now, so the saved brand and options can be matched against
            // full lists. A failed or empty response never reaches this point.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String msg) {
            // On failure the drop-downs stay empty and nothing is retried.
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
        return R.layout.aty_release_new_car_enterprise;
    }

    @Override
    protected void initViews() {
        // initDatas creates mRequest, the image lists and the executor. initCarDatas creates the
        // adapters that initCarBrandDialog needs. Both must come first.
        initDatas();
        initCarDatas();
        mList = new ArrayList<>();
        showBack();
        setTopTitleBar("新车发布");
        setToolbarYellowBackground();
        setRightInVisible();
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        // The image strip scrolls horizontally; its adapter is built over mList, the list the
        // delete dialog edits.
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
        mScrollView = (ScrollView) findViewById(R.id.release_new_car_sv);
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
        // Called last because its callback writes to the views, adapters and mRequest set up
        // above.
        getConditionData();
    }

    /**
     * Collects the 18 configuration checkboxes in layout order. setData compares each box's text
     * with the saved config entries.
     */
    private void initConfigView() {
        mConfigCheckBoxs = new ArrayList<CheckBox>();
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
        // Only the builder is kept; a new dialog is created from it on each delete tap.
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same position is removed from both lists. A server image has its id
                        // kept for delImgPathIds. A local image drops its binary from mFileList (a
                        // compression still running skips it) and count drops, and count is what
                        // judgeData waits for.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean remove = mList.remove(mDeletePosition);
                        if (remove.isNet()) {
                            mDeletingImgIds.add(remove.getImgId());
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
     * Read from the "is_edit" intent extra. It decides whether a saved listing is loaded and
     * whether delImgPathIds is sent.
     */
    boolean mIsEditMode;
    /**
     * The one submission request. It is built in initDatas and extended in checkIsEditMode,
     * setData and the release click before mPresenter sends it.
     */
    Request<String> mRequest;
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Ids of server images removed in the picker. The list exists only in edit mode, which is also
     * the only time server images are shown.
     */
    List<String> mDeletingImgIds;

    /**
     * Records the edit flag on the submission request. In edit mode it also builds a second
     * request that fetches the saved listing for setData.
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
            // The selector is assembled as text. For example, intyId "7" and detailId "12" give
            // {"intyId":"7","detailId":"12"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this
                    , mGetDataRequest, Release_New_Car_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();
            // The deleted-id list and the checkbox list are created only on the edit path; both
            // are read later on that path.
            mDeletingImgIds = new ArrayList<String>();
            initConfigView();
        }
    }

    /**
     * Posts to the enterprise condition endpoint with no parameters. The parsed list goes to
     * lisenter.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<CommonConditionBean>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_NEW_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popups keyed by view id.
        mPopupWindows.clear();
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // mCopyFileList holds only files written by the compressor into the cache dir, so only
        // those are deleted; the user's originals stay.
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

    //press initDatas() ahead!!
    private void initDatas() {
        // Submission request with the current user's id, phone and login key. mPresenter is bound
        // to it, so later add and set calls change what it sends.
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_NEW_CAR_ENTERPRISE, RequestMethod.POST);
        mRequest.add("business_uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mBean = new Release_New_Car_Enterprise_Bean();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        mCompressThreads = new ArrayList<Runnable>();
        // A single-thread pool. onDestroy shuts it down.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode any tapped image opens the confirm dialog for that position.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    // The add cell sits just after the last image. With 3 images it is position 3,
                    // and it counts only in normal mode.
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // Both handlers are registered again each time the dialog opens, so
                            // they always act on this activity's current state.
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
                                    if (mIsCameraAvailable) {
                                        if (CommonsToolsHelper.hasSdcard()) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            // mFile is the capture target in the external storage
                                            // root. The camera branch of onActivityResult reads
                                            // this same field back.
                                            mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                            startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                                        } else {
                                            Toast.showShort("内存卡不存在");
                                        }
                                    } else {
                                        Toast.showShort("照相功能不可用！");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        mBrandTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCarBrandDialog.show();
            }
        });
        // Each drop-down TextView is both the text target and the popup anchor.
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
        mReleaseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // judgeData returns true only when every field is valid, every local image has a
                // binary and mBean has been filled.
                if (judgeData()) {
                    // This branch is reached only when every image comes from the server (count is
                    // 0). A placeholder file is sent so imgs is never empty, and a null uri keeps
                    // mFileUris aligned with mFileList.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUris.add(null);
                    }
                    if (mIsEditMode) {
                        String deletingimgs = "";
                        // Joins the ids with commas. For example, ["4","9"] gives "4,9", and an
                        // empty list gives "".
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs = deletingimgs + mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs = deletingimgs + mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.set("delImgPathIds", deletingimgs);
                    }

                    Gson gson = new Gson();
                    // mBean holds the form values that judgeData just copied in.
                    String requestData = gson.toJson(mBean);
                    Log.e("tag", "data:" + requestData);
                    mRequest.set("bDetailNewCar", requestData);
                    mRequest.set("imgs", mFileList);
                    mPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preview runs the same checks and waits for compression like release, but uploads
                // nothing. It passes the uris and the bean to the detail screen.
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
     * Adds or removes the clicked checkbox's text based on its new checked state. remove drops
     * only the first equal entry.
     */
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        String config = cb.getText().toString();
        boolean isChecked = cb.isChecked();
        if (isChecked) {
            mConfigs.add(config);
        } else {
            mConfigs.remove(config);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves every list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Asks the content resolver for the DATA column to turn the picked uri into a
                    // file path.
                    String[] pojo = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                    if (cursor != null) {
                        try {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(columnIndex);
                        File file;
                        // A null DATA path falls back to FileUtil's uri-to-path lookup. A null
                        // cursor falls back to the uri's own path.
                        if (picPath != null) {
                            file = new File(picPath);
                            // File.length() is 0 both for an empty file and for a path that does
                            // not exist, so both cases show the format toast and add nothing.
                            if (file.length() > 0) {
                                // Each accepted image is added to mUriList and count in the same
                                // step, before startCompressTask. startCompressTask depends on
                                // that order to find the image's uri.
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
                            file = new File(pathByUri4kitkat);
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
                        } finally {
                            // The cursor is closed whether or not reading the path throws.
                            cursor.close();
                        }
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
                // The camera branch adds the file with no length check. It relies on mFile having
                // been set by the camera handler in initClicks.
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
        }
    }

    /**
     * Creates every option list and its adapter over that list, plus the empty config list, before
     * the condition request can fill them.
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
     * Turns one picked image into an upload binary and keeps its uri alongside, either at once or
     * when the compressor calls back.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // Files over 200 * 1024 = 204800 bytes are compressed asynchronously into the cache dir as
        // "tordaVia" + current millis + original name. Smaller files become a binary at once.
        // So mFileList can lag behind count until every callback has run.
        if (file.length() > 200 * 1024) {
            Luban.get(this)
                    .load(file)
                    .putGear(Luban.THIRD_GEAR)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file1) {
                            Log.e("tag", "onSuccess: filesize:" + file1.length());
                            // Every compressed output is recorded for deletion in onDestroy, even
                            // if its image was removed in the meantime.
                            mCopyFileList.add(file1);
                            FileBinary fb = new FileBinary(file1);
                            // Binaries are appended as each compression finishes, so mFileList is
                            // in completion order; mFileUris keeps each binary's uri.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // Dismisses the wait dialog once the last pending image lands. For
                            // example, with count 3 and two small files already added, release
                            // shows the dialog at 2 < 3 and this closes it at 3. The user must
                            // press release again.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the original file is uploaded as is, so a
                            // failure still moves mFileList toward count.
                            Log.e("tag", "onError: " + e.getMessage());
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
            // A small file is queued directly, so mFileList grows in the same call as count.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * Toggles the popup for a TextView: it is built on the first tap, then shown or hidden on
     * later taps. The arrow icon is set to the up arrow on every call.
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down adp_release_drop_down) {
        final TextView tv = textView;
        tv.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mPopupWindows.get(tv.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            popupWindow = new CustomerDropDownPopup(context, convertView, tv);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClickListener(View view, int position) {
                    // Choosing an item writes its text, marks the selection that judgeData reads,
                    // and closes every popup, not only this one.
                    tv.setText(adp_release_drop_down.getItem(position));
                    adp_release_drop_down.setSelectString(position);
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            // The popup is stored under the TextView id, so each field keeps one popup and one
            // adapter binding.
            mPopupWindows.put(tv.getId(), popupWindow);
            popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    private void initCarBrandDialog() {
        mCarBrandDialog = new Dialog(context, R.style.MyDialogStyleRight);
        View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_car_brand_list, null);
        // Tapping anywhere on the dialog's root view closes it.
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
                // The adapter's selected item is what judgeData checks and sends as cb_id; the
                // TextView only displays the name.
                mBrandTv.setText(mAdpCarBrands.getItem(position).getName());
                mAdpCarBrands.setSelectedItem(position);
                mCarBrandDialog.dismiss();
            }
        });
        mCarBrandDialog.setContentView(convertView);
    }

    /**
     * Fields are checked in a fixed order, and only the first failure shows a toast and scrolls to
     * its field. When the fields pass but compression is still running, the wait dialog opens and
     * false is returned. Only the final branch fills mBean and returns true.
     */
    private boolean judgeData() {
        boolean flag = false;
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
        } else if (TextUtils.isEmpty(mAdpCarDrives.getSelectString())) {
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
            mBean.setBmdnc_title(mTitleEt.getText().toString());
            mBean.setBmdnc_price(mPriceEt.getText().toString());
            // The ".0" pattern gives one fraction digit and needs no integer digit. So 2 becomes
            // "2.0", 1.25 becomes "1.2" (half-even rounding) and 0.5 becomes ".5".
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            double cc;
            try {
                // Text that is not a number, such as "abc", shows its own toast. Title and price
                // have already been copied into mBean by then.
                cc = Double.valueOf(mCCEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的排量");
                scrollTo(mCCEt);
                return false;
            }
            mBean.setBmdnc_cc(decimalFormat.format(cc));
            mBean.setBmdnc_guarantee(mGuaranteeEt.getText().toString());
            // Safe to dereference because an earlier branch returns when no brand is selected.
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
            String configResult = "";
            // Builds, for example, "A,B," from ["A","B"] and then trims the trailing comma to
            // "A,B". With nothing ticked the value stays "".
            for (String config : mConfigs) {
                configResult = configResult + config + ",";
            }
            if (!"".equals(configResult)) {
                String substring = configResult.substring(0, configResult.length() - 1);
                configResult = substring;
                Log.e("tag", "config:" + configResult);
            }
            mBean.setBmdnc_config(configResult);
            flag = true;
        }
        return flag;
    }

    /**
     * Called after a successful submission. It returns the edit-success result code to the caller
     * and closes the screen.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        Toast.showShort(msg);
    }

    List<Runnable> mCompressThreads;
    private List<File> mCopyFileList;
    ExecutorService mCompressExecutor;
    private List<Binary> mFileList;
    /**
     * Local images picked and not deleted. Server images never change it. judgeData compares it
     * with mFileList's size.
     */
    private int count;
    /**
     * Created only by judgeData while images are still compressing; the compress callbacks dismiss
     * it.
     */
    private WaitDialog mWDialog;
    Release_New_Car_Enterprise_Bean mBean;

    /**
     * Fills the form from the saved listing. Server images become isNet rows without binaries or
     * count. Brand and drop-downs are matched against the lists that lisenter filled earlier.
     */
    @Override
    public void setData(ResultAPI<Release_New_Car_Enterprise_Bean> data) {
        List<Release_New_Car_Enterprise_Bean> imgs = data.getList().get(0).getImg();
        for (Release_New_Car_Enterprise_Bean bean : imgs) {
            String imgUrl = bean.getBmancPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Server images join mUriList so they count toward the nine-image limit and the
            // non-empty check, but count stays unchanged.
            mUriList.add(imgUri);
            ImageUriBean imgBean = new ImageUriBean();
            imgBean.setImage_uri(imgUri);
            imgBean.setImgId(bean.getBmancId());
            imgBean.setIsNet(true);
            mList.add(imgBean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        Release_New_Car_Enterprise_Bean bean = data.getList().get(0).getDetialList().get(0);
        // These parameters tie the submission to the saved listing.
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("detailId", bean.getBmdncId());
        mTitleEt.setText(bean.getBmdncTitle());
        String cbString = bean.getCbId();
        // An empty brand id becomes -1. No match leaves the brand unselected, so judgeData asks
        // for it again.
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
        // Each saved config entry ticks the first checkbox with the same text and is added to
        // mConfigs. Entries without a matching box are ignored.
        String[] configs = config.split(",");
        for (int i = 0; i < configs.length; i++) {
            for (CheckBox cb : mConfigCheckBoxs) {
                if (cb.getText().toString().equals(configs[i])) {
                    cb.setChecked(true);
                    mConfigs.add(configs[i]);
                    break;
                }
            }
        }
        mDetailEt.setText(bean.getBmdncDescribe());
    }

    /**
     * 选中与 value 相同的下拉项，并显示到 valueTv
     */
    private void setDropDownData(String value, List<String> values, Adp_Release_Drop_Down adpValues, TextView valueTv) {
        // Every index equal to value is selected and shown. When nothing matches, the field stays
        // empty and judgeData will ask for it.
        for (int i = 0; i < values.size(); i++) {
            if (value.equals(values.get(i))) {
                adpValues.setSelectString(i);
                valueTv.setText(value);
            }
        }
    }

    /**
     * Loading the saved listing failed; the screen closes because there is nothing to edit.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    /**
     * The edit request returned no listing, so the screen closes after a toast.
     */
    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }

    /**
     * The back action goes through buildReleaseDialog and does not finish the screen directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
}
