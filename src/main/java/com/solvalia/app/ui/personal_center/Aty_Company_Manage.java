/*
 * Shows the current user's enterprise profile and refreshes it after editing. initViews starts a
 * detail request through BusinessEnterprisePresenter, using the stored user id and login key. On
 * success, setData replaces mBean, saves its name, phone and address in PreferenceManager, hides
 * the loading view and fills every field. Errors and empty replies show the no-data message
 * instead. The edit button passes mBean to Aty_Company_Info_Set, and any return from there fetches
 * the details again with the same request.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.BusinessEnterprisePresenter;
import com.solvalia.app.presenter.IBusinessEnterprisePresenter;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.view.IBusinessEnterpriseView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 功能描述：企业商家 企业管理
 */
public class Aty_Company_Manage extends SimpleBaseAcitivity implements IBusinessEnterpriseView {
	
    /**
     * Logo image; loaded by Glide in setUpView.
     */
    private ImageView mCompanyHeadImageTv;

    private TextView mCompanyNameTv;
    private TextView mCompanyBelowNameTv;
    private TextView mCompanyIntroductionTv;
    private TextView mCompanyPropertyTv;
    private TextView mCompanyRegisterMoneyTv;
    private TextView mCompanyIndustryTv;
    private TextView mCompanyRegisterTimeTv;
    private TextView mCompanyPhoneTv;
    private TextView mCompanyEmployeeNumTv;
    private TextView mCompanyEmailTv;
    private TextView mCompanyNetAddrTv;
    private TextView mCompanyAddrTv;
    
    /** 修改资料 */
    private TextView mFixCompanyInfo;
    
    
    
    /**
     * The presenter is kept so onActivityResult can call getDatas again without rebuilding the
     * request.
     */
    private IBusinessEnterprisePresenter mPresenter;
    private Request<String> mRequest;
    
    /**
     * It starts as an empty bean, so the edit button passes a non-null object even before the
     * first fetch returns; setData replaces it.
     */
    private BusinessEnterpriseBean mBean;

	@Override
	protected void initViews() {
		setToolbarYellowBackground();
		showBack();
		setRightInVisible();
		setTopTitleBar("企业商家管理");
		
		mBean = new BusinessEnterpriseBean();
		initDatas();
		
		mFixCompanyInfo = (TextView) findViewById(R.id.company_manage_fix_info_tv);
		
		mCompanyHeadImageTv = (ImageView) findViewById(R.id.company_manage_head_img_iv);
	    mCompanyNameTv = (TextView) findViewById(R.id.company_manage_name_tv);
	    mCompanyBelowNameTv = (TextView) findViewById(R.id.company_manage_name_below_tv);
	    mCompanyIntroductionTv = (TextView) findViewById(R.id.company_manage_introduction_tv);
	    mCompanyPropertyTv = (TextView) findViewById(R.id.company_manage_property_tv);
	    mCompanyRegisterMoneyTv = (TextView) findViewById(R.id.company_manage_money_tv);
	    mCompanyIndustryTv = (TextView) findViewById(R.id.company_manage_industry_tv);
	    mCompanyRegisterTimeTv = (TextView) findViewById(R.id.company_manage_register_time_tv);
	    mCompanyPhoneTv = (TextView) findViewById(R.id.company_manage_phone_tv);
	    mCompanyEmployeeNumTv = (TextView) findViewById(R.id.company_manage_employee_num_tv);
	    mCompanyEmailTv = (TextView) findViewById(R.id.company_manage_email_tv);
	    mCompanyNetAddrTv = (TextView) findViewById(R.id.company_manage_net_addr_tv);
	    mCompanyAddrTv = (TextView) findViewById(R.id.company_manage_addr_tv);
	    
	}
	
	/**
	 * 设置界面数据
	 * */
	private void setUpView(){
		// The default image is shown while the logo loads, and it also stays if the logo cannot be
		// loaded.
		Glide.with(this).load(mBean.getLogo()).asBitmap().placeholder(R.mipmap.img_default).into(mCompanyHeadImageTv);
		mCompanyNameTv.setText(mBean.getCompanyName());
		// The company name is shown both in the header and under it.
		mCompanyBelowNameTv.setText(mBean.getCompanyName());
		mCompanyIntroductionTv.setText(mBean.getCompanyDescribe());
		mCompanyPropertyTv.setText(mBean.getNature());
		mCompanyRegisterMoneyTv.setText(mBean.getRegisteredCapital());
		mCompanyRegisterTimeTv.setText(mBean.getBirth());
		mCompanyPhoneTv.setText(mBean.getConphone());
		mCompanyEmployeeNumTv.setText(mBean.getSize());
		mCompanyEmailTv.setText(mBean.getEmail());
		mCompanyNetAddrTv.setText(mBean.getUrl());
		mCompanyAddrTv.setText(mBean.getAddress());
		//所属行业
		mCompanyIndustryTv.setText(mBean.getIntyName());
		
	}
	
	private void initDatas(){
		mRequest = NoHttp.createStringRequest(ConstantUrl.GET_BUSINESS_ENTERPRISE_DETAIL, RequestMethod.POST);
		mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
    	mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
    	mPresenter = new BusinessEnterprisePresenter(this, this, mRequest);
    	mPresenter.getDatas();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.aty_company_manage;
	}

	@Override
	protected void initClicks() {
		mFixCompanyInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Aty_Company_Manage.this, Aty_Company_Info_Set.class);
				// The bean travels as an extra keyed by its class name, with request code 0.
				intent.putExtra(BusinessEnterpriseBean.class.getName(), mBean);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	public void showMsg(String msg) {
		// showMsg, onErr and onNoDatas all produce the same state: spinner hidden, no-data text
		// shown.
		findViewById(R.id.loading_llt).setVisibility(View.GONE);
		findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(BusinessEnterpriseBean resultApi) {
		findViewById(R.id.manage_loading_view).setVisibility(View.GONE);
		mBean = resultApi;
		// Saves the freshly fetched name, phone and address so the stored company info matches the
		// latest reply.
		PreferenceManager.getInstance().setGlCurrentUserCompany(mBean.getCompanyName(), mBean.getConphone(), mBean.getAddress());
		setUpView();
	}

	@Override
	public void onErr(String msg) {
		findViewById(R.id.loading_llt).setVisibility(View.GONE);
		findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
	}

	@Override
	public void onNoDatas(String msg) {
		findViewById(R.id.loading_llt).setVisibility(View.GONE);
		findViewById(R.id.loading_no_data_show_tv).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored, so the details are fetched again even when the edit screen
		// is cancelled.
		mPresenter.getDatas();
	}

	@Override
	public void onSuccess() {
		
	}
	
}
