/*
 * Runs the screen where a user publishes a private second-hand car sale listing with up to nine
 * photos, or edits and re-publishes an existing one. On start it requests the option lists (types,
 * brands, colors). When they arrive, setData fills them, and checkIsEditMode may then fetch an
 * existing listing to prefill the form. Picked photos go into mUriList and mList for display.
 * After optional compression with Luban they also go into mFileList for upload, while count tracks
 * how many uploads are owed. Publishing runs judgeData to validate the form and build mBean, then
 * posts it as JSON with the image parts through CommonPresenter; previewing passes the same fields
 * to the detail screen instead.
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Choose_Car_Brand;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.bean.release.SecondCar_Sell_PersonalBean;
import com.solvalia.app.bean.release.SecondCar_Sell_PersonalPreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.dialog.WaitDialog;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as ICommonView for the publish post, answering through onSuccess and onFailure, and as
 * ICommonGetDatasView for the option list fetch, answering through setData, onErr and onNoDatas.
 */
public class Aty_Release_Second_Car_Sell_Personal extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<RegionBean>> {


    /**
     * Images shown in the picker row, local ones and in edit mode server ones, the latter flagged
     * isNet with their image id; the delete dialog removes the same index here and from mUriList,
     * so both lists must stay in the same order.
     */
    private List<ImageUriBean> mList;
    /**
     * Uri of each shown image, in the same order as mList; its size marks the add slot, caps the
     * total at 9, and the preview screen receives this list.
     */
    private ArrayList<Uri> mUriList;
    private EditText mTitleEdt;
    private EditText mVolumeEdt;
    private EditText mYearsEdt;
    private EditText mPhoneEdt;
    private EditText mConnectEdt;
    private EditText mAccidentCarEdt;
    private EditText mDetailInfoEdt;
    private EditText mPriceEdt;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    private EditText mKMEdt;
    private TextView mReleaseTv;
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * The publish request, created once in initData with the login key and phone; checkIsEditMode
     * and the edit prefill add more fields, and each publish press sets the form data and images
     * on it.
     */
    private Request<String> mRequest;
    /**
     * Upload parts for local images only; images loaded from the server are never added here.
     */
    private List<Binary> mFileList;
    private String mUrl;
    private String mGetUrl;
    /**
     * Drop-down popups keyed by the id of the TextView that opened them, so each field builds its
     * popup once and later taps only toggle it.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Arrow put on a field's right side when its popup is toggled; initData sets its bounds
     * because setCompoundDrawables draws nothing without them.
     */
    private Drawable mUpDrawable;
    private TextView mCommonInsuranceYearTv;
    private TextView mCommonInsuranceMonthTv;
    private TextView mSpecialInsuranceYearTv;
    private TextView mSpecialInsuranceMonthTv;
    private TextView mCarOnTimeYearTv;
    private TextView mCarOnTimeMonthTv;
    /**
     * Year choices for first registration: the current year Y down to Y-100, filled in initList.
     */
    private List<String> mCarOnTimeYears;
    /**
     * Year choices for both insurance fields: Y-50 up to Y+49, filled in initList.
     */
    private List<String> mInsuranceYears;
    private TextView mTypeTv;
    private TextView mColorTv;
    private List<String> mTypes;
    private List<String> mColors;
    /**
     * Months "1" to "12" without leading zeros, shared by all three month adapters.
     */
    private List<String> mMonths;
    private WaitDialog mWDialog;
    /**
     * Compressed copies written to the cache directory; onDestroy deletes each one that still
     * exists.
     */
    private List<File> mCopyFileList;
    /**
     * Rebuilt by judgeData on each passing check and serialized as the carSellPublish field.
     */
    private SecondCar_Sell_PersonalBean mBean;
    private TextView mCarBrandTv;
    /**
     * Brand options from the server; the brand dialog's positions index into this list.
     */
    List<RegionBean> mCarBrands;
    /**
     * Brand id sent with the listing; set by the brand dialog or by the edit prefill, and 0 until
     * either runs.
     */
    private int mCarBrandId;
    Adp_Choose_Car_Brand mAdpCarBrands;
    Dialog mChooseCarBrandDialog;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Index tapped in delete mode, read by the delete dialog's confirm button.
     */
    private int mDeletePosition;
    private TextView mPreviewTv;
    private Adp_Release_Drop_Down mAdpDropDownType;
    private Adp_Release_Drop_Down mAdpDropDownCarOnTimeYear;
    private Adp_Release_Drop_Down mAdpDropDownCarOnTimeMonth;
    private Adp_Release_Drop_Down mAdpDropDownCommonInsuranceYear;
    private Adp_Release_Drop_Down mAdpDropDownCommonInsuranceMonth;
    private Adp_Release_Drop_Down mAdpDropDownSpecialInsuranceYear;
    private Adp_Release_Drop_Down mAdpDropDownSpecialInsuranceMonth;
    private Adp_Release_Drop_Down mAdpDropDownColor;
    /**
     * Request for an existing listing's data, built only in edit mode.
     */
    Request<String> mGetDataRequest;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    List<Runnable> mCompressThreads;
    ExecutorService mCompressExecutor;
    private Adp_Release_Drop_Down mAdpDropDownKM;
    private Adp_Release_Drop_Down mAdpDropDownPrice;
    /**
     * Number of local images picked and still shown; judgeData holds publishing until mFileList
     * has that many parts. Images loaded from the server in edit mode are not counted.
     */
    private int count;
    /**
     * Server image ids removed while editing, sent comma-joined as delImgPathIds; created only in
     * edit mode, which is also the only mode that has server images to remove.
     */
    List<String> mDeletingImgIds;
    /**
     * Read from the intent's is_edit extra in checkIsEditMode; false otherwise.
     */
    boolean mIsEditMode;

    /**
     * checkCamera runs after super.onCreate; the camera option later reads mIsCameraAvailable
     * before opening the camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        checkCamera();
    }

    /**
     * Calls initData and initAdp before finding views, so the lists the adapters use already
     * exist; the image adapter is given mList itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        setTopTitleBar("二手车出售发布");
        setRightInVisible();
        showBack();
        initData();
        initAdp();
        mScrollView = (ScrollView) findViewById(R.id.release_second_car_sell_sv);
        mTitleEdt = (EditText) findViewById(R.id.release_second_car_sell_title_edt);
        mVolumeEdt = (EditText) findViewById(R.id.release_second_car_sell_volume_edt);
        mYearsEdt = (EditText) findViewById(R.id.release_second_car_sell_years_edt);
        mPhoneEdt = (EditText) findViewById(R.id.release_second_car_sell_phone_edt);
        mConnectEdt = (EditText) findViewById(R.id.release_second_car_sell_connect_edt);
        mAccidentCarEdt = (EditText) findViewById(R.id.release_second_car_sell_accident_car_edt);
        mDetailInfoEdt = (EditText) findViewById(R.id.release_second_car_sell_detail_info_edt);
        mPriceEdt = (EditText) findViewById(R.id.release_second_car_sell_price_edt);
        mKMEdt = (EditText) findViewById(R.id.release_second_car_sell_km_edt);
        mCarBrandTv = (TextView) findViewById(R.id.release_second_car_sell_car_brand_tv);
        mTypeTv = (TextView) findViewById(R.id.release_second_car_sell_type_tv);
        mColorTv = (TextView) findViewById(R.id.release_second_car_sell_color_tv);
        mCarOnTimeYearTv = (TextView) findViewById(R.id.release_second_car_sell_carontime_year_tv);
        mCarOnTimeMonthTv = (TextView) findViewById(R.id.release_second_car_sell_carontime_month_tv);
        mSpecialInsuranceYearTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_special_year_tv);
        mSpecialInsuranceMonthTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_special_month_tv);
        mCommonInsuranceYearTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_common_year_tv);
        mCommonInsuranceMonthTv = (TextView) findViewById(R.id.release_second_car_sell_insurance_common_month_tv);
        mReleaseTv = (TextView) findViewById(R.id.release_second_car_sell_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_second_car_sell_preview_tv);
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Selected images are laid out in one horizontal row.
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
    }

    /**
     * Creates every list and both requests before any handler can use them, then starts the option
     * fetch whose answer arrives in setData(ResultAPI).
     */
    private void initData() {
        mList = new ArrayList<ImageUriBean>();
        mUriList = new ArrayList<Uri>();
        mFileList = new ArrayList<Binary>();
        mCopyFileList = new ArrayList<File>();
        mFileUris = new ArrayList<Uri>();
        mUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_SELL_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_SELL_PERSONAL;
        mPopupWindows = new SparseArray<>();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        initList();
        initDeleteDialog();
        // login_key and user_phone are added once here; every other field is added or set later on
        // this same request.
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        // The presenter reports back to this activity through setData, onErr or onNoDatas.
        CommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, RegionBean.class, true);
        presenter.getDatas();
        mCompressThreads = new ArrayList<>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Refills mTypes and mColors in place with each item's key, so the list objects handed to the
     * drop-down adapters in initAdp are the ones that change. A null list from the server leaves
     * those options empty. The brand adapter and dialog are built here, so the brand field does
     * nothing until this runs.
     */
    private void setData(RegionBean regionBean) {
        List<RegionBean> types = regionBean.getType();
        mTypes.clear();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                mTypes.add(types.get(i).getKey());
            }
        }
        mCarBrands.clear();
        List<RegionBean> carBrands = regionBean.getCarBrand();
        if (carBrands != null) {
            mCarBrands.addAll(carBrands);
        }
        mAdpCarBrands = new Adp_Choose_Car_Brand(context, mCarBrands);
        initCarBrandDialog();
        mColors.clear();
        List<RegionBean> colors = regionBean.getColor();
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                mColors.add(colors.get(i).getKey());
            }
        }
    }

    private void initList() {
        mTypes = new ArrayList<>();
        mCarBrands = new ArrayList<>();
        mColors = new ArrayList<>();
        mCarOnTimeYears = new ArrayList<String>();
        mInsuranceYears = new ArrayList<String>();
        // Every year list is based on the device clock's year when the screen is created.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // 101 entries, newest first, from the current year back 100 years (i = 0..100).
        for (int i = 0; i <= 100; i++) {
            mCarOnTimeYears.add("" + (thisYear - i));
        }
        mInsuranceYears = new ArrayList<>();
        // The first 50 entries run from 50 years before the current year up to last year. The
        // next loop appends the current year and the 49 after it, so the current year lands at
        // index 50, the position showPopupWindow scrolls the insurance year lists to.
        for (int i = 50; i > 0; i--) {
            mInsuranceYears.add("" + (thisYear - i));
        }
        for (int i = 0; i < 50; i++) {
            mInsuranceYears.add("" + (i + thisYear));
        }
        // Months have no leading zero, matching the default "6" that initClicks puts in each month
        // field.
        mMonths = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            mMonths.add("" + i);
        }
    }

    /**
     * The three month adapters are separate instances over the same mMonths list, so each can
     * carry its own click listener from showPopupWindow and write to its own field.
     */
    private void initAdp() {
        mAdpDropDownType = new Adp_Release_Drop_Down(context, mTypes);
        mAdpDropDownColor = new Adp_Release_Drop_Down(context, mColors);
        mAdpDropDownCarOnTimeMonth = new Adp_Release_Drop_Down(context, mMonths);
        mAdpDropDownCarOnTimeYear = new Adp_Release_Drop_Down(context, mCarOnTimeYears);
        mAdpDropDownCommonInsuranceMonth = new Adp_Release_Drop_Down(context, mMonths);
        mAdpDropDownCommonInsuranceYear = new Adp_Release_Drop_Down(context, mInsuranceYears);
        mAdpDropDownSpecialInsuranceMonth = new Adp_Release_Drop_Down(context, mMonths);
        mAdpDropDownSpecialInsuranceYear = new Adp_Release_Drop_Down(context, mInsuranceYears);
    }

    /**
     * Builds the confirm dialog once; each tap in delete mode calls create().show() on it, and the
     * confirm button reads the position from mDeletePosition.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same index is removed from mUriList and mList, which hold the shown
                        // images in the same order.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        // A server image is only recorded for deletion on publish, because it was
                        // never added to mFileList or counted in count.
                        if (bean.isNet()) {
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // A local image drops its part from mFileList (a compression still
                            // running skips it). count drops so the compression wait in judgeData
                            // compares against the images still shown.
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
     * Called from setData(ResultAPI) after the options load, so the prefill can match the
     * listing's brand id against mCarBrands. isUpdate is added in both modes. In edit mode,
     * detailId goes on the publish request and a second request fetches the listing, which is
     * answered through lisenter.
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
            // selectDetail is JSON text built by joining strings, e.g. ids 7 and 12 give
            // {"intyId":"7","detailId":"12"}; the ids are inserted exactly as received.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<SecondCar_Sell_PersonalBean> model = new BaseConditionModel<>();
            model.getCondition(this, lisenter, mGetDataRequest, SecondCar_Sell_PersonalBean.class);
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Prefills the form from the fetched listing: fields come from the first detialList entry, and
     * images from the first result's img list. Each image becomes a server entry in mList and
     * mUriList but adds nothing to count or mFileList, so publishing neither waits for nor
     * re-uploads it. A null entry at either level shows a server error message.
     */
    Lisenter<List<SecondCar_Sell_PersonalBean>> lisenter = new Lisenter<List<SecondCar_Sell_PersonalBean>>() {
        @Override
        public void onSuccess(List<SecondCar_Sell_PersonalBean> result) {
            SecondCar_Sell_PersonalBean secondCar_sell_personalBean = result.get(0);
            if (secondCar_sell_personalBean != null) {
                List<SecondCar_Sell_PersonalBean> detialList = secondCar_sell_personalBean.getDetialList();
                if (detialList != null) {
                    SecondCar_Sell_PersonalBean bean = detialList.get(0);
                    if (bean != null) {
                        // msgkId is added to the publish request so it is sent along with the
                        // edited listing.
                        mRequest.add("msgkId", bean.getMsgkId());
                        mTitleEdt.setText(bean.getMdcTitle());
                        int i;
                        // The loop visits every brand; the last one whose id text equals cbId sets
                        // the shown name, and with no match the field keeps its current text.
                        for (i = 0; i < mCarBrands.size(); i++) {
                            if (mCarBrands.get(i).getId().equals("" + bean.getCbId())) {
                                mCarBrandTv.setText(mCarBrands.get(i).getName());
                            }
                        }
                        List<SecondCar_Sell_PersonalBean> imgs = result.get(0).getImg();
                        for (i = 0; i < imgs.size(); i++) {
                            String imgUrl = imgs.get(i).getMacPhoto();
                            Uri imgUri = Uri.parse(imgUrl);
                            Log.e("tag", "imgUri:" + imgUri);
                            mUriList.add(imgUri);
                            ImageUriBean imageUriBean = new ImageUriBean();
                            imageUriBean.setImage_uri(imgUri);
                            imageUriBean.setImgId(imgs.get(i).getMacId());
                            imageUriBean.setIsNet(true);
                            mList.add(imageUriBean);
                        }
                        mAdpSelectImg.notifyDataSetChanged();
                        mPriceEdt.setText("" + bean.getMdcPrice());
                        mVolumeEdt.setText("" + bean.getMdcCc());
                        mTypeTv.setText(bean.getMdcType());
                        mKMEdt.setText("" + bean.getMdcKm());
                        mYearsEdt.setText(bean.getMdcServiceLife());
                        mPhoneEdt.setText(bean.getMdcPhone());
                        mConnectEdt.setText(bean.getMdcConnect());
                        mAccidentCarEdt.setText(bean.getMdcAccident());
                        mColorTv.setText(bean.getMdcColor());
                        // Each stored time is year-month text split by getYear and getMonth, e.g.
                        // "2016-9" fills the year field with "2016" and the month field with "9";
                        // a null time keeps the defaults from initClicks.
                        String surveyTime = bean.getMdcAnnualSurveyTime();
                        if (surveyTime != null) {
                            mCommonInsuranceYearTv.setText(getYear(surveyTime));
                            mCommonInsuranceMonthTv.setText(getMonth(surveyTime));
                        }
                        String cardOnTime = bean.getMdcCardOnTime();
                        if (cardOnTime != null) {
                            mCarOnTimeYearTv.setText(getYear(cardOnTime));
                            mCarOnTimeMonthTv.setText(getMonth(cardOnTime));
                        }
                        String insuranceTime = bean.getMdcInsuranceTime();
                        if (insuranceTime != null) {
                            mSpecialInsuranceYearTv.setText(getYear(insuranceTime));
                            mSpecialInsuranceMonthTv.setText(getMonth(insuranceTime));
                        }
                        mDetailInfoEdt.setText(bean.getMdcDescribe());
                        mCarBrandId = bean.getCbId();
                    } else {
                        Toast.showShort("服务器出错,请稍后再试");
                    }
                } else {
                    Toast.showShort("服务器出错,请稍后再试");
                }
            } else {
                Toast.showShort("服务器出错,请稍后再试");
            }
        }

        @Override
        public void onFailure(String msg) {
            Toast.showShort(msg);
        }

        @Override
        public void onNodata(String msg) {
            Toast.showShort(msg);
        }
    };

    /**
     * Returns the part after the first dash, e.g. "2016-9" gives "9"; text without a dash has no
     * second part, so indexing [1] throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(String surveyTime) {
        return surveyTime.split("\\-")[1];
    }

    /**
     * Returns the part before the first dash, e.g. "2016-9" gives "2016"; text without a dash
     * comes back whole.
     */
    private String getYear(String surveyTime) {
        return surveyTime.split("\\-")[0];
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_sell_personal;
    }

    /**
     * Wires every control. The year fields start at the current year and the month fields at "6",
     * which judgeData and the preview read if the user never changes them. In edit mode, lisenter
     * may later overwrite these values.
     */
    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode a tap asks to delete the image at the tapped position.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size()) {
                    if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        // The cap counts server and local images together, since both kinds are in
                        // mUriList.
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // The album and camera callbacks are registered again each time the
                            // dialog opens; their results come back in onActivityResult under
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
                            //接下来就是相机跳转
                            mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                                @Override
                                public void setOnSelectCamera() {
                                    //打开相机前要先判断相机是不是可用的
                                    if (!mIsCameraAvailable) {
                                        Toast.showShort("照相功能不可用！");
                                        return;
                                    }
                                    if (CommonsToolsHelper.hasSdcard()) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // mFile keeps the target path so onActivityResult can find
                                        // the photo, because with EXTRA_OUTPUT the camera writes
                                        // the image to that location.
                                        mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));//拍照结束后，图片要存储的路径。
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
        mCarBrandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after setData has run, so taps before the options arrive
                // do nothing.
                if (mChooseCarBrandDialog != null) {
                    mChooseCarBrandDialog.show();
                }
            }
        });
        mColorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mColorTv, mColorTv, mAdpDropDownColor);
            }
        });
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mTypeTv, mTypeTv, mAdpDropDownType);
            }
        });
        mCommonInsuranceYearTv.setText(CommonsToolsHelper.getThisYear());
        mCommonInsuranceYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mCommonInsuranceYearTv, mCommonInsuranceYearTv, mAdpDropDownCommonInsuranceYear);
            }
        });
        mCommonInsuranceMonthTv.setText("6");
        mCommonInsuranceMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A month can only be picked once the matching year field has text.
                if (CommonsToolsHelper.isEmty(mCommonInsuranceYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    showPopupWindow(mCommonInsuranceMonthTv, mCommonInsuranceMonthTv, mAdpDropDownCommonInsuranceMonth);
                }
            }
        });
        mSpecialInsuranceYearTv.setText(CommonsToolsHelper.getThisYear());
        mSpecialInsuranceYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mSpecialInsuranceYearTv, mSpecialInsuranceYearTv, mAdpDropDownSpecialInsuranceYear);
            }
        });
        mSpecialInsuranceMonthTv.setText("6");
        mSpecialInsuranceMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mSpecialInsuranceYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    showPopupWindow(mSpecialInsuranceMonthTv, mSpecialInsuranceMonthTv, mAdpDropDownSpecialInsuranceMonth);
                }
            }
        });
        mCarOnTimeYearTv.setText(CommonsToolsHelper.getThisYear());
        mCarOnTimeYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mCarOnTimeYearTv, mCarOnTimeYearTv, mAdpDropDownCarOnTimeYear);
            }
        });
        mCarOnTimeMonthTv.setText("6");
        mCarOnTimeMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mCarOnTimeYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    showPopupWindow(mCarOnTimeMonthTv, mCarOnTimeMonthTv, mAdpDropDownCarOnTimeMonth);
                }
            }
        });
        // Sends the listing only when judgeData passes, which also builds mBean and blocks the
        // send while compressions are pending.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    if (mIsEditMode) {
                        // In edit mode with no new local images, an empty placeholder file is sent
                        // as imgs, and a null uri keeps mFileUris the same length as mFileList; a
                        // second press finds that entry there and adds no other.
                        if (mFileList.size() == 0) {
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }
                        String deletingimgs = "";
                        // Joins the ids with commas and no trailing comma, e.g. ["a","b","c"]
                        // gives "a,b,c"; an empty list gives an empty string.
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // set replaces any earlier value for the key, so pressing publish again
                        // after a failure does not send these fields twice.
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    mRequest.set("carSellPublish", requestData);
                    mRequest.set("imgs", mFileList);
                    // The presenter reports to onSuccess or onFailure below.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Second_Car_Sell_Personal.this, mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }
            }
        });
        // Runs the same checks as publishing, so it also waits for compression and rebuilds mBean,
        // but sends nothing; the form values go to the detail screen in preview mode, with
        // mUriList for the images.
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    SecondCar_Sell_PersonalPreviewBean bean = new SecondCar_Sell_PersonalPreviewBean();
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    bean.setCarBrand(mCarBrandTv.getText().toString());
                    bean.setPrice(mPriceEdt.getText().toString().trim());
                    bean.setVolume(mVolumeEdt.getText().toString().trim());
                    bean.setType(mTypeTv.getText().toString());
                    bean.setCarAge(mYearsEdt.getText().toString().trim());
                    bean.setKm(mKMEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setAccident(mAccidentCarEdt.getText().toString().trim());
                    bean.setColor(mColorTv.getText().toString());
                    // Preview times join year and month with no separator, e.g. "2016" and "9"
                    // give "20169", unlike the dashed form judgeData puts into mBean.
                    bean.setCarOnTime(mCarOnTimeYearTv.getText().toString() + mCarOnTimeMonthTv.getText().toString());
                    bean.setStrongInsuranceTime(mSpecialInsuranceYearTv.getText().toString() + mSpecialInsuranceMonthTv.getText().toString());
                    bean.setInsuranceTime(mCommonInsuranceYearTv.getText().toString() + mCommonInsuranceMonthTv.getText().toString());
                    bean.setDetailInfo(mDetailInfoEdt.getText().toString());
                    Intent intent = new Intent(context, Aty_Car_Second_Car_Detail_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(SecondCar_Sell_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, showing a message and
     * scrolling to that field. It returns true only after filling a new mBean. The phone must be
     * non-empty and must also pass CommonsToolsHelper.isPhoneNum.
     */
    private boolean judgeData() {
        if (mUriList.size() == 0) {
            Toast.showShort("请选择1~9张图片");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
            scrollTo(mTitleEdt);
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            Toast.show("请输入联系人");
            scrollTo(mConnectEdt);
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
        } else if (TextUtils.isEmpty(mDetailInfoEdt.getText().toString().trim())) {
            Toast.show("请输入详细信息");
            scrollTo(mDetailInfoEdt);
        } else if (TextUtils.isEmpty(mVolumeEdt.getText().toString().trim())) {
            Toast.show("请输入排量");
            scrollTo(mVolumeEdt);
        } else if (TextUtils.isEmpty(mYearsEdt.getText().toString().trim())) {
            Toast.show("请输入车辆年限");
            scrollTo(mYearsEdt);
        } else if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            Toast.show("请选择类型");
            scrollTo(mTypeTv);
        } else if (TextUtils.isEmpty(mCarBrandTv.getText().toString())) {
            Toast.show("请选择品牌");
            scrollTo(mCarBrandTv);
        } else if (TextUtils.isEmpty(mPriceEdt.getText().toString())) {
            Toast.show("请输入价格");
            scrollTo(mPriceEdt);
        } else if (TextUtils.isEmpty(mKMEdt.getText().toString())) {
            Toast.show("请输入里程");
            scrollTo(mKMEdt);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            // Price is parsed before mBean is created, so a bad price stops here with a message
            // instead of leaving a half-filled bean.
            double price;
            try {
                price = Double.valueOf(mPriceEdt.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的价格");
                scrollTo(mPriceEdt);
                return false;
            }
            mBean = new SecondCar_Sell_PersonalBean();
            mBean.setUid(PreferenceManager.getInstance().getGlCurrentUserId());
            mBean.setTitle(mTitleEdt.getText().toString().trim());
            mBean.setType(mTypeTv.getText().toString());
            mBean.setDescribe(mDetailInfoEdt.getText().toString().trim());
            mBean.setConnect(mConnectEdt.getText().toString().trim());
            mBean.setType(mTypeTv.getText().toString().trim());
            mBean.setColor(mColorTv.getText().toString().trim());
            mBean.setPhone(mPhoneEdt.getText().toString().trim());
            mBean.setKm(mKMEdt.getText().toString().trim());
            // mBean times use year-month with a dash, e.g. "2016" and "9" give "2016-9", the same
            // form getYear and getMonth split when editing.
            mBean.setCardOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
            // The special insurance fields fill insuranceTime and the common ones fill
            // annualSurveyTime, matching how lisenter reads them back.
            mBean.setInsuranceTime(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv.getText().toString());
            mBean.setAnnualSurveyTime(mCommonInsuranceYearTv.getText().toString() + "-" + mCommonInsuranceMonthTv.getText().toString());
            // Integer.valueOf and Double.valueOf throw NumberFormatException on text that is not a
            // number, e.g. "3.5" for years.
            mBean.setServiceLife(Integer.valueOf(mYearsEdt.getText().toString().trim()));
            mBean.setPrice(price);
            mBean.setCc(Double.valueOf(mVolumeEdt.getText().toString().trim()));
            mBean.setCbId(mCarBrandId);
            mBean.setAccident(mAccidentCarEdt.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * Opens the drop-down for one field, or closes it if it is already showing. textView receives
     * the choice and keys the cache, while popupWindowPositionView is the anchor. The first call
     * for a field builds the popup and sets the adapter's click listener, which writes the chosen
     * item into that field and dismisses every cached popup.
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView, BaseRecyclerViewAdapter adp_release_drop_down) {
        // The up arrow is set on every call, whether the popup is opening or closing.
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
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            if (textView.getId() == mCommonInsuranceYearTv.getId() || textView.getId() == mSpecialInsuranceYearTv.getId()) {
                // Index 50 of mInsuranceYears is the current year, so both insurance year lists
                // open on that year with 50 years on either side.
                recyclerView.scrollToPosition(50);
            }
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The item is cast to String, which holds because every drop-down list here
                    // holds strings.
                    textView.setText((String) adp_release_drop_down.getItem(position));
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

    /**
     * Adds a picked or captured image, handling only RESULT_OK results. Each accepted image is
     * appended to mUriList and the adapter, counted in count, then passed to startCompressTask.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri imgUri = data.getData();
                    String[] proj = {MediaStore.Images.ImageColumns.DATA};
                    // The file path is read from the media DATA column first; if that gives
                    // nothing, FileUtil.getPathByUri4kitkat is tried, and with no cursor at all
                    // the uri's own path is used.
                    Cursor cursor = getContentResolver().query(imgUri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String sourth = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                        if (sourth != null) {
                            File file = new File(sourth);
                            // A missing or empty file has length 0 and is refused with a message.
                            if (file.length() > 0) {
                                // The uri must be added before startCompressTask, which takes the
                                // last entry of mUriList as this image's uri; count rises before
                                // that call, so a small file's immediate part never runs ahead of
                                // it.
                                mUriList.add(imgUri);
                                count++;
                                mAdpSelectImg.addList(imgUri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            sourth = FileUtil.getPathByUri4kitkat(context, imgUri);
                            // A null path becomes an empty path, whose length is 0, so it is
                            // refused below.
                            File file = new File(sourth == null ? "" : sourth);
                            if (file.length() > 0) {
                                mUriList.add(imgUri);
                                count++;
                                mAdpSelectImg.addList(imgUri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    } else {
                        String sourth = imgUri.getPath();
                        File file = new File(sourth);
                        if (file.length() > 0) {
                            mUriList.add(imgUri);
                            count++;
                            mAdpSelectImg.addList(imgUri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        } else {
                            Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                if (CommonsToolsHelper.hasSdcard()) {
                    // The photo is taken from mFile as the camera wrote it, without the length
                    // check used on the album path.
                    Uri imgUri = Uri.fromFile(mFile);
                    mUriList.add(imgUri);
                    count++;
                    mAdpSelectImg.addList(imgUri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + imgUri);
                }
            }
        }
    }


    /**
     * Back from the toolbar goes through buildReleaseDialog instead of closing the screen
     * directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }

    /**
     * Stops the executor, closes dialogs, and deletes the compressed copies listed in
     * mCopyFileList. Original photos and small files sent without compression are not in that list
     * and are left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        for (int i = 0; i < mCopyFileList.size(); i++) {
            File file = mCopyFileList.get(i);
            if (file.exists()) {
                file.delete();
            }
        }
        if (mSelectImgDialog != null) {
            mSelectImgDialog.dismiss();
            mSelectImgDialog = null;
        }
    }

    /**
     * Files over 204800 bytes (200 KiB) are compressed by Luban into the cache directory, and
     * their part is added when the callback runs. Smaller files are added at once, uncompressed.
     * Either way, each image adds one part to mFileList unless it is deleted before its
     * compression ends.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 204800) {
            // The output name puts the current time in milliseconds before the original file name,
            // so picking the same file twice gives two separate copies.
            Luban.get(this)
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
                            // Every copy is recorded for deletion in onDestroy, even one whose
                            // image was removed while it was compressing.
                            mCopyFileList.add(file);
                            FileBinary fileBinary = new FileBinary(file);
                            // Compressed parts are appended as each compression finishes, so
                            // mFileList is in completion order; mFileUris keeps each part's uri.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fileBinary);
                                mFileUris.add(uri);
                            }
                            // When the last pending part arrives while a wait dialog exists, the
                            // dialog is closed and the user is told to publish.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        // file here is the original passed to startCompressTask, since onError has
                        // no parameter of that name.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("tag", "onError: " + e.getMessage());
                            // The original file is sent uncompressed so this image still has a part.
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
            // Small files are sent as they are and never copied, so onDestroy leaves them alone.
            FileBinary fileBinary = new FileBinary(file);
            mFileList.add(fileBinary);
            mFileUris.add(uri);
        }
    }

    /**
     * Builds the brand picker over mAdpCarBrands; tapping the dialog's root view closes it, and
     * choosing a brand sets both the shown name and mCarBrandId.
     */
    private void initCarBrandDialog() {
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
            public void onItemClickListener(View view, int position) {
                mCarBrandTv.setText(mAdpCarBrands.getItem(position).getName());
                // The id is read from mCarBrands at the tapped position and must be numeric text,
                // or Integer.valueOf throws NumberFormatException.
                mCarBrandId = Integer.valueOf(mCarBrands.get(position).getId());
                mChooseCarBrandDialog.dismiss();
            }
        });
        mChooseCarBrandDialog.setContentView(convertView);
    }

    /**
     * Publishing succeeded: the server message is shown with a note that the listing is under
     * review, EDIT_RELEASE_SUCCESS_CODE is returned to the caller, and the screen closes.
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

    /**
     * Uses only the first entry of the returned list, then runs checkIsEditMode, so the edit-mode
     * fetch always follows the option lists.
     */
    @Override
    public void setData(ResultAPI<RegionBean> datas) {
        setData(datas.getList().get(0));
        checkIsEditMode();
    }

    /**
     * Shows the option fetch's error message only.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    /**
     * Does nothing; checkIsEditMode runs only from setData(ResultAPI).
     */
    @Override
    public void onNoDatas(String msg) {

    }
}
