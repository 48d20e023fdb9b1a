/*
 * Activity screen where a company user edits its profile and photos and submits them. The form is
 * prefilled from the BusinessEnterpriseBean in the starting intent. A first request loads the
 * company-nature options and the photos already on the server. The user can add up to nine images
 * from the album or camera. Images over 200 KB are compressed in the background. On submit the
 * fields are validated and posted as JSON, together with the ids of deleted server photos and the
 * local image files. Several lists are shared and kept in step: mUriList and mList hold one entry
 * per shown image, mFileList and mFileUris hold one entry per ready local file, and count holds
 * the number of local images still expected.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Release_Drop_Down;
import com.tordaVia.app.adapter.Adp_Release_Select_Img;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.bean.CompanyInfoBean;
import com.tordaVia.app.bean.ImageUriBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.release.CompanyInfoSetGetDataBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomSelectImageDialog;
import com.tordaVia.app.dialog.WaitDialog;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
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
 * 完善企业信息
 */
public class Aty_Company_Info_Set extends SimpleBaseAcitivity implements ICommonView,
        ICommonGetDatasView<ResultAPI<CompanyInfoSetGetDataBean>> {

    private EditText mCompanyNameEdt, mCompanyRegisterMoneyEdt, mCompanyLegalPersonEdt, mCompanyEmployeeNum,
            mCompanyIntroductionEdt, mCompanyAddrEdt, mCompanyNetAddrEdt, mCompanyFaxEdt;
    private TextView mCompanyProveTv, mCompanyPropertyTv, mCompanyIndustryTv,
            mCompanyRegisterTimeYearTv, mCompanyRegisterTimeMonthTv,
            mCompanyRegisterTimeDayTv, mCompanyPhoneEdt;
    private RelativeLayout mNatureRl, mYearRl, mMonthRl, mDayRl;

    /**
     * One popup per target view, keyed by the TextView id, built on first use in showPopupWindow
     * and reused after that.
     */
    private SparseArray<CustomerDropDownPopup> mPopupWindows = new SparseArray<CustomerDropDownPopup>();
    /**
     * mDropDownList is the single list behind mAdp_DropDown. Each field's click handler refills it
     * before showing its popup, so every popup shows what the most recently opened field loaded.
     */
    private ArrayList<String> mDropDownList, mYears, mMonths;
    private Adp_Release_Drop_Down mAdp_DropDown;

    /**
     * Compressed copies made by Luban; onDestroy deletes them from disk.
     */
    private List<File> mCopyFileList;
    /**
     * Number of local images added and not yet deleted. judgeInfo compares mFileList's size
     * against it to tell whether compression is still running.
     */
    private int count;
    /**
     * Camera output file, set just before the camera launches and read back in onActivityResult.
     */
    private File mFile;
    /**
     * Stays null until setData runs. After that it collects the server ids of deleted network
     * photos, which setModel joins into "uaIds".
     */
    List<String> mDeletingImgIds;

    private String mGetUrl, mUrl;
    /**
     * Company-nature option values from the first response, copied into the dropdown when the
     * nature field is tapped.
     */
    private ArrayList<String> mNatures;
    /**
     * Adapter position of the image waiting for the delete dialog's confirmation.
     */
    private int mDeletePosition;
    private CustomSelectImageDialog mSelectImgDialog;
    public static final String IMAGE_FILE_NAME = "gl_release_card.jpg";
    /**
     * Binaries posted under "imgs". Small files are added at once, and compressed ones are added
     * from the Luban callbacks.
     */
    private List<Binary> mFileList;
    private RecyclerView mSelectImgRv;
    private Adp_Release_Select_Img mAdpSelectImg;
    private List<Runnable> mCompressThreads;
    private ExecutorService mCompressExecutor;
    /**
     * Uri of every shown image, server and local, in display order. The "maximum 9 images" limit
     * counts this list.
     */
    private ArrayList<Uri> mUriList;
    private List<ImageUriBean> mList;
    /**
     * Wait dialog that judgeInfo shows while compression is pending; a compression callback
     * dismisses it once mFileList catches up with count.
     */
    private WaitDialog mWDialog;
    /**
     * The picked uri behind each entry of mFileList, at the same index.
     */
    private List<Uri> mFileUris;
    private CustomDialog.Builder mDeleteImgDl;
    /**
     * setUpView dereferences this bean, so the starting intent must carry a BusinessEnterpriseBean
     * under its class-name key.
     */
    private BusinessEnterpriseBean mInfoBean;

    /**
     * All lists and adapters are created before setUpView and initData. The response delivered to
     * setData appends to mNatures, mUriList and mList, so those lists must already exist.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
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
        mCompressExecutor = Executors.newFixedThreadPool(1);
        mFileList = new ArrayList<>();
        mCopyFileList = new ArrayList<>();
        mUriList = new ArrayList<>();
        mFileUris = new ArrayList<>();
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

        // setUpView writes into the views found above, so it must run after every findViewById.
        setUpView();
        initDeleteDialog();
        // Runs last. It starts the request whose answer arrives asynchronously in setData.
        initData();
    }

    /**
     * 设值
     */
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

        // Birth is expected in the form A年B月C日. Splitting on 年 gives A and "B月C日", then 月 gives B
        // and "C日", then 日 gives C. The value must contain all three markers, or the next array
        // index throws.
        String birth = mInfoBean.getBirth();
        if(birth!=null){
            // 按 年/月/日 拆分注册时间
            String[] strings = birth.split("年");
            mCompanyRegisterTimeYearTv.setText(strings[0]);
            String[] month = strings[1].split("月");
            mCompanyRegisterTimeMonthTv.setText(month[0]);
            String[] days = month[1].split("日");
            mCompanyRegisterTimeDayTv.setText(days[0]);
        }
    }

    /**
     * Sets both endpoints. It then fetches the form options and existing photos for the current
     * user; CommonGetDatasPresenter hands the parsed CompanyInfoSetGetDataBean result back to
     * setData on this activity.
     */
    private void initData() {
        mGetUrl = ConstantUrl.PERSONAL_CENTER_COMPANY_INFO_SET_GET_DATA;
        mUrl = ConstantUrl.PERSONAL_CENTER_COMPANY_INFO_SET_SEND_DATA;
        Request<String> request = NoHttp.createStringRequest(mGetUrl, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this, this, request,
                CompanyInfoSetGetDataBean.class, true);
        presenter.getDatas();
    }

    private void initDeleteDialog() {
        // The builder is kept, and create() is called again for each delete, so one configured
        // dialog serves every image.
        mDeleteImgDl = new CustomDialog.Builder(context)
                .setTitle("删除图片")
                .setMessage("确认删除图片？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same position is removed from mUriList and mList, so the two lists
                        // must stay index-aligned.
                        Uri removedUri = mUriList.remove(mDeletePosition);
                        ImageUriBean remove = mList.remove(mDeletePosition);
                        // A server image is deleted by sending its id in "uaIds". A local image
                        // leaves mFileList, found by uri (a compression still running skips it),
                        // and count drops, keeping judgeInfo's comparison with mFileList balanced.
                        if (remove.isNet()) {
                            if (mDeletingImgIds != null) {
                                mDeletingImgIds.add(remove.getImgId());
                            }
                        } else {
                            int fileIndex = mFileUris.indexOf(removedUri);
                            // Removing the same index from mFileUris and mFileList keeps those two
                            // lists parallel.
                            if (fileIndex >= 0) {
                                mFileUris.remove(fileIndex);
                                mFileList.remove(fileIndex);
                            }
                            count--;
                        }
                        mAdpSelectImg.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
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
        // The adapter's tag switches item taps between delete mode and normal mode.
        mAdpSelectImg.setOnItemClickListener(new Adp_Release_Select_Img.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                if ((int) mAdpSelectImg.getTag() == Adp_Release_Select_Img.DELETE) {
                    //删除图片
                    mDeletePosition = position;
                    mDeleteImgDl.create().show();
                } else {
                    //正常操作
                    if (position == mSelectImgRv.getChildCount() - 1 && ((int) mAdpSelectImg.getTag()) == 1001)
                        if (mUriList.size() >= 9) {
                            Toast.showShort("最多能上传9张");
                        } else {
                            mSelectImgDialog.show();
                            // The album and camera callbacks are set again every time the dialog
                            // is shown.
                            mSelectImgDialog.onSelectAlbum(new CustomSelectImageDialog.OnSelectAlbum() {
                                @Override
                                public void setOnSelectAlbum() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    // setAction replaces ACTION_PICK, so the intent that goes out
                                    // is GET_CONTENT with an image MIME type. Its result comes
                                    // back in onActivityResult under SELECT_FROM_ALBUM.
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(intent, Constants.SELECT_FROM_ALBUM);

                                }

                            });
                            mSelectImgDialog.onSelectCamera(new CustomSelectImageDialog.OnSelectCamera() {
                                @Override
                                public void setOnSelectCamera() {
                                    //从相机获取
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (CommonsToolsHelper.hasSdcard()) {
                                        // The file is kept in mFile so onActivityResult can find
                                        // the photo. Without an SD card the intent is still sent,
                                        // but with no output file attached.
                                        mFile = new File(Environment.getExternalStorageDirectory(), CommonsToolsHelper.getImgFileName());
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    } else {
                                        Toast.showShort("内存卡不存在");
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
                // setModel posts the form only when every check in judgeInfo passes.
                if (judgeInfo()) {
                    setModel();
                }
            }
        });

        mCompanyPropertyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the nature options into the shared dropdown list before showing the popup.
                mDropDownList.clear();
                mDropDownList.addAll(mNatures);
                mAdp_DropDown.notifyDataSetChanged();
                showPopupWindow(mCompanyPropertyTv, mCompanyPropertyTv, mAdp_DropDown, mNatureRl);
            }
        });

        mCompanyRegisterTimeYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each tap with 1000 entries, newest first. i = 0 gives the
                // year literal in the loop, and i = 999 gives the year 999 earlier.
                mYears = new ArrayList<>();
                for (int i = 0; i < 1000; i++) {
                    mYears.add(2016 - i + "");
                }
                mDropDownList.clear();
                mDropDownList.addAll(mYears);
                mAdp_DropDown.notifyDataSetChanged();
                showPopupWindow(mCompanyRegisterTimeYearTv, mCompanyRegisterTimeYearTv, mAdp_DropDown, mYearRl);
            }
        });

        mCompanyRegisterTimeMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A month can only be chosen after a year, because the day list for February
                // depends on the year.
                if (CommonsToolsHelper.isEmty(mCompanyRegisterTimeYearTv.getText().toString())) {
                    Toast.showShort("请先选择年份");
                } else {
                    mMonths = new ArrayList<>();
                    // Months are "1" to "12" without zero padding, and the day handler parses them
                    // with Integer.parseInt.
                    for (int i = 1; i < 13; i++) {
                        mMonths.add(i + "");
                    }
                    mDropDownList.clear();
                    mDropDownList.addAll(mMonths);
                    mAdp_DropDown.notifyDataSetChanged();
                    showPopupWindow(mCompanyRegisterTimeMonthTv, mCompanyRegisterTimeMonthTv, mAdp_DropDown, mMonthRl);
                }
            }
        });

        mCompanyRegisterTimeDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonsToolsHelper.isEmty(mCompanyRegisterTimeMonthTv.getText().toString())) {
                    Toast.showShort("请先选择月份");
                } else {
                    ArrayList<String> dayList = new ArrayList<String>();
                    int days = 0;
                    // The month text comes either from this dropdown or from the prefilled birth
                    // value.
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
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            days = 30;
                            break;
                        // A year is a leap year when it is divisible by 4 but not by 100, or when
                        // it is divisible by 400. For example, 2000 gives 29 days through the 400
                        // rule, and 1900 gives 28.
                        case 2:
                            int year = Integer.parseInt(mCompanyRegisterTimeYearTv.getText().toString());
                            if ((year % 4 == 0) && (year % 100 != 0)) {
                                days = 29;
                            } else {
                                if (year % 400 == 0)
                                    days = 29;
                                else
                                    days = 28;
                            }
                            break;
                    }

                    // Days are zero-padded, so 1 to 9 become "01" to "09". A month outside 1 to 12
                    // leaves days at 0 and the list empty.
                    for (int i = 1; i <= days; i++) {
                        if (i < 10)
                            dayList.add("0" + i);
                        else
                            dayList.add(i + "");
                    }
                    mDropDownList.clear();
                    mDropDownList.addAll(dayList);
                    mAdp_DropDown.notifyDataSetChanged();
                    showPopupWindow(mCompanyRegisterTimeDayTv, mCompanyRegisterTimeDayTv, mAdp_DropDown, mDayRl);
                }
            }
        });
    }

    /**
     * Copies the form into a CompanyInfoBean, sends it as JSON under "businessJson" with the
     * user's credentials, and hands the request to CommonPresenter. The outcome arrives in
     * onSuccess or onFailure.
     */
    private void setModel() {
        CompanyInfoBean infoBean = new CompanyInfoBean();
        infoBean.setCompanyName(mCompanyNameEdt.getText().toString().trim());
        infoBean.setNature(mCompanyPropertyTv.getText().toString());
        infoBean.setRegisteredCapital(mCompanyRegisterMoneyEdt.getText().toString().trim());
        // Birth is sent as year-month-day joined with hyphens, for example "Y-5-08", since months
        // are unpadded and days are padded.
        infoBean.setBirth(mCompanyRegisterTimeYearTv.getText().toString() + "-" + mCompanyRegisterTimeMonthTv.getText().toString() + "-" +
                mCompanyRegisterTimeDayTv.getText().toString());
        infoBean.setCompanyLegal(mCompanyLegalPersonEdt.getText().toString().trim());
        infoBean.setSize(mCompanyEmployeeNum.getText().toString().trim());
        infoBean.setCompanyDescribe(mCompanyIntroductionEdt.getText().toString().trim());
        infoBean.setAddress(mCompanyAddrEdt.getText().toString().trim());
        infoBean.setFax(mCompanyFaxEdt.getText().toString().trim());
        infoBean.setUrl(mCompanyNetAddrEdt.getText().toString().trim());

        Request<String> request = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
        request.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        request.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());

        // Joins the ids with commas, so ["a","b","c"] becomes "a,b,c". A null or empty list sends
        // an empty string.
        String deletingimgs = "";
        if (mDeletingImgIds != null) {
            for (int i = 0; i < mDeletingImgIds.size(); i++) {
                if (i != mDeletingImgIds.size() - 1) {
                    deletingimgs += mDeletingImgIds.get(i) + ",";
                } else {
                    deletingimgs += mDeletingImgIds.get(i);
                }
            }
        }
        request.add("uaIds", deletingimgs);
        Gson gson = new Gson();
        String json = gson.toJson(infoBean);
        request.add("businessJson", json);
        // With no local image ready, a placeholder file from getEmptyLabelFile is posted so "imgs"
        // is never empty. The null uri keeps mFileUris index-aligned with mFileList, and the
        // placeholder remains in both lists afterwards.
        if (mFileList.size() == 0) {
            mFileList.add(new FileBinary(CommonsToolsHelper.getEmptyLabelFile()));
            mFileUris.add(null);
        }
        // Removes any earlier "imgs" value so the key carries only this list.
        request.remove("imgs");
        request.add("imgs", mFileList);

        CommonPresenter commonPresenter = new CommonPresenter(this, request,
                ResultAPI.class, true);
        commonPresenter.getResult();
    }

    /**
     * The checks run in order, and the first failure shows its message and returns false. If
     * mFileList is shorter than count, compression is still running (count 3 with two files ready
     * gives 2 < 3), so it shows the wait dialog and returns false. The user must submit again
     * after it finishes.
     */
    private boolean judgeInfo() {
        boolean valid = false;
        if (TextUtils.isEmpty(mCompanyNameEdt.getText().toString().trim())) {
            Toast.show("请输入标题");
        } else if (TextUtils.isEmpty(mCompanyRegisterMoneyEdt.getText().toString().trim())) {
            Toast.show("请输入注册资金");
        } else if (TextUtils.isEmpty(mCompanyLegalPersonEdt.getText().toString().trim())) {
            Toast.show("请输入企业法人");
        } else if (TextUtils.isEmpty(mCompanyIntroductionEdt.getText().toString().trim())) {
            Toast.show("请输入公司介绍");
        } else if (TextUtils.isEmpty(mCompanyAddrEdt.getText().toString().trim())) {
            Toast.show("请输入公司地址");
        } else if (TextUtils.isEmpty(mCompanyPhoneEdt.getText().toString().trim())) {
            Toast.show("请输入联系电话");
        } else if (mFileList.size() < count) {
            // A new dialog is created on each blocked submit, and the callbacks dismiss only the
            // one this field currently holds.
            mWDialog = new WaitDialog(this);
            mWDialog.setMessage("正在压缩图片,请稍候");
            mWDialog.show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * popup显示
     *
     * @param textView                显示文本显示的视图
     * @param popupWindowPositionView 放置popup的视图
     * @param adapter                 显示到popup的adapter
     * @param rl                      决定popup宽度的视图
     */
    private void showPopupWindow(TextView textView, View popupWindowPositionView,
                                 BaseRecyclerViewAdapter adapter, RelativeLayout rl) {
        Drawable upDrawable = getResources().getDrawable(R.mipmap.icon_gray_up_arrow);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        // Shows an up arrow on the field while its popup is open.
        textView.setCompoundDrawables(null, null, upDrawable, null);

        // The listener is replaced on every call because the adapter is shared. A choice fills the
        // textView from the latest call, then dismisses every cached popup.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                textView.setText((String) adapter.getItem(position));
                for (int i = 0; i < mPopupWindows.size(); i++) {
                    mPopupWindows.valueAt(i).dismiss();
                }
            }
        });

        // An existing popup for this view is toggled: a tap closes it if it is showing and reopens
        // it otherwise.
        CustomerDropDownPopup p = mPopupWindows.get(textView.getId());
        if (p != null) {
            if (p.isShowing()) {
                p.dismiss();
            } else {
                p.showAsDropDown(popupWindowPositionView, 0, 0);
            }
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.uc_drop_down_list, null);

            RecyclerView recyclerView = (RecyclerView) root.findViewById(com.tordaVia.app.R.id.drop_down_list_rv);

            CustomerDropDownPopup popupWindow_drop_down = new CustomerDropDownPopup(context, root, textView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            rl.measure(0, 0);
            // The popup takes the width of the given layout row.
            popupWindow_drop_down.setWidth(rl.getWidth());
            popupWindow_drop_down.setOutsideTouchable(true);
            popupWindow_drop_down.setArrowStyle(CustomerDropDownPopup.V_ARROW_STYLE);
            mPopupWindows.put(textView.getId(), popupWindow_drop_down);
            popupWindow_drop_down.showAsDropDown(popupWindowPositionView, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) { // 如果返回值正确
            if (requestCode == Constants.SELECT_FROM_ALBUM) { // SELECT_FROM_ALBUM
                if (data != null) {
                    Uri uri = data.getData();
                    String selectPath;
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the DATA column to turn the picked uri into a
                    // file path.
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);

                    if (actualimagecursor != null) {
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);

                        actualimagecursor.moveToFirst();
                        selectPath = actualimagecursor.getString(actual_image_column_index);
                        // With a path from the cursor, that file is used; otherwise FileUtil
                        // resolves the path from the uri. With no cursor at all, the uri's own
                        // path is used.
                        if (selectPath != null) {
                            File file = new File(selectPath);
                            // File.length() returns 0 for a missing or empty file, so such picks
                            // are rejected with a toast.
                            if (file.length() > 0) {
                                // The uri is added to mUriList before startCompressTask, which
                                // reads the last entry of that list.
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }

                            actualimagecursor.close();
                        } else {
                            String url = FileUtil.getPathByUri4kitkat(context, uri);
                            File file = new File(url);
                            if (file.length() > 0) {
                                mUriList.add(uri);
                                count++;
                                mAdpSelectImg.addList(uri);
                                mAdpSelectImg.notifyDataSetChanged();
                                startCompressTask(file);
                            } else {
                                Toast.showShort("图片格式有误,请重新选择");
                            }

                            actualimagecursor.close();
                        }
                    } else {
                        String s = uri.getPath();
                        File file = new File(s);
                        if (file.length() > 0) {
                            mUriList.add(uri);
                            count++;
                            mAdpSelectImg.addList(uri);
                            mAdpSelectImg.notifyDataSetChanged();
                            startCompressTask(file);

                        } else {
                            Toast.showShort("图片格式有误,请重新选择");
                        }

                    }
                }
            } else if (requestCode == Constants.SELECT_FROM_CAMERA) { // SELECT_FROM_CAMERA
                if (CommonsToolsHelper.hasSdcard()) {
                    // Reuses mFile from the camera launch, because the camera wrote the photo to
                    // that file.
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

    /**
     * Files over 200 KB (204800 bytes) are compressed asynchronously. Smaller ones go straight
     * into mFileList during this call. The uri is captured now so that later picks cannot shift
     * which image a callback belongs to.
     */
    private void startCompressTask(final File file) {
        Log.e("tag", "startCompressTask: filesize:" + file.length());
        // Every caller adds the picked uri to mUriList just before this call.
        final Uri uri = mUriList.get(mUriList.size() - 1);
        if (file.length() > 200 * 1024) {
            Luban.get(this)
                    .load(file)
                    .putGear(Luban.THIRD_GEAR)
                    .setFilename("/data/data/com.solvalia.app/cache/luban_disk_cache/" + System.currentTimeMillis() + ".jpeg")
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("tag", "onSuccess: filesize:" + file.length());
                            // Recorded so onDestroy can delete the compressed copy.
                            mCopyFileList.add(file);
                            FileBinary fb = new FileBinary(file);
                            // If the image was deleted while compressing, its uri is gone from
                            // mUriList and the result is dropped.
                            if (mUriList.contains(uri)) {
                                mFileList.add(fb);
                                mFileUris.add(uri);
                            }
                            // When every expected file is ready, this dismisses the wait dialog if
                            // judgeInfo opened one and prompts the user to submit again.
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 压缩出错时调用
                            Log.e("tag", "onError: " + e.getMessage());
                            if (mUriList.contains(uri)) {
                                // If compression fails, the original uncompressed file is uploaded
                                // instead.
                                mFileList.add(new FileBinary(file));
                                mFileUris.add(uri);
                            }
                            if (mFileList.size() >= count) {
                                if (mWDialog != null) {
                                    mWDialog.dismiss();
                                    Toast.showShort("图片压缩完成请发布");
                                }
                            }
                        }
                    }).launch();//启动压缩
        } else {
            // No callback runs for small files, so judgeInfo sees them as ready at once.
            FileBinary fb = new FileBinary(file);
            mFileList.add(fb);
            mFileUris.add(uri);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWDialog != null) {
            mWDialog.dismiss();
            mWDialog = null;
        }
        // Deletes only the compressed copies; the user's original pictures are left untouched.
        if (mCopyFileList != null && mCopyFileList.size() != 0) {
            for (int i = 0; i < mCopyFileList.size(); i++) {
                File file = mCopyFileList.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void setData(ResultAPI<CompanyInfoSetGetDataBean> result) {
        // Only the first element of the result list is read.
        CompanyInfoSetGetDataBean bean = result.getList().get(0);
        if (bean != null) {
            List<CompanyInfoSetGetDataBean> natureList = bean.getNatureList();
            if (natureList != null) {
                for (int i = 0; i < natureList.size(); i++) {
                    mNatures.add(natureList.get(i).getValue());
                }
            }

            List<CompanyInfoSetGetDataBean> photoList = bean.getPhotoList();
            // Created here, so ids of deleted server photos are collected only after this response
            // arrives.
            mDeletingImgIds = new ArrayList<>();
            if (photoList != null && photoList.size() != 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    CompanyInfoSetGetDataBean photoBean = photoList.get(i);
                    String logo = photoBean.getPhoto();
                    // Server photos are added to mUriList and mList with their id and marked as
                    // network images. They do not change count, mFileList or mFileUris, so they
                    // are never uploaded again.
                    Uri imgUri = Uri.parse(logo);
                    Log.e("tag", "imgUri:" + imgUri);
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
        // Called by CommonPresenter when the post succeeds: the server message is shown and the
        // screen closes.
        Toast.showShort(msg + "验证中.");
        finish();
    }

    @Override
    public void onFailure(String err) {
        // The screen stays open with the form intact so the user can try again.
        Toast.showShort(err + ",请重试");

    }

    @Override
    public void back(View v) {
        // The back button opens buildReleaseDialog instead of closing the screen directly.
        buildReleaseDialog();
    }
}
