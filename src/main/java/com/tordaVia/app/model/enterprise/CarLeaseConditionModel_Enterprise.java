/*
 * Loads the filter options for the enterprise car-lease list. Each call makes a new list, fills it
 * from the parsed reply and passes it to the listener on a 200 result. Any other result, and any
 * network failure, ends in onFailure with the same fixed message.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.ICarLeaseConditionModel_Enterprise;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CarLeaseConditionModel_Enterprise implements ICarLeaseConditionModel_Enterprise {

    /**
     * Points to the list built by the latest getCondition call.
     */
    private List<CarLeaseConditionBean_Enterprise> mList;

    @Override
    public void getCondition(final Context context, final Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter, Request<String> request) {
        // A fresh list per call means a list handed to an earlier onSuccess is never emptied or
        // refilled by a later call.
        final List<CarLeaseConditionBean_Enterprise> list = new ArrayList<>();
        mList = list;

        HttpListener<String> httlisenter = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "CarLeaseConditionModel_Enterprise: " + response.get());
                // The reply is parsed as CarLeaseConditionBean_Enterprise items, even though the
                // local name speaks of lease houses.
                ResultAPI<CarLeaseConditionBean_Enterprise> leasHouseConditionBeanResultAPI = ResultAPI.fromJson(response.get(), CarLeaseConditionBean_Enterprise.class);
                // Result 200 triggers onSuccess; other codes report onFailure.
                if (leasHouseConditionBeanResultAPI.getResult() == 200) {
                    // The parsed items are appended to this call's own list, so they are the whole
                    // result for this call.
                    list.addAll(leasHouseConditionBeanResultAPI.getList());
                    lisenter.onSuccess(list);
                } else {
                    lisenter.onFailure("数据有误");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A network failure gets the same fixed text as a non-200 result.
                lisenter.onFailure("数据有误");
            }
        };
        // Queued with what 0 and trailing flags false, false.
        CallServer.getRequestInstance().add(context, 0, request, httlisenter, false, false);
    }
}
