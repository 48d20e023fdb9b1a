/*
 * Runs a screen for composing and posting a second-hand house listing with up to nine images, and
 * for editing a stored listing. initViews sets up the lists, adapters and posting request, then
 * fetches the choice lists. Their callback fills the orientation, decoration, special and category
 * lists and only then calls checkIsEditMode, which in edit mode fetches the stored listing for
 * setData to put back into the form. Picked images enter mUriList and the image adapter and are
 * counted in count. They reach mFileList as upload parts once startCompressTask finishes, so
 * judgeData waits while mFileList is shorter than count. judgeData checks the fields in a fixed
 * order and fills mBean, which the release button posts as JSON with the image parts and the
 * preview button hands to the detail screen.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.solvalia.app.bean.release.Release_Second_House_Enterprise_Bean;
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
import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.ProvinceCityUtils;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.solvalia.app.widget.FlowRadioGroup;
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
 * Acts as the view for two presenters. The posting presenter built in initData reports through
 * onSuccess and onFailure, and the edit-data presenter built in checkIsEditMode reports through
 * setData, onErr and onNoDatas.
 */
public class Aty_Release_Second_House_Enterprise extends SimpleBaseReleaseActivity implements ICommonView,
        ICommonGetDatasView<ResultAPI<Release_Second_House_Enterprise_Bean>> {

    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    /**
     * Items shown by the image adapter. A network item carries a server image id; other items are
     * local picks. The delete dialog removes entries here and from mUriList at the same index, so
     * both lists must stay in the same order.
     */
    private List<ImageUriBean> mList;
    private RecyclerView mSelectImgRv;
    private CustomSelectImageDialog mSelectImgDialog;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Room type text, set by the radio group listener. judgeData refuses to post while it is
     * empty.
     */
    private String mCurHouseType = "";

    /**
     * Uri of every image on screen, network and local, in display order. Its size is checked
     * against the add tile position and the nine-image limit, and the preview screen receives the
     * whole list.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Multipart parts sent as "imgs". It holds only local images, each added once its compression
     * finishes, or at once for small files.
     */
    private List<Binary> mFileList;
    Adp_Region_Drop_Down mAdpCurArea;
    private Drawable mUpDrawable;
    private ArrayList<String> mOrientationList;
    private List<String> mDecorations;
    private List<String> mSpecials;
    private List<String> mCategorys;
    private TextView mRSHOrientation;
    private TextView mDecorationTv;
    private TextView mSpecialTv;
    private TextView mCategoryTv;
    private Adp_Release_Drop_Down mAdpOrientations;
    private Adp_Release_Drop_Down mAdpDecorations;
    private Adp_Release_Drop_Down mAdpSpecials;
    private Adp_Release_Drop_Down mAdpCategorys;
    /**
     * Number of local images picked and not deleted. It rises in onActivityResult before
     * compression starts and falls on deletion, so mFileList.size() < count means at least one
     * compression has not delivered yet.
     */
    private int count;

    /**
     * Choice popups keyed by the id of the text view they drop from. Each is built on first open
     * and reused afterwards.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Region popups keyed by the id of their text view, cached in the same way as mPopupWindows.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    private FlowRadioGroup mRadioGroup;
    TextView mProvinceTv;
    TextView mCityTv;
    TextView mDistrictTv;
    TextView mProvinceLabelTv;
    TextView mCityLabelTv;
    TextView mDistrictLabelTv;
    private WaitDialog mWDialog;
    /**
     * Compressed output files written to the cache folder. onDestroy deletes each one that still
     * exists.
     */
    private List<File> mCopyFileList;
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Listing fields filled by judgeData. They are serialized with Gson for posting, or passed
     * whole to the preview screen.
     */
    Release_Second_House_Enterprise_Bean mBean;
    private List<CommonConditionBean> mResultConditionList;
    ImageView mAddrMapLabel;

    //发布
    TextView mReleaseTv;
    //预览
    TextView mPreviewTv;
    EditText mTitleEt;
    EditText mPriceEt;
    EditText mAreaEt;
    EditText mFloorEt;
    EditText mAgeEt;
    EditText mDescribeEt;
    EditText mDetailAddrEt;
    EditText mConnectEt;
    EditText mPhoneEt;

    ICommonPresenter mPresenter;
    /**
     * Posting request. Fixed user fields are added in initData, isUpdate and detailId in
     * checkIsEditMode, msgkId and bmkhId in setData, and the listing and images on each release
     * press.
     */
    Request<String> mRequest;

    List<ProvinceBean> mProvinceList;
    /**
     * Backing list of the single region adapter. Each region click listener refills it with
     * provinces, cities or districts before opening its popup.
     */
    List<ProvinceBean> mCurAreas;
    /**
     * Current province. Choosing a different province clears the city and district, and choosing a
     * different city clears the district.
     */
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;

    private ImageView mMapGetLocation;
    /**
     * Server image ids removed in edit mode, joined into delImgPathIds when posting. The list is
     * created only in edit mode.
     */
    List<String> mDeletingImgIds;
    boolean mIsEditMode;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_second_house_enterprise;
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<>();

        mPopupWindows = new SparseArray<>();

        mFileUris = new ArrayList<>();
        showBack();
        setTopTitleBar("二手房发布");
        setToolbarYellowBackground();
        setRightInVisible();
        // Runs before the views are looked up. It creates the list objects that the adapters wrap,
        // and the condition callback later fills those same objects.
        initData();

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws a drawable only with bounds set, so the bounds are fixed once
        // here for every field that shows the up arrow.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mScrollView = (ScrollView) findViewById(R.id.release_second_house_sv);
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);

        mRSHOrientation = (TextView) findViewById(R.id.release_second_house_orientation_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays the picked images and the add tile out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mTitleEt = (EditText) findViewById(R.id.release_second_house_title_edt);
        mPriceEt = (EditText) findViewById(R.id.release_second_house_totleprice_edt);
        mAreaEt = (EditText) findViewById(R.id.release_second_house_area_edt);
        mFloorEt = (EditText) findViewById(R.id.release_second_house_floor_num_edt);
        mAgeEt = (EditText) findViewById(R.id.release_second_house_age_edt);
        mDescribeEt = (EditText) findViewById(R.id.release_second_house_introduction_edt);
        mDetailAddrEt = (EditText) findViewById(R.id.release_second_house_addr_detail_et);
        mAddrMapLabel = (ImageView) findViewById(R.id.release_second_house_addr_map_iv);
        mConnectEt = (EditText) findViewById(R.id.release_second_house_user_name_edt);
        mPhoneEt = (EditText) findViewById(R.id.release_second_house_user_phone_edt);
        mMapGetLocation = (ImageView) findViewById(R.id.release_second_house_addr_map_iv);
        mRadioGroup = (FlowRadioGroup) findViewById(R.id.release_second_house_frg);
        mDecorationTv = (TextView) findViewById(R.id.release_second_house_decoration_tv);
        mSpecialTv = (TextView) findViewById(R.id.release_second_house_special_tv);
        mCategoryTv = (TextView) findViewById(R.id.release_second_house_category_tv);
        mProvinceTv = (TextView) findViewById(R.id.release_second_house_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_second_house_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_second_house_county_tv);
        mProvinceLabelTv = (TextView) findViewById(R.id.release_second_house_province_label_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_second_house_city_label_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_second_house_district_label_tv);

        mReleaseTv = (TextView) findViewById(R.id.release_second_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_second_house_preview_tv);

        initDeleteDialog();

        // Started last, so that its callback, which leads to checkIsEditMode and setData, finds
        // every view and adapter already in place.
        getConditionData();
    }


    /**
     * Builds the delete confirmation. The positive button removes the image at mDeletePosition,
     * which the item click listener sets just before showing the dialog.
     */
    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context).setTitle("删除图片").setMessage("确认删除图片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mUriList and mList are removed at the same position. This relies on both having
                // been appended in the same order.
                Uri removedUri = mUriList.remove(mDeletePosition);
                ImageUriBean bean = mList.remove(mDeletePosition);
                // Server images exist only in edit mode, where mDeletingImgIds is created, so
                // their ids can be queued for delImgPathIds. Local images instead drop their
                // upload part (a compression still running skips it) and lower count, so the
                // compression wait threshold drops with them.
                if (bean.isNet()) {
                    mDeletingImgIds.add(bean.getImgId());
                } else {
                    // Looked up by uri because mFileList follows completion order, not display
                    // order. For example, with display order A, B and B finishing first, mFileUris
                    // is B, A, and deleting A removes index 1.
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
     * 检测是什么模式
     */
    private void checkIsEditMode() {
        // Reads the launch extras. It runs once the condition request has answered, whether with
        // success, failure or no data.
        Intent intent = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit", false);
        // isUpdate goes with every post and is false for a new listing.
        mRequest.add("isUpdate", mIsEditMode);
        if (mIsEditMode) {
            String intyId = intent.getStringExtra("edit_inty_id");
            String detailId = intent.getStringExtra("edit_detail_id");
            // detailId on the posting request ties an update to the stored listing.
            mRequest.add("detailId", detailId);

            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // JSON built by hand. For example, intyId "7" and detailId "12" give
            // {"intyId":"7","detailId":"12"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\"," + "\"detailId\":\"" + detailId + "\"}");

            // The stored listing comes back through setData, onErr or onNoDatas of this activity.
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Second_House_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();

            // Created only here. The delete dialog adds to it only for network images, and the
            // release button reads it only in edit mode, and both of those happen only in edit
            // mode.
            mDeletingImgIds = new ArrayList<>();


        }

    }

    /**
     * 获取页面需要的条件列表
     */
    private void getConditionData() {
        // Created before the request starts, because the listener below clears and refills it.
        mResultConditionList = new ArrayList<>();

        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_CONDITION_ENTERPRISE, RequestMethod.POST);
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    /**
     * Receives the condition lists. Only the first returned element is read: its face, housedes,
     * special and typeDetail sub-lists supply the values for the orientation, decoration, special
     * and category drop-downs.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> datas) {
            mResultConditionList.clear();
            mResultConditionList.addAll(datas);
            // Each list is filled only while it is empty, so a repeated answer adds no duplicates.
            // The adapters wrap these same list objects and show the new values without being
            // rebuilt.
            if (mOrientationList.size() == 0) {

                for (CommonConditionBean bean : mResultConditionList.get(0).getFace()) {
                    mOrientationList.add(bean.getValue());
                }

            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }

            }
            if (mSpecials.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getSpecial()) {
                    mSpecials.add(bean.getValue());
                }

            }
            if (mCategorys.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mCategorys.add(bean.getValue());
                }
            }
            // Edit data is loaded only after the condition lists are filled. setData matches the
            // saved orientation, decoration, special and category against these lists, and an
            // empty list would match nothing.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            // Edit data is still loaded after a failure. Its choice fields then match nothing and
            // stay blank.
            Toast.showShort(err);
            checkIsEditMode();
        }

        @Override
        public void onNodata(String msg) {
            // Handled like a failure but without a message.
            checkIsEditMode();
        }
    };

    /**
     * Creates each choice list with the adapter that wraps it, the region state, and the posting
     * request with the user id, phone and login key from preferences. It also creates the image
     * lists and the compression executor.
     */
    public void initData() {
        mOrientationList = new ArrayList<>();
        mAdpOrientations = new Adp_Release_Drop_Down(context, mOrientationList);

        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);

        mSpecials = new ArrayList<>();
        mAdpSpecials = new Adp_Release_Drop_Down(context, mSpecials);

        mCategorys = new ArrayList<>();
        mAdpCategorys = new Adp_Release_Drop_Down(context, mCategorys);
        initProvinceData();
        initDeleteDialog();

        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_ENTERPRISE, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // Results reach onSuccess or onFailure of this activity.
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);

        mBean = new Release_Second_House_Enterprise_Bean();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<Runnable>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void initProvinceData() {
        // The shared list itself: on the first call it is empty until the request it starts answers.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);

        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        // One adapter serves the province, city and district popups. showProvinceWindow sets its
        // area type before each opening.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Position of the image whose deletion was requested. The delete dialog's positive button
     * reads it.
     */
    private int mDeletePosition;

    /**
     * Validates in a fixed order and stops at the first problem: it shows a toast, scrolls to that
     * field and returns false. Only when every check passes does it copy the form into mBean and
     * return true, and both posting and preview depend on that.
     */
    private boolean judgeData() {
        // Network images count here, so an edit that keeps its server images passes without any
        // new picks.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mCurHouseType)) {
            Toast.showShort("请选择户型");
            scrollTo(mRadioGroup);
        } else if (TextUtils.isEmpty(mCategoryTv.getText().toString())) {
            Toast.showShort("请选择类别");
            scrollTo(mCategoryTv);
        } else if (TextUtils.isEmpty(mAreaEt.getText().toString())) {
            Toast.showShort("请输入面积");
            scrollTo(mAreaEt);
        } else if (TextUtils.isEmpty(mAgeEt.getText().toString().trim())) {
            Toast.showShort("请输入房龄");
            scrollTo(mAgeEt);
        } else if (TextUtils.isEmpty(mDecorationTv.getText().toString())) {
            Toast.showShort("请选择装修");
            scrollTo(mDecorationTv);
        } else if (TextUtils.isEmpty(mSpecialTv.getText().toString())) {
            Toast.showShort("请选择特色");
            scrollTo(mSpecialTv);
        } else if (TextUtils.isEmpty(mDescribeEt.getText().toString())) {
            Toast.showShort("请输入房屋描述");
            scrollTo(mDescribeEt);
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        } else if (mCurCity == null && !isMunicipality) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        } else if (mCurDistrict == null) {
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
        } else if (TextUtils.isEmpty(mDetailAddrEt.getText().toString().trim())) {
            Toast.showShort("请输入详细街道");
            scrollTo(mDetailAddrEt);
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.show("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else if (TextUtils.isEmpty(mAdpCategorys.getSelectString())) {
            Toast.showShort("请选择类别");
            scrollTo(mCategoryTv);
        } else {
            mBean.setTitle(mTitleEt.getText().toString());
            double price;
            try {
                // A price such as "12.5" parses to 12.5. Text that is not a number is reported and
                // returns false instead of throwing.
                price = Double.valueOf(mPriceEt.getText().toString());
            } catch (NumberFormatException e) {
                Toast.showShort("请输入正确的价格");
                scrollTo(mPriceEt);
                return false;
            }
            mBean.setPrice(price);
            mBean.setHousetype(mCurHouseType);
            mBean.setArea(Integer.parseInt(mAreaEt.getText().toString()));
            String floor = mFloorEt.getText().toString();
            // Floor is optional. A blank field leaves the bean's floor untouched.
            if (!TextUtils.isEmpty(floor))
                mBean.setFloor(Integer.parseInt(floor));
            mBean.setFace(mAdpOrientations.getSelectString());
            mBean.setHousedes(mAdpDecorations.getSelectString());
            String age = mAgeEt.getText().toString();
            if (!TextUtils.isEmpty(age))
                mBean.setHouseAge(Integer.parseInt(age));
            mBean.setSpecial(mAdpSpecials.getSelectString());

            mBean.setType(mAdpCategorys.getSelectString());
            mBean.setDescribe(mDescribeEt.getText().toString());
            String address;
            String detailAddr = mDetailAddrEt.getText().toString();
            // For example, province "P", city "C", district "D" and detail "No. 5" give "PCDNo.
            // 5". For a municipality the city part is left out, giving "PDNo. 5".
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
            } else {
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();

            }
            // A restored address may already begin with the region names.
            address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
            mBean.setAddress(address);

            // The district's region id is sent along with the address text.
            mBean.setRegid(mCurDistrict.getRegiId());
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            return true;
        } return false;
    }

    @Override
    protected void initClicks() {
        // Image row clicks. In delete mode, a tap asks to delete that image. In normal mode, a tap
        // on the tile after the last image (position equal to mUriList.size()) opens the album and
        // camera chooser while fewer than nine images are present.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // The album and camera handlers are attached each time the chooser
                            // opens.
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
                                    if (CommonsToolsHelper.hasSdcard()) {
                                        //跳转到调用系统相机
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The camera writes to this file. onActivityResult reads
                                        // mFile back, so it must not be reassigned before the
                                        // result arrives.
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

        // Each radio id maps to one room type text. setData maps the same texts back to the same
        // ids.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("tag", "checkedId:" + checkedId);
                switch (checkedId) {
                    case R.id.release_second_house_roomtype_one:
                        mCurHouseType = "一室";
                        break;
                    case R.id.release_second_house_roomtype_two:
                        mCurHouseType = "二室";
                        break;
                    case R.id.release_second_house_roomtype_three:
                        mCurHouseType = "三室";
                        break;
                    case R.id.release_second_house_roomtype_four:
                        mCurHouseType = "四室";
                        break;
                    case R.id.release_second_house_roomtype_five:
                        mCurHouseType = "五室";
                        break;
                    case R.id.release_second_house_roomtype_overfive:
                        mCurHouseType = "五室以上";
                        break;
                }
            }
        });

        mRSHOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field serves as both the popup's anchor and the target for the chosen text.
                showPopupWindow(mRSHOrientation, mRSHOrientation, mAdpOrientations);
            }
        });

        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mSpecialTv, mSpecialTv, mAdpSpecials);
            }
        });
        mCategoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mCategoryTv, mCategoryTv, mAdpCategorys);
            }
        });

        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each region click refills the shared list before opening, because one adapter
                // serves all three popups.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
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
                    // For a municipality the province's city list holds districts. The city field
                    // therefore opens in district mode, and a pick there sets mCurDistrict.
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
                // Needs a chosen city. For a municipality, checkProvince hides the district field.
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });

        mAddrMapLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Posts only after judgeData has filled mBean. The listing goes as JSON under bDetailHouse
        // and the local image parts under imgs. In edit mode the removed server ids also go as a
        // comma list: ids a, b, c give "a,b,c", and no ids give "".
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    if(mIsEditMode){
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        // set is used instead of add, so a repeated press replaces the earlier
                        // values.
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    mRequest.set("bDetailHouse", requestData);
                    mRequest.set("imgs", mFileList);
                    mPresenter.getResult();
                }
            }
        });

        // Shows the filled bean and every image uri, network ones included, on the detail screen
        // without posting.
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Second_House_Detail_Enterprise.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_Second_House_Enterprise_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
        mMapGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_Second_House_Enterprise.this, Aty_BaiduMap_GetLocation.class);
                // Opens the map picker. Its result carries an address that fills the detail field.
                startActivityForResult(intent, Constants.MAP_REQUEST_CODE);
            }
        });

    }

    /**
     * Album picks resolve a file path for compression, and camera shots use mFile. Each accepted
     * image is added to mUriList, counted, shown, and then compressed, in that order, because
     * startCompressTask takes the last uri of mUriList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imgUri;
        if (resultCode == RESULT_OK) {
                if (requestCode == Constants.SELECT_FROM_ALBUM) {
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};

                        File file;
                        // Tries three ways to find the path: the media DATA column, then
                        // FileUtil's lookup when that column is null, then the uri's own path when
                        // the query returns no cursor.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                            //将光标移至开头 ，这个很重要，不小心很容易引起越界
                            cursor.moveToFirst();
                            //最后根据索引值获取图片路径
                            String picPath = cursor.getString(column_index);
                            if (picPath != null) {
                                file = new File(picPath);
                                // A zero length means the path names no readable file. The image
                                // is rejected before anything is counted.
                                if (file.length() > 0) {
                                    mUriList.add(uri);
                                    count++;
                                    mAdpSelectImg.addList((uri));
                                    mAdpSelectImg.notifyDataSetChanged();
                                    startCompressTask(file);
                                } else {
                                    Toast.showShort("图片格式有误,请重新选择");
                                }
                            } else {
                                String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                                file = new File(pathByUri4kitkat);
                                if(file.length() > 0) {
                                    mUriList.add(uri);
                                    count++;
                                    mAdpSelectImg.addList((uri));
                                    mAdpSelectImg.notifyDataSetChanged();
                                    startCompressTask(file);
                                }else{
                                    Toast.showShort("图片格式有误,请重新选择");
                                }
                            }
                            cursor.close();
                        } else {
                            String picPath = uri.getPath();
                            file = new File(picPath);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList((uri));
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                    }
                } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                    // Repeats the storage check made before launching the camera, then takes mFile
                    // from that launch.
                    if (CommonsToolsHelper.hasSdcard()) {
                        imgUri = Uri.fromFile(mFile);
                        mUriList.add(imgUri);
                        count++;
                        mAdpSelectImg.addList(imgUri);
                        mAdpSelectImg.notifyDataSetChanged();
                        startCompressTask(mFile);
                        Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + imgUri);
                    }
                }
            }else if(resultCode == Constants.MAP_RESULT_CODE){
                double latitude = data.getDoubleExtra("map_latitude", 0f);
                double longitude = data.getDoubleExtra("map_longitude", 0f);
                String addr = data.getStringExtra("map_detail_addr");
                mDetailAddrEt.setText(addr);
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes the compressed copies in the cache folder. Small files added uncompressed are
        // the user's originals and are not in this list.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Stops the executor's threads when the screen closes.
        mCompressExecutor.shutdownNow();
    }

    // 压缩图片的大小
    private void startCompressTask(final File file) {
        // Files over 200 * 1024 = 204800 bytes are compressed by Luban into the cache folder, and
        // smaller ones go straight into mFileList. For example, a 150 KB photo is added at once,
        // while a 500 KB one waits for the callback.
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);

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
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Recorded even when the uri was deleted meanwhile, so onDestroy still
                            // removes the file.
                            mCopyFileList.add(file);

                            FileBinary fb = new FileBinary(file);
                            // Parts are appended as each compression finishes, so mFileList is in
                            // completion order; mFileUris keeps each part's uri.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // The wait dialog exists only after judgeData has opened it. Otherwise
                            // there is nothing to dismiss and no toast appears.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the original file is uploaded instead.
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
            // Small files are added synchronously, so they are in mFileList before any later
            // judgeData call.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }


    }

    /**
     * Opens or toggles the choice popup for a text view. The first call builds a popup around the
     * given adapter and caches it by view id; later calls show it if hidden and dismiss it if
     * showing. Picking an item stores the selection in the adapter, copies its text to the field
     * and dismisses every choice popup.
     */
    private void showPopupWindow(final TextView textView, View pv, final Adp_Release_Drop_Down adp) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(pv, 0, 0);
            }
        } else {

            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);

            final CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp);
            adp.notifyDataSetChanged();
            adp.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp.setSelectString(position);
                    textView.setText(adp.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(pv, 0, 0);
        }
    }

    /**
     * Opens a region popup for a province, city or district. The shared adapter's item listener is
     * replaced on each call, so a pick is applied to the level given by areaType. Popups are
     * cached per text view as in showPopupWindow.
     */
    private void showProvinceWindow(final TextView view, View pv, final int areaType) {
        mAdpCurArea.setAreaType(areaType);

        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                switch(areaType){
                    case Constants.PROVINCE_TYPE:
                        // Only a different province clears the city and district. Picking the same
                        // province again keeps them.
                        if(mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        view.setText(mCurProvince.getProvince());
                        // Recomputed on each province pick, which also relabels the fields.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        if(mCurCity != null && mCurCity != mAdpCurArea.getItem(position)){
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        view.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        view.setText(mCurDistrict.getDistrict());
                        break;
                }

                // Every region popup closes after a pick.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });

        view.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mProvinceWindows.get(view.getId());

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(pv, 0, 0);
            }
        } else {

            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);

            final CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, view);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow1.setOutsideTouchable(true);

            mProvinceWindows.put(view.getId(), popupWindow1);
            popupWindow1.showAsDropDown(pv, 0, 0);
        }
        // Refreshed at the end because the caller has just refilled mCurAreas.
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * Treats a province whose first city entry has no city name as a municipality. The province
     * label then becomes 市 and the city label 县/区, and the district field and its label are
     * hidden; otherwise the labels are 省 and 市 and the district row shows. Returns the flag, which
     * the caller stores in isMunicipality.
     */
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality;
        if (bean.getCityList().get(0).getCity() == null) {
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            districtView.setVisibility(View.INVISIBLE);
            districtViewLabel.setVisibility(View.INVISIBLE);
            isMunicipality = true;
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
     * Set by each province pick through checkProvince. judgeData and the city click read it.
     */
    boolean isMunicipality = false;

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
    public void back(View v) {
        buildReleaseDialog();
    }

    @Override
    public void setData(ResultAPI<Release_Second_House_Enterprise_Bean> resultAPI) {
            List<Release_Second_House_Enterprise_Bean> imgList = resultAPI.getList().get(0).getImg();
        for (Release_Second_House_Enterprise_Bean bean1 : imgList) {
            String imgUrl = bean1.getBmahPhoto();
            String imgId = bean1.getBmahId();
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
        Release_Second_House_Enterprise_Bean bean = resultAPI.getList().get(0).getDetialList().get(0);
        // These ids go with the later post and identify the record being updated.
        mRequest.add("msgkId",bean.getMsgkId());
        mRequest.add("bmkhId",bean.getBmkhId());
        mTitleEt.setText(bean.getBmkhTitle());
        mPriceEt.setText(bean.getBmkhPrice());
        String roomType = bean.getBmkhHouseType();
        // A text outside the six room types leaves no radio checked.
        switch (roomType){
            case "一室":
                setRadioBtCheck(R.id.release_second_house_roomtype_one);
                break;
            case "二室":
                setRadioBtCheck(R.id.release_second_house_roomtype_two);
                break;
            case "三室":
                setRadioBtCheck(R.id.release_second_house_roomtype_three);
                break;
            case "四室":
                setRadioBtCheck(R.id.release_second_house_roomtype_four);
                break;
            case "五室":
                setRadioBtCheck(R.id.release_second_house_roomtype_five);
                break;
            case "五室以上":
                setRadioBtCheck(R.id.release_second_house_roomtype_overfive);
                break;
        }
        mAreaEt.setText(bean.getBmdhArea());
        String floor = bean.getBmdhFloor();
        if(!TextUtils.isEmpty(floor)){
            int floorInt = Integer.parseInt(floor);
            // A stored 0 leaves the floor blank, and the age below is handled the same way.
            if(floorInt > 0){
                mFloorEt.setText(floor);
            }
        }
        String face = bean.getBmdhHouseFace();
        // Setting the adapter's selection as well as the text makes judgeData read the same value
        // through getSelectString as for a fresh pick.
        for (int i = 0; i < mOrientationList.size(); i++) {
            if(mOrientationList.get(i).equals(face)){
                mAdpOrientations.setSelectString(i);
                mRSHOrientation.setText(face);
                break;
            }
        }
        String decoration = bean.getBmdhHousedes();
        for (int i = 0; i < mDecorations.size(); i++) {
            if(decoration.equals(mDecorations.get(i))){
                mAdpDecorations.setSelectString(i);
                mDecorationTv.setText(decoration);
                break;
            }
        }
        String age = bean.getBmdhHouseAge();
        if(!TextUtils.isEmpty(age)){
            int ageInt =Integer.parseInt(age);
            if(ageInt> 0){
                mAgeEt.setText(age);
            }
        }

        String special = bean.getBmdhSpecial();
        for (int i = 0; i < mSpecials.size(); i++) {
            if(special.equals(mSpecials.get(i))){
                mAdpSpecials.setSelectString(i);
                mSpecialTv.setText(special);
                break;
            }
        }

        String type = bean.getBmdhHousingType();
        for (int i = 0; i < mCategorys.size(); i++) {
            if(type.equals(mCategorys.get(i))){
                mAdpCategorys.setSelectString(i);
                mCategoryTv.setText(type);
                break;
            }
        }

        mDescribeEt.setText(bean.getBmdhDescribe());
        // Set as stored. judgeData keeps it unchanged when it already begins with the region
        // names.
        mDetailAddrEt.setText(bean.getBmdhAddress());
        mConnectEt.setText(bean.getBmkhConnect());
        mPhoneEt.setText(bean.getBmdhPhone());

    }

    private void setRadioBtCheck(int viewId){
        ((RadioButton) findViewById(viewId)).setChecked(true);
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();

    }

    @Override
    public void onNoDatas(String msg) {
        // The request returned no listing to edit, so the screen closes.
        Toast.showShort("没有请求到待编辑数据！");
        finish();

    }

}
