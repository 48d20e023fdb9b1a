/*
 * Runs the form for publishing a used car for sale, or for editing a published one when the
 * activity is started with an is_edit extra. On setup it fetches the car types, brands and colors.
 * Only after they arrive does it check for edit mode and load the stored post, so that the stored
 * brand id can be matched to a brand name. Picked photos are kept as uris for display and as
 * upload parts in mFileList, and count tracks how many local photos need a part. Publishing
 * validates the fields into a bean, serializes it with Gson and posts it, with the image parts,
 * through one request built at startup.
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Choose_Car_Brand;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Select_Img;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.bean.release.SecondCar_Sell_PersonalBean;
import com.tordaVia.app.bean.release.SecondCar_Sell_PersonalPreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.dialog.WaitDialog;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.ui.personal.Aty_Car_Second_Car_Detail_Personal;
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

/**
 * @function: 二手车出售发布
 */
public class Aty_Release_Second_Car_Sell_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<RegionBean>> {
    /**
     * Number of local photos picked and not deleted; server photos never add to it. judgeData
     * compares it with mFileList.size() to tell whether compression has finished, e.g. three picks
     * with only two parts ready means one photo is still compressing.
     */
    private int count;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Target file for a camera capture. It is created just before the camera intent starts, read
     * back in onActivityResult, and saved across recreation under capture_file.
     */
    private File mFile;
    /**
     * Uris of every photo shown in the picker row, server and local alike, in display order. Its
     * size caps picks at nine, and its last entry names the photo handed to startCompressTask.
     */
    private ArrayList<Uri> mUriList;
    private RecyclerView mSelectImgRv;
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * Backing list of the image adapter, holding one ImageUriBean per entry of mUriList at the
     * same index.
     */
    private List<ImageUriBean> mList;
    private EditText mTitleEdt;
    private EditText mVolumeEdt;
    private EditText mYearsEdt;
    private EditText mPhoneEdt;
    private EditText mConnectEdt;
    private EditText mPriceEdt;
    private EditText mKMEdt;
    private EditText mAccidentCarEdt;
    private EditText mDetailInfoEdt;
    private TextView mColorTv;
    private TextView mTypeTv;
    private TextView mCarBrandTv;
    private TextView mReleaseTv;
    private TextView mPreviewTv;
    /**
     * Drop-down popups cached by the id of the TextView they fill, so each is inflated once and
     * afterwards only toggled.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Up-arrow icon whose bounds are set in initData; setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable mUpDrawable;
    private Adp_Release_Drop_Down mAdpDropDownType;
    private Adp_Release_Drop_Down mAdpDropDownColor;
    private Adp_Release_Drop_Down mAdpDropDownCarOnTimeYear;
    private Adp_Release_Drop_Down mAdpDropDownCarOnTimeMonth;
    private Adp_Release_Drop_Down mAdpDropDownCommonInsuranceMonth;
    private Adp_Release_Drop_Down mAdpDropDownCommonInsuranceYear;
    private Adp_Release_Drop_Down mAdpDropDownSpecialInsuranceMonth;
    private Adp_Release_Drop_Down mAdpDropDownSpecialInsuranceYear;
    private TextView mCarOnTimeYearTv;
    private TextView mCarOnTimeMonthTv;
    private TextView mSpecialInsuranceYearTv;
    private TextView mSpecialInsuranceMonthTv;
    private TextView mCommonInsuranceYearTv;
    private TextView mCommonInsuranceMonthTv;
    private WaitDialog mWDialog;
    private String mUrl;
    private List<String> mTypes;
    private List<String> mColors;
    /**
     * Upload parts sent as imgs. Parts are appended as each photo's compression finishes, so their
     * order follows completion rather than pick order.
     */
    private List<Binary> mFileList;
    private List<String> mCarOnTimeYears;
    private List<String> mInsuranceYears;
    private List<String> mMonths;
    ScrollView mScrollView;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Compressed copies written into the cache directory; onDestroy deletes each one that still
     * exists.
     */
    private List<File> mCopyFileList;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Adapter position picked for deletion. It is stored before the confirm dialog opens and is
     * read by that dialog's positive button.
     */
    private int mDeletePosition;
    /**
     * Publish request created once in initData. Login fields, isUpdate and the edit ids are added
     * as they become known, and the form JSON and images are added on a publish tap.
     */
    private Request<String> mRequest;
    /**
     * Form values built by judgeData when every check passes, then serialized to JSON on publish.
     */
    private SecondCar_Sell_PersonalBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Probes the camera through the base class; the camera option reads mIsCameraAvailable
        // when it is tapped.
        super.checkCamera();
        // Restores the capture target if the activity was recreated while the camera was open, so
        // the SELECT_FROM_CAMERA result can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
            mFile = new File(savedInstanceState.getString("capture_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera capture needs saving, and its path string is enough to rebuild the
        // File.
        if (mFile != null) {
            outState.putString("capture_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected void initViews() {
        setToolbarBlueBackground();
        setTopTitleBar("二手车出售发布");
        setRightInVisible();
        showBack();
        // initData and initAdp run before the views are looked up, because the image adapter
        // created below takes mList, which initData creates.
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
        // Picker dialog offering album or camera; its two listeners are attached each time the add
        // tile opens it.
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout lays the picked photos out in one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
    }

    /**
     * Creates the lists, the publish request and the compression pool, then starts the lookup of
     * types, brands and colors, whose result arrives in setData(ResultAPI).
     */
    private void initData() {
        mList = new ArrayList<>();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        // mUrl is the publish address and mGetUrl the address of the type, brand and color lookup.
        mUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_SELL_PERSONAL;
        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_SELL_PERSONAL;
        mPopupWindows = new SparseArray<>();
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        initList();
        initDeleteDialog();
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        // Login key and phone are attached to the publish request once, when it is created.
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        // This activity is passed as the view that receives the lookup result.
        CommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, RegionBean.class, true);
        presenter.getDatas();
        mCompressThreads = new ArrayList<>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Refills the type and color lists with each entry's key, and the brand list with whole
     * entries; a null section leaves its list empty. The type and color adapters were built on
     * these same list objects in initAdp, so clearing and refilling in place keeps them bound.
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
        // The brand adapter and its dialog are built here rather than in initAdp, since the brands
        // are only known once the lookup returns.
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

    /**
     * Builds the fixed year and month choices. Purchase years count down from 2016: i from 0 to
     * 100 gives 2016, 2015 … 1916, which is 101 entries. Insurance years count up: the first loop
     * gives 1966 to 2015 and the second 2016 to 2065, 100 entries in all with 2016 at position 50.
     * Months are the strings 1 to 12.
     */
    private void initList() {
        mTypes = new ArrayList<>();
        mCarBrands = new ArrayList<>();
        mColors = new ArrayList<>();
        mCarOnTimeYears = new ArrayList<>();
        mInsuranceYears = new ArrayList<>();
        //买车时间,年份
        for (int i = 0; i <= 100; i++) {
            mCarOnTimeYears.add((2016 - i) + "");
        }
        mInsuranceYears = new ArrayList<>();
        //保险时间
        for (int i = 50; i > 0; i--) {
            mInsuranceYears.add((2016 - i) + "");
        }
        for (int i = 0; i < 50; i++) {
            mInsuranceYears.add((i + 2016) + "");
        }
        mMonths = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            mMonths.add("" + i);
        }
    }

    /**
     * Each drop-down adapter wraps a list created in initList, so initList must run first; the
     * three month adapters share mMonths.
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
     * Builds the confirm dialog once; a delete tap only sets mDeletePosition and shows a dialog
     * created from this builder.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context).setTitle("删除图片").setMessage("确认删除图片？").setPositiveButton
                ("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mUriList and mList are indexed in step, so the same position is removed
                        // from both. Server images record their id, which is sent later as
                        // delImgPathIds. Local images drop their part from mFileList, found by
                        // uri (a compression still running skips it), and count is lowered so the
                        // compression check still adds up.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        if (bean.isNet()) {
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
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    /**
     * True when the activity was started with is_edit. It decides whether publishing sends the
     * deleted image ids and a placeholder image part.
     */
    boolean mIsEditMode;
    private String mGetUrl;
    Request<String> mGetDataRequest;
    /**
     * Ids of server images the user removed. The list is created only in edit mode, which is also
     * the only mode that lists server images and the only mode that reads these ids.
     */
    List<String> mDeletingImgIds;
    /**
     * Reads the edit extras and adds isUpdate to the publish request in both modes. In edit mode
     * it also adds detailId and asks the server for the stored post, with selectDetail written as
     * a JSON object string built from the two ids, e.g. {"intyId":"5","detailId":"12"}; the reply
     * goes to lisenter.
     */
    private void checkIsEditMode() {
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        mRequest.add("isUpdate", mIsEditMode);
        if(mIsEditMode){
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            mRequest.add("detailId",detailId);
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            BaseConditionModel<SecondCar_Sell_PersonalBean> model = new BaseConditionModel<>();
            model.getCondition(this, lisenter, mGetDataRequest, SecondCar_Sell_PersonalBean.class);
            mDeletingImgIds = new ArrayList<>();
        }
    }
    /**
     * Fills the form from the stored post. The first list element holds the image list and
     * detialList, and the first detialList entry carries the fields; a null element or entry shows
     * a server error toast. The brand name is found by id in mCarBrands, so the brands must
     * already be loaded, which holds because setData(ResultAPI) calls checkIsEditMode last.
     */
    Lisenter<List<SecondCar_Sell_PersonalBean>> lisenter = new Lisenter<List<SecondCar_Sell_PersonalBean>>() {
        @Override
        public void onSuccess(List<SecondCar_Sell_PersonalBean> list) {
            SecondCar_Sell_PersonalBean secondCar_sell_personalBean = list.get(0);
            if (secondCar_sell_personalBean != null) {
                List<SecondCar_Sell_PersonalBean> detialList = secondCar_sell_personalBean.getDetialList();
                if (detialList != null) {
                    SecondCar_Sell_PersonalBean bean = detialList.get(0);
                    if (bean != null) {
                        // The stored msgkId is added to the publish request so that it is sent
                        // back on publish.
                        mRequest.add("msgkId", bean.getMsgkId());
                        mTitleEdt.setText(bean.getMdcTitle());
                        for (int i = 0; i < mCarBrands.size(); i++) {
                            // cbId is an int and is joined with an empty string before being
                            // compared with the brand's id text, so 7 matches an entry whose id is
                            // "7".
                            if (mCarBrands.get(i).getId().equals(bean.getCbId() + "")) {
                                mCarBrandTv.setText(mCarBrands.get(i).getName());
                            }
                        }
                        List<SecondCar_Sell_PersonalBean> imgs = list.get(0).getImg();
                        // Server photos go into mUriList and mList together, keeping the two lists
                        // aligned; they get no upload part.
                        for (int i = 0; i < imgs.size(); i++) {
                            String imgUrl = imgs.get(i).getMacPhoto();
                            Uri imgUri = Uri.parse(imgUrl);
                            Log.e("tag", "imgUri:"+imgUri);
                            mUriList.add(imgUri);
                            ImageUriBean imageUriBean = new ImageUriBean();
                            imageUriBean.setImage_uri(imgUri);
                            imageUriBean.setImgId(imgs.get(i).getMacId());
                            // Marking these images as server images makes deleting them record an
                            // image id instead of removing a local upload part, and they do not
                            // raise count.
                            imageUriBean.setIsNet(true);
                            mList.add(imageUriBean);
                        }
                        mAdpSelectImg.notifyDataSetChanged();
                        mPriceEdt.setText(bean.getMdcPrice() + "");
                        mVolumeEdt.setText(bean.getMdcCc() + "");
                        mTypeTv.setText(bean.getMdcType());
                        mKMEdt.setText(bean.getMdcKm() + "");
                        mYearsEdt.setText(bean.getMdcServiceLife());
                        mPhoneEdt.setText(bean.getMdcPhone());
                        mConnectEdt.setText(bean.getMdcConnect());
                        mAccidentCarEdt.setText(bean.getMdcAccident());
                        mColorTv.setText(bean.getMdcColor());
                        // Dates arrive as year-hyphen-month text and are split into the year and
                        // month selectors; a null date leaves whatever the selector already shows.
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
                        // Keeping cbId lets publish send the stored brand even if the user never
                        // reopens the brand dialog.
                        mCarBrandId = bean.getCbId();

                    }else{
                        Toast.showShort("服务器出错,请稍后再试");
                    }
                }else{
                    Toast.showShort("服务器出错,请稍后再试");
                }
            }else{
                Toast.showShort("服务器出错,请稍后再试");
            }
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

    /**
     * Returns the text after the first hyphen: 2015-6 splits into 2015 and 6, giving 6.
     */
    private String getMonth(String surveyTime) {
        String[] split = surveyTime.split("\\-");
        return split[1];
    }

    /**
     * Returns the text before the first hyphen, giving 2015 for 2015-6.
     */
    private String getYear(String surveyTime) {
        String[] split = surveyTime.split("\\-");
        return split[0];
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_sell_personal;
    }

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode any tile opens the confirm dialog. In normal mode only the tile
                // after the last photo, at position mUriList.size(), opens the picker; with three
                // photos, that tile is position 3.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // The cap of nine counts server and local photos alike, since both are in
                    // mUriList.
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
                                startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                            }
                        });
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {

                            @Override
                            public void setOnSelectCamera() {
                                if (!mIsCameraAvailable) {
                                    Toast.showShort("照相功能不可用！");
                                } else {
                                    if (CommonsToolsHelper.hasSdcard()) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The capture goes to a new file in external storage.
                                        // mFile is kept so onActivityResult can add the photo, and
                                        // onSaveInstanceState keeps it if the activity is
                                        // recreated meanwhile.
                                        mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper
                                                .getImgFileName());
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
            }
        });
        mCarBrandTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The brand dialog exists only after the lookup result reaches setData, so a tap
                // before then does nothing.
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
                // A month is offered only once the year shows some text; since the year starts at
                // the current year, this blocks only when that text is empty.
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
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData both validates the form and builds mBean; when it returns false it has
                // already shown a toast or the wait dialog.
                if (judgeData()) {
                    Gson gson = new Gson();
                    // The bean is serialized on its own; deleted ids and image parts go as
                    // separate parameters.
                    String requestData = gson.toJson(mBean);
                    if(mIsEditMode){
                        // When no local photo has a part, a placeholder file from
                        // getEmptyLabelFile is added so imgs still carries one part. It is paired
                        // with a null uri so mFileUris stays aligned with mFileList.
                        if(mFileList.size() == 0){
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }
                        // Joins the deleted ids with commas and no trailing comma: ids 4, 9 and 12
                        // give "4,9,12", and no ids give an empty string.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if(i != mDeletingImgIds.size()-1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            }else{
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.add("delImgPathIds", deletingimgs);
                    }
                    mRequest.add("carSellPublish", requestData);
                    mRequest.add("imgs", mFileList);
                    // The publish result comes back through this activity's onSuccess or
                    // onFailure.
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_Second_Car_Sell_Personal.this,
                            mRequest, ResultAPI.class, true);
                    commonPresenter.getResult();
                }

            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // Preview opens the detail screen with the form values and sends nothing. Year
                    // and month are concatenated directly here, so 2016 and 6 give 20166.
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
                    bean.setCarOnTime(mCarOnTimeYearTv.getText().toString() + mCarOnTimeMonthTv.getText().toString());
                    bean.setStrongInsuranceTime(mSpecialInsuranceYearTv.getText().toString() + mSpecialInsuranceMonthTv
                            .getText().toString());
                    bean.setInsuranceTime(mCommonInsuranceYearTv.getText().toString() +
                            mCommonInsuranceMonthTv.getText
                                    ().toString());
                    bean.setDetailInfo(mDetailInfoEdt.getText().toString());
                    Intent intent = new Intent(context, Aty_Car_Second_Car_Detail_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    // The uri list includes server images, so the preview shows every photo in the
                    // row.
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(SecondCar_Sell_PersonalPreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast and a scroll
     * to that field: photos, title, contact, phone presence and then format, details,
     * displacement, years, type, brand, price and mileage. The final check waits for compression.
     * Only when every check passes is mBean built, with years parsed as an Integer and price and
     * displacement as Double.
     */
    private boolean judgeData() {
        if (mUriList.size() == 0) {
            Toast.showShort("请选择1~9张图片");
            scrollTo(mSelectImgRv);
            return false;
        } else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
            scrollTo(mTitleEdt);
            return false;
        } else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
            Toast.show("请输入联系人");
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
        } else if (TextUtils.isEmpty(mDetailInfoEdt.getText().toString().trim())) {
            Toast.show("请输入详细信息");
            scrollTo(mDetailInfoEdt);
            return false;
        } else if (TextUtils.isEmpty(mVolumeEdt.getText().toString().trim())) {
            Toast.show("请输入排量");
            scrollTo(mVolumeEdt);
            return false;
        } else if (TextUtils.isEmpty(mYearsEdt.getText().toString().trim())) {
            Toast.show("请输入车辆年限");
            scrollTo(mYearsEdt);
            return false;
        } else if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            Toast.show("请选择类型");
            scrollTo(mTypeTv);
            return false;
        } else if (TextUtils.isEmpty(mCarBrandTv.getText().toString())) {
            Toast.show("请选择品牌");
            scrollTo(mCarBrandTv);
            return false;
        } else if (TextUtils.isEmpty(mPriceEdt.getText().toString())) {
            Toast.show("请输入价格");
            scrollTo(mPriceEdt);
            return false;
        } else if (TextUtils.isEmpty(mKMEdt.getText().toString())) {
            Toast.show("请输入里程");
            scrollTo(mKMEdt);
            return false;
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
            return false;
        } else {
            // A new bean on each pass, so values from an earlier attempt never carry over.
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
            // Dates are sent as year-hyphen-month, e.g. 2016-6, which is the same form lisenter
            // splits when editing.
            mBean.setCardOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
            mBean.setInsuranceTime(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv
                    .getText()
                    .toString());
            mBean.setAnnualSurveyTime(mCommonInsuranceYearTv.getText().toString() + "-" +
                    mCommonInsuranceMonthTv.getText
                            ().toString());
            mBean.setServiceLife(Integer.valueOf(mYearsEdt.getText().toString().trim()));
            mBean.setPrice(Double.valueOf(mPriceEdt.getText().toString().trim()));
            mBean.setCc(Double.valueOf(mVolumeEdt.getText().toString().trim()));
            mBean.setCbId(mCarBrandId);
            mBean.setAccident(mAccidentCarEdt.getText().toString().trim());
            return true;
        }

    }

    /**
     * Posted to the scroll view so it runs after pending layout. It scrolls to the field's window
     * y minus the scroll view's height: a field at y 1500 in a 1000-pixel-high scroll view scrolls
     * to 500. The field then takes focus.
     */
    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {

            @Override
            public void run() {
                int offset;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                offset = location[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, offset);
                view.requestFocus();
            }
        });
    }

    /**
     * Keeps one popup per text view, keyed by view id. The first call inflates the list, binds the
     * adapter and shows the popup, and later calls toggle it. Picking an item writes the item into
     * the text view and dismisses every cached popup.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final
    BaseRecyclerViewAdapter
            adp_release_drop_down) {
        // The arrow icon is set to point up each time the selector is tapped.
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
            // Insurance years have 2016 at position 50, so these lists open there rather than at
            // 1966.
            if (textView.getId() == mCommonInsuranceYearTv.getId() || textView.getId() == mSpecialInsuranceYearTv.getId
                    ()) {
                recyclerView.scrollToPosition(50);
            }
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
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
     * Adds a picked or captured photo. For the album it reads a file path from the media DATA
     * column. When that column is null it falls back to FileUtil.getPathByUri4kitkat, and when the
     * query returns no cursor it uses the uri path. A zero-length file is rejected with a toast.
     * An accepted photo is added to mUriList, counted, shown and then compressed, in that order,
     * because startCompressTask reads the last mUriList entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String picPath;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        picPath = cursor.getString(columnIndex);
                        if (null == picPath) {
                            picPath = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(picPath);
                            if (file.length() <= 0) {
                                Toast.showShort("图片格式有误,请重新选择");
                            } else {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            }
                        } else {
                            File file = new File(picPath);
                            if (file.length() <= 0) {
                                Toast.showShort("图片格式有误,请重新选择");
                            } else {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            }
                        }
                        cursor.close();
                    } else {
                        picPath = uri.getPath();
                        File file = new File(picPath);
                        if (file.length() <= 0) {
                            Toast.showShort("图片格式有误,请重新选择");
                        } else {
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        }
                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                if (CommonsToolsHelper.hasSdcard()) {
                    // Uses the mFile set when the camera was launched, or the one restored in
                    // onCreate after recreation.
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
     * Single-thread pool created in initData and shut down in onDestroy.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops the pool; after that the wait dialog is dismissed and the compressed
        // cache copies are removed.
        mCompressExecutor.shutdownNow();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes only the compressed copies in the cache; original photos and the camera file
        // stay in place.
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
     * Turns a picked photo into an upload part. Files over 200 * 1024 = 204800 bytes are
     * compressed with Luban at THIRD_GEAR into the cache directory under a time-stamped name, and
     * their part arrives in a callback; smaller files get their part at once. The uri is captured
     * first so the callback can check whether the photo was deleted while it was compressing.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 200 * 1024) {
            Luban.get(this).load(file).putGear(Luban.THIRD_GEAR).setFilename(getCacheDir().getAbsolutePath() +
                    "/tordaVia" + System
                    .currentTimeMillis
                            () + file.getName()).setCompressListener
                    (new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // The copy is recorded even if its photo was deleted, so onDestroy
                            // still removes the file.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // A photo deleted during compression has left mUriList, so its part is
                            // dropped here; the delete has already lowered count.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // This dismisses the wait dialog opened by judgeData once every picked
                            // image has a binary. If compression fails, the original file is added
                            // instead.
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
                            if (mUriList.contains(uri)) {
                                // Here file is the original argument passed to startCompressTask,
                                // so the uncompressed photo is uploaded.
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
            // A small file needs no compression and gets its part at once, so judgeData never
            // waits for it.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    // 选择车型
    Dialog mChooseCarBrandDialog;
    /**
     * Brand entries from the lookup, in the same order as the brand adapter's items, so a tapped
     * position indexes both lists.
     */
    List<RegionBean> mCarBrands;
    Adp_Choose_Car_Brand mAdpCarBrands;
    /**
     * Brand id sent as cbId. It is set by a brand tap or by loading a post in edit mode, and is
     * otherwise 0.
     */
    private int mCarBrandId;
    /**
     * Builds a dialog listing the brands. A tap on the root view outside the list closes it, and a
     * tap on a brand shows the brand's name and parses its id string into mCarBrandId.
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
                mCarBrandTv.setText((((RegionBean) mAdpCarBrands.getItem(position)).getName()));
                // Parses the id at the same position in mCarBrands, the list behind the adapter.
                mCarBrandId = Integer.valueOf(mCarBrands.get(position).getId());

                mChooseCarBrandDialog.dismiss();
            }
        });
        mChooseCarBrandDialog.setContentView(convertView);
    }

    /**
     * Publishing succeeded: shows the server message with a note that the post is under review,
     * returns EDIT_RELEASE_SUCCESS_CODE as the result and closes.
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
     * Uses only the first entry of the lookup list. checkIsEditMode runs after the lists are
     * filled, so edit mode can match the stored brand id.
     */
    @Override
    public void setData(ResultAPI<RegionBean> result) {
        setData(result.getList().get(0));
        checkIsEditMode();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    /**
     * Nothing happens here, so the lookup lists stay empty and checkIsEditMode is not reached.
     */
    @Override
    public void onNoDatas(String msg) {
    }

    /**
     * The back control calls buildReleaseDialog instead of finishing directly.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
}
