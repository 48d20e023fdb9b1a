/*
 * Runs the form for publishing a house-rent listing, or editing one when the starting intent sets
 * "is_edit". initData sends a request for the option lists. Its result reaches setData, which
 * fills the drop-down choices and then runs checkIsEditMode; in edit mode that loads the saved
 * listing into the form through lisenter. Each picked image is added to mUriList and counted in
 * count, and startCompressTask later appends an upload file to mFileList. judgeData checks the
 * fields in order and builds mBean. The release button then posts mBean as JSON with the files,
 * while the preview button opens the detail screen with the same values.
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
import android.widget.RadioButton;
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
import com.solvalia.app.bean.release.HouseRent_EnterpriseBean;
import com.solvalia.app.bean.release.HouseRent_EnterprisePreviewBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.dialog.WaitDialog;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.BaseConditionModel;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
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

public class Aty_Release_House_Rent_Enterprise extends SimpleBaseReleaseActivity implements ICommonView,
		ICommonGetDatasView<ResultAPI<CommonConditionBean>> {
	/**
	 * Horizontal strip of chosen images, bound to mAdpSelectImg over mList; its last cell, at
	 * index mUriList.size(), is the add button.
	 */
	private RecyclerView mSelectImgRv;
	private TextView mPayWayTv, mRentWayTv, mOrientationTv, mHouseTypeTv, mSpecialTv, mDecorationTv;
	TextView mProvinceTv, mCityTv, mDistrictTv;
	/**
	 * mProportionEdt and mAreaEdt are looked up with the same view id in initViews, so both refer
	 * to one EditText.
	 */
	private EditText mTotalPriceEdt, mVillageNameEdt, mProportionEdt, mFloorNumEdt, mHouseIntroductionEdt, mAddrDetailEdt,
			mConnectEdt, mPhoneEdt, mAreaEdt, mTitleEdt;
	private TextView mReleaseTv, mPreviewTv;
	private Adp_Release_Select_Img mAdpSelectImg;
	/**
	 * mDropDownList is what the single mAdpDropDown shows; the other lists hold each field's
	 * options, and one of them is copied into mDropDownList before its popup opens.
	 */
	private List<String> mDropDownList, mPayWayList, mRentWayList, mOrientationList, mHouseTypeList, mSpecialList,
			mDecorationList;
	private Adp_Release_Drop_Down mAdpDropDown;
	/**
	 * Popups are cached by the id of the TextView they belong to, so each field builds its popup
	 * once and reuses it afterwards.
	 */
	private SparseArray<CustomerDropDownPopup> mPopupWindows, mProvinceWindows;
	/**
	 * mUpDrawable gets its bounds set in initData because setCompoundDrawables draws a drawable
	 * only within bounds it already has.
	 */
	private Drawable mDrawable, mUpDrawable;
	private CustomSelectImageDialog mSelectImgDialog;
	private String mUrl, mGetUrl;
	private FlowRadioGroup mRoomNumFlowRg;
	/**
	 * The release request, built once in initData and reused; checkIsEditMode and lisenter add
	 * edit parameters to it before the user presses release.
	 */
	private Request<String> mRequest;
	Request<String> mGetDataRequest;
	/**
	 * Built by judgeData on each successful check and serialized to JSON as the "BMDR" field on
	 * release.
	 */
	private HouseRent_EnterpriseBean mBean;
	/**
	 * One uri per image shown, covering both server images restored in edit mode and local picks;
	 * its size drives the nine-image limit and the add-cell position.
	 */
	private ArrayList<Uri> mUriList;
	/**
	 * Upload parts for local images only, in the order their compression finished; server images
	 * restored in edit mode never appear here.
	 */
	private List<Binary> mFileList;
	// The picked uri behind each entry of mFileList, at the same index.
	private List<Uri> mFileUris;
	/**
	 * Compressed copies written to the cache directory; onDestroy deletes them. Files sent
	 * uncompressed are never added here.
	 */
	private List<File> mCopyFileList;
	List<ProvinceBean> mProvinceList;
	/**
	 * Backing list of mAdpCurArea, refilled with provinces, cities or districts before each area
	 * popup opens.
	 */
	List<ProvinceBean> mCurAreas;
	Adp_Region_Drop_Down mAdpCurArea;
	/**
	 * The chosen region at each level. For a municipality, mCurCity stays null and mCurDistrict is
	 * picked from the province's own city list.
	 */
	ProvinceBean mCurProvince, mCurCity, mCurDistrict;
	TextView mProvinceLabelTv, mCityLabelTv, mDistrictLabelTv;
	/**
	 * Set by checkProvince whenever a province is chosen; it changes which popup type the city
	 * field opens and how the address is joined.
	 */
	boolean isMunicipality=false;
	/**
	 * Receives the saved listing in edit mode and copies its values into the form. It reads
	 * list.get(0), so it relies on a non-empty result.
	 */
	Lisenter<List<HouseRent_EnterpriseBean>> lisenter = new Lisenter<List<HouseRent_EnterpriseBean>>() {
		@Override
		public void onSuccess(List<HouseRent_EnterpriseBean> list) {
			// The detail record and the image list both come from the first element: fields from
			// getDetialList().get(0), photos from getImg().
			List<HouseRent_EnterpriseBean> detialList = list.get(0).getDetialList();
				if(detialList != null) {
				HouseRent_EnterpriseBean bean = detialList.get(0);
				if(bean != null) {
					// These ids tie the later release post to the record being edited rather than
					// creating a new one.
					mRequest.add("msgkId", bean.getMsgkId());
					mRequest.add("bmkrId", bean.getBmkrId());
					mTitleEdt.setText(bean.getBmkrTitle());
					mTotalPriceEdt.setText(bean.getBmkrPrice() + "");
					mPayWayTv.setText(bean.getBmdrPayWay());
					mVillageNameEdt.setText(bean.getBmdrCellName());
					mAreaEdt.setText(bean.getBmdrArea() + "");
					mRentWayTv.setText(bean.getBmdrRentWay());
					mOrientationTv.setText(bean.getBmdrHouseFace());
					mSpecialTv.setText(bean.getBmdrSpecial());
					// The saved room-type text picks a radio child by position, "1室" to index 0
					// through "5室以上" to index 5; unknown text falls back to index 0. A null type
					// leaves every button unchecked, so judgeData will ask for a room type.
					if (bean.getBmdrHousingType() != null) {
						switch (bean.getBmdrHousingType()) {
							case "1室":
								((RadioButton) mRoomNumFlowRg.getChildAt(0)).setChecked(true);
								break;
							case "2室":
								((RadioButton) mRoomNumFlowRg.getChildAt(1)).setChecked(true);
								break;
							case "3室":
								((RadioButton) mRoomNumFlowRg.getChildAt(2)).setChecked(true);
								break;
							case "4室":
								((RadioButton) mRoomNumFlowRg.getChildAt(3)).setChecked(true);
								break;
							case "5室":
								((RadioButton) mRoomNumFlowRg.getChildAt(4)).setChecked(true);
								break;
							case "5室以上":
								((RadioButton) mRoomNumFlowRg.getChildAt(5)).setChecked(true);
								break;
							default:
								((RadioButton) mRoomNumFlowRg.getChildAt(0)).setChecked(true);
								break;
						}
					}
					mFloorNumEdt.setText(bean.getBmdrFloor());
					mHouseTypeTv.setText(bean.getBmdrHouseType());
					mDecorationTv.setText(bean.getBmdrHusedes());
					mHouseIntroductionEdt.setText(bean.getBmdrDescribe());
					mAddrDetailEdt.setText(bean.getBmdrAddress());
					mConnectEdt.setText(bean.getBmkrConnect());
					mPhoneEdt.setText(bean.getBmdrPhone());
					// Server images go into both mUriList and mList with isNet true and their
					// server id, but count is not raised. The delete dialog can then queue their
					// ids, and the compression wait ignores them.
					List<HouseRent_EnterpriseBean> imgs = list.get(0).getImg();
					for (int i = 0; i < imgs.size(); i++) {
						String imgUrl = imgs.get(i).getBmarPhoto();
						Uri imgUri = Uri.parse(imgUrl);
						Log.e("tag", "imgUri:" + imgUri);
						mUriList.add(imgUri);
						ImageUriBean imageUriBean = new ImageUriBean();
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
	/**
	 * Index of the image cell tapped in delete mode; the confirm button of mDeleteImgDl reads it.
	 */
	private int mDeletePosition;
	private CustomDialog.Builder mDeleteImgDl;
	/**
	 * Read from the intent in checkIsEditMode, so it stays false until the option lists have
	 * loaded.
	 */
	boolean mIsEditMode;
	/**
	 * Created only in edit mode, the only mode in which images with isNet true exist to be
	 * deleted.
	 */
	List<String> mDeletingImgIds;
	private List<ImageUriBean> mList;
	/**
	 * Number of local images that should end up in mFileList. It rises with each accepted pick and
	 * falls with each local delete; judgeData compares it with mFileList.size() to detect
	 * compression still running.
	 */
	private int count;
	private WaitDialog mWDialog;
	/**
	 * Created in initData and shut down in onDestroy.
	 */
	ExecutorService mCompressExecutor;
	List<Runnable> mCompressThreads;
	public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the base class's mIsCameraAvailable, which the camera choice checks before
		// launching the capture intent.
		super.checkCamera();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.aty_release_house_rent_enterprise;
	}

	@Override
	protected void initViews() {
		// mList must exist before initData and before the image adapter is built, because the
		// adapter is constructed over it.
		mList = new ArrayList<>();
		showBack();
		setRightInVisible();
		setTopTitleBar("房屋租赁发布");
		setToolbarYellowBackground();
		setRightInVisible();
		// initData runs before the views below are looked up, yet the request it sends reaches
		// lisenter only later, which writes into those views.
		initData();
		initAdp();
		mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
		mScrollView = (ScrollView) findViewById(R.id.release_house_rent_sv);
		mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mSelectImgRv.setLayoutManager(linearLayoutManager);
		mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
		mSelectImgRv.setAdapter(mAdpSelectImg);
		mTitleEdt = (EditText) findViewById(R.id.release_house_rent_title_edt);
		mTotalPriceEdt = (EditText) findViewById(R.id.release_house_rent_total_price_edt);
		mVillageNameEdt = (EditText) findViewById(R.id.release_house_rent_village_name_edt);
		mProportionEdt = (EditText) findViewById(R.id.release_house_rent_area_edt);
		mFloorNumEdt = (EditText) findViewById(R.id.release_house_rent_floor_num_edt);
		mHouseIntroductionEdt = (EditText) findViewById(R.id.release_house_rent_introduction_edt);
		mAddrDetailEdt = (EditText) findViewById(R.id.release_house_rent_addr_detail_edt);
		mConnectEdt = (EditText) findViewById(R.id.release_house_rent_connect_edt);
		mPhoneEdt = (EditText) findViewById(R.id.release_house_rent_phone_edt);
		mAreaEdt = (EditText) findViewById(R.id.release_house_rent_area_edt);
		mPayWayTv = (TextView) findViewById(R.id.release_house_rent_pay_way_tv);
		mRentWayTv = (TextView) findViewById(R.id.release_house_rent_rent_way_tv);
		mOrientationTv = (TextView) findViewById(R.id.release_house_rent_orientation_tv);
		mHouseTypeTv = (TextView) findViewById(R.id.release_house_rent_type_tv);
		mSpecialTv = (TextView) findViewById(R.id.release_house_rent_room_special_tv);
		mDecorationTv = (TextView) findViewById(R.id.release_house_rent_decoration_tv);
		mProvinceTv = (TextView) findViewById(R.id.release_house_rent_addr_province_tv);
		mProvinceLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_province_label_tv);
		mCityTv = (TextView) findViewById(R.id.release_house_rent_addr_city_tv);
		mCityLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_city_label_tv);
		mDistrictTv = (TextView) findViewById(R.id.release_house_rent_addr_county_tv);
		mDistrictLabelTv = (TextView) findViewById(R.id.release_house_rent_addr_district_label_tv);
		mReleaseTv = (TextView) findViewById(R.id.release_house_rent_release_tv);
		mPreviewTv = (TextView) findViewById(R.id.release_house_rent_preview_tv);
		mRoomNumFlowRg = (FlowRadioGroup) findViewById(R.id.release_house_rent_flowrg);
	}

	/**
	 * Sets up all collections and the two requests. mRequest is built before the option request is
	 * sent, because its result leads to checkIsEditMode, which adds parameters to mRequest.
	 */
	public void initData() {
		mUrl = ConstantUrl.SEND_RELEASE_HOUSE_RENT_ENTERPRISE;
		mGetUrl = ConstantUrl.GET_RELEASE_HOUSE_RENT_ENTERPRISE;
		mDropDownList = new ArrayList<>();
		mPopupWindows = new SparseArray<>();
		mUpDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
		mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
		mPayWayList = new ArrayList<>();
		mRentWayList = new ArrayList<>();
		mOrientationList = new ArrayList<>();
		mHouseTypeList = new ArrayList<>();
		mSpecialList = new ArrayList<>();
		mDecorationList = new ArrayList<>();
		mUriList = new ArrayList<>();
		mFileList = new ArrayList<>();
		mCopyFileList=new ArrayList<>();
		mFileUris = new ArrayList<>();
		initProvinceData();
		initDeleteDialog();
		// One request object serves every release attempt; the release click uses set for its
		// parameters, so a retry replaces the earlier values instead of adding duplicates.
		mRequest = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
		Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
		CommonGetDatasPresenter presenter = new CommonGetDatasPresenter(context, this, request, CommonConditionBean.class, false);
		presenter.getDatas();
		mCompressThreads=new ArrayList<>();
		// A single-thread pool; onDestroy calls shutdownNow on it.
		mCompressExecutor= Executors.newFixedThreadPool(1);
	}

	/**
	 * Copies the value string of each option group into its drop-down list. A group missing from
	 * the response (null) leaves that list empty, and its popup opens with no rows.
	 */
	private void setData(CommonConditionBean bean) {
		mPayWayList.clear();
		List<CommonConditionBean> payWayList = bean.getPayWayList();
		if (payWayList != null) {
			for (int i = 0; i < payWayList.size(); i++) {
				mPayWayList.add(payWayList.get(i).getValue());
			}
		}
		mRentWayList.clear();
		List<CommonConditionBean> rentWayList = bean.getRentWayList();
		if (rentWayList != null) {
			for (int i = 0; i < rentWayList.size(); i++) {
				mRentWayList.add(rentWayList.get(i).getValue());
			}
		}
		mOrientationList.clear();
		List<CommonConditionBean> houseFace = bean.getHouseFace();
		if (houseFace != null) {
			for (int i = 0; i < houseFace.size(); i++) {
				mOrientationList.add(houseFace.get(i).getValue());
			}
		}
		mHouseTypeList.clear();
		List<CommonConditionBean> houseTypeList = bean.getHouseTypeList();
		if (houseTypeList != null) {
			for (int i = 0; i < houseTypeList.size(); i++) {
				mHouseTypeList.add(houseTypeList.get(i).getValue());
			}
		}

		mSpecialList.clear();
		List<CommonConditionBean> houseSpecial = bean.getHouseSpecial();
		if (houseSpecial != null) {
			for (int i = 0; i < houseSpecial.size(); i++) {
				mSpecialList.add(houseSpecial.get(i).getValue());
			}
		}

		mDecorationList.clear();
		List<CommonConditionBean> housedes = bean.getHousedes();
		if (housedes != null) {
			for (int i = 0; i < housedes.size(); i++) {
				mDecorationList.add(housedes.get(i).getValue());
			}
		}
		// Runs here, after the options are in place, so in edit mode the saved listing is loaded
		// only once the drop-downs can already offer their choices.
		checkIsEditMode();
	}

	/**
	 * Reads the edit extras and, in edit mode, asks the server for the saved listing identified by
	 * the type id and detail id.
	 */
	private void checkIsEditMode() {
		Intent intent = getIntent();
		mIsEditMode = intent.getBooleanExtra("is_edit", false);
		// Sent on every release, so the server can tell an update from a new listing.
		mRequest.add("isUpdate", mIsEditMode);
		if (mIsEditMode) {
			String intyId = intent.getStringExtra("edit_inty_id");
			final String detailId = intent.getStringExtra("edit_detail_id");
			mRequest.add("detailId", detailId);
			mGetDataRequest = NoHttp.createStringRequest(ConstantUrl.GET_UPDATING_RELEASE_DATA, RequestMethod.POST);
			mGetDataRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
			mGetDataRequest.add("userPhone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
			mGetDataRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
			// The selector is hand-built JSON. With intyId "7" and detailId "42" it becomes
			// {"intyId":"7","detailId":"42"}.
			mGetDataRequest.add("selectDetail", "{\"intyId\":\"" + intyId + "\",\"detailId\":\"" + detailId + "\"}");
			BaseConditionModel<HouseRent_EnterpriseBean> model = new BaseConditionModel<>();
			model.getCondition(this, lisenter, mGetDataRequest, HouseRent_EnterpriseBean.class);
			// Created here and nowhere else, so only an edit session can queue server image ids
			// for deletion.
			mDeletingImgIds = new ArrayList<>();
		}
	}

	private void initProvinceData() {
		// The shared list itself: on the first call it is empty until the request it starts answers.
		mProvinceList = ProvinceCityUtils.getInstance().getProvinceList(this);
		mProvinceWindows = new SparseArray<>();
		mCurAreas = new ArrayList<>();
		mAdpCurArea = new Adp_Region_Drop_Down(context, mCurAreas);
	}

	private void initAdp() {
		mAdpDropDown = new Adp_Release_Drop_Down(context, mDropDownList);
	}

	/**
	 * mUriList and mList are parallel lists, so the same index is removed from both. A network
	 * image's id is queued for server deletion. A local image takes its file out of mFileList (a
	 * compression still running skips it) and lowers count, so the compression wait in judgeData
	 * still compares like with like.
	 */
	private void initDeleteDialog() {
		// The builder is kept, and the image click calls create().show() on it again for every
		// delete.
		mDeleteImgDl = new CustomDialog.Builder(context).setTitle("删除图片").setMessage("确认删除图片？").setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The removed uri is kept because mFileUris is searched by it to find the
						// file at the same index in mFileList.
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

	@Override
	protected void initClicks() {
		// All six option fields share mDropDownList and mAdpDropDown: each click swaps in that
		// field's options and refreshes before the popup opens.
		mPayWayTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mPayWayList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mPayWayTv, mPayWayTv, mAdpDropDown);
			}
		});
		mRentWayTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mRentWayList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mRentWayTv, mRentWayTv, mAdpDropDown);
			}
		});
		mOrientationTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mOrientationList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mOrientationTv, mOrientationTv, mAdpDropDown);
			}
		});
		mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mHouseTypeList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mHouseTypeTv, mHouseTypeTv, mAdpDropDown);
			}
		});
		mSpecialTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mSpecialList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mSpecialTv, mSpecialTv, mAdpDropDown);
			}
		});
		mDecorationTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownList.clear();
				mDropDownList.addAll(mDecorationList);
				mAdpDropDown.notifyDataSetChanged();
				showPopupWindow(mDecorationTv, mDecorationTv, mAdpDropDown);
			}
		});

		// area types: 1201 province, 1202 city, 1203 district
		mProvinceTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The province list is copied into mCurAreas at click time. A shared list that was
				// still empty at startup therefore shows whatever it holds by now.
				mCurAreas.clear();
				mCurAreas.addAll(mProvinceList);
				showProvinceWindow(mProvinceTv, mProvinceTv, Constants.PROVINCE_TYPE);
			}
		});
		mCityTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurProvince == null) {
					Toast.showShort("请先选择地址省份");
				} else {
					mCurAreas.clear();
					mCurAreas.addAll(mCurProvince.getCityList());
					// A municipality has no city level, so its "city" list is opened as districts;
					// the choice is written to mCurDistrict and mCurCity stays null.
					if(isMunicipality){
						showProvinceWindow(mCityTv, mCityTv, Constants.DISTRICT_TYPE);
					}else{
						showProvinceWindow(mCityTv, mCityTv, Constants.CITY_TYPE);
					}
				}
			}
		});
		mDistrictTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the municipality layout this field is hidden by checkProvince, so this path
				// is used only for ordinary provinces.
				if (mCurCity == null) {
					Toast.showShort("请先选择地址省份或者市");
				} else {
					mCurAreas.clear();
					mCurAreas.addAll(mCurCity.getDistrictList());
					showProvinceWindow(mDistrictTv, mDistrictTv, Constants.DISTRICT_TYPE);
				}
			}
		});
		// In DELETE mode any image cell opens the delete confirmation. In NORMAL mode only the
		// trailing add cell (position equal to mUriList.size()) opens the album/camera chooser,
		// and only while fewer than nine images are shown.
		mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				// tag 1000: removing images, tag 1001: adding images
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
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
							}
						});
						mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
							@Override
							public void setOnSelectCamera() {
								// mIsCameraAvailable was set by checkCamera in onCreate.
								if (!mIsCameraAvailable) {
									Toast.showShort("照相功能不可用！");
									return;
								}
								if (CommonsToolsHelper.hasSdcard()) {
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									// The photo goes to a new file in external storage through
									// EXTRA_OUTPUT, and onActivityResult reads that same mFile, so
									// the field must not change between launch and result.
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
		});

		// Posts the listing only when judgeData passes, which also rebuilds mBean from the current
		// form.
		mReleaseTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeData()) {
					Gson gson = new Gson();
					String requestData = gson.toJson(mBean);
					if (mIsEditMode) {
						// An edit that adds no local image still sends one file part, the
						// empty-label placeholder. A null is pushed onto mFileUris to keep both
						// lists at the same length.
						if (mFileList.size() == 0) {
							mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
							mFileUris.add(null);
						}
						// Joins the queued ids with commas and no trailing comma; ids a, b and c
						// give "a,b,c", and none gives an empty string.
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
					mRequest.set("user_id", PreferenceManager.getInstance().getGlCurrentUserId());
					mRequest.set("user_phone", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
					mRequest.set("login_key", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
					mRequest.set("bmkr_title", mTitleEdt.getText().toString());
					// The price is sent as a number parsed from the trimmed text; judgeData has
					// only checked that the text is non-empty.
					mRequest.set("bmkr_price", Double.valueOf(mTotalPriceEdt.getText().toString().trim()).doubleValue());
					mRequest.set("bmkr_connect", mConnectEdt.getText().toString().trim());
					// Both the municipality and the normal path set mCurDistrict, and judgeData
					// requires it, so the district's region id is always available here.
					mRequest.set("regId", mCurDistrict.getRegiId());
					mRequest.set("BMDR", requestData);
					// Uploads mFileList in compression-completion order, which can differ from the
					// order the images appear in the strip.
					mRequest.set("imgs", mFileList);
					mRequest.set("bmkr_address", mBean.getBmkr_address());
					CommonPresenter commonPresenter = new CommonPresenter
							(Aty_Release_House_Rent_Enterprise.this, mRequest, ResultAPI.class, true);
					commonPresenter.getResult();
				}
			}
		});

		// Builds the same values as the release button into a preview bean and opens the detail
		// screen in preview mode, without contacting the server.
		mPreviewTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeData()) {
					HouseRent_EnterprisePreviewBean bean = new HouseRent_EnterprisePreviewBean();
					bean.setTitle(mTitleEdt.getText().toString().trim());
					bean.setRentPrice(mTotalPriceEdt.getText().toString().trim());
					bean.setPayWay(mPayWayTv.getText().toString());
					bean.setCommunityName(mVillageNameEdt.getText().toString().trim());
					bean.setArea(mAreaEdt.getText().toString().trim());
					bean.setRentWay(mRentWayTv.getText().toString());
					bean.setOrientation(mOrientationTv.getText().toString());
					// If several buttons report checked, the last one in child order wins.
					for(int i=0;i<mRoomNumFlowRg.getChildCount();i++){
						RadioButton radioButton= (RadioButton) mRoomNumFlowRg.getChildAt(i);
						if(radioButton.isChecked()){
							bean.setRoomType(radioButton.getText().toString());
						}
					}
					bean.setFloorNum(mFloorNumEdt.getText().toString().trim());
					bean.setHouseType(mHouseTypeTv.getText().toString());
					bean.setSpecialPlace(mSpecialTv.getText().toString());
					bean.setDecoration(mDecorationTv.getText().toString());
					bean.setHouseIntroduction(mHouseIntroductionEdt.getText().toString().trim());
					String address;
					if(isMunicipality){
						address=mCurProvince.getProvince()+mCurDistrict.getDistrict();
					}else{
						address=mCurProvince.getProvince()+mCurCity.getCity()+mCurDistrict.getDistrict();
					}
					String detailAddr = mAddrDetailEdt.getText().toString().trim();
					// The detail text is trimmed here but not in judgeData, so preview and release
					// can join the address slightly differently.
					address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
					bean.setAddress(address);
					bean.setConnect(mConnectEdt.getText().toString().trim());
					bean.setPhone(mPhoneEdt.getText().toString().trim());
					Intent intent = new Intent(context, Aty_Lease_House_Detail_Enterprise.class);
					intent.putExtra("release_preview", Constants.RELEASE_PREVIEW_CODE);
					// Hands over every shown uri, server and local alike, so the preview shows
					// exactly the strip's images.
					intent.putParcelableArrayListExtra("release_preview_uri", mUriList);
					intent.putExtra(HouseRent_EnterprisePreviewBean.class.getName(), bean);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Checks the fields top to bottom and stops at the first problem, showing a toast and
	 * scrolling to that view. When all pass and compression is done, it fills a fresh mBean and
	 * returns true.
	 */
	private boolean judgeData() {
		boolean isValid = true;
		// Counts images in mUriList rather than files in mFileList, so an edit that keeps only
		// server images passes.
		if (mUriList.size() == 0) {
			Toast.showShort("请选择图片");
			this.scrollTo(mSelectImgRv);
			isValid = false;
		} else if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
			Toast.show("请输入标题");
			this.scrollTo(mTitleEdt);
			isValid = false;
		} else if (TextUtils.isEmpty(mTotalPriceEdt.getText().toString().trim())) {
			Toast.show("请输入总价");
			this.scrollTo(mTotalPriceEdt);
			isValid = false;
		} else if (TextUtils.isEmpty(mPayWayTv.getText().toString())) {
			Toast.show("请选择付款方式");
			this.scrollTo(mPayWayTv);
			isValid = false;
		} else if (TextUtils.isEmpty(mAreaEdt.getText().toString().trim())) {
			Toast.show("请输入面积");
			this.scrollTo(mAreaEdt);
			isValid = false;
		} else if (TextUtils.isEmpty(mRentWayTv.getText().toString())) {
			Toast.showShort("请选择出租方式");
			this.scrollTo(mRentWayTv);
			isValid = false;
		} else if (!isSelectRoomType()) {
			Toast.showShort("请选择户型");
			scrollTo(mRoomNumFlowRg);
			isValid = false;
		} else if (TextUtils.isEmpty(mHouseTypeTv.getText().toString())) {
			Toast.show("请选择类别");
			this.scrollTo(mHouseTypeTv);
			isValid = false;
		} else if (TextUtils.isEmpty(mHouseIntroductionEdt.getText().toString().trim())) {
			Toast.show("请输入房屋描述");
			this.scrollTo(mHouseIntroductionEdt);
			isValid = false;
		} else if (mCurProvince == null) {
			Toast.showShort("请选择省份");
			this.scrollTo(mProvinceTv);
			isValid = false;
		} else if (mCurCity == null&&!isMunicipality) {
			Toast.showShort("请选择城市");
			this.scrollTo(mCityTv);
			isValid = false;
		} else if (mCurDistrict == null) {
			Toast.show("请选择地区");
			this.scrollTo(mDistrictTv);
			isValid = false;
		} else if (TextUtils.isEmpty(mAddrDetailEdt.getText().toString().trim())) {
			Toast.showShort("请输入详细街道地址");
			this.scrollTo(mAddrDetailEdt);
			isValid = false;
		} else if (TextUtils.isEmpty(mConnectEdt.getText().toString().trim())) {
			Toast.show("请输入联系人");
			this.scrollTo(mConnectEdt);
			isValid = false;
		} else if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
			Toast.showShort("请输入电话");
			this.scrollTo(mPhoneEdt);
			isValid = false;
		} else if (!CommonsToolsHelper.isPhoneNum(mPhoneEdt.getText().toString())) {
			Toast.showShort("请输入正确的号码");
			this.scrollTo(mPhoneEdt);
			isValid = false;
		} else if(mFileList.size()<count){
			// images are still being compressed
			mWDialog =new WaitDialog(this);
			// The dialog closes from startCompressTask's callbacks once mFileList reaches count.
			// The user must then press release again, since this call has already returned false.
			mWDialog.setMessage("正在压缩图片,请稍候");
			mWDialog.show();
			isValid=false;
		} else {
			// A new bean each time, so values from an earlier failed attempt never carry over.
			mBean = new HouseRent_EnterpriseBean();
			mBean.setBmdr_payway(mPayWayTv.getText().toString());
			for(int i=0;i<mRoomNumFlowRg.getChildCount();i++){
				RadioButton radioButton= (RadioButton) mRoomNumFlowRg.getChildAt(i);
				if(radioButton.isChecked()){
					mBean.setBmdr_housingtype(radioButton.getText().toString());
				}
			}
			mBean.setBmdr_housetype(mHouseTypeTv.getText().toString());
			mBean.setBmdr_describe(mHouseIntroductionEdt.getText().toString().trim());
			mBean.setBmdr_cellname(mVillageNameEdt.getText().toString().trim());
			mBean.setBmdr_special(mSpecialTv.getText().toString());
			mBean.setBmdr_housedes(mDecorationTv.getText().toString());
			mBean.setBmdr_phone(mPhoneEdt.getText().toString().trim());
			mBean.setBmdr_rentway(mRentWayTv.getText().toString());
			// Floor is optional: an empty field leaves the bean's floor unset, while any text is
			// parsed as an int.
			String floor = mFloorNumEdt.getText().toString().trim();
			if (!TextUtils.isEmpty(floor)) {
				mBean.setBmdr_floor(Integer.parseInt(floor));
			}
			// Area is required non-empty above and parsed as a double here.
			mBean.setBmdr_area(Double.valueOf(mAreaEdt.getText().toString().trim()));
			String address;
			// Municipality addresses skip the city level. Province "P", city "C", district "D"
			// give the prefix "PCD"; detail "Road 5" becomes "PCDRoad 5", while detail "PCD Road
			// 5" is kept unchanged.
			if(isMunicipality){
				address=mCurProvince.getProvince()+mCurDistrict.getDistrict();
			}else{
				address=mCurProvince.getProvince()+mCurCity.getCity()+mCurDistrict.getDistrict();
			}
			// An edited house's restored address may already begin with the region names.
			String detailAddr = mAddrDetailEdt.getText().toString();
			address = detailAddr.startsWith(address) ? detailAddr : address + detailAddr;
			mBean.setBmkr_address(address);
		}
		return isValid;
	}

	/**
	 * Returns true when at least one child of the room-type group is checked; every child is cast
	 * to RadioButton.
	 */
	private boolean isSelectRoomType() {
		boolean isSelect=false;
		for(int i=0;i<mRoomNumFlowRg.getChildCount();i++){
			RadioButton radioButton= (RadioButton) mRoomNumFlowRg.getChildAt(i);
			if(radioButton.isChecked()){
				isSelect=true;
			}
		}
		return isSelect;
	}

	/**
	 * Toggles the cached popup for this field, building it on first use. It then re-points the
	 * shared adapter's click listener at this field, since the adapter is reused by all six
	 * fields.
	 */
	private void showPopupWindow(final TextView textView, View popupWindowPositionView,
								 final Adp_Release_Drop_Down adp_release_drop_down) {
		// Shows the up arrow while the list is open.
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
			CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.setAdapter(adp_release_drop_down);
			popupWindow1.setOutsideTouchable(true);
			popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
			mPopupWindows.put(textView.getId(), popupWindow1);
			popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
		}
		adp_release_drop_down.notifyDataSetChanged();
		// Replaced on every open, so a pick always writes into the field that opened the popup
		// last.
		adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				adp_release_drop_down.setSelectString(position);
				textView.setText(adp_release_drop_down.getSelectString());
				// Dismisses every cached option popup rather than only this one, so no other
				// field's list stays open.
				for (int i = 0; i < mPopupWindows.size(); i++) {
					mPopupWindows.valueAt(i).dismiss();
				}
			}
		});
	}

	/**
	 * Same caching and toggling as showPopupWindow, but over the shared area adapter. areaType
	 * decides which of mCurProvince, mCurCity or mCurDistrict a pick sets.
	 */
	private void showProvinceWindow(final TextView textView, View popupWindowPositionView, final int areaType) {
		// The type is set before the popup is shown, so the adapter labels rows by the matching
		// level.
		mAdpCurArea.setAreaType(areaType);
		mAdpCurArea.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				switch (areaType) {
					case Constants.PROVINCE_TYPE:
						// Picking a different province object (compared by reference) clears the
						// city and district, which belonged to the old province; picking the same
						// one keeps them.
						if (mCurProvince != null) {
							if (mCurProvince != mAdpCurArea.getItem(position)) {
								mCurCity = null;
								mCityTv.setText("");
								mCurDistrict = null;
								mDistrictTv.setText("");
							}
						}
						mCurProvince = mAdpCurArea.getItem(position);
						textView.setText(mCurProvince.getProvince());
						// Also relabels the address rows and shows or hides the district row, so
						// switching between a municipality and a province updates the layout.
						isMunicipality=checkProvince(mCurProvince,mProvinceLabelTv,mCityLabelTv,mDistrictTv,mDistrictLabelTv);
						break;
					case Constants.CITY_TYPE:
						// A new city clears only the district; the province is kept.
						if (mCurCity != null) {
							if (mCurCity != mAdpCurArea.getItem(position)) {
								mCurDistrict = null;
								mDistrictTv.setText("");
							}
						}
						mCurCity = mAdpCurArea.getItem(position);
						textView.setText(mCurCity.getCity());
						break;
					case Constants.DISTRICT_TYPE:
						mCurDistrict = mAdpCurArea.getItem(position);
						textView.setText(mCurDistrict.getDistrict());
						break;
				}
				// Closes all area popups after any pick.
				for (int i = 0; i < mProvinceWindows.size(); i++) {
					mProvinceWindows.valueAt(i).dismiss();
				}
			}
		});
		textView.setCompoundDrawables(null, null, mUpDrawable, null);
		// Keyed by the field's view id, so the province, city and district fields each keep their
		// own popup.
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
		mAdpCurArea.notifyDataSetChanged();
	}

	// a province whose first city has no name is a municipality
	private boolean checkProvince(ProvinceBean bean, TextView provinceViewLabel,
							   TextView cityViewLabel, TextView districtView, TextView districtViewLabel) {
		// Reads the first city of the province, so the province must have at least one city.
		// Municipalities get the labels "市" and "县/区" and a hidden district row; other provinces
		// get "省" and "市" and a visible district row.
		boolean isMunicipality = false;
		if (bean.getCityList().get(0).getCity() == null) {
			isMunicipality = true;
			provinceViewLabel.setText("市");
			cityViewLabel.setText("县/区");
			districtView.setVisibility(View.INVISIBLE);
			districtViewLabel.setVisibility(View.INVISIBLE);
		} else {
			provinceViewLabel.setText("省");
			cityViewLabel.setText("市");
			districtView.setVisibility(View.VISIBLE);
			districtViewLabel.setVisibility(View.VISIBLE);
		}
		return isMunicipality;
	}


	/**
	 * Handles album and camera results by adding the image and starting its compression, and the
	 * map screen's result by filling the detailed address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == Constants.SELECT_FROM_ALBUM) {
				if (data != null) {
					Uri uri = data.getData();
					// Asks the content provider for the file path behind the picked uri.
					String[] pojo = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
						cursor.moveToFirst();
						String picPath = cursor.getString(columnIndex);
						// With a path, a zero-length file is rejected with a toast; otherwise the
						// uri is added to mUriList before startCompressTask, which reads the last
						// uri as the one that belongs to this file.
						if (picPath != null) {
							File file=new File(picPath);
							if(file.length()>0){
								mUriList.add(uri);
								count++;
								mAdpSelectImg.addList(uri);
								mAdpSelectImg.notifyDataSetChanged();
								startCompressTask(file);
							}else{
								Toast.showShort("图片格式有误,请重新选择");
							}
						} else {
							// No path from the provider, so FileUtil resolves one from the uri and
							// the same length check applies.
							String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
							File file=new File(pathByUri4kitkat);
							if(file.length()>0){
								mUriList.add(uri);
								count++;
								mAdpSelectImg.addList(uri);
								mAdpSelectImg.notifyDataSetChanged();
								startCompressTask(file);
							}else{
								Toast.showShort("图片格式有误,请重新选择");
							}
						}
						cursor.close();
					} else {
						// No cursor at all, so the uri's own path is used as the file path.
						String picPath = uri.getPath();
						File file=new File(picPath);
						if(file.length()>0){
							mUriList.add(uri);
							count++;
							mAdpSelectImg.addList(uri);
							mAdpSelectImg.notifyDataSetChanged();
							startCompressTask(file);
						}else{
							Toast.showShort("图片格式有误,请重新选择");
						}
					}

				}
			} else if (requestCode == Constants.SELECT_FROM_CAMERA) {
				// No length check is done for camera shots; the photo is taken to be at mFile as
				// requested at launch.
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
		} else if (resultCode == Constants.MAP_RESULT_CODE) {
			double map_latitude = data.getDoubleExtra("map_latitude", 0);
			double map_longitude = data.getDoubleExtra("map_longitude", 0);
			String map_detail_addr = data.getStringExtra("map_detail_addr");
			// Only the detail address text is applied; it replaces what the field held.
			mAddrDetailEdt.setText(map_detail_addr);
		}
	}

	/**
	 * Stops the compression pool, closes any wait dialog and deletes the compressed copies in
	 * mCopyFileList. The user's original images are never in that list.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCompressExecutor.shutdownNow();
		if (mWDialog != null) {
			mWDialog.dismiss();
			mWDialog = null;
		}
		if(mCopyFileList!=null){
			for(int i=0;i<mCopyFileList.size();i++){
				File file=mCopyFileList.get(i);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	// files larger than 200 KB are compressed before upload; the original is used if compression fails
	private void startCompressTask(final File file){
		Log.e("tag", "startCompressTask: filesize:"+file.length());
		// Every caller adds the picked uri to mUriList just before this call.
		final Uri uri = mUriList.get(mUriList.size() - 1);
		// 204800 bytes is 200 × 1024. Smaller files are added to mFileList right away, while
		// larger ones are compressed and added in a callback.
		if(file.length() > 204800L){
			// The output name joins the cache directory, a fixed prefix, the current time in
			// milliseconds and the source file name, so two compressions of the same image do not
			// collide.
			Luban.get(this)
					.load(file)
					.putGear(3)
					.setFilename(getCacheDir().getAbsolutePath()+"/tordaVia"+System.currentTimeMillis()+file.getName())
					.setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(File file) {
							Log.e("tag", "onSuccess: filesize:"+file.length());
							// Recorded before the delete check, so a copy whose image was removed
							// meanwhile is still cleaned up in onDestroy.
							mCopyFileList.add(file);
							FileBinary fb=new FileBinary(file);
							// Files are appended as each compression finishes, so mFileList is in
							// completion order; mFileUris keeps each file's uri.
							if(mUriList.contains(uri)){
								// The uri is stored next to the file so a later delete can find
								// this exact file again.
								mFileList.add(fb);
								mFileUris.add(uri);
							}
							// Closes the wait dialog once every expected file is present; the
							// toast asks the user to press release again.
							if(mFileList.size()>=count){
								if(mWDialog!=null){
									mWDialog.dismiss();
									Toast.showShort("图片压缩完成请发布");
								}
							}
						}

						@Override
						public void onError(Throwable e) {
							Log.e("tag", "onError: "+e.getMessage());
							// On failure the uncompressed original is uploaded instead, so count
							// is still met and the wait dialog can close.
							if(mUriList.contains(uri)){
								mFileList.add(new FileBinary(file));
								mFileUris.add(uri);
							}
							if(mFileList.size()>=count&&mWDialog!=null){
								mWDialog.dismiss();
							}
						}
					}).launch();
		}else {
			// No compression is needed, so the original file is added at once, before judgeData
			// can ever see it as missing.
			FileBinary fb = new FileBinary(file);
			mFileList.add(fb);
			mFileUris.add(uri);
		}
	}
	/**
	 * Called when the release post succeeds: shows the server message with a note that the listing
	 * is under review, and returns EDIT_RELEASE_SUCCESS_CODE to the caller.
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
	 * Only the first element of the options result is used.
	 */
	@Override
	public void setData(ResultAPI<CommonConditionBean> result) {
		setData(result.getList().get(0));
	}

	@Override
	public void onErr(String msg) {
		Toast.showShort(msg);
	}

	@Override
	public void onNoDatas(String msg) {

	}

	/**
	 * The back action opens the base class's release dialog instead of closing the screen
	 * directly.
	 */
	@Override
	public void back(View v) {
		buildReleaseDialog();
	}
}
