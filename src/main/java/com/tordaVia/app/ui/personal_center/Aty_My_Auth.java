/*
 * Shows the signed-in user's verification states for phone, real name, shop and region/industry,
 * and routes each one to its own verification screen. initViews posts the user id and login key
 * through MyAuthPresenter. The reply passed to setData replaces mBean and drives bindViewsDatas,
 * which stores the region id, picks which shop check to show and styles each status label. Click
 * handlers read mBean's status codes at click time. onActivityResult updates the labels directly
 * from the child screen's "menu_name" result and does not fetch again.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.MyAuthBean;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.presenter.IMyAuthPresenter;
import com.tordaVia.app.presenter.MyAuthPresenter;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.IMyAuthView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Aty_My_Auth extends SimpleBaseAcitivity implements IMyAuthView {
    private TextView mChangePhoneTv;
    private TextView mPhoneNumberTv;
    private TextView mRealNameTv;
    private TextView mShowRealNameTv;
    private LinearLayout mAuthRealNameLlt;

    private TextView mAuthShopsTv;
    private TextView mShopNameTv;

    private TextView mAuthAreaAndIndustryTv;
    private LinearLayout mAuthAreaAndIndustryLlt;
    private TextView mAuthIndustryNameTv;
    private Request<String> mRequest;
    private IMyAuthPresenter mPresenter;
    /**
     * Starts as an empty bean and is replaced by each reply; click handlers read it, so they see
     * the empty bean until the first reply arrives.
     */
    private MyAuthBean mBean;
    /**
     * Parsed codes of the business and personal shop checks, using the same 0 to 3 scale as the
     * status comment below.
     */
    private int mBusinessCer;
    private int mPersonalCer;
    /**
     * Chooses which shop check the shop label shows: 7 for business, 8 for personal, and any other
     * value for the plain verify prompt.
     */
    private int mAuthType;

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
        // Set before initDatas so the bean exists while the request is pending.
        mBean = new MyAuthBean();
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
        // Both codes must be numeric strings; parseInt throws on null, empty or non-numeric text.
        mBusinessCer = Integer.parseInt(mBean.getBusinessCer());
        mPersonalCer = Integer.parseInt(mBean.getPersonalCer());
        String regiId = mBean.getRegiId();
        // A missing or empty region id stores 0; any other value must parse as an integer, so "12"
        // stores 12.
        if (regiId != null && !"".equals(regiId)) {
            int rId = Integer.valueOf(regiId);
            PreferenceManager.getInstance().setGlCurrentUserRegionId(rId);
        } else {
            PreferenceManager.getInstance().setGlCurrentUserRegionId(0);
        }
        // With neither one at 1 or 2, a rejected (3) one keeps its type so that its rejection shows
        // below; only two 0 codes are 9. Business wins over personal when both are 1 or 2. Codes
        // outside 0 to 3 match no branch and leave mAuthType unchanged.
        if ((mBusinessCer == 0 || mBusinessCer == 3) && (mPersonalCer == 0 || mPersonalCer == 3)) {
            // When neither shop check is at 1 or 2, the shop name is cleared; a rejection can
            // still refill it with the reason further down.
            mShopNameTv.setText("");
            mAuthType = mBusinessCer == 3 ? 7 : mPersonalCer == 3 ? 8 : 9;
        } else if (mBusinessCer == 1 || mBusinessCer == 2) {
            // The personal code is ignored here, so business 1 with personal 3 also gives 7 and
            // shows the business name.
            mShopNameTv.setText(mBean.getBusiness());
            mAuthType = 7;
        } else if ((mPersonalCer == 1 || mPersonalCer == 2)) {
            mShopNameTv.setText(mBean.getPersonal());
            mAuthType = 8;
        }
        // Masks the middle four digits and expects at least 11 characters: "12345678901" shows as
        // "123****8901".
        if (!TextUtils.isEmpty(mBean.getPhone())) {
            mPhoneNumberTv.setText(mBean.getPhone().substring(0, 3) + "****" + mBean.getPhone().substring(7, 11));
        }
        mShowRealNameTv.setText(mBean.getRealName());
        mAuthIndustryNameTv.setText(mBean.getIntyName() + "/" + mBean.getRegion());
        // Only the personal role shows the area/industry and real-name rows; every other role
        // hides both.
        if (mBean.getRoleId().equals(String.valueOf(Constants.USER_PERSONAL))) {
            mAuthAreaAndIndustryLlt.setVisibility(View.VISIBLE);
            mAuthRealNameLlt.setVisibility(View.VISIBLE);
        } else {
            mAuthAreaAndIndustryLlt.setVisibility(View.GONE);
            mAuthRealNameLlt.setVisibility(View.GONE);
        }

        /**
         * [0-未认证 1-已提交 2-认证成功 3-认证失败]
         */
        if (mBean.getPhoneCer().equals("2")) {
            mChangePhoneTv.setText("更换");
            mChangePhoneTv.setBackgroundResource(R.drawable.shape_auth_change);
            mChangePhoneTv.setTextColor(ContextCompat.getColor(this, R.color.color_2894FF));
        } else {
            mChangePhoneTv.setText("认证");
            mChangePhoneTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mChangePhoneTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        }

        // Each known code gets its own text, background and colour, and only 2 also turns off
        // clicking; a code outside 0 to 3 leaves the label as it was.
        if (mBean.getIdCardCer().equals("0")) {
            mRealNameTv.setText("认证");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        } else if (mBean.getIdCardCer().equals("1")) {
            mRealNameTv.setText("认证中");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_auditing);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
        } else if (mBean.getIdCardCer().equals("2")) {
            mRealNameTv.setText("已认证");
            mRealNameTv.setClickable(false);
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
        } else if (mBean.getIdCardCer().equals("3")) {
            mRealNameTv.setText("认证未通过");
            mRealNameTv.setBackgroundResource(R.drawable.shape_auth_failed);
            mRealNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
        }

        // Shows the status of whichever shop check mAuthType picked; on a rejection (3) the shop
        // name line is overwritten with the rejection reason.
        if (mAuthType == 8) {
            if (mBean.getPersonalCer().equals("0")) {
                mAuthShopsTv.setText("认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
            } else if (mBean.getPersonalCer().equals("1")) {
                mAuthShopsTv.setText("认证中");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
            } else if (mBean.getPersonalCer().equals("2")) {
                mAuthShopsTv.setText("已认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
            } else if (mBean.getPersonalCer().equals("3")) {
                mShopNameTv.setText(mBean.getPersonalCerReason());
                mAuthShopsTv.setText("认证未通过");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_failed);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
            }
        } else if (mAuthType == 7) {
            if (mBean.getBusinessCer().equals("0")) {
                mAuthShopsTv.setText("认证");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
            } else if (mBean.getBusinessCer().equals("1")) {
                mAuthShopsTv.setText("认证中");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_auditing);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_E67666));
            } else if (mBean.getBusinessCer().equals("2")) {
                mAuthShopsTv.setText("已认证");
                mAuthShopsTv.setClickable(false);
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
            } else if (mBean.getBusinessCer().equals("3")) {
                mShopNameTv.setText(mBean.getBusinessCerReason());
                mAuthShopsTv.setText("认证未通过");
                mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_failed);
                mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF0000));
            }
        } else {
            mAuthShopsTv.setText("认证");
            mAuthShopsTv.setBackgroundResource(R.drawable.shape_auth_go_to_auth);
            mAuthShopsTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFBF00));
        }

        // Only code 2 counts as verified here; setting clickable back to true in the other branch
        // undoes a disable left by an earlier bind.
        if (mBean.getIntyAndAreaCer().equals("2")) {
            mAuthAreaAndIndustryTv.setText("已认证");
            mAuthAreaAndIndustryTv.setClickable(false);
            mAuthAreaAndIndustryTv.setBackgroundResource(R.drawable.shape_auth_has_auth);
            mAuthAreaAndIndustryTv.setTextColor(ContextCompat.getColor(this, R.color.color_00CE66));
        } else {//未认证时候的方法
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

                // Both targets share the AUTH_PHONE_NUMBER request code, so onActivityResult
                // handles a phone change and a first verification the same way.
                if (mBean.getPhoneCer().equals("2")) {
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
                // A pending real-name check (1) only shows a toast; every other code opens the
                // real-name screen.
                if (mBean.getIdCardCer().equals("1")) {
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
                // Passes the stored real name, id card number and personal shop code to the shop
                // screen, the last under the key "personalCen".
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
                Intent intent = new Intent(Aty_My_Auth.this, Aty_Auth_Industry_Area.class);
                startActivityForResult(intent, Constants.AUTH_REGION_INDUSTRY);
            }
        });
    }

    private void initDatas() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_MY_AUTH_STATUS, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        // MyAuthPresenter gets this activity and the prepared request; getAuthStatus starts the
        // fetch right away, before initViews finds the views.
        mPresenter = new MyAuthPresenter(this, mRequest);
        mPresenter.getAuthStatus();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setData(MyAuthBean result) {
        // Each reply replaces the whole bean and rebinds every view from it.
        mBean = result;
        bindViewsDatas();
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onNoDatas(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, or one without RESULT_OK, changes nothing.
        if (data != null) {
            // Each child screen returns its display text under "menu_name", used as the new phone,
            // real name, shop name or industry/region text depending on the request code.
            String backStr = data.getStringExtra("menu_name");
            if (resultCode == RESULT_OK) {
                // Labels are set locally to the state each flow leads to: the phone becomes
                // changeable, real name and shop go to in review, and region/industry goes
                // straight to verified. mBean is not updated, so click handlers keep seeing the
                // old codes until mBean is next replaced.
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
