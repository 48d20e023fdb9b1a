/*
 * Builds and submits an enterprise car-lease listing. The form collects up to nine pictures, a
 * title, a service type, a service area and a configuration text, and posts them with the user's
 * stored credentials in one request. Setup runs initData first and then fetches the type and area
 * options. Only after those options arrive does checkIsEditMode run; in edit mode it fetches the
 * stored listing, which setData copies back into the form. Pictures are tracked in parallel lists:
 * mUriList and mList for display, and mFileList with mFileUris for upload as each compression
 * finishes, while count holds how many local uploads are expected.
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
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Select_Img;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.bean.release.Release_Lease_Car_Enterprise_Bean;
import com.tordaVia.app.bean.release.Release_Lease_Car_Enterprise_PreviewBean;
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
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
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
 * 企业租车发布
 */

public class Aty_Release_Lease_Car_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Lease_Car_Enterprise_Bean>> {

    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    private RecyclerView mSelectImgRv;

    TextView mTypeTv;

    TextView mDistrictTv;

    EditText mTitleEt;

    EditText mConfigEt;

    TextView mReleaseTv;

    TextView mPreviewTv;

    private CustomSelectImageDialog mSelectImgDialog;
    private List<ImageUriBean> mList;
    private Adp_Release_Select_Img mAdpSelectImg;
    //记录创建过的popupwindow
    private SparseArray<CustomerDropDownPopup> mPopupWindows;
    private Drawable mUpDrawable;

    private List<CommonConditionBean> mResultConditionList;
    List<CommonConditionBean> mServiceTypes;
    List<CommonConditionBean> mServiceAreas;

    //服务类型
    List<String> mTypes;
    //所在区域
    List<String> mDistricts;

    Adp_Release_Drop_Down mAdpTypes;
    Adp_Release_Drop_Down mAdpDistricts;

    Release_Lease_Car_Enterprise_Bean mBean;

    /**
     * Number of local images picked and not yet deleted. judgeData and the compression callbacks
     * compare mFileList's size with it to know whether every upload part is ready.
     */
    private int count;
    /**
     * Upload parts sent as the imgs parameter, one for each finished local image, in the order
     * compression completed rather than the order the images were picked.
     */
    private List<Binary> mFileList;
    /**
     * Compressed copies written to the cache directory, kept here so onDestroy can delete them.
     */
    private List<File> mCopyFileList;
    /**
     * Every image shown, both server ones from setData and local ones from onActivityResult. Its
     * size marks the position of the add slot and is checked against the nine-image limit.
     */
    private ArrayList<Uri> mUriList;
    Request<String> mRequest;
    ICommonPresenter mPresenter;
    //待删除的图片id
    List<String> mDeletingImgIds;

    /**
     * Position tapped in delete mode, read by the delete dialog's confirm button.
     */
    private int mDeletePosition;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Target file for a camera capture. It is saved across recreation because the camera app may
     * run while this activity is destroyed.
     */
    private File mFile;

    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    private WaitDialog mWDialog;
    //用于压缩文件的线程池
    ExecutorService mCompressExecutor;
    //压缩任务集合
    List<Runnable> mCompressThreads;
    //是否是编辑模式
    boolean mIsEditMode;
    //查询待编辑的数据 presenter
    ICommonGetDatasPresenter mGetDataPresenter;
    Request<String> mGetDataRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.checkCamera();
        // Restores the capture path so a request-code-1 result can still find the photo after the
        // activity was recreated.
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
        return R.layout.aty_release_lease_car_enterprise;
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        // initData must run before the adapter and requests below are used, because it creates the
        // lists, the drop-down adapters, mRequest and mPresenter.
        initData();
        showBack();
        setTopTitleBar("汽车租赁发布");
        setToolbarYellowBackground();
        setRightInVisible();

        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // Bounds must be set for setCompoundDrawables in showPopupWindow to draw the arrow.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());

        mTitleEt = (EditText) findViewById(R.id.release_lease_car_title_et);
        mTypeTv = (TextView) findViewById(R.id.release_lease_car_type_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_lease_car_district_tv);
        mConfigEt = (EditText) findViewById(R.id.release_lease_car_config_et);
        mReleaseTv = (TextView) findViewById(R.id.release_lease_car_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_lease_car_preview_tv);

        // The builder is made once and reused; each tap in delete mode calls create() on it again.
        initDeleteDialog();
        //获取服务类型、服务区域等数据
        getConditionData();
    }

    private void initDeleteDialog() {
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both lists are removed at the same position, so they must stay in step.
                        // For a local image the removed uri is the key that finds its upload part.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        // Server images are deleted by id when the form is released. Local ones
                        // drop their upload part, found by uri (a compression still running skips
                        // it), and leave count.
                        if (bean.isNet()) {
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // mFileUris may hold a null for the edit-mode placeholder part, and
                            // indexOf with a real uri never matches that entry.
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            // count drops even when no part was found, so a compression still
                            // running for this uri is no longer waited for and its result is
                            // skipped.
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
     * Reads the edit flag from the launching intent and always sends it as isUpdate. In edit mode
     * it adds the detail id to the publish request and posts a second request whose selectDetail
     * value is JSON text built from the two intent ids; ids 7 and 42 give
     * {"intyId":"7","detailId":"42"}. Its result arrives in setData, onErr or onNoDatas.
     * mDeletingImgIds is created only in this mode.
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
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Lease_Car_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();
            mDeletingImgIds = new ArrayList<>();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Creates the state shared by the rest of the class. mAdpTypes and mAdpDistricts wrap
        // mTypes and mDistricts, so filling those lists later in the condition listener also fills
        // the drop-downs.
        mPopupWindows = new SparseArray<>();

        //返回的数据集合
        mResultConditionList = new ArrayList<>();

        mTypes = new ArrayList<>();
        mDistricts = new ArrayList<>();

        mAdpTypes = new Adp_Release_Drop_Down(context, mTypes);
        mAdpDistricts = new Adp_Release_Drop_Down(context, mDistricts);

        // The publish request is built once with the user id, phone and login key from
        // preferences. Later steps add or replace form parameters on this same object before
        // mPresenter sends it.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_LEASE_CAR_ENTERPRISE, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);

        mBean = new Release_Lease_Car_Enterprise_Bean();

        mUriList = new ArrayList<>();

        mFileList = new ArrayList<>();

        mCopyFileList = new ArrayList<>();

        mCompressThreads = new ArrayList<>();

        mFileUris = new ArrayList<>();

        // Single-thread pool that onDestroy shuts down.
        mCompressExecutor = Executors.newFixedThreadPool(1);

    }

    /**
     * Requests the service type and area options for a fixed city; the answer reaches lisenter
     * below.
     */
    private void getConditionData() {
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_LEASE_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        request.add("city", "南宁");
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {

        @Override
        public void onSuccess(List<CommonConditionBean> list) {
            mResultConditionList.clear();
            mResultConditionList.addAll(list);

            // Both option lists come from the first element of the result.
            mServiceTypes = mResultConditionList.get(0).getServiceType();
            mServiceAreas = mResultConditionList.get(0).getServiceArea();

            for (CommonConditionBean bean : mServiceAreas) {
                mDistricts.add(bean.getValue());
            }
            for (CommonConditionBean bean : mServiceTypes) {
                mTypes.add(bean.getValue());
            }
            // Loading the listing to edit waits until this point because setData matches the
            // stored type and area against mServiceTypes and mServiceAreas, which are only set
            // just above.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String err) {
            Toast.showShort(err);
        }

        @Override
        public void onNodata(String msg) {

        }
    };

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                // In delete mode any tapped image opens the confirm dialog. In normal mode only
                // the slot just past the last image, at position mUriList.size(), opens the
                // picker; with three images that is position 3.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // The limit counts server and local images alike, since both sit in mUriList.
                    if (mUriList.size() >= 9) {
                        Toast.showShort("最多能上传9张");
                    } else {
                        mSelectImgDialog.show();
                        mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                            @Override
                            public void setOnSelectAlbum() {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");//相片类型
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // Request code 0 marks an album pick in onActivityResult.
                                startActivityForResult(intent, 0);
                            }
                        });
                        mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                            @Override
                            public void setOnSelectCamera() {
                                if(!mIsCameraAvailable){
                                    Toast.showShort("照相功能不可用！");
                                    return;
                                }
                                if (CommonsToolsHelper.hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The camera writes its output to this new file on external
                                    // storage; for request code 1, onActivityResult reads it back
                                    // through mFile.
                                    mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                    //从文件中创建uri
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.showShort("内存卡不存在");
                                }
                            }
                        });
                    }
                }
            }
        });
        /**
         * 下拉菜单的显示与隐藏
         */
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label is both the text target and the anchor of its popup.
                showPopupWindow(mTypeTv, mTypeTv, mAdpTypes);

            }
        });
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mDistrictTv, mDistrictTv, mAdpDistricts);
            }
        });
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeData also fills mBean, so it must pass before mBean is serialised. When
                // compression is unfinished it shows a wait dialog and returns false, so the user
                // has to press again.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    // Each form key is removed before it is added, so a repeated press sends only
                    // the latest value.
                    mRequest.remove("lease_car_enterprise");
                    mRequest.add("lease_car_enterprise", requestData);
                    if (mIsEditMode) {
                        // When editing with no new local image, a placeholder file is still sent
                        // as imgs. The null added to mFileUris keeps both lists the same length.
                        if (mFileList.size() == 0) {
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }
                        // Joins the ids with commas and no trailing comma: ids 12 and 15 give
                        // "12,15", and no deletions give an empty string.
                        String deletingimgs = "";
                        for (int i = 0; i < mDeletingImgIds.size(); i++) {
                            if (i != (mDeletingImgIds.size() - 1)) {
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
                    // Success arrives in onSuccess and failure in onFailure below.
                    mPresenter.getResult();
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeData()) {
                    // The preview gets the display texts rather than ids, plus the full uri list
                    // including server images, under the preview flag.
                    Release_Lease_Car_Enterprise_PreviewBean bean = new Release_Lease_Car_Enterprise_PreviewBean();
                    bean.setTitle(mTitleEt.getText().toString().trim());
                    bean.setType(mTypeTv.getText().toString());
                    String serviceArea = mDistrictTv.getText().toString();
                    bean.setServiceArea(serviceArea);
                    bean.setDetailInfo(mConfigEt.getText().toString().trim());
                    Intent intent = new Intent(context, Aty_Car_Lease_Service_Detail_Enterprise.class);

                    //跳转到企业租赁详情界面并传递uri集合和标志位进去
                    intent.putExtra("release_preview_uri", mUriList);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Lease_Car_Enterprise_PreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera adds nothing.
        if(resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if(data != null){
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The file path is read from the DATA column. When that value is null a helper
                    // resolves it from the uri, and when the resolver returns no cursor the uri's
                    // own path is used.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(column_index);
                        File file = null;
                        if (picPath != null) {
                            file = new File(picPath);
                            // A missing or empty file has length 0 and is refused with a toast.
                            // Otherwise the uri is shown, count grows by one and compression
                            // starts. The same steps repeat in each path below.
                            if(file.length() > 0){
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            }else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            picPath = FileUtil.getPathByUri4kitkat(context, uri);
                            file = new File(picPath);
                            if(file.length() > 0){
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            }else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    } else {
                        String picPath = uri.getPath();
                        File file = new File(picPath);
                        if(file.length() > 0){
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        }else {
                            Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            } else if (requestCode == 1) {
                // The camera result carries no data here; the photo is at mFile, which was chosen
                // before the capture started.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes only the compressed copies; the user's originals and camera photos are left in
        // place.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        mCompressExecutor.shutdownNow();
    }

    /**
     * 启动压缩任务
     *
     * @param file
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // Files over 204,800 bytes are compressed by Luban. A 150 KB picture (153,600 bytes) is
        // added at once, while a 300 KB one waits for a callback.
        if (file.length() > 200 * 1024) {
            // The output name joins the cache directory, "tordaVia", the current millis and the
            // original name, for example tordaVia123photo.jpg.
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
                            // Recorded for deletion in onDestroy even when its uri has since been
                            // removed.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // A uri removed by the delete dialog while compression ran is skipped,
                            // so a deleted picture is never uploaded.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // The wait dialog exists only if judgeData found parts missing. It
                            // closes when the parts reach count; with count 3 it closes as the
                            // third part arrives.
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the original file is uploaded uncompressed instead.
                            Log.e("tag", "onError: " + e.getMessage());
                            // Same check as in onSuccess, so a picture deleted during compression
                            // is not added here either.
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
            // Small files are added at once, so they never hold up judgeData.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }

    }


    private void showPopupWindow(final TextView textView, View popupWindowPositionView, final Adp_Release_Drop_Down adpDropDown) {
        // The label's right-hand icon is switched to the up arrow on every tap.
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Popups are cached by the label's view id, so each label inflates its list only once, and
        // later taps only toggle the cached popup.
        final CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            final RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);

            final CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adpDropDown);
            adpDropDown.notifyDataSetChanged();
            adpDropDown.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The chosen position is stored in the adapter, where judgeData later reads
                    // it. Then the text is written to the label and every cached popup is closed.
                    adpDropDown.setSelectString(position);
                    textView.setText(adpDropDown.getSelectString());
                    for (int i = 0; i < mPopupWindows.size(); i++) {
                        mPopupWindows.valueAt(i).dismiss();
                    }
                }
            });
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    /**
     * 判断数据是否为空
     *
     * @return
     */
    private boolean judgeData() {
        // Checks run in a fixed order and stop at the first problem: pictures, title, type, area,
        // configuration, and then whether every local image has an upload part.
        boolean result = false;
        if (mUriList.size() == 0) {
            Toast.showShort("请选择要上传的图片(必需)");
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            Toast.showShort("请输入标题");
            mTitleEt.requestFocus();
        } else if (TextUtils.isEmpty(mAdpTypes.getSelectString())) {
            Toast.showShort("请选择服务类型");
        } else if (TextUtils.isEmpty(mAdpDistricts.getSelectString())) {
            Toast.showShort("请选择服务区域");
        } else if (TextUtils.isEmpty(mConfigEt.getText().toString())) {
            Toast.showShort("请输入详细配置");
            mConfigEt.requestFocus();
        } else if (mFileList.size() < count) {
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setDiscribe(mConfigEt.getText().toString());
            String type = mAdpTypes.getSelectString();
            // The type is sent as the option's id, found by matching display text; if two options
            // share a text, the last match wins.
            for (CommonConditionBean bean : mServiceTypes) {
                if (type.equals(bean.getValue())) {
                    mBean.setType(bean.getId());
                }
            }
            String area = mAdpDistricts.getSelectString();
            // The area is sent both as display text and as its matching id.
            mBean.setArea(area);
            for (CommonConditionBean bean : mServiceAreas) {
                if (area.equals(bean.getValue())) {
                    mBean.setAreaId(String.valueOf(bean.getId()));
                }
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onSuccess(String msg) {
        // Called when publishing succeeds. It returns EDIT_RELEASE_SUCCESS_CODE to the caller and
        // closes.
        Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<Release_Lease_Car_Enterprise_Bean> result) {
        // Server images are added as net entries with their id, so deleting one records that id
        // instead of touching the upload lists. They join mUriList but not count.
        List<Release_Lease_Car_Enterprise_Bean> imgList = result.getList().get(0).getImg();
        for (Release_Lease_Car_Enterprise_Bean bean1 : imgList) {
            String imgUrl = bean1.getBmarcPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(bean1.getBmarcId());
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        // The form text comes from the first detail entry.
        Release_Lease_Car_Enterprise_Bean bean = result.getList().get(0).getDetialList().get(0);
        //回显消息主键
        mRequest.add("msgkId", bean.getMsgkId());
        //回显标题
        String title = bean.getBmdrcTitle();
        mBean.setTitle(title);
        mTitleEt.setText(title);
        //回显服务区域
        String area = bean.getBmdrcServiceRegion();
        mBean.setArea(area);
        // The stored area and type are matched against the option lists by text, which sets the
        // adapter's selection so judgeData sees a value. The label text is set whether or not a
        // match was found.
        for (int i = 0; i < mServiceAreas.size(); i++) {
            CommonConditionBean bean1 = mServiceAreas.get(i);
            if (area.equals(bean1.getValue())) {
                mAdpDistricts.setSelectString(i);
                mBean.setAreaId(String.valueOf(bean1.getId()));
            }
        }
        mDistrictTv.setText(area);
        //回显详情
        String describe = bean.getBmdrcDescribe();
        mBean.setDiscribe(describe);
        mConfigEt.setText(describe);
        //回显类型
        String type = bean.getBmdrcServiceType();
        for (int i = 0; i < mServiceTypes.size(); i++) {
            CommonConditionBean bean1 = mServiceTypes.get(i);
            if (type.equals(bean1.getValue())) {
                mAdpTypes.setSelectString(i);
                mBean.setType(bean1.getId());
            }
        }
        mTypeTv.setText(type);
    }

    @Override
    public void onErr(String msg) {
        // A failed load of the listing to edit closes the screen instead of leaving an empty form.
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
        // The toolbar back button goes through buildReleaseDialog instead of closing directly.
        buildReleaseDialog();
    }
}
