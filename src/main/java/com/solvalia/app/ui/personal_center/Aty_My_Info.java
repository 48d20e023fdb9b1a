/*
 * Shows the signed-in user's profile and lets them replace their avatar. During setup it posts the
 * stored user id, role id and login key to the profile endpoint, and the presenter passes the
 * reply back through setData, onErr or onNoDatas. Tapping the avatar picks an image from the album
 * or the camera and sends it through a square crop. The cropped bitmap is written as a PNG in the
 * cache directory, shown, and marked unsaved. Saving posts that file to the avatar endpoint; both
 * requests report to the same callbacks, so mDatasType tells them apart: 0 for the profile load, 1
 * for the avatar save.
 */
package com.solvalia.app.ui.personal_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.easeui.EaseHelper;
import com.solvalia.app.presenter.IMyInfoPresenter;
import com.solvalia.app.presenter.MyInfoPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.widget.GlideCircleTransform;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves as the view for two presenters, the profile loader and the avatar uploader, which share
 * this class's callbacks.
 */
public class Aty_My_Info extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<BusinessEnterpriseBean>> {
	private RelativeLayout mAlterNickNameRl;
	private ImageView mHeadImgIv;
	private TextView mNickNameTv;
	private TextView mUserNameTv;
	private TextView mRealNameTv;
	private TextView mAuthIdCardTv;
	private LinearLayout mPersonalInfoLlt;
	private LinearLayout mShopInfoLlt;
	private TextView mAuthPersonalIndustryTv;
	private TextView mCompanyNameTv;
	private TextView mAuthEnterpriseIndustryTv;
	private TextView mNatureTv;
	private TextView mContactPhoneTv;
	private BusinessEnterpriseBean mBean;
	private IMyInfoPresenter mPresenter;
	private TextView mSaveAvatarTv;
	private Request<String> mGetRequest;
	private CustomSelectImageDialog mSelectImgDialog;
	/**
	 * Where the crop activity is told to write its output; the crop result is read from this URI,
	 * not from the returned Intent.
	 */
	private Uri mUri;
	/**
	 * Last cropped avatar; its bytes are uploaded in setData after the server confirms the save.
	 */
	private Bitmap mBitmap;
	private RelativeLayout mHeadImgRlt;
	/**
	 * Cache-directory PNG of the cropped avatar that updateImg sends as the img field.
	 */
	private File mImgFile;
	private File mCameraFile;
	private CustomDialog.Builder mDialog;
	/**
	 * False from a successful crop until the server confirms the save; while it is false, back
	 * asks before leaving.
	 */
	private boolean mIsSaveImg = true;
	private Request<String> mUpdateImgRequest;
	private IMyInfoPresenter mUpdatePresenter;
	/**
	 * Routes presenter callbacks: 0 while the profile loads, 1 once an avatar save has been
	 * started. Nothing in this class sets it back to 0.
	 */
	private int mDatasType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkCamera();
		// A non-null bundle means the system recreated the activity, for example while the camera
		// app was in front; restoring mCameraFile lets the camera result still find the photo.
		if(savedInstanceState != null){
			mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate.
		outState.putSerializable("cameraFile", mCameraFile);
	}
	@Override
	protected void initViews() {
		showBack();
		setToolbarYellowBackground();
		setRightInVisible();
		setTopTitleBar("我的资料");
		// Created once and reused for every avatar tap.
		mSelectImgDialog = new CustomSelectImageDialog(this,R.style.MyDialogStyleBottom);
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
		mSaveAvatarTv = (TextView) findViewById(R.id.info_sign_out_tv);
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.aty_my_info_personal_center;
	}

	@Override
	public void back(View view){
		// An unsaved cropped avatar exists, so ask before leaving.
		if(!mIsSaveImg){
			if(mDialog == null){
				mDialog = new CustomDialog.Builder(this);
			}
			// The builder is reused, so its title, buttons and message are set again on each back
			// press.
			mDialog.setTitle("提示").setPositiveButton("保存", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Saving keeps the user on this screen; the result arrives later through
					// setData with mDatasType 1.
					mDatasType = 1;
					updateImg();
					dialog.dismiss();
					mIsSaveImg = true;
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancel leaves without uploading the cropped avatar.
					finish();
				}
			}).setMessage("是否要保存编辑");
			mDialog.create().show();
		}else{
			super.back(view);
		}
	}
	@Override
	protected void initClicks() {
		mHeadImgRlt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectImgDialog.show();
				// Both option listeners are registered again each time the dialog opens, replacing
				// the previous ones.
				mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
					@Override
					public void setOnSelectAlbum() {
						Intent intent;
						// Below API 19 a generic content chooser filtered to images is used; from
						// 19 on, the media store's image picker. Either result is handled under
						// SELECT_FROM_ALBUM.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");

						} else { // API 19 and above
							intent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI
							);
						}
						startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
					}
				});
				mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
					@Override
					public void setOnSelectCamera() {
						// mIsCameraAvailable is inherited; when it is false, no camera intent is
						// sent.
						if(!mIsCameraAvailable){
							Toast.showShort("照相功能不可用！");
						}else{
							if (CommonsToolsHelper.hasSdcard()) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// The camera writes its picture to this file. Request code 1 then
								// reads mCameraFile to start the crop, so it must not change in
								// between.
								mCameraFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
								startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
							} else {
								Toast.showShort("内存卡不存在");
							}
						}
					}
				});
			}
		});
		mAlterNickNameRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Aty_My_Info.this, Aty_Alter_Nick_Name.class);
				// The current nickname goes out under nick_name; the edited one is read back from
				// nickName under request code 1001.
				intent.putExtra("nick_name", mNickNameTv.getText().toString());
				startActivityForResult(intent, 1001);
			}
		});
		mSaveAvatarTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves without the back-press prompt.
				mDatasType = 1;
				updateImg();
			}
		});
	}
	/**
	 * Bind view's datas in this method
	 * */
	private void bindViewsDatas() {
		// Loads the stored avatar URL, showing the default avatar until it arrives, and clips it
		// to a circle.
		Glide.with(this).load(PreferenceManager.getInstance().getCurrentUserAvatar()).
				placeholder(R.mipmap.gl_default_avatar)
				.transform(new GlideCircleTransform(this)).into(mHeadImgIv);
		mNickNameTv.setText(PreferenceManager.getInstance().getCurrentUserNick());
		mUserNameTv.setText(PreferenceManager.getInstance().getCurrentUsername());
		// The role picks which section is shown: personal, enterprise, or neither for any other
		// role.
		if(PreferenceManager.getInstance().getGlCurrentUserRoleId() == Constants.SHOP_PERSONAL){
			mPersonalInfoLlt.setVisibility(View.VISIBLE);
		}else if(PreferenceManager.getInstance().getGlCurrentUserRoleId() == Constants.SHOP_ENTERPRISE){
			mShopInfoLlt.setVisibility(View.VISIBLE);
		} else {
			mShopInfoLlt.setVisibility(View.GONE);
			mPersonalInfoLlt.setVisibility(View.GONE);
		}
		// The enterprise fields are filled whatever the role, so mBean must already be set;
		// setData assigns it before calling here.
		mCompanyNameTv.setText(mBean.getCompanyName());
		mAuthEnterpriseIndustryTv.setText(mBean.getServicetype());
		mNatureTv.setText(mBean.getNature());
		mContactPhoneTv.setText(mBean.getConphone());
	}
	private void initDatas() {
		// Profile request built from the stored session values; the presenter delivers its result
		// with mDatasType still 0.
		mGetRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_INFO, RequestMethod.POST);
		mGetRequest.add("roleId",PreferenceManager.getInstance().getGlCurrentUserRoleId());
		mGetRequest.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
		mGetRequest.add("loginKey",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
		mPresenter = new MyInfoPresenter(this,mGetRequest,BusinessEnterpriseBean.class,true);
		mPresenter.getUserInfo();
	}

	private void updateImg(){
		// The request and its user fields are built only once. Each call sets the current mImgFile
		// as "img" on the same request, replacing any earlier one.
		if(mUpdateImgRequest == null){
			mUpdateImgRequest = NoHttp.createStringRequest(ConstantUrl.UPDATE_USER_IMG, RequestMethod.POST);
			mUpdateImgRequest.add("userId",PreferenceManager.getInstance().getGlCurrentUserId());
			mUpdateImgRequest.add("loginKey",PreferenceManager.getInstance().getGlCurrentUserLoginkey());
			mUpdateImgRequest.add("roleId",PreferenceManager.getInstance().getGlCurrentUserRoleId()+"");
		}
		mUpdateImgRequest.set("img",new FileBinary(mImgFile));
		// One presenter is kept for the reused request, so later saves only call it again.
		if(mUpdatePresenter == null){
			mUpdatePresenter = new MyInfoPresenter(this,mUpdateImgRequest,BusinessEnterpriseBean.class,true);
		}
		mUpdatePresenter.getUpdateCallBack();
	}
	@Override
	public void setData(ResultAPI<BusinessEnterpriseBean> resultApi) {
		// mDatasType 0 is the initial profile load; anything else is the reply to an avatar save.
		if(mDatasType == 0){
			findViewById(R.id.info_loading_view).setVisibility(View.GONE);
			mBean = new BusinessEnterpriseBean();
			// Takes the first list entry, so the reply must hold at least one.
			mBean = resultApi.getList().get(0);
			bindViewsDatas();
		}else{
			Toast.showShort(resultApi.getMsg());
			mBean = new BusinessEnterpriseBean();
			mBean = resultApi.getList().get(0);
			mSaveAvatarTv.setVisibility(View.GONE);
			// Stores the server's photo value so later reads of the current avatar use the new
			// one.
			PreferenceManager.getInstance().setCurrentUserAvatar(mBean.getPhoto());
			//网络中的头像更改
			uploadUserAvatar(CommonsToolsHelper.Bitmap2Bytes(mBitmap));
			// Clearing the flag lets back leave without the save prompt.
			mIsSaveImg = true;
		}
	}

	@Override
	public void onErr(String msg) {
		// During the profile load the error replaces the loading view; for an avatar save it is
		// only toasted.
		if(mDatasType == 0){
			TextView textView;
			( (textView = (TextView) findViewById(R.id.loading_no_data_show_tv))).setVisibility(View.VISIBLE);
			textView.setText(msg);
			findViewById(R.id.loading_llt).setVisibility(View.GONE);
		}else{
			Toast.showShort(msg);
		}
	}

	@Override
	public void onNoDatas(String msg) {
		// For an avatar save, an empty reply shows nothing.
		if(mDatasType == 0){
			TextView textView;
			( (textView = (TextView) findViewById(R.id.loading_no_data_show_tv))).setVisibility(View.VISIBLE);
			textView.setText(msg);
			findViewById(R.id.loading_llt).setVisibility(View.GONE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so an earlier unsaved crop keeps its state.
		if (resultCode ==RESULT_OK) {
			if(requestCode == 1001 && !CommonsToolsHelper.isEmty(data.getStringExtra("nickName"))) {
				mNickNameTv.setText(data.getStringExtra("nickName"));
				PreferenceManager.getInstance().setCurrentUserNick(data.getStringExtra("nickName"));
			}
			if(requestCode == Constants.SELECT_FROM_ALBUM){
				// 处理相册的图片
				if(data!=null){
					Uri uri = data.getData();
					// Album picks are cropped square to 250 by 250.
					crop(uri,250,250);
				}
			}else if(requestCode == Constants.SELECT_FROM_CAMERA){
				// 处理拍照
				Uri uri = Uri.fromFile(mCameraFile);
				// The camera wrote to mCameraFile through EXTRA_OUTPUT, so the URI is rebuilt from
				// that file rather than read from data.
				crop(uri,250,250);
			}else if (requestCode == Constants.SELECT_CUT_PHOTO){
				// 处理剪切之后的图片
				if(data!=null){
					InputStream is = null;
					Bitmap bitmap = null;
					try {
						is = getContentResolver().openInputStream(mUri);
						// If opening the stream fails, or the data cannot be decoded, bitmap stays
						// null and the method stops at the check below.
						bitmap = BitmapFactory.decodeStream(is);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					if(bitmap == null){
						Toast.showShort("头像文件生成失败");
						return;
					}
					mBitmap = bitmap;
					// From here until the server confirms, the avatar counts as an unsaved edit.
					mIsSaveImg = false;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					File path = new File(getCacheDir().getAbsolutePath());
					if(!path.exists()) {
						//mkdir()方法只能创建一级的目录
						path.mkdir();
					}
					// Each crop gets a new file in the cache directory, named by getImgFileName.
					mImgFile = new File(getCacheDir().getAbsolutePath()+File.separator, CommonsToolsHelper.getImgFileName());
					FileOutputStream fos = null;
					try {
						mImgFile.createNewFile();
						fos = new FileOutputStream(mImgFile);
						// PNG is lossless, so the quality argument of 100 has no effect on the
						// output.
						mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(fos);
					}
					// The file is shown only if it exists; creation or write failures above are
					// only logged.
					if(mImgFile.exists()){
							Glide.with(this).load(mImgFile.getPath())
									.transform(new GlideCircleTransform(this)).into(mHeadImgIv);
					}else{
						Toast.showShort("头像文件生成失败");
					}
					// Reveals the save button; setData hides it again after a successful save.
					mSaveAvatarTv.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 裁剪方法
	 * */
	public void crop(Uri path,int w,int h){
		// Asks for a 1:1 crop scaled to w by h, written as JPEG to a new file in external storage.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 	设置数据和类型
		intent.setDataAndType(path,"image/*");
		// 	设置可以裁剪
		intent.putExtra("crop","true");
		// 	裁剪比例
		intent.putExtra("aspectX",1);
		intent.putExtra("aspectY",1);
		// 	返回的图片宽度和高度
		intent.putExtra("outputX",w);
		intent.putExtra("outputY",h);
		// 	设置输出的格式
		intent.putExtra("outputFormat","JPEG");
		intent.putExtra("noFaceDetection",true);
		// 	返回裁剪之后的结果
		intent.putExtra("return-data",true);
		// 	保存裁剪之后的图片
		mUri = Uri.parse("file:///"+Environment.getExternalStorageDirectory().getPath()+"/"+ CommonsToolsHelper.getImgFileName());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,mUri);
		String outputFormatString = Bitmap.CompressFormat.JPEG.toString();
		intent.putExtra("outputFormat",outputFormatString);

		// The result comes back to onActivityResult under SELECT_CUT_PHOTO.
		startActivityForResult(intent, Constants.SELECT_CUT_PHOTO);
	}
	private void uploadUserAvatar(final byte[] data) {
		// The upload runs on its own thread so the call stays off the main thread; nothing here
		// waits for or checks its result.
		new Thread(new Runnable() {
			public void run() {
				EaseHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
			}
		}).start();
	}
	/**
	 * Closes a stream that may be null, logging rather than throwing, so cleanup in a finally
	 * block cannot replace the result already obtained.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
