/*
 * Loads the enterprise lease-house list filtered by region. The constructor stores the Context and
 * a ConditionParameterBean and creates one POST request to the list URL. getDatas reads the region
 * id from that bean at call time, sets it on the request and queues it through CallServer. If the
 * caller changes the region on that same bean, the next getDatas call sends the new value.
 */
package com.solvalia.app.model.enterprise;

import android.content.Context;

import com.solvalia.app.bean.NewHouseBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.condition.ConditionParameterBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class LeaseHouseModel implements HouseModelProtocol_Enprise.ILeaseHouseModel {

    Request<String> mRequest;
    Context mContext;
    /**
     * Kept by reference; only its region id is read, once per getDatas call.
     */
    ConditionParameterBean mParamerBean;

    public LeaseHouseModel(Context context, ConditionParameterBean paramerBean){
        mContext = context;
        mParamerBean = paramerBean;
        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_LEASE_HOUSE_LIST_ENTERPRISE, RequestMethod.POST);
    }

    @Override
    public void getDatas(final Lisenter<ResultAPI<NewHouseBean>> lisenter) {
        // Concatenating with an empty string turns the region id into text, e.g. 12 becomes "12".
        mRequest.set("regionId", ""+mParamerBean.getRegionId());
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ResultAPI<NewHouseBean> result = ResultAPI.fromJson(response.get(), NewHouseBean.class);
                //请检查网络 或者 网络错误请重试
                if (result==null){
                    lisenter.onFailure("无法连接到服务器，请稍后在重试");
                }else {
                    if (result.getResult()==200){
                        // A 200 reply with no items is reported as onNodata rather than as an
                        // empty success.
                        if (result.getList()!=null&&result.getList().size()!=0){
                            lisenter.onSuccess(result);
                        }else {
                            //暂无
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
