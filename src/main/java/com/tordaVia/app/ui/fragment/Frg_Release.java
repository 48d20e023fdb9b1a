/*
 * Shows the release page, where each of eight text entries opens a screen for creating a listing.
 * The four enterprise entries go through jumpShopsEnterprise, which reads the saved login flag and
 * role id from PreferenceManager and then starts login, offers shop verification in a dialog, or
 * opens the target screen. The four personal entries open Aty_Release_Select directly. Every
 * target screen gets its category as the "menu_type" int extra. initClicks attaches listeners to
 * the views looked up in initView, so it must run after it.
 */
package com.tordaVia.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseFragment;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.dialog.CustomDialog;
import com.tordaVia.app.ui.activity.Aty_Login;
import com.tordaVia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.tordaVia.app.ui.aty_release.Aty_Release_Select;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.tordaVia.app.ui.personal_center.Aty_Auth_Shops_Personal;
import com.tordaVia.app.utils.PreferenceManager;

public class Frg_Release extends BaseFragment {
    private TextView mNewHouseEnterpriseTv;
    private TextView mSecondHouseEnterpriseTv;
    private TextView mLeaseHouseEnterpriseTv;
    private TextView mCarEnterpriseTv;
    private TextView mSecondHousePersonalTv;
    private TextView mRetalHousePersonalTv;
    private TextView mPersonalSecondCarTv;
    private TextView mPersonalCarServiceTv;
    /**
     * Builder for the verification prompt; null until buildDialog first runs, then kept for later
     * calls.
     */
    private CustomDialog.Builder mDialog;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_release;
    }

    @Override
    protected void initView() {
        setToolbarTitle("发布");
        // Each view is looked up in contentView, so the layout from getContentViewLayoutId must
        // contain all eight ids; a missing id leaves its field null and initClicks would then
        // throw when setting a listener.
        mNewHouseEnterpriseTv = (TextView) contentView.findViewById(R.id.home_release_new_house_enterprise);
        mSecondHouseEnterpriseTv = (TextView) contentView.findViewById(R.id.home_release_second_house_enterprise);
        mLeaseHouseEnterpriseTv = (TextView) contentView.findViewById(R.id.home_release_lease_house_enterprise);
        mCarEnterpriseTv = (TextView) contentView.findViewById(R.id.home_release_car_enterprise);
        mSecondHousePersonalTv = (TextView) contentView.findViewById(R.id.home_release_second_house_personal);
        mRetalHousePersonalTv = (TextView) contentView.findViewById(R.id.home_release_rental_house_personal);
        mPersonalSecondCarTv = (TextView) contentView.findViewById(R.id.home_release_second_car_personal);
        mPersonalCarServiceTv = (TextView) contentView.findViewById(R.id.home_release_car_service_personal);
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView is null before the view exists or after it is destroyed, so visibility only
        // changes when there is a view; GONE hides the whole page while this fragment is not the
        // visible menu item.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        mNewHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class,Constants.ENTERPRISE_NEW_HOUSE);
            }
        });
        mSecondHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, Constants.ENTERPRISE_SECOND_HOUSE);
            }
        });
        mLeaseHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class, Constants.ENTERPRISE_LEASE_HOUSE);
            }
        });
        mCarEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car entry opens the shared selection screen rather than its own form, but it
                // still passes the same login and role checks as the other enterprise entries.
                jumpShopsEnterprise(Aty_Release_Select.class, Constants.ENTERPRISE_NEW_CAR);
            }
        });
        mSecondHousePersonalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Personal entries skip the login and role checks and open the selection screen at
                // once, with only the category telling them apart.
                Intent intent = new Intent(getActivity(), Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_HOUSE);
                startActivity(intent);
            }
        });
        mRetalHousePersonalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_LEASE_HOUSE);
                startActivity(intent);
            }
        });
        mPersonalSecondCarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_CAR);
                startActivity(intent);
            }
        });
        mPersonalCarServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_CAR_SERVICE);
                startActivity(intent);
            }
        });
    }
    //发布商品，跳转到对应的页面
    protected void jumpShopsEnterprise(Class cla,int industry){
        // Checks run in order. If the user is not logged in, the login screen opens with request
        // code Constants.LOGIN. If the user is logged in but the role id is not SHOP_ENTERPRISE,
        // the verification prompt appears. Only an enterprise shop reaches the target, with
        // industry passed as "menu_type". For example, a logged-in user with any other role who
        // taps the new-house entry sees the dialog, not the form.
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent=new Intent(getActivity(), Aty_Login.class);
            startActivityForResult(intent,Constants.LOGIN);
        }else if (PreferenceManager.getInstance().getGlCurrentUserRoleId()!=Constants.SHOP_ENTERPRISE){
            buildDialog("您选择不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);
        }else {
            // cla is a raw Class, so any activity class can be passed in; the only extra it gets
            // is "menu_type".
            Intent intent = new Intent(getActivity(), cla);
            intent.putExtra("menu_type",industry);
            startActivity(intent);
        }
    }
    //发布个人商品，跳转到对应页面
    protected void jumpShopsPersonal(Class cla, int industry, int releaseType){
        if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            Intent intent=new Intent(getActivity(), Aty_Login.class);
            startActivityForResult(intent,Constants.LOGIN);
        }else if (releaseType==2&&PreferenceManager.getInstance().getGlCurrentUserRoleId()!=Constants.SHOP_PERSONAL){
            buildDialog("您选择不是个人商家，是否前往去验证成为个人商家？", Aty_Auth_Shops_Personal.class);
        }else {
            Intent intent = new Intent(getActivity(), cla);
            intent.putExtra("menu_type",industry);
            startActivity(intent);
        }
    }
    private void buildDialog(String msg, final Class cla){
        // The builder is made on the first call only and reused afterwards; each call then creates
        // and shows a new dialog from it.
        if (mDialog==null){
            mDialog = new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens the verification screen given as cla, with no
                            // extras, and then closes the dialog.
                            Intent intent = new Intent(getActivity(), cla);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog; the user stays on the release
                            // page and can tap an entry again.
                            dialog.dismiss();
                        }

                    });
        }
        mDialog.create().show();
    }
}
