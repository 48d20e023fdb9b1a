/*
 * Merchant verification chooser: it opens either the personal or the enterprise verification
 * screen and passes a successful child result straight back to its own caller. The personalCen
 * extra decides whether the personal option is still offered. When that extra is "2", the option
 * shows the verified name and is greyed and disabled.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.Constants;

/**
 * 商家认证选择页面
 *
 */
public class Aty_Auth_Shops extends SimpleBaseAcitivity {

    private String mPersonalCen;

    private TextView mAuthPersonalNameTv;
    private LinearLayout mShopEnterpriseLlt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_auth_shops;
    }

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        setTopTitleBar("商家认证");

        // Compared with "2" below without a null check, so the launching screen has to supply this
        // extra.
        mPersonalCen = getIntent().getStringExtra("personalCen");

        mAuthPersonalNameTv = (TextView) findViewById(R.id.auth_shop_personal_name_tv);
        mShopEnterpriseLlt = (LinearLayout) findViewById(R.id.auth_shop_enterprise);

        // 如果认证过，显示认证的描述
        if (mPersonalCen.equals("2")) {
            // 如果是个人商家认证过,不允许再选择了
            mAuthPersonalNameTv.setText("个人商家：" + getIntent().getStringExtra("realName"));
            mAuthPersonalNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_C7C7C7));
            // A disabled view does not perform clicks, so once verified the listener set in
            // initClicks never opens the personal screen.
            mAuthPersonalNameTv.setEnabled(false);
        }
    }

    @Override
    protected void initClicks() {

        mAuthPersonalNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent personal_intent = new Intent(Aty_Auth_Shops.this, Aty_Auth_Shops_Personal.class);
                // The realName and idCard extras received by this screen are forwarded unchanged
                // to the personal screen.
                personal_intent.putExtra("realName", getIntent().getStringExtra("realName"));
                personal_intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
                // Both options use the same request code, and onActivityResult does not look at
                // it.
                startActivityForResult(personal_intent, Constants.AUTH_SHOPS);

            }
        });

        mShopEnterpriseLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent enterprise_intent = new Intent(Aty_Auth_Shops.this, Aty_Auth_Shops_Enterprise.class);
                startActivityForResult(enterprise_intent, Constants.AUTH_SHOPS);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK from either child is relayed with its data intent and this chooser closes;
        // a child that returns without RESULT_OK leaves the chooser open.
        if (resultCode == RESULT_OK) {

            setResult(RESULT_OK, data);

            finish();

        }
    }
}
