/*
 * Fetches the enterprise new-house list with a request that the caller builds and passes in. The
 * string reply is logged, parsed as a ResultAPI of NewHouseBean and sorted into success, no data
 * or failure. A network failure goes to onFailure with the exception's text form.
 */
package com.tordaVia.app.model.enterprise;

import android.content.Context;
import android.util.Log;

import com.tordaVia.app.bean.NewHouseBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class NewHouseModel implements HouseModelProtocol_Enprise.INewHouseModel {

    @Override
    public void getDatas(final Context context, Request<String> request, final Lisenter<ResultAPI<NewHouseBean>> lisenter) {

        HttpListener<String> HttpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Logs the full raw body at error level before parsing.
                Log.e("tag", "NewHouseModel: "+response.get());
                ResultAPI<NewHouseBean> resultAPI = ResultAPI.fromJson(response.get(), NewHouseBean.class);

                if (resultAPI.getResult() == 200) {
                    // Worked example: result 200 with three houses gives onSuccess with the whole
                    // wrapper. Result 200 with none gives onNodata(msg). Any other code gives
                    // onFailure(msg).
                    if (resultAPI.getList() != null && resultAPI.getList().size() != 0) {
                        lisenter.onSuccess(resultAPI);
                    }else {
                        lisenter.onNodata(resultAPI.getMsg());
                    }
                } else {
                    lisenter.onFailure(resultAPI.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // String.valueOf gives the exception's toString, which includes its class name,
                // and gives "null" if the exception is null.
                lisenter.onFailure(String.valueOf(exception));
            }
        };
        // Queued with what 0 and trailing flags false, false, using the context passed to this
        // call.
        CallServer.getRequestInstance().add(context, 0, request,HttpListener, false, false);
    }
}
