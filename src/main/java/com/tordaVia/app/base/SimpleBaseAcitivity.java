/*
 * Abstract base activity that inflates a subclass-supplied layout, then runs the subclass hooks
 * initViews and initClicks. It also offers shared helpers: a top toolbar, the keyboard closing on
 * touches outside a text field, bottom call/chat/share buttons, login-and-certification gates
 * before publishing screens, confirm dialogs and the camera permission flow. Many helpers look
 * views up by fixed ids, so they only work when the subclass layout includes those views. Login
 * state, role, region, industry and phone come from the PreferenceManager singleton. Share results
 * and activity results are routed back into the UMShareAPI instance created in onCreate.
 */
package com.tordaVia.app.base;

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

import com.tordaVia.app.R;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.dialog.CustomShareDialog;
import com.tordaVia.app.ui.activity.Aty_Chat;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Phone;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.tordaVia.app.utils.ActivityJumpUtil;
import com.tordaVia.app.utils.ActivityStackControlUtil;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * Subclasses must implement initViews and initClicks and override getContentViewLayoutId; onCreate
 * calls them in that order.
 */
public abstract class SimpleBaseAcitivity extends AppCompatActivity {
    protected LayoutInflater layoutInflater;
    protected ActivityJumpUtil mActivityJumpUtil;
    protected View mLine;
    protected Context context;
    protected FragmentManager fragmentManager;
    protected ArrayList<String> mImgUrlList;

    /**
     * Toolbar views cached by the colour helpers; they stay null until setToolbarYellowBackground
     * or setToolbarBlueBackground runs.
     */
    private EditText mToolbarSearchEt;

    private RelativeLayout mContentRllt;
    private Drawable mDrawable;

    private boolean mIsConnection = true;
    private CustomShareDialog mShareDialog;
    /**
     * Rebuilt on every buildDialog call, so it always holds the most recent prompt.
     */
    private com.tordaVia.app.dialog.CustomDialog.Builder mDialog;
    /**
     * Built once by buildReleaseDialog and then reused for later calls.
     */
    protected CustomDialog.Builder mReleaseDialog;

    protected abstract void initClicks();

    protected abstract void initViews();

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mLocalTv;
    protected UMShareAPI mUMShareAPI;

    /**
     * The order of steps matters: the layout is set before findViews so the toolbar lookups can
     * find their views, and context, mUMShareAPI and mActivityJumpUtil are ready before initViews.
     * layoutInflater and fragmentManager are assigned only after initViews and initClicks, so they
     * are still null inside those hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mLayoutId = getContentViewLayoutId();
        setContentView(mLayoutId);

        findViews();

        context = SimpleBaseAcitivity.this;
        imgOptions();

        mUMShareAPI = UMShareAPI.get(SimpleBaseAcitivity.this);
        mActivityJumpUtil = new ActivityJumpUtil(SimpleBaseAcitivity.this);

        initViews();

        initClicks();

        layoutInflater = LayoutInflater.from(SimpleBaseAcitivity.this);
        fragmentManager = getSupportFragmentManager();

        ActivityStackControlUtil.add(SimpleBaseAcitivity.this);
    }


    /**
     * Uses the title view found in onCreate; if the layout has no top_toolbar_title_tv view,
     * mTitleTv is null and this call throws.
     */
    public void setTopTitleBar(String title) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    public void hiddenTitleBar() {
        mTitleTv.setVisibility(View.GONE);
    }

    /**
     * Looks the toolbar views up again on each call and stores them in fields, so it works
     * whenever those ids exist in the current layout. The icon needs setBounds before
     * setCompoundDrawables, which draws only drawables with explicit bounds.
     */
    public void setToolbarYellowBackground() {

        mContentRllt = ((RelativeLayout) findViewById(R.id.top_toolbar_content_rlt));
        mToolbarSearchEt = ((EditText) findViewById(R.id.top_toolbar_search_et));
        mDrawable = getResources().getDrawable(R.mipmap.icon_search_yellow_edit_left);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_FFBF00));
    }

    /**
     * Same steps as the yellow variant, with the blue search icon and the blue background colour.
     */
    public void setToolbarBlueBackground() {
        mContentRllt = ((RelativeLayout) findViewById(R.id.top_toolbar_content_rlt));
        mToolbarSearchEt = ((EditText) findViewById(R.id.top_toolbar_search_et));
        mDrawable = getResources().getDrawable(R.mipmap.icon_search_blue_edit_left);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_2894FF));
    }

    private void findViews() {
        mTitleTv = ((TextView) findViewById(R.id.top_toolbar_title_tv));
        mBackTv = ((TextView) findViewById(R.id.top_toolbar_back_tv));
        mLocalTv = ((TextView) findViewById(R.id.top_toolbar_local_tv));
    }

    /**
     * Calls findViews again so the cached toolbar fields match the current content view before the
     * location text is swapped for the back button.
     */
    public void showBack() {
        findViews();
        mLocalTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
    }

    public void setRightInVisible() {
        ImageView mRightTv = ((ImageView) findViewById(R.id.top_toolbar_collection_tv));
        mRightTv.setVisibility(View.INVISIBLE);
    }


    /**
     * The system back key goes through back, so a subclass that overrides back changes both the
     * toolbar button and the hardware key.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Receives a View so a layout can bind it through android:onClick; the argument is not used.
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
     * Subclasses override this to return their layout resource; onCreate passes the value straight
     * to setContentView.
     */
    protected int getContentViewLayoutId() {
        return 0;
    }

    protected void isConnectionConnected(boolean isConnection) {
        mIsConnection = isConnection;
    }



    private void imgOptions() {

    }

    /**
     * When msg is empty, the current text of the message view is kept, but the view is still shown
     * and the loading layout is still hidden.
     */
    public void setNoDataMsg(String msg) {
        TextView mMsgShowTv = ((TextView) findViewById(R.id.loading_no_data_show_tv));
        LinearLayout linearLayout = ((LinearLayout) findViewById(R.id.loading_llt));
        if (!CommonsToolsHelper.isEmty(msg))
            mMsgShowTv.setText(msg);
        mMsgShowTv.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * On a finger-down event the keyboard is closed when the focused view is an EditText and the
     * touch lands outside it, and the event is then dispatched as usual so the touched view still
     * gets its click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch point is strictly outside its window
     * rectangle. For example, a field at (100, 200) sized 300x80 spans x 100..400 and y 200..280:
     * a tap at (250, 240) gives false and a tap at (250, 300) gives true. A touch exactly on an
     * edge counts as outside because the comparisons are strict.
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
     * Wires the bottom bar: phone and account are captured by the click listeners and used when
     * they fire. Chat and call both send a logged-out user to the login screen with request code
     * Constants.LOGIN.
     */
    protected void initBottomYellowOpt(String phone, String account) {
        LinearLayout mBottomTelLlt = (LinearLayout) findViewById(R.id.bottom_opt_tel_llt);
        TextView mBottomTelTv = (TextView) findViewById(R.id.detail_bottom_connect_phone);
        mBottomTelTv.setText(phone);
        LinearLayout mBottomShareLlt = (LinearLayout) findViewById(R.id.bottom_opt_share_llt);
        LinearLayout mBottomChatLlt = (LinearLayout) findViewById(R.id.bottom_opt_msg_llt);

        mBottomChatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Chat.class);
                    intent.putExtra("userId", account);
                    startActivity(intent);
                }
            }
        });

        mBottomTelLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getInstance().getGlCurrentUserIslogin();
                if (!isLogin) {
                    Intent intent = new Intent(SimpleBaseAcitivity.this, Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                } else {
                    // The call starts only if CALL_PHONE is already granted; otherwise the click
                    // does nothing and no permission request is made.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(SimpleBaseAcitivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                        startActivity(intent);
                }
            }
        });

        mBottomShareLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is created lazily once and reused; its click listener is set
                // again on every show, which replaces the previous one.
                if (mShareDialog == null)
                    mShareDialog = new CustomShareDialog(context, R.style.MyDialogStyleBottom);
                mShareDialog.show();

                mShareDialog.setOnShareClickListenter(new CustomShareDialog.OnShareClickListenter() {
                    @Override
                    public void onShareClickListernter(SHARE_MEDIA shareMedia) {
                        // Each share sends the app logo bitmap, a fixed text and a fixed target
                        // URL to the selected platform, and the result is reported to
                        // umShareListener.
                        UMImage imageurl = new UMImage(context, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_login_logo));
                        new ShareAction((Activity) context).setPlatform(shareMedia)
                                .setCallback(umShareListener)
                                .withText("信息世界，网聚一切")
                                .withTargetUrl("http://www.baidu.com")
                                .withMedia(imageurl)
                                .share();
                    }
                });
            }
        });
    }

    /**
     * onResult dismisses mShareDialog; that field is set before any share starts, so it is not
     * null here. Errors are only logged and cancel does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享结果
            mShareDialog.dismiss();
            Log.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure: login, shop-enterprise role,
     * region (0 means none), industry (-1 means none), then industry 41 or 44. For example, a
     * logged-in enterprise with region 5 and industry 41 opens cla, while industry 30 only shows a
     * mismatch toast. On success the industry argument is passed as the menu_type extra.
     */
    protected void jumpShopsEnterprise(Class cla, int industry) {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else {
            if (PreferenceManager.getInstance().getGlCurrentUserRoleId() != Constants.SHOP_ENTERPRISE) {
                buildDialog("您选择不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);
            } else {
                if (PreferenceManager.getInstance().getGlCurrentUserRegionId() == 0) {
                    buildDialog("您还没有进行地区认证，是否前往认证？", Aty_Auth_Industry_Area.class);
                } else {
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() == -1) {
                        buildDialog("您还没有进行行业认证，是否前往认证？", Aty_Auth_Industry_Area.class);
                        return;
                    }
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != 41
                            && PreferenceManager.getInstance().getGlCurrentUserIndustryId() != 44) {
                        Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                        return;
                    }

                    Intent intent = new Intent(this, cla);
                    intent.putExtra("menu_type", industry);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * For releaseType 2 only the industry is checked, with no region or phone check: industry 10
     * or 49 opens cla, and any other value, including -1, shows the mismatch toast. For other
     * release types the region, then the phone number, then the industry must be set before cla
     * opens with menu_type.
     */
    protected void jumpShopsPersonal(Class cla, int industry, int releaseType) {
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent = new Intent(this, Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        } else {
            if (releaseType == 2) {
                if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() == 10) {
                    Intent intent = new Intent(this, cla);
                    intent.putExtra("menu_type", industry);
                    startActivity(intent);
                    return;
                }
                if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() != 49) {
                    Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
                    return;
                }

                Intent intent2 = new Intent(this, cla);
                intent2.putExtra("menu_type", industry);
                startActivity(intent2);
                return;
            }
            if (PreferenceManager.getInstance().getGlCurrentUserRegionId() == 0) {
                buildDialog("您还没有进行地区认证，是否前往认证？", Aty_Auth_Industry_Area.class);
            } else {
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getGlCurrentUserPhoneNumber())) {
                    buildDialog("您还没有进行手机认证，是否前往认证？", Aty_Auth_Phone.class);
                } else {
                    if (PreferenceManager.getInstance().getGlCurrentUserIndustryId() == -1) {
                        buildDialog("您还没有进行行业认证，是否前往认证？", Aty_Auth_Industry_Area.class);
                    } else {
                        Intent intent = new Intent(this, cla);
                        intent.putExtra("menu_type", industry);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * The positive button opens cla, which is one of the certification screens passed in by the
     * jump methods, and then closes the prompt; the negative button only closes it.
     */
    private void buildDialog(String msg, final Class cla) {
        mDialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, cla);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

        mDialog.create().show();
    }

    /**
     * Confirms discarding edits: the positive button finishes the activity. The builder is kept,
     * so a second call builds a new dialog from the same builder.
     */
    protected void buildReleaseDialog() {
        if (mReleaseDialog == null) {
            mReleaseDialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("如果现在退出，刚才编辑的信息则不能保存。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
        }
        mReleaseDialog.create().show();
    }

    /**
     * 拍照权限
     */
    protected boolean mIsCameraAvailable = false;

    /**
     * Below Android M, permissions are granted at install, so the camera is marked available at
     * once. On newer versions mIsCameraAvailable may only become true later, in
     * onRequestPermissionsResult, so callers should check the flag after the request completes.
     */
    protected void checkCamera() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mIsCameraAvailable = true;
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                mIsCameraAvailable = true;
            }
        }
    }

    /**
     * When the system says a rationale should be shown (the user has already denied once), only a
     * toast asks them to enable the permission in settings; no new request is made.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Toast.show("您已拒绝在本页面使用照相功能，若想重新启用照相功能，请在系统设置中允许照相权限");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    Constants.REQUEST_CAMERA_CODE);
        }
    }

    /**
     * Only one permission is requested under REQUEST_CAMERA_CODE, so the result must have exactly
     * one entry. An empty array, which happens when the request is interrupted, counts as denied
     * and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constants.REQUEST_CAMERA_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIsCameraAvailable = true;
            } else {
                Toast.show("您已拒绝在本页面使用照相功能，若想重新启用照相功能，请在系统设置中允许照相权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwards every result to UMShareAPI, which needs it to finish shares or logins done through
     * another platform's activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);

    }
}
