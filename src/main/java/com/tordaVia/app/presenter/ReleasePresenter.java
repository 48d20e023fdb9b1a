/*
 * Sends release data to the server through ReleaseModel.sendData2Server and tells the view only
 * whether it worked. When a list arrives the view gets onSuccess with no arguments, and on failure
 * it gets onFail. The returned list itself is not passed on to the view.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.ReleaseBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.ReleaseModel;
import com.tordaVia.app.view.personal.IReleaseView;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public class ReleasePresenter implements IReleasePresenter {
    IReleaseView iReleaseView;
    ReleaseModel mModel;
    Context mContext;
    Request<String> mRequest;

    /**
     * The Context is taken as a separate argument, so the view need not be a Context. The argument
     * order of sendData2Server puts the listener before the request.
     */
    public ReleasePresenter(IReleaseView iReleaseView, Context context,Request<String> request) {
        this.iReleaseView = iReleaseView;
        mContext = context;
        mModel = new ReleaseModel();
        mRequest = request;
    }

    @Override
    public void getResult() {
        Lisenter<List<ReleaseBean>> lisenter = new Lisenter<List<ReleaseBean>>() {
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
        mModel.sendData2Server(mContext, lisenter, mRequest);

    }
}
