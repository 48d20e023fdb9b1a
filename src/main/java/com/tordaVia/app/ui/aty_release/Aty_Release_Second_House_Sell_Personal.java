/*
 * Lets a user fill in and publish a personal listing that sells a second-hand house, or edit one
 * already published, with up to nine photos. Setup first requests the drop-down choices from the
 * server. Only when they arrive does checkIsEditMode run; in edit mode it fetches the saved
 * listing, and setData fills the form and matches its values against the loaded choices. Photos
 * picked from the album or camera appear at once through mUriList and mList, while
 * startCompressTask adds their upload binaries to mFileList, compressing large files in the
 * background, and count records how many binaries are owed. The release button validates the form
 * and waits for compression through judgeData, then sends the listing bean as JSON plus the image
 * binaries through CommonPresenter, whose onSuccess or onFailure callback ends the flow.
 */
package com.tordaVia.app.ui.aty_release;

import android.app.Activity;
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
import com.tordaVia.app.bean.release.Release_Second_House_Sell_Personal_Bean;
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
import com.tordaVia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.tordaVia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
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
 * 二手房
 */
public class Aty_Release_Second_House_Sell_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Second_House_Sell_Personal_Bean>> {
    /**
     * Items the image adapter shows, one per picked or loaded image. The delete dialog removes the
     * same index from this list and from mUriList, so the two are expected to share positions.
     */
    private List<ImageUriBean> mList;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * File the camera writes the captured photo into. onSaveInstanceState keeps its path so the
     * camera result can still find it after the activity is recreated.
     */
    private File mFile;
    /**
     * Upload binaries for local images, sent as the imgs parameter. Compressed files are appended
     * when their compression finishes, so the order can differ from the display order.
     */
    private List<Binary> mFileList;
    /**
     * Uris of every shown image, local or network, in display order. Its size caps selection at
     * nine and gives the position of the add cell in the image strip.
     */
    private ArrayList<Uri> mUriList;
    Request<String> mRequest;
    CommonPresenter mPresenter;
    /**
     * Compressed copies written to the cache directory; onDestroy deletes every file listed here.
     */
    private List<File> mCopyFileList;
    /**
     * Up-arrow icon put on a drop-down text view when its popup opens. Its bounds are set once so
     * setCompoundDrawables can draw it.
     */
    private Drawable mUpDrawable;
    /**
     * Position picked for deletion; the confirm button of the delete dialog reads it when pressed.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Positions to drop from mFileList when releasing. Deleted local images leave mFileList at
     * once, so nothing is recorded here.
     */
    private ArrayList<Integer> mRemoveList;
    /**
     * Uri of the image behind each entry of mFileList, null for the placeholder file.
     */
    private List<Uri> mFileUriList;
    /**
     * Uris of deleted local images whose compression had not finished when they were deleted.
     */
    private List<Uri> mPendingRemoveUris;
    /**
     * Wait dialog shown while compressed binaries are still owed. The compression callbacks
     * dismiss it once mFileList catches up with count.
     */
    private WaitDialog mWDialog;

    //滑动区域
    ScrollView mScrollView;
    //标题
    EditText mTitleEt;
    //价格
    EditText mPriceEt;
    //户型
    TextView mHouseTypeTv;
    /**
     * Choices for one drop-down. The condition listener fills the list once, and the adapter
     * shares it and keeps the selected index.
     */
    List<String> mHouseTypes;
    Adp_Release_Drop_Down mAdpHouseTypes;
    //面积
    EditText mAreaEt;
    //楼层
    EditText mFloorEt;
    //装修
    TextView mDecorationTv;
    List<String> mDecorations;
    Adp_Release_Drop_Down mAdpDecorations;
    //房屋朝向
    TextView mOrientationTv;
    List<String> mOrientations;
    Adp_Release_Drop_Down mAdpOrientations;
    //类别
    TextView mHousingTypeTv;
    List<String> mHousingTypes;
    Adp_Release_Drop_Down mAdpHousingTypes;
    //房屋特色
    TextView mHouseSpecialTv;
    List<String> mHouseSpecials;
    Adp_Release_Drop_Down mAdpHouseSpecials;
    //省份
    TextView mProvinceTv;
    /**
     * Region tree from ProvinceCityUtils: each province holds its cities, and each city holds its
     * districts.
     */
    List<ProvinceBean> mProvinceList;
    /**
     * Cached region popups keyed by the id of the text view they drop from, so each is inflated
     * only once.
     */
    private SparseArray<CustomerDropDownPopup> mProvinceWindows;
    /**
     * Items the single shared region adapter shows. They are refilled with provinces, cities or
     * districts just before a region popup opens.
     */
    List<ProvinceBean> mCurAreas;
    Adp_Region_Drop_Down mAdpCurArea;
    /**
     * Current region picks. For a municipality mCurCity stays null, and the district is picked
     * from the province's city list.
     */
    ProvinceBean mCurProvince;
    //城市
    TextView mCityTv;
    ProvinceBean mCurCity;
    //城区
    TextView mDistrictTv;
    ProvinceBean mCurDistrict;
    TextView mProvinceLabelTv;
    TextView mCityLabelTv;
    TextView mDistrictLabelTv;
    //详细地址
    EditText mDetailAddressEt;
    //地图标签
    ImageView mAddrMapLabelIv;
    //联系人
    EditText mConnectEt;
    //电话
    EditText mPhoneEt;
    //描述
    EditText mDescribeEt;

    TextView mReleaseTv;
    TextView mPreviewTv;

    private ImageView mMapGetLocationIv;
    /**
     * Cached option popups keyed by the id of the text view they drop from, so each is inflated
     * once and later taps only toggle it.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    /**
     * Condition entries from the server; only the first entry is read.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Number of local images that should end up with a binary in mFileList. Adding an image raises
     * it, and deleting a local image lowers it.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the base-class camera check before any picker can be opened.
        super.checkCamera();
        // When the activity is recreated while the camera is open, the saved path restores mFile
        // so the SELECT_FROM_CAMERA result still points at the photo.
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

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_sell_second_house_personal;
    }

    @Override
    protected void initViews() {
        // The image list must exist before the image adapter is built on it further down.
        mList = new ArrayList<>();
        // Creates the requests, lists and adapters before any view is looked up, so nothing in
        // initData may touch a view.
        initData();

        showBack();
        setToolbarBlueBackground();
        setRightInVisible();
        setTopTitleBar("发布");

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv= (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Thumbnails scroll horizontally in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(context, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        //滚动视图
        mScrollView= (ScrollView) findViewById(R.id.release_sell_second_house_sv);
        //标题
        mTitleEt= (EditText) findViewById(R.id.release_sell_second_house_title_et);
        //价格
        mPriceEt= (EditText) findViewById(R.id.release_sell_second_house_price_et);
        //户型
        mHouseTypeTv= (TextView) findViewById(R.id.release_sell_second_house_housetype_tv);
        //面积
        mAreaEt= (EditText) findViewById(R.id.release_sell_second_house_area_et);
        //楼层
        mFloorEt= (EditText) findViewById(R.id.release_sell_second_house_floor_et);
        // 房龄
        mHouseLifeEt= (EditText) findViewById(R.id.release_sell_second_house_houselife_et);
        //装修
        mDecorationTv= (TextView) findViewById(R.id.release_sell_second_house_decoration_tv);
        //房屋朝向
        mOrientationTv= (TextView) findViewById(R.id.release_sell_second_house_orientation_tv);
        //类别
        mHousingTypeTv= (TextView) findViewById(R.id.release_sell_second_house_housingtype_tv);
        //房屋特色
        mHouseSpecialTv= (TextView) findViewById(R.id.release_sell_second_house_special_tv);
        //省份
        mProvinceTv= (TextView) findViewById(R.id.release_province_tv);
        //城市
        mCityTv= (TextView) findViewById(R.id.release_city_tv);
        //城区
        mDistrictTv= (TextView) findViewById(R.id.release_district_tv);
        //行政区域标签 省市区/县
        mProvinceLabelTv= (TextView) findViewById(R.id.release_province_label_tv);
        //行政区域标签 省市区/县
        mCityLabelTv= (TextView) findViewById(R.id.release_city_label_tv);
        //行政区域标签 省市区/县
        mDistrictLabelTv= (TextView) findViewById(R.id.release_district_label_tv);
        //详细地址
        mDetailAddressEt= (EditText) findViewById(R.id.release_sell_second_house_detail_address_et);
        //地图标签
        mAddrMapLabelIv= (ImageView) findViewById(R.id.release_sell_second_house_addr_map_iv);
        //联系人
        mConnectEt= (EditText) findViewById(R.id.release_sell_second_house_connect_et);
        //电话
        mPhoneEt=(EditText) findViewById(R.id.release_sell_second_house_phone_et);
        //描述
        mDescribeEt=(EditText) findViewById(R.id.release_sell_second_house_describe_et);
        // 地图定位图标
        mMapGetLocationIv=  (ImageView) findViewById(R.id.release_sell_second_house_addr_map_iv);
        //发表
        mReleaseTv= (TextView) findViewById(R.id.release_sell_second_house_release_tv);
        //预览
        mPreviewTv= (TextView) findViewById(R.id.release_sell_second_house_preview_tv);

        // Built once here. The confirm button reads mDeletePosition when pressed, so the same
        // builder serves every image.
        initDeleteDialog();
        // The reply reaches lisenter, which calls checkIsEditMode, so edit data is only fetched
        // after the drop-down lists are filled.
        getConditionData();
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same index is removed from mUriList and mList, so both lists must
                        // stay aligned by position.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean remove = mList.remove(mDeletePosition);
                        if (remove.isNet()) {
                            // mDeletingImgIds is created in checkIsEditMode only in edit mode.
                            // Network images come only from setData, which answers the edit-mode
                            // request.
                            mDeletingImgIds.add(remove.getImgId());
                        } else {
                            // A local image has its binary dropped from mFileList, or marked to be
                            // skipped when its compression finishes, and count drops so the
                            // compression wait no longer expects it. A network image records its
                            // server id for delImgPathIds instead.
                            int fileIndex = mFileUriList.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileList.remove(fileIndex);
                                mFileUriList.remove(fileIndex);
                            } else {
                                mPendingRemoveUris.add(removedUri);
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
     * Reads the edit flag from the intent, and isUpdate is sent in both modes. In edit mode,
     * detailId is added to the release request and a second request fetches the saved listing,
     * answered through setData, onErr or onNoDatas.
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
            // The selector JSON is built by concatenation: intyId "5" and detailId "9" give
            // {"intyId":"5","detailId":"9"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Second_House_Sell_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();

            // Collects server ids of network images the user deletes; release joins them into
            // delImgPathIds.
            mDeletingImgIds = new ArrayList<>();
        }
    }

    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_SELL_PERSONAL, RequestMethod.POST);
        // The condition reply is delivered to lisenter, which fills the drop-down lists.
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    private void initData() {
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mRemoveList = new ArrayList<>();
        mFileUriList = new ArrayList<>();
        // Tracks deleted images whose compression is still running, so their late result can be
        // dropped instead of uploaded.
        mPendingRemoveUris = new ArrayList<>();

        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mPopupWindows = new SparseArray<>();

        mResultConditionList = new ArrayList<>();
        initHouseData();
        initProvinceData();

        mBean = new Release_Second_House_Sell_Personal_Bean();
        // The region area id is fixed here and is not derived from the region pickers.
        mBean.setRegiAreaId("2367");
        // The release request carries the current user's id, phone and login key from
        // PreferenceManager. Listing fields and images are set on it only when release is tapped.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_SELL_PERSONAL, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);

        mCompressThreads = new ArrayList<>();
        // A single-thread pool; onDestroy shuts it down.
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * 获取省份城市
     */
    private void initProvinceData() {
        // Reloads the province list and creates the region adapter over mCurAreas, which is shared
        // by the province, city and district popups.
        mProvinceList = new ArrayList<>();
        mProvinceList.addAll(ProvinceCityUtils.getInstance().getProvinceList(this));
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<>();
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Each adapter keeps a reference to its list, so the condition listener only has to append
     * values for the drop-down to show them.
     */
    private void initHouseData() {
        mHouseTypes = new ArrayList<>();
        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);
        mHousingTypes = new ArrayList<>();
        mAdpHousingTypes = new Adp_Release_Drop_Down(context, mHousingTypes);
        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);
        mOrientations = new ArrayList<>();
        mAdpOrientations = new Adp_Release_Drop_Down(context, mOrientations);
        mHouseSpecials = new ArrayList<>();
        mAdpHouseSpecials = new Adp_Release_Drop_Down(context, mHouseSpecials);
    }

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode, any tapped thumbnail asks for confirmation before it is removed.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && (int) mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // Uploads are capped at nine images, counting network images kept in edit
                    // mode.
                    if (mUriList.size() >= 9) {
                        com.tordaVia.app.utils.Toast.showShort("最多能上传9张");
                        return;
                    }
                    mSelectImgDialog.show();
                    mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                        @Override
                        public void setOnSelectAlbum() {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");//相片类型
                            // setAction replaces the ACTION_PICK given to the constructor, so the
                            // intent is sent as GET_CONTENT filtered to images.
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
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
                                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                it.addCategory(Intent.CATEGORY_DEFAULT);
                                //路径
                                mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                //更改系统默认的存储路径
                                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                //再次启动一个activity，获取到activity的返回
                                startActivityForResult(it, Constants.SELECT_FROM_CAMERA);
                            } else {
                                Toast.showShort("内存卡不存在");
                            }
                        }
                    });
                }
            }
        });
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option text view toggles its own popup, anchored under itself.
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });
        mOrientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOrientationTv, mOrientationTv, mAdpOrientations);
            }
        });
        mHousingTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHousingTypeTv, mHousingTypeTv, mAdpHousingTypes);
            }
        });
        mHouseSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseSpecialTv, mHouseSpecialTv, mAdpHouseSpecials);
            }
        });

        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared region list is refilled with all provinces before the popup opens.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list comes from the picked province, so a province is required first.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality the second level already holds districts. The list opens
                    // as DISTRICT_TYPE, so a pick there sets mCurDistrict and leaves mCurCity
                    // null.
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
                // Districts come from the picked city, so a city is required first.
                if (mCurCity == null) {
                    Toast.showShort("请先选择楼盘地址省份或者市");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurCity.getDistrictList());
                    showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
                }
            }
        });

        mAddrMapLabelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker; its answer arrives in onActivityResult with
                // MAP_RESULT_CODE.
                Intent intent = new Intent(context, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_REQUEST_CODE);
            }
        });
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData returns false while compression is pending, after showing the wait
                // dialog, so the user taps release again once the dialog is dismissed.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // set replaces any value left by an earlier attempt, so repeated taps do not
                    // stack duplicate parameters.
                    mRequest.set("sell_second_house_personal", requestData);
                    Log.e("tag", "onClick: " + requestData);
                    // With no local binary, for example in an edit that keeps only network images,
                    // a placeholder file with a null uri is sent so imgs is never empty.
                    if (mFileList.size() == 0) {
                        mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                        mFileUriList.add(null);
                    }
                    if (mIsEditMode) {
                        // Ids are joined with commas: "12", "15" and "20" give "12,15,20", and an
                        // empty list gives "".
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.set("delImgPathIds", deletingimgs);
                    }
                    if (mRemoveList.size() != 0) {
                        for (int i = 0; i < mRemoveList.size(); i++) {
                            // intValue selects List.remove(int), so each entry is treated as a
                            // position, not as an element to search for.
                            mFileList.remove(mRemoveList.get(i).intValue());
                        }
                        mRemoveList.clear();
                    }
                    mRequest.set("imgs", mFileList);
                    // The server answer comes back through onSuccess or onFailure.
                    mPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview passes the shown uris and the filled bean to the detail screen; nothing
                // is sent to the server.
                if (judgeData()) {
                    Intent intent = new Intent(context, Aty_Estate_Second_House_Details_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_Second_House_Sell_Personal_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });

        // mMapGetLocationIv is looked up with the same view id as mAddrMapLabelIv. This listener
        // replaces the one set earlier, and both open the map picker in the same way.
        mMapGetLocationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Release_Second_House_Sell_Personal.this, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results use RESULT_OK, while the map picker answers with
        // MAP_RESULT_CODE, which is checked separately below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    String wholePath = "";
                    Uri uri = data.getData();
                    // The DATA column gives the real file path, which is needed to read the file
                    // size and to compress the file.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index_int = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        wholePath = cursor.getString(column_index_int);
                        // When the provider has no DATA value, FileUtil.getPathByUri4kitkat
                        // resolves the path instead.
                        if (wholePath != null) {
                            File file = new File(wholePath);
                            // File.length gives 0 for an empty or missing file, so such picks are
                            // rejected with a toast.
                            if (file.length() > 0) {
                                // The uri is added before startCompressTask because that method
                                // reads the last uri in mUriList. count is raised so the
                                // compression wait includes this image.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context,uri);
                            File file = new File(pathByUri4kitkat);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    } else {
                        // Without a cursor, the uri's own path is used as the file path.
                        String pathByUri4kitkat = uri.getPath();
                        File file = new File(pathByUri4kitkat);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        } else {
                            com.tordaVia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                if (CommonsToolsHelper.hasSdcard()) {
                    // The photo was written to mFile through EXTRA_OUTPUT, so its uri is built
                    // from that file. It is added to mUriList before startCompressTask reads the
                    // last entry.
                    Uri uri = Uri.fromFile(mFile);
                    mUriList.add(uri);
                    startCompressTask(mFile);
                    count++;
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        } else if (resultCode == Constants.MAP_RESULT_CODE) {
            // Only the returned address text is applied, and it fills the detail address field.
            double latitude = data.getDoubleExtra("map_latitude", 0.0);
            double longitude = data.getDoubleExtra("map_longitude", 0.0);
            String detailaddr = data.getStringExtra("map_detail_addr");
            mDetailAddressEt.setText(detailaddr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every compressed cache copy made during this screen's life.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // shutdownNow stops the single-thread pool created in initData.
        mCompressExecutor.shutdownNow();
    }

    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // The image being compressed is the one just added to mUriList.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // The threshold is 200 * 1024 = 204800 bytes. A 150 KB photo is added directly, while a 3
        // MB photo goes through Luban at gear 3.
        if (file.length() > 200 * 1024) {
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
                    .putGear(3)                     //设定压缩档次，默认三挡
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia"
                            + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // The copy is recorded for deletion even when its image was deleted in
                            // the meantime.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // remove returns true when this uri was deleted during compression.
                            // Its count was already lowered at deletion, so the binary is dropped.
                            if (!mPendingRemoveUris.remove(uri)) {
                                mFileList.add(fb);
                                mFileUriList.add(uri);
                            }
                            // Dismisses only a wait dialog that is showing. With count 3, the
                            // third binary makes the size 3 and closes the dialog.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("tag", "onError: " + e.getMessage());
                            // The original file is uploaded when compression fails.
                            if (!mPendingRemoveUris.remove(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUriList.add(uri);
                            }
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }
                    }).launch();    //启动压缩
        } else {
            // Small files are added synchronously. Nothing can be deleted before this returns, so
            // pending removals need no check here.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUriList.add(uri);

        }
    }
    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down adp_release_drop_down) {
        // The arrow icon points up while the popup is being opened.
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // A cached popup only toggles: a second tap on the same field closes it.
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
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            // The listener is set only when the popup is first built. A pick stores its index in
            // the adapter, copies the text into the field and dismisses every option popup.
            adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    adp_release_drop_down.setSelectString(position);
                    textView.setText(adp_release_drop_down.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.TRIANGLE_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }
    //    检查发布时必须填写的数据
    private boolean judgeData() {
        // Checks run in a fixed order. The first missing field shows a toast, scrolls to that
        // field and returns false; optional fields such as floor and decoration are not checked.
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
            scrollTo(mSelectImgRv);
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            scrollTo(mTitleEt);
        } else if (TextUtils.isEmpty(mPriceEt.getText().toString())) {
            Toast.showShort("请输入价格");
            scrollTo(mPriceEt);
        } else if (TextUtils.isEmpty(mAdpHouseTypes.getSelectString())) {
            Toast.showShort("请选择户型");
            scrollTo(mHouseTypeTv);
        } else if (TextUtils.isEmpty(mAreaEt.getText().toString())) {
            Toast.showShort("请输入面积");
            scrollTo(mAreaEt);
        } else if (TextUtils.isEmpty(mAdpHousingTypes.getSelectString())) {
            Toast.showShort("请选择类别");
            scrollTo(mHousingTypeTv);
        } else if (mCurProvince == null) {
            Toast.showShort("请选择省份");
            scrollTo(mProvinceTv);
        } else if ((mCurCity == null) && (!isMunicipality)) {
            Toast.showShort("请选择城市");
            scrollTo(mCityTv);
        } else if (mCurDistrict == null) {
            Toast.showShort("请选择地区");
            scrollTo(mDistrictTv);
        } else if (TextUtils.isEmpty(mDetailAddressEt.getText().toString().trim())) {
            Toast.showShort("请输入详细街道信息");
            scrollTo(mDetailAddressEt);
        } else if (TextUtils.isEmpty(mConnectEt.getText().toString())) {
            Toast.showShort("请填写联系人");
            scrollTo(mConnectEt);
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入电话");
            scrollTo(mPhoneEt);
        } else if (!CommonsToolsHelper.isPhoneNum(mPhoneEt.getText().toString())) {
            Toast.showShort("请输入正确的号码");
            scrollTo(mPhoneEt);
        } else if (TextUtils.isEmpty(mDescribeEt.getText().toString())) {
            Toast.showShort("请填写房屋描述");
            scrollTo(mDescribeEt);
        } else {
            // Compression still owes binaries: the wait dialog is shown and release stops until a
            // compression callback closes it.
            if (mFileList.size() < count) {
                mWDialog = new WaitDialog(this);
                mWDialog.setMessage("正在压缩图片,请稍候");
                mWDialog.show();
                return false;
            }
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setPrice(mPriceEt.getText().toString());
            mBean.setFloor(mFloorEt.getText().toString());
            mBean.setArea(mAreaEt.getText().toString());
            mBean.setHousetype(mAdpHouseTypes.getSelectString());
            mBean.setHousingtype(mAdpHousingTypes.getSelectString());
            String address = "";
            // Address is province + city + district + detail, with the city left out for a
            // municipality; "Hubei", "Wuhan", "Hongshan" and "Road 1" give "HubeiWuhanHongshanRoad
            // 1".
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict() + mDetailAddressEt.getText().toString();
            }else{
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict() + mDetailAddressEt.getText().toString();
            }
            String detail = mDetailAddressEt.getText().toString();
            // In edit mode the detail field starts with the saved full address, which already
            // holds the region names.
            if (mIsEditMode && detail.startsWith(address.substring(0, address.length() - detail.length()))) {
                address = detail;
            }
            mBean.setAddress(address);
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            mBean.setDescribe(mDescribeEt.getText().toString());
            // Optional choices are copied as the adapters return them, selected or not.
            mBean.setHousedes(mAdpDecorations.getSelectString());
            mBean.setHouseface(mAdpOrientations.getSelectString());
            mBean.setSpecial(mAdpHouseSpecials.getSelectString());
            mBean.setHouseage(mHouseLifeEt.getText().toString());
            return true;
        }
        return false;
    }
    private void scrollTo(final View view) {
        // Posting delays the scroll until pending layout has run, so the view's window position is
        // current.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // 这里可以获取 view 在当前整个 DecorView 的 位置,
                // 不能使用 view 自己的 getTop() 方法, 因为 view.getTop
                // 不包含 actionBar 的高度，除非 actionBar 不存在
                int[] locate = new int[2];
                view.getLocationInWindow(locate);
                // The target is the view's window y minus the scroll view height; a view at y 1500
                // in a 1000-pixel scroll view scrolls to 500.
                int y = locate[1] - mScrollView.getMeasuredHeight();
                mScrollView.smoothScrollTo(0, y);
                view.requestFocus();
            }
        });
    }
    private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
        // One adapter serves all three region popups. The area type and click listener are
        // replaced on every call, so a pick is handled for the level just opened.
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // Picking a different province clears city and district. References are
                        // compared, and since mCurAreas is always refilled from the same province
                        // objects, picking the same province again keeps them.
                        if ((mCurProvince!=null)&&(mCurProvince != mAdpCurArea.getItem(position))) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        textView.setText(mCurProvince.getProvince());
                        // Whether the province is a municipality is rechecked on every pick, which
                        // relabels the fields and hides or shows the district row.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        // Picking a different city clears the district, again by reference
                        // comparison.
                        if ((mCurCity!= null)&&(mCurCity != mAdpCurArea.getItem(position))) {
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
                // Every cached region popup is dismissed after a pick, not only the one that was
                // clicked.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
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
            CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow1.setOutsideTouchable(true);
            mProvinceWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
        // Notifies after every call because the caller refilled mCurAreas just before.
        mAdpCurArea.notifyDataSetChanged();
    }
    /**
     * A province whose first city has a null name is treated as a municipality: its labels become
     * city and county/district, and the district row is hidden. The city list must not be empty,
     * because get(0) is read.
     */
    private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel, TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality = false;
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
        }
        return isMunicipality;
    }
    
    @Override
    public void onSuccess(String msg) {
        // Appends a note that the listing is under review, then returns EDIT_RELEASE_SUCCESS_CODE
        // so the caller can react before this screen finishes.
        Toast.showShort(msg + "。该信息正在审核中");
        Aty_Release_Second_House_Sell_Personal.this.setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<Release_Second_House_Sell_Personal_Bean> result) {
        // 图片展示
        List<Release_Second_House_Sell_Personal_Bean> imgList = result.getList().get(0).getImg();
        for (Release_Second_House_Sell_Personal_Bean bean1 : imgList) {
            String imgUrl = bean1.getBmarcPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag","imgUri:" + imgUri);
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(bean1.getBmarcId());
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        // 基本信息
        Release_Second_House_Sell_Personal_Bean bean = result.getList().get(0).getDetialList().get(0);
        //设置 id
        mRequest.add("msgkId",bean.getMsgkId());
        mRequest.add("mdhId",bean.getMdhId());
        mRequest.add("mkhId",bean.getMkhId());
        // 标题
        String title = bean.getMkhTitle();
        mTitleEt.setText(title);
        // 价格
        double price = bean.getMkhPrice();
        // Numbers are shown with Java's default text, so a price of 120 appears as "120.0".
        mPriceEt.setText(price + "");
        // 户型
        String houseType = bean.getMkhHouseType();
        mHouseTypeTv.setText(houseType);
        // The saved value is matched against the choice list by string equality. When nothing
        // matches, the text shows the value but the adapter keeps no selection, and judgeData
        // treats required fields as unpicked.
        for (int i = 0; i < mHouseTypes.size(); i++) {
            if (houseType.equals(mHouseTypes.get(i))) {
                mAdpHouseTypes.setSelectString(i);
            }
        }
        // 面积
        double area = bean.getMdhArea();
        mAreaEt.setText(area + "");
        // 楼层
        int floor = bean.getMdhFloor();
        mFloorEt.setText(floor + "");
        // 装修
        String decoration = bean.getMdhHousedes();
        mDecorationTv.setText(decoration);
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
            }
        }
        // 朝向
        String face = bean.getMdhHouseFace();
        mOrientationTv.setText(face);
        for (int i = 0; i < mOrientations.size(); i++) {
            if (face.equals(mOrientations.get(i))) {
                mAdpOrientations.setSelectString(i);
            }
        }
        // 特色
        String special = bean.getMdhSpecial();
        mHouseSpecialTv.setText(special);
        for (int i = 0; i < mHouseSpecials.size(); i++) {
            if (special.equals(mHouseSpecials.get(i))) {
                mAdpHouseSpecials.setSelectString(i);
            }
        }
        // 房龄
        int age = bean.getMdhHouseAge();
        mHouseLifeEt.setText(age + "");
        // 类别
        String type = bean.getMdhHousingType();
        mHousingTypeTv.setText(type);
        for (int i = 0; i < mHousingTypes.size(); i++) {
            if (type.equals(mHousingTypes.get(i))) {
                mAdpHousingTypes.setSelectString(i);
            }
        }
        // 地址
        String addr = bean.getMkhAddress();
        // The saved full address goes into the detail field, which is the case the edit-mode
        // prefix check in judgeData handles.
        mDetailAddressEt.setText(addr);
        // 联系人
        String people = bean.getMkhConnect();
        mConnectEt.setText(people);
        // 联系人电话
        String phone = bean.getMdhPhone();
        mPhoneEt.setText(phone);
        // 描述
        String describe = bean.getMdhDescribe();
        mDescribeEt.setText(describe);
    }

    @Override
    public void onErr(String msg) {
        // Edit data could not be loaded, so the screen shows the message and closes.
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
        // The toolbar back action calls buildReleaseDialog rather than finishing here.
        buildReleaseDialog();
    }

    /**
     * True when the picked province has no named city level; set by checkProvince on each province
     * pick.
     */
    boolean isMunicipality = false;


    Request<String> mGetDataRequest;
    ICommonGetDatasPresenter mGetDataPresenter;

    /**
     * 条件查询接口监听器
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);
            // Each list is filled only while empty, so a repeated reply adds no duplicates; every
            // list is read from the first condition entry.
            if (mHouseTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHtypeDetail()) {
                    mHouseTypes.add(bean.getValue());
                }
            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHousedes()) {
                    mDecorations.add(bean.getValue());
                }
            }
            if (mOrientations.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getHouseFace()) {
                    mOrientations.add(bean.getValue());
                }
            }
            if (mHousingTypes.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getTypeDetail()) {
                    mHousingTypes.add(bean.getValue());
                }
            }
            if (mHouseSpecials.size() == 0) {
                for (CommonConditionBean bean : mResultConditionList.get(0).getSpecial()) {
                    mHouseSpecials.add(bean.getValue());
                }
            }
            // Edit mode starts only here, so edit data is never requested before the choice lists
            // exist.
            checkIsEditMode();

        }

        // On failure or empty data nothing runs, and checkIsEditMode is not called.
        @Override
        public void onFailure(String err) {
        }

        @Override
        public void onNodata(String msg) {

        }
    };

    EditText mHouseLifeEt;
    /**
     * Holds the form values for both release and preview; judgeData fills it just before either
     * uses it.
     */
    Release_Second_House_Sell_Personal_Bean mBean;
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    /**
     * Read from the "is_edit" intent extra in checkIsEditMode; it changes address handling and
     * adds delImgPathIds on release.
     */
    boolean mIsEditMode;
    List<String> mDeletingImgIds;
}
