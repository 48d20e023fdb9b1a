/*
 * Lists and deletes collection entries through two HttpListeners queued on CallServer. Both
 * methods parse the body with ResultAPI.fromJson, send result code 200 to success and send any
 * other code to onFailure with the server's message. getMyCollectionList adds a third path,
 * onNodata, for a 200 reply with no items, while deleteMyCollection parses into a raw ResultAPI
 * and passes that whole object on.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.CollectionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CollectionModel implements ICollectionModel {
    @Override
    public void getMyCollectionList(Context Context, Request<String> request, final Lisenter<ResultAPI<CollectionBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getMyCollectionList: " + response.get());
                ResultAPI<CollectionBean> resultAPI = ResultAPI.fromJson(response.get(),CollectionBean.class);
                if (resultAPI.getResult() == 200) {
                    // Null is checked before size, so a reply with no list goes to onNodata
                    // instead of throwing a NullPointerException.
                    if (resultAPI.getList()!=null && resultAPI.getList().size()>0) {
                        lisenter.onSuccess(resultAPI);
                    }else {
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
        // Queued with what 0, like every add call in these models, and neither callback reads
        // what.
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, false);
    }

    @Override
    public void deleteMyCollection(Context Context, Request<String> request, final Lisenter<ResultAPI> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "deleteMyCollection: " + response.get());
                // Parsed with ResultAPI.class as the element class, so the result is used for its
                // code and message rather than for a typed list.
                ResultAPI resultAPI = ResultAPI.fromJson(response.get(), ResultAPI.class);
                if (resultAPI.getResult() == 200) {
                    lisenter.onSuccess(resultAPI);
                }else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                lisenter.onFailure(exception.getMessage());
            }
        };
        // Passes true as the last argument, where the list fetch above passes false.
        CallServer.getRequestInstance().add(Context, 0, request, httpListener, false, true);
    }
}
