/*
 * Loads the enterprise second-hand car list. The caller builds the request and passes it with a
 * Context. The listener parses the reply into a ResultAPI of CarBean and picks one Lisenter
 * callback per reply.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.CarBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SecondCarModel implements CarModelProtocol_Enterprise.ISecondCarModel{

    @Override
    public void getDatas(Context context, Request<String> request, final Lisenter<ResultAPI<CarBean>> lisenter) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag","CarModel:"+response.get());
                ResultAPI<CarBean> result = ResultAPI.fromJson(response.get(), CarBean.class);
                // A null result from fromJson is treated as a connection failure and reported with
                // a fixed retry message instead of a server message.
                if (result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后在重试");
                }else {
                    if (result.getResult()==200){
                        // A 200 reply needs at least one item to count as success; an empty or
                        // missing list goes to onNodata, and any other code goes to onFailure.
                        if (result.getList()!=null&&result.getList().size()!=0){
                            lisenter.onSuccess(result);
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
