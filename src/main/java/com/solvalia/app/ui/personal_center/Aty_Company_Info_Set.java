/*
 * Edits a company's profile. Fields are prefilled from a BusinessEnterpriseBean intent extra, and
 * a POST then loads the nature options and the photos already on the server. The user can pick
 * photos from the album or camera; large ones are compressed in the background into mFileList. On
 * submit the fields go out as JSON, together with the image files and the comma-joined ids of
 * deleted server photos. mUriList and mList hold every shown photo at matching indices. count is
 * the number of local photos, and a submit waits until mFileList has caught up with it.
 */
package com.solvalia.app.ui.personal_center;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Release_Drop_Down;
import com.solvalia.app.adapter.Adp_Release_Select_Img;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.bean.CompanyInfoBean;
import com.solvalia.app.bean.ImageUriBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.release.CompanyInfoSetGetDataBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomSelectImageDialog;
import com.solvalia.app.dialog.WaitDialog;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.FileUtil;
import com.solvalia.app.utils.PreferenceManager;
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

public class Aty_Company_Info_Set extends SimpleBaseAcitivity implements ICommonView,ICommonGetDatasView<ResultAPI<CompanyInfoSetGetDataBean>> {

    /**
     * Drop-down popups cached by the id of the TextView they fill, so a second tap on the same
     * field toggles the existing popup instead of building another.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows = new SparseArray<>();
    /**
     * The one list behind the shared drop-down adapter; each field's click handler clears and
     * refills it before showing its popup.
     */
    private ArrayList<String> mDropDownList;
    private Adp_Release_Drop_Down mAdp_DropDown;
    private ArrayList<String> mNatures;
    private ArrayList<String> mYears;
    private ArrayList<String> mMonths;
    private RelativeLayout mNatureRl;
    private RelativeLayout mYearRl;
    private RelativeLayout mMonthRl;
    private RelativeLayout mDayRl;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    private List<ImageUriBean> mList;
    /**
     * Camera output file; it is saved in the instance state because the activity can be recreated
     * while the camera app is in front, and onActivityResult needs it afterwards.
     */
    private File mFile;
    private CustomSelectImageDialog mSelectImgDialog;
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    private ArrayList<Uri> mUriList;
    private List<Runnable> mCompressThreads;
    private ExecutorService mCompressExecutor;
    /**
     * Compressed copies written to the cache directory; onDestroy deletes them.
     */
    private List<File> mCopyFileList;
    /**
     * Upload entries for local photos, one per finished compression or small file, submitted under
     * "imgs".
     */
    private List<Binary> mFileList;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * Index into mUriList and mList of the photo the delete dialog will remove; set just before
     * the dialog is shown.
     */
    private int mDeletePosition;
    private String mUrl;
    /**
     * Number of local photos currently picked; judgeInfo compares it with mFileList.size() to tell
     * whether compressions are still running.
     */
    private int count ;
    private EditText mCompanyNameEdt;
    private TextView mCompanyPropertyTv;
    private TextView mCompanyIndustryTv;
    private EditText mCompanyRegisterMoneyEdt;
    private TextView mCompanyRegisterTimeYearTv;
    private TextView mCompanyRegisterTimeMonthTv;
    private TextView mCompanyRegisterTimeDayTv;
    private EditText mCompanyLegalPersonEdt;
    private EditText mCompanyEmployeeNum;
    private EditText mCompanyIntroductionEdt;
    private EditText mCompanyAddrEdt;
    private TextView mCompanyPhoneEdt;
    private EditText mCompanyFaxEdt;
    private EditText mCompanyNetAddrEdt;
    private BusinessEnterpriseBean mInfoBean;
    private String mGetUrl;
    /**
     * Server photo ids the user removed; it stays null until setData creates it, and setModel
     * joins its entries into "uaIds".
     */
    List<String> mDeletingImgIds;
    private TextView mCompanyProveTv;
    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    private WaitDialog mWDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera file written by onSaveInstanceState, so a camera result still
            // finds its file after recreation.
            mFile = (File) savedInstanceState.getSerializable("file");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", mFile);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The intent must carry this bean; setUpView reads it without a null check.
        mInfoBean = (BusinessEnterpriseBean) intent.getSerializableExtra(BusinessEnterpriseBean.class.getName());
        showBack();
        setToolbarYellowBackground();
        setTopTitleBar("企业完善资料");
        mDropDownList = new ArrayList<>();
        mAdp_DropDown = new Adp_Release_Drop_Down(context, mDropDownList);
        mNatures = new ArrayList<>();
        mSelectImgDialog = new CustomSelectImageDialog(this, R.style.MyDialogStyleBottom);
        mSelectImgRv = (RecyclerView) findViewById(R.id.img_item_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectImgRv.setLayoutManager(linearLayoutManager);
        mList = new ArrayList<>();
        mAdpSelectImg = new Adp_Release_Select_Img(this, mList);
        mCompressThreads = new ArrayList<>();
        // A single-thread pool; compression itself is handed to Luban in startCompressTask.
        mCompressExecutor = Executors.newFixedThreadPool(1);
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mUriList = new ArrayList<>();
        mFileUris = new ArrayList<>();
        // The adapter shares mList, so later changes to mList followed by notifyDataSetChanged
        // show up in the strip.
        mSelectImgRv.setAdapter(mAdpSelectImg);

        mCompanyNameEdt = (EditText) findViewById(R.id.company_info_set_name_tv);
        mCompanyPropertyTv = (TextView) findViewById(R.id.company_info_set_property_tv);
        mCompanyIndustryTv = (TextView) findViewById(R.id.company_info_set_industry_tv);
        mCompanyRegisterMoneyEdt = (EditText) findViewById(R.id.company_info_set_register_money_tv);
        mCompanyRegisterTimeYearTv = (TextView) findViewById(R.id.company_info_set_year_tv);
        mCompanyRegisterTimeMonthTv = (TextView) findViewById(R.id.company_info_set_month_tv);
        mCompanyRegisterTimeDayTv = (TextView) findViewById(R.id.company_info_set_day_tv);
        mCompanyLegalPersonEdt = (EditText) findViewById(R.id.company_info_set_legal_person_edt);
        mCompanyEmployeeNum = (EditText) findViewById(R.id.company_info_set_employee_num_tv);
        mCompanyIntroductionEdt = (EditText) findViewById(R.id.company_info_set_company_introduction_edt);
        mCompanyAddrEdt = (EditText) findViewById(R.id.company_info_set_addr_edt);
        mCompanyPhoneEdt = (TextView) findViewById(R.id.company_info_set_phone_edt);
        mCompanyFaxEdt = (EditText) findViewById(R.id.company_info_set_fax_edt);
        mCompanyNetAddrEdt = (EditText) findViewById(R.id.company_info_set_netaddr_edt);
        mCompanyProveTv = (TextView) findViewById(R.id.company_info_set_prove_tv);
        mNatureRl = (RelativeLayout) findViewById(R.id.company_info_set_property_rl);
        mYearRl = (RelativeLayout) findViewById(R.id.company_info_set_year_rl);
        mMonthRl = (RelativeLayout) findViewById(R.id.company_info_set_month_rl);
        mDayRl = (RelativeLayout) findViewById(R.id.company_info_set_day_rl);

        // Runs after all views are found, because setUpView writes into them; initData comes last
        // so the server reply lands in lists that already exist.
        setUpView();
        initDeleteDialog();
        initData();
    }

    private void setUpView() {
        mCompanyNameEdt.setText(mInfoBean.getCompanyName());
        mCompanyPropertyTv.setText(mInfoBean.getNature());
        mCompanyIndustryTv.setText(mInfoBean.getIntyName());
        mCompanyRegisterMoneyEdt.setText(mInfoBean.getRegisteredCapital());
        mCompanyLegalPersonEdt.setText(mInfoBean.getCompanyLegal());
        mCompanyEmployeeNum.setText(mInfoBean.getSize());
        mCompanyIntroductionEdt.setText(mInfoBean.getCompanyDescribe());
        mCompanyAddrEdt.setText(mInfoBean.getAddress());
        mCompanyFaxEdt.setText(mInfoBean.getFax());
        mCompanyNetAddrEdt.setText(mInfoBean.getUrl());
        mCompanyPhoneEdt.setText(mInfoBean.getConphone());
        // Expects the birth text as year, "年", month, "月", day, "日". For example "2010年5月08日"
        // splits into "2010", then "5", then "08" for the three date fields.
        String birth = mInfoBean.getBirth();
        if (birth!=null){
            String []strings = birth.split("年");
            mCompanyRegisterTimeYearTv.setText(strings[0]);
            String []month = strings[1].split("月");
            mCompanyRegisterTimeMonthTv.setText(month[0]);
            String []days = month[1].split("日");
            mCompanyRegisterTimeDayTv.setText(days[0]);
        }
    }

    private void initData(){
        // The GET-data url loads the form options and photos now; the SEND url is kept for
        // setModel.
        mGetUrl = ConstantUrl.PERSONAL_CENTER_COMPANY_INFO_SET_GET_DATA;
        mUrl = ConstantUrl.PERSONAL_CENTER_COMPANY_INFO_SET_SEND_DATA;
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        // The presenter posts the request and reports back through this activity's
        // ICommonGetDatasView methods, with setData getting the parsed CompanyInfoSetGetDataBean
        // result.
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this,this, request, CompanyInfoSetGetDataBean.class,true);
        presenter.getDatas();
    }


    private void initDeleteDialog() {
        // Built once and shown with create() for each deletion. The confirm action removes the
        // same index from mUriList and mList, which only works while both lists stay parallel.
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean remove = mList.remove(mDeletePosition);

                        // Server photos are not re-uploaded; only their id is recorded, so the
                        // server removes them when the form is sent.
                        if (remove.isNet()) {
                            if (mDeletingImgIds != null) {
                                mDeletingImgIds.add(remove.getImgId());
                            }
                        } else {
                            // Its upload entry is found by uri (a compression still running skips
                            // it).
                            int fileIndex = mFileUris.indexOf(removedUri);
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            // count drops even when no upload entry was found, so a photo deleted
                            // mid-compression no longer holds back judgeInfo.
                            count--;
                        }
                        mAdpSelectImg.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_company_info_set;
    }

    @Override
    protected void initClicks() {

        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // In the adapter's DELETE mode any tapped photo asks for deletion; in NORMAL mode
                // only the last laid-out child, the add tile, opens the picker.
                if (mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else if (position == mSelectImgRv.getChildCount() - 1 && mAdpSelectImg.getTag() == Adp_Release_Select_Img.NORMAL) {
                    // The picker opens while mUriList holds fewer than nine entries, counting server
                    // photos as well as local ones.
                    if (mUriList.size() >= 9) {
                        com.solvalia.app.utils.Toast.showShort("最多能上传9张");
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
                                // Without external storage, mFile is not set and no output uri is
                                // passed. The camera still starts, but onActivityResult ignores
                                // the result in that case.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (CommonsToolsHelper.hasSdcard()) {
                                    mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                } else {
                                    com.solvalia.app.utils.Toast.showShort("内存卡不存在");
                                }
                                startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
                            }
                        });
                    }
                }
            }
        });
        mCompanyProveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeInfo returns false for an empty required field or while compressions are
                // pending, so setModel only runs once every local photo has an upload entry.
                if (judgeInfo()) {
                    setModel();
                }
            }
        });
        mCompanyPropertyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills the shared list with the nature options loaded in setData; before that
                // reply arrives the list is empty.
                mDropDownList.clear();
                mDropDownList.addAll(mNatures);
                mAdp_DropDown.notifyDataSetChanged();
                showPopupWindow(mCompanyPropertyTv,mCompanyPropertyTv,mAdp_DropDown,mNatureRl);
            }
        });



        mCompanyRegisterTimeYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap: 1000 entries counting down from "2016" to "1017".
                mYears  = new ArrayList<>();
                for (int i = 0; i < 1000; i++) {
                    mYears.add(""+(2016-i));
                }
                mDropDownList.clear();
                mDropDownList.addAll(mYears);
                mAdp_DropDown.notifyDataSetChanged();
                showPopupWindow(mCompanyRegisterTimeYearTv,mCompanyRegisterTimeYearTv,mAdp_DropDown,mYearRl);
            }
        });
        mCompanyRegisterTimeMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A month can only be chosen after a year, since February's length depends on the
                // year.
                if (CommonsToolsHelper.isEmty(mCompanyRegisterTimeYearTv.getText().toString()))
                    com.solvalia.app.utils.Toast.showShort("请先选择年份");
                else {
                    mMonths = new ArrayList<>();
                    for (int i = 1; i < 13; i++) {
                        mMonths.add(""+i);
                    }
                    mDropDownList.clear();
                    mDropDownList.addAll(mMonths);
                    mAdp_DropDown.notifyDataSetChanged();
                    showPopupWindow(mCompanyRegisterTimeMonthTv,mCompanyRegisterTimeMonthTv,mAdp_DropDown,mMonthRl);
                }
            }
        });
        mCompanyRegisterTimeDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mCompanyRegisterTimeMonthTv.getText().toString()))
                    com.solvalia.app.utils.Toast.showShort("请先选择月份");
                else {
                    ArrayList<String> dayList = new ArrayList<>();
                    int days = 0;
                    // The month text holds the unpadded number the month drop-down wrote, for
                    // example "2".
                    int month = Integer.parseInt(mCompanyRegisterTimeMonthTv.getText().toString());
                    switch (month) {
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            days = 31;
                            break;
                        case 2:
                            int year = Integer.parseInt(mCompanyRegisterTimeYearTv.getText().toString());
                            // Gregorian leap rule: 2016 gives 29 through the first test, 2000
                            // fails it but passes the divisible-by-400 test and gives 29, and 1900
                            // falls through to 28.
                            if ((year % 4 == 0) && (year % 100 != 0)) {
                                days = 29;
                            } else if (year % 400 == 0) {
                                days = 29;
                            } else
                                days = 28;
                            break;
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            days = 30;
                            break;
                    }
                    // Days are zero-padded to two digits, "01" to "09", while months stay
                    // unpadded. A date can therefore reach setModel as "2016-2-09".
                    for (int i = 1; i <=days; i++) {
                        if (i<10){
                            dayList.add("0"+i);
                        }else
                        dayList.add(""+i);
                    }

                    mDropDownList.clear();
                    mDropDownList.addAll(dayList);
                    mAdp_DropDown.notifyDataSetChanged();
                    showPopupWindow(mCompanyRegisterTimeDayTv,mCompanyRegisterTimeDayTv,mAdp_DropDown,mDayRl);
                }
            }
        });
    }

    private void setModel() {
        CompanyInfoBean infoBean = new CompanyInfoBean();
        infoBean.setCompanyName(mCompanyNameEdt.getText().toString().trim());
        infoBean.setNature(mCompanyPropertyTv.getText().toString());
        infoBean.setRegisteredCapital(mCompanyRegisterMoneyEdt.getText().toString().trim());
        // Joins the three date fields with "-", so a year of "2016", month "5" and day "08" give
        // "2016-5-08", unlike the "年月日" form setUpView parses.
        infoBean.setBirth(mCompanyRegisterTimeYearTv.getText().toString() + "-" + mCompanyRegisterTimeMonthTv.getText().toString() +"-" + mCompanyRegisterTimeDayTv.getText().toString() );
        infoBean.setCompanyLegal(mCompanyLegalPersonEdt.getText().toString().trim());
        infoBean.setSize(mCompanyEmployeeNum.getText().toString().trim());
        infoBean.setCompanyDescribe(mCompanyIntroductionEdt.getText().toString().trim());
        infoBean.setAddress(mCompanyAddrEdt.getText().toString().trim());
        infoBean.setFax(mCompanyFaxEdt.getText().toString().trim());
        infoBean.setUrl(mCompanyNetAddrEdt.getText().toString().trim());
        Request<String> request = NoHttp.createStringRequest(mUrl, RequestMethod.POST);

        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        // Copies mFileList so the placeholder added below never enters the shared list.
        List<Binary> files = new ArrayList<>(mFileList);
        String deletingimgs = "";
        if (mDeletingImgIds != null) {
            // Comma-joins the ids without a trailing comma: ids "a", "b", "c" give "a,b,c"; with
            // none, or before setData has run, "uaIds" is sent as an empty string.
            for (int i = 0; i < mDeletingImgIds.size(); i++) {
                if (i != mDeletingImgIds.size() - 1) {
                    deletingimgs = deletingimgs + mDeletingImgIds.get(i) + ",";
                } else {
                    deletingimgs = deletingimgs + mDeletingImgIds.get(i);
                }
            }
        }
        request.add("uaIds",deletingimgs);
        Gson gson = new Gson();
        String json = gson.toJson(infoBean);
        request.add("businessJson", json);
        // When no image is left, a placeholder file from CommonsToolsHelper is sent so "imgs"
        // still carries a file.
        if (files.size() == 0)
            files.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
        // Removes any earlier "imgs" entry so only this list is sent.
        request.remove("imgs");
        request.add("imgs",files);
        // Reports through onSuccess or onFailure of this activity's ICommonView.
        CommonPresenter commonPresenter = new CommonPresenter(this,request, ResultAPI.class, true);
        commonPresenter.getResult();
    }

    /**
     * Checks the required fields in order and shows a message for the first empty one only. Fax,
     * web address, employee count and the date fields are not required here.
     */
    private boolean judgeInfo(){
        boolean flag = false;
        if (TextUtils.isEmpty(mCompanyNameEdt.getText().toString().trim())){
            com.solvalia.app.utils.Toast.show("请输入标题");
        }else if (TextUtils.isEmpty(mCompanyRegisterMoneyEdt.getText().toString().trim())){
            com.solvalia.app.utils.Toast.show("请输入注册资金");
        }else if (TextUtils.isEmpty(mCompanyLegalPersonEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入企业法人");
        }else if (TextUtils.isEmpty(mCompanyIntroductionEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入公司介绍");
        }else if (TextUtils.isEmpty(mCompanyAddrEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入公司地址");
        }else if (TextUtils.isEmpty(mCompanyPhoneEdt.getText().toString().trim())) {
            com.solvalia.app.utils.Toast.show("请输入联系电话");
        }else if (mFileList.size()<count){
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");

            mWDialog.show();
        }else {
            flag = true;
        }
        return flag;
    }

    /**
     * Shows or toggles the drop-down under popupWindowPositionView. A chosen item's text goes into
     * textView, and the popup is sized to rl's current width.
     */
    private void showPopupWindow(final TextView textView, View popupWindowPositionView,final BaseRecyclerViewAdapter adp_release_drop_down, RelativeLayout rl) {
        Drawable upDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, upDrawable, null);

        // Re-bound on every call because one adapter serves all fields; the listener must write
        // into the field opened last.
        adp_release_drop_down.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                textView.setText((String) adp_release_drop_down.getItem(position));
                // Dismisses every cached popup, not just this one, so at most one stays open after
                // a choice.
                for (int i = 0; i <mPopupWindows.size() ; i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });
        CustomerDropDownPopup popupWindow = mPopupWindows.get(textView.getId());
        if (popupWindow !=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }else {
                popupWindow.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        }else {
            // First use for this field: the popup is built around the shared adapter and cached
            // under the TextView's id.
            View convertView = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);
            final RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.drop_down_list_rv);
            final CustomerDropDownPopup popupWindow1 = new CustomerDropDownPopup(context, convertView, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adp_release_drop_down);
            adp_release_drop_down.notifyDataSetChanged();
            rl.measure(0, 0);
            popupWindow1.setWidth(rl.getWidth());
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow1);
            popupWindow1.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_FROM_ALBUM) {
                if (data != null) {
                    // Resolves the picked image to a file in up to three ways: the media DATA
                    // column, FileUtil's path lookup when that column is null, or the uri's own
                    // path when the query returns no cursor.
                    Uri uri = data.getData();//是真实路径查询对应的File对象
                    String[] pojo = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        cursor.moveToFirst();
                        String picPath = cursor.getString(columnIndex);
                        if (picPath != null) {
                            File file = new File(picPath);
                            // Only files with a non-zero length are accepted. An accepted file is
                            // added to mUriList before startCompressTask runs, because that method
                            // takes the last uri as the one belonging to the file.
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count ++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                            cursor.close();
                        } else {
                            //统一资源
                            String pathByUri4kitkat = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(pathByUri4kitkat);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count ++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                            }
                            cursor.close();
                        }
                    } else {
                        //文件路径
                        String picPath = uri.getPath();
                        File file = new File(picPath);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            count ++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);
                        } else {
                            com.solvalia.app.utils.Toast.showShort("图片格式有误,请重新选择");
                        }
                    }
                }

            } else if (requestCode == Constants.SELECT_FROM_CAMERA) {
                // 从相机返回的数据
                if (CommonsToolsHelper.hasSdcard()) {
                    // Uses the file chosen before the camera started, which is restored in
                    // onCreate if the activity was recreated meanwhile.
                    Uri uri = Uri.fromFile(mFile);
                    count++;
                    mUriList.add(uri);
                    mAdpSelectImg.addList(uri);
                    mAdpSelectImg.notifyDataSetChanged();
                    startCompressTask(mFile);
                    Log.e("tag", "SELECT_FROM_CAMERA: " + mFile + "--uri:" + uri);
                }
            }
        }
    }

    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: " + "filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        // Files over 200 × 1024 = 204800 bytes are compressed by Luban at gear 3 into a
        // timestamped cache file. Smaller ones are queued as they are at once, so count and
        // mFileList rise together for them.
        if (file.length() > 200 * 1024) {
            Luban.get(this).load(file)
                    .putGear(3)
                    .setFilename(getCacheDir().getAbsolutePath() + "/solvalia" + System.currentTimeMillis() + file.getName())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: " + "filesize:" + file.length());
                            // Every compressed file is tracked for deletion in onDestroy, even if
                            // its photo was removed meanwhile.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // The photo may have been deleted while compression ran. It is then
                            // left out, so no file is uploaded for a photo no longer shown.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // Compares with >= because deletions can lower count below the number
                            // of finished files. The dialog and message only appear if judgeInfo
                            // has opened a wait dialog.
                            if (mFileList.size()>=count&&mWDialog!=null){
                                mWDialog.dismiss();
                                com.solvalia.app.utils.Toast.showShort("图片压缩完成请发布");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression queues the original file, so mFileList.size()
                            // still reaches count for that image.
                            Log.e("tag", "onError: " + e.getMessage());
                            if (mUriList.contains(uri)) {
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            if (mFileList.size()>=count&&mWDialog!=null){
                                mWDialog.dismiss();
                            }
                        }
                    }).launch();
        } else {
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a wait dialog still showing so the window does not outlive the activity.
        if (mWDialog !=null){
            mWDialog.dismiss();
            mWDialog = null;
        }
        if (mCopyFileList == null || mCopyFileList.size() == 0)
            return;
        // Removes the compressed copies from the cache; original album and camera files are never
        // in this list.
        for (int i = 0; i < mCopyFileList.size(); i++) {
            File file = mCopyFileList.get(i);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void setData(ResultAPI<CompanyInfoSetGetDataBean> result) {
        // Only the first element of the result list is read; natureList and photoList hang off it.
        CompanyInfoSetGetDataBean bean = result.getList().get(0);
        if (bean !=null){
            List<CompanyInfoSetGetDataBean> natureList = bean.getNatureList();
            if (natureList!=null){
                for (int i = 0; i<natureList.size() ; i++) {
                    mNatures.add(natureList.get(i).getValue());
                }
            }
            List<CompanyInfoSetGetDataBean> photoList = bean.getPhotoList();
            // Created here, so server photo deletions can only be recorded once this reply has
            // arrived.
            mDeletingImgIds = new ArrayList<>();
            if (photoList == null || photoList.size() ==0){
            }else {
                for (int i = 0; i < photoList.size(); i++) {
                    CompanyInfoSetGetDataBean photoBean = photoList.get(i);
                    String logo = photoBean.getPhoto();
                    // Each server photo is appended to both mUriList and mList and flagged as a
                    // net item with its uaId. It counts toward the nine-photo limit but not toward
                    // count.
                    Uri imgUri = Uri.parse(logo);
                    Log.e("tag","imgUri:"+imgUri);
                    mUriList.add(imgUri);
                    ImageUriBean imageUriBean = new ImageUriBean();
                    imageUriBean.setImage_uri(imgUri);
                    imageUriBean.setImgId(photoBean.getUaId());
                    imageUriBean.setIsNet(true);
                    mList.add(imageUriBean);
                    mAdpSelectImg.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    public void onSuccess(String msg) {
        // The server message is shown with a suffix and the screen closes after a successful
        // submit.
        com.solvalia.app.utils.Toast.showShort(msg + "验证中.");
        finish();
    }

    @Override
    public void onFailure(String err) {
        com.solvalia.app.utils.Toast.showShort(err + ",请重试");
    }

    @Override
    public void back(View v) {
        // The back action goes through buildReleaseDialog rather than calling finish here.
        buildReleaseDialog();
    }
}
