/*
 * Fetches a list of CommonConditionBean filter conditions by queueing the caller's request through
 * CallServer and parsing the reply with ResultAPI. Results accumulate in the inherited mList. Each
 * call clears that list before it sends. The list passed to onSuccess is the same object every
 * time, and the next call replaces its contents.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class LeaseHouseConditionEnterpriseModel extends LeaseHouseConditionModel<CommonConditionBean>{

    @Override
    public void getCondition(Context context, final Lisenter<List<CommonConditionBean>> lisenter, Request<String> request) {
         mList.clear();
         HttpListener<String> httpListener = new HttpListener<String>() {
             @Override
             public void onSucceed(int what, Response<String> response) {
                 Log.e("tag","ConditionModel: "+response.get());
                 ResultAPI<CommonConditionBean> result = ResultAPI.fromJson(response.get(), CommonConditionBean.class);
                 if (result==null){
                     lisenter.onFailure("无法连接到服务器，请稍后再重试");
                 }else if (result.getResult()==200){
                     if (result.getList()!=null){
                         mList.addAll(result.getList());
                     }
                     lisenter.onSuccess(mList);
                 }else {
                     lisenter.onFailure(result.getMsg());
                 }
             }

             @Override
             public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                 lisenter.onFailure(errStr);
             }
         };
        CallServer.getRequestInstance().add(context,0, request, httpListener,false,false);

    }
}
