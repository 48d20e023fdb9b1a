/*
 * Loads the filter options for the enterprise lease-house list. It queues the caller's prepared
 * request with CallServer. It then parses the string reply into CommonConditionBean items, puts
 * them in the inherited mList and hands that list to the listener. Any non-200 result and any
 * network failure both end in onFailure with the same fixed message.
 */
package com.tordaVia.app.model;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class LeaseHouseConditionEnterpriseModel extends LeaseHouseConditionModel<CommonConditionBean> {

    @Override
    public void getCondition(final Context context, final Lisenter<List<CommonConditionBean>> lisenter, Request<String> request) {
        // mList is one instance reused by every call, so a list that an earlier onSuccess handed
        // out is this same object and is emptied here.
        mList.clear();                // 每次获取数据都是全新的，不能在原来的基础上叠加

        HttpListener<String> httlisenter = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "ConditionModel: " + response.get());
                // The raw JSON body is parsed against CommonConditionBean before the result code
                // is checked.
                ResultAPI<CommonConditionBean> leasHouseConditionBeanResultAPI = ResultAPI.fromJson(response.get(), CommonConditionBean.class);
                if (leasHouseConditionBeanResultAPI.getResult() == 200) {
                    // Only result 200 fills the list and calls back with success; any other
                    // result code is reported as a failure.
                    if (leasHouseConditionBeanResultAPI.getList() != null) {
                        mList.addAll(leasHouseConditionBeanResultAPI.getList());
                    }
                    // If a 200 reply has no list, mList stays empty and onSuccess still fires with
                    // an empty list; onNodata is never used here.
                    lisenter.onSuccess(mList);
                } else {
                    lisenter.onFailure("数据有误");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The failure text is the same fixed string as for a bad result code, so a caller
                // cannot tell the two cases apart by message.
                lisenter.onFailure("数据有误");
            }
        };
        // The request is queued with what set to 0, and the listener above is the only path by
        // which the result returns.
        CallServer.getRequestInstance().add(context, 0, request, httlisenter, false, false);
    }
}
