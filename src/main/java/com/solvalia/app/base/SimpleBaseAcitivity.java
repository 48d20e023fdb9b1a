/*
 * Base activity that inflates the layout a subclass names, binds the shared top-toolbar views and
 * then calls the subclass hooks initViews and initClicks in that order. It also passes itself to
 * ActivityStackControlUtil.add and checks storage permission during onCreate. Subclasses get
 * toolbar styling, a bottom bar with chat, call and share actions, login and certification gates
 * in front of release screens, confirmation dialogs, and runtime permission checks whose results
 * set the flags below. Touches outside a focused EditText hide the keyboard, and share callbacks
 * and activity results are routed to the Umeng share API.
 */
package com.solvalia.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.ui.activity.Aty_Chat;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.personal_center.Aty_Auth_Phone;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.solvalia.app.utils.ActivityJumpUtil;
import com.solvalia.app.utils.ActivityStackControlUtil;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * BaseActivity 加强类
 */
public abstract class SimpleBaseAcitivity extends AppCompatActivity {

    // 权限 相机或 SD卡读写权限
    protected boolean mIsSDCardAccessable = false;
    /**
     * False until checkCamera finds CAMERA granted, or until onRequestPermissionsResult reports a
     * grant for REQUEST_CAMERA_CODE; a pending request leaves it false.
     */
    protected boolean mIsCameraAvailable = false;
    // 联网
    private boolean mIsConnection = true;
    // Activity 跳转 类
    protected ActivityJumpUtil mActivityJumpUtil;
    /**
     * Assigned only after initViews and initClicks have run, so it is still null inside those
     * hooks.
     */
    protected FragmentManager fragmentManager;
    /**
     * Like fragmentManager, this is set after the subclass hooks, so initViews cannot use it.
     */
    protected LayoutInflater layoutInflater;
    /**
     * Holds this activity; it is set before initViews, so subclass hooks may use it.
     */
    protected Context context;
    protected UMShareAPI mUMShareAPI;
    /**
     * Built lazily by buildReleaseDialog and reused, since its message and buttons never change.
     */
    protected CustomDialog.Builder mReleaseDialog;
    // 图片链接
    protected ArrayList<String> mImgUrlList;
    // TopView
    private TextView mTitleTv, mBackTv, mLocalTv;
    // 搜索切换
    private EditText mToolbarSearchEt;
    /**
     * Replaced on each toolbar colour call with the search icon for that colour.
     */
    private Drawable mDrawable;
    /**
     * Looked up by the colour methods rather than findViews, so only layouts that call them need
     * the search toolbar ids.
     */
    private RelativeLayout mContentRllt;
    //底部操作区域

    protected View mLine;
    //dialog
    private CustomDialog.Builder mDialog;
    /**
     * Created on the first share click and reused; umShareListener dismisses it when a share
     * completes.
     */
    private CustomShareDialog mShareDialog;

    /**
     * Runs a fixed order: layout, toolbar lookup, helpers, subclass hooks, inflater and fragment
     * manager, stack registration, then storage check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容布局
        int mLayoutId = getContentViewLayoutId();
        // A subclass must override getContentViewLayoutId with a real layout, because the base
        // value 0 names no layout resource.
        setContentView(mLayoutId);
        // Must follow setContentView so the toolbar ids resolve; a layout without them leaves the
        // text views null and the title methods would throw.
        findViews();
        context = this;
        mUMShareAPI = UMShareAPI.get(this);
        mActivityJumpUtil = new ActivityJumpUtil(this);
        // initViews runs before initClicks, so click wiring can rely on views the subclass has
        // already found.
        initViews();
        initClicks();
        layoutInflater = LayoutInflater.from(this);
        fragmentManager = getSupportFragmentManager();
        ActivityStackControlUtil.add(this);
        // On API 23 and later this can open the system permission prompt as the screen starts.
        checkSDCard();
    }

    /**
     * 设置获取内容布局id
     */
    protected int getContentViewLayoutId() {
        // Placeholder that subclasses are expected to replace with their layout id.
        return 0;
    }

    /********************************************************
     * TopToolBar: Title Back Right View
     ***********************************************************/
    protected abstract void initViews();

    /**
     * 设置 头布局
     */
    public void setTopTitleBar(String title) {
        // Relies on findViews having found the title view in the current layout.
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    /**
     * 隐藏 头布局
     */
    public void hiddenTitleBar() {
        mTitleTv.setVisibility(View.GONE);
    }

    /**
     * 设置黄色背景
     */
    public void setToolbarYellowBackground() {
        // Looks the views up on every call, so it also works when findViews ran before the toolbar
        // was present.
        mContentRllt = (RelativeLayout) findViewById(R.id.top_toolbar_content_rlt);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        // 设置搜索框
        mDrawable = getResources().getDrawable(R.mipmap.icon_search_yellow_edit_left);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
        // minimum size is set first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_FFBF00));
    }

    /**
     * 设置蓝色背景
     */
    public void setToolbarBlueBackground() {
        // Same steps as the yellow variant, with the blue icon and colour.
        mContentRllt = (RelativeLayout) findViewById(R.id.top_toolbar_content_rlt);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        // 设置搜索框
        mDrawable = getResources().getDrawable(R.mipmap.icon_search_blue_edit_left);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_2894FF));
    }

    /****************************************
     * 找到 头布局的所有子布局
     ****************************************/
    private void findViews() {
        mTitleTv = (TextView) findViewById(R.id.top_toolbar_title_tv);
        mBackTv = (TextView) findViewById(R.id.top_toolbar_back_tv);
        mLocalTv = (TextView) findViewById(R.id.top_toolbar_local_tv);
    }

    /**
     * 显示 返回键，隐藏定位
     */
    public void showBack() {
        // Looks up the toolbar views again before toggling them, so the latest layout is used.
        findViews();
        mLocalTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏 收藏键
     */
    public void setRightInVisible() {
        // INVISIBLE keeps the icon's space, so the title stays where it was.
        ImageView mCollectIv = (ImageView) findViewById(R.id.top_toolbar_collection_tv);
        mCollectIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through back(View), so a subclass that overrides back also
        // changes the key's behaviour.
        back(null);
    }

    /**
     * 重载的回退事件
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 初始化控件点击监听等
     */
    protected abstract void initClicks();


    /**
     * A null or empty msg, as judged by CommonsToolsHelper.isEmty, keeps the layout's default
     * text; either way the message is shown and the loading area is hidden.
     */
    public void setNoDataMsg(String msg) {
        TextView mMsgShowTv = (TextView) findViewById(R.id.loading_no_data_show_tv);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.loading_llt);
        if (!CommonsToolsHelper.isEmty(msg)) {
            mMsgShowTv.setText(msg);
        }
        mMsgShowTv.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling is checked on the first touch of a gesture only.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The down event still goes through the normal activity dispatch, so the touched view
            // receives it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumes the event, the activity's own onTouchEvent decides.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Example: a field at left 0, top 100, 300 by 50 has bottom 150; a touch at y 120
     * returns false, y 200 returns true. The comparisons are strict, so a touch exactly on an edge
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * The layout must contain the bottom bar ids. phone must not be null, since it is split when
     * dialling, and account must not be null, since equals is called on it.
     */
    protected void initBottomYellowOpt(final String phone, final String account) {
        LinearLayout mBottomTelLlt = (LinearLayout) findViewById(R.id.bottom_opt_tel_llt);
        TextView mBottomTelTv = (TextView) findViewById(R.id.detail_bottom_connect_phone);
        mBottomTelTv.setText(phone);
        LinearLayout mBottomShareLlt = (LinearLayout) findViewById(R.id.bottom_opt_share_llt);
        LinearLayout mBottomChatLlt = (LinearLayout) findViewById(R.id.bottom_opt_msg_llt);
        mBottomChatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login with request code Constants.LOGIN
                // instead of chat.
                if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    String mEmName = PreferenceManager.getInstance().getCurrentUsername();
                    // Comparing the target account with the stored username stops users from
                    // chatting with themselves.
                    if (account.equals(mEmName)) {
                        Toast.showShort(R.string.Cant_chat_with_yourself);
                    } else {
                        Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Chat.class);
                        intent.putExtra("userId", account);
                        startActivity(intent);
                    }
                }
            }
        });

        mBottomTelLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only the part before the first "转" separator; "010-1234转88" dials
                // "010-1234". When nothing precedes the separator, the whole string is dialled.
                String splitStr = "";
                if (!TextUtils.isEmpty(phone.split("转")[0])) {
                    splitStr = phone.split("转")[0];
                } else {
                    splitStr = phone;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + splitStr));
                // No permission request is made here; without CALL_PHONE the user only sees a
                // toast.
                if (ActivityCompat.checkSelfPermission(SimpleBaseAcitivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.show("您已拒绝本APP使用拨号功能权限，若想重新启用拨号功能，请在系统设置中允许拨号权限");
                } else {
                    startActivity(intent);
                }
            }
        });

        mBottomShareLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog == null) {
                    mShareDialog = new CustomShareDialog(context, R.style.MyDialogStyleBottom);
                }
                mShareDialog.show();
                // The share listener is set again on every click, replacing the previous one on
                // the reused dialog.
                mShareDialog.setOnShareClickListenter(new CustomShareDialog.OnShareClickListenter() {
                    @Override
                    public void onShareClickListernter(SHARE_MEDIA shareMedia) {
                        UMImage image = new UMImage(context,
                                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_login_logo));
                        // context is this activity, so the cast holds; results go to
                        // umShareListener.
                        new ShareAction((Activity) context).setPlatform(shareMedia).setCallback(umShareListener)
                                .withText("信息世界，网聚一切").withTargetUrl("http://app-site.example/").withMedia(image).share();
                    }
                });
            }
        });

    }

    /**
     * Gates run in order: logged in, role equals Constants.SHOP_ENTERPRISE, stored industry equals
     * releaseIndustry. Only then is cla opened with industry as "menu_type".
     */
    protected void jumpShopsEnterprise(Class cla, int industry, int releaseIndustry) {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else {
            if (PreferenceManager.getInstance().getGlCurrentUserRoleId() != Constants.SHOP_ENTERPRISE) {
                buildDialog("您现在不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);
            } else {
                if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != releaseIndustry) {
                    Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                } else {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, cla);
                    intent.putExtra("menu_type", industry);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Checks region (0 means none), phone number and industry (-1 means none) in that order, and
     * the first gap gets its certification prompt. The industry match applies only when
     * releaseType is 2; for example type 1 with stored industry 3 and releaseIndustry 5 still
     * opens cla.
     */
    protected void jumpShopsPersonal(Class cla, int industry, int releaseType, int releaseIndustry) {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else {
            if (PreferenceManager.getInstance().getGlCurrentUserRegionId() == 0) {
                buildDialog("您还没有进行地区认证，是否前往认证？", Aty_Auth_Industry_Area.class);
            } else if (TextUtils.isEmpty(PreferenceManager.getInstance().getGlCurrentUserPhoneNumber())) {
                buildDialog("您还没有进行手机认证，是否前往认证？", Aty_Auth_Phone.class);
            } else if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() == -1) {
                buildDialog("您还没有进行行业认证，是否前往认证？", Aty_Auth_Industry_Area.class);
            } else {
                if (releaseType == 2 && PreferenceManager.getInstance().getGlCurrentUserIndustryId() != releaseIndustry) {
                    Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                } else {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, cla);
                    intent.putExtra("menu_type", industry);
                    startActivity(intent);
                }
            }
        }
    }

    private void buildDialog(String msg, final Class cla) {
        // 每次按当前提示和目标页面重建
        mDialog = new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the certification screen given to buildDialog; the dialog closes
                        // after the screen starts.
                        Intent intent = new Intent(context, cla);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mDialog.create().show();
    }

    /**
     * The builder is kept, but create() makes a new dialog on each call.
     */
    protected void buildReleaseDialog() {
        if (mReleaseDialog == null) {
            mReleaseDialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("如果现在退出，刚才编辑的信息则不能保存。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the editing screen, dropping unsaved input, when the user
                            // confirms leaving.
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        mReleaseDialog.create().show();
    }

    /**
     * False while a request is pending; onRequestPermissionsResult sets the flag later if access
     * is granted.
     */
    protected void checkSDCard() {
        mIsSDCardAccessable = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Constants.REQUEST_SDCARD_CODE);
    }

    protected void checkCamera() {
        mIsCameraAvailable = checkPermission(Manifest.permission.CAMERA, Constants.REQUEST_CAMERA_CODE);
    }

    /**
     * The result is not stored, and CALL_PHONE results fall through to the superclass in
     * onRequestPermissionsResult.
     */
    protected void checkCallPermission() {
        checkPermission(Manifest.permission.CALL_PHONE, Constants.REQUEST_PERMISSION_CALL);
    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true. Otherwise a
     * denial returns false, and the method either shows a toast when a rationale is due or asks
     * the system.
     */
    private boolean checkPermission(String permission, int requestCode) {
        boolean isPemissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isPemissionGranted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Toast.show("您已拒绝在本页面提供权限，若想程序正常运行，请在系统设置中允许权限请求");
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                }
            }
        }
        return isPemissionGranted;
    }

    /**
     * Uses the same rationale-or-request branching as checkPermission, fixed to CAMERA and without
     * a grant check first.
     */
    private void requestCameraPermission(int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Toast.show("您已拒绝在本页面使用照相功能，若想重新启用照相功能，请在系统设置中允许照相权限");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.REQUEST_CAMERA_CODE) {
            // Accepts only a single-permission grant; an empty result array, which a cancelled
            // prompt gives, takes the denial branch.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIsCameraAvailable = true;
            } else {
                Toast.show("您已拒绝在本页面使用照相功能，若想重新启用照相功能，请在系统设置中允许照相权限");
            }
        } else if (requestCode == Constants.REQUEST_SDCARD_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIsSDCardAccessable = true;
            } else {
                Toast.show("您已拒绝读取SD卡读写权限，若想程序正常运行，请在系统设置中允许SD卡读写权限");
            }
        } else {
            // Codes other than camera and storage, such as REQUEST_PERMISSION_CALL, go to the
            // default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 分享平台回调监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The share dialog exists here, because shares start only from its click listener.
            mShareDialog.dismiss();
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged and the share dialog stays open.
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so platform login and share callbacks can finish;
        // super runs first, so subclasses still see results such as Constants.LOGIN.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
