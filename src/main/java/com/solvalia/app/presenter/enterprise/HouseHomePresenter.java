/*
 * Loads the news, recommended and ad sections of the house home page, each with its own Request
 * supplied by the caller. getDatas calls the three section loaders in turn. Every load goes
 * through one private helper, which tags the callback with a section constant. A success result
 * then lands in the matching view setter, and any failure goes to the view's error handler.
 */
package com.solvalia.app.presenter.enterprise;

import android.content.Context;

import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CommonGetDatasModel;
import com.solvalia.app.model.ICommonGetDatasModel;
import com.solvalia.app.view.enterprise.IHouseHomeView;
import com.yolanda.nohttp.rest.Request;

public class HouseHomePresenter implements HousePresenterProtocol.IHouseHomePresenter {
    /**
     * These section tags are read inside the callback's switch; a value outside these three
     * reaches no setter.
     */
    static final int RECOMMENDREQUEST = 0;
    static final int INFORMATIONREQUEST = 1;
    static final int ADVREQUEST = 2;
    Request<String> mRecommendRequest, mInformationRequest, mAdvRequest;
    IHouseHomeView mHomeView;
    private ICommonGetDatasModel homeModel;
    Context mContext;

    public HouseHomePresenter(IHouseHomeView houseHomeView, Request<String> recommendRequest, Request<String> informationRequest, Request<String> advRequest) {
        this.mHomeView = houseHomeView;
        // The view must be a Context subclass, otherwise this cast fails with ClassCastException
        // at construction.
        this.mContext = (Context) houseHomeView;
        this.mRecommendRequest = recommendRequest;
        this.mInformationRequest = informationRequest;
        this.mAdvRequest = advRequest;
        this.homeModel= new CommonGetDatasModel<Frg_HomeBean>();
    }

    @Override
    public void getDatas() {
        getInformationDatas();//获取资讯
        getRecommendDatas();//获取推荐数据
        getAdvData();//获取广告数据
    }

    @Override
    public void getRecommendDatas() {
        getDatas(RECOMMENDREQUEST, mRecommendRequest);
    }

    @Override
    public void getInformationDatas() {
        getDatas(INFORMATIONREQUEST, mInformationRequest);
    }

    @Override
    public void getAdvData() {
        getDatas(ADVREQUEST, mAdvRequest);
    }
    /**
     * requestType is final so the anonymous callback can capture it. Frg_HomeBean.class tells the
     * shared model which type to parse into, and one model instance serves all three sections.
     */
    private void getDatas(final int requestType, Request<String> request) {

        Lisenter<ResultAPI<Frg_HomeBean>> lisenter = new Lisenter<ResultAPI<Frg_HomeBean>>() {
            @Override
            public void onSuccess(ResultAPI<Frg_HomeBean> list) {
                switch (requestType) {
                    case RECOMMENDREQUEST:
                        mHomeView.setRecommendData(list);
                        break;
                    case INFORMATIONREQUEST:
                        mHomeView.setInformationData(list);
                        break;
                    case ADVREQUEST:
                        mHomeView.setAdvData(list);
                        break;
                }
            }

            @Override
            public void onFailure(String err) {
                mHomeView.onErr(err);
            }

            @Override
            public void onNodata(String msg) {

            }
        };
        homeModel.getDatas(mContext,request,lisenter,Frg_HomeBean.class,false);
    }
}
