/*
 * Activity that collects a personal merchant certification form and posts it as a multipart
 * request. The form holds real name, ID card number, industry, province, city and a photo. When
 * the screen is set up it requests industry and region lists, and setData fills the three shared
 * lists behind the drop-down adapters. If preferences already hold an industry or region id,
 * setData presets the first entry and marks that selector not clickable. Album and camera results
 * arrive in onActivityResult and set mImgFile, and the submit button checks the fields in order
 * before doAuth sends them. On success the chosen ids are written back to preferences and the
 * entered name is returned to the caller.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Region_Drop_Down;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.IdCardVerificationUtil;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人认证
 */
public class Aty_Auth_Shops_Personal extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<ProvinceBean>> {


    /**
     * These three lists are refilled in place with clear and addAll rather than reassigned,
     * because the drop-down adapters are built over these same instances in initViews.
     */
    private List<ProvinceBean> mIndustryList;//认证专用行业list
    private List<ProvinceBean> mProvinceList;//省list
    private List<ProvinceBean> mCityList;//市list
    private TextView mIndustrySelectTv;//专用行业选择器
    private EditText mNameEt;//真实姓名
    private EditText mIdCardEt;//身份证号
    private TextView mAuthBtnTv;//确定提交
    private Adp_Region_Drop_Down mAdpIndustry;
    private ImageView mSelectImgIv;//认证照片
    private String mRealName;//如果认证过则传入认证时的信息默认值
    private String mIdCard;//如果认证过则传入认证时的信息默认值
    private TextView mProvinceSelectTv;//专用省份
    private TextView mCitySelectTv;//专用城市
    private Adp_Region_Drop_Down mAdpProvince;
    private Adp_Region_Drop_Down mAdpCity;
    /**
     * Stays 0 until an industry is picked in the drop-down or preset by setData; doAuth sends
     * whatever value it holds at submit time.
     */
    private int mIntyId;//行业id
    /**
     * Reset to 0 whenever a new province is picked, so a city id from the previous province is
     * never kept with the new one.
     */
    private int mRegionId; //城市id
    /**
     * Only one popup is tracked; each item click handler dismisses this one, and showPopupWindow
     * uses it to tell whether a drop-down is already open.
     */
    private CustomerDropDownPopup mDropDownPopup;
    private Drawable mDrawable;
    private Request<String> mRequest;
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * Null until the album or camera result sets it; the submit handler refuses to call doAuth
     * while it is null.
     */
    private File mImgFile;
    private String mPicPath;
    /**
     * Set when the camera is launched and read back in the SELECT_FROM_CAMERA branch of
     * onActivityResult.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_shops_personal;
    }

    @Override
    protected void initViews() {
        mIndustryList = new ArrayList<>();
        mProvinceList = new ArrayList<>();
        mCityList = new ArrayList<>();
        setTopTitleBar("个人商家认证");
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        // Both extras are optional; when present they prefill the name and ID fields below and
        // lock them.
        mRealName = getIntent().getStringExtra("realName");
        mIdCard = getIntent().getStringExtra("idCard");
        // The request is sent here, and its response fills the lists and may preset the industry,
        // province and city selectors in setData.
        getIndustryList();//获取行业及地区列表
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgIv = (ImageView) findViewById(R.id.select_image_iv);
        mIndustrySelectTv = (TextView) findViewById(R.id.auth_personal_industry_tv);
        mNameEt = (EditText) findViewById(R.id.auth_personal_name_et);
        mIdCardEt = (EditText) findViewById(R.id.auth_personal_id_card_et);
        mAuthBtnTv = (TextView) findViewById(R.id.auth_ok_btn_tv);
        // The industry adapter gets no area type, while the province and city adapters below are
        // given PROVINCE_TYPE and CITY_TYPE.
        mAdpIndustry = new Adp_Region_Drop_Down(this, mIndustryList);
        mProvinceSelectTv = (TextView) findViewById(R.id.auth_personal_province_tv);
        mAdpProvince = new Adp_Region_Drop_Down(this, mProvinceList);
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mCitySelectTv = (TextView) findViewById(R.id.auth_personal_city_tv);
        mAdpCity = new Adp_Region_Drop_Down(this, mCityList);
        mAdpCity.setAreaType(Constants.CITY_TYPE);
        //进来如果进行过认证，则默认写上，但是不能进行修改
        if (!TextUtils.isEmpty(mRealName)) {
            mNameEt.setText(mRealName);
            mNameEt.setEnabled(false);
        }
        if (!TextUtils.isEmpty(mIdCard)) {
            mIdCardEt.setText(mIdCard);
            mIdCardEt.setEnabled(false);
        }
    }

    @Override
    protected void initClicks() {
        //选择照片
        mSelectImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectImgDialog.show();
                // The album and camera callbacks are registered again on each tap of the image,
                // after the dialog is shown.
                mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                    @Override
                    public void setOnSelectAlbum() {
                        Intent intent = null;
                        // Before KitKat the picker uses GET_CONTENT filtered to image MIME types;
                        // from KitKat on it uses ACTION_PICK on external MediaStore images. Both
                        // are answered under SELECT_FROM_ALBUM.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                    }
                });
                mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                    @Override
                    public void setOnSelectCamera() {
                        // The camera is offered only when external storage is present, because the
                        // output file is created in the external storage root.
                        if (CommonsToolsHelper.hasSdcard()) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // photoUri is assigned before the camera starts because case 1 in
                            // onActivityResult loads this same file rather than anything in the
                            // result Intent.
                            photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                    CommonsToolsHelper.getImgFileName()));
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    photoUri);
                            startActivityForResult(cameraIntent,
                                    Constants.SELECT_FROM_CAMERA);
                        } else {
                            Toast.showShort("内存卡不存在");
                        }
                    }
                });
            }
        });
        mIndustrySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inflates a fresh list view but reuses the same adapter, so earlier
                // selections and data carry over between openings.
                View contentView = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                // If a drop-down is already showing, this call dismisses it instead of opening a
                // new one, so a second tap closes the list.
                showPopupWindow(mIndustrySelectTv, contentView, mIndustrySelectTv);
                recyclerView.setAdapter(mAdpIndustry);
                // The refresh shows any data that setData added after the adapter was created.
                mAdpIndustry.notifyDataSetChanged();
                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Setting the text is what satisfies the industry check in the submit
                        // handler, which tests this text and not mIntyId.
                        mIndustrySelectTv.setText(mIndustryList.get(position).getValue());
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        mProvinceSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                showPopupWindow(mProvinceSelectTv, contentView, mProvinceSelectTv);
                recyclerView.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();
                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Picking a province swaps in that province's cities and clears the city.
                        // For example, after province A with city X, choosing province B empties
                        // the city text and sets mRegionId to 0, so submit asks for a city again.
                        mCityList.clear();
                        mCityList.addAll(mProvinceList.get(position).getCityList());
                        mCitySelectTv.setText("");
                        mRegionId = 0;
                        mProvinceSelectTv.setText(mProvinceList.get(position).getProvince());
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        mCitySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                showPopupWindow(mCitySelectTv, contentView, mCitySelectTv);
                recyclerView.setAdapter(mAdpCity);
                mAdpCity.notifyDataSetChanged();
                mAdpCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mCitySelectTv.setText(mCityList.get(position).getCity());
                        // This region id is the value doAuth sends as regiId.
                        mRegionId = mCityList.get(position).getRegiId();//获取城市id
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        mAuthBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name, ID present, ID format, industry, province, city,
                // photo. Only the first failure is shown as a toast, and doAuth runs only when all
                // of them pass.
                if (CommonsToolsHelper.isEmty(mNameEt.getText().toString())) {
                    Toast.showShort("真实姓名不能为空");
                } else if (CommonsToolsHelper.isEmty(mIdCardEt.getText().toString())) {
                    Toast.showShort("身份证不能为空");
                } else if (!IdCardVerificationUtil.validateCard(mIdCardEt.getText().toString())) {
                    Toast.showShort("请输入合法的身份证号码");
                } else if (CommonsToolsHelper.isEmty(mIndustrySelectTv.getText().toString())) {
                    Toast.showShort("请选择认证行业");
                } else if (CommonsToolsHelper.isEmty(mProvinceSelectTv.getText().toString())) {
                    Toast.showShort("请选择认证省份");
                } else if (CommonsToolsHelper.isEmty(mCitySelectTv.getText().toString())) {
                    Toast.showShort("请选择认证城市");
                } else if (mImgFile == null) {
                    Toast.showShort("请选择认证照片");
                } else {
                    doAuth();//认证操作
                }
            }
        });
    }

    /**
     * 获取指定地区下的行业列表
     */
    private void getIndustryList() {
        // Filters are added only when preferences hold them: intyId when the stored industry id is
        // not -1, and regiId when the stored region id is not 0. setData checks the same two
        // values to decide what to preset.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_PERSONAL_INDUSTRY_LIST, RequestMethod.POST);
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            request.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        }
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            request.add("regiId", PreferenceManager.getInstance().getGlCurrentUserRegionId());
        }
        // This activity is passed as the view, and the parsed ProvinceBean response is expected to
        // come back through setData.
        ICommonGetDatasPresenter iCommonGetDatasPresenter = new CommonGetDatasPresenter(this, this, request, ProvinceBean.class, true);
        iCommonGetDatasPresenter.getDatas();
    }

    /**
     * 认证操作
     */
    private void doAuth() {
        // The request carries the stored user id, login key and role id from preferences along
        // with the form values, and the photo is attached as a file part.
        mRequest = NoHttp.createStringRequest(ConstantUrl.DO_AUTH_PERSONAL_OPT, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("realName", mNameEt.getText().toString());
        mRequest.add("idCard", mIdCardEt.getText().toString());
        mRequest.add("intyId", mIntyId);
        mRequest.add("regiId", mRegionId);
        mRequest.add("img", new FileBinary(mImgFile));
        // The outcome of this request comes back through onSuccess or onFailure of ICommonView.
        ICommonPresenter iCommonPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        iCommonPresenter.getResult();
    }

    private void bindViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or capture leaves mImgFile and the
        // preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SELECT_FROM_ALBUM: //相册选图
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked content Uri is turned into a file path through the MediaStore
                        // DATA column. mPicPath becomes null if that column is missing or the
                        // cursor has no rows, and the literal string "null" is also treated as not
                        // found.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            mPicPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                            if (mPicPath != null && !mPicPath.equals("null")) {
                                mImgFile = new File(mPicPath);
                                Log.e("tag", "SELECT_FROM_ALBUM: " + mImgFile);
                                // The cursor is closed on both branches, and in the found branch
                                // it is closed before the image is loaded.
                                cursor.close();
                                Glide.with(this).load(mImgFile)
                                        .into(mSelectImgIv);
                            } else {
                                cursor.close();
                                Toast.showShort("找不到图片");
                            }
                        }
                    }
                    break;
                case Constants.SELECT_FROM_CAMERA: //相机拍照
                    // Only photoUri is used here, since the camera writes to the EXTRA_OUTPUT file
                    // given at launch.
                    mImgFile = new File(photoUri.getPath());
                    Uri imgUri = photoUri;
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mImgFile + "--uri:" + imgUri);
                    // The preview loads from the Uri, while mImgFile holds the same file for the
                    // upload in doAuth.
                    Glide.with(context)
                            .load(imgUri)
                            .into(mSelectImgIv);
                    break;
            }
        }
    }

    /**
     * 创建弹出框
     *
     * @param childView   子view
     * @param contentView 弹出框内容
     * @param anchorView  弹出框锚点
     */
    private void showPopupWindow(TextView childView, View contentView, View anchorView) {
        //设置下拉框之后，箭头朝上
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        // Bounds must be set here because setCompoundDrawables draws the drawable at its own
        // bounds, and without them the arrow would not show.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                mDrawable.getMinimumHeight());
        childView.setCompoundDrawables(null, null, mDrawable, null);//只放右边
        // When the popup is already open this only dismisses it, even though the caller has set up
        // a new list view.
        if (mDropDownPopup != null && mDropDownPopup.isShowing()) {
            mDropDownPopup.dismiss();
        } else {
            // A new popup is created on every opening, built around the content view and the
            // tapped selector.
            mDropDownPopup = new CustomerDropDownPopup(this,
                    contentView, childView);
            mDropDownPopup.showAsDropDown(anchorView, 0, 0);
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        // Storing these ids changes the next visit to this screen. getIndustryList then sends them
        // as filters, and setData presets the first entries and marks those selectors not
        // clickable.
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);//行业id
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegionId);//地区id
        Intent intent = new Intent();
        // The caller receives the submitted real name under "menu_name" together with RESULT_OK.
        intent.putExtra("menu_name", mNameEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        // The form is left as it is so the user can correct it and submit again.
        Toast.showShort(err);
    }

    @Override
    public void setData(ResultAPI<ProvinceBean> result) {
        // Only the first element of the response list is read; its industry list and province list
        // feed the two drop-downs.
        mIndustryList.clear();
        mIndustryList.addAll(result.getList().get(0).getIntyList());
        mProvinceList.clear();
        mProvinceList.addAll(result.getList().get(0).getProvinceList());
        // The same -1 sentinel as in getIndustryList decides this, and the first industry in the
        // returned list becomes the preset.
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            mIndustrySelectTv.setText(mIndustryList.get(0).getValue());
            mIndustrySelectTv.setClickable(false);
            mIntyId = mIndustryList.get(0).getIntyId();
        }
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            //地区不为空的情况下，直接认证单个就行
            mProvinceSelectTv.setText(mProvinceList.get(0).getProvince());
            // The province and city become fixed, and mRegionId takes the first city's region id,
            // so a city click is not needed before submitting.
            mProvinceSelectTv.setClickable(false);
            mCityList.clear();
            mCityList.addAll(mProvinceList.get(0).getCityList());
            mCitySelectTv.setText(mCityList.get(0).getCity());
            mCitySelectTv.setClickable(false);
            mRegionId = mCityList.get(0).getRegiId();
        }
    }

    @Override
    public void onErr(String msg) {
        // Loading errors are only shown as a toast; the lists stay as they were, which is empty on
        // first load.
        Toast.showShort(msg);
    }

    /**
     * Nothing is done when no data comes back, so the drop-downs open with empty lists.
     */
    @Override
    public void onNoDatas(String msg) {

    }
}
