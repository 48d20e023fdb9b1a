/*
 * Lets the user bid on a keyword or detail described by an ExtendBean. One POST request fetches
 * the unit price, and a second POST request submits the bid. Both requests and their presenters
 * are built once in onActivityCreated. A later bean only overwrites their parameters, and the
 * price response adds a planId to the submit request. Submitting requires the terms checkbox to be
 * ticked and a non-empty amount. Outcomes reach the hosting activity as empty messages on the
 * Handler passed to setHandler.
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
 * 精准关键词
 */
public class Frg_Extend_Accurate extends Fragment implements ICommonView,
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
	 * Source of ids and title. It must be supplied through setExtendBean before onActivityCreated,
	 * because initData reads it there.
	 */
	ExtendBean mBean;
	/**
	 * Mirrors the terms checkbox. The submit click is refused while it is false.
	 */
	boolean mIsAgreeTos = false;
	/**
	 * Becomes true in onResume. Until then, refreshFrg only keeps the new bean, because the views
	 * and requests may not exist yet.
	 */
	boolean mIsFrgSetup = false; // fragment是否已初始化

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so container's layout parameters are not applied to the
		// root.
		View rootView = View.inflate(getActivity(),
				R.layout.frg_extend_accurate, null);
		mTitleTv = (TextView) rootView
				.findViewById(R.id.extend_accurate_item_title_tv);
		mExtendMoneyEt = (EditText) rootView
				.findViewById(R.id.extend_accurate_money_et);
		mExtendTv = (TextView) rootView
				.findViewById(R.id.extend_accurate_extend_tv);
		mExtendPrizeTv = (TextView) rootView
				.findViewById(R.id.extend_accurate_item_prize_tv);
		mExtendTosCb = (CheckBox) rootView.findViewById(R.id.extend_tos_cb);
		mExtendTosTv = (TextView) rootView.findViewById(R.id.extend_tos_tv);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData has to run before initClicks and onResume, which use the presenters it creates.
		initData();
		initClicks();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once set, later setExtendBean calls refresh in place. The price is fetched again on
		// every resume.
		mIsFrgSetup = true;
		mTitleTv.setText(mBean.getTitle());
		mGetPresenter.getDatas();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 添加推广request
		mRequest = NoHttp
				.createStringRequest(ConstantUrl.ADD_EXTRACT_EXTEND,
						RequestMethod.POST);
		// The user id and login key are read once, when this request is built.
		mRequest.add("userId", PreferenceManager.getInstance()
				.getGlCurrentUserId());
		mRequest.add("loginKey", PreferenceManager.getInstance()
				.getGlCurrentUserLoginkey());
		mRequest.add("intyId", mBean.getIntyId());
		mRequest.add("keyOrDetailId", mBean.getKeyOrDetailId());
		// Reports back through this fragment's onSuccess and onFailure.
		mPresenter = new CommonPresenter(this, getActivity(), mRequest,
				ResultAPI.class, true);
		// 获取单价request
		mGetRequest = NoHttp.createStringRequest(
				ConstantUrl.GET_EXTRACT_EXTEND_PRICE, RequestMethod.POST);
		mGetRequest.add("intyId", mBean.getIntyId());
		mGetRequest.add("regiId", mBean.getRegiId());
		// Reports back through setData, onErr or onNoDatas.
		mGetPresenter = new CommonGetDatasPresenter(getActivity(), this,
				mGetRequest, ExtendBean.class, true);
	}

	/**
	 * 注册点击事件
	 */
	private void initClicks() {
		mExtendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 数据提交
				// The terms check comes first. Only after it passes is the amount validated and
				// the request sent.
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

	/**
	 * 判断数据是否完善
	 */
	private boolean judgeData() {
		// Only emptiness is checked. Any other text, such as "abc" or "0", is sent unchanged as
		// limit.
		if (TextUtils.isEmpty(mExtendMoneyEt.getText().toString())) {
			android.widget.Toast.makeText(getActivity(), "请输入推广价格",
					android.widget.Toast.LENGTH_SHORT).show();
			return false;
		} else {
			String money = mExtendMoneyEt.getText().toString();
			// set replaces an earlier limit, so a second submit carries only the latest amount.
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

	/**
	 * 刷新fragment
	 */
	private void refreshFrg() {
		// Before the first onResume the bean is just stored. onResume then shows its title and
		// fetches its price.
		if (!mIsFrgSetup)
			return;
		// The ids of the new bean replace the old ones on the existing request objects rather
		// than on new ones.
		mRequest.set("intyId", mBean.getIntyId());
		mRequest.set("keyOrDetailId", mBean.getKeyOrDetailId());
		mGetRequest.set("intyId", mBean.getIntyId());
		mGetRequest.set("regiId", mBean.getRegiId());
		mTitleTv.setText(mBean.getTitle());
		// Clears the amount so a value typed for the previous bean is not submitted for the new
		// one.
		mExtendMoneyEt.setText(""); // 清空输入价格
		mGetPresenter.getDatas();
	}

	@Override
	public void onSuccess(String msg) { // 添加推广request成功
		// Navigation is left to the activity. setHandler must have been called before any response
		// arrives.
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_EXTEND_SUCCESS_FRAG);
	}

	@Override
	public void onFailure(String err) { // 添加推广request失败
		Toast.showShort(err);
		// Shows the error, then sends ENTER_LAST_FRAG to the activity.
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
	}

	@Override
	public void setData(ResultAPI<ExtendBean> result) { // 设置价格结果
		// Only the first list element is used. Its planId goes onto the submit request, so the
		// next submit carries it.
		ExtendBean bean = result.getList().get(0);
		mRequest.set("planId", bean.getPlanId());
		mExtendPrizeTv.setText("单价：" + bean.getClickPrice() + "（元/点击）");
	}

	@Override
	public void onErr(String msg) { // 价格请求失败
		Toast.showShort(msg);
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
	}

	@Override
	public void onNoDatas(String msg) { // 没有数据
		// An empty price result is treated like an error: the message is shown and ENTER_LAST_FRAG
		// is sent.
		Toast.showShort(msg);
		mHandler.sendEmptyMessage(Aty_Extend.ENTER_LAST_FRAG);
	}

}
