/*
 * Loads the user's release list through a MyReleaseModel and forwards a ResultAPI<MyReleaseBean>,
 * an error or a no-data message to the view. The view must also be a Context. Each getReleaseList
 * call resends the request passed to the constructor, unchanged.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.MyReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.IMyReleaseModel;
import com.solvalia.app.model.MyReleaseModel;
import com.solvalia.app.view.IMyReleaseView;
import com.yolanda.nohttp.rest.Request;

public class MyReleasePresenter implements IMyReleasePresenter {
    private Context mContext;
    private IMyReleaseView mIView;
    private IMyReleaseModel mIModel;
    private Request<String> mRequest;

    public MyReleasePresenter(IMyReleaseView iv, Request<String> mRequest) {
        this.mIView = iv;
        this.mRequest = mRequest;
        // A view that is not a Context makes this cast throw ClassCastException.
        mContext = (Context) iv;
        mIModel = new MyReleaseModel();
    }

    @Override
    public void getReleaseList() {
        Lisenter<ResultAPI<MyReleaseBean>> lisenter = new Lisenter<ResultAPI<MyReleaseBean>>() {
            @Override
            public void onSuccess(ResultAPI<MyReleaseBean>  result) {
                mIView.setData(result);

            }

            @Override
            public void onFailure(String err) {
                mIView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {
                mIView.onNoDatas(msg);
            }
        };
        mIModel.getReleaseList(mContext, mRequest, lisenter);

    }
}
