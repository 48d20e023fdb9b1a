/*
 * Shows the user's verification status for phone, real name, shop (business licence or ID card)
 * and region/industry, and opens a sub-screen for each. initViews sends one status request through
 * MyAuthPresenter. setData stores the returned MyAuthBean, and bindViewsDatas turns each status
 * string into a label, background and colour; the real-name and shop statuses run from 0 (认证)
 * through 1 (认证中) and 2 (已认证) to 3 (认证未通过). Each row's tap starts a sub-screen for a result under
 * its own request code. onActivityResult writes the returned text and a new label straight onto
 * the views. Because those returns change the views but not mBean, the phone and real-name click
 * tests also read the label text.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.MyAuthBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.presenter.IMyAuthPresenter;
import com.solvalia.app.presenter.MyAuthPresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.IMyAuthView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 我的页面里的我的认证
 */
public class Aty_My_Auth extends SimpleBaseAcitivity implements IMyAuthView {
    private LinearLayout mAuthAreaAndIndustryLlt;
    private LinearLayout mAuthRealNameLlt;


    private TextView mAuthAreaAndIndustryTv;   //地区产业认证


    private TextView mShowRealNameTv;           //显示已认证的真实姓名
    /**
     * Shows the licence or ID card holder name, or a rejection reason when that status is 3.
     */
    private TextView mShopNameTv;



    private int mBusinessCer;  //商铺营业执照状态
    private int mPersonalCer;  //商铺身份证状态后台
    private int auth_type;        //认证类型：7营业执照 8身份证 9未认证

    private Request<String> mRequest;
    private IMyAuthPresenter mPresenter;
    /**
     * Starts as an empty bean in initViews and is replaced whole by each setData. Results returned
     * from sub-screens update labels only, never this bean.
     */
    private MyAuthBean mBean;

    private TextView mAuthIndustryNameTv; //产业名称
    private TextView mPhoneNumberTv;      //认证后真实电话号码
    private TextView mChangePhoneTv;      //更换手机号码控件
    private TextView mRealNameTv;         //认证真实姓名控件


    private TextView mAuthShopsTv;        //认证商铺控件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_my_auth;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("我的认证");
        showBack();
        setRightInVisible();
        setToolbarYellowBackground();
        mBean = new MyAuthBean();
        // The status request is sent from here; the reply reaches setData, which binds every row.
        initDatas();
        mChangePhoneTv = (TextView) findViewById(R.id.auth_change_phone_tv);
        mPhoneNumberTv = (TextView) findViewById(R.id.auth_phone_number_tv);
        mRealNameTv = (TextView) findViewById(R.id.auth_real_name_tv);
        mShowRealNameTv = (TextView) findViewById(R.id.auth_show_real_name_tv);
        mAuthRealNameLlt = (LinearLayout) findViewById(R.id.auth_real_name_llt);

        mAuthShopsTv = (TextView) findViewById(R.id.auth_shops_tv);
        mShopNameTv = (TextView) findViewById(R.id.auth_shop_name_tv);

        mAuthAreaAndIndustryTv = (TextView) findViewById(R.id.auth_area_industry_tv);
        mAuthIndustryNameTv = (TextView) findViewById(R.id.auth_area_industry_name_tv);
        mAuthAreaAndIndustryLlt = (LinearLayout) findViewById(R.id.industry_auth_llt);


    }

    private void bindViewsDatas() {
        // Both statuses must be numeric strings, since they are parsed before any check. The same
        // fields are compared again as strings in the shop row below.
        mBusinessCer = Integer.parseInt(mBean.getBusinessCer());
        mPersonalCer = Integer.parseInt(mBean.getPersonalCer());

        // Stores the user's region id globally for other screens. A null or empty id is stored as
        // 0, and a non-numeric one makes Integer.valueOf throw.
        String regiId = mBean.getRegiId();
        if (regiId != null && !"".equals(regiId)) {
            int regId = Integer.valueOf(regiId);
            PreferenceManager.getInstance().setGlCurrentUserRegionId(regId);        //获取用户认证的区域ID
        } else {
            PreferenceManager.getInstance().setGlCurrentUserRegionId(0);        //获取用户认证的区域ID
        }

        // With neither one submitted (1) or verified (2), a rejected (3) licence or ID card keeps its
        // type so that its rejection shows below; only two unsubmitted (0) ones are 9. The licence is
        // checked before the ID card, so when both are 1 or 2 the licence wins. If a status falls
        // outside 0–3, no branch matches and auth_type keeps its earlier value.
        if ((mBusinessCer == 0 || mBusinessCer == 3) && (mPersonalCer == 0 || mPersonalCer == 3)) {
            mShopNameTv.setText("");
            auth_type = mBusinessCer == 3 ? 7 : mPersonalCer == 3 ? 8 : 9;//未认证
        } else if (mBusinessCer == 1 || mBusinessCer == 2) {
            mShopNameTv.setText(mBean.getBusiness());
            auth_type = 7; //营业执照认证
        } else if (mPersonalCer == 1 || mPersonalCer == 2) {
            mShopNameTv.setText(mBean.getPersonal());  //身份证认证
            auth_type = 8;
        }

        // Masks the middle of the number: for an 11-digit phone the first three and last four
        // digits stay, with four asterisks between. The number must have at least 11 characters.
        if (!TextUtils.isEmpty(mBean.getPhone())) {
            mPhoneNumberTv.setText(mBean.getPhone().substring(0, 3) + "****" + mBean.getPhone().substring(7, 11));
        }
        mShowRealNameTv.setText(mBean.getRealName());

        // Industry name and region are joined with a slash in one label.
        mAuthIndustryNameTv.setText(mBean.getIntyName() + "/" + mBean.getRegion());

        //判断品牌商家只能显示地区产业认证
        if (mBean.getRoleId().equals(String.valueOf(Constants.USER_PERSONAL))) {
            mAuthAreaAndIndustryLlt.setVisibility(View.VISIBLE);
            mAuthRealNameLlt.setVisibility(View.VISIBLE);
        } else {
            mAuthAreaAndIndustryLlt.setVisibility(View.GONE);
            mAuthRealNameLlt.setVisibility(View.GONE);
        }


        // Phone status 2 gives a blue 更换 label, whose tap leads to the change screen. Any other
        // value gives the yellow 认证 label, which leads to phone verification.
        if (mBean.getPhoneCer().equals("2")) {
            mChangePhoneTv.setText("更换");
            mChangePhoneTv.setBackgroundResource(R.drawable.shape_auth_change);
            mChangePhoneTv.setTextColor(ContextCompat.getColor(this, R.color.color_2894FF));
        } else {
            mChangePhoneTv.setText("认证");
            mChangePhoneTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mChangePhoneTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        }
        // A real-name status outside 0 to 3 leaves this label as the layout defines it.
        if (mBean.getIdCardCer().equals("0")) {
            //实名认证
            mRealNameTv.setText("认证");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        } else if (mBean.getIdCardCer().equals("1")) {
            //认证中
            mRealNameTv.setText("认证中");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_auditing);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
        } else if (mBean.getIdCardCer().equals("2")) {
            mRealNameTv.setText("已认证");
            // Turning clickable off after the listener is attached makes the view ignore taps, so
            // a verified real name is not reopened.
            mRealNameTv.setClickable(false);
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
        } else if (mBean.getIdCardCer().equals("3")) {
            //认证失败
            mRealNameTv.setText("认证未通过");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_failed);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
        }


        //认证的第一步
        if (auth_type == 8) {

            // Here auth_type is 8, so the ID card status drives the shop row, and for status 3 the
            // shop name text is replaced with the ID card rejection reason. Example: licence 0 and
            // ID card 3 give auth_type 8, so this row shows that reason and 认证未通过.
            if (mBean.getPersonalCer().equals("0")) {
                //身份证
                mAuthShopsTv.setText("认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
            } else if (mBean.getPersonalCer().equals("1")) {
                //身份证
                mAuthShopsTv.setText("认证中");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
            } else if (mBean.getPersonalCer().equals("2")) {
                mAuthShopsTv.setText("已认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));

                //身份证
            } else if (mBean.getPersonalCer().equals("3")) {
                mShopNameTv.setText(mBean.getPersonalCerReason());
                mAuthShopsTv.setText("认证未通过");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_failed);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
                //身份证认证未通过
            }
        } else if (auth_type == 7) {
            // auth_type 7 reads the licence status the same way. Here only the verified state
            // turns clicks off, unlike the ID card branch above where no state does.
            if (mBean.getBusinessCer().equals("0")) {
                //营业执照
                mAuthShopsTv.setText("认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
            } else if (mBean.getBusinessCer().equals("1")) {
                //营业执照
                mAuthShopsTv.setText("认证中");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
            } else if (mBean.getBusinessCer().equals("2")) {
                //营业执照
                mAuthShopsTv.setText("已认证");
                mAuthShopsTv.setClickable(false);
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
            } else if (mBean.getBusinessCer().equals("3")) {
                //营业执照
                mShopNameTv.setText(mBean.getBusinessCerReason());
                mAuthShopsTv.setText("认证未通过");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_failed);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
                //营业执照未通过
            }
        } else {
            //未认证
            mAuthShopsTv.setText("认证");
            mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        }



        //地区产业认证
        //IntyAndAreaCer   2-已认证 其他-未认证
        if (mBean.getIntyAndAreaCer().equals("2")) {
            mAuthAreaAndIndustryTv.setText("已认证");
            mAuthAreaAndIndustryTv.setClickable(false);
            mAuthAreaAndIndustryTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
            mAuthAreaAndIndustryTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
        } else {
            mAuthAreaAndIndustryTv.setText("认证");
            mAuthAreaAndIndustryTv.setClickable(true);
            mAuthAreaAndIndustryTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mAuthAreaAndIndustryTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        }
    }


    @Override
    protected void initClicks() {
        mChangePhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same phone status test as in bindViewsDatas, or the label set on return. Both
                // targets share request code 1001 and are handled together in onActivityResult.
                if (mBean.getPhoneCer().equals("2") || "更换".equals(mChangePhoneTv.getText().toString())) {
                    Intent intent = new Intent(Aty_My_Auth.this, Aty_Change_Phone_Number.class);
                    startActivityForResult(intent, Constants.AUTH_PHONE_NUMBER);
                } else {
                    Intent intent = new Intent(Aty_My_Auth.this, Aty_Auth_Phone.class);
                    startActivityForResult(intent, Constants.AUTH_PHONE_NUMBER);
                }
            }
        });

        mRealNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the label as well as the bean, because a submission returned through
                // onActivityResult sets 认证中 without changing mBean.
                if (mBean.getIdCardCer().equals("1") || "认证中".equals(mRealNameTv.getText().toString())) {
                    Toast.showShort("账号正在认证中");
                } else {
                    Intent intent = new Intent(Aty_My_Auth.this, Aty_Auth_Real_Name.class);
                    startActivityForResult(intent, Constants.AUTH_REAL_NAME);
                }

            }
        });

        mAuthShopsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the shop screen on every tap that reaches it. It passes the real name, ID
                // card number and ID card status from the last fetched bean.
                Intent intent = new Intent(Aty_My_Auth.this, Aty_Auth_Shops.class);
                intent.putExtra("realName", mBean.getRealName());
                intent.putExtra("idCard", mBean.getiDCard());
                intent.putExtra("personalCen", mBean.getPersonalCer());
                startActivityForResult(intent, Constants.AUTH_SHOPS);

            }
        });

        mAuthAreaAndIndustryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sub-screen's outcome comes back under AUTH_REGION_INDUSTRY and only changes
                // the labels in onActivityResult.
                Intent intent = new Intent(Aty_My_Auth.this, Aty_Auth_Industry_Area.class);
                startActivityForResult(intent, Constants.AUTH_REGION_INDUSTRY);

            }
        });
    }


    private void initDatas() {
        //从网络获取到MyAuthBean
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_AUTH_STATUS, RequestMethod.POST);
        // Sends the stored user id and login key; MyAuthPresenter reports back through setData or
        // the error callbacks below.
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new MyAuthPresenter(this, mRequest);
        mPresenter.getAuthStatus();
    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(MyAuthBean result) {
        // Each reply replaces the bean and rebinds every row, overwriting labels set by earlier
        // returns from sub-screens.
        mBean = result;
        bindViewsDatas();
    }


    /**
     * Errors and empty results are not shown; the rows keep their layout defaults until a
     * successful reply.
     */
    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an intent and RESULT_OK change anything. The menu_name extra
        // supplies the text for the row that matches the request code.
        if (data != null) {
            String backStr = data.getStringExtra("menu_name");
            if (resultCode == RESULT_OK) {
                // Updates are local: the phone row switches to 更换, real name and shop go to 认证中,
                // and region/industry goes to 已认证. No new status request is sent.
                if (requestCode == Constants.AUTH_PHONE_NUMBER) {
                    mPhoneNumberTv.setText(backStr);
                    mChangePhoneTv.setText("更换");
                    mChangePhoneTv.setBackgroundResource(R.drawable.shape_auth_change);
                    mChangePhoneTv.setTextColor(ContextCompat.getColor(this, R.color.color_2894FF));
                } else if (requestCode == Constants.AUTH_REAL_NAME) {
                    mShowRealNameTv.setText(backStr);
                    mRealNameTv.setText("认证中");
                    mRealNameTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                    mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
                } else if (requestCode == Constants.AUTH_SHOPS) {
                    mShopNameTv.setText(backStr);
                    mAuthShopsTv.setText("认证中");
                    mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                    mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
                } else if (requestCode == Constants.AUTH_REGION_INDUSTRY) {
                    mAuthIndustryNameTv.setText(backStr);
                    mAuthAreaAndIndustryTv.setText("已认证");
                    mAuthAreaAndIndustryTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
                    mAuthAreaAndIndustryTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
                }
            }
        }
    }

}
