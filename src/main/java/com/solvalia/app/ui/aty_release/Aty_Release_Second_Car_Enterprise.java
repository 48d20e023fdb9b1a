/*
 * Lets a business user fill in and publish a used-car listing with up to nine photos, either as a
 * new listing or as an edit of an existing one. initData sends a request for brand, type and color
 * choices, and its listener fills the pickers before it calls checkIsEditMode, so the edit reply
 * handled in setData can resolve brand names. Photos picked in onActivityResult go into mUriList
 * and raise count, and startCompressTask puts an upload file into mFileList, compressing large
 * photos in the background. judgeData checks the form, waits until mFileList holds count files and
 * builds mBean. The release button sends mBean, and the preview button shows the same field texts
 * in a detail screen.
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
import com.solvalia.app.adapter.Adp_Choose_Car_Brand_Release_Enterprise;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.SecondCarRelease_EnterpriseBean;
import com.solvalia.app.bean.release.SecondCarRelease_EnterprisePreviewBean;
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
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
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
 * Serves as ICommonView for the release request (onSuccess, onFailure) and as ICommonGetDatasView
 * for the edit-data request (setData, onErr, onNoDatas).
 */
public class Aty_Release_Second_Car_Enterprise extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<SecondCarRelease_EnterpriseBean>> {


    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";

    /**
     * Items shown by the image strip adapter; server images are added here in setData as entries
     * flagged as net. The delete dialog removes the same index here and in mUriList, so entry i
     * here must describe entry i there.
     */
    private List<ImageUriBean> mList;
    private CustomSelectImageDialog mSelectImgDialog;
    private RecyclerView mSelectImgRv;
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    private String mGetUrl;
    private String mSendUrl;

    // 上传图片使用的集合
    private List<Binary> mFileList;
    private Adp_Release_Select_Img mAdpSelectImg;
    Adp_Choose_Car_Brand_Release_Enterprise mAdpCarBrands;
    Adp_Release_Drop_Down mAdpDropDown;
    /**
     * One popup per picker TextView, keyed by the view id, created on the first tap and reused
     * after that.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private List<String> mMonths;
    private List<String> mInsuranceYears;
    private List<String> mCarOnTimeYears;
    /**
     * Backing list of the one drop-down adapter that every popup shares; each picker's click
     * handler refills it before it shows its popup.
     */
    private List<String> mDropDownList;
    private List<String> mTypeList;
    private List<String> mColorList;
    private List<CommonConditionBean> mCarBrands;
    /**
     * Compressed output files written to the cache dir; onDestroy deletes them.
     */
    private List<File> mCopyFileList;
    /**
     * Number of locally picked images that need an upload file; judgeData waits while mFileList
     * holds fewer. Server images in edit mode are not counted.
     */
    private int count;
    /**
     * Up arrow put on a picker's right side when its popup opens; its bounds are set once in
     * initData because setCompoundDrawables draws nothing without them.
     */
    private Drawable mUpDrawable;
    /**
     * Every shown image in display order, server and local. Its size gives the position of the add
     * slot and is checked against the nine-image limit.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Rebuilt by initCarBrandDialog each time the brand adapter is replaced.
     */
    private Dialog mChooseCarBrandDialog;
    /**
     * Wait dialog opened by judgeData while compression runs; the compression callbacks close it.
     */
    private WaitDialog mWDialog;
    /**
     * Position tapped in delete mode, read later by the confirm button of the delete dialog.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Brand id sent as cb_id. It is set by the brand dialog or by setData and stays 0 until then.
     */
    private int mCarBrandId;
    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    boolean mIsEditMode;
    /**
     * Listing loaded in edit mode; its msgkId is sent with the release.
     */
    SecondCarRelease_EnterpriseBean mEditBean;
    /**
     * Ids of server images the user removed, sent as a comma list on release. It is created only
     * in edit mode, which is also the only mode that has server images to delete.
     */
    List<String> mDeletingImgIds;
    /**
     * Sent as detailId on every release; stays empty for a new listing.
     */
    String mDetailId = "";
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;
    private EditText mTitleEdt;
    private TextView mCarBrandTv;
    private EditText mPriceEdt;
    private EditText mVolumeEdt;
    private TextView mTypeTv;
    private EditText mCarLifeEdt;
    private EditText mPhoneEdt;
    private TextView mCarOnTimeYearTv;
    private TextView mCarOnTimeMonthTv;
    private TextView mSpecialInsuranceMonthTv;
    private TextView mSpecialInsuranceYearTv;
    private TextView mCommonInsuranceYearTv;
    private TextView mCommonInsuranceMonthTv;
    private EditText mKmEdt;
    private TextView mColorTv;
    private EditText mCarAccidentEdt;
    private EditText mConfigureInfoEdt;
    private TextView mPreviewTv;
    private TextView mReleaseTv;
    /**
     * Built by judgeData when every check passes, then serialized to JSON by the release button.
     */
    private SecondCarRelease_EnterpriseBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_car_enterprise;
    }

    @Override
    protected void initViews() {
        // Created before the adapter below, which shows this list.
        mList = new ArrayList<>();
        showBack();
        setTopTitleBar("精品区二手车发布");
        setToolbarYellowBackground();
        // Creates the lists, the drop-down adapter and the brand dialog that the click handlers
        // use, and sends the condition request.
        initData();
        setRightInVisible();
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images scroll sideways in one row.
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
        // The builder is made once; each delete tap calls create() on it for a new dialog.
        initDeleteDialog();

    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions in mUriList and mList match, so the same index removes the
                        // image from both.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        // A server image is deleted by its id on the next release. A local one has
                        // no id, so its file leaves mFileList (a compression still running skips
                        // it) and count drops so judgeData does not wait for it.
                        if (bean.isNet()) {
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // indexOf finds the first file stored for this uri, or -1 while its
                            // compression has not finished.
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
     * Runs from the condition listener after brands are loaded, because setData looks up the brand
     * name in mCarBrands. In edit mode it asks the server for the listing named by the intent's
     * ids, and this screen gets the reply through its ICommonGetDatasView methods.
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
            // The selectDetail value is a JSON object built by string concatenation; ids a1 and d7
            // give {"intyId":"a1","detailId":"d7"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\""
                    + intyId
                    + "\",\"detailId\":\""
                    + detailId
                    + "\"}"
            );
            mGetDataPresenter = new CommonGetDatasPresenter(context,
                    this, mGetDataRequest, SecondCarRelease_EnterpriseBean.class, true);
            mGetDataPresenter.getDatas();

            // Created only here, so the delete dialog and the release button use it only when edit
            // mode is on.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * Fills the fixed picker lists, builds the adapters and the brand dialog around an empty brand
     * list, then sends the condition request to mGetUrl.
     */
    private void initData() {
        mGetUrl = ConstantUrl.GET_RELEASE_SECOND_CAR_ENTERPRISE;
        mSendUrl = ConstantUrl.SEND_RELEASE_SECOND_CAR_ENTERPRISE;

        mDropDownList = new ArrayList<>();
        mPopupWindows = new SparseArray<>();
        mTypeList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mCarOnTimeYears = new ArrayList<>();
        // 101 entries, from the current year down to 100 years earlier, newest first.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i <= 100; i++) {
            mCarOnTimeYears.add("" + (thisYear - i));
        }
        mInsuranceYears = new ArrayList<>();
        // Insurance years run from 2016-50 to 2016+49, that is 1966 up to 2065, in 100 entries;
        // index 50 holds 2016, which showPopupWindow scrolls to.
        for (int i = 50; i > 0; i--) {
            mInsuranceYears.add("" + (2016 - i));
        }
        for (int i = 0; i < 50; i++) {
            mInsuranceYears.add("" + (i + 2016));
        }
        mMonths = new ArrayList<>();
        // Months are "1" to "12" with no leading zero.
        for (int i = 1; i <= 12; i++) {
            mMonths.add("" + i);
        }
        mCarBrands = new ArrayList<>();
        // The brand dialog is built now with the empty list so a tap on the brand field works
        // before the condition data arrives; the listener rebuilds both with the real brands.
        mAdpCarBrands = new Adp_Choose_Car_Brand_Release_Enterprise(context, mCarBrands);
        initCarBrandDialog();
        mAdpDropDown = new Adp_Release_Drop_Down(context, mDropDownList);

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // Bounds span the drawable's own minimum size.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<>();
        // The reply comes back through lisenter below.
        model.getCondition(context, lisenter, request, CommonConditionBean.class);
        mUriList = new ArrayList<>();

        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();

        mFileUris = new ArrayList<>();

        mCompressThreads = new ArrayList<>();
        // A single-thread pool; onDestroy shuts it down.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Receives the condition data. The brand dialog and setList are set up before checkIsEditMode
     * so that the edit form finds every brand.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            // Reads only the first element; an empty list throws here. On failure or no data
            // the message is shown and the screen closes.
            CommonConditionBean bean = list.get(0);
            mCarBrands = bean.getBrand();

            // A new adapter is needed because mCarBrands now points at a different list, and the
            // dialog is rebuilt so it holds that adapter.
            mAdpCarBrands = new Adp_Choose_Car_Brand_Release_Enterprise(context, mCarBrands);
            initCarBrandDialog();
            setList(bean);
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
            finish();
        }

        @Override
        public void onNodata(String msg) {
            Toast.showShort(msg);
            finish();
        }
    };

    /**
     * Copies the value of each type and color entry into the picker lists; a null list leaves that
     * picker empty. Clearing first keeps a repeat call from adding duplicates.
     */
    private void setList(CommonConditionBean bean) {
        mTypeList.clear();
        List<CommonConditionBean> types = bean.getTypeDetail();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                mTypeList.add(types.get(i).getValue());
            }
        }
        mColorList.clear();
        List<CommonConditionBean> colors = bean.getColor();
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                mColorList.add(colors.get(i).getValue());
            }
        }
    }

    /**
     * Each picker refills the shared mDropDownList before calling showPopupWindow, since one
     * adapter serves every popup. Year pickers start at the current year and month pickers at 6,
     * so each date has a value even if the user never opens them.
     */
    @Override
    protected void initClicks() {
        mCarBrandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the brand list and its letter positions before the dialog opens.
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
                // The year text starts filled, so this check stops the tap only once the year has
                // become empty.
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

        // judgeData validates and fills mBean; the request then carries the session fields, mBean
        // as JSON, the upload files and the edit markers.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Request<String> request = NoHttp.createStringRequest(mSendUrl, RequestMethod.POST);
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    request.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
                    request.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
                    request.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
                    request.add("bDetailCar", requestData);
                    // When the list is empty, for example in edit mode with only server images
                    // left, an empty label file is sent instead so the request has an entry.
                    if (mFileList.size() == 0) {
                        request.add("imgs", new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                    } else {
                        request.add("imgs", mFileList);
                    }
                    // Both fields are sent in both modes; detailId is empty for a new listing.
                    request.add("isUpdate", mIsEditMode);
                    request.add("detailId", mDetailId);
                    if (mIsEditMode) {
                        request.add("msgkId", mEditBean.getMsgkId());
                        String deletingimgs = "";
                        // Ids 12, 15 and 20 give "12,15,20"; an empty list gives an empty string.
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        request.add("delImgPathIds", deletingimgs);
                    }
                    // The presenter reports back through onSuccess or onFailure of this screen.
                    CommonPresenter commonPresenter = new CommonPresenter(
                            Aty_Release_Second_Car_Enterprise.this, request, ResultAPI.class,
                            true);
                    commonPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once judgeData passes, the preview is built from the raw field texts rather than
                // from mBean, and every image uri, server ones included, goes to the detail screen
                // in preview mode.
                if (judgeData()) {
                    SecondCarRelease_EnterprisePreviewBean bean = new SecondCarRelease_EnterprisePreviewBean();
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    bean.setCarBrand(mCarBrandTv.getText().toString());
                    bean.setPrice(mPriceEdt.getText().toString().trim());
                    bean.setVolume(mVolumeEdt.getText().toString().trim());
                    bean.setType(mTypeTv.getText().toString());
                    bean.setCarAge(mCarLifeEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    // Dates are shown as year-month text, the same way judgeData joins them.
                    bean.setCarOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
                    bean.setCommonInsurance(mCommonInsuranceYearTv.getText().toString() + "-" + mCommonInsuranceMonthTv.getText().toString());
                    bean.setStrongInsurance(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv.getText().toString());

                    bean.setDetailInfo(mConfigureInfoEdt.getText().toString());
                    bean.setColor(mColorTv.getText().toString());
                    bean.setKm(mKmEdt.getText().toString().trim());
                    bean.setAccidentCar(mCarAccidentEdt.getText().toString().trim());

                    Intent intent = new Intent(context, Aty_Car_SecondCar_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(SecondCarRelease_EnterprisePreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });

        // In delete mode any tap opens the confirm dialog for that position. In normal mode only
        // the position just past the last image opens the picker, and only while mUriList holds
        // fewer than nine images.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // setAction replaces ACTION_PICK, so the intent sent is
                                // ACTION_GET_CONTENT with an image type.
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
                                        // The camera writes to this file through EXTRA_OUTPUT;
                                        // onActivityResult then uses mFile rather than the result
                                        // intent.
                                        mFile = new File(Environment.getExternalStorageDirectory(),
                                                CommonsToolsHelper.getImgFileName());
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
    }

    /**
     * Checks run in form order. The first failure shows a toast, scrolls to that field and returns
     * false. A price that is not a number is refused the same way. Volume and km must parse as
     * double and car life as integer, or a NumberFormatException is thrown.
     */
    private boolean judgeData() {
        boolean valid = false;
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
            scrollTo(mTitleEdt);
        } else if (TextUtils.isEmpty(mCarBrandTv.getText().toString())) {
            Toast.show("请选择品牌");
            scrollTo(mCarBrandTv);
        } else if (TextUtils.isEmpty(mPriceEdt.getText().toString().trim())) {
            Toast.show("请输入价格");
            scrollTo(mPriceEdt);
        } else if (TextUtils.isEmpty(mVolumeEdt.getText().toString().trim())) {
            Toast.show("请输入排量");
            scrollTo(mVolumeEdt);
        } else if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            Toast.show("请选择排量");
            scrollTo(mTypeTv);
        } else if (TextUtils.isEmpty(mCarLifeEdt.getText().toString().trim())) {
            Toast.show("请输入汽车年限");
            scrollTo(mCarLifeEdt);
        } else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
        } else if (TextUtils.isEmpty(mKmEdt.getText().toString().trim())) {
            Toast.show("请输入里程");
            scrollTo(mKmEdt);
        } else if (TextUtils.isEmpty(mCarAccidentEdt.getText().toString().trim())) {
            Toast.show("请输入车辆事故");
            scrollTo(mCarAccidentEdt);
        } else if (TextUtils.isEmpty(mColorTv.getText().toString())) {
            Toast.show("请选择颜色");
            scrollTo(mColorTv);
        } else if (TextUtils.isEmpty(mConfigureInfoEdt.getText().toString().trim())) {
            Toast.show("请输入详细信息");
            scrollTo(mConfigureInfoEdt);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            double price;
            try {
                // Parsed before mBean is created, so a bad price leaves the earlier mBean
                // untouched.
                price = Double.valueOf(mPriceEdt.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的价格");
                scrollTo(mPriceEdt);
                return false;
            }
            mBean = new SecondCarRelease_EnterpriseBean();

            mBean.setBmdc_title(mTitleEdt.getText().toString().trim());
            mBean.setCb_id(mCarBrandId);
            mBean.setBmdc_price(price);
            mBean.setBmdc_cc(Double.valueOf(mVolumeEdt.getText().toString().trim()));
            mBean.setBmdc_type(mTypeTv.getText().toString());
            mBean.setBmdc_serviceLife(Integer.valueOf(mCarLifeEdt.getText().toString().trim()));
            mBean.setBmdc_phone(mPhoneEdt.getText().toString().trim());
            mBean.setBmdc_km(Double.valueOf(mKmEdt.getText().toString().trim()));

            // Each date is year-month text; year 2015 and month 6 give "2015-6", which setData
            // splits back on the dash.
            mBean.setBmdc_insuranceTime(mSpecialInsuranceYearTv.getText().toString() + "-" + mSpecialInsuranceMonthTv.getText().toString());
            mBean.setBmdc_cardOnTime(mCarOnTimeYearTv.getText().toString() + "-" + mCarOnTimeMonthTv.getText().toString());
            mBean.setBmdc_annualSurveyTime(mCommonInsuranceYearTv.getText().toString() + "-" + mCommonInsuranceMonthTv.getText().toString());

            mBean.setBmdc_accident(mCarAccidentEdt.getText().toString());
            mBean.setBmdc_describe(mConfigureInfoEdt.getText().toString());
            mBean.setBmdc_color(mColorTv.getText().toString());
            valid = true;
        }
        return valid;
    }


    /**
     * Adds a picked image only when a non-empty file is found for it. File.length() is 0 for a
     * missing file, so this check also turns away paths that led nowhere.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    // An album pick finds its file in three ways in turn: the DATA column of a
                    // content query, then FileUtil.getPathByUri4kitkat when that column gives no
                    // path, then the uri's own path when the query returns no cursor.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(projection[0]);
                        String picPath = null;
                        if (column_index != -1 && cursor.moveToFirst()) {
                            picPath = cursor.getString(column_index);
                        }
                        if (picPath != null) {
                            File file = new File(picPath);
                            if (file.length() > 0) {
                                // Order matters: the uri goes into mUriList before
                                // startCompressTask, which reads it back as the last entry, and
                                // count rises first so judgeData waits for this file.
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
                        // Closed on both path branches once the path has been read.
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
                // The camera image gets no size check; mFile is the file named when the camera was
                // launched.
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
     * Stops the executor, closes the dialogs and deletes only the compressed copies in
     * mCopyFileList; the picked originals and camera files stay on disk.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompressExecutor.shutdownNow();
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
        if (mSelectImgDialog != null) {
            mSelectImgDialog.dismiss();
            mSelectImgDialog = null;
        }
    }

    /**
     * Provides one upload file for a newly picked image. Files up to the size limit are added at
     * once, larger ones only when compression finishes, so mFileList can lag behind count until
     * then.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // 200 * 1024 is 204800 bytes; a 150 KB image is added directly and a 2 MB one is
        // compressed.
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
                        public void onSuccess(final File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length() + file.getAbsolutePath());
                            // Recorded even if the image was deleted meanwhile, so onDestroy still
                            // removes the copy.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // Files are appended as each compression finishes, so mFileList is in
                            // completion order; mFileUris keeps each file's uri.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // When this completion brings the file count up to count, the wait
                            // dialog that judgeData opened, if any, closes with a prompt to
                            // release again.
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
                            // Falls back to the original file so the counted image still has one.
                            if (mUriList.contains(uri)) {
                                // Only the file is added here; no copy was made, so mCopyFileList
                                // is unchanged.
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
            // Small files need no compression and are added with their uri right away.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * Opens or toggles the drop-down under a picker. The popup for a view is made once and kept in
     * mPopupWindows, and a tap while it is showing closes it. The item listener is set again on
     * every call, so a pick writes to the view that last opened the shared adapter and then closes
     * every popup.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView,
                                 final BaseRecyclerViewAdapter
                                         adp_release_drop_down) {
        // The arrow stays up after the popup closes; this code never resets it.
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
            // Only when the popup is first made, the insurance year lists scroll to index 50, the
            // year 2016, rather than opening at 1966.
            if (textView.getId() == mCommonInsuranceYearTv.getId() || textView.getId() == mSpecialInsuranceYearTv.getId()) {
                recyclerView.scrollToPosition(50);
            }
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        adp_release_drop_down.notifyDataSetChanged();
        adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The adapter holds the strings copied into mDropDownList, hence the cast.
                textView.setText((String) adp_release_drop_down.getItem(position));
                for (int i = 0; i < mPopupWindows.size(); i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });
    }

    /**
     * Builds the right-side brand dialog around the current mAdpCarBrands; a tap on the dialog's
     * root view closes it. It is called again whenever the adapter is replaced so the dialog holds
     * the new one.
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
                // The id comes from mCarBrands at the tapped position while the name comes from
                // the adapter, so both must list brands in the same order.
                mCarBrandId = Integer.valueOf(mCarBrands.get(position).getId());
                mChooseCarBrandDialog.dismiss();
            }
        });
        mChooseCarBrandDialog.setContentView(convertView);

    }

    /**
     * The toolbar back tap goes to buildReleaseDialog instead of closing the screen here.
     */
    @Override
    public void back(View v) {
        buildReleaseDialog();
    }

    /**
     * Result of the release request: sets EDIT_RELEASE_SUCCESS_CODE for the caller, then closes.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    /**
     * The form stays filled so the user can try again.
     */
    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    /**
     * Fills the form from the first listing in the reply. Server images go into mUriList and mList
     * flagged as net with their ids, but not into count or mFileList, so they are neither waited
     * for nor uploaded again; deleting one records its id instead.
     */
    @Override
    public void setData(ResultAPI<SecondCarRelease_EnterpriseBean> result) {
        List<SecondCarRelease_EnterpriseBean> imgList = result.getList().get(0).getImg();
        for (SecondCarRelease_EnterpriseBean imgBean : imgList) {
            String imgUrl = imgBean.getBmacPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgBean.getBmacId());
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        mEditBean = result.getList().get(0).getDetialList().get(0);
        mTitleEdt.setText(mEditBean.getBmdcTitle());
        int cbId = mEditBean.getCbId();
        // The brand is matched by id among the loaded brands. With no match the brand text stays
        // empty and mCarBrandId keeps its value, so judgeData asks for a brand.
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
        mCarLifeEdt.setText("" + mEditBean.getBmdcServiceLife());
        mPhoneEdt.setText(mEditBean.getBmdcPhone());
        // Dates arrive as year-month text such as "2015-6"; a value with no dash splits into one
        // part, and reading index 1 then throws.
        String[] carOnTimes = mEditBean.getBmdcCardOnTime().split("\\-");
        mCarOnTimeYearTv.setText(carOnTimes[0]);
        mCarOnTimeMonthTv.setText(carOnTimes[1]);

        String[] insuranceTimes = mEditBean.getBmdcInsuranceTime().split("\\-");
        mSpecialInsuranceYearTv.setText(insuranceTimes[0]);
        mSpecialInsuranceMonthTv.setText(insuranceTimes[1]);

        String[] annualSurveyTimes = mEditBean.getBmdcAnnualSurveyTime().split("\\-");
        mCommonInsuranceYearTv.setText(annualSurveyTimes[0]);
        mCommonInsuranceMonthTv.setText(annualSurveyTimes[1]);


        mKmEdt.setText(mEditBean.getBmdcKm());
        mColorTv.setText(mEditBean.getBmdcColor());
        mCarAccidentEdt.setText(mEditBean.getBmdcAccident());
        mConfigureInfoEdt.setText(mEditBean.getBmdcDescribe());
    }

    /**
     * A failed edit-data request closes the screen, since there is nothing to edit.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }
}
