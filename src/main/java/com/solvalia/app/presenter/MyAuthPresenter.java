/*
 * Fetches the user's real-name verification status through a MyAuthModel and passes it to a view
 * that must also be a Context. Each getAuthStatus call sends the request given to the constructor.
 * The model's three outcomes map to setData with a MyAuthBean, to onErr and to onNoDatas.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.MyAuthBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.IMyAuthModel;
import com.solvalia.app.model.MyAuthModel;
import com.solvalia.app.view.IMyAuthView;
import com.yolanda.nohttp.rest.Request;

public class MyAuthPresenter implements IMyAuthPresenter {

    private Context mContext;
    private IMyAuthView mIView;
    private IMyAuthModel mIModel;
    private Request<String> mRequest;

    public MyAuthPresenter(IMyAuthView iView, Request<String> request) {
        // An IMyAuthView that is not a Context makes this cast throw ClassCastException.
        mContext = (Context) iView;
        mIView=iView;
        mRequest=request;
        mIModel=new MyAuthModel();

    }


    @Override
    public void getAuthStatus() {
        Lisenter<MyAuthBean> lisenter=new Lisenter<MyAuthBean>() {
            @Override
            public void onSuccess(MyAuthBean list) {
                mIView.setData(list);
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
        mIModel.getAuthStatus(mContext,mRequest,lisenter);
    }


}
