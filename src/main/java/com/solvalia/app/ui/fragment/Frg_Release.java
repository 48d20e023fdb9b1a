/*
 * Presents the release menu. initView finds eight text entries in the frg_release layout, and
 * initClicks, which reads those fields, depends on initView having run first. The four enterprise
 * entries go through jumpShopsEnterprise, which checks the stored login state, role and industry
 * in PreferenceManager before opening a release screen with a "menu_type" extra. The personal
 * second-house entry checks login only, and the other three personal entries open
 * Aty_Release_Select directly. When a role check fails, buildDialog offers to open the matching
 * shop authentication screen.
 */
package com.solvalia.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseFragment;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomDialog;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Personal;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;

/**
 * 发布界面
 */
public class Frg_Release extends BaseFragment {



    /**
     * Entry views set in initView; the first four lead to enterprise release and the other four to
     * personal release.
     */
    private TextView mNewHouseEnterpriseTv;

    private TextView mSecondHouseEnterpriseTv;

    private TextView mLeaseHouseEnterpriseTv;

    private TextView mCarEnterpriseTv;

    private TextView mSecondHousePersonalTv;

    private TextView mRetalHousePersonalTv;

    private TextView mPersonalSecondCarTv;

    private TextView mPersonalCarServiceTv;

    /**
     * Created by the first buildDialog call and kept in this field, so later calls reuse the same
     * builder.
     */
    private CustomDialog.Builder mDialog;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_release;
    }

    @Override
    protected void initView() {
        setToolbarTitle("发布");

        // contentView is the inflated frg_release layout from BaseFragment; each cast assumes the
        // id belongs to a TextView there.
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

        // getView() is null before the view is created or after it is destroyed, so the visibility
        // change is skipped then.
        if(getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        mNewHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constants.ESTATE_ENPERPRISE is the industry id that the user's verified industry
                // must equal for this screen to open.
                jumpShopsEnterprise(Aty_Release_New_House_Enterprise.class, Constants.ENTERPRISE_NEW_HOUSE, Constants.ESTATE_ENPERPRISE);
            }
        });

        mSecondHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_Second_House_Enterprise.class, Constants.ENTERPRISE_SECOND_HOUSE, Constants.ESTATE_ENPERPRISE);
            }
        });

        mLeaseHouseEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShopsEnterprise(Aty_Release_House_Rent_Enterprise.class, Constants.ENTERPRISE_LEASE_HOUSE, Constants.ESTATE_ENPERPRISE);
            }
        });

        mCarEnterpriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car entry opens the general selection screen and requires the car industry
                // id instead of the estate one.
                jumpShopsEnterprise(Aty_Release_Select.class, Constants.ENTERPRISE_NEW_CAR, Constants.CAR_ENPERPRISE);
            }
        });

        mSecondHousePersonalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only personal entry with a login check; a logged-out user gets
                // Aty_Login with request code Constants.LOGIN and nothing else opens.
                if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){
                    Intent intent = new Intent(getActivity(),Aty_Login.class);
                    startActivityForResult(intent, Constants.LOGIN);
                }else {
                    Intent intent = new Intent(getActivity(),Aty_Release_Select.class);
                    intent.putExtra("menu_type", Constants.PERSONAL_SECOND_HOUSE);
                    startActivity(intent);
                }
            }
        });

        mRetalHousePersonalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the selection screen with no login check, passing the release kind under
                // the same "menu_type" key the other entries use.
                Intent intent = new Intent(getActivity(),Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_LEASE_HOUSE);
                startActivity(intent);
            }
        });

        mPersonalSecondCarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_SECOND_CAR);
                startActivity(intent);
            }
        });

        mPersonalCarServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Aty_Release_Select.class);
                intent.putExtra("menu_type", Constants.PERSONAL_CAR_SERVICE);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens cls with menuType under "menu_type" only for a logged-in user with role id 7 whose
     * industry id equals industryId. The checks run in this order, so a logged-out user always
     * gets the login screen first and sees neither the dialog nor the toast.
     */
    protected void jumpShopsEnterprise(Class cls, int menuType, int industryId){
        if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            Intent intent = new Intent(getActivity(),Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        }else {
            // A role mismatch is tested before the industry, so a user who is not an enterprise
            // shop gets the authentication dialog and never the industry toast.
            if(PreferenceManager.getInstance().getGlCurrentUserRoleId() != Constants.SHOP_ENTERPRISE){
                buildDialog("您选择不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);
            }else if(PreferenceManager.getInstance().getGlCurrentUserIndustryId() != industryId){
                Toast.showShort("您所选择发布的行业与您认证的行业不匹配");
            }else {
                Intent intent = new Intent(getActivity(),cls);
                intent.putExtra("menu_type", menuType);
                startActivity(intent);
            }
        }
    }

    /**
     * With releaseType 2 the user must also hold role id 8. Any other releaseType lets a
     * logged-in user through with no role check.
     */
    protected void jumpShopsPersonal(Class cls, int menuType, int releaseType){
        if(!PreferenceManager.getInstance().getGlCurrentUserIslogin()){
            Intent intent = new Intent(getActivity(),Aty_Login.class);
            startActivityForResult(intent, Constants.LOGIN);
        }else {
            // Because && short-circuits, the role is read only when releaseType is 2; for example
            // releaseType 1 with role id 7 still opens cls.
            if(releaseType==2 && PreferenceManager.getInstance().getGlCurrentUserRoleId()!=Constants.SHOP_PERSONAL){
                buildDialog("您选择不是个人商家，是否前往去验证成为个人商家？", Aty_Auth_Shops_Personal.class);
            }else {
                Intent intent = new Intent(getActivity(), cls);
                intent.putExtra("menu_type", menuType);
                startActivity(intent);
            }
        }
    }


    private void buildDialog(String msg , final Class cls){
        // The builder, with the message and target class of this first call, is made only when
        // mDialog is null; later calls skip this block and keep that message and class.
        if(mDialog == null){
            mDialog = new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the authentication screen chosen when the builder was made,
                            // then dismisses the dialog.
                            Intent intent = new Intent(getActivity(), cls);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // create() runs on every call, so each request shows a fresh dialog built from the stored
        // builder.
        mDialog.create().show();
    }
}
