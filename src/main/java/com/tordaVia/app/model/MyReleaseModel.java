/*
 * Loads the list of items the user has released. It queues the caller's request and parses the
 * reply as a ResultAPI of MyReleaseBean. It then sorts the outcome into success, no data or
 * failure for the listener.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.MyReleaseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MyReleaseModel implements IMyReleaseModel {
    @Override
    public void getReleaseList(Context context, Request<String> request, Lisenter<ResultAPI<MyReleaseBean>> lisenter) {

        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getReleaseList: " + response.get());

                ResultAPI<MyReleaseBean> myReleaseBeanResultAPI = ResultAPI.fromJson(response.get(), MyReleaseBean.class);
                if (myReleaseBeanResultAPI.getResult() == 200) {
                    if (myReleaseBeanResultAPI.getList() != null && myReleaseBeanResultAPI.getList().size()>0) {
                        // Unlike MyAuthModel, this hands over the whole wrapper, so the caller
                        // gets every item along with the message and codes.
                        lisenter.onSuccess(myReleaseBeanResultAPI);
                    } else {
                        // A 200 reply whose list is null or empty is treated as "nothing
                        // released", not as an error.
                        lisenter.onNodata(myReleaseBeanResultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(myReleaseBeanResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Network-level failures carry the exception's message; server-side failures above
                // carry the reply's msg field.
                lisenter.onFailure(exception.getMessage());
            }
        };

        // Queued with what 0 and trailing flags false, false.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, false, false);
    }
}
