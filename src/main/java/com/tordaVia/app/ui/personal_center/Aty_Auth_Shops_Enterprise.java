/*
 * An Android screen that collects an enterprise merchant's certification form and posts it to the
 * server: a business licence photo, company name, nature, industry, province and city, legal
 * person, phone, contact and description. During setup it requests the drop-down options, and
 * setData fills four lists that the drop-down adapters share by reference. When the stored user
 * industry or region id is set, setData prefills that field and locks it. Picking a photo from the
 * album or camera sets mImgFile, which the submit button checks first. Drop-down picks and text
 * fields go into mBean, which is sent as JSON with the image; on success the industry and region
 * ids are saved and the company name is handed back to the caller.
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
import com.tordaVia.app.bean.BusinessEnterpriseBean;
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
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.tordaVia.app.widget.CustomerDropDownPopup;
import com.google.gson.Gson;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the view for two presenters. The drop-down load created in initDropDownList
 * reports through setData. The submission created in doAuth reports through the message callbacks
 * at the end.
 */
public class Aty_Auth_Shops_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<ProvinceBean>> {

    private CustomSelectImageDialog mSelectImgDialog;
    private ICommonPresenter mPresenter;
    /**
     * Created on the first submit and reused after that; doAuth clears its parameters each time
     * before adding new ones.
     */
    private Request<String> mRequest;//网络请求对象
    private CustomerDropDownPopup mDropDownPopup;
    /**
     * Set either before the camera launches, as the file the camera should write, or after an
     * album pick. The submit check needs this file to exist on disk.
     */
    private File mImgFile;//上传图片
    private String mPicPath;// 照片路径
    /**
     * Filled in steps: nature, industry id and region id when a drop-down item is picked, and the
     * text fields only once every submit check passes.
     */
    private BusinessEnterpriseBean mBean;
    private ImageView mShopImgIv;
    private EditText mShopNameEt;
    private TextView mShopNatureTv;
    private TextView mShopIndustryTv;
    private TextView mProviceSelectTv;
    private TextView mCitySelectTv;
    private EditText mShopLegalPersonEt;
    private EditText mShopPhoneEt;
    private EditText mShopContactEt;
    private EditText mShopInfoEt;
    private TextView mOkBtnTv;
    /**
     * The four lists are handed to the adapters by reference, so clear and addAll on them change
     * what the adapters show without new adapters.
     */
    private List<ProvinceBean> mNatureList;//企业性质列表
    private List<ProvinceBean> mIndustryList;//行业列表
    private List<ProvinceBean> mProvinceList;//地区列表
    private List<ProvinceBean> mCityList;//城市列表
    private Adp_Region_Drop_Down mAdpProvince;//省适配器
    private Adp_Region_Drop_Down mAdpEnterpriseNature;//企业性质适配器对象
    private Adp_Region_Drop_Down mAdpIndustry;//行业适配器对象
    private Adp_Region_Drop_Down mAdpCity;//城市适配器对象
    private Drawable mDrawable;
    /**
     * Kept as ints so onSuccess can save them to preferences; each stays 0 until an item is picked
     * or setData locks the field.
     */
    private int mIntyId;//缓存行业id
    private int mRegionId;//缓存地区id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_shops_enterprise;
    }

    @Override
    protected void initViews() {

        setTopTitleBar("企业商家认证");
        showBack();

        setToolbarYellowBackground();
        setRightInVisible();

        mBean = new BusinessEnterpriseBean();//企业商家bean类实例化

        mNatureList = new ArrayList<>();
        mIndustryList = new ArrayList<>();
        mProvinceList = new ArrayList<>();
        mCityList = new ArrayList<>();

        // Each adapter is bound to one of the lists above. Only the province and city adapters get
        // an area type.
        mAdpEnterpriseNature = new Adp_Region_Drop_Down(this, mNatureList);//企业性质适配器对象实例化
        mAdpIndustry = new Adp_Region_Drop_Down(this, mIndustryList);//行业适配器对象实例化
        mAdpProvince = new Adp_Region_Drop_Down(this, mProvinceList);//省适配器对象实例化
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mAdpCity = new Adp_Region_Drop_Down(this, mCityList);//城市适配器对象实例化
        mAdpCity.setAreaType(Constants.CITY_TYPE);

        // The response is handled in setData, which writes to the text views looked up below.
        // Those views must be assigned by the time the response arrives.
        initDropDownList();//初始化下拉列表

        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);//底部弹出图片选择框

        mShopImgIv = (ImageView) findViewById(R.id.auth_shops_img_iv);
        mShopNameEt = (EditText) findViewById(R.id.auth_shops_name_tv);
        mShopNatureTv = (TextView) findViewById(R.id.auth_shops_nature_tv);
        mShopIndustryTv = (TextView) findViewById(R.id.auth_shops_industry_tv);
        mProviceSelectTv = (TextView) findViewById(R.id.auth_shops_province_tv);
        mCitySelectTv = (TextView) findViewById(R.id.auth_shops_city_tv);
        mShopLegalPersonEt = (EditText) findViewById(R.id.auth_shops_legal_person_et);
        mShopPhoneEt = (EditText) findViewById(R.id.auth_shops_phone_tv);
        mShopContactEt = (EditText) findViewById(R.id.auth_shops_contact_name_et);
        mShopInfoEt = (EditText) findViewById(R.id.auth_shops_info_et);
        mOkBtnTv = (TextView) findViewById(R.id.auth_shops_ok_btn_tv);

    }

    @Override
    protected void initClicks() {

        // 上传图片
        mShopImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectImgDialog.show();

                mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                    @Override
                    public void setOnSelectAlbum() {

                        Intent intent;
                        // Below API 19 the album opens through GET_CONTENT filtered to images;
                        // from 19 it uses PICK on the external images table. Both return a content
                        // URI, which onActivityResult resolves to a file path.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            // sdk >= 19
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);

                    }
                });

                mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                    @Override
                    public void setOnSelectCamera() {

                        // The camera path needs external storage because the photo file is created
                        // in its root directory.
                        if (CommonsToolsHelper.hasSdcard()) {
                            // 打开相机拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            mImgFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                            // 从文件中创建uri
                            Uri uri = Uri.fromFile(mImgFile);
                            // With EXTRA_OUTPUT the camera writes the full image to mImgFile. The
                            // camera branch of onActivityResult therefore reads that file and not
                            // the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                        } else {
                            Toast.showShort("内存卡不存在");
                        }

                    }
                });
            }
        });

        // 企业性质
        mShopNatureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh list view is inflated on every tap, while the adapter is reused.
                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                // If a popup is already showing, showPopupWindow only dismisses it, so this view
                // is never shown. The RecyclerView set up below still runs on it.
                showPopupWindow(mShopNatureTv, view, mShopNatureTv);//显示下拉列表
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                rv.setAdapter(mAdpEnterpriseNature);
                mAdpEnterpriseNature.notifyDataSetChanged();

                // 选择性质
                mAdpEnterpriseNature.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        mShopNatureTv.setText(mNatureList.get(position).getValue());
                        mBean.setNature(mNatureList.get(position).getValue());
                        mDropDownPopup.dismiss();
                    }
                });

            }
        });

        // 所属行业
        mShopIndustryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                showPopupWindow(mShopIndustryTv, view, mShopIndustryTv);//显示下拉列表
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                rv.setAdapter(mAdpIndustry);
                mAdpIndustry.notifyDataSetChanged();

                // 选择所属行业
                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        mShopIndustryTv.setText(mIndustryList.get(position).getValue());
                        // The industry id goes into the bean as a string and is also kept as an
                        // int for onSuccess.
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mBean.setIntyId(String.valueOf(mIntyId));
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        // 选择省
        mProviceSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                showPopupWindow(mProviceSelectTv, view, mProviceSelectTv);//显示下拉列表

                RecyclerView rv = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                rv.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                rv.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();

                // 选择省，联动城市
                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        // Picking a province refills the shared city list from that province and
                        // clears the city text. Because submit checks the city text, a new city
                        // must be chosen before submitting.
                        mProviceSelectTv.setText(mProvinceList.get(position).getProvince());
                        mCityList.clear();
                        mCityList.addAll(mProvinceList.get(position).getCityList());
                        mCitySelectTv.setText("");
                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        // 选择城市
        mCitySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city list is only filled by a province pick or by setData. Opening it with
                // no province text is refused with a prompt.
                if (TextUtils.isEmpty(mProviceSelectTv.getText().toString())) {

                    Toast.showShort("请选择省份");

                } else {

                    View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                    showPopupWindow(mCitySelectTv, view, mCitySelectTv);//显示下拉列表

                    RecyclerView rv = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                    rv.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                    rv.setAdapter(mAdpCity);
                    mAdpCity.notifyDataSetChanged();

                    // 选择城市
                    mAdpCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View v, int position) {
                            mCitySelectTv.setText(mCityList.get(position).getCity());
                            // The region id comes from the chosen city, not the province.
                            mRegionId = mCityList.get(position).getRegiId();
                            mBean.setRegiId(mRegionId);
                            mDropDownPopup.dismiss();
                        }
                    });

                }


            }
        });

        // 确认提交
        mOkBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order, and only the first failing one shows its message. With no
                // photo and an empty name, only the licence prompt appears.
                if (mImgFile == null || !mImgFile.exists()) {
                    Toast.showShort("请上传营业执照");
                } else if (CommonsToolsHelper.isEmty(mShopNameEt.getText().toString())) {
                    Toast.showShort("请输入企业名称");
                } else if (CommonsToolsHelper.isEmty(mShopNatureTv.getText().toString())) {
                    Toast.showShort("请选择企业性质");
                } else if (CommonsToolsHelper.isEmty(mShopIndustryTv.getText().toString())) {
                    Toast.showShort("请选择所属行业");
                } else if (CommonsToolsHelper.isEmty(mProviceSelectTv.getText().toString())) {
                    Toast.showShort("请选择省份");
                } else if (CommonsToolsHelper.isEmty(mCitySelectTv.getText().toString())) {
                    Toast.showShort("请选择城市");
                } else if (CommonsToolsHelper.isEmty(mShopLegalPersonEt.getText().toString())) {
                    Toast.showShort("请输入企业法人");
                } else if (CommonsToolsHelper.isEmty(mShopPhoneEt.getText().toString())) {
                    Toast.showShort("请输入联系电话");
                } else if (!CommonsToolsHelper.isMobileNum(mShopPhoneEt.getText().toString())) {
                    Toast.showShort("请输入合法的手机号码");
                } else if (CommonsToolsHelper.isEmty(mShopContactEt.getText().toString())) {
                    Toast.showShort("请输入联系人");
                } else if (CommonsToolsHelper.isEmty(mShopInfoEt.getText().toString())) {
                    Toast.showShort("请输入公司介绍");
                } else {

                    // Nature, industry and region were already written into the bean when they
                    // were picked. Only the free-text fields are copied here.
                    mBean.setCompanyName(mShopNameEt.getText().toString());
                    mBean.setCompanyLegal(mShopLegalPersonEt.getText().toString());
                    mBean.setPhone(mShopPhoneEt.getText().toString());
                    mBean.setConnect(mShopContactEt.getText().toString());
                    mBean.setDescribe(mShopInfoEt.getText().toString());

                    doAuth();//企业商家认证操作
                }

            }
        });

    }

    /**
     * 初始化下拉列表
     */
    private void initDropDownList() {

        // Fetches the nature, industry and province lists together in one POST.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_SHOP_ENTERPRISE_DROP_DOWN_LIST, RequestMethod.POST);

        // 行业
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            request.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        }

        // 地区
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            request.add("regiId", PreferenceManager.getInstance().getGlCurrentUserRegionId());
        }

        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request, ProvinceBean.class, true);
        presenter.getDatas();

    }

    /**
     * 企业商家认证操作
     */
    private void doAuth() {

        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.DO_AUTH_SHOP_ENTERPRISE_OPT, RequestMethod.POST);
        }
        // Clears parameters left from an earlier submit, so a second tap does not send repeated
        // keys.
        mRequest.removeAll();

        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // The licence is sent as a file part. The business form travels as a Gson JSON string of
        // mBean under businessJson.
        mRequest.add("img", new FileBinary(mImgFile));
        mRequest.add("businessJson", new Gson().toJson(mBean));//商家认证Bean类

        // The presenter is built once around mRequest. Reusing it works because doAuth refills
        // that same request object in place.
        if (mPresenter == null) {
            mPresenter = new CommonPresenter(this, mRequest, ResultAPI.class, true);
        }

        mPresenter.getResult();

    }

    /**
     * 功能描述：弹出下拉列表
     *  @param targetView        目标View
     * @param contentView       要显示的view
     * @param linearLayout      下拉列表弹出位置的锚点View
     *
     */
    private void showPopupWindow(TextView targetView, View contentView, View linearLayout) {

        // Puts an up-triangle to the right of the tapped field. setCompoundDrawables draws with
        // the drawable's own bounds, so the bounds are set to its natural size first.
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        targetView.setCompoundDrawables(null, null, mDrawable, null);

        // Works as a toggle. A showing popup is only dismissed; otherwise a new popup is built
        // around the content view and anchored under linearLayout.
        if (mDropDownPopup != null && mDropDownPopup.isShowing()) {
            mDropDownPopup.dismiss();
        } else {
            mDropDownPopup = new CustomerDropDownPopup(this, contentView, targetView);
            mDropDownPopup.showAsDropDown(linearLayout, 0, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, and mImgFile keeps whatever value it had.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case Constants.SELECT_FROM_ALBUM:
                    if (data != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();

                        String[] proj = {MediaStore.Images.Media.DATA};

                        // Looks up the DATA column of the returned URI to turn it into a file
                        // path. If the query returns no cursor, nothing happens and no message is
                        // shown.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndex(proj[0]);
                            // The path is null when the cursor has no row or lacks the column. The
                            // literal "null" string is also treated as no image.
                            mPicPath = cursor.moveToFirst() && column_index != -1 ? cursor.getString(column_index) : null;
                            cursor.close();
                            if (mPicPath == null || mPicPath.equals("null")) {
                                Toast.showShort("找不到图片");
                            } else {
                                mImgFile = new File(mPicPath);
                                Log.e("tag", "SELECT_FROM_ALBUM: " + mImgFile);
                                // 显示图片
                                Glide.with(this).load(mImgFile).into(mShopImgIv);
                            }
                        }
                    }
                    break;

                // mImgFile was set before the camera started. The image is read from that file,
                // since the returned intent may carry no data.
                case Constants.SELECT_FROM_CAMERA:

                    // 显示缩略图
                    Uri uri = Uri.fromFile(mImgFile);// 从文件中创建uri
                    mShopImgIv.setImageURI(uri);

                    break;
            }
        }

    }

    @Override
    public void setData(ResultAPI<ProvinceBean> result) {

        // 企业性质
        mNatureList.clear();
        // Assumes the result list has at least one element. Its first element carries all three
        // option lists.
        mNatureList.addAll(result.getList().get(0).getNatureList());

        // 行业
        mIndustryList.clear();
        mIndustryList.addAll(result.getList().get(0).getIntyList());

        // 省
        mProvinceList.clear();
        mProvinceList.addAll(result.getList().get(0).getProvinceList());

        // 行业，不可编辑状态
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            mShopIndustryTv.setText(mIndustryList.get(0).getValue());
            mShopIndustryTv.setClickable(false);

            mBean.setIntyId(mIndustryList.get(0).getIntyId() + "");
            mIntyId = mIndustryList.get(0).getIntyId();
        }

        // 地区，不可编辑状态
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            mProviceSelectTv.setText(mProvinceList.get(0).getProvince());
            mProviceSelectTv.setClickable(false);

            mCityList.clear();
            mCityList.addAll(mProvinceList.get(0).getCityList());
            mCitySelectTv.setText(mCityList.get(0).getCity());
            mCitySelectTv.setClickable(false);

            mBean.setRegiId(mCityList.get(0).getRegiId() );
            // The region id is taken from the city, matching what a manual city pick would store.
            mRegionId = mCityList.get(0).getRegiId();
        }


    }

    @Override
    public void onErr(String msg) {
        // On a load error or empty result the option lists stay empty, so the drop-downs open with
        // no items.
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);

    }

    @Override
    public void onSuccess(String msg) {

        Toast.showShort(msg);

        // 保存行业id
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);
        // 保存地区id
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegionId);

        Intent intent = new Intent();
        // The caller receives the company name under "menu_name" together with RESULT_OK.
        intent.putExtra("menu_name", mShopNameEt.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String err) {
        // A failed submit only shows the message. The form, mBean and mRequest stay as they are,
        // so tapping submit again resends the same data.
        Toast.showShort(err);
    }

}
