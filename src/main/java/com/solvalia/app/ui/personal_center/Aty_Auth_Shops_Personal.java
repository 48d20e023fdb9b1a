/*
 * An Android screen for a personal merchant authentication form. On start it requests the
 * industry, province and city options from the server, and `setData` fills the lists that the
 * three drop-down adapters share. The user picks an industry, a province and a city in a popup,
 * then picks a photo from the album or the camera. The submit button checks every field in turn
 * and then POSTs the form with the photo as a file. The chosen ids, the photo file and the popup
 * are fields shared between the click handlers, `onActivityResult` and `doAuth`. On success the
 * ids are saved to preferences and the entered name is returned with RESULT_OK.
 */
package com.solvalia.app.ui.personal_center;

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
import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Region_Drop_Down;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.IdCardVerificationUtil;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports through two callbacks: `ICommonView` delivers the submit outcome to
 * `onSuccess`/`onFailure`, and `ICommonGetDatasView` delivers the option load to `setData`,
 * `onNoDatas` or `onErr`.
 */
public class Aty_Auth_Shops_Personal extends SimpleBaseAcitivity implements ICommonView,ICommonGetDatasView<ResultAPI<ProvinceBean>>{

    private ImageView mSelectImgIv;
    private TextView mIndustrySelectTv;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private TextView mAuthBtnTv;
    /**
     * Up-arrow icon, loaded again each time `showPopupWindow` runs and placed at the right of the
     * tapped selector.
     */
    private Drawable mDrawable;
    private CustomSelectImageDialog mSelectImgDialog;
    private List<ProvinceBean> mIndustryList;
    /**
     * One popup is shared by the industry, province and city selectors, so each item listener
     * dismisses whichever popup was created last.
     */
    private CustomerDropDownPopup mDropDownPopup;
    private Adp_Region_Drop_Down mAdpIndustry;
    private Request<String> mRequest;
    private String mPicPath;
    /**
     * Stays null until an album or camera result sets it, and the submit button refuses to send
     * while it is null.
     */
    private File mImgFile;
    private TextView mProvinceSelectTv;
    private List<ProvinceBean> mProvinceList;
    /**
     * Backing list of `mAdpCity`, refilled in place from the chosen province so the adapter, which
     * holds this same list, sees the change.
     */
    private List<ProvinceBean> mCityList;
    private Adp_Region_Drop_Down mAdpProvince;
    private Adp_Region_Drop_Down mAdpCity;
    private TextView mCitySelectTv;
    /**
     * Stays 0 until an industry is chosen or locked in by `setData`.
     */
    private int mIntyId;
    /**
     * Holds the chosen city's region id, and goes back to 0 whenever the province changes.
     */
    private int mRegionId;
    private String mRealName;
    private String mIdCard;
    /**
     * Target of the camera output, kept in a field so `onActivityResult` can find the captured
     * file.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front, so the target uri is
        // restored here; otherwise the camera branch of `onActivityResult` would find it null.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_shops_personal;
    }

    @Override
    protected void initViews() {
        // The lists are created before the adapters because the adapters get these same instances,
        // and later loads clear and refill them in place rather than replacing them.
        mIndustryList = new ArrayList<>();
        mProvinceList = new ArrayList<>();
        mCityList = new ArrayList<>();
        setTopTitleBar("个人商家认证");
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        // When the caller passes a name or ID card number, the matching field is prefilled and
        // disabled so it can't be edited.
        mRealName = getIntent().getStringExtra("realName");
        mIdCard = getIntent().getStringExtra("idCard");
        // Starts the option load; the response goes to `setData`, which fills the lists and may
        // write into the selector text views.
        getIndustryList();
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgIv = (ImageView) findViewById(R.id.select_image_iv);
        mIndustrySelectTv = (TextView) findViewById(R.id.auth_personal_industry_tv);
        mNameEt = (EditText) findViewById(R.id.auth_personal_name_et);
        mIdCardEt = (EditText) findViewById(R.id.auth_personal_id_card_et);
        mAuthBtnTv = (TextView) findViewById(R.id.auth_ok_btn_tv);
        //认证业态
        mAdpIndustry = new Adp_Region_Drop_Down(Aty_Auth_Shops_Personal.this, mIndustryList);
        //地区-省
        mProvinceSelectTv = (TextView) findViewById(R.id.auth_personal_province_tv);
        mAdpProvince = new Adp_Region_Drop_Down(Aty_Auth_Shops_Personal.this, mProvinceList);
        // One adapter class serves all three lists; province and city get an area type here, and
        // the industry adapter gets none.
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mCitySelectTv = (TextView) findViewById(R.id.auth_personal_city_tv);
        mAdpCity = new Adp_Region_Drop_Down(Aty_Auth_Shops_Personal.this, mCityList);
        mAdpCity.setAreaType(Constants.CITY_TYPE);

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
        //选择图片
        mSelectImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown and its album and camera callbacks are set again on every
                // tap of the image.
                mSelectImgDialog.show();
                //相册选择
                mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                    @Override
                    public void setOnSelectAlbum() {
                        //跳转相册
                        Intent intent = null;
                        // Below KitKat it uses GET_CONTENT filtered to images, and from KitKat on
                        // it uses PICK on the external images store; either way the content uri
                        // returned is resolved in `onActivityResult`.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                    }
                });
                //相机选择
                mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                    @Override
                    public void setOnSelectCamera() {
                        //启动相机
                        if (CommonsToolsHelper.hasSdcard()) {
                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);

                            // A new file name is generated for each capture, so an earlier photo
                            // is not overwritten. The target uri is kept before launching because
                            // onActivityResult reads it back.
                            File imgFile = new File(Environment.getExternalStorageDirectory(),
                                    CommonsToolsHelper.getImgFileName());
                            photoUri = Uri.fromFile(imgFile);
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                            startActivityForResult(intentFromCapture, Constants.SELECT_FROM_CAMERA);
                        } else {
                            Toast.showShort("内存卡不存在");
                        }
                    }
                });
            }
        });
        //选择认证业态
        mIndustrySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                // `showPopupWindow` works as a toggle: if a popup is already showing, this tap
                // only closes it, and the list inflated here is never displayed.
                showPopupWindow(mIndustrySelectTv, inflate, mIndustrySelectTv);
                recyclerView.setAdapter(mAdpIndustry);
                // Refreshes so the popup shows the data `setData` loaded after the adapter was
                // built.
                mAdpIndustry.notifyDataSetChanged();
                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        // The text view keeps the label and `mIntyId` keeps the id; submit checks
                        // that this text is non-empty, not the id.
                        mIndustrySelectTv.setText(mIndustryList.get(position).getValue());
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        //选择认证省份
        mProvinceSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                showPopupWindow(mProvinceSelectTv, inflate, mProvinceSelectTv);
                recyclerView.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();
                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        // Picking a province replaces the city options and clears the city text
                        // and `mRegionId`, so a city from the old province can't be sent and
                        // submit asks for a city again.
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
        //选择城市
        mCitySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(Aty_Auth_Shops_Personal.this).inflate(R.layout.uc_drop_down_list, null, false);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Personal.this));
                showPopupWindow(mCitySelectTv, inflate, mCitySelectTv);
                recyclerView.setAdapter(mAdpCity);
                mAdpCity.notifyDataSetChanged();
                mAdpCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        mCitySelectTv.setText(mCityList.get(position).getCity());
                        // This city id is the value sent as `regiId`.
                        mRegionId = mCityList.get(position).getRegiId();
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });
        //确认按钮
        mAuthBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, ID card present, ID card format, industry, province,
                // city, image; the first failure shows a toast and stops. For example, a valid
                // name with a blank ID card toasts about the ID card even when no image is chosen.
                if (CommonsToolsHelper.isEmty(mNameEt.getText().toString())) {
                    Toast.showShort("真实姓名不能为空");
                } else if (CommonsToolsHelper.isEmty(mIdCardEt.getText().toString())) {
                    Toast.showShort("身份证不能为空");
                } else if (!IdCardVerificationUtil.validateCard(mIdCardEt.getText().toString())){
                    Toast.showShort("请输入合法的身份证号码");
                } else if (CommonsToolsHelper.isEmty(mIndustrySelectTv.getText().toString())) {
                    Toast.showShort("请选择认证行业");
                } else if (CommonsToolsHelper.isEmty(mProvinceSelectTv.getText().toString())) {
                    Toast.showShort("请选择认证省份");
                } else if (CommonsToolsHelper.isEmty(mCitySelectTv.getText().toString())) {
                    Toast.showShort("请选择认证城市");
                } else if (mImgFile == null) {
                    Toast.showShort("请选择图片");
                }
                else {
                    doAuth();
                }
            }
        });
    }

    //获取认证信息
    private void getIndustryList() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_PERSONAL_INDUSTRY_LIST, RequestMethod.POST);
        // The stored ids use different empty markers: -1 means no industry and 0 means no region.
        // Only stored values are added to the request.
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            request.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        }
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            request.add("regiId", PreferenceManager.getInstance().getGlCurrentUserRegionId());
        }
        // The response is parsed as `ProvinceBean` and handed to this activity's `setData`,
        // `onNoDatas` or `onErr`.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, ProvinceBean.class, true);
        presenter.getDatas();
    }

    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);
        // Saving the ids means the next visit sends them in `getIndustryList`, and `setData` then
        // locks the selectors to the first entries.
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegionId);
        Intent intent = new Intent();
        // The caller receives the entered name under `menu_name`.
        intent.putExtra("menu_name", mNameEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
    //个人认证
    private void doAuth() {
        // User id, login key and role id come from preferences; the form values and the photo file
        // are added after them.
        mRequest = NoHttp.createStringRequest(ConstantUrl.DO_AUTH_PERSONAL_OPT,RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("realName", mNameEt.getText().toString());
        mRequest.add("idCard", mIdCardEt.getText().toString());
        mRequest.add("intyId", mIntyId);
        mRequest.add("regiId", mRegionId);
        // mImgFile is whichever file the last album or camera result set. Camera capture assigns
        // it only after a successful capture, so it points to the written output file.
        mRequest.add("img", new FileBinary(mImgFile));
        // The outcome of the request comes back through `onSuccess` or `onFailure`.
        ICommonPresenter presenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        presenter.getResult();
    }

    private void bindViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so `mImgFile` and the preview keep any earlier
        // choice.
        if (RESULT_OK == resultCode) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    //得到图片的全路径
                    Uri uri = data.getData();
                    // The DATA column is queried to turn the content uri into a file path, because
                    // the upload is built from a `File`.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        try {
                            int column_index = cursor.getColumnIndex(proj[0]);
                            // The path is null when the column is missing or the cursor has no
                            // rows; the literal text "null" is also treated as no path below.
                            mPicPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                            if (mPicPath != null && !mPicPath.equals("null")) {
                                mImgFile = new File(mPicPath);
                                Log.e("tag", "SELECT_FROM_ALBUM: " + mImgFile);
                                Glide.with(this).load(mImgFile).into(mSelectImgIv);
                            }else {
                                Toast.showShort("找不到图片");
                            }
                        } finally {
                            // Closing in `finally` releases the cursor even if building the file
                            // or loading the preview throws.
                            cursor.close();
                        }
                    }

                }
            }else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                // The result intent is not read; the photo is at the uri passed as EXTRA_OUTPUT,
                // and for a file uri `getPath` gives the file's absolute path.
                Uri uri = photoUri;
                mImgFile = new File(uri.getPath());
                Log.e("tag", "SELECT_FROM_CAMERA: " + mImgFile + "--uri:" + uri);
                Glide.with(context).load(uri).into(mSelectImgIv);
            }

        }
    }

    //pop
    private void showPopupWindow(TextView needChangeIcon, View view, View outView) {
        // The up icon is set every time this runs, including when the call only closes an open
        // popup.
        mDrawable = this.getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());//一定要加入这行代码，否则没有作用
        needChangeIcon.setCompoundDrawables(null, null, mDrawable, null); //设置右图标

        // If a popup is open, the call just closes it; otherwise it builds a new one and shows it
        // directly below `outView` with no offset.
        if (null != mDropDownPopup && mDropDownPopup.isShowing()) {
            mDropDownPopup.dismiss();
        }else {
            mDropDownPopup = new CustomerDropDownPopup(this, view,
                    needChangeIcon);

            mDropDownPopup.showAsDropDown(outView, 0, 0);
        }

    }

    @Override
    public void setData(ResultAPI<ProvinceBean> result) {
        // Both option lists come from the first element of the result; they are cleared and
        // refilled in place so the adapters built on them stay in step.
        mIndustryList.clear();
        mIndustryList.addAll(result.getList().get(0).getIntyList());
        mProvinceList.clear();
        mProvinceList.addAll(result.getList().get(0).getProvinceList());
        // When an industry id is stored, the first industry entry is applied and its selector made
        // non-clickable, which sets `mIntyId` without user input.
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            mIndustrySelectTv.setText(mIndustryList.get(0).getValue());
            mIndustrySelectTv.setClickable(false);
            mIntyId = mIndustryList.get(0).getIntyId();
        }if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            mProvinceSelectTv.setText(mProvinceList.get(0).getProvince());
            mProvinceSelectTv.setClickable(false);
            mCityList.clear();
            mCityList.addAll(mProvinceList.get(0).getCityList());
            mCitySelectTv.setText(mCityList.get(0).getCity());
            mCitySelectTv.setClickable(false);
            mRegionId = mCityList.get(0).getRegiId();
        }
    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void onErr(String msg) {
        // A failed option load only shows its message; the lists keep whatever they held before.
        Toast.showShort(msg);
    }

}
