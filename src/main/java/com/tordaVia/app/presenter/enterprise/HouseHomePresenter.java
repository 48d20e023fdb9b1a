/*
 * Loads the recommendation, information and advert sections of a house home screen through one
 * shared data model. Each section uses its own preset request. One private helper sends them all
 * and tags each listener with a section code, so a response updates only its own section whenever
 * it arrives.
 */
package com.tordaVia.app.presenter.enterprise;

import android.content.Context;

import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CommonGetDatasModel;
import com.tordaVia.app.model.ICommonGetDatasModel;
import com.tordaVia.app.view.enterprise.IHouseHomeView;
import com.yolanda.nohttp.rest.Request;

public class HouseHomePresenter implements HousePresenterProtocol.IHouseHomePresenter {
    /**
     * Local section codes that steer results in the switch below; their values only need to differ
     * from one another.
     */
    static final int RECOMMENDREQUEST = 0;
    static final int INFORMATIONREQUEST = 1;
    static final int ADVREQUEST = 2;

    IHouseHomeView mHomeView;
    Request<String> mRecommendRequest;
    Request<String> mInformationRequest;
    Request<String> mAdvRequest;
    Context mContext;
    private ICommonGetDatasModel homeModel;

    public HouseHomePresenter(IHouseHomeView homeView, Request<String> RecommendRequest, Request<String> informationRequest, Request<String> advRequest) {
        mHomeView = homeView;
        // The house view is also the Context the model needs, so the view must extend Context or
        // construction throws ClassCastException.
        mContext = (Context) mHomeView;
        mRecommendRequest = RecommendRequest;
        mInformationRequest = informationRequest;
        mAdvRequest = advRequest;
        homeModel = new CommonGetDatasModel();
    }

    @Override
    public void getDatas() {
        // Sends information, then recommendations, then adverts. Each request is independent, so a
        // failure in one does not stop the others.
        getInformationDatas();
        getRecommendDatas();
        getAdvData();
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
     * requestType is final so the anonymous listener can capture it. A new listener per call keeps
     * each response tied to the section that asked for it.
     */
    private void getDatas(final int requestType, Request<String> request) {
        Lisenter<ResultAPI<Frg_HomeBean>> lisenter = new Lisenter<ResultAPI<Frg_HomeBean>>() {
            @Override
            public void onSuccess(ResultAPI<Frg_HomeBean> list) {
                switch (requestType) {
                    case RECOMMENDREQUEST: {
                        mHomeView.setRecommendData(list);
                    }
                    break;
                    case INFORMATIONREQUEST: {
                        mHomeView.setInformationData(list);
                    }
                    break;
                    case ADVREQUEST: {
                        mHomeView.setAdvData(list);
                    }
                    break;
                }
            }

            @Override
            public void onFailure(String err) {
                mHomeView.onErr(err);

            }

            // No-data responses are ignored here, so an empty section keeps whatever the view last
            // showed.
            @Override
            public void onNodata(String msg) {

            }
        };
        // Every section's response is parsed as Frg_HomeBean, whichever request it came from.
        homeModel.getDatas(mContext, request, lisenter, Frg_HomeBean.class, false);
    }
}
