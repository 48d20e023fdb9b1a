/*
 * Collects an enterprise second-hand car listing from text fields, drop-down pickers, a brand
 * dialog and up to nine images, validates it and posts it together with the image files. Loading
 * starts in initViews: initData requests the brand, type and colour options. Once that answer
 * arrives, checkIsEditMode may fetch an existing listing, and setData copies its fields and
 * network images into the form. Picked or photographed images go into mUriList and are counted in
 * count, then compressed into mFileList, with mFileUris holding each binary's uri at the same
 * index. judgeData gates both preview and release: it checks every field, waits until mFileList
 * has caught up with count, and then builds mBean for the request.
 */
package com.tordaVia.app.ui.aty_release;

import android.app.Activity;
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
import com.tordaVia.app.bean.release.SecondCarRelease_EnterpriseBean;
import com.tordaVia.app.bean.release.SecondCarRelease_EnterprisePreviewBean;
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
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Aty_Release_Second_Car_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<SecondCarRelease_EnterpriseBean>> {

    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";

    // 用于保存调用相机拍照后所生成的文件
    private File mFile;

    /**
     * Up-arrow icon whose bounds are set in initData; showPopupWindow puts it at the right of a
     * field when that field's drop-down opens.
     */
    private Drawable mUpDrawable;

    private String mGetUrl;
    private String mSendUrl;

    /**
     * Shared backing list of mAdpDropDown. Each drop-down field's click listener clears it and
     * copies in its own options before showing a popup, so only one field's options are held at a
     * time.
     */
    private List<String> mDropDownList;
    /**
     * Cached drop-down popups keyed by the view id of the field they belong to. showPopupWindow
     * creates them on first use and walks them all to dismiss every one after a pick.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Every image shown in the picker, in display order: network ones from setData and local ones
     * from onActivityResult. Its size drives the nine-image limit, the position of the add cell
     * and the at-least-one-image check. It must stay index-aligned with mList, because deletion
     * removes the same position from both.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Upload binaries for local images only, filled as compression finishes, so it can be shorter
     * than count while work is pending; sent as "imgs" on release.
     */
    private List<Binary> mFileList;
    /**
     * Compressed output files written to the cache directory; onDestroy deletes each one that
     * still exists.
     */
    private List<File> mCopyFileList;

    private RecyclerView mSelectImgRv;
    private CustomSelectImageDialog mSelectImgDialog;

    private List<String> mTypeList;
    private List<String> mColorList;
    private List<String> mCarOnTimeYears;
    private List<String> mInsuranceYears;
    private List<String> mMonths;

    /**
     * Number of local images picked and not yet deleted; network images are never counted.
     * judgeData compares it with mFileList.size() to tell whether any compression is still
     * outstanding.
     */
    private int count;

    /**
     * Wait dialog created by judgeData while images are still compressing. The compression
     * callbacks dismiss it once mFileList has caught up with count, and onDestroy dismisses it if
     * it is still there.
     */
    private WaitDialog mWDialog;

    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;

    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;


    /**
     * Brand options. The list starts empty in initData and is replaced by the list from the
     * condition request. The brand dialog reads names from its adapter but ids from this list, by
     * the same position.
     */
    private List<CommonConditionBean> mCarBrands;
    Adp_Choose_Car_Brand_Release_Enterprise mAdpCarBrands;
    Adp_Release_Drop_Down mAdpDropDown;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Rows of the image adapter, passed in at construction. setData appends network images here
     * directly, and the delete dialog removes the same index here as from mUriList.
     */
    private List<ImageUriBean> mList;

    ICommonGetDatasPresenter mGetDataPresenter;
    private Dialog mChooseCarBrandDialog;

    /**
     * Listing that judgeData rebuilds from the form on every successful check; release serializes
     * it with Gson as "bDetailCar".
     */
    private SecondCarRelease_EnterpriseBean mBean;
    /**
     * Brand id chosen in the brand dialog or matched in setData; it stays 0 until one of them sets
     * it.
     */
    private int mCarBrandId;

    ScrollView mScrollView;
    private EditText mTitleEdt;
    private TextView mCarBrandTv;
    private EditText mPriceEdt;
    private EditText mVolumeEdt;
    private TextView mTypeTv;
    private EditText mCarLifeEdt;
    private EditText mPhoneEdt;
    private TextView mCarOnTimeYearTv;
    private TextView mCarOnTimeMonthTv;
    private TextView mSpecialInsuranceYearTv;
    private TextView mSpecialInsuranceMonthTv;
    private TextView mCommonInsuranceYearTv;
    private TextView mCommonInsuranceMonthTv;
    private EditText mKmEdt;
    private EditText mCarAccidentEdt;
    private TextView mColorTv;
    private EditText mConfigureInfoEdt;

    private TextView mPreviewTv;
    private TextView mReleaseTv;

    /**
     * Adapter position chosen for deletion, read later by the delete dialog's confirm button.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Read from the "is_edit" intent extra in checkIsEditMode; it decides between creating a
     * listing and updating one.
     */
    boolean mIsEditMode;
    /**
     * Empty unless edit mode supplied "edit_detail_id"; it is sent as "detailId" on every release,
     * in both modes.
     */
    String mDetailId = "";
    /**
     * Listing loaded for editing by setData; release reads its msgkId.
     */
    SecondCarRelease_EnterpriseBean mEditBean;
    Request<String> mGetDataRequest;
    /**
     * Ids of network images the user removed while editing. The list is created only in edit mode,
     * the only mode in which network images appear, and it is joined into "delImgPathIds" on
     * release.
     */
    List<String> mDeletingImgIds;

    /**
     * Receives the option lists from the condition request. Only the first element of the result
     * is read. Its brands replace mCarBrands, so a fresh adapter is made and initCarBrandDialog
     * rebuilds the dialog around it. Its type and colour lists fill mTypeList and mColorList.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> result) {

            CommonConditionBean result1 = result.get(0);
            mCarBrands = result1.getBrand();
            mAdpCarBrands = new Adp_Choose_Car_Brand_Release_Enterprise(context, mCarBrands);
            initCarBrandDialog();

            setList(result1);

            // Edit data is requested only after the brands arrive, so that setData can find the
            // saved brand id in mCarBrands.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String result) {
            // Edit data still loads after a failed condition request, but with no brands loaded
            // setData finds no match and the brand field stays empty.
            checkIsEditMode();
        }

        @Override
        public void onNodata(String result) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
        // Restores the camera output path saved in onSaveInstanceState, so a camera result
        // delivered to a recreated activity still finds the photo through mFile.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path is saved only after a photo has been requested; onCreate reads it back under
        // the same "camera_file" key.
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_enterprise;
    }

    @Override
    protected void initViews() {
        // mList must exist before the image adapter that shows it is created below. initData runs
        // before the widgets are looked up.
        mList = new ArrayList<>();

        showBack();
        setTopTitleBar("精品区二手车发布");
        setToolbarYellowBackground();
        initData();
        setRightInVisible();
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images are laid out in one horizontal row, with the add cell after the last image.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mScrollView = (ScrollView) findViewById(R.id.enterprise_release_second_car_sv);

        mTitleEdt = (EditText) findViewById(R.id.enterprise_release_second_car_title_edt);
        mPriceEdt = (EditText) findViewById(R.id.enterprise_release_second_car_price_edt);
        mCarLifeEdt = (EditText) findViewById(R.id.enterprise_release_second_car_life_edt);
        mPhoneEdt = (EditText) findViewById(R.id.enterprise_release_second_car_phone_num_edt);
        mKmEdt = (EditText) findViewById(R.id.enterprise_release_second_car_km_edt);
        mConfigureInfoEdt = (EditText) findViewById(R.id.enterprise_release_second_car_configure_info_edt);
        mCarAccidentEdt = (EditText) findViewById(R.id.enterprise_release_second_car_accident_edt);
        mVolumeEdt = (EditText) findViewById(R.id.enterprise_release_second_car_swept_volume_edt);

        mCarBrandTv = (TextView) findViewById(R.id.enterprise_release_second_car_brand_tv);
        mTypeTv = (TextView) findViewById(R.id.enterprise_release_second_car_type_tv);
        mCarOnTimeYearTv = (TextView) findViewById(R.id.release_second_car_sell_carontime_year_tv);
        mCarOnTimeMonthTv = (TextView) findViewById(R.id.release_second_car_sell_carontime_month_tv);
        mSpecialInsuranceYearTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_special_year_tv);
        mSpecialInsuranceMonthTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_special_month_tv);
        mCommonInsuranceYearTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_common_year_tv);
        mCommonInsuranceMonthTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_common_month_tv);
        mColorTv = (TextView) findViewById(R.id.enterprise_release_second_car_color_tv);

        mPreviewTv = (TextView) findViewById(R.id.enterprise_release_second_car_preview_tv);
        mReleaseTv = (TextView) findViewById(R.id.enterprise_release_second_car_release_tv);

        initDeleteDialog();
    }

    /**
     * Builds the confirm dialog for removing one image. The confirm button acts on
     * mDeletePosition, and each delete tap makes a new dialog with create().
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除操作
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        // Removing the same position from mUriList and mList keeps both lists
                        // index-aligned with what the adapter shows.
                        ImageUriBean imageUriBean = mList.remove(mDeletePosition);

                        // 网络图片
                        if (imageUriBean.isNet()) {
                            // A network image is only recorded for deletion on the server; it
                            // never had a binary and never took part in count.
                            mDeletingImgIds.add(imageUriBean.getImgId());
                        } else {
                            // 本地图片
                            // Its binary, found by uri, leaves mFileList; a compression still
                            // running skips it.
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            // Lowers the pending total so that judgeData and the compression
                            // callbacks compare mFileList with the images still on screen. For
                            // example, three images are picked and one is deleted before its
                            // compression ends: count becomes 2, mFileList reaches 2 and the wait
                            // ends.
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
     * Reads the edit extras. In edit mode it posts the user id, phone and login key plus a
     * selectDetail JSON built by string concatenation: intyId "a" and detailId "b" give
     * {"intyId":"a","detailId":"b"}. The presenter answers through setData, onErr or onNoDatas.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);

        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mDetailId = detailId;

            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);

            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");

            mGetDataPresenter =
                    new CommonGetDatasPresenter(context, this, mGetDataRequest, SecondCarRelease_EnterpriseBean.class, true);
            mGetDataPresenter.getDatas();

            // Created here rather than in initData, so the list exists only in edit mode.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Sets up every list, the brand dialog with an empty adapter and the shared drop-down adapter.
     * It also starts the condition request, whose answer arrives in lisenter.
     */
    private void initData() {

        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_ENTERPRISE;
        mSendUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_ENTERPRISE;

        mDropDownList = new ArrayList<>();
        mPopupWindows = new SparseArray<>();
        mTypeList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mCarOnTimeYears = new ArrayList<>();

        // 101 registration years counting down from 2016: index 0 is "2016" and index 100 is
        // "1916".
        for (int i = 0; i <= 100; i++) {
            mCarOnTimeYears.add((2016 - i) + "");
        }

        mInsuranceYears = new ArrayList<>();
        // The first 50 insurance years run from 1966 up to 2015 and the next 50 from 2016 to 2065.
        // The list holds 100 years with "2016" at index 50, the position showPopupWindow scrolls
        // to.
        for (int i = 50; i > 0; i--) {
            mInsuranceYears.add((2016 - i) + "");
        }
        for (int i = 0; i < 50; i++) {
            mInsuranceYears.add(((i + 2016) + ""));
        }


        mMonths = new ArrayList<>();
        // Months run from "1" to "12" with no leading zero, so a joined date reads like "2016-6".
        for (int i = 1; i <= 12; i++) {
            mMonths.add(i + "");
        }

        mCarBrands = new ArrayList<>();
        mAdpCarBrands = new Adp_Choose_Car_Brand_Release_Enterprise(context, mCarBrands);
        // Gives the brand field a dialog before any brands arrive; lisenter rebuilds it around the
        // loaded adapter.
        initCarBrandDialog();
        mAdpDropDown = new Adp_Release_Drop_Down(context, mDropDownList);

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<>();
        model.getCondition(context, lisenter, request, CommonConditionBean.class);

        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        // Lists for the image upload path start empty. mFileList and mFileUris only ever grow or
        // shrink together.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void setList(CommonConditionBean result) {
        // Copies the option names out of the first condition element. A missing type or colour
        // list leaves that list empty, so its drop-down opens with no items.
        mTypeList.clear();
        List<CommonConditionBean> types = result.getTypeDetail();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                mTypeList.add(types.get(i).getValue());
            }
        }
        mColorList.clear();
        List<CommonConditionBean> colors = result.getColor();
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                mColorList.add(colors.get(i).getValue());
            }
        }

    }

    @Override
    protected void initClicks() {
        mCarBrandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter and its letter positions are refreshed on each tap, before the
                // dialog built by initCarBrandDialog is shown.
                mAdpCarBrands.notifyDataSetChanged();
                mAdpCarBrands.updateLetterPosition();
                mChooseCarBrandDialog.show();
            }
        });

        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mTypeList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mTypeTv, mTypeTv, mAdpDropDown);
            }
        });

        // Year fields start at the current year from CommonsToolsHelper and month fields at "6",
        // so every date field has a value even if its picker is never opened.
        mCarOnTimeYearTv.setText(CommonsToolsHelper.getThisYear());
        mCarOnTimeYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mCarOnTimeYears);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mCarOnTimeYearTv, mCarOnTimeYearTv, mAdpDropDown);
            }
        });

        mCarOnTimeMonthTv.setText("6");
        mCarOnTimeMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month list opens only when its paired year field has text, as judged by
                // CommonsToolsHelper.isEmty; otherwise a toast asks for the year first.
                if (CommonsToolsHelper.isEmty(mCarOnTimeYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    mDropDownList.clear();
                    mDropDownList.addAll(mMonths);
                    mAdpDropDown.notifyDataSetChanged();
                    showPopupWindow(mCarOnTimeMonthTv, mCarOnTimeMonthTv, mAdpDropDown);
                }
            }
        });

        mSpecialInsuranceYearTv.setText(CommonsToolsHelper.getThisYear());
        mSpecialInsuranceYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mInsuranceYears);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mSpecialInsuranceYearTv, mSpecialInsuranceYearTv, mAdpDropDown);
            }
        });
        mSpecialInsuranceMonthTv.setText("6");
        mSpecialInsuranceMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mSpecialInsuranceYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    mDropDownList.clear();
                    mDropDownList.addAll(mMonths);
                    mAdpDropDown.notifyDataSetChanged();
                    showPopupWindow(mSpecialInsuranceMonthTv, mSpecialInsuranceMonthTv, mAdpDropDown);
                }
            }
        });

        mCommonInsuranceYearTv.setText(CommonsToolsHelper.getThisYear());
        mCommonInsuranceYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mInsuranceYears);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mCommonInsuranceYearTv, mCommonInsuranceYearTv, mAdpDropDown);
            }
        });

        mCommonInsuranceMonthTv.setText("6");
        mCommonInsuranceMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mCommonInsuranceYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    mDropDownList.clear();
                    mDropDownList.addAll(mMonths);
                    mAdpDropDown.notifyDataSetChanged();
                    showPopupWindow(mCommonInsuranceMonthTv, mCommonInsuranceMonthTv, mAdpDropDown);
                }
            }
        });

        mColorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mColorList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mColorTv, mColorTv, mAdpDropDown);
            }
        });

        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted unless judgeData passes. On success judgeData has just rebuilt
                // mBean, so the JSON below reflects the current form.
                if (judgeData()) {
                    Request<String> request = NoHttp.createStringRequest(mSendUrl, RequestMethod.POST);
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    request.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
                    request.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
                    request.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
                    request.add("bDetailCar", requestData);
                    // With no local image, a placeholder file from CommonsToolsHelper is put into
                    // mFileList before it is passed as "imgs".
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        // A null uri is added alongside the placeholder, so mFileUris stays the
                        // same length as mFileList.
                        mFileUris.add(null);

                    }
                    request.add("imgs", mFileList);
                    request.add("isUpdate", mIsEditMode);
                    request.add("detailId", mDetailId);

                    // Updates also send the loaded listing's msgkId and the ids of the network
                    // images the user removed.
                    if (mIsEditMode) {
                        request.add("msgkId", mEditBean.getMsgkId());

                        String deletingimgs = "";

                        // 拼接待删除的网络图片id，以逗号分隔
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            // 不是最后一个
                            if (i != (mDeletingImgIds.size() - 1)) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";

                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }

                        request.add("delImgPathIds", deletingimgs);
                    }


                    // The outcome arrives in this activity's onSuccess or onFailure.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Second_Car_Enterprise.this, request, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview runs the same checks as release but posts nothing. It passes the form
                // text plus mUriList, so both network and local images appear in the detail
                // screen.
                if (judgeData()) {
                    SecondCarRelease_EnterprisePreviewBean previewBean = new SecondCarRelease_EnterprisePreviewBean();
                    previewBean.setTitle(mTitleEdt.getText().toString().trim());
                    previewBean.setCarBrand(mCarBrandTv.getText().toString());
                    previewBean.setPrice(mPriceEdt.getText().toString().trim());
                    previewBean.setVolume(mVolumeEdt.getText().toString().trim());
                    previewBean.setType(mTypeTv.getText().toString());
                    previewBean.setCarAge(mCarLifeEdt.getText().toString().trim());
                    previewBean.setPhone(mPhoneEdt.getText().toString().trim());
                    // Dates join year and month with "-": "2016" and "6" give "2016-6".
                    previewBean.setCarOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
                    previewBean.setCommonInsurance(mCommonInsuranceYearTv.getText().toString() + "-" + mCommonInsuranceMonthTv.getText().toString());
                    // Common insurance comes from the common fields and strong insurance from the
                    // special fields, the same pairing judgeData uses for annual survey and
                    // insurance time.
                    previewBean.setStrongInsurance(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv.getText().toString());
                    previewBean.setDetailInfo(mConfigureInfoEdt.getText().toString());
                    previewBean.setColor(mColorTv.getText().toString());
                    previewBean.setKm(mKmEdt.getText().toString().trim());
                    previewBean.setAccidentCar(mCarAccidentEdt.getText().toString().trim());

                    Intent intent = new Intent(context, Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(SecondCarRelease_EnterprisePreviewBean.class.getName(), previewBean);
                    startActivity(intent);
                }
            }
        });


        // 图片点击：删除或添加图片
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {

                // 删除图片
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;

                    mDeleteImgDl.create().show();

                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // 添加图片
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();

                        // 从相册选择
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                // 激活系统图库，选择一张图片
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // setAction replaces ACTION_PICK with ACTION_GET_CONTENT, and the
                                // image MIME type set above is kept.
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                            }
                        });

                        // 拍照
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                // 激活相机
                                if (!mIsCameraAvailable) {
                                    Toast.showShort("照相功能不可用！");
                                    return;
                                }

                                if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                                    // 指定拍照后照片的存储路径
                                    mFile = new File(Environment
                                            .getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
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
    }

    private void scrollTo(final View view) {
        // Posting to the scroll view reads the position after pending layout. The target y is the
        // view's top in the window minus the scroll view's measured height: a top of 1800 and a
        // height of 1000 scroll to 800. The view then takes focus.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int top = location[1];
                int y = top - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, y);

                view.requestFocus();

            }
        });
    }

    private boolean judgeData() {
        // Checks run in a fixed order and stop at the first failure, with a toast and a scroll to
        // the field. Only when every check passes does it build mBean and return true; release and
        // preview both depend on this.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
            return false;
        }

        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
            scrollTo(mTitleEdt);
            return false;
        }

        if (TextUtils.isEmpty(mCarBrandTv.getText().toString())) {
            Toast.show("请选择品牌");
            scrollTo(mCarBrandTv);
            return false;
        }

        if (TextUtils.isEmpty(mPriceEdt.getText().toString().trim())) {
            Toast.show("请输入价格");
            scrollTo(mPriceEdt);
            return false;
        }

        if (TextUtils.isEmpty(mVolumeEdt.getText().toString().trim())) {
            Toast.show("请输入排量");
            scrollTo(mVolumeEdt);
            return false;
        }

        if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            Toast.show("请选择排量");
            scrollTo(mTypeTv);
            return false;
        }

        if (TextUtils.isEmpty(mCarLifeEdt.getText().toString().trim())) {
            Toast.show("请输入汽车年限");
            scrollTo(mCarLifeEdt);
            return false;
        }

        if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
            return false;
        }

        // The phone is first checked for emptiness without trimming, then for format with
        // CommonsToolsHelper.isPhoneNum.
        if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
            return false;
        }

        if (TextUtils.isEmpty(mKmEdt.getText().toString().trim())) {
            Toast.show("请输入里程");
            scrollTo(mKmEdt);
            return false;
        }

        if (TextUtils.isEmpty(mCarAccidentEdt.getText().toString().trim())) {
            Toast.show("请输入车辆事故");
            scrollTo(mCarAccidentEdt);
            return false;
        }

        if (TextUtils.isEmpty(mColorTv.getText().toString())) {
            Toast.show("请选择颜色");
            scrollTo(mColorTv);
            return false;
        }


        if (TextUtils.isEmpty(mConfigureInfoEdt.getText().toString().trim())) {
            Toast.show("请输入详细信息");
            scrollTo(mConfigureInfoEdt);
            return false;
        }

        // While any local image is still compressing, meaning fewer binaries than count, a wait
        // dialog appears and the call fails. The user taps again after the compression callbacks
        // dismiss it. For example, count 3 with mFileList at 2 waits.
        if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return false;
        }

        // A price that is not a number is refused with a toast. Volume and km must parse as
        // doubles and car life as an int. Otherwise Double.valueOf and Integer.valueOf throw
        // NumberFormatException.
        double price;
        try {
            price = Double.valueOf(mPriceEdt.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.showShort("请输入正确的价格");
            scrollTo(mPriceEdt);
            return false;
        }
        // The bean is built only after every check has passed, so a failed check leaves mBean
        // holding the previous successful build.
        mBean = new SecondCarRelease_EnterpriseBean();
        mBean.setBmdc_title(mTitleEdt.getText().toString().trim());
        mBean.setCb_id(mCarBrandId);
        mBean.setBmdc_price(price);
        mBean.setBmdc_cc(Double.valueOf(mVolumeEdt.getText().toString().trim()));
        mBean.setBmdc_type(mTypeTv.getText().toString());
        mBean.setBmdc_serviceLife(Integer.valueOf(mCarLifeEdt.getText().toString().trim()));
        mBean.setBmdc_phone(mPhoneEdt.getText().toString().trim());
        mBean.setBmdc_km(Double.valueOf(mKmEdt.getText().toString().trim()));
        // Insurance time comes from the special fields and annual survey time from the common
        // fields, each joined as "year-month".
        mBean.setBmdc_insuranceTime(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv.getText().toString());
        mBean.setBmdc_cardOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
        mBean.setBmdc_annualSurveyTime(mCommonInsuranceYearTv.getText().toString() + "-" + mCommonInsuranceMonthTv.getText().toString());
        mBean.setBmdc_accident(mCarAccidentEdt.getText().toString());
        mBean.setBmdc_describe(mConfigureInfoEdt.getText().toString());
        mBean.setBmdc_color(mColorTv.getText().toString());

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Each accepted image is added to mUriList, counted and handed
        // to the adapter before startCompressTask, which reads its uri back from the end of
        // mUriList.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The path lookup tries the MediaStore DATA column first. It falls back to
                    // FileUtil.getPathByUri4kitkat when the column is missing or empty, and to
                    // uri.getPath when the query returns no cursor.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                    // 如果通过以上返回的数据为null , 表示返回的uri为文件路径 , 否则返回content协议的路径
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String picPath = null;
                        if (column_index != -1 && cursor.moveToFirst()) {
                            picPath = cursor.getString(column_index);
                        }

                        if (picPath != null) {
                            File file = new File(picPath);
                            // File.length is 0 for a missing file as well as an empty one, so both
                            // cases give the format toast and nothing is added.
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
                    // The camera result uses mFile, set before the camera started. Unlike album
                    // picks, its size is not checked before it is added.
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

    @Override
    protected void onDestroy() {
        // Stops the executor and closes the wait and image dialogs. It also deletes the compressed
        // copies that startCompressTask recorded in mCopyFileList.
        super.onDestroy();

        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }

        // 删除压缩生成的图片文件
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
     * Files up to 200 * 1024 = 204800 bytes are wrapped at once. Larger files go through Luban
     * into the cache directory, named "tordaVia" plus the current millis plus the original name.
     * Both paths append a binary and its uri together, so mFileList and mFileUris share indices.
     */
    private void startCompressTask(final File file) {
        // 大于200KB的图片先压缩
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 200 * 1024) {
            Luban.get(Aty_Release_Second_Car_Enterprise.this).load(file)
                    .putGear(3)
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName()).
                    setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length() + file.getAbsolutePath());

                            // The compressed file is recorded for deletion on destroy even when
                            // its image has already been removed.
                            mCopyFileList.add(file);

                            FileBinary fb = new FileBinary(file);
                            // A binary is kept only if its image is still in mUriList. An image
                            // deleted while compressing has already left count, so dropping its
                            // binary keeps the totals matched.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }

                            // Once every counted image has a binary, any wait dialog from
                            // judgeData closes with a prompt to release again.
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
                            // The original file is uploaded when compression fails.
                            if (mUriList.contains(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            // On the error path the dialog closes without the prompt once the
                            // totals match.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                            }
                        }
                    }).launch();
        } else {
            // A small file is added synchronously, so judgeData never has to wait for it.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }


    /**
     * 显示下拉
     *
     * @param adp 下拉适配器
     */
    private void showPopupWindow(final TextView view, View popupWindowPositionView, final BaseRecyclerViewAdapter adp) {
        // Each caller passes the same view both as the field that receives the picked text and as
        // the popup anchor.
        view.setCompoundDrawables(null, null, mUpDrawable, null);

        // Popups are cached per anchor view id and reused, so a second tap on the same field
        // toggles its cached popup. All popups share mAdpDropDown, whose data each field's click
        // listener swaps into mDropDownList before showing.
        // The listener is set on the shared adapter each time a popup is shown. Picking an item
        // writes to that view and dismisses every cached popup.
        adp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                view.setText((String) adp.getItem(position));

                for (int i = 0; i < mPopupWindows.size(); i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });

        CustomerDropDownPopup popupWindow = mPopupWindows.get(view.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }

        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            //设置popupwindow显示的内容
            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp);
            adp.notifyDataSetChanged();

            // Insurance year lists start scrolled to index 50, which is "2016". This happens only
            // when the popup is first made; a cached popup keeps its own scroll position.
            if ((view.getId() == mCommonInsuranceYearTv.getId()) || (view.getId() == mSpecialInsuranceYearTv.getId())) {
                recyclerView.scrollToPosition(50);
            }

            //设置弹窗外部可触摸
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(view.getId(), newPopupWindow);

            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    private void initCarBrandDialog() {
        // Builds a new dialog on each call around the current mAdpCarBrands, and a tap on the
        // dialog's root view closes it. Picking a brand shows the adapter item's name and stores
        // the id of the mCarBrands entry at the same position, converted with Integer.valueOf.
        mChooseCarBrandDialog = new Dialog(context, R.style.MyDialogStyleRight);
        View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_car_brand_list, null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseCarBrandDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_car_brand_list_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdpCarBrands);
        mAdpCarBrands.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                mCarBrandTv.setText(mAdpCarBrands.getItem(position).getName());
                mCarBrandId = Integer.valueOf(mCarBrands.get(position).getId());
                mChooseCarBrandDialog.dismiss();
            }
        });
        mChooseCarBrandDialog.setContentView(convertView);
    }

    @Override
    public void onSuccess(String result) {
        // Release succeeded: the server text is shown with a pending-review note,
        // EDIT_RELEASE_SUCCESS_CODE is set as the result for the caller and the activity closes.
        // onFailure only shows a toast and keeps the form open.
        Toast.showShort(result + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String result) {
        Toast.showShort(result);
    }

    @Override
    public void setData(ResultAPI<SecondCarRelease_EnterpriseBean> result) {
        // Fills the form from the listing being edited, reading only the first list element. Its
        // images become network entries, and the first entry of its detail list fills the fields.
        List<SecondCarRelease_EnterpriseBean> imgList = result.getList().get(0).getImg();

        for (SecondCarRelease_EnterpriseBean bean : imgList) {
            String imgUrl = bean.getBmacPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Network images go into mUriList and mList but not into count or mFileList. They are
            // never uploaded again; only their ids are sent when they are deleted.
            mUriList.add(imgUri);
            ImageUriBean imageUriBean = new ImageUriBean();
            imageUriBean.setImage_uri(imgUri);
            imageUriBean.setImgId(bean.getBmacId());
            imageUriBean.setIsNet(true);
            mList.add(imageUriBean);
        }

        // 更新图片数据
        mAdpSelectImg.notifyDataSetChanged();

        // 表单页数据
        SecondCarRelease_EnterpriseBean parBean = result.getList().get(0);
        mEditBean = parBean.getDetialList().get(0);

        mTitleEdt.setText(mEditBean.getBmdcTitle());

        int cbId = mEditBean.getCbId();

        // The saved brand id is matched against the loaded brands. With no match, the name and
        // mCarBrandId stay unset, and the brand check in judgeData will ask for one.
        for (CommonConditionBean bean : mCarBrands) {
            if (cbId == bean.getId()) {
                mCarBrandId = cbId;
                mCarBrandTv.setText(bean.getName());
                break;
            }
        }

        mPriceEdt.setText(mEditBean.getBmdcPrice());
        mVolumeEdt.setText(mEditBean.getBmdcCc());
        mTypeTv.setText(mEditBean.getBmdcType());
        mCarLifeEdt.setText(mEditBean.getBmdcServiceLife() + "");
        mPhoneEdt.setText(mEditBean.getBmdcPhone());

        String bmdcCardOnTime = mEditBean.getBmdcCardOnTime();
        // Stored dates are "year-month" strings like "2016-6". The split puts the year at index 0
        // and the month at index 1, the same form judgeData writes.
        String[] carOnTimes = bmdcCardOnTime.split("\\-");
        mCarOnTimeYearTv.setText(carOnTimes[0]);
        mCarOnTimeMonthTv.setText(carOnTimes[1]);


        String bmdcInsuranceTime = mEditBean.getBmdcInsuranceTime();
        String[] insuranceTimes = bmdcInsuranceTime.split("\\-");

        mSpecialInsuranceYearTv.setText(insuranceTimes[0]);
        mSpecialInsuranceMonthTv.setText(insuranceTimes[1]);

        String bmdcAnnualSurveyTime = mEditBean.getBmdcAnnualSurveyTime();

        String[] annualSurveyTimes = bmdcAnnualSurveyTime.split("\\-");
        mCommonInsuranceYearTv.setText(annualSurveyTimes[0]);
        mCommonInsuranceMonthTv.setText(annualSurveyTimes[1]);

        mKmEdt.setText(mEditBean.getBmdcKm());
        mColorTv.setText(mEditBean.getBmdcColor());
        mCarAccidentEdt.setText(mEditBean.getBmdcAccident());
        mConfigureInfoEdt.setText(mEditBean.getBmdcDescribe());
    }

    @Override
    public void onErr(String msg) {
        // A failed or empty edit-data load closes the activity, because editing has nothing to
        // show.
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
        // Back taps are handed to buildReleaseDialog.
        buildReleaseDialog();
    }
}
