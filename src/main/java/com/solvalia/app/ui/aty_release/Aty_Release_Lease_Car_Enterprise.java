/*
 * Drives the screen where an enterprise user posts, or edits, a car lease listing with up to nine
 * photos, a title, a service type, a service area and a detail text. Setup builds the publish
 * request with the stored user id, phone and login key, then fetches the type and area options for
 * the user's city. Only when those options arrive does checkIsEditMode run, which in edit mode
 * loads the existing listing into the form through setData. Picked photos flow from
 * onActivityResult into mUriList, the image adapter and startCompressTask, which fills mFileList
 * with upload parts, sometimes later from a compression callback. Publishing validates through
 * judgeData, which also waits for pending compression, then sends the bean as JSON with the image
 * parts and, in edit mode, the ids of removed server images.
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
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseReleaseActivity;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.bean.release.Release_Lease_Car_Enterprise_Bean;
import com.solvalia.app.bean.release.Release_Lease_Car_Enterprise_PreviewBean;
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
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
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
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 企业汽车租赁发布页面
 */
public class Aty_Release_Lease_Car_Enterprise extends SimpleBaseReleaseActivity implements ICommonView, ICommonGetDatasView<ResultAPI<Release_Lease_Car_Enterprise_Bean>> {
    /**
     * Shown by judgeData while compression is still pending, and dismissed by a compression
     * callback once mFileList catches up with count, or in onDestroy.
     */
    private WaitDialog mWDialog;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    private CustomSelectImageDialog mSelectImgDialog;
    EditText mTitleEt;
    TextView mTypeTv;
    TextView mDistrictTv;
    EditText mConfigEt;
    TextView mReleaseTv;
    TextView mPreviewTv;
    /**
     * Sends mRequest when publishing; its outcome comes back through this activity's onSuccess and
     * onFailure.
     */
    ICommonPresenter mPresenter;
    /**
     * Built only in edit mode, to load the listing being edited; its outcome comes back through
     * setData, onErr or onNoDatas.
     */
    ICommonGetDatasPresenter mGetDataPresenter;
    /**
     * Gson turns this bean into the lease_car_enterprise field; judgeData fills it from the form,
     * and setData fills it from the server in edit mode.
     */
    Release_Lease_Car_Enterprise_Bean mBean;
    /**
     * Each adapter keeps the selected option text, which judgeData reads to check the choice and
     * to look up its id.
     */
    Adp_Release_Drop_Down mAdpTypes, mAdpDistricts;
    private Drawable mUpDrawable;
    /**
     * mRequest is built once and reused, so every publish tap removes a field before adding it
     * again; mGetDataRequest exists only in edit mode.
     */
    Request<String> mRequest, mGetDataRequest;
    /**
     * A single worker thread, created in initData and stopped with shutdownNow in onDestroy.
     */
    ExecutorService mCompressExecutor;
    List<Runnable> mCompressThreads;
    boolean mIsEditMode;//是否是修改模式
    /**
     * Local images picked and not yet deleted; server images from setData are not counted.
     * Compared with mFileList.size() to tell whether compression is done: three local picks with
     * two large ones still compressing give count 3 and one part, so judgeData shows the wait
     * dialog.
     */
    private int count;
    /**
     * Every displayed image, server or local, in display order; its size caps picks at nine and
     * marks where the add tile sits.
     */
    private ArrayList<Uri> mUriList;
    /**
     * Upload parts for local images, sent as the imgs field, in the order their compression
     * finished rather than display order.
     */
    private List<Binary> mFileList;
    /**
     * Compressed copies written to the cache directory; onDestroy deletes each one that still
     * exists.
     */
    private List<File> mCopyFileList;
    /**
     * Built once in initDeleteDialog; each delete tap calls create() on it for a new dialog.
     */
    private CustomDialog.Builder mDeleteImgDl;
    // The picked uri behind each entry of mFileList, at the same index.
    private List<Uri> mFileUris;
    /**
     * Created only by checkIsEditMode in edit mode; the publish click joins it into delImgPathIds
     * only when mIsEditMode is true.
     */
    List<String> mDeletingImgIds;
    private List<ImageUriBean> mList;//RecyclerView数据源
    /**
     * Set by the image click in delete mode just before the dialog opens, and read by its confirm
     * button.
     */
    private int mDeletePosition;
    /**
     * A popup is built on the first tap of each text view and afterwards only shown or hidden.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows;//利用控件id作为key
    /**
     * Replaced on each condition response; only its first element's type and area lists are read.
     */
    private List<CommonConditionBean> mResultConditionList;
    /**
     * Id and value pairs used to turn the chosen display text back into ids; both stay null until
     * the condition request succeeds.
     */
    List<CommonConditionBean> mServiceAreas;
    List<CommonConditionBean> mServiceTypes;
    /**
     * Display strings for the two drop-down adapters, added in lisenter in the same order as
     * mServiceTypes and mServiceAreas, so an index into one matches the other.
     */
    List<String> mTypes;
    List<String> mDistricts;
    //拍照存放照片
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";

    /**
     * Receives the type and area options for the user's city from getConditionData.
     */
    Lisenter<List<CommonConditionBean>> lisenter = new Lisenter<List<CommonConditionBean>>() {
        @Override
        public void onSuccess(List<CommonConditionBean> commonConditionBeen) {
            mResultConditionList.clear();
            mResultConditionList.addAll(commonConditionBeen);
            //传递弹窗选项name
            mServiceTypes = mResultConditionList.get(0).getServiceType();
            mServiceAreas = mResultConditionList.get(0).getServiceArea();
            //-----------------------------------------------
            for (CommonConditionBean areaBean : mServiceAreas) {
                mDistricts.add(areaBean.getValue());
            }
            //-----------------------------------------------

            //获取服务类型数据
            for (CommonConditionBean typeBean : mServiceTypes) {
                mTypes.add(typeBean.getValue());
            }
            // Edit data is requested only here, after the options are in place, because setData
            // matches the server's type and area text against mServiceTypes and mServiceAreas.
            checkIsEditMode();
        }

        @Override
        public void onFailure(String msg) {
            com.solvalia.app.utils.Toast.showShort(msg);
        }

        @Override
        public void onNodata(String msg) {//获取条件接口请求不到数据则不获取编辑信息内容，初始化空布局
            //do nothing
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否有相机
        super.checkCamera();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_release_lease_car_enterprise;
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        // initData must run before getConditionData so that mRequest and the option lists exist
        // when the condition callback fills them and calls checkIsEditMode.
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
        //下拉框
        mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // once from its intrinsic minimum size.
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
        mTitleEt = (EditText) findViewById(R.id.release_lease_car_title_et);
        mTypeTv = (TextView) findViewById(R.id.release_lease_car_type_tv);
        mDistrictTv = (TextView) findViewById(R.id.release_lease_car_district_tv);
        mConfigEt = (EditText) findViewById(R.id.release_lease_car_config_et);
        mReleaseTv = (TextView) findViewById(R.id.release_lease_car_release_tv);
        mPreviewTv = (TextView) findViewById(R.id.release_lease_car_preview_tv);
        initDeleteDialog();
        getConditionData();
    }

    private void initDeleteDialog() {
        // Confirming removes the image at mDeletePosition from the form; cancelling only closes
        // the dialog.
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片").setMessage("确认删除图片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mUriList and mList are removed at the same position, so they must stay
                        // parallel. Server images queue their id for delImgPathIds. Local images
                        // drop their part from mFileList (a compression still running skips it).
                        // They also lower count so the check mFileList.size() >= count still
                        // matches.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean bean = mList.remove(mDeletePosition);
                        if (bean.isNet()) {
                            mDeletingImgIds.add(bean.getImgId());
                        } else {
                            // The part is found by uri because mFileList follows completion order:
                            // with photos A then B picked and A still compressing, mFileUris is
                            // [B], so deleting B removes index 0.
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
     * Reads is_edit from the launching intent and adds isUpdate to the publish request either way;
     * in edit mode it also adds detailId and starts loading the listing.
     */
    private void checkIsEditMode/**判断是否是编辑模式*/() {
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
            // Builds the selection as a JSON text by joining strings; intyId 3 and detailId 17
            // give {"intyId":"3","detailId":"17"}.
            mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
            mGetDataPresenter = new CommonGetDatasPresenter(context, this, mGetDataRequest, Release_Lease_Car_Enterprise_Bean.class, true);
            mGetDataPresenter.getDatas();
            //初始化保存将要删除的图片的服务器ID的集合
            mDeletingImgIds = new ArrayList<>();
        }
    }

    private void initData() {
        mPopupWindows = new SparseArray<>();
        mResultConditionList = new ArrayList<>();
        //区域和类型弹窗选项
        mTypes = new ArrayList<>();
        mDistricts = new ArrayList<>();
        //区域和类型适配器
        mAdpTypes = new Adp_Release_Drop_Down(context, mTypes);
        mAdpDistricts = new Adp_Release_Drop_Down(context, mDistricts);
        // Carries the user id, phone and login key from PreferenceManager; later steps add
        // isUpdate, detailId, msgkId, the bean JSON, images and deleted ids.
        mRequest = NoHttp.createStringRequest(ConstantUrl.SEND_RELEASE_LEASE_CAR_ENTERPRISE, RequestMethod.POST);
        mRequest.add("uid", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
        mRequest.add("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // Reports the publish result back to this activity's ICommonView methods.
        mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        //传递数据的bean
        mBean = new Release_Lease_Car_Enterprise_Bean();
        mUriList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mCompressThreads = new ArrayList<>();
        mFileUris = new ArrayList<>();
        mCompressExecutor = Executors.newFixedThreadPool(1);
    }

    private void getConditionData() {
        // Loads the type and area options for the city stored in PreferenceManager; the result
        // reaches lisenter.
        BaseConditionModel<CommonConditionBean> conditionModel = new BaseConditionModel<>();
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_RELEASE_LEASE_CAR_CONDITION_ENTERPRISE, RequestMethod.POST);
        request.add("city", PreferenceManager.getInstance().getGlCurrentUserCity());
        conditionModel.getCondition(context, lisenter, request, CommonConditionBean.class);
    }

    @Override
    protected void initClicks() {
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The adapter tag switches between delete mode, where any tap asks to delete that
                // image, and normal mode, where only the add tile reacts.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {//删除图片
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {//添加图片
                    //超过9张图片不让添加了
                    if (position == mUriList.size() && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                        // Server and local images count alike toward the nine-image limit.
                        if (mUriList.size() >= 9) {
                            com.solvalia.app.utils.Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // Both option listeners are set again each time the dialog opens,
                            // replacing the ones set before.
                            mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                                /*
                                * 从相册选择
                                */
                                @Override
                                public void setOnSelectAlbum() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intent, SELECT_FROM_ALBUM);
                                }
                            });
                            mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                                /*
                                * 从拍照选择
                                */
                                @Override
                                public void setOnSelectCamera() {
                                    if (!mIsCameraAvailable) {
                                        com.solvalia.app.utils.Toast.showShort("照相功能不可用！");
                                    } else {
                                        //检查内存卡，若不存在，则提示之
                                        if (CommonsToolsHelper.hasSdcard()) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);

                                            // The target file is kept in mFile because the camera
                                            // writes the photo to the EXTRA_OUTPUT uri, and the
                                            // SELECT_FROM_CAMERA result reads it back from there.
                                            mFile = new File(Environment
                                                    .getExternalStorageDirectory(), CommonsToolsHelper
                                                    .getImgFileName());
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(mFile));
                                            //调用系统拍照
                                            startActivityForResult(intent, SELECT_FROM_CAMERA);
                                        } else {
                                            com.solvalia.app.utils.Toast.showShort("内存卡不存在");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        /**类型*/
        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(mTypeTv, mTypeTv, mAdpTypes);
            }
        });
        /**服务区域*/
        mDistrictTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(mDistrictTv, mDistrictTv, mAdpDistricts);
            }
        });
        /**发布*/
        mReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // judgeData returns false while photos are still compressing, after showing the
                // wait dialog, so the user must tap publish again once it closes.
                if (judgeData()) {
                    Gson gson = new Gson();
                    String requestData = gson.toJson(mBean);
                    mRequest.remove("lease_car_enterprise");
                    mRequest.add("lease_car_enterprise", requestData);
                    if (mIsEditMode) {//如果是编辑模式，需要传递需要删除的图片的id
                        // In edit mode with no local parts, a placeholder empty file is sent; a
                        // null is added to mFileUris to keep it the same length as mFileList.
                        if (mFileList.size() == 0) {//如果当前数据源中的图片为0，则传递一张空图片
                            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
                            mFileUris.add(null);
                        }
                        // Joins the ids with commas and no trailing comma: ids 5 and 8 give "5,8",
                        // and an empty list gives an empty string.
                        String deletingimgs = "";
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
                    // Sends the request; success finishes the screen through onSuccess, and
                    // failure only shows a message.
                    mPresenter.getResult();
                }
            }
        });
        /**预览*/
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断数据完整性并传递数据
                if (judgeData()) {
                    Release_Lease_Car_Enterprise_PreviewBean bean = new Release_Lease_Car_Enterprise_PreviewBean();
                    bean.setTitle(mTitleEt.getText().toString().trim());
                    bean.setType(mTypeTv.getText().toString());
                    bean.setServiceArea(mDistrictTv.getText().toString());
                    bean.setDetailInfo(mConfigEt.getText().toString().trim());
                    Intent intent = new Intent(context, Aty_Car_Lease_Service_Detail_Enterprise.class);
                    // Passes every displayed image uri, server and local, so the preview shows the
                    // same images as the form.
                    intent.putExtra("release_preview_uri", mUriList);
                    intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
                    intent.putExtra(Release_Lease_Car_Enterprise_PreviewBean.class.getName(), bean);
                    startActivity(intent);
                }
            }
        });
    }

    private static final int SELECT_FROM_ALBUM = 0;//从相册选择照片
    private static final int SELECT_FROM_CAMERA = 1;//照相选择照片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Asks the content resolver for the file path in the DATA column of the picked
                    // image.
                    String[] pojo = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(columnIndex);
                        if (picPath != null) {
                            File file = new File(picPath);
                            // File.length() returns 0 for a path that does not resolve to a file,
                            // so this also rejects unreadable picks.
                            if (file.length() > 0) {
                                // The uri must be added before startCompressTask, which reads the
                                // last entry of mUriList as the uri of the file it handles.
                                mUriList.add(uri);
                                //选择成功
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        } else {
                            // When the DATA column is null, the path is resolved through FileUtil
                            // instead.
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(pathByUri4kitkat);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                //选择成功
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                        }
                        cursor.close();
                    } else {
                        // With no cursor at all, the uri's own path is used as the file path.
                        String picPath = uri.getPath();
                        File file = new File(picPath);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            //选择成功
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        } else {
                            com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }
            } else if (requestCode == SELECT_FROM_CAMERA) {
                // Uses the file chosen when the camera was started; nothing is added if the card
                // is gone by the time the result arrives.
                if (CommonsToolsHelper.hasSdcard()) {
                    Uri fromFile = Uri.fromFile(mFile);
                    mUriList.add(fromFile);
                    //选择成功
                    count++;
                    mAdpSelectImg.addList(fromFile);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + fromFile);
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
        // Removes the compressed copies from the cache directory; the user's source photos are
        // left untouched.
        if (mCopyFileList != null) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // shutdownNow also interrupts work still running on the worker thread.
        mCompressExecutor.shutdownNow();
    }

    /**
     * Files over 200 * 1024 = 204800 bytes are compressed asynchronously. Smaller ones go into
     * mFileList at once. mFileList can therefore be shorter than count only while compression is
     * pending. On error the original file is added instead.
     */
    private void startCompressTask/**开始压缩*/(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 200 * 1024) {
            // THIRD_GEAR picks the Luban compression level; the result arrives through the
            // listener below.
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                    .setFilename(getCacheDir().getAbsolutePath() + "/tordaVia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // 压缩成功后调用，返回压缩后的图片文件
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // Parts are appended as each compression finishes, so mFileList is in
                            // completion order; mFileUris keeps each part's uri.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // The wait dialog exists only if judgeData opened it; closing it does
                            // not publish, it only tells the user to tap again.
                            if (mFileList.size() >= count) {//压缩完成
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    com.solvalia.app.utils.Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过去出现问题时调用
                            Log.e("tag", "onError: " + e.getMessage());
                            if (mUriList.contains(uri)) {
                                // Here file is the method parameter, the uncompressed source,
                                // since onError has no file argument of its own.
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            if (mFileList.size() >= count && mWDialog != null) {
                                mWDialog.dismiss();
                                com.solvalia.app.utils.Toast.showShort("图片压缩完成请发布");
                            }
                        }
                    }).launch();    //启动压缩
        } else {
            // Small files are added at once, in the same call that raised count, so they never
            // hold up judgeData.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }

    /**
     * textView and adp_release_drop_down are captured by the item listener, which is set only when
     * the popup is first built.
     */
    private void showPopupWindow/**显示选择弹窗，判断类型则显示类型弹窗，否则显示服务区域弹窗*/(TextView textView, View popupWindowPositionView, Adp_Release_Drop_Down adp_release_drop_down) {
        textView.setCompoundDrawables(null, null, mUpDrawable, null);
        // Popups are keyed by the text view's id, so type and area each keep their own popup.
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow != null) {//判断是否曾经加载过此控件对应的弹窗，若已存在，则切换弹窗显示状态（消失后，弹窗未被销毁，只是不可见）
            if (popupWindow.isShowing()) {//若已显示则隐藏
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {//若不存在此控件的弹窗，则需要进行插入此控件，并使弹窗显示
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup newPopupWindow = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            // A pick stores the position in the adapter, shows its text in the field and closes
            // every popup built so far.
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
            // Lets a touch outside the popup dismiss it.
            newPopupWindow.setOutsideTouchable(true);
            newPopupWindow.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), newPopupWindow);
            newPopupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    private boolean judgeData() {
        // Checks run in order and stop at the first failure with a message: images, title, type,
        // area, detail, then compression. Only when all pass is mBean filled and true returned.
        boolean flag = false;
        if (mUriList.size() == 0) {
            com.solvalia.app.utils.Toast.showShort("请选择要上传的图片(必需)");
        } else if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            com.solvalia.app.utils.Toast.showShort("请输入标题");
            mTitleEt.requestFocus();
        } else if (TextUtils.isEmpty(mAdpTypes.getSelectString())) {
            com.solvalia.app.utils.Toast.showShort("请选择服务类型");
        } else if (TextUtils.isEmpty(mAdpDistricts.getSelectString())) {
            com.solvalia.app.utils.Toast.showShort("请选择服务区域");
        } else if (TextUtils.isEmpty(mConfigEt.getText().toString())) {
            com.solvalia.app.utils.Toast.showShort("请输入详细配置");
            mConfigEt.requestFocus();
        } else if (mFileList.size() < count) {//说明还有图片还在压缩处理中
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            mBean.setTitle(mTitleEt.getText().toString());
            mBean.setDiscribe(mConfigEt.getText().toString());
            //提取类型id
            String type = mAdpTypes.getSelectString();
            // Maps the chosen text to its id by matching values; the loop does not stop early, so
            // when values repeat the last match wins, and with no match mBean keeps its earlier
            // type.
            for (CommonConditionBean typeBean : mServiceTypes) {
                if (type.equals(typeBean.getValue())) {
                    mBean.setType(typeBean.getId());
                }
            }
            //提取地区id
            String area = mAdpDistricts.getSelectString();
            // The area is sent both as its text and as its id.
            mBean.setArea(area);
            for (CommonConditionBean areaBean : mServiceAreas) {
                if (area.equals(areaBean.getValue())) {
                    mBean.setAreaId(String.valueOf(areaBean.getId()));
                }
            }
            flag = true;
        }
        return flag;
    }
    //-------------------------------发布请求接口回调---------------------------------
    @Override
    public void onSuccess(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg + "。该信息正在审核中");
        setResult(Constants.EDIT_RELEASE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg);
    }

    /**编辑模式，获取数据返回*/

    @Override
    public void setData(ResultAPI<Release_Lease_Car_Enterprise_Bean> data) {
        List<Release_Lease_Car_Enterprise_Bean> imgList = data.getList().get(0).getImg();
        for (Release_Lease_Car_Enterprise_Bean imgBean : imgList) {
            String imgUrl = imgBean.getBmarcPhoto();
            Uri imgUri = Uri.parse(imgUrl);
            Log.e("tag", "imgUri:" + imgUri);
            // Server images go into mUriList and mList at the same position but leave count and
            // mFileList alone, since they are not uploaded again.
            mUriList.add(imgUri);
            ImageUriBean bean = new ImageUriBean();
            bean.setImage_uri(imgUri);
            bean.setImgId(imgBean.getBmarcId());//存了该图片的服务器Id，方便之后的删除操作
            // Marked as server images so deleting them queues their id instead of touching
            // mFileList.
            bean.setIsNet(true);
            mList.add(bean);
        }
        mAdpSelectImg.notifyDataSetChanged();
        Release_Lease_Car_Enterprise_Bean bean = data.getList().get(0).getDetialList().get(0);
        // The server's msgkId is sent back with the publish request.
        mRequest.add("msgkId", bean.getMsgkId());
        //标题
        String title = bean.getBmdrcTitle();
        mBean.setTitle(title);
        mTitleEt.setText(title);
        //区域
        String area = bean.getBmdrcServiceRegion();
        mBean.setArea(area);
        for (int i = 0; i < mServiceAreas.size(); i++) {
            CommonConditionBean areaBean = mServiceAreas.get(i);
            if (area.equals(areaBean.getValue())) {
                // Selecting the matching index in the adapter lets judgeData's type and area
                // checks pass without the user picking again.
                mAdpDistricts.setSelectString(i);
                mBean.setAreaId(String.valueOf(areaBean.getId()));
            }
        }
        mDistrictTv.setText(area);
        //详细配置
        String discribe = bean.getBmdrcDescribe();
        mBean.setDiscribe(discribe);
        mConfigEt.setText(discribe);
        //服务类型
        String type = bean.getBmdrcServiceType();
        for (int i = 0; i < mServiceTypes.size(); i++) {
            CommonConditionBean typeBean = mServiceTypes.get(i);
            if (type.equals(typeBean.getValue())) {
                mAdpTypes.setSelectString(i);
                mBean.setType(typeBean.getId());
            }
        }
        mTypeTv.setText(type);
    }

    @Override
    public void onErr(String msg) {
        com.solvalia.app.utils.Toast.showShort(msg);
        finish();
    }

    @Override
    public void onNoDatas(String msg) {
        com.solvalia.app.utils.Toast.showShort("没有请求到待编辑数据！");
        finish();
    }

    @Override
    public void back(View view) {
        buildReleaseDialog();
    }
}
