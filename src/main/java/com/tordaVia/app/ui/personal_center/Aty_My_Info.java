/*
 * Shows the signed-in user's profile and lets them change their nickname and avatar. On start, a
 * presenter posts the user's role, id and login key, and the reply fills the views, including a
 * personal or shop section chosen by role. An avatar is picked from the album or camera, cropped
 * by the system crop screen to 250 by 250, saved as a PNG in the app cache, then uploaded through
 * a second presenter. Both presenters report to the same setData, onErr and onNoDatas callbacks,
 * and mDatasType tells them apart (0 is the profile load, 1 is the avatar upload). mIsSaveImg
 * marks a cropped avatar that has not been uploaded yet, so back asks whether to save it.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.easeui.EaseHelper;
import com.tordaVia.app.presenter.IMyInfoPresenter;
import com.tordaVia.app.presenter.MyInfoPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.widget.GlideCircleTransform;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * @Description: 我的资料
 * 如果是商家的话，可以查看企业资料
 */
public class Aty_My_Info extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<BusinessEnterpriseBean>>
{
    /**
     * Presenter for the first profile load, built in initDatas and used once.
     */
    private IMyInfoPresenter mPresenter;
    /**
     * Built on the first updateImg call and reused after, so it keeps the one request object it
     * was given.
     */
    private IMyInfoPresenter mUpdatePresenter;
    private Request<String> mGetRequest;
    /**
     * Built once, with the user id, login key and role; each upload only swaps its "img" part.
     */
    private Request<String> mUpdateImgRequest;
    /**
     * Replaced by the first list entry of each successful reply, whether from the load or the
     * upload.
     */
    private BusinessEnterpriseBean mBean;
    private RelativeLayout mAlterNickNameRl;//修改昵称布局
    private ImageView mHeadImgIv; //头像
    private TextView mNickNameTv;//昵称
    private TextView mUserNameTv;//用户名
    private LinearLayout mPersonalInfoLlt;//个人资料布局
    private TextView mAuthIdCardTv;//身份认证：已认证  或者  未认证
    private TextView mRealNameTv;//真实姓名
    private TextView mAuthPersonalIndustryTv; //真实行业
    private LinearLayout mShopInfoLlt;//商家资料资料布局
    private TextView mCompanyNameTv; //企业名称
    private TextView mAuthEnterpriseIndustryTv;//企业行业
    private TextView mNatureTv;  //企业性质
    private TextView mContactPhoneTv;//联系电话
    private TextView mSaveAvatarTv;//保存头像按钮
    private RelativeLayout mHeadImgRlt; //点击设置头像，可以选择相册或者相机，以及截取头像
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * First the camera's output file, then after a crop the cached PNG that updateImg sends.
     */
    private File mImgFile;
    /**
     * Where crop asks the crop screen to write its result; read back under SELECT_CUT_PHOTO.
     */
    private Uri mUri;
    /**
     * The decoded crop result; after a successful upload setData turns it into bytes for the chat
     * profile upload.
     */
    private Bitmap mBitmap;
    /**
     * Created the first time back needs it, then reused for later prompts.
     */
    private CustomDialog.Builder mDialog;

    /**
     * Set to false once a crop result is decoded; set back to true after a successful upload or
     * when Save is chosen in the back prompt.
     */
    private boolean mIsSaveImg=true;
    /**
     * 判断是走的url请求,0是基本资料  1是上传图片成功返回的数据
     */
    private int mDatasType=0;


    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.aty_my_info_personal_center;
    }

    @Override
    protected void initViews()
    {
        // Toolbar setup: back arrow, yellow background, no right-hand action, and the screen
        // title.
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        setTopTitleBar("我的资料");
        // Created before initClicks runs, because the avatar row's click handler shows this
        // dialog.
        mSelectImgDialog=new CustomSelectImageDialog(Aty_My_Info.this,R.style.MyDialogStyleBottom);
        // Starts the profile load while mDatasType is still 0, so its reply is handled by the load
        // branch of setData.
        initDatas();
        mAlterNickNameRl = (RelativeLayout) findViewById(R.id.my_info_nick_name_rl);
        mHeadImgIv = (ImageView) findViewById(R.id.info_head_img_iv);
        mHeadImgRlt = (RelativeLayout) findViewById(R.id.info_head_img_rll);
        mNickNameTv = (TextView) findViewById(R.id.info_nick_name_tv);
        mUserNameTv = (TextView) findViewById(R.id.info_user_name_tv);
        mPersonalInfoLlt = (LinearLayout) findViewById(R.id.info_personal_llt);
        mAuthIdCardTv = (TextView) findViewById(R.id.info_auth_id_card_tv);
        mRealNameTv = (TextView) findViewById(R.id.info_real_name_tv);
        mAuthPersonalIndustryTv = (TextView) findViewById(R.id.info_auth_personal_industry_tv);
        mShopInfoLlt = (LinearLayout) findViewById(R.id.info_shop_llt);
        mCompanyNameTv = (TextView) findViewById(R.id.info_company_name_tv);
        mAuthEnterpriseIndustryTv = (TextView) findViewById(R.id.info_auth_enterprise_industry_tv);
        mNatureTv = (TextView) findViewById(R.id.info_nature_tv);
        mContactPhoneTv = (TextView) findViewById(R.id.info_shop_phone_tv);
        // The view with this id acts as the save-avatar button; it stays hidden until a crop
        // succeeds.
        mSaveAvatarTv = (TextView) findViewById(R.id.info_sign_out_tv);
    }


    @Override
    public void back(View view)
    {
        // Only a cropped but unsaved avatar gets the prompt; otherwise the base back runs.
        if(!mIsSaveImg)
        {
            if(mDialog == null)
            {
                mDialog = new CustomDialog.Builder(this);
            }
            // Save starts the upload and stays on the screen; Cancel drops the edit and calls
            // finish directly.
            mDialog.setTitle("提示").setPositiveButton("保存", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Switches the callbacks to the upload branch before the request starts.
                    mDatasType = 1;
                    updateImg();
                    dialog.dismiss();
                    // Cleared as soon as the upload is started, so the next back exits without
                    // asking again, before any reply comes in.
                    mIsSaveImg=true;
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    finish();
                }
            }).setMessage("是否要保存编辑");

            // A new dialog is built from the reused builder each time.
            mDialog.create().show();
        }else
            {
                super.back(view);
            }



    }

    @Override
    protected void initClicks()
    {
        //修改头像
        mHeadImgRlt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The album and camera callbacks are attached again on every tap, right after the
                // dialog is shown.
                mSelectImgDialog.show();
                mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum()
                {
                    @Override
                    public void setOnSelectAlbum()
                    {
                        Intent intent;
                        // Below KitKat a generic image GET_CONTENT is used, otherwise a MediaStore
                        // pick; in both cases the chosen Uri comes back in data.getData().
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        }
                        else
                        {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                    }
                });
                mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera()
                {
                    @Override
                    public void setOnSelectCamera()
                    {
                        // The camera writes the full photo to a file in external storage, so there
                        // must be a card to hold it.
                        if(CommonsToolsHelper.hasSdcard())
                        {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent1.addCategory(Intent.CATEGORY_DEFAULT);
                            // The file is kept in a field because the result handler rebuilds the
                            // camera Uri from mImgFile and does not read the returned intent.
                            mImgFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                            // 从文件中创建uri
                            Uri uri = Uri.fromFile(mImgFile);
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent1, Constants.SELECT_FROM_CAMERA);
                        }
                        else
                        {
                            Toast.showShort("内存卡不存在");
                        }
                    }
                });
            }
        });

        //修改昵称
        mAlterNickNameRl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Aty_My_Info.this, Aty_Alter_Nick_Name.class);
                intent.putExtra("nick_name", mNickNameTv.getText().toString());
                // Request code 1001 is matched in onActivityResult, which reads the new name back
                // under the "nickName" key.
                startActivityForResult(intent, 1001);
            }
        });
        //这里的按钮用于上传头像
        mSaveAvatarTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sets the upload mode first so the reply goes to the avatar branch of setData.
                mDatasType=1;
                updateImg();
            }
        });
    }


    /**
     * 数据的绑定
     */
    private void bindViewsDatas()
    {
        // An empty logo falls back to the avatar stored in preferences; both are drawn as circles
        // with the default placeholder.
        if(TextUtils.isEmpty(mBean.getLogo()))
        {
            Glide.with(Aty_My_Info.this).load(PreferenceManager.getInstance().getCurrentUserAvatar()).placeholder(R.mipmap.gl_default_avatar).transform(new GlideCircleTransform(Aty_My_Info.this)).into(mHeadImgIv);
        }else
            {
                Glide.with(Aty_My_Info.this).load(mBean.getLogo())
                        .placeholder(R.mipmap.gl_default_avatar)
                        .transform(new GlideCircleTransform(Aty_My_Info.this)).into(mHeadImgIv);
            }

        mNickNameTv.setText(mBean.getNickname());
        mUserNameTv.setText(mBean.getAccount());
        // Role picks the section: SHOP_PERSONAL shows the personal block, SHOP_ENTERPRISE shows
        // the shop block, and any other role hides both.
        if(PreferenceManager.getInstance().getGlCurrentUserRoleId() == Constants.SHOP_PERSONAL)
        {
            mPersonalInfoLlt.setVisibility(View.VISIBLE);
        }
        else if(PreferenceManager.getInstance().getGlCurrentUserRoleId() == Constants.SHOP_ENTERPRISE)
        {
            mShopInfoLlt.setVisibility(View.VISIBLE);
        }
        else
        {
            mShopInfoLlt.setVisibility(View.GONE);
            mPersonalInfoLlt.setVisibility(View.GONE);
        }
        // The enterprise fields are filled for every role; for other roles the block that holds
        // them is simply not visible.
        mCompanyNameTv.setText(mBean.getCompanyName());
        mAuthEnterpriseIndustryTv.setText(mBean.getServicetype());
        mNatureTv.setText(mBean.getNature());
        mContactPhoneTv.setText(mBean.getConphone());
    }

    /**
     * 初始化数据
     */
    private void initDatas()
    {
        // POST carrying role, user id and login key, all read from the stored session.
        mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_INFO, RequestMethod.POST);
        mGetRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mGetRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mGetRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new MyInfoPresenter(this, mGetRequest, BusinessEnterpriseBean.class, true);
        mPresenter.getUserInfo();
    }

    /**
     * 修改头像的接口
     */
    private void updateImg()
    {
        // The identity fields are read only once, on the first upload, and then kept in the reused
        // request.
        if(mUpdateImgRequest == null)
        {
            mUpdateImgRequest = NoHttp.createStringRequest(ConstantUrl.UPDATE_USER_IMG, RequestMethod.POST);
            mUpdateImgRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
            mUpdateImgRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
            mUpdateImgRequest.add("roleId", "" + PreferenceManager.getInstance().getGlCurrentUserRoleId());
        }
        //FILE地址
        mUpdateImgRequest.remove("img");
        mUpdateImgRequest.add("img", new FileBinary(mImgFile));

        if(mUpdatePresenter == null)
        {
            mUpdatePresenter = new MyInfoPresenter(this, mUpdateImgRequest, BusinessEnterpriseBean.class, true);
        }
        // Sends the upload; the reply comes back through setData or onErr with mDatasType at 1.
        mUpdatePresenter.getUpdateCallBack();
    }

    @Override
    public void setData(ResultAPI<BusinessEnterpriseBean> datas)
    {
        // Load reply: hide the loading view, take the first list entry as the profile, then fill
        // the views.
        if(mDatasType == 0)
        {
            findViewById(R.id.info_loading_view).setVisibility(View.GONE);
            mBean = new BusinessEnterpriseBean();
            mBean = datas.getList().get(0);
            bindViewsDatas();
        }
        else
        {
            // Upload reply: show the server message, take the saved photo URL from the first
            // entry, and hide the save button.
            Toast.showShort(datas.getMsg());
            mBean = new BusinessEnterpriseBean();
            mBean = datas.getList().get(0);
            mSaveAvatarTv.setVisibility(View.GONE);
            //记录新头像地址，并上传头像
            PreferenceManager.getInstance().setCurrentUserAvatar(mBean.getPhoto());
            // The same cropped bitmap is also sent as bytes to the chat profile, on a background
            // thread.
            uploadUserAvatar(CommonsToolsHelper.Bitmap2Bytes(mBitmap));
            mIsSaveImg=true;
        }

    }

    @Override
    public void onErr(String msg)
    {
        // A load failure replaces the loading area with the message; an upload failure only shows
        // a toast.
        if(mDatasType == 0)
        {
            TextView showMsgTv = (TextView) findViewById(R.id.loading_no_data_show_tv);
            showMsgTv.setVisibility(View.VISIBLE);
            showMsgTv.setText(msg);
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
        }else
            {
                Toast.showShort(msg);
            }

    }

    @Override
    public void onNoDatas(String msg)
    {
        // Only the load shows an empty state; a no-data reply during an upload leaves the screen
        // as it is.
        if(mDatasType == 0)
        {
            TextView showMsgTv = (TextView) findViewById(R.id.loading_no_data_show_tv);
            showMsgTv.setVisibility(View.VISIBLE);
            showMsgTv.setText(msg);
            findViewById(R.id.loading_llt).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, so no field changes.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 1001)
            {
                // An empty name is skipped; a new one updates the label and is stored so the
                // session keeps the new nickname.
                if(!CommonsToolsHelper.isEmty(data.getStringExtra("nickName")))
                {
                    mNickNameTv.setText(data.getStringExtra("nickName"));
                    //修改昵称成功  需要把昵称记录起来
                    PreferenceManager.getInstance().setCurrentUserNick(data.getStringExtra("nickName"));
                }
            }

            // 选择本地相册
            if(requestCode == Constants.SELECT_FROM_ALBUM)
            {
                if(data != null)
                {
                    Uri originalUri = data.getData();
                    // Album images go straight to the crop screen with a 250 by 250 output.
                    crop(originalUri, 250, 250);
                }

            }
            // 照相机 拍照
            else if(requestCode == Constants.SELECT_FROM_CAMERA)
            {
                // The camera Uri is rebuilt from the file named before launch, since the capture
                // wrote there.
                Uri originalUri = Uri.fromFile(mImgFile);
                crop(originalUri, 250, 250);
            }
            else if(requestCode == Constants.SELECT_CUT_PHOTO)
            {
                if(data != null)
                {
                    try {
                        // The crop output is read from mUri; if that file cannot be opened a toast
                        // is shown and the pending flag stays as it was.
                        mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri));
                    } catch (FileNotFoundException e){
                        e.printStackTrace();
                        Toast.showShort("头像文件生成失败");
                        return;
                    }
                    // From here until an upload succeeds, back asks whether to save.
                    mIsSaveImg=false;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 75, output);
                    // The app's own cache directory, created if missing, holds the PNG that is
                    // uploaded.
                    File mCache = new File("/data/data/com.tordaVia.app/cache/");
                    if(!mCache.exists())
                    {
                        mCache.mkdir();
                    }
                    // Each crop gets a new file name, and mImgFile now points here for updateImg;
                    // write errors are only logged, and the check below decides what happens next.
                    mImgFile = new File("/data/data/com.tordaVia.app/cache/", CommonsToolsHelper.getImgFileName());
                    try
                    {
                        mImgFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(mImgFile);
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    //显示转换后的头像
                    if(mImgFile.exists())
                    {
                        // The preview is loaded from the cached file, so the circle shown is
                        // exactly what will be uploaded.
                        Glide.with(this).load(mImgFile.getPath()).transform(new GlideCircleTransform(Aty_My_Info.this)).into(mHeadImgIv);
                    }
                    else
                    {
                        Toast.showShort("头像文件生成失败");
                    }

                    // The save button is shown even when the file could not be written.
                    mSaveAvatarTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts the system crop screen for a square crop with a width by height output (250 by 250
     * from both callers), writing to a new file in external storage kept in mUri; the result
     * arrives as SELECT_CUT_PHOTO.
     */
    public void crop(Uri uri, int width, int height)
    {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // Although return-data is set, the result handler reads the image from the mUri file, not
        // from the returned intent.
        intent.putExtra("return-data", true);
        // 裁剪结果的输出文件
        mUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
                + "/" +  CommonsToolsHelper.getImgFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  mUri);
        // Same key as above, so this value replaces the earlier "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, Constants.SELECT_CUT_PHOTO);
    }

    /**
     * The byte array comes from Bitmap2Bytes(mBitmap); the chat profile upload runs on its own
     * thread so the UI thread is not blocked.
     */
    private void uploadUserAvatar(final byte[] data)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                EaseHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
            }
        }).start();

    }

}
