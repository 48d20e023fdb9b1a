/*
 * Shows one business's profile and bottom actions to call, chat or share, built from a single
 * record fetched by the user id passed to getInstance. initView starts the POST request through a
 * CommonGetDatasPresenter and then looks up the views. When the presenter calls setData, the first
 * record becomes mBean, fills every text view and is passed to the registered OnGetBackTitle as
 * the page title and logo. The three bottom buttons read mBean, so none of them acts before a
 * record has arrived.
 */
package com.solvalia.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseFragment;
import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.dialog.CustomShareDialog;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Chat;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.ICommonGetDatasView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 商家的信息
 */

public class Frg_Company_Home_Page_Info extends BaseFragment implements ICommonGetDatasView<ResultAPI<BusinessEnterpriseBean>> {

    /**
     * Profile text views filled by bindViews; mBottomTelTv is the number shown in the bottom call
     * button.
     */
    private TextView mCompanyNameTv,mCompanyDetailTv,
            mCompanyNatureTv,mRegisteredMoneyTv,mCompanyIndustryTv,
            mRegisteredTimeTv,mContactPhoneTv,mCompanyEmployeeTv,
            mCompanyEmailTv,mCompanyWebsiteTv,mCompanyAddressTv,mBottomTelTv;

    private LinearLayout mBottomTelLlt,mBottomShareLlt,mBottomChatLlt;

    /**
     * Built on the first share tap and reused on later taps.
     */
    private CustomShareDialog mShareDialog;
    private String mUserId;
    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;
    /**
     * Stays null until setData runs; until then the chat, call and share buttons do nothing.
     */
    private BusinessEnterpriseBean mBean;

    /**
     * The id is carried in the arguments bundle under "userId" and read back in onCreate, so it is
     * kept when the system recreates the fragment.
     */
    public static Frg_Company_Home_Page_Info getInstance(String userId){
        Frg_Company_Home_Page_Info fragment = new Frg_Company_Home_Page_Info();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_company_home_page_info;
    }

    /**
     * The request is started before the views are looked up; the views are only written in
     * bindViews, which runs from setData.
     */
    @Override
    protected void initView() {
        initDatas();
        mCompanyNameTv = (TextView) contentView.findViewById(R.id.company_manage_name_title);
        mCompanyDetailTv = (TextView) contentView.findViewById(R.id.company_manage_introduction_tv);
        mCompanyNatureTv = (TextView) contentView.findViewById(R.id.company_manage_property_tv);
        mRegisteredMoneyTv = (TextView) contentView.findViewById(R.id.company_manage_money_tv);
        mCompanyIndustryTv = (TextView) contentView.findViewById(R.id.company_manage_industry_tv);
        mRegisteredTimeTv = (TextView) contentView.findViewById(R.id.company_manage_register_time_tv);
        mContactPhoneTv = (TextView) contentView.findViewById(R.id.company_manage_phone_tv);
        mCompanyEmployeeTv = (TextView) contentView.findViewById(R.id.company_manage_employee_num_tv);
        mCompanyEmailTv = (TextView) contentView.findViewById(R.id.company_manage_email_tv);
        mCompanyWebsiteTv = (TextView) contentView.findViewById(R.id.company_manage_net_addr_tv);
        mCompanyAddressTv = (TextView) contentView.findViewById(R.id.company_manage_addr_tv);
        mBottomTelLlt = (LinearLayout) contentView.findViewById(R.id.bottom_opt_tel_llt);
        mBottomTelTv = (TextView) contentView.findViewById(R.id.detail_bottom_connect_phone);
        mBottomShareLlt = (LinearLayout) contentView.findViewById(R.id.bottom_opt_share_llt);
        mBottomChatLlt = (LinearLayout) contentView.findViewById(R.id.bottom_opt_msg_llt);
    }

    @Override
    protected void initClicks() {
        mBottomShareLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean == null) {
                    return;
                }
                // The share listener reads the mBean field when a platform is picked, not when the
                // dialog is built, so a reused dialog shares the current record.
                if (mShareDialog == null) {
                    mShareDialog = new CustomShareDialog(getActivity(), R.style.MyDialogStyleBottom);
                    mShareDialog.setOnShareClickListenter(new CustomShareDialog.OnShareClickListenter() {
                        @Override
                        public void onShareClickListernter(SHARE_MEDIA shareMedia) {
                            // 分享商家：名称与网址
                            new ShareAction(getActivity()).setPlatform(shareMedia)
                                    .withText(mBean.getCompanyName()).withTargetUrl(mBean.getUrl()).share();
                            // The dialog is closed after the share call, so the next tap reopens
                            // the same instance.
                            mShareDialog.dismiss();
                        }
                    });
                }
                mShareDialog.show();
            }
        });

        mBottomChatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before mBean, so a logged-out user is sent to the login screen
                // even before the record has loaded.
                if (!PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
                    Intent intent = new Intent(getActivity(),Aty_Login.class);
                    startActivityForResult(intent,Constants.LOGIN);
                } else if (mBean != null) {
                    Intent intent = new Intent(getActivity(),Aty_Chat.class);
                    // The chat screen is keyed by the business's account value, not by the user id
                    // this fragment was created with.
                    intent.putExtra("userId",mBean.getAccount());
                    startActivity(intent);
                }
            }
        });

        mBottomTelLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once. If CALL_PHONE is not granted, the permission is
                // requested and the user taps again once it is granted.
                if (mBean == null) {
                    return;
                }
                // The call uses getPhone, while the number shown in the layout comes from
                // getConphone; the two fields may differ.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBean.getPhone()));
                // 检查权限问题
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager
                        .PERMISSION_GRANTED) {
                    // Request code 1 is passed to the activity's permission request; this fragment
                    // does not start the call once access is granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Called only from setData, after mBean is set and the views exist.
     */
    private void bindViews(){
        mCompanyNameTv.setText(mBean.getCompanyName());
        mCompanyDetailTv.setText(mBean.getCompanyDescribe());
        mCompanyNatureTv.setText(mBean.getNature());
        mRegisteredMoneyTv.setText(mBean.getRegisteredCapital());
        mCompanyIndustryTv.setText(mBean.getIntyName());
        mRegisteredTimeTv.setText(mBean.getBirth());
        mContactPhoneTv.setText(mBean.getConphone());
        mCompanyEmployeeTv.setText(mBean.getSize());
        mCompanyEmailTv.setText(mBean.getEmail());
        mCompanyWebsiteTv.setText(mBean.getUrl());
        mCompanyAddressTv.setText(mBean.getAddress());
        mBottomTelTv.setText(mBean.getConphone());
        // The listener is called without a null check, so onGetBackTitle must be registered before
        // the record arrives.
        mOnGetBackTitle.onGetBackTitle(mBean.getCompanyName(),mBean.getLogo());
    }

    /**
     * The flag false is passed through unchanged; the presenter turns the reply into
     * BusinessEnterpriseBean records and answers through this fragment's setData, onErr or
     * onNoDatas.
     */
    private void initDatas() {
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_INFO, RequestMethod.POST);
        mRequest.add("userId",mUserId);
        mPresenter = new CommonGetDatasPresenter(getActivity(),this,mRequest,BusinessEnterpriseBean.class,false);
        mPresenter.getDatas();
    }

    /**
     * Only the first record of the returned list is used; any further records are ignored.
     */
    @Override
    public void setData(ResultAPI<BusinessEnterpriseBean> data) {
        mBean = new BusinessEnterpriseBean();
        mBean = data.getList().get(0);
        bindViews();
    }

    /**
     * Errors and empty replies leave the views and mBean as they were, so the bottom buttons stay
     * inactive.
     */
    @Override
    public void onErr(String errMsg) {

    }

    @Override
    public void onNoDatas(String noDatasMsg) {

    }

    /**
     * Receives the business name and logo each time a record is bound; set by the host through
     * onGetBackTitle.
     */
    private OnGetBackTitle mOnGetBackTitle;

    public void onGetBackTitle(OnGetBackTitle onGetBackTitle){
        mOnGetBackTitle = onGetBackTitle;
    }

    public interface OnGetBackTitle{
        void onGetBackTitle(String title,String logo);
    }
}
