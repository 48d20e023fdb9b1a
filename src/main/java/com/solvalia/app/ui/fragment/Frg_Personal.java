/*
 * Personal-center screen that shows either login and register buttons or the stored nickname with
 * a circular avatar, depending on the login flag in PreferenceManager, and sends each menu row to
 * its screen. initView finds the views and applies that state. It runs again in onStart and after
 * a successful login result, so the screen follows the stored values whenever it returns.
 * initClicks uses fields that initView sets. Most rows check the login flag at click time and open
 * Aty_Login for Constants.LOGIN when logged out; enterprise management also checks the stored role
 * id.
 */
package com.solvalia.app.ui.fragment;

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
import com.solvalia.app.R;
import com.solvalia.app.base.BaseFragment;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.activity.Aty_Register;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.solvalia.app.ui.personal_center.Aty_Company_Manage;
import com.solvalia.app.ui.personal_center.Aty_My_Asset;
import com.solvalia.app.ui.personal_center.Aty_My_Auth;
import com.solvalia.app.ui.personal_center.Aty_My_Collection;
import com.solvalia.app.ui.personal_center.Aty_My_Extend_Center;
import com.solvalia.app.ui.personal_center.Aty_My_Home_Page;
import com.solvalia.app.ui.personal_center.Aty_My_Info;
import com.solvalia.app.ui.personal_center.Aty_My_Release;
import com.solvalia.app.ui.personal_center.Aty_Setting;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.widget.GlideCircleTransform;

/**
 * 个人中心
 */
public class Frg_Personal extends BaseFragment {
    //设置图标
    private TextView mToolbarSettingTv;
    //登录按钮
    private TextView mLoginBtn;
    //注册按钮
    private TextView mRegisterBtn;
    //头像
    private ImageView mAvaterIv;
    //用户名
    private TextView mAccountTv;
    //我的认证
    private TextView mMyAuthTv;
    //资产
    private TextView mMyAssetsTv;
    //企业管理
    private RelativeLayout mEnterpriseManageTv;
    //我的扩展中心
    private TextView mMyExtendCenterTv;
    //我的资料
    private TextView mMyProfileTv;
    //我的收藏
    private TextView mMyCollectionTv;
    //我的发布
    private TextView mMyReleaseTv;

    /**
     * Layout for this screen. initView looks up every view inside contentView, so this layout must
     * contain all the ids used below or the casts and calls will fail.
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_personal;
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView() is null before the view exists and after it is destroyed, so the change is
        // skipped then. GONE also gives up the space the view takes in its parent.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds nothing to BaseFragment's view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs from onStart and after a login result, so every step must be safe to repeat:
     * findViewById returns the same views, and both branches set visibility explicitly so a login
     * or logout since the last run shows up.
     */
    @Override
    protected void initView() {
        setToolbarTitle("个人中心");
        setToolbarBlueBackground();

        //设置图标
        mToolbarSettingTv = (TextView) contentView.findViewById(R.id.top_toolbar_setting_tv);
        mToolbarSettingTv.setVisibility(View.VISIBLE);
        //用户名
        mAccountTv = (TextView) contentView.findViewById(R.id.personal_account_tv);
        //头像
        mAvaterIv = (ImageView) contentView.findViewById(R.id.personal_user_avater_iv);
        //登录
        mLoginBtn = (TextView) contentView.findViewById(R.id.personal_login_tv);
        //注册
        mRegisterBtn = (TextView) contentView.findViewById(R.id.personal_register_tv);
        //企业管理
        mEnterpriseManageTv = (RelativeLayout) contentView.findViewById(R.id.personal_enterprise_manage_tv);

        //我的认证
        mMyAuthTv = (TextView) contentView.findViewById(R.id.my_auth_tv);
        //资产(我的余额)
        mMyAssetsTv = (TextView) contentView.findViewById(R.id.my_assets_tv);
        //我的扩展中心
        mMyExtendCenterTv = (TextView) contentView.findViewById(R.id.my_extend_center_tv);
        //我的资料
        mMyProfileTv = (TextView) contentView.findViewById(R.id.my_profile_tv);
        //我的收藏
        mMyCollectionTv = (TextView) contentView.findViewById(R.id.my_collection_tv);
        //我的发布
        mMyReleaseTv = (TextView) contentView.findViewById(R.id.my_release_tv);

        //判断用户是否登录
        boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
        // Both branches set the login, register and account views explicitly, so a state change
        // between runs always flips them. The avatar is loaded only in the logged-in branch here,
        // but onResume loads it in either case.
        if (isLogin) {
            mLoginBtn.setVisibility(View.GONE);
            mRegisterBtn.setVisibility(View.GONE);

            //已经登录显示
            mAccountTv.setVisibility(View.VISIBLE);

            String username = PreferenceManager.getInstance().getCurrentUserNick();

            mAccountTv.setText(username);

            String avatar = PreferenceManager.getInstance().getCurrentUserAvatar();

            // Glide ties the request to this fragment's lifecycle, shows gl_default_avatar until
            // the image arrives, and crops the result to a circle with GlideCircleTransform.
            Glide.with(this).load(avatar).placeholder(R.mipmap.gl_default_avatar).transform(new GlideCircleTransform(getActivity())).into(mAvaterIv);

        } else {
            mLoginBtn.setVisibility(View.VISIBLE);
            mRegisterBtn.setVisibility(View.VISIBLE);

            // The avatar view is not reset here; onResume still loads the stored avatar into it.
            mAccountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart's initView on every resume and reloads the avatar whether or not the
        // user is logged in, so an avatar changed in preferences appears when the screen comes
        // back.
        String avatar = PreferenceManager.getInstance().getCurrentUserAvatar();

        Glide.with(this).load(avatar).placeholder(R.mipmap.gl_default_avatar).transform(new GlideCircleTransform(getActivity())).into(mAvaterIv);

    }

    /**
     * Needs initView to have assigned every field used here. Each listener reads the login flag at
     * click time instead of reusing what initView saw, so a login or logout elsewhere is
     * respected.
     */
    @Override
    protected void initClicks() {
        //设置
        mToolbarSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Aty_Setting.class);
                // Settings opens without a login check and without waiting for a result.
                startActivity(intent);
            }
        });
        //我要认证
        mMyAuthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    // Uses Constants.LOGIN, so onActivityResult below refreshes the screen when
                    // login returns RESULT_OK.
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Auth.class);
                    startActivity(intent);
                }
            }
        });
        //登录跳转
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Aty_Login.class);
                startActivityForResult(intent, Constants.LOGIN);
            }
        });
        //注册跳转
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Aty_Register.class);
                // Request code 1011 does not match the check in onActivityResult, so a register
                // result does not refresh the screen there. The screen still refreshes through
                // onStart when the host activity restarts.
                startActivityForResult(intent, 1011);
            }
        });
        //企业管理-根据职位判断是否企业认证
        mEnterpriseManageTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    //判断用户身份
                    int roleId = PreferenceManager.getInstance().getGlCurrentUserRoleId();
                    //7为商家
                    int roleId2 = Constants.SHOP_ENTERPRISE;
                    // Any role id other than Constants.SHOP_ENTERPRISE gets a confirmation dialog
                    // from mActivityJumpUtil that leads to Aty_Auth_Shops_Enterprise. Only a
                    // matching role opens Aty_Company_Manage.
                    if (roleId != roleId2) {
                        mActivityJumpUtil.buildDialog("您还不是企业商家，现在去认证成为企业商家?", Aty_Auth_Shops_Enterprise.class);

                    } else {
                        Intent intent = new Intent(getActivity(), Aty_Company_Manage.class);
                        startActivity(intent);
                    }
                }
            }
        });
        //资产
        mMyAssetsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                // Same gate as the other rows: logged-out users go to Aty_Login with
                // Constants.LOGIN, and logged-in users open the asset screen directly.
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Asset.class);
                    startActivity(intent);
                }
            }
        });
        //我的扩展中心
        mMyExtendCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Extend_Center.class);
                    startActivity(intent);
                }
            }
        });
        //我的资料
        mMyProfileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Info.class);
                    startActivity(intent);
                }
            }
        });
        //我的收藏
        mMyCollectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Collection.class);
                    startActivity(intent);
                }
            }
        });
        //我的发布
        mMyReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登录
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), Aty_My_Release.class);
                    startActivity(intent);
                }
            }
        });
        //我的个人主页
        contentView.findViewById(R.id.my_home_page_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Aty_My_Home_Page.class);
                // Unlike the other rows, the home page opens without a login check and passes the
                // stored user id, converted with String.valueOf, as the user_id extra.
                intent.putExtra("user_id", String.valueOf(PreferenceManager.getInstance().getGlCurrentUserId()));
                startActivity(intent);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-reads the login state and stored profile each time the fragment starts, for example
        // on return from any screen opened here. The onResume that follows reloads the avatar once
        // more.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request refreshes at once. A canceled login or
        // any other request code leaves the screen as it is until the next onStart.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.LOGIN) {
            initView();
        }
    }
}
