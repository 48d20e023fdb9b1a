/*
 * Loads enterprise car-lease filter conditions. The caller supplies the prepared request, and
 * CallServer runs it and calls back the anonymous HttpListener. That listener parses the body into
 * a ResultAPI of CarLeaseConditionBean_Enterprise and routes it to one Lisenter callback. Unlike
 * the house condition model, no list is kept between calls: the parsed list goes straight to
 * onSuccess.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CarLeaseConditionBean_Enterprise;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.ICarLeaseConditionModel_Enterprise;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class CarLeaseConditionModel_Enterprise implements ICarLeaseConditionModel_Enterprise {
    @Override
    public void getCondition(Context context, final  Lisenter<List<CarLeaseConditionBean_Enterprise>> lisenter, Request<String> request) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","CarLeaseConditionModel_Enterprise: "+response.get());
                ResultAPI<CarLeaseConditionBean_Enterprise> result = ResultAPI.fromJson(response.get(), CarLeaseConditionBean_Enterprise.class);
                // A null result from fromJson is taken as an unreachable server, not as a server
                // error, so the fixed retry text is sent instead of a server message.
                if(result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后在重试");
                }else {
                    if(result.getResult()==200){
                        // An empty or absent list with code 200 becomes onNodata instead of
                        // onSuccess with an empty list.
                        if(result.getList()!=null&&result.getList().size()>0){
                            lisenter.onSuccess(result.getList());
                        }else {
                            lisenter.onNodata(result.getMsg());
                        }
                    }else {
                        lisenter.onFailure(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        CallServer.getRequestInstance().add(context,0,request,httpListener,false,false);
    }
}
