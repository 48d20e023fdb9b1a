/*
 * Lets the user bid on an intelligent keyword, in the same way as Frg_Extend_Accurate but against
 * its own price and submit URLs. onActivityCreated builds one price request and one submit request
 * from the current ExtendBean. onResume and setExtendBean then reuse both requests, only changing
 * their parameters. The price response puts planId on the submit request. A tick on the terms box
 * plus a non-empty amount lets a submit go out. Results are sent as empty messages on the Handler
 * from setHandler.
 */
package com.tordaVia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.CommonPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonPresenter;
import com.tordaVia.app.ui.activity.Aty_Extend;
import com.tordaVia.app.ui.activity.Aty_ServiceClause;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 智能关键词
 * 
 */
public class Frg_Extend_Intelligent extends Fragment implements ICommonView,
		ICommonGetDatasView<ResultAPI<ExtendBean>> {

	TextView mTitleTv;
	EditText mExtendMoneyEt;
	TextView mExtendTv;
	TextView mExtendPrizeTv;
	CheckBox mExtendTosCb;
	TextView mExtendTosTv;
	ICommonPresenter mPresenter;
	Request<String> mRequest;
	ICommonGetDatasPresenter mGetPresenter;// 获取单价presenter
	Request<String> mGetRequest;
	Handler mHandler;
	/**
	 * Supplies ids and title. initData reads it, so it must be set before onActivityCreated.
	 */
	ExtendBean mBean;
	boolean mIsAgreeTos = false;
	/**
	 * Set on first resume. Until then, refreshFrg does nothing beyond storing the bean.
	 */
	boolean mIsFrgSetup = false; // fragment是否已初始化

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means container's layout parameters are not applied to the root.
		View rootView = View.inflate(getActivity(),
				R.layout.frg_extend_intelligent, null);
		mTitleTv = (TextView) rootView
				.findViewById(R.id.extend_intelligent_item_title_tv);
		mExtendMoneyEt = (EditText) rootView
				.findViewById(R.id.extend_intelligent_money_et);
		mExtendTv = (TextView) rootView
				.findViewById(R.id.extend_intelligent_extend_tv);
		mExtendPrizeTv = (TextView) rootView
				.findViewById(R.id.extend_intelligent_item_prize_tv);
		mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
		mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// From here on, bean changes refresh the views in place. Each resume asks for the price
		// again.
		mIsFrgSetup = true;
		mTitleTv.setText(mBean.getTitle());
		mGetPresenter.getDatas();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initClicks and onResume rely on the presenters created in initData, so this order
		// matters.
		initData();
		initClicks();
	}

	private void initData() {
		// 添加推广request
		mRequest = NoHttp.createStringRequest(
				ConstantUrl.ADD_INTELLIGENT_EXTEND, RequestMethod.POST);
		// The user id and login key are captured once here, not per submit.
		mRequest.add("userId", PreferenceManager.getInstance()
				.getGlCurrentUserId());
		mRequest.add("loginKey", PreferenceManager.getInstance()
				.getGlCurrentUserLoginkey());
		mRequest.add("intyId", mBean.getIntyId());
		mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
		// Results of the submit request arrive in onSuccess or onFailure.
		mPresenter = new CommonPresenter(this, getActivity(), mRequest,
				ResultAPI.class, true);
		// 获取单价request
		mGetRequest = NoHttp.createStringRequest(
				ConstantUrl.GET_INTELLIGENT_EXTEND_PRICE, RequestMethod.POST);
		mGetRequest.add("intyId", mBean.getIntyId());
		mGetRequest.add("regiId", mBean.getRegiId());
		// Results of the price request arrive in setData, onErr or onNoDatas.
		mGetPresenter = new CommonGetDatasPresenter(getActivity(), this,
				mGetRequest, ExtendBean.class, true);
	}

	private void initClicks() {
		mExtendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 数据提交
				// Terms acceptance is checked before the amount. A rejected submit sends nothing.
				if (mIsAgreeTos) {
					if (judgeData()) {
						mPresenter.getResult();
					}
				} else {
					Toast.showShort("您没有同意服务条款");
				}
			}
		});

		mExtendTosCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mIsAgreeTos = true;
						} else {
							mIsAgreeTos = false;
						}
					}
				});

		// 跳服务条款
		mExtendTosTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Aty_ServiceClause.class);
				getActivity().startActivity(intent);
			}
		});
	}

	private boolean judgeData() {
		// Only an empty field is rejected. Any non-empty text is passed through as limit without
		// parsing.
		if (TextUtils.isEmpty(mExtendMoneyEt.getText().toString())) {
			android.widget.Toast.makeText(getActivity(), "请输入推广价格",
					android.widget.Toast.LENGTH_SHORT).show();
			return false;
		} else {
			String money = mExtendMoneyEt.getText().toString();
			// set overwrites the previous limit, so resubmitting sends the newest amount only.
			mRequest.set("limit", money);
		}
		return true;
	}

	/**
	 * 设置handler
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * fragment切换
	 */
	public void setExtendBean(ExtendBean bean) {
		mBean = bean;
		refreshFrg();
	}

	private void refreshFrg() {
		// Before the first resume the bean is just kept. onResume shows it and loads its price.
		if (!mIsFrgSetup)
			return;
		// The new bean's ids replace the old ones on the same request objects.
		mRequest.set("intyId", mBean.getIntyId());
		mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());
		mGetRequest.set("intyId", mBean.getIntyId());
		mGetRequest.set("regiId", mBean.getRegiId());
		mTitleTv.setText(mBean.getTitle());
		// Prevents an amount typed for the old bean from being sent with the new ids.
		mExtendMoneyEt.setText(""); // 清空输入价格
		mGetPresenter.getDatas();
	}

	@Override
	public void setData(ResultAPI<ExtendBean> result) {
		// Reads only the first element. Its planId is kept on the submit request for the next
		// submit.
		ExtendBean bean = result.getList().get(0);
		mRequest.set("planId", bean.getPlanId());
		mExtendPrizeTv.setText("单价：" + bean.getClickPrice() + "（元/点击）");
	}

	@Override
	public void onErr(String msg) {
		Toast.showShort(msg);
		// A price error sends ENTER_LAST_FRAG. mHandler must already be set.
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
	}

	@Override
	public void onNoDatas(String msg) {
		// No price data is handled the same way as an error.
		Toast.showShort(msg);
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);

	}

	@Override
	public void onSuccess(String msg) { // 添加推广request成功
		// The activity decides what to show on success.
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
	}

	@Override
	public void onFailure(String err) { // 添加推广request失败
		Toast.showShort(err);
		// Shows the error and sends ENTER_LAST_FRAG.
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
	}
}
