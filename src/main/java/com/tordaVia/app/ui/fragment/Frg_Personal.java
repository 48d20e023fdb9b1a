/*
 * Builds the personal-center tab from the layout id it gives to BaseFragment and switches it
 * between a logged-in and a logged-out look using values read from PreferenceManager. initView
 * looks up the views and applies that state. It runs again from onStart and after a successful
 * login result, so the screen follows changes in login state. initClicks wires each row, and most
 * rows first check the stored login flag and, when it is false, open Aty_Login with request code
 * Constants.LOGIN instead of their own screen. onResume loads the avatar again each time.
 */
package com.tordaVia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseFragment;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.activity.Aty_Register;
import com.tordaVia.app.ui.personal_center.Aty_Company_Manage;
import com.tordaVia.app.ui.personal_center.Aty_My_Asset;
import com.tordaVia.app.ui.personal_center.Aty_My_Auth;
import com.tordaVia.app.ui.personal_center.Aty_My_Collection;
import com.tordaVia.app.ui.personal_center.Aty_My_Extend_Center;
import com.tordaVia.app.ui.personal_center.Aty_My_Home_Page;
import com.tordaVia.app.ui.personal_center.Aty_My_Info;
import com.tordaVia.app.ui.personal_center.Aty_My_Release;
import com.tordaVia.app.ui.personal_center.Aty_Setting;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.widget.GlideCircleTransform;

/**
 * 个人中心
 */
public class Frg_Personal extends BaseFragment {

    private TextView mToolbarSettingTv;
    private TextView mAccountTv;
    private ImageView mAvaterIv;
    /**
     * Enterprise-management row, visible only to logged-in users whose stored role ID is 7.
     */
    private RelativeLayout mEnterpriseManageTv;
    private TextView mLoginBtn;
    private TextView mRegisterBtn;
    private TextView mMyAuthTv;
    private TextView mMyAssetsTv;
    private TextView mMyExtendCenterTv;
    private TextView mMyProfileTv;
    private TextView mMyCollectionTv;
    private TextView mMyReleaseTv;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_personal;
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Before onCreateView, getView() is null and only the flag is stored. Afterwards a hidden
        // menu also sets the root GONE, so the page takes no space, and a visible menu restores
        // it.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // The toolbar title and colour use BaseFragment helpers, and the settings entry in the
        // toolbar is made visible on every call.
        setToolbarTitle("个人中心");
        setToolbarBlueBackground();
        mToolbarSettingTv = (TextView) contentView.findViewById(R.id.top_toolbar_setting_tv);
        mToolbarSettingTv.setVisibility(View.VISIBLE);

        // Because initView runs several times, these lookups repeat. While contentView holds the
        // same hierarchy they return the same views, so the listeners set in initClicks stay
        // attached.
        mAccountTv = (TextView) contentView.findViewById(R.id.personal_account_tv);
        mAvaterIv = (ImageView) contentView.findViewById(R.id.personal_user_avater_iv);
        mLoginBtn = (TextView) contentView.findViewById(R.id.personal_login_tv);
        mRegisterBtn = (TextView) contentView.findViewById(R.id.personal_register_tv);
        mEnterpriseManageTv = (RelativeLayout) contentView.findViewById(R.id.personal_enterprise_manage_tv);
        mMyAuthTv = (TextView) contentView.findViewById(R.id.my_auth_tv);
        mMyAssetsTv = (TextView) contentView.findViewById(R.id.my_assets_tv);
        mMyExtendCenterTv = (TextView) contentView.findViewById(R.id.my_extend_center_tv);
        mMyProfileTv = (TextView) contentView.findViewById(R.id.my_profile_tv);
        mMyCollectionTv = (TextView) contentView.findViewById(R.id.my_collection_tv);
        mMyReleaseTv = (TextView) contentView.findViewById(R.id.my_release_tv);

        // 通过本地存储是否有登录用户来判定当前用户是否登录
        if(PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            // Logged-in branch: the login and register buttons hide and the stored nickname and
            // avatar show. The enterprise row appears only when the stored role ID equals 7 and is
            // hidden for any other ID.
            mLoginBtn.setVisibility(View.GONE);
            mRegisterBtn.setVisibility(View.GONE);
            mAccountTv.setVisibility(View.VISIBLE);
            // The nickname and avatar URL are used exactly as stored. Glide shows
            // gl_default_avatar until the image loads and applies GlideCircleTransform before
            // drawing into mAvaterIv.
            mAccountTv.setText(PreferenceManager.getInstance().getCurrentUserNick());
            String userAvatar = PreferenceManager.getInstance().getCurrentUserAvatar();
            Glide.with(this).load(userAvatar).placeholder(R.mipmap.gl_default_avatar).transform(new GlideCircleTransform(getActivity())).into(mAvaterIv);
            // 当前用户角色是 角色ID ：7
            mEnterpriseManageTv.setVisibility(PreferenceManager.getInstance().getGlCurrentUserRoleId() == 7 ? View.VISIBLE : View.GONE);
        } else {
            // Logged-out branch: both buttons come back and the account name and enterprise row
            // are hidden. The avatar view is not reset here, and onResume still loads whatever
            // avatar URL is stored.
            mLoginBtn.setVisibility(View.VISIBLE);
            mRegisterBtn.setVisibility(View.VISIBLE);
            mAccountTv.setVisibility(View.GONE);
            mEnterpriseManageTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, after the initView call in onStart, so the avatar loads again even
        // when login state is unchanged. An avatar URL stored in PreferenceManager while another
        // screen was open therefore shows on return.
        super.onResume();
        // 显示个人信息中的头像
        String userAvatar = PreferenceManager.getInstance().getCurrentUserAvatar();
        Glide.with(this).load(userAvatar).placeholder(R.mipmap.gl_default_avatar).transform(new GlideCircleTransform(getActivity())).into(mAvaterIv);
    }

    @Override
    protected void initClicks() {
        // The settings entry and the home-page row open their screens directly, without the login
        // check that the other rows use.
        mToolbarSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Setting.class);
                startActivity(intent);
            }
        });

        // Guarded rows read the login flag again at click time instead of using the state captured
        // by initView. They send logged-out users to Aty_Login with Constants.LOGIN, so
        // onActivityResult can refresh the screen.
        mMyAuthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Auth.class);
                    startActivity(intent);
                }
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Login.class);
                // Uses the same request code as the guarded rows, so a successful login started
                // from here also reruns initView.
                startActivityForResult(intent, Constants.LOGIN);
            }
        });

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Register.class);
                // Uses request code 1011, which onActivityResult has no case for; after
                // registration the screen updates only through the initView call in onStart.
                startActivityForResult(intent, 1011);
            }
        });

        mEnterpriseManageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_Company_Manage.class);
                    startActivity(intent);
                }
            }
        });

        mMyAssetsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Asset.class);
                    startActivity(intent);
                }
            }
        });

        mMyExtendCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Extend_Center.class);
                    startActivity(intent);
                }
            }
        });

        mMyProfileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Info.class);
                    startActivity(intent);
                }
            }
        });

        mMyCollectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Collection.class);
                    startActivity(intent);
                }
            }
        });

        mMyReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Release.class);
                    startActivity(intent);
                }
            }
        });

        // This view is found in contentView only to attach its listener, and it opens
        // Aty_My_Home_Page in any login state.
        contentView.findViewById(R.id.my_home_page_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_My_Home_Page.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.LOGIN:
                    initView();
                    break;
            }
        }
    }

}
