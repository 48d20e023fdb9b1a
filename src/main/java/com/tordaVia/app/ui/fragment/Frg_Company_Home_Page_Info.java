/*
 * Shows one company's profile for a given user id and offers share, chat and call actions on it.
 * getInstance stores the id in the arguments and onCreate reads it back. initView sends the id in
 * a POST request through CommonGetDatasPresenter and then looks up the views. The presenter
 * answers through the ICommonGetDatasView methods. setData keeps the first returned
 * BusinessEnterpriseBean in mBean, fills the text views and passes the company name and logo to
 * the OnGetBackTitle listener, while the chat and call actions read mBean and do nothing until a
 * result has arrived.
 */
package com.tordaVia.app.ui.fragment;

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

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseFragment;
import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.dialog.CustomShareDialog;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Chat;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class Frg_Company_Home_Page_Info extends BaseFragment implements ICommonGetDatasView<ResultAPI<BusinessEnterpriseBean>> {

    private Request<String> mRequest;
    private ICommonGetDatasPresenter mPresenter;
    private String mUserId;
    private TextView mCompanyNameTv;
    private TextView mCompanyDetailTv;
    private TextView mCompanyNatureTv;
    private TextView mRegisteredMoneyTv;
    private TextView mCompanyIndustryTv;
    private TextView mRegisteredTimeTv;
    private TextView mContactPhoneTv;
    private TextView mCompanyEmployeeTv;
    private TextView mCompanyEmailTv;
    private TextView mCompanyWebsiteTv;
    private TextView mCompanyAddressTv;
    private LinearLayout mBottomTelLlt;
    private TextView mBottomTelTv;
    private LinearLayout mBottomShareLlt;
    private LinearLayout mBottomChatLlt;
    /**
     * Set only in setData; null until the first successful result, which is why the chat and call
     * handlers check it before use.
     */
    private BusinessEnterpriseBean mBean;
    private CustomShareDialog mShareDialog;
    /**
     * Must be registered through onGetBackTitle before a result arrives, because bindViews calls
     * it without a null check.
     */
    private OnGetBackTitle mOnGetBackTitle;

    /**
     * The "userId" key written here must match the key onCreate reads back.
     */
    public static Frg_Company_Home_Page_Info getInstance(String userId) {

        Frg_Company_Home_Page_Info frg = new Frg_Company_Home_Page_Info();

        Bundle args = new Bundle();
        args.putString("userId", userId);
        frg.setArguments(args);

        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments mUserId stays null and that null is what initDatas adds to the
        // request.
        if (bundle != null) {

            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_company_home_page_info;
    }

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

                // The dialog is built on the first tap and the same instance is shown again on
                // later taps.
                if (mShareDialog == null) {
                    mShareDialog = new CustomShareDialog(getActivity(), R.style.MyDialogStyleBottom);
                }
                mShareDialog.show();
            }
        });

        mBottomChatLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent chatIntent = new Intent(getActivity(), Aty_Chat.class);
                // The intent above is discarded when no company data has loaded yet, so the tap
                // does nothing.
                if (mBean == null) {
                    return;
                }
                // The chat screen is addressed by the company's account, passed under the key
                // "userId".
                chatIntent.putExtra("userId", mBean.getAccount());
                startActivity(chatIntent);
            }
        });

        mBottomTelLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBean == null) {
                    return;
                }
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the CALL_PHONE check below is needed before starting it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBean.getPhone()));
                //没有拨打电话权限时不拨号
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Runs only from setData, so mBean is non-null here. The contact phone fills both the detail
     * row and the bottom call bar, while the call action dials getPhone, a separate field of the
     * bean.
     */
    private void bindViews() {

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

        mOnGetBackTitle.onGetBackTitle(mBean.getCompanyName(), mBean.getLogo());
    }

    private void initDatas() {

        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_SHOPS_HOME_PAGE_INFO, RequestMethod.POST);

        mRequest.add("userId", mUserId);

        // The bean class tells the presenter what to parse the response into; it reports back to
        // this fragment through setData, onErr or onNoDatas.
        mPresenter = new CommonGetDatasPresenter(getActivity(), this, mRequest, BusinessEnterpriseBean.class, false);
        mPresenter.getDatas();

    }

    @Override
    public void setData(ResultAPI<BusinessEnterpriseBean> result) {

        // The new object is replaced on the next line; only the first element of the returned list
        // is ever shown.
        mBean = new BusinessEnterpriseBean();
        mBean = result.getList().get(0);
        bindViews();
    }

    /**
     * Errors and empty answers leave the views as laid out and mBean unchanged.
     */
    @Override
    public void onErr(String msg) {
    }

    @Override
    public void onNoDatas(String msg) {
    }

    /**
     * Stores the listener that bindViews notifies with the company name and logo.
     */
    public void onGetBackTitle(OnGetBackTitle onGetBackTitle) {

        mOnGetBackTitle = onGetBackTitle;
    }

    public interface OnGetBackTitle {

        void onGetBackTitle(String username, String logo);
    }
}
