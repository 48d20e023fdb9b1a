/*
 * Offers two merchant-certification entries, personal and enterprise, and opens each with
 * startActivityForResult under Constants.AUTH_SHOPS. The "personalCen" extra decides whether the
 * personal entry is shown greyed and disabled, and the realName and idCard extras are passed on to
 * the personal screen. When either child screen returns RESULT_OK, its data is passed unchanged to
 * this screen's caller and this screen finishes.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.Constants;

/**
 * @描述  商家认证
 */
public class Aty_Auth_Shops extends SimpleBaseAcitivity {

    private TextView mAuthPersonalNameTv;
    private LinearLayout mShopPersonalLlt, mShopEnterpriseLlt;
    private String mPersonalCen;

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


        // The caller must supply this extra, because equals is called on it directly below.
        mPersonalCen = getIntent().getStringExtra("personalCen");

        mAuthPersonalNameTv = (TextView) findViewById(R.id.auth_shop_personal_name_tv);
        mShopPersonalLlt = (LinearLayout) findViewById(R.id.auth_shop_personal);
        mShopEnterpriseLlt = (LinearLayout) findViewById(R.id.auth_shop_enterprise);

        //personalCen 为 "2" 时显示个人商家姓名，并使个人商家入口变灰
        if (mPersonalCen.equals("2")) {
            mAuthPersonalNameTv.setText("个人商家：" + getIntent().getStringExtra("realName"));
            mAuthPersonalNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_C7C7C7));
            // A disabled view does not deliver clicks, so in this state the listener set in
            // initClicks never opens the personal screen.
            mShopPersonalLlt.setEnabled(false);
        }
    }

    @Override
    protected void initClicks() {
        mShopPersonalLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Auth_Shops.this, Aty_Auth_Shops_Personal.class);
                // Name and ID are passed on from this screen's own intent, so the personal screen
                // gets whatever the caller supplied.
                intent.putExtra("realName", getIntent().getStringExtra("realName"));
                intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
                startActivityForResult(intent, Constants.AUTH_SHOPS);
            }
        });

        mShopEnterpriseLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Auth_Shops.this, Aty_Auth_Shops_Enterprise.class);
                startActivityForResult(intent, Constants.AUTH_SHOPS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because both entries use the same code; any RESULT_OK result,
        // with its data, becomes this screen's result, and any other result leaves this screen
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);

            finish();
        }
    }

}
