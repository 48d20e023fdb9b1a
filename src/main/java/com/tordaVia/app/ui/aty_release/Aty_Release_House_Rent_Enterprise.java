/*
 * Drives a form for publishing a house rental listing, or editing an existing one when the intent
 * carries "is_edit". On startup it requests the option lists for the dropdowns. When they arrive,
 * setData fills those lists and then calls checkIsEditMode, which in edit mode loads the stored
 * listing through lisenter and prefills the form. Picked images are shown at once, counted in
 * count and compressed in the background into mFileList, with mFileUris kept at the same index.
 * judgeData validates the form and builds mBean. Release then posts mRequest, one request object
 * that earlier steps keep adding parameters to, while preview opens the detail screen with the
 * same data.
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
import android.widget.RadioButton;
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
import com.tordaVia.app.bean.release.HouseRent_EnterpriseBean;
import com.tordaVia.app.bean.release.HouseRent_EnterprisePreviewBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.dialog.WaitDialog;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.BaseConditionModel;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.FileUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.ProvinceCityUtils;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.tordaVia.app.widget.FlowRadioGroup;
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
 * Two result paths meet here: ICommonView's onSuccess and onFailure receive the outcome of the
 * release post, and ICommonGetDatasView's setData, onErr and onNoDatas receive the dropdown option
 * lists.
 */
public class Aty_Release_House_Rent_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<CommonConditionBean>> {
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    /**
     * 上传信息的url
     */
    private String mUrl;
    /**
     * Address of the option-list request that initData sends; its answer arrives in setData.
     */
    private String mGetUrl;
    /**
     * Created once in initData and reused for every release tap, so parameters added by
     * checkIsEditMode, lisenter and earlier release taps stay on it.
     */
    private Request<String>mRequest;
    /**
     * Built only in edit mode, to fetch the stored listing that lisenter writes back into the
     * form.
     */
    Request<String>mGetDataRequest;

    private EditText mTitleEdt;
    private EditText mTotalPriceEdt;
    private EditText mVillageNameEdt;
    private EditText mProportionEdt;
    private EditText mFloorNumEdt;
    private EditText mHouseIntroductionEdt;
    private EditText mAddrDetailEdt;
    private EditText mConnectEdt;
    private EditText mPhoneEdt;
    private EditText mAreaEdt;
    private TextView mPayWayTv;
    private TextView mRentWayTv;
    private TextView mOrientationTv;
    private TextView mHouseTypeTv;
    private TextView mSpecialTv;
    private TextView mSexOrderTv;
    private TextView mDecorationTv;
    private TextView mProvinceTv;
    private TextView mProvinceLabelTv;
    private TextView mCityTv;
    private TextView mCityLabelTv;
    private TextView mDistrictTv;
    private TextView mDistrictLabelTv;
    private TextView mReleaseTv;
    private TextView mPreviewTv;
    /**
     * Each child is cast to RadioButton. lisenter maps the room counts "1室" to "5室以上" onto child
     * indexes 0 to 5.
     */
    private FlowRadioGroup mRoomNumFlowRg;

    private Adp_Release_Select_Img mAdpSelectImg;
    private RecyclerView mSelectImgRv;
    /**
     * Backing list of mAdpSelectImg, kept at the same index as mUriList, because the delete dialog
     * removes mDeletePosition from both lists.
     */
    private List<ImageUriBean> mList;
    /**
     * The current region choices. In a municipality mCurCity stays null, and the district comes
     * from the province's own city list.
     */
    ProvinceBean mCurProvince;
    ProvinceBean mCurCity;
    ProvinceBean mCurDistrict;
    /**
     * Shared backing list of mAdpCurArea. Each region click handler clears and refills it before
     * opening its popup.
     */
    List<ProvinceBean> mCurAreas;
    List<ProvinceBean> mProvinceList;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Written by checkProvince whenever a province is picked. When true, the city row lists
     * districts, and judgeData and preview build the address without a city.
     */
    boolean isMunicipality =false;

    /**
     * Rebuilt by judgeData only when every check passes; release serializes it with Gson into the
     * BMDR parameter.
     */
    private HouseRent_EnterpriseBean  mBean;

    /**
     * Option popups keyed by the id of the TextView they belong to, created on first use and
     * reused afterwards; mProvinceWindows does the same for the region rows.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private SparseArray<CustomerDropDownPopup>mProvinceWindows;
    /**
     * One adapter serves all seven option popups, reading mDropDownList, so each click handler
     * swaps that list's contents before showing its popup.
     */
    private Adp_Release_Drop_Down mAdpDropDown;
    private CustomSelectImageDialog mSelectImgDialog;
    ScrollView mScrollView;
    /**
     * Every image shown, network and local, in display order. Its size enforces the limit of 9,
     * and judgeData requires it to be non-empty.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Camera output file, chosen before the camera starts and read back in onActivityResult. It is
     * saved in onSaveInstanceState so that a recreated activity can still find the photo.
     */
    private File mFile;
    private int mDeletePosition;
    /**
     * Builder kept from initDeleteDialog; each delete tap calls create() on it for a fresh dialog.
     */
    private CustomDialog.Builder mDeleteImgDl;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    //压缩后的图片文件
    private List<File> mCopyFileList;
    private List<Binary>mFileList;

    /**
     * Number of local images added and not deleted. judgeData compares it with mFileList.size():
     * with 3 images picked and 2 files ready, 2 < 3, so release waits.
     */
    private int count;
    /**
     * Opened by judgeData while files are still compressing, and dismissed by a compression
     * callback once mFileList.size() reaches count.
     */
    private WaitDialog mWDialog;
    //下拉列表中需要显示的集合
    private List<String>mDropDownList;
    private Drawable mUpDrawable;
    private List<String>mPayWayList;
    private List<String>mRentWayList;
    private List<String>mOrientationList;
    private List<String>mHouseTypeList;
    private List<String>mSpecialList;
    private List<String>mSexOrderList;
    private List<String>mDecorationList;
    /**
     * Read from the "is_edit" extra in checkIsEditMode, and also sent as isUpdate on the release
     * request.
     */
    boolean mIsEditMode;
    /**
     * Created only in edit mode, because network images, whose ids are collected here, exist only
     * there.
     */
    List<String>mDeletingImgIds;

    /**
     * Single-thread pool, stopped with shutdownNow in onDestroy.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查相机状态
        super.checkCamera();
        // After recreation, the path saved under "camera_file" restores mFile, so that a camera
        // result delivered to the new instance still points at the photo.
        if(savedInstanceState != null && savedInstanceState.getString("camera_file") != null){
            mFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a photo has been started; otherwise nothing is stored and onCreate
        // restores nothing.
        if(mFile != null){
            outState.putString("camera_file", mFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_house_rent_enterprise;
    }

    @Override
    protected void initViews() {
        // mList must exist before the image adapter wraps it further down.
        mList = new ArrayList<>();
        showBack();
        setRightInVisible();
        setTopTitleBar("房屋租赁发布");
        setToolbarYellowBackground();
        setRightInVisible();

        // initData also fires the option request; the response path through setData and lisenter
        // later writes into the views looked up below.
        initData();
        initAdp();

        //添加图片对话框
        mSelectImgDialog = new CustomSelectImageDialog(this,R.style.MyDialogStyleBottom);
        // scrollTo scrolls this view to bring a failing field into sight.
        mScrollView = (ScrollView) findViewById(R.id.release_house_rent_sv);
        mSelectImgRv = (RecyclerView)findViewById(R.id.img_item_rv);
        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this,mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);
        //标题
        mTitleEdt = (EditText) findViewById(R.id.release_house_rent_title_edt);
        mTotalPriceEdt = (EditText) findViewById(R.id.release_house_rent_total_price_edt);
        mVillageNameEdt = (EditText) findViewById(R.id.release_house_rent_village_name_edt);
        mProportionEdt = (EditText) findViewById(R.id.release_house_rent_area_edt);
        mFloorNumEdt = (EditText) findViewById(R.id.release_house_rent_floor_num_edt);
        mHouseIntroductionEdt = (EditText) findViewById(R.id.release_house_rent_introduction_edt);
        mAddrDetailEdt = (EditText) findViewById(R.id.release_house_rent_addr_detail_edt);
        mConnectEdt = (EditText) findViewById(R.id.release_house_rent_connect_edt);
        mPhoneEdt = (EditText)findViewById(R.id.release_house_rent_phone_edt);

        mAreaEdt = (EditText) findViewById(R.id.release_house_rent_area_edt);
        mPayWayTv = (TextView) findViewById(R.id.release_house_rent_pay_way_tv);
        mRentWayTv = (TextView) findViewById(R.id.release_house_rent_rent_way_tv);
        mOrientationTv = (TextView) findViewById(R.id.release_house_rent_orientation_tv);
        mHouseTypeTv = (TextView) findViewById(R.id.release_house_rent_type_tv);
        mSpecialTv = (TextView) findViewById(R.id.release_house_rent_room_special_tv);
        mSexOrderTv = (TextView) findViewById(R.id.release_house_rent_sex_order_tv);
        mDecorationTv = (TextView) findViewById(R.id.release_house_rent_decoration_tv);
        mProvinceTv = (TextView) findViewById(R.id.release_house_rent_addr_province_tv);
        mProvinceLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_province_label_tv);
        mCityTv = (TextView) findViewById(R.id.release_house_rent_addr_city_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_city_label_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_house_rent_addr_county_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_district_label_tv);
        mReleaseTv =(TextView) findViewById(R.id.release_house_rent_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_house_rent_preview_tv);
        mRoomNumFlowRg = (FlowRadioGroup)findViewById(R.id.release_house_rent_flowrg);
    }

    /**
     * Sets the two request addresses, creates the option lists and the region data, builds the
     * delete dialog and the release request, and sends the option request, whose response arrives
     * in setData.
     */
    public void initData() {
        mUrl = ConstantUrl.SEND_RELEASE_HOUSE_RENT_ENTERPRISE;
        mGetUrl = ConstantUrl.GET_RELEASE_HOUSE_RENT_ENTERPRISE;
        /**
         *用于下拉列表显示数据的集合
         */
        mDropDownList = new ArrayList<>();
        mPopupWindows = new SparseArray<>();

        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is given
        // its intrinsic size once here and reused by both popup helpers.
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        mUpDrawable.setBounds(0,0,mUpDrawable.getMinimumWidth(),mUpDrawable.getMinimumHeight());

        mPayWayList = new ArrayList<>();  //付款方式集合初始化
        mRentWayList = new ArrayList<>();//出租方式结合
        mOrientationList = new ArrayList<>();//房间朝向
        mHouseTypeList = new ArrayList<>();//房屋类别
        mSpecialList = new ArrayList<>();//房屋特色
        mSexOrderList = new ArrayList<>();//性别要求
        // Unlike the other option lists, which setData fills from the server, the gender choices
        // are fixed here and never cleared.
        mSexOrderList.add("男");
        mSexOrderList.add("女");
        mSexOrderList.add("不限");
        mDecorationList = new ArrayList<>();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        initProvinceData();//初始化地址信息
        initDeleteDialog();//初始化删除图片
        //初始化请求
        mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        CommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, false);
        //提交请求
        presenter.getDatas();
        mCompressThreads = new ArrayList<>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Copies only the value string of each option group from the server bean into the matching
     * local list. A group that is null leaves its list empty, so that popup opens with no rows.
     */
    private void setData(CommonConditionBean bean) {
        mPayWayList.clear();
        List<CommonConditionBean> payWayList = bean.getPayWayList();
        if(payWayList != null){
            for(int i = 0;i<payWayList.size();i++){
                mPayWayList.add(payWayList.get(i).getValue());
            }
        }

        mRentWayList.clear();
        List<CommonConditionBean> rentWayList = bean.getRentWayList();
        if(rentWayList != null){
            for(int i = 0;i<rentWayList.size();i++){
                mRentWayList.add(rentWayList.get(i).getValue());
            }
        }

        mOrientationList.clear();
        List<CommonConditionBean> houseFace = bean.getHouseFace();
        if(houseFace != null){
            for(int i = 0;i<houseFace.size();i++){
                mOrientationList.add(houseFace.get(i).getValue());
            }
        }

        mHouseTypeList.clear();
        List<CommonConditionBean> houseTypeList = bean.getHouseTypeList();
        if(houseTypeList !=null){
            for(int i = 0;i<houseTypeList.size();i++){
                mHouseTypeList.add(houseTypeList.get(i).getValue());
            }
        }

        mSpecialList.clear();
        List<CommonConditionBean> houseSpecial = bean.getHouseSpecial();
        if(houseSpecial != null){
            for(int i = 0;i<houseSpecial.size();i++){
                mSpecialList.add(houseSpecial.get(i).getValue());
            }
        }

        mDecorationList.clear();
        List<CommonConditionBean> housedes  = bean.getHousedes();
        if(housedes != null){
            for(int i=0;i<housedes.size();i++){
                mDecorationList.add(housedes.get(i).getValue());
            }
        }
        // Edit-mode loading starts only here, after the options have arrived, so the prefill never
        // begins before the option response.
        checkIsEditMode();
    }

    /**
     * isUpdate is added in both modes, so the server learns whether this release creates a listing
     * or updates one.
     */
    private void checkIsEditMode() {
        Intent intent  = getIntent();
        mIsEditMode = intent.getBooleanExtra("is_edit",false);
        mRequest.add("isUpdate",mIsEditMode);
        if(mIsEditMode){ //如果是编辑状态
            //获取信息的编号
            String intyId = intent.getStringExtra("edit_inty_id");
            //获取详情的编号
            String detailId = intent.getStringExtra("edit_detail_id");
            //加入详情的唯一编号供更新时确定是哪条记录
            mRequest.add("detailId", detailId);
            // Identifies the user with the stored id, phone and login key, the same three values
            // the release request sends.
            mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA,RequestMethod.POST);
            mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mGetDataRequest.add("userPhone",PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
            mGetDataRequest.add("loginKey",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            // Builds the JSON by string concatenation. For example, intyId 7 and detailId 42 give
            // {"intyId":"7","detailId":"42"}; a missing extra turns into the text null inside the
            // quotes.
            mGetDataRequest.add("selectDetail","{\"intyId\":\""+intyId+"\",\"detailId\":\""+detailId+"\"}");
            BaseConditionModel<HouseRent_EnterpriseBean> model = new BaseConditionModel<>();
            // The parsed response goes to the lisenter field at the end of the class, which fills
            // the form.
            model.getCondition(this,lisenter,mGetDataRequest,HouseRent_EnterpriseBean.class);
            mDeletingImgIds = new ArrayList<>();  //初始化保存要删除的图片的编号
        }
    }

    /**
     * 初始化地址数据集合
     */
    private void initProvinceData() {
        mProvinceList = new ArrayList<>();
        // Copies the provinces so that the list refilled into mCurAreas stays independent of the
        // list the utility returns.
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mProvinceWindows = new SparseArray<>();
        mCurAreas =new ArrayList<>();
        // One adapter serves the province, city and district popups; showProvinceWindow sets its
        // area type before each use.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    private void initAdp() {
        mAdpDropDown = new Adp_Release_Drop_Down(context,mDropDownList);
    }


    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the same position from mUriList and mList, which depends on the
                        // two lists staying index-aligned.
                        Uri removedUri = mUriList.remove(mDeletePosition);  //移除uri
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        // Network images only exist in edit mode, where mDeletingImgIds is
                        // created. Their ids are sent as delImgPathIds on release. Local images
                        // were counted into count, so count is lowered and their file, found by
                        // uri, leaves mFileList (a compression still running skips it).
                        if(bean.isNet()){  //是网络数据需要保存要删除的图片的编号
                            mDeletingImgIds.add(bean.getImgId());
                        }else{
                            // The file is found by uri, not by position, because compressions
                            // finish in any order and mFileList can be ordered differently from
                            // mUriList.
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if(fileIndex >= 0){
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            count--;
                        }
                        // The adapter reads mList, so it refreshes after both removals.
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

    @Override
    protected void initClicks() {
        //付款方式
        mPayWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared dropdown list is cleared before each fill, so the popup shows only
                // this row's options. The other six handlers below follow the same steps with
                // their own lists.
                mDropDownList.clear();
                mDropDownList.addAll(mPayWayList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mPayWayTv,mPayWayTv,mAdpDropDown);
            }
        });
        //出租方式
        mRentWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mRentWayList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mRentWayTv,mRentWayTv,mAdpDropDown);
            }
        });
        //房间朝向
        mOrientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mOrientationList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mOrientationTv,mOrientationTv,mAdpDropDown);
            }
        });
        //类别
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mHouseTypeList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mHouseTypeTv,mHouseTypeTv,mAdpDropDown);
            }
        });
        //房间特色
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mSpecialList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mSpecialTv,mSpecialTv,mAdpDropDown);
            }
        });
        //性别要求
        mSexOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mSexOrderList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mSexOrderTv,mSexOrderTv,mAdpDropDown);
            }
        });
        //装修程度
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownList.clear();
                mDropDownList.addAll(mDecorationList);
                mAdpDropDown.notifyDataSetChanged();
                showPopupWindow(mDecorationTv,mDecorationTv,mAdpDropDown);
            }
        });
        //省
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Province popup always lists every province from mProvinceList.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv,mProvinceTv,Constants.PROVINCE_TYPE);
            }
        });
        //市
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities come from the chosen province, so a city cannot be picked before a
                // province.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality the province's city list holds the districts, so picking
                    // from it sets mCurDistrict directly and mCurCity stays null.
                    if(isMunicipality){  //是直辖市
                        showProvinceWindow(mCityTv,mCityTv,Constants.DISTRICT_TYPE);
                    }else{
                        showProvinceWindow(mCityTv,mCityTv,Constants.CITY_TYPE);
                    }
                }
            }
        });
        //地区
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the non-municipality case districts come from the chosen city, so a city is
                // required first.
                if (mCurCity == null) {
                    Toast.showShort("请先选择地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv,mDistrictTv,Constants.DISTRICT_TYPE);
                }
            }
        });

        //添加图片
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode any tapped position is a deletion target; the dialog's confirm
                // handler reads mDeletePosition.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) { //删除模式
                    mDeletePosition = position; //保存要移除的位置
                    mDeleteImgDl.create().show();
                } else {
                    // The add icon sits just after the images: with 3 images, positions 0 to 2 are
                    // images and position 3 is the icon.
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) { //最后一项图标
                        // The limit of 9 counts network and local images together, since both are
                        // in mUriList.
                        if(mUriList.size() >= 9){
                            Toast.showShort("最多能上传9张");
                        }else{
                            mSelectImgDialog.show();
                            // Both choice listeners are set again each time the dialog opens; each
                            // starts an activity whose result reaches onActivityResult.
                            mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                                @Override
                                public void setOnSelectAlbum() {
                                    //相册选择图片
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                                }
                            });
                            mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                                @Override
                                public void setOnSelectCamera() {
                                    //照相选择图片
                                    if (!mIsCameraAvailable) {
                                        Toast.showShort("照相功能不可用！");
                                        return;
                                    }
                                    if(CommonsToolsHelper.hasSdcard()){
                                        Intent intent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // mFile is set before launch because the camera writes the
                                        // full image to the EXTRA_OUTPUT uri, and onActivityResult
                                        // reads mFile to find it.
                                        mFile = new File(Environment.getExternalStorageDirectory(),CommonsToolsHelper.getImgFileName());
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                        startActivityForResult(intent,Constants.SELECT_FROM_CAMERA);
                                    }else{
                                        Toast.showShort("内存卡不存在");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        //完成发布
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData must pass first; it also builds mBean, which is serialized below.
                if(judgeData()){
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    if(mIsEditMode){
                        // When an edit adds no local images, a blank file is still sent as imgs.
                        // The null uri keeps mFileUris at the same index as mFileList.
                        if(mFileList.size() == 0){
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));//没有图片文件时添加一个空白文件
                            mFileUris.add(null);
                        }
                        String deletingimgs ="";
                        // Joins the ids with commas and no trailing comma: ids a, b and c give
                        // "a,b,c", and an empty list gives "".
                        for(int i = 0;i<mDeletingImgIds.size();i++){
                            if(i != mDeletingImgIds.size()-1){
                                deletingimgs +=mDeletingImgIds.get(i)+",";
                            }else{
                                deletingimgs +=mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.add("delImgPathIds",deletingimgs);
                    }
                    mRequest.add("user_id",PreferenceManager.getInstance().getGlCurrentUserId());
                    mRequest.add("user_phone",PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
                    mRequest.add("login_key",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
                    mRequest.add("bmkr_title",mTitleEdt.getText().toString());
                    // The price goes out as a double parsed from the trimmed text; judgeData only
                    // checks that the text is non-empty.
                    mRequest.add("bmkr_price",Double.valueOf(mTotalPriceEdt.getText().toString().trim()).doubleValue());
                    mRequest.add("bmkr_connect",mConnectEdt.getText().toString().trim());
                    // judgeData guarantees a district, so mCurDistrict is set here.
                    mRequest.add("regId",mCurDistrict.getRegiId());
                    mRequest.add("BMDR",requestData);
                    mRequest.add("imgs",mFileList);
                    //初始化presenter
                    CommonPresenter commonPresenter = new CommonPresenter(Aty_Release_House_Rent_Enterprise.this,mRequest, ResultAPI.class,true);
                    //开放线程请求数据
                    commonPresenter.getResult();
                }
            }
        });

        //预览
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview runs the same validation, but builds its own bean from the visible text
                // and sends no request.
                if(judgeData()){
                    HouseRent_EnterprisePreviewBean bean = new HouseRent_EnterprisePreviewBean();
                    bean.setTitle(mTitleEdt.getText().toString().trim());
                    bean.setRentPrice(mTotalPriceEdt.getText().toString().trim());
                    bean.setPayWay(mPayWayTv.getText().toString());
                    bean.setCommunityName(mVillageNameEdt.getText().toString().trim());
                    bean.setArea(mAreaEdt.getText().toString().trim());
                    bean.setRentWay(mRentWayTv.getText().toString());
                    bean.setOrientation(mOrientationTv.getText().toString());
                    // Only one button of the radio group can be checked, so at most one room type
                    // is set.
                    for (int i = 0; i < mRoomNumFlowRg.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) mRoomNumFlowRg.getChildAt(i);
                        if (radioButton.isChecked()) {
                            bean.setRoomType(radioButton.getText().toString());
                        }
                    }
                    bean.setFloorNum(mFloorNumEdt.getText().toString().trim());
                    bean.setHouseType(mHouseTypeTv.getText().toString());
                    bean.setSpecialPlace(mSpecialTv.getText().toString());
                    bean.setSexOrder(mSexOrderTv.getText().toString());
                    bean.setDecoration(mDecorationTv.getText().toString());
                    bean.setHouseIntroduction(mHouseIntroductionEdt.getText().toString().trim());
                    // Uses the same address rule as judgeData. Province A, city B and district C
                    // give "ABC": a detail of "ABC Road 1" is kept whole, while "Road 1" becomes
                    // "ABCRoad 1".
                    String address ;
                    if(isMunicipality){
                        address = mCurProvince.getProvince()+mCurDistrict.getDistrict();
                    }else{
                        address = mCurProvince.getProvince()+mCurCity.getCity()+mCurDistrict.getDistrict();
                    }
                    String detailAddr = mAddrDetailEdt.getText().toString().trim();
                    address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
                    bean.setAddress(address);
                    bean.setConnect(mConnectEdt.getText().toString().trim());
                    bean.setPhone(mPhoneEdt.getText().toString().trim());
                    Intent intent = new Intent(context,Aty_Lease_House_Detail_Enterprise.class);
                    intent.putExtra("release_preview",Constants.RELEASE_PREVIEW_CODE);
                    // Preview shows images from their uris, network and local alike, not from the
                    // compressed files.
                    intent.putParcelableArrayListExtra("release_preview_uri",mUriList);
                    intent.putExtra(HouseRent_EnterprisePreviewBean.class.getName(),bean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 判断信息
     * @return
     */
    private boolean judgeData() {
        // Checks run in on-screen order. The first failure shows a toast, scrolls to its field and
        // makes the method return false.
        if(mUriList.size() ==0){
            Toast.showShort("请选择图片");
            scrollTo(mSelectImgRv);
        }else if(TextUtils.isEmpty(mTitleEdt.getText().toString().trim())){
            Toast.show("请输入标题");
            scrollTo(mTitleEdt);
        }else if(TextUtils.isEmpty(mTotalPriceEdt.getText().toString().trim())){
            Toast.show("请输入总价");
            scrollTo(mTotalPriceEdt);
        }else if(TextUtils.isEmpty(mPayWayTv.getText().toString())){
            Toast.show("请选择付款方式");
            scrollTo(mPayWayTv);
        }else if(TextUtils.isEmpty(mAreaEdt.getText().toString().trim())){
            Toast.show("请输入面积");
            scrollTo(mAreaEdt);
        }else if(TextUtils.isEmpty(mRentWayTv.getText().toString())){
            Toast.showShort("请选择出租方式");
            scrollTo(mRentWayTv);
        }else if(!isSelectRoomType()){
            Toast.showShort("请选择户型");
            scrollTo(mRoomNumFlowRg);
        }else if(TextUtils.isEmpty(mHouseTypeTv.getText().toString())){
            Toast.show("请选择类别");
            scrollTo(mHouseTypeTv);
        }else if(TextUtils.isEmpty(mHouseIntroductionEdt.getText().toString().trim())){
            Toast.show("请输入房屋描述");
            scrollTo(mHouseIntroductionEdt);
        }else if(mCurProvince==null){
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        }else if(mCurCity==null && !isMunicipality){
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        }else if(mCurDistrict==null){
            Toast.show("请选择地区");
            scrollTo(mDistrictTv);
        }else if(TextUtils.isEmpty(mAddrDetailEdt.getText().toString().trim())){
            Toast.showShort("请输入详细街道地址");
            scrollTo(mAddrDetailEdt);
        }else if(TextUtils.isEmpty(mConnectEdt.getText().toString().trim())){
            Toast.show("请输入联系人");
            scrollTo(mConnectEdt);
        }else if(TextUtils.isEmpty(mPhoneEdt.getText().toString())){
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEdt);
        }else if(!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())){
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEdt);
        }else if(mFileList.size()<count){  //判断图片个数即图片是否转换完毕
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        }else{
            // A new bean is built on each successful call, so stale values from an earlier tap
            // never carry over.
            mBean = new HouseRent_EnterpriseBean();
            mBean.setBmdr_payway(mPayWayTv.getText().toString());
            for (int i = 0; i < mRoomNumFlowRg.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) mRoomNumFlowRg.getChildAt(i);
                if (radioButton.isChecked()) {
                    mBean.setBmdr_housingtype(radioButton.getText().toString());
                }
            }
            mBean.setBmdr_housetype(mHouseTypeTv.getText().toString());
            mBean.setBmdr_describe(mHouseIntroductionEdt.getText().toString().trim());
            mBean.setBmdr_cellname(mVillageNameEdt.getText().toString().trim());
            mBean.setBmdr_special(mSpecialTv.getText().toString());
            mBean.setBmdr_sex(mSexOrderTv.getText().toString());
            mBean.setBmdr_housedes(mDecorationTv.getText().toString());
            mBean.setBmdr_phone(mPhoneEdt.getText().toString().trim());
            mBean.setBmdr_rentway(mRentWayTv.getText().toString());
            // Floor is optional; an empty field leaves the bean's floor unset.
            String floor = mFloorNumEdt.getText().toString().trim();
            if(!TextUtils.isEmpty(floor)){
                mBean.setBmdr_floor(Integer.parseInt(floor));
            }
            // Area is parsed as a double; the check above only ensures the field is non-empty.
            mBean.setBmdr_area(Double.valueOf(mAreaEdt.getText().toString().trim()));
            String address;
            // Municipalities have no city name, so the address skips that part.
            if(isMunicipality){
                address = mCurProvince.getProvince()+mCurDistrict.getDistrict();
            }else{
                address = mCurProvince.getProvince()+mCurCity.getCity()+mCurDistrict.getDistrict();
            }
            // An edited house's restored address may already begin with the region names.
            String detailAddr = mAddrDetailEdt.getText().toString();
            address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
            mBean.setBmkr_address(address);
            return true;
        }
        return false;
    }

    /**
     * Runs as a posted Runnable so that the view's position is read after pending layout, then
     * scrolls and focuses the view.
     */
    private void scrollTo(final View view) {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                // Scrolls so the view ends near the bottom edge of the scroll view, e.g. a view at
                // window y 1500 in a 1000 px scroll view scrolled by 200 gives a target of 700.
                int y = loc[1] + mScrollView.getScrollY() - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0,y);
                // Focus moves to the view as well, so for an EditText the user can start typing at
                // once.
                view.requestFocus();
            }
        });
    }

    /**
     * 判断是否选择了户型
     * @return
     */
    private boolean isSelectRoomType() {
        // Returns true as soon as any child button is checked; a group with no children gives
        // false.
        boolean isSelect = false;
        for (int i = 0; i < mRoomNumFlowRg.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) mRoomNumFlowRg.getChildAt(i);
            if (radioButton.isChecked()) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Each call sets the item listener on the shared adapter again, so a chosen item writes into
     * the TextView of the popup just opened. Any item click dismisses every cached option popup.
     */
    private void showPopupWindow(final  TextView textView, View popupWindowPositionView,final  BaseRecyclerViewAdapter adp_release_drop_down ) {
        textView.setCompoundDrawables(null,null,mUpDrawable,null);
        adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                textView.setText((String) adp_release_drop_down.getItem(position));
                for (int i = 0;i<mPopupWindows.size();i++){
                    CustomerDropDownPopup customerDropDownPopup = mPopupWindows.valueAt(i);
                    customerDropDownPopup.dismiss();
                }
            }
        });
        // Popups are cached by TextView id. A second tap while the popup is open closes it instead
        // of opening another one.
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if(popupWindow!=null){  //如果弹出列表不为空
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                popupWindow.showAsDropDown(popupWindowPositionView,0,0);
            }
        }else{
            // On first use the list view is inflated, bound to the given adapter and cached under
            // the TextView's id before it is shown.
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list,null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context,convertView,textView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(),newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView,0,0);
        }
    }

    /**
     * 显示省 市 区选择列表
     * @param textView
     * @param popupWindowPositionView
     * @param areaType
     */
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView,final int areaType) {
        // The area type tells the shared adapter which name to show and tells the click handler
        // which selection to update.
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE: //省
                        if(mCurProvince!=null){
                            // Compares by reference. Picking a different province clears the city
                            // and the district, while picking the same one again keeps them.
                            if(mCurProvince != mAdpCurArea.getItem(position)){
                                mCurCity =null; //选择的省不为空的情况下，再次选择时选择的市要重新选择
                                mCityTv.setText("");
                                mCurDistrict = null;
                                mDistrictTv.setText("");
                            }
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // The labels and the visible rows are recomputed for every province pick,
                        // since a municipality shows a different form.
                        isMunicipality = checkProvince(mCurProvince,mProvinceLabelTv,mCityLabelTv,mDistrictTv,mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE: //市
                        if(mCurCity!=null){
                            // Picking a different city clears only the district, since districts
                            // depend on the city.
                            if(mCurCity != mAdpCurArea.getItem(position)){
                                mCurDistrict = null;
                                mDistrictTv.setText("");
                            }
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        textView.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE: //区
                        mCurDistrict = mAdpCurArea.getItem(position);
                        textView.setText(mCurDistrict.getDistrict());
                        break;
                }
                // Closes every cached region popup, not just the one that was clicked.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    CustomerDropDownPopup customerDropDownPopup = mProvinceWindows.valueAt(i);
                    customerDropDownPopup.dismiss();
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
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            newPopupWindow.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // The caller refills mCurAreas just before this call, so the adapter is told to refresh
        // whether the popup was new or reused.
        mAdpCurArea.notifyDataSetChanged();
    }
    /**
     * 检查是否是直辖市
     *
     * @param provinceBean
     * @param provinceViewLabel
     * @param cityViewLabel
     * @param districtView
     * @param districtViewLabel
     * @return
     */
    private boolean checkProvince(ProvinceBean provinceBean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality;
        // A province counts as a municipality when the first entry of its city list has a null
        // city name; this reads entry 0, so the city list must not be empty.
        if (provinceBean.getCityList().get(0).getCity() == null) {//是直辖市
            provinceViewLabel.setText("市");
            cityViewLabel.setText("县/区");
            // For a municipality the district row is hidden, because the city row already picks
            // the district.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks and map results are handled; a cancelled pick changes nothing.
        if(resultCode == RESULT_OK){
            if(requestCode == Constants.SELECT_FROM_ALBUM){  //相册选择
                if(data !=null){
                    Uri uri = data.getData();
                    String[]proj={MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the MediaStore DATA column to get a file path
                    // for the chosen uri.
                    Cursor cursor =getContentResolver().query(uri,proj,null,null,null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        final String picPath = cursor.getString(column_index);
                        // When the column is null, the path comes from
                        // FileUtil.getPathByUri4kitkat instead.
                        if(picPath!=null){
                            File f = new File(picPath);
                            // File.length() returns 0 for a missing file as well as an empty one,
                            // so both are rejected.
                            if(f.length()>0){
                                // The uri is added before startCompressTask because that method
                                // takes the last uri in mUriList as the key for the file it
                                // produces.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(f);
                            }else{
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }else{
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                            File f = new File(pathByUri4kitkat);
                            if(f.length()>0){
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(f);
                            }else{
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    }else{
                        //保存到原文件，只压缩新图片文件
                        String picPath = uri.getPath();
                        File f = new File(picPath);
                        if(f.length()>0){
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(f);
                        }else{
                            Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            }else if(requestCode == Constants.SELECT_FROM_CAMERA){  //照片选择
                if(CommonsToolsHelper.hasSdcard()){
                    // The uri is built from mFile, the file the camera was told to write; after
                    // recreation it comes from the path saved in onSaveInstanceState.
                    Uri uri = Uri.fromFile(mFile);
                    mUriList.add(uri);
                    count++;
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag","SELECT_FROM_CAMERA: "+mFile+"--uri:"+uri);
                }
            }
        }else if (resultCode == Constants.MAP_RESULT_CODE) {  //从地图返回信息
            double latitude = data.getDoubleExtra("map_latitude",0);
            double longitude = data.getDoubleExtra("map_longitude",0);
            String detailAddr = data.getStringExtra("map_detail_addr");
            mAddrDetailEdt.setText(detailAddr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor so that no queued work outlives the activity.
        mCompressExecutor.shutdownNow();
        if(mWDialog != null){
            mWDialog.dismiss();
            mWDialog = null;
        }
        //释放资源
        if(mCopyFileList != null){
            for(int i =0;i<mCopyFileList.size();i++){
                File file = mCopyFileList.get(i);
                if(file.exists()){
                    file.delete();
                }
            }
        }
    }

    /**
     * Files over 200*1024 = 204800 bytes are compressed with Luban and added in a callback.
     * Smaller files are added at once: a 150 KB photo is ready immediately, while a 500 KB one is
     * ready only after compression.
     */
    private void startCompressTask(final File f) {
        Log.e("tag","startCompressTask: filesize:"+f.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if(f.length()>200*1024){  //大于200kb
            Luban.get(this).load(f).putGear(Luban.THIRD_GEAR)
                    .setFilename(getCacheDir().getAbsolutePath()+"/tordaVia"+System.currentTimeMillis()+f.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag","onSuccess: filesize:"+file.length());
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // If the image was deleted while compressing, its uri is gone from
                            // mUriList and the result is dropped; count was already lowered by the
                            // delete.
                            if(mUriList.contains(uri)){
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // The dialog exists only if judgeData opened it; otherwise compression
                            // finishes silently.
                            if(mFileList.size() >= count){ //全部压缩完毕
                                if(mWDialog != null){
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        // On failure the original file is added to mFileList instead, so mFileList
                        // still reaches count.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("tag","onError: "+e.getMessage());
                            if(mUriList.contains(uri)){
                                mFileList.add(new FileBinary(f));
                                mFileUris.add(uri);
                            }
                            if(mFileList.size() >= count){ //全部压缩完毕
                                if(mWDialog != null){
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }
                    }).launch();
        }else{
            // Small files go in as picked, with no copy made.
            FileBinary fb = new FileBinary(f);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    @Override
    public void onSuccess(String msg) {
        // The release was accepted; the result code tells the calling screen before this one
        // closes.
        Toast.showShort(msg+"。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<CommonConditionBean> result) {
        // Uses only the first element of the response list as the option set.
        setData(result.getList().get(0));
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void back(View v) {
        // Back presses are routed to buildReleaseDialog.
        buildReleaseDialog();
    }


    /**
     * Loads the stored listing in edit mode: it reads the first entry's detail list, adds msgkId
     * and bmkrId to mRequest so the release updates that record, fills every field, and adds the
     * stored images as network entries.
     */
    Lisenter<List<HouseRent_EnterpriseBean>> lisenter = new Lisenter<List<HouseRent_EnterpriseBean>>() {
        @Override
        public void onSuccess(List<HouseRent_EnterpriseBean> list) {
            List<HouseRent_EnterpriseBean> detialList = list.get(0).getDetialList();
            if(detialList != null){
                HouseRent_EnterpriseBean bean = detialList.get(0);
                if(bean != null){
                    mRequest.add("msgkId",bean.getMsgkId());
                    mRequest.add("bmkrId",bean.getBmkrId());
                    mTitleEdt.setText(bean.getBmkrTitle());
                    // Numeric values are joined with "" to turn them into text for the field.
                    mTotalPriceEdt.setText(bean.getBmkrPrice()+"");
                    mPayWayTv.setText(bean.getBmdrPayWay());
                    mVillageNameEdt.setText(bean.getBmdrCellName());
                    mAreaEdt.setText(bean.getBmdrArea()+"");
                    mRentWayTv.setText(bean.getBmdrRentWay());
                    mOrientationTv.setText(bean.getBmdrHouseFace());
                    if(bean.getBmdrHousingType() !=null){
                        // Maps the stored room text to a radio button index; an unknown text
                        // checks the first button, and a null value leaves none checked.
                        switch (bean.getBmdrHousingType()){
                            case "1室":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(0)).setChecked(true);break;
                            case "2室":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(1)).setChecked(true);break;
                            case "3室":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(2)).setChecked(true);break;
                            case "4室":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(3)).setChecked(true);break;
                            case "5室":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(4)).setChecked(true);break;
                            case "5室以上":
                                ((RadioButton)mRoomNumFlowRg.getChildAt(5)).setChecked(true);break;
                            default:
                                ((RadioButton)mRoomNumFlowRg.getChildAt(0)).setChecked(true);break;
                        }
                    }
                    mFloorNumEdt.setText(bean.getBmdrFloor());
                    mHouseTypeTv.setText(bean.getBmdrHouseType());
                    mSexOrderTv.setText(bean.getBmdrSex());
                    mDecorationTv.setText(bean.getBmdrHusedes());
                    mHouseIntroductionEdt.setText(bean.getBmdrDescribe());
                    // The stored address may already begin with the region names; judgeData's
                    // startsWith check keeps them from being added twice.
                    mAddrDetailEdt.setText(bean.getBmdrAddress());
                    mConnectEdt.setText(bean.getBmkrConnect());
                    mPhoneEdt.setText(bean.getBmdrPhone());
                    // Network images are added to mUriList and mList but not to count, since they
                    // need no compression or upload. Their server id makes a later delete record
                    // it in mDeletingImgIds.
                    List<HouseRent_EnterpriseBean> imgs = list.get(0).getImg();
                    for(int i = 0;i<imgs.size();i++){
                        String imgUrl = imgs.get(i).getBmarPhoto();
                        Uri imgUri = Uri.parse(imgUrl);
                        Log.e("tag","imgUri:"+imgUri);
                        mUriList.add(imgUri);
                        ImageUriBean imageUriBean= new ImageUriBean();
                        imageUriBean.setImage_uri(imgUri);
                        imageUriBean.setImgId(imgs.get(i).getBmarId());
                        imageUriBean.setIsNet(true);
                        mList.add(imageUriBean);
                    }
                    mAdpSelectImg.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(String err) {

        }

        @Override
        public void onNodata(String msg) {

        }
    };

}
