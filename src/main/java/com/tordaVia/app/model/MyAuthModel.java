/*
 * Fetches the current account's authorisation status. It queues the caller's request through
 * CallServer and parses the reply as a ResultAPI of MyAuthBean. A 200 reply with at least one item
 * reports only the first item, and a 200 reply with no items goes to onNodata. Any other code, and
 * any network failure, goes to onFailure.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.MyAuthBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MyAuthModel implements IMyAuthModel {
    @Override
    public void getAuthStatus(Context context, Request<String> request, Lisenter<MyAuthBean> lisenter) {

        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "getAuthStatus: " + response.get());

                ResultAPI<MyAuthBean> myAuthBeanResultAPI = ResultAPI.fromJson(response.get(), MyAuthBean.class);
                // Worked example: result 200 with items [a, b] calls onSuccess(a) and ignores b.
                // Result 200 with an empty or null list calls onNodata(msg). Result 500 calls
                // onFailure(msg).
                if (myAuthBeanResultAPI.getResult() == 200) {
                    if (myAuthBeanResultAPI.getList() != null && myAuthBeanResultAPI.getList().size()>0) {
                        lisenter.onSuccess(myAuthBeanResultAPI.getList().get(0));
                    } else {
                        lisenter.onNodata(myAuthBeanResultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(myAuthBeanResultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Passes the exception's message, which Java allows to be null for some
                // exceptions.
                lisenter.onFailure(exception.getMessage());
            }
        };

        // The trailing flags are false, true here, whereas MyReleaseModel passes false, false for
        // the same arguments.
        CallServer.getRequestInstance().add(context, 0, request, httpListener, false, true);
    }
}
