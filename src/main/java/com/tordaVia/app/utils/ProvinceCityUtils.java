/*
 * Keeps one lazily created instance that caches the province list in memory. getProvinceList sends
 * a request only while that list is empty, and the listener refills the same list object on
 * success, so every caller gets that one list, which fills in place. A private helper reads the
 * bundled province_city.json asset as GB2312 text.
 */
package com.tordaVia.app.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.tordaVia.app.bean.ProvinceBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.lisenter.Lisenter;
import com.tordaVia.app.model.CommonGetDatasModel;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProvinceCityUtils {
    private static ProvinceCityUtils provinceCityUtils;

    public static ProvinceCityUtils getInstance() {
        if (provinceCityUtils == null) {
            provinceCityUtils = new ProvinceCityUtils();
        }
        return provinceCityUtils;
    }

    private boolean hasArea = false;

    Lisenter<ResultAPI<ProvinceBean>> provinceLisenter = new Lisenter<ResultAPI<ProvinceBean>>() {
        @Override
        public void onSuccess(ResultAPI<ProvinceBean> list) {
            // Replaces the contents of the shared list, so each successful response leaves its
            // provinces in the list exactly once.
            mProvinceDatas.clear();
            mProvinceDatas.addAll(list.getList());

        }

        // Failure and empty responses leave the list untouched, so it stays empty and the next
        // getProvinceList call sends the request again.
        @Override
        public void onFailure(String err) {

        }

        @Override
        public void onNodata(String msg) {

        }
    };

    public List<ProvinceBean> getProvinceList(Context context) {
        // The request goes out only while the list is empty; once a success has put provinces in
        // it, later calls skip the network.
        if (mProvinceDatas.size()==0){
            CommonGetDatasModel<ProvinceBean> provinceModel = new CommonGetDatasModel<>();
            Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_PROVINCE_DATA, RequestMethod.POST);
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            provinceModel.getDatas(context, request, provinceLisenter, ProvinceBean.class, false);
        }
        // Returns the shared list itself, which can still be empty here if the response has not
        // arrived yet or failed.
        return mProvinceDatas;
    }

    private String[] mAreaDatas;
    private String[] mCitiesDatas;
    private List<ProvinceBean> mProvinceDatas = new ArrayList<>();

    /**
     * Returns the whole asset text, or null if opening or reading throws IOException, in which
     * case any partly read text is dropped.
     */
    private String initProvince(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        AssetManager assetManager = context.getAssets();
        int len = -1;
        InputStream is = null;
        String str = null;
        try {
            is = assetManager.open("province_city.json");
            // The buffer is sized by available(), so a file reported as 4096 bytes is normally
            // read in one 4096-byte chunk and decoded once.
            byte[] bytes = new byte[is.available()];
            while ((len = is.read(bytes)) != -1) {
                str = new String(bytes, 0, len, "gb2312");
                stringBuffer.append(str);
            }
            is.close();

            str = stringBuffer.toString();

        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        }

        return str;

    }
}
