/*
 * Runs a form for publishing a personal listing of a second-hand home for sale, and for editing
 * one that was already published. On start it requests the option lists for the drop-downs, then
 * reads the intent for edit mode; in edit mode it loads the saved listing and fills the form with
 * it. Picked images are shown at once and get an upload file on their own: files over 200 KB are
 * compressed with Luban first. The field count tracks how many local images still need a file, and
 * a submit waits while mFileList is shorter than count. judgeData checks the form in a fixed order
 * and copies it into mBean. The release button sends mBean as JSON through mRequest, together with
 * the image files and, when editing, the ids of removed server images. The preview button passes
 * mBean and the image uris to a details screen instead.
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
import com.solvalia.app.bean.release.Release_Second_House_Sell_Personal_Bean;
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
import com.solvalia.app.ui.activity.Aty_BaiduMap_GetLocation;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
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
 * Two callback sets come in through the interfaces. ICommonView receives the submit result in
 * onSuccess and onFailure. ICommonGetDatasView receives the saved listing in edit mode through
 * setData, onErr and onNoDatas.
 */
public class Aty_Release_Second_House_Sell_Personal extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Second_House_Sell_Personal_Bean>> {
    /**
     * These fields are bound in initViews. judgeData reads their text, trimming only the detail
     * address, and setData fills them back in edit mode.
     */
    EditText mTitleEt, mPriceEt, mAreaEt, mFloorEt, mHouseLifeEt,
            mDetailAddressEt, mConnectEt, mPhoneEt, mDescribeEt;
    /**
     * The drop-down TextViews show the chosen option, and the region TextViews show the chosen
     * place names. For a municipality, checkProvince rewrites the label views and hides the
     * district row.
     */
    TextView mDecorationTv, mHouseTypeTv, mOrientationTv, mHousingTypeTv, mHouseSpecialTv,
            mProvinceTv, mCityTv, mDistrictTv, mProvinceLabelTv, mCityLabelTv, mDistrictLabelTv,
            mReleaseTv, mPreviewTv;
    /**
     * Both image fields are bound to the same view id in initViews. The listener set last in
     * initClicks is therefore the one in effect, and both listeners start the same map activity.
     */
    ImageView mAddrMapLabelIv;
    private ImageView mMapGetLocationIv;

    /**
     * There is one adapter per option list. Each adapter keeps the chosen entry, which judgeData
     * reads back with getSelectString.
     */
    Adp_Release_Drop_Down mAdpHouseTypes, mAdpHousingTypes, mAdpHouseSpecials, mAdpDecorations, mAdpOrientations;
    /**
     * A single adapter serves the province, city and district windows. mCurAreas, its list, is
     * cleared and refilled before each window is shown.
     */
    Adp_Region_Drop_Down mAdpCurArea;

    /**
     * These lists are filled in place by lisenter.onSuccess. Because of that, the adapters built
     * over them in initHouseData see the items without being rebuilt.
     */
    List<String> mHouseTypes, mHousingTypes, mHouseSpecials, mDecorations, mOrientations;
    /**
     * Popups are cached by the id of the TextView they belong to. Each is created on its first tap
     * and toggled on later taps.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows, mProvinceWindows;

    /**
     * mProvinceList is the full province list. mCurAreas is whatever level the shared region
     * adapter currently shows.
     */
    List<ProvinceBean> mProvinceList, mCurAreas;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Set by the image item click just before the delete dialog opens. The dialog's positive
     * button reads it.
     */
    private int mDeletePosition;
    /**
     * Created by judgeData when compression is still pending. The compress callbacks dismiss it
     * once mFileList reaches count, and onDestroy clears it.
     */
    private WaitDialog mWDialog;

    ProvinceBean mCurCity, mCurDistrict;
    /**
     * The current region picks. Choosing a different province clears the city and district, and
     * choosing a different city clears the district.
     */
    ProvinceBean mCurProvince;


    private CustomSelectImageDialog mSelectImgDialog;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    /**
     * Holds every shown image, both server images and local picks, in display order. Its size
     * limits picks to 9 and locates the add cell. It must stay index-aligned with mList, because
     * delete removes the same position from both.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Holds the upload binaries. They are appended in the order files become ready, not in the
     * order the images were picked.
     */
    private List<Binary> mFileList;
    /**
     * Compressed output files. onDestroy deletes them.
     */
    private List<File> mCopyFileList;

    /**
     * Filled only by a passing judgeData. It is then serialised on release or handed to the
     * preview screen.
     */
    Release_Second_House_Sell_Personal_Bean mBean;

    /**
     * Holds the last condition result. Only its first element is read.
     */
    private List<CommonConditionBean> mResultConditionList;

    /**
     * Backs the image adapter. Entries from setData are marked as network images and carry their
     * server image id.
     */
    private List<ImageUriBean> mList;

    /**
     * Set by checkProvince. When true, the city field lists districts directly and judgeData does
     * not require a city.
     */
    boolean isMunicipality = false;
    CommonPresenter mPresenter;

    ICommonGetDatasPresenter mGetDataPresenter;
    Request<String> mGetDataRequest;

    private Drawable mUpDrawable;

    /**
     * The submit request, created in initData. Parameters are added to it from checkIsEditMode,
     * setData and the release click, and mPresenter sends it.
     */
    Request<String> mRequest;

    /**
     * A single-thread pool created in initData. onDestroy stops it with shutdownNow.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;

    /**
     * Read from the "is_edit" extra in checkIsEditMode.
     */
    boolean mIsEditMode;

    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * The number of local images picked and not yet deleted. Compare it with mFileList.size():
     * with 3 picks, where two are small and one is still compressing, the size is 2 and less than
     * 3, so judgeData shows the wait dialog; when the third file arrives, 3 >= 3 and the dialog is
     * dismissed.
     */
    private int count;
    /**
     * Created only in edit mode. It collects the server ids of network images the user removed.
     * Only setData, which runs in edit mode, adds network images, so the delete dialog writes here
     * only after this list exists.
     */
    List<String> mDeletingImgIds;

    /**
     * 获取数据的结果回调
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> result) {
            mResultConditionList.clear();
            mResultConditionList.addAll(result);

            // Each list is filled only while it is empty, so a repeated callback does not
            // duplicate entries. All five lists read the first element of the result, so a
            // successful result is expected to hold at least one element.
            if (mHouseTypes.size() == 0) {
                for (CommonConditionBean houseTypeBean : mResultConditionList.get(0).getHtypeDetail()) {
                    String selectString = houseTypeBean.getValue();
                    mHouseTypes.add(selectString);
                }
            }
            if (mDecorations.size() == 0) {
                for (CommonConditionBean decorationBean : mResultConditionList.get(0).getHousedes()) {
                    String selectString = decorationBean.getValue();
                    mDecorations.add(selectString);
                }
            }
            if (mOrientations.size() == 0) {
                for (CommonConditionBean oriBean : mResultConditionList.get(0).getHouseFace()) {
                    String selectString = oriBean.getValue();
                    mOrientations.add(selectString);
                }
            }
            if (mHousingTypes.size() == 0) {
                for (CommonConditionBean ptypeBeans : mResultConditionList.get(0).getTypeDetail()) {
                    String selectString = ptypeBeans.getValue();
                    mHousingTypes.add(selectString);
                }
            }

            if (mHouseSpecials.size() == 0) {
                for (CommonConditionBean houseSpe : mResultConditionList.get(0).getSpecial()) {
                    String selectString = houseSpe.getValue();
                    mHouseSpecials.add(selectString);
                }
            }
            // Runs after the lists are filled, so that setData can find the saved options in them.
            checkIsEditMode();

        }

        // On failure or no data, the option lists stay empty, but edit mode still starts so
        // "isUpdate" is added to the submit request and edit data is loaded.
        @Override
        public void onFailure(String msg) {
            Toast.showShort(msg);
            checkIsEditMode();
        }

        @Override
        public void onNodata(String msg) {
            checkIsEditMode();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_sell_second_house_personal;
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<ImageUriBean>();
        initData();
        showBack();
        setToolbarBlueBackground();
        setRightInVisible();
        setTopTitleBar("发布");
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());//必须先自行设置边界大小
        // The source chooser dialog uses a bottom style. The same instance is reused for every
        // add-image tap.
        mSelectImgDialog = new CustomSelectImageDialog(Aty_Release_Second_House_Sell_Personal.this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//这里用线性显示 类似于listview
        // The image strip scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        // The adapter is built over mList, which is the list the delete dialog removes from.
        mAdpSelectImg = new Adp_Release_Select_Img(context, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mScrollView = (ScrollView) findViewById(R.id.release_sell_second_house_sv);
        mTitleEt = (EditText) findViewById(R.id.release_sell_second_house_title_et);
        mPriceEt = (EditText) findViewById(R.id.release_sell_second_house_price_et);
        mHouseTypeTv = (TextView) findViewById(R.id.release_sell_second_house_housetype_tv);
        mAreaEt = (EditText) findViewById(R.id.release_sell_second_house_area_et);
        mFloorEt = (EditText) findViewById(R.id.release_sell_second_house_floor_et);
        mHouseLifeEt = (EditText) findViewById(R.id.release_sell_second_house_houselife_et);
        mDecorationTv = (TextView) findViewById(R.id.release_sell_second_house_decoration_tv);
        mOrientationTv = (TextView) findViewById(R.id.release_sell_second_house_orientation_tv);
        mHousingTypeTv = (TextView) findViewById(R.id.release_sell_second_house_housingtype_tv);
        mHouseSpecialTv = (TextView) findViewById(R.id.release_sell_second_house_special_tv);
        mProvinceTv = (TextView) findViewById(R.id.release_province_tv);
        mCityTv = (TextView) findViewById(R.id.release_city_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_district_tv);
        mProvinceLabelTv = (TextView) findViewById(R.id.release_province_label_tv);
        mCityLabelTv = (TextView) findViewById(R.id.release_city_label_tv);
        mDistrictLabelTv = (TextView) findViewById(R.id.release_district_label_tv);
        mDetailAddressEt = (EditText) findViewById(R.id.release_sell_second_house_detail_address_et);
        mAddrMapLabelIv = (ImageView) findViewById(R.id.release_sell_second_house_addr_map_iv);
        mConnectEt = (EditText) findViewById(R.id.release_sell_second_house_connect_et);
        mPhoneEt = (EditText) findViewById(R.id.release_sell_second_house_phone_et);
        mDescribeEt = (EditText) findViewById(R.id.release_sell_second_house_describe_et);

        // This is the same id as mAddrMapLabelIv, so both fields hold the same ImageView.
        mMapGetLocationIv = (ImageView) findViewById(R.id.release_sell_second_house_addr_map_iv);
        mReleaseTv = (TextView) findViewById(R.id.release_sell_second_house_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_sell_second_house_preview_tv);
        // The delete dialog is built once here. Each delete tap calls create().show() on the
        // stored builder.
        initDeleteDialog();
        // Starts the option request. Its callback then starts the edit-mode check, so edit data is
        // loaded after the lists arrive.
        getConditionData();
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the same position from the uri list and the adapter's list. This
                        // depends on the two lists holding images in the same order.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean removedImage = mList.remove(mDeletePosition);
                        // A network image is already on the server. Only its id is recorded, so
                        // the release click can send it in delImgPathIds.
                        if (removedImage.isNet()) {
                            mDeletingImgIds.add(removedImage.getImgId());
                        } else {
                            // A local image drops its upload entry (a compression still running
                            // skips it). Lowering count keeps the compression wait check in step.
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            count--;
                        }
                        // Refreshes the strip so the add cell moves back one place.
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
     * Always adds "isUpdate" to mRequest, as true or false. In edit mode it also adds "detailId"
     * and sends a POST for the saved listing, signed with the stored user id, phone number and
     * login key. Its result arrives in setData, onErr or onNoDatas.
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
            // The JSON is built by joining strings. For example, intyId "5" and detailId "9" give
            // {"intyId":"5","detailId":"9"}. A missing extra is joined as the text null.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context,
                    this, mGetDataRequest, Release_Second_House_Sell_Personal_Bean.class, true);
            mGetDataPresenter.getDatas();
            mDeletingImgIds = new ArrayList<String>();
        }
    }

    /**
     * Sends a POST for the release options. BaseConditionModel parses the reply as
     * CommonConditionBean items and reports to lisenter.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> model = new BaseConditionModel<CommonConditionBean>();
        Request<String> stringRequest = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_SECOND_HOUSE_SELL_PERSONAL, RequestMethod.POST);
        model.getCondition(context, lisenter, stringRequest, CommonConditionBean.class);
    }


    /**
     * Creates the shared lists, the drop-down and region adapters, mBean with a fixed region area
     * id, and the submit request. The submit request carries the stored user id, phone number and
     * login key. mPresenter is bound to mRequest here, so parameters added later are still sent.
     */
    private void initData() {
        mUriList = new ArrayList<Uri>();
        mFileList = new ArrayList<Binary>();
        mCopyFileList = new ArrayList<File>();
        mFileUris = new ArrayList<Uri>();
        mPopupWindows = new SparseArray<CustomerDropDownPopup>();
        mResultConditionList = new ArrayList<CommonConditionBean>();
        initHouseData();
        initProvinceData();

        mBean = new Release_Second_House_Sell_Personal_Bean();
        mBean.setRegiAreaId("2367");

        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_SECOND_HOUSE_SELL_PERSONAL, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        mCompressThreads = new ArrayList<Runnable>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void initProvinceData() {
        // The shared list itself: the first call gives it empty, and it fills when the data arrives.
        mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
        mProvinceWindows = new SparseArray<>();
        mCurAreas = new ArrayList<ProvinceBean>();
        // The adapter wraps mCurAreas. Clearing and refilling that list, followed by
        // notifyDataSetChanged, changes what any open region window shows.
        mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
    }

    /**
     * Pairs each option list with its drop-down adapter. The lists start empty and stay empty if
     * the option request fails.
     */
    private void initHouseData() {
        mHouseTypes = new ArrayList<String>();
        mAdpHouseTypes = new Adp_Release_Drop_Down(context, mHouseTypes);
        mHousingTypes = new ArrayList<String>();
        mAdpHousingTypes = new Adp_Release_Drop_Down(context, mHousingTypes);
        mDecorations = new ArrayList<>();
        mAdpDecorations = new Adp_Release_Drop_Down(context, mDecorations);
        mOrientations = new ArrayList<>();
        mAdpOrientations = new Adp_Release_Drop_Down(context, mOrientations);
        mHouseSpecials = new ArrayList<String>();
        mAdpHouseSpecials = new Adp_Release_Drop_Down(context, mHouseSpecials);
    }

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // 1000: 删除模式, 1001: 添加图片
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    // Stores the tapped position for the dialog's positive button, which removes
                    // that index.
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // The limit counts server images and local picks together, because mUriList
                    // holds both.
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                        return;
                    }
                    mSelectImgDialog.show();
                    // Each choice starts an activity. Its result comes back to onActivityResult
                    // under the matching request code.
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
                                return;
                            }
                            if (CommonsToolsHelper.hasSdcard()) {
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // mFile is inherited. The camera writes to it through
                                // EXTRA_OUTPUT, and the SELECT_FROM_CAMERA branch reads the same
                                // field when the result returns.
                                mFile = new File(Environment.getExternalStorageDirectory(),
                                        CommonsToolsHelper.getImgFileName());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                            } else {
                                Toast.showShort("内存卡不存在");
                            }

                        }
                    });
                }
            }
        });

        /**
         * 户型下拉框
         */
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each drop-down passes its TextView as both the carrier and the anchor. The
                // carrier's id becomes the popup cache key.
                showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpHouseTypes);
            }
        });

        /**
         * 装修情况下拉框
         */
        mDecorationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDecorationTv, mDecorationTv, mAdpDecorations);
            }
        });
        /**
         * 朝向下拉框
         */
        mOrientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mOrientationTv, mOrientationTv, mAdpOrientations);
            }
        });
        /**
         * 类别下拉框
         */
        mHousingTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHousingTypeTv, mHousingTypeTv, mAdpHousingTypes);
            }
        });
        /**
         * 特色下拉框
         */
        mHouseSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mHouseSpecialTv, mHouseSpecialTv, mAdpHouseSpecials);
            }
        });

        // 1201: 省, 1202: 市, 1203: 区
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the province window opens, the shared region list is refilled with all
                // provinces.
                mCurAreas.clear();
                mCurAreas.addAll(mProvinceList);
                showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city needs a province first.
                if (mCurProvince == null) {
                    Toast.showShort("请先选择楼盘地址省份");
                } else {
                    mCurAreas.clear();
                    mCurAreas.addAll(mCurProvince.getCityList());
                    // For a municipality the city field lists the province's city entries with the
                    // district type. The pick is then stored in mCurDistrict and mCurCity stays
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
                // A district needs a city first. For a municipality the district row is hidden,
                // and its value comes from the city field.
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
                Intent intent = new Intent(context, Aty_BaiduMap_GetLocation.class);
                startActivityForResult(intent, Constants.MAP_REQUEST_CODE);
            }
        });

        // Runs only when judgeData passes. It puts the bean JSON, the image files and, in edit
        // mode, the removed image ids into mRequest, then sends it. Each value is removed before
        // it is added again, so a second tap replaces the value rather than adding another.
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {

                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    mRequest.remove("sell_second_house_personal");
                    mRequest.add("sell_second_house_personal", requestData);
                    Log.e("tag", "onClick: " + requestData);
                    // mFileList can be empty here only when count is zero, for example in edit
                    // mode with only server images left. A placeholder file is sent in that case.
                    // The null entry keeps mFileUris index-aligned with mFileList.
                    if (mFileList.size() == 0) {
                        File file = CommonsToolsHelper.getEmptyLabelFile();
                        FileBinary fb = new FileBinary(file);
                        mFileList.add(fb);
                        mFileUris.add(null);
                    }
                    if (mIsEditMode) {
                        String deletingimgs = "";
                        // Joins the ids with commas. For example, "a", "b", "c" become "a,b,c",
                        // and an empty list gives "".
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != mDeletingImgIds.size() - 1) {
                                deletingimgs += mDeletingImgIds.get(i) + ",";
                            } else {
                                deletingimgs += mDeletingImgIds.get(i);
                            }
                        }
                        mRequest.remove("delImgPathIds");
                        mRequest.add("delImgPathIds", deletingimgs);

                    }
                    mRequest.remove("imgs");
                    mRequest.add("imgs", mFileList);
                    // The answer arrives in onSuccess or onFailure.
                    mPresenter.getResult();
                }
            }

        });

        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview uses the same validation, including the compression wait. It passes the
                // shown uris and mBean, and uploads nothing.
                if (judgeData()) {
                    Intent intent = new Intent(context,
                            Aty_Estate_Second_House_Details_Personal.class);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
                    intent.putExtra(Release_Second_House_Sell_Personal_Bean.class.getName(), mBean);
                    startActivity(intent);
                }
            }
        });
        // This listener replaces the one set on mAddrMapLabelIv, because both fields hold the same
        // view.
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SELECT_FROM_ALBUM:
                    /**
                     * 从相册获取图片
                     */
                    if (data != null) {
                        Uri uri = data.getData();
                        // A file path is found in three ways. First the DATA column is queried. If
                        // the column is missing or no row comes back, FileUtil resolves the uri.
                        // If there is no cursor at all, the uri's own path is used.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // If the column is missing or no row exists, picPath is null, and the
                            // FileUtil fallback below is used.
                            String picPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                            if (picPath != null) {
                                File file = new File(picPath);
                                // A missing file reports length 0, so it is rejected here just
                                // like an empty one.
                                if (file.length() > 0) {
                                    // The uri must be added before startCompressTask, which takes
                                    // the last entry of mUriList as the image's key. count rises
                                    // here and falls again only on delete.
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
                                // A null path becomes "", which has length 0, so the pick is
                                // rejected.
                                File file = new File(pathByUri4kitkat == null ? "" : pathByUri4kitkat);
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

                            // The cursor is closed on both path branches.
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
                    break;
                case Constants.SELECT_FROM_CAMERA:
                    // The photo is read from mFile, which was set when the camera was started.
                    // This branch has no length check.
                    if (CommonsToolsHelper.hasSdcard()) {
                        Uri uri = Uri.fromFile(mFile);

                        mUriList.add(uri);
                        count++;
                        mAdpSelectImg.addList(uri);
                        mAdpSelectImg.notifyDataSetChanged();
                        startCompressTask(mFile);
                        Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);

                    }
                    break;
            }
        } else if (resultCode == Constants.MAP_RESULT_CODE) {
            double latitude = data.getDoubleExtra("map_latitude", 0);
            double longitude = data.getDoubleExtra("map_longitude", 0);
            String detailAddr = data.getStringExtra("map_detail_addr");
            // Only the address text goes into the form. judgeData later puts the region names in
            // front of it unless it already starts with them.
            mDetailAddressEt.setText(detailAddr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        mCompressExecutor.shutdownNow();
    }

    /**
     * Gives the image an upload file, either right away or when Luban finishes. The file is added
     * only if the image is still in mUriList.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);

        // The threshold is 200 * 1024 = 204800 bytes. A 150 KB photo is uploaded as it is, while a
        // 1 MB photo is compressed.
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
                            mCopyFileList.add(file);
                            if (mUriList.contains(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            // The wait dialog exists only if the user tapped release or preview
                            // while files were pending. Dismissing it only prompts the user to tap
                            // again; nothing is sent automatically.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }

                        }

                        // On error the original file is added instead, so mFileList still reaches
                        // count.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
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
            // A small file is added at once, so mFileList already matches count for this pick.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }


    /**
     * 显示弹出popupwindow的列表
     *
     * @param view      当前显示下拉列表弹出窗体的载体控件
     * @param anchorTv  弹出窗体显示位置所依附的控件
     * @param mAdapters 弹出窗口中列表的数据源+adapter
     */
    private void showPopupWindow(final TextView view, View anchorTv, final Adp_Release_Drop_Down mAdapters) {
        view.setCompoundDrawables(null, null, mUpDrawable, null);//绘制图标
        // A second tap on the same field toggles its cached popup instead of building a new one.
        CustomerDropDownPopup popupWindow = mPopupWindows.get(view.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(anchorTv, 0, 0);
            }
        } else {
            View popupView = LayoutInflater.from(context).inflate(
                    R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) popupView
                    .findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow2 = new CustomerDropDownPopup(context,
                    popupView, view);

            recyclerView
                    .setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapters);
            // The item listener is set only when the popup is first built. It stays tied to this
            // field's adapter and TextView.
            mAdapters.notifyDataSetChanged();
            mAdapters
                    .setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View itemView, int position) {
                            // Stores the choice in the adapter, shows it in the field, then closes
                            // every cached option popup.
                            mAdapters.setSelectString(position);
                            view.setText(mAdapters.getSelectString());
                            for (int i = 0; i < mPopupWindows.size(); i++) {
                                mPopupWindows.valueAt(i).dismiss();
                            }
                        }
                    });
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setArrowStyle(CustomerDropDownPopup.TRIANGLE_ARROW_STYLE);

            mPopupWindows.put(view.getId(), popupWindow2);
            popupWindow2.showAsDropDown(anchorTv, 0, 0);
        }
    }

    /**
     * Checks the fields in a fixed order. The first failure shows a message, scrolls to the field
     * and returns false. Pending compression also returns false, after showing the wait dialog.
     * mBean is written only when every check passes.
     */
    private boolean judgeData() {
        boolean isValid = false;
        // Counts server images and local picks alike, so an edit with kept server images passes.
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
        } else if (mCurCity == null && isMunicipality != true) {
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
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setPrice(mPriceEt.getText().toString());
            mBean.setFloor(mFloorEt.getText().toString());
            mBean.setArea(mAreaEt.getText().toString());
            mBean.setHousetype(mAdpHouseTypes.getSelectString());
            mBean.setHousingtype(mAdpHousingTypes.getSelectString());
            // The address is built from the region names plus the detail text. Province "A", city
            // "B", district "C" and detail "D" give "ABCD". A municipality leaves out the city. If
            // the detail already starts with "ABC", it is used as it is.
            String address = "";
            String detailAddr = mDetailAddressEt.getText().toString();
            if (isMunicipality) {
                address = mCurProvince.getProvince() + mCurDistrict.getDistrict();
            } else {
                address = mCurProvince.getProvince() + mCurCity.getCity() + mCurDistrict.getDistrict();
            }
            // A restored address may already begin with the region names.
            address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
            mBean.setAddress(address);
            mBean.setConnect(mConnectEt.getText().toString());
            mBean.setPhone(mPhoneEt.getText().toString());
            mBean.setDescribe(mDescribeEt.getText().toString());
            // These option fields and the floor and age inputs are optional. Empty values are
            // copied into the bean as they are.
            mBean.setHousedes(mAdpDecorations.getSelectString());
            mBean.setHouseface(mAdpOrientations.getSelectString());
            mBean.setSpecial(mAdpHouseSpecials.getSelectString());
            mBean.setHouseage(mHouseLifeEt.getText().toString());
            isValid = true;
        }
        return isValid;
    }

    /**
     * Shows the region window for one level. The shared adapter is given the level and a new item
     * listener on every call. The window is cached by the anchor's id. notifyDataSetChanged at the
     * end makes a reused window show the list the caller just put in mCurAreas.
     */
    private void showProvinceWindow(final TextView anchorTv, final View view, final int areaType) {
        mAdpCurArea.setAreaType(areaType);
        mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, int position) {
                switch (areaType) {
                    case Constants.PROVINCE_TYPE:
                        // Lower levels are cleared only when a different province object is
                        // picked. Picking the same item again keeps the city and district.
                        if (mCurProvince != null && mCurProvince != mAdpCurArea.getItem(position)) {
                            mCurCity = null;
                            mCityTv.setText("");
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurProvince = mAdpCurArea.getItem(position);
                        anchorTv.setText(mCurProvince.getProvince());
                        // Relabels the rows and decides whether the city field will list
                        // districts.
                        isMunicipality = checkProvince(mCurProvince, mProvinceLabelTv, mCityLabelTv, mDistrictTv, mDistrictLabelTv);
                        break;
                    case Constants.CITY_TYPE:
                        if (mCurCity != null && mCurCity != mAdpCurArea.getItem(position)) {
                            mCurDistrict = null;
                            mDistrictTv.setText("");
                        }
                        mCurCity = mAdpCurArea.getItem(position);
                        anchorTv.setText(mCurCity.getCity());
                        break;
                    case Constants.DISTRICT_TYPE:
                        mCurDistrict = mAdpCurArea.getItem(position);
                        anchorTv.setText(mCurDistrict.getDistrict());
                        break;

                    default:
                        break;
                }
                // Closes every cached region window after any pick.
                for (int i = 0; i < mProvinceWindows.size(); i++) {
                    mProvinceWindows.valueAt(i).dismiss();
                }
            }
        });
        anchorTv.setCompoundDrawables(null, null, mUpDrawable, null);
        CustomerDropDownPopup popupWindow = mProvinceWindows.get(anchorTv.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(view, 0, 0);
            }
        } else {
            View popupView = LayoutInflater.from(context).inflate(
                    R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.drop_down_list_rv);
            CustomerDropDownPopup popupWindow2 = new CustomerDropDownPopup(context, popupView, anchorTv);
            popupWindow2.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdpCurArea);
            popupWindow2.setOutsideTouchable(true);

            mProvinceWindows.put(anchorTv.getId(), popupWindow2);
            popupWindow2.showAsDropDown(view, 0, 0);
        }
        mAdpCurArea.notifyDataSetChanged();
    }

    /**
     * A province counts as a municipality when its first city entry has no city name. The labels
     * then change and the district row is hidden. The province must have at least one city entry.
     */
    private boolean checkProvince(ProvinceBean province, TextView provinceViewLabel,
                                  TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
        boolean isMunicipality;
        if (province.getCityList().get(0).getCity() == null) {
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

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        Aty_Release_Second_House_Sell_Personal.this.finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<Release_Second_House_Sell_Personal_Bean> result) {
        List<Release_Second_House_Sell_Personal_Bean> imgList = result.getList().get(0).getImg();
        for (Release_Second_House_Sell_Personal_Bean imgBean : imgList) {
            String imgUrl = imgBean.getBmarcPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgBean.getBmarcId());
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();

        Release_Second_House_Sell_Personal_Bean bean = result.getList().get(0).getDetialList().get(0);
        // These ids are added to the submit request, so it refers to the listing being edited.
        mRequest.add("msgkId", bean.getMsgkId());
        mRequest.add("mdhId", bean.getMdhId());
        mRequest.add("mkhId", bean.getMkhId());
        String title = bean.getMkhTitle();
        mTitleEt.setText(title);
        double price = bean.getMkhPrice();
        // Numbers are shown as Java prints them. A price of 120 is shown as "120.0".
        mPriceEt.setText(price + "");
        String houseType = bean.getMkhHouseType();
        mHouseTypeTv.setText(houseType);
        // Finds the saved value in the option list so the adapter's selection matches it. If the
        // value is not found, the field shows the saved text while the adapter keeps no selection
        // from this loop.
        for (int i = 0; i < mHouseTypes.size(); i++) {
            if (houseType.equals(mHouseTypes.get(i))) {
                mAdpHouseTypes.setSelectString(i);
            }
        }
        double area = bean.getMdhArea();
        mAreaEt.setText(area + "");
        int floor = bean.getMdhFloor();
        mFloorEt.setText(floor + "");

        String decoration = bean.getMdhHousedes();
        mDecorationTv.setText(decoration);
        for (int i = 0; i < mDecorations.size(); i++) {
            if (decoration.equals(mDecorations.get(i))) {
                mAdpDecorations.setSelectString(i);
            }
        }
        String face = bean.getMdhHouseFace();
        mOrientationTv.setText(face);
        for (int i = 0; i < mOrientations.size(); i++) {
            if (mOrientations.get(i).equals(face)) {
                mAdpOrientations.setSelectString(i);
            }
        }
        String special = bean.getMdhSpecial();
        mHouseSpecialTv.setText(special);
        for (int i = 0; i < mHouseSpecials.size(); i++) {
            if (special.equals(mHouseSpecials.get(i))) {
                mAdpHouseSpecials.setSelectString(i);
            }
        }
        int age = bean.getMdhHouseAge();
        mHouseLifeEt.setText(age + "");
        String type = bean.getMdhHousingType();
        mHousingTypeTv.setText(type);
        for (int i = 0; i < mHousingTypes.size(); i++) {
            if (type.equals(mHousingTypes.get(i))) {
                mAdpHousingTypes.setSelectString(i);
            }
        }
        String addr = bean.getMkhAddress();
        // The stored address may already begin with the region names. judgeData then keeps it as
        // it is instead of adding them a second time.
        mDetailAddressEt.setText(addr);
        String people = bean.getMkhConnect();
        mConnectEt.setText(people);
        String phone = bean.getMdhPhone();
        mPhoneEt.setText(phone);
        String describe = bean.getMdhDescribe();
        mDescribeEt.setText(describe);
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        // The same happens when the server returns no listing to edit.
        Toast.showShort("没有请求到待编辑数据！");
        finish();
    }

    @Override
    public void back(View v) {
        buildReleaseDialog();
    }
}
