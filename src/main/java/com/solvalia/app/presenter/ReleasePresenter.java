/*
 * Sends release data to the server through a ReleaseModel, with the view and Context passed in
 * separately. The model receives the listener before the request, an argument order unlike the
 * other models here.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.ReleaseBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.ReleaseModel;
import com.solvalia.app.view.personal.IReleaseView;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public class ReleasePresenter implements IReleasePresenter{
	IReleaseView iReleaseView;
	ReleaseModel mModel;
	Context mContext;
	Request<String> mRequest;


	public ReleasePresenter(IReleaseView iReleaseView, Context mContext,Request<String> mRequest) {
		this.iReleaseView = iReleaseView;
		this.mContext = mContext;
		mModel=new ReleaseModel();
		this.mRequest=mRequest;
	}

	@Override
	public void getResult() {
		// The returned list of ReleaseBean is discarded. Success and failure become bare onSuccess
		// and onFail calls, and a no-data result never reaches the view.
		Lisenter<List<ReleaseBean>> lisenter =new Lisenter<List<ReleaseBean>>() {

			@Override
			public void onSuccess(List<ReleaseBean> list) {
				iReleaseView.onSuccess();

			}

			@Override
			public void onFailure(String err) {
				iReleaseView.onFail();

			}

			@Override
			public void onNodata(String msg) {

			}
		};
		mModel.sendData2Server(mContext,lisenter,mRequest);

	}
}
