/*
 * Loads one business-enterprise record and sends a modifyShopsNick request, each by queuing an
 * HttpListener on CallServer. getDatas reports through Lisenter and passes a single
 * BusinessEnterpriseBean, while modifyShopsNick reports through MyLisenter and passes only the
 * server's message. Both parse the body as a ResultAPI of BusinessEnterpriseBean and treat result
 * code 200 as success.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.lisenter.MyLisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class BusinessEnterpriseModel implements IBusinessEnterpriseModel {
    @Override
    public void getDatas(Context Context, Request<String> request, final Lisenter<BusinessEnterpriseBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "BusinessEnterpriseModel: " + response.get());
                ResultAPI<BusinessEnterpriseBean> resultAPI = ResultAPI.fromJson(response.get(), BusinessEnterpriseBean.class);
                if (resultAPI.getResult() == 200) {
                    if (resultAPI.getList() != null && resultAPI.getList().size() != 0) {
                        // Only the first list element is delivered; if three items come back, the
                        // second and third are dropped.
                        lisenter.onSuccess(resultAPI.getList().get(0));
                    }else {
                        // A 200 reply with a null or empty list reaches onNodata with the server
                        // message.
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                }else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, false);
    }

    @Override
    public void modifyShopsNick(Context Context, Request<String> request, final MyLisenter<BusinessEnterpriseBean> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "modifyShopsNick: " + response.get());
                ResultAPI<BusinessEnterpriseBean> resultAPI = ResultAPI.fromJson(response.get(), BusinessEnterpriseBean.class);
                if (resultAPI.getResult() == 200) {
                    // The bean class is used only for parsing, and the caller gets the message
                    // string, not the parsed data.
                    lisenter.onSuccess(resultAPI.getMsg());
                }else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        // Queued with a final true, as the add and delete calls are, while getDatas above passes
        // false.
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, true);
    }
}
