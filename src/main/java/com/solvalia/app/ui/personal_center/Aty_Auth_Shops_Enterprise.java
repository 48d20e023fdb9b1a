/*
 * Enterprise merchant certification screen: it loads four pick lists from the server, lets the
 * user attach a business licence image from the gallery or camera, checks the form, and posts it
 * as one request. On creation, initDropDownList requests nature, industry and province/city data,
 * and setData fills the adapters' backing lists. If an industry or region is already stored for
 * the user, setData locks that selector. The three selector handlers write nature, industry id and
 * region id into mBean as they are picked. The submit button copies the text fields into mBean and
 * calls doAuth. On success, onSuccess saves the chosen ids to preferences and returns the company
 * name to the caller.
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
import com.solvalia.app.bean.BusinessEnterpriseBean;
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
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.solvalia.app.widget.CustomerDropDownPopup;
import com.google.gson.Gson;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业商家认证
 */
public class Aty_Auth_Shops_Enterprise extends SimpleBaseAcitivity implements ICommonView, ICommonGetDatasView<ResultAPI<ProvinceBean>> {

    /**
     * Tapping it opens the album/camera dialog, and it previews whichever image ends up in
     * mImgFile.
     */
    private ImageView mShopImgIv;
    private EditText mShopNameEt;
    private EditText mShopLegalPersonEt;
    private EditText mShopPhoneEt;
    private EditText mShopContactEt;
    private EditText mShopInfoEt;

    /**
     * These selectors are read back by the submit checks, so empty text means nothing has been
     * picked yet.
     */
    private TextView mShopNatureTv;
    private TextView mShopIndustryTv;
    private TextView mProviceSelectTv;
    private TextView mCitySelectTv;

    private TextView mOkBtnTv;

    /**
     * Created once in initViews; both of its callbacks are registered again on every tap of the
     * image.
     */
    private CustomSelectImageDialog mSelectImgDialog;
    /**
     * File path read from the MediaStore DATA column after an album pick; null when the lookup
     * finds no row or column.
     */
    private String mPicPath;

    /**
     * Up-arrow icon placed on the right of whichever selector opened the popup.
     */
    private Drawable mDrawable;
    /**
     * One popup is shared by all four selectors; each item-click handler dismisses it after
     * recording the choice.
     */
    private CustomerDropDownPopup mDropDownPopup;

    //接口
    private ICommonPresenter mPresenter;

    //下拉列表数据
    private List<ProvinceBean> mNatureList;
    /**
     * These lists are the same instances handed to the adapters in initViews, so they are always
     * cleared and refilled in place and never reassigned.
     */
    private List<ProvinceBean> mIndustryList;
    private List<ProvinceBean> mProvinceList;
    private List<ProvinceBean> mCityList;
    //适配器
    private Adp_Region_Drop_Down mAdpEnterpriseNature;
    private Adp_Region_Drop_Down mAdpIndustry;
    private Adp_Region_Drop_Down mAdpProvince;
    private Adp_Region_Drop_Down mAdpCity;

    /**
     * Image to upload. It stays null until an album or camera result arrives, and submit is
     * refused while it is null.
     */
    private File mImgFile;
    /**
     * Capture target chosen before the camera launches. It is kept in the saved instance state so
     * onActivityResult can still find it if the activity is recreated while the camera runs.
     */
    private File mCameraFile;

    //上传参数实例
    private BusinessEnterpriseBean mBean;

    //商家认证请求
    private Request<String> mRequest;

    //认证成功后存SP的数据
    private int mIntyId;
    /**
     * Region id of the chosen city, saved to preferences on success. A province change resets it
     * to 0, the same value initDropDownList treats as "no region stored".
     */
    private int mRegionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target, because onActivityResult for SELECT_FROM_CAMERA reads
        // mCameraFile directly.
        if (savedInstanceState != null) {
            mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, even when null, so the restore in onCreate mirrors the current
        // state.
        outState.putSerializable("cameraFile", mCameraFile);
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

        // The upload bean is filled piecemeal: selectors set nature, industry id and region id
        // when picked, and submit adds the text fields just before doAuth.
        mBean = new BusinessEnterpriseBean();

        mNatureList = new ArrayList<>();
        mIndustryList = new ArrayList<>();
        mProvinceList = new ArrayList<>();
        mCityList = new ArrayList<>();

        mAdpEnterpriseNature = new Adp_Region_Drop_Down(Aty_Auth_Shops_Enterprise.this, mNatureList);
        mAdpIndustry = new Adp_Region_Drop_Down(Aty_Auth_Shops_Enterprise.this, mIndustryList);
        mAdpProvince = new Adp_Region_Drop_Down(Aty_Auth_Shops_Enterprise.this, mProvinceList);
        mAdpProvince.setAreaType(Constants.PROVINCE_TYPE);
        mAdpCity = new Adp_Region_Drop_Down(Aty_Auth_Shops_Enterprise.this, mCityList);
        mAdpCity.setAreaType(Constants.CITY_TYPE);

        initDropDownList();

        mSelectImgDialog = new CustomSelectImageDialog(Aty_Auth_Shops_Enterprise.this, R.style.MyDialogStyleBottom);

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
        // The album and camera callbacks are registered inside this click, so they only exist
        // after the dialog has been opened once.
        mShopImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示相册、拍照弹窗
                mSelectImgDialog.show();

                mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                    @Override
                    public void setOnSelectAlbum() {
                        //显示系统中的图库
                        Intent intent;
                        // Before KitKat a generic GET_CONTENT for image types is used. From KitKat
                        // on, ACTION_PICK on the external images table is used, whose result URI
                        // onActivityResult queries for the DATA column.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);
                    }
                });

                mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                    @Override
                    public void setOnSelectCamera() {
                        // Capture only starts when the helper reports external storage; otherwise
                        // a toast is shown and mImgFile is left unchanged.
                        if (CommonsToolsHelper.hasSdcard()) {
                            //指定相机拍摄照片保存地址
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);

                            //创建File对象，用于存储照片
                            mCameraFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());

                            // EXTRA_OUTPUT makes the camera app save the full image to this file
                            // URI instead of returning data in the result.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                            startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                        } else {
                            Toast.showShort("内存卡不存在");
                        }
                    }
                });
            }
        });

        //企业性质
        mShopNatureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh content view is inflated on each tap with a null root, so each popup
                // gets its own RecyclerView bound to the long-lived adapter.
                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                // Shows the popup anchored below the selector, or only closes it if a popup is
                // already showing.
                showPopupWindow(mShopNatureTv, view, mShopNatureTv);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                recyclerView.setAdapter(mAdpEnterpriseNature);
                // Refreshes the adapter in case setData filled the list after the adapter was last
                // drawn.
                mAdpEnterpriseNature.notifyDataSetChanged();

                mAdpEnterpriseNature.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Nature is sent as its display value, not as an id, unlike industry and
                        // region.
                        mShopNatureTv.setText(mNatureList.get(position).getValue());

                        mBean.setNature(mNatureList.get(position).getValue());

                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        //所属行业
        mShopIndustryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                showPopupWindow(mShopIndustryTv, view, mShopIndustryTv);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                recyclerView.setAdapter(mAdpIndustry);
                mAdpIndustry.notifyDataSetChanged();

                mAdpIndustry.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mShopIndustryTv.setText(mIndustryList.get(position).getValue());

                        // The numeric industry id goes into the bean as a string and is also kept
                        // in mIntyId for saving to preferences after success.
                        mIntyId = mIndustryList.get(position).getIntyId();
                        mBean.setIntyId(String.valueOf(mIntyId));

                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        //省份选择
        mProviceSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                showPopupWindow(mProviceSelectTv, view, mProviceSelectTv);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                recyclerView.setAdapter(mAdpProvince);
                mAdpProvince.notifyDataSetChanged();

                mAdpProvince.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        mProviceSelectTv.setText(mProvinceList.get(position).getProvince());

                        //更新城市列表
                        mCityList.clear();
                        // Picking a province swaps in that province's cities and blanks the city
                        // text and region id. A city from the previous province can't linger, and
                        // submit stays blocked until a new city is chosen.
                        mCityList.addAll(mProvinceList.get(position).getCityList());
                        mCitySelectTv.setText("");
                        mRegionId = 0;
                        mBean.setRegiId(mRegionId);

                        mDropDownPopup.dismiss();
                    }
                });
            }
        });

        //城市选择
        mCitySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is only meaningful after a province pick has filled mCityList, so
                // the popup is withheld until the province text is set.
                if (TextUtils.isEmpty(mProviceSelectTv.getText().toString())) {
                    Toast.showShort("请选择省份");
                } else {
                    View view = LayoutInflater.from(Aty_Auth_Shops_Enterprise.this).inflate(R.layout.uc_drop_down_list, null, false);
                    showPopupWindow(mCitySelectTv, view, mCitySelectTv);

                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drop_down_list_rv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Aty_Auth_Shops_Enterprise.this));
                    recyclerView.setAdapter(mAdpCity);
                    mAdpCity.notifyDataSetChanged();

                    mAdpCity.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            // The region id comes from the city entry: picking a city whose regiId
                            // is 12 sets mRegionId to 12 and the bean's regiId to 12.
                            mCitySelectTv.setText(mCityList.get(position).getCity());

                            mRegionId = mCityList.get(position).getRegiId();
                            mBean.setRegiId(mRegionId);

                            mDropDownPopup.dismiss();
                        }
                    });
                }
            }
        });

        //确定
        mOkBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order, and the first failure shows its toast and stops. For
                // example, a missing image is reported even when every text field is empty.
                if (mImgFile == null) {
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
                    // Text fields are copied into the bean only after all checks pass; the
                    // selector fields were already written when picked.
                    mBean.setCompanyName(mShopNameEt.getText().toString());
                    mBean.setCompanyLegal(mShopLegalPersonEt.getText().toString());
                    mBean.setPhone(mShopPhoneEt.getText().toString());
                    mBean.setConnect(mShopContactEt.getText().toString());
                    mBean.setDescribe(mShopInfoEt.getText().toString());

                    doAuth();
                }
            }
        });
    }


    /**
     * 初始化企业性质、所属行业、省、城市下拉列表
     */
    private void initDropDownList() {
        // Asks the server for nature, industry and province lists in one POST; the reply reaches
        // setData.
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_AUTH_SHOP_ENTERPRISE_DROP_DOWN_LIST, RequestMethod.POST);
        //行业ID可能为空
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            // -1 means no stored industry, so intyId is sent only when one exists; setData tests
            // the same sentinel to lock the industry selector.
            request.add("intyId", PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        }
        //省市ID可能为空
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            // 0 means no stored region; as with industry, setData tests the same value to lock
            // province and city.
            request.add("regiId", PreferenceManager.getInstance().getGlCurrentUserRegionId());
        }

        // The activity is passed both as context and as the data view, so this presenter reports
        // back through setData, onNoDatas and onErr.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(Aty_Auth_Shops_Enterprise.this, Aty_Auth_Shops_Enterprise.this, request, ProvinceBean.class, true);
        presenter.getDatas();
    }

    //执行提交认证
    private void doAuth() {
        // The request is built once and reused. On a repeat submit, removeAll drops the previous
        // parameters so they are not sent twice.
        if (mRequest == null) {
            mRequest = NoHttp.createStringRequest(ConstantUrl.DO_AUTH_SHOP_ENTERPRISE_OPT, RequestMethod.POST);
        } else {
            mRequest.removeAll();
        }
        mRequest.add("roleId", PreferenceManager.getInstance().getGlCurrentUserRoleId());
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // The licence image goes as a file part, and the whole bean is serialized with Gson into
        // the businessJson field.
        mRequest.add("img", new FileBinary(mImgFile));
        mRequest.add("businessJson", new Gson().toJson(mBean));

        // The presenter is created once around mRequest; since that request object is reused,
        // later submits go through the same presenter.
        if (mPresenter == null) {
            mPresenter = new CommonPresenter(Aty_Auth_Shops_Enterprise.this, mRequest, ResultAPI.class, true);
        }
        mPresenter.getResult();
    }


    private void showPopupWindow(TextView textView, View contentView, View anchorView) {
        //改变图标
        mDrawable = getResources().getDrawable(R.mipmap.icon_yellow_triangle_up);
        // setCompoundDrawables draws using the drawable's bounds, so they are set from its minimum
        // size first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);

        // A tap while a popup is open only closes it, so a second tap is needed to open the list
        // for another selector.
        if (mDropDownPopup != null && mDropDownPopup.isShowing()) {
            mDropDownPopup.dismiss();
        } else {
            mDropDownPopup = new CustomerDropDownPopup(this, contentView, textView);
            mDropDownPopup.showAsDropDown(anchorView, 0, 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving any earlier mImgFile and preview in
        // place.
        if (resultCode == RESULT_OK) {
            //从相册选择
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    Uri uri = data.getData();

                    // Asks only for the DATA column, which holds the file path of the picked
                    // image.
                    String[] pro = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
                    if (cursor != null) {
                        //找到数据所在的列
                        int columnIndex = cursor.getColumnIndex(pro[0]);
                        // Gives null if the column is absent or the cursor has no rows, so the
                        // toast branch below handles both cases.
                        mPicPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;

                        // Also rejects the literal text "null" as a missing path.
                        if (mPicPath != null && !mPicPath.equals("null")) {
                            mImgFile = new File(mPicPath);

                            Log.e("tag", "SELECT_FROM_ALBUM: " + mImgFile);

                            //关闭游标
                            cursor.close();

                            //显示选中的照片
                            Glide.with(this).load(mImgFile).into(mShopImgIv);
                        } else {
                            cursor.close();
                            Toast.showShort("找不到图片");
                        }
                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                // Uses the target set before launch, or the one restored in onCreate, as the
                // upload image.
                mImgFile = mCameraFile;
                //显示拍摄的照片
                Uri originalUri = Uri.fromFile(mImgFile);
                mShopImgIv.setImageURI(originalUri);
            }
        }
    }


    /**
     * The reply's first element carries the nature, industry and province lists together; each
     * backing list is refilled so the adapters keep their references.
     */
    @Override
    public void setData(ResultAPI<ProvinceBean> result) {
        //企业性质
        mNatureList.clear();
        mNatureList.addAll(result.getList().get(0).getNatureList());
        //所属行业
        mIndustryList.clear();
        mIndustryList.addAll(result.getList().get(0).getIntyList());
        //省份
        mProvinceList.clear();
        mProvinceList.addAll(result.getList().get(0).getProvinceList());

        //已有所属行业时固定显示，不可修改
        if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != -1) {
            mShopIndustryTv.setText(mIndustryList.get(0).getValue());
            mShopIndustryTv.setClickable(false);

            mIntyId = mIndustryList.get(0).getIntyId();
            mBean.setIntyId(mIntyId + "");
        }

        //已有所属地区时固定显示，不可修改
        if (PreferenceManager.getInstance().getGlCurrentUserRegionId() != 0) {
            mProviceSelectTv.setText(mProvinceList.get(0).getProvince());
            mProviceSelectTv.setClickable(false);

            mCityList.clear();
            mCityList.addAll(mProvinceList.get(0).getCityList());

            mCitySelectTv.setText(mCityList.get(0).getCity());
            mCitySelectTv.setClickable(false);

            mRegionId = mCityList.get(0).getRegiId();
            mBean.setRegiId(mRegionId);
        }
    }

    /**
     * Request errors and empty replies only show the message; the lists and form keep their
     * current contents.
     */
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
    }

    /**
     * Runs after the certification request succeeds; the toast shows the server's message.
     */
    @Override
    public void onSuccess(String msg) {
        Toast.showShort(msg);

        //保存用户认证的信息
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(mIntyId);
        PreferenceManager.getInstance().setGlCurrentUserRegionId(mRegionId);

        //跳转需要把商家名称给我的页面，让我的页面显示商家名称
        Intent intent = new Intent();
        // The company name is returned under "menu_name" with RESULT_OK, so the calling page can
        // show the merchant name.
        intent.putExtra("menu_name", mShopNameEt.getText().toString());
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * A failed submit leaves the form filled in, so the user can press the button again and reuse
     * the same request object.
     */
    @Override
    public void onFailure(String err) {
        Toast.showShort(err);
    }
}
