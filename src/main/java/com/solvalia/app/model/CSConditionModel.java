/*
 * Fetches a list of CarServiceConditionBean through the CallServer request queue and reports back
 * through a Lisenter. getCondition builds an HttpListener, queues the caller's request and returns
 * at once, so the reply arrives later in onSucceed or onFailed. onSucceed parses the body with
 * ResultAPI.fromJson and checks its result code, while onFailed forwards the exception message
 * joined to the HTTP response code.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarServiceConditionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CSConditionModel implements ICSConditionModel {

    /**
     * Created once with the model, not per call. Every successful reply replaces the items in this
     * same list, which onSuccess receives.
     */
    private List<CarServiceConditionBean> mList = new ArrayList<>();
    @Override
    public void getCondition(Context Context, final Lisenter<List<CarServiceConditionBean>> lisenter, Request<String> request) {
        HttpListener<String> listener = new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "ConditionModel: "+response.get() );
                ResultAPI<CarServiceConditionBean> resultAPI = ResultAPI.fromJson(response.get(), CarServiceConditionBean.class);
                // Only a 200 result reaches onSuccess; any other result reaches onFailure.
                if (resultAPI.getResult() == 200) {
                    // Clearing before adding keeps only the latest reply's items, so a caller that
                    // kept the list from an earlier call sees its contents change here.
                    mList.clear();
                    mList.addAll(resultAPI.getList());
                    lisenter.onSuccess(mList);
                } else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                // The code is appended with no separator, so a message "timeout" with response
                // code 0 becomes "timeout0".
                lisenter.onFailure(exception.getMessage()+responseCode);
            }
        };
        // Queued with what 0; neither callback reads what, so nothing here depends on that value.
        CallServer.getRequestInstance().add(Context, 0, request, listener, false, false);
    }
}
