/*
 * Loads one enterprise lease-house detail. The constructor keeps the Context and creates a single
 * POST request to the detail URL. Each getData call writes the msgkeyId parameter onto that
 * request and queues it through CallServer. The reply is parsed into a ResultAPI of NewHouseBean,
 * and the whole result is passed on, not just one item.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class LeaseHouseDetailModel implements HouseModelProtocol_Enprise.ILeaseHouseDetailModel {

    /**
     * Shared by all getData calls, so each call's key is written onto this same object.
     */
    Request<String> mRequest;
    /**
     * Held for the model's lifetime and used for every send.
     */
    Context mContext;

    public LeaseHouseDetailModel(Context context){
        mContext = context;
        // There is one request object per model instance, and getData sets its parameter on it
        // before each send.
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_DETAIL_ENTERPRISE, RequestMethod.POST);
    }

    @Override
    public void getData(String houseDetailKey, final Lisenter<ResultAPI<NewHouseBean>> lisenter) {
        mRequest.set("msgkeyId", houseDetailKey);
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ResultAPI<NewHouseBean> result = ResultAPI.fromJson(response.get(), NewHouseBean.class);
                //请检查网络 或者 网络错误请重试
                if (result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后在重试");
                }else {
                    if (result.getResult()==200){
                        // A 200 reply whose list is null or empty goes to onNodata with the
                        // server's message.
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
         CallServer.getRequestInstance().add(mContext,0,mRequest,httpListener,false,true);

    }
}
