/*
 * Loads a detail record and a guess-you-like list through one CommonGetDatasModel, with a separate
 * request for each. getDatas runs the detail request only when one was supplied, then always runs
 * the like-list request. Both requests go through getAllDatas, which tags the listener with a
 * request type. The view must be a Context, and the same class object is passed to the model for
 * both requests.
 */
package com.solvalia.app.presenter;

import android.content.Context;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CommonGetDatasModel;
import com.solvalia.app.model.ICommonGetDatasModel;
import com.solvalia.app.view.IDetailView;
import com.yolanda.nohttp.rest.Request;

public class DetailPresenter implements IDetailPresenter {

    private Class mCla;
    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private ICommonGetDatasModel mModel;
    private Context mContext;
    private IDetailView mIDetailView;
    /**
     * Tags that tell the shared listener which request it serves; only the fact that the two
     * values differ matters.
     */
    private final static int GET_DETAIL_DATA=1;
    private final static int GET_GUESS_YOU_LIKE_LIST=2;

    public DetailPresenter(IDetailView mView, Request<String> detailRequest, Request<String> likeRequest, Class cla) {
        mDetailRequest=detailRequest;
        mIDetailView =mView;
        mLikeRequest=likeRequest;
        mContext= (Context) mView;
        mCla=cla;
        mModel=new CommonGetDatasModel<>();
    }

    @Override
    public void getDatas() {
        // With a null detail request, only the like-list call below runs.
        if (mDetailRequest!=null) {
            getDetailData();
        }
        getGuessYouLikeList();
    }

    @Override
    public void getDetailData() {
        getAllDatas(GET_DETAIL_DATA,mDetailRequest);
    }

    @Override
    public void getGuessYouLikeList() {
        getAllDatas(GET_GUESS_YOU_LIKE_LIST,mLikeRequest);
    }

    private void getAllDatas(final int requestType,Request<String> request){
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                if (requestType==GET_DETAIL_DATA){
                    mIDetailView.getDetailDatas(list);
                }else{
                    mIDetailView.getGuessYouLikDatas(list);
                }
            }

            @Override
            public void onFailure(String err) {
                // Errors and no-data results for the like list reach no view method; only the
                // detail request reports them.
                if (requestType==GET_DETAIL_DATA){
                    mIDetailView.onFailed(err);
                }
            }

            @Override
            public void onNodata(String msg) {
                if (requestType==GET_DETAIL_DATA){
                    mIDetailView.onNoData(msg);
                }
            }
        };
        mModel.getDatas(mContext,request,lisenter,mCla,false);
    }



}
