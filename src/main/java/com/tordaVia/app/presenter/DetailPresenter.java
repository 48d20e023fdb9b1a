/*
 * Drives the detail screen with two requests sent through CommonGetDatasModel, one for the item
 * detail and one for the guess-you-like list, both with the loading flag off. Each request goes
 * through getAllDatas, whose listener uses the request type to send a success to getDetailDatas or
 * to getGuessYouLikDatas. Failure and no-data reach the view only for the detail request.
 */
package com.tordaVia.app.presenter;

import android.content.Context;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CommonGetDatasModel;
import com.tordaVia.app.model.ICommonGetDatasModel;
import com.tordaVia.app.view.IDetailView;
import com.yolanda.nohttp.rest.Request;

/**
 * 详情页 presenter
 */

public class DetailPresenter implements IDetailPresenter {

    private Request<String> mDetailRequest;
    private Request<String> mLikeRequest;
    private IDetailView mIDetailView;
    private static final int GET_DETAIL_DATA = 0x01;
    private static final int GET_GUESS_YOU_LIKE_LIST = 0x02;
    private Context mContext;
    private Class mCla;
    private ICommonGetDatasModel mModel;
    /**
     * The view is cast to Context, so it must be one. detailRequest may be null, in which case
     * getDatas fetches only the like list.
     */
    public DetailPresenter(IDetailView IDetailView, Request<String> detailRequest,Request<String> likeRequest,Class cla) {
        mDetailRequest = detailRequest;
        this.mIDetailView = IDetailView;
        mLikeRequest = likeRequest;
        mContext = (Context) IDetailView;
        mCla = cla;
        mModel = new CommonGetDatasModel();
    }

    @Override
    public void getDatas() {
        // A null detail request is skipped, while the like list is requested on every call.
        if(mDetailRequest != null){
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

    /**
     * The listener captures the final requestType. Any value other than GET_DETAIL_DATA takes the
     * like-list branch on success and is ignored on failure or no data. For example, a failure on
     * request type 0x02 matches no branch and is dropped.
     */
    private void getAllDatas(final int requestType,Request<String> request) {
        Lisenter<ResultAPI> lisenter = new Lisenter<ResultAPI>() {
            @Override
            public void onSuccess(ResultAPI list) {
                if(requestType == GET_DETAIL_DATA){
                    mIDetailView.getDetailDatas(list);
                }else{
                    mIDetailView.getGuessYouLikDatas(list);
                }
            }

            @Override
            public void onFailure(String err) {
                if(requestType == GET_DETAIL_DATA){
                    mIDetailView.onFailed(err);
                }
            }

            @Override
            public void onNodata(String msg) {
                if(requestType == GET_DETAIL_DATA){
                    mIDetailView.onNoData(msg);
                }
            }
        };
        mModel.getDatas(mContext, request,lisenter,mCla,false);
    }
}
