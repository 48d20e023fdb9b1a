/*
 * Runs a request whose outcome is only success or failure through CommonModel and relays the
 * message to the view's onSuccess or onFailure. The two constructors differ only in where the
 * Context comes from: an explicit argument, or the view itself cast to Context. The request, class
 * and loading flag are fixed per instance and passed unchanged to the model on each getResult
 * call.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.MyLisenter;
import com.tordaVia.app.model.CommonModel;
import com.tordaVia.app.model.ICommonModel;
import com.tordaVia.app.view.ICommonView;
import com.yolanda.nohttp.rest.Request;

/**
 * @function 请求网络后只有成功或者失败这两种返回结果
 */

public class CommonPresenter implements ICommonPresenter {


    private ICommonView mView;
    private Request<String> mRequest;
    private Context mContext;
    private ICommonModel mModel;
    private Class mCla;
    private boolean mIsShowLoading;

    /**
     * 备注：此构造方法则亲们自己傻分清楚实现的mView
     * @param view
     * @param context
     * @param request
     * @param cla
     * @param isShowLoading
     */
    public CommonPresenter(ICommonView view, Context context, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        mContext = context;
        mModel = new CommonModel();
        mCla = cla;
        mIsShowLoading = isShowLoading;
    }

    /**
     * 备注：此构造方法则吧context当成是view来用
     * @param view
     * @param request
     * @param cla
     * @param isShowLoading
     */
    public CommonPresenter(ICommonView view, Request<String> request, Class cla, boolean isShowLoading) {
        mView = view;
        mRequest = request;
        // This requires the view to be a Context. A view that is not one must use the other
        // constructor, or this line throws ClassCastException.
        mContext = (Context) view;
        mModel = new CommonModel();
        mCla = cla;
        mIsShowLoading = isShowLoading;
    }

    @Override
    public void getResult() {
        MyLisenter<ResultAPI> myLisenter = new MyLisenter<ResultAPI>() {
            @Override
            public void onFailure(String err) {
                mView.onFailure(err);
            }

            @Override
            public void onSuccess(String msg) {
                mView.onSuccess(msg);
            }
        };
        mModel.getResult(mContext, mRequest,myLisenter,mCla,mIsShowLoading);
    }
}
