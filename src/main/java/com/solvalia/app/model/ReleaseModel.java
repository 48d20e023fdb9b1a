/*
 * Submits release data to the server and turns the parsed ResultAPI reply into a success or
 * failure callback. No parsed data is returned: success carries null, so callers must not read the
 * list argument.
 */
package com.solvalia.app.model;

import android.content.Context;
import android.util.Log;

import com.solvalia.app.bean.ReleaseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class ReleaseModel implements IReleaseModel{
    @Override
    public void sendData2Server(Context context, final Lisenter<List<ReleaseBean>> lisenter, Request<String> request) {
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag",response.get());
                ResultAPI<ReleaseBean> result = ResultAPI.fromJson(response.get(), ReleaseBean.class);
                // Only the result code is checked: 200 gives onSuccess(null), and any other code
                // passes the server's message to onFailure.
                if(result.getResult()==200){
                    lisenter.onSuccess(null);
                } else {
                    lisenter.onFailure(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis, String errStr) {
                lisenter.onFailure(errStr);
            }
        };
        // This call passes true for both trailing flags, whereas the list-loading models pass
        // false for the first.
        CallServer.getRequestInstance().add(context,0,request,httpListener,true,true);
    }
}
