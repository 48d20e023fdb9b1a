package com.solvalia.app.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.solvalia.app.bean.ProvinceBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.lisenter.Lisenter;
import com.solvalia.app.model.CommonGetDatasModel;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * city 的 工具类
 *
 */
public class ProvinceCityUtils {

	/**
	 * Only mProvinceDatas is used by the methods below; these two arrays are never assigned here,
	 * and hasArea is never read.
	 */
	private String[] mAreaDatas;
	private String[] mCitiesDatas;
	private boolean hasArea = false;
	private static ProvinceCityUtils provinceCityUtils;

	/**
	 * Lazily creates one shared instance, so the province list is kept for the life of the
	 * process.
	 */
	public static ProvinceCityUtils getInstance() {
		if (provinceCityUtils == null) {
			provinceCityUtils = new ProvinceCityUtils();
		}
		return provinceCityUtils;
	}

	/**
	 * 所有省
	 */
	private List<ProvinceBean> mProvinceDatas = new ArrayList<ProvinceBean>();

	

	/**
	 * Returns the shared list at once, before the request finishes. The first call therefore gets
	 * an empty list that onSuccess fills in later. While it stays empty, every call starts another
	 * request.
	 */
	public List<ProvinceBean> getProvinceList(Context context) {
		if (mProvinceDatas.size() == 0) {
			//异步请求数据
			CommonGetDatasModel<ProvinceBean> provinceModel = new CommonGetDatasModel<ProvinceBean>();
			Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_PROVINCE_DATA, RequestMethod.POST);
			// Uses the network first and falls back to the cached response only when the network
			// request fails.
			request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
			provinceModel.getDatas(context, request, provinceLisenter, ProvinceBean.class, false);
			
			
		}

		return mProvinceDatas;
	}
	Lisenter<ResultAPI<ProvinceBean>> provinceLisenter = new Lisenter<ResultAPI<ProvinceBean>>() {
		
		@Override
		public void onSuccess(ResultAPI<ProvinceBean> object) {
			// Replaces rather than appends, so a second successful request started while the list
			// was still empty leaves the provinces listed once.
			mProvinceDatas.clear();
			mProvinceDatas.addAll(object.getList());
		}
		
		// No-data and failure leave the list empty, so the next getProvinceList call requests
		// again.
		@Override
		public void onNodata(String msg) {
			
		}
		
		@Override
		public void onFailure(String err) {
			
		}
	};

	/**
	 * 解析省市区的json数据
	 * @param context
	 * @return
	 */
	private String initProvince(Context context) {
		// Returns the whole asset text decoded as gb2312, or null if the asset cannot be opened or
		// read.
		String Result = "";
		StringBuffer sb = new StringBuffer();
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open("province_city.json");
			// For local assets, available() returns the total size of the asset
			byte[] buffer = new byte[is.available()];
			while (true) {
				int readCount = is.read(buffer);
				if (readCount == -1)
					break;
				// Decodes only the bytes actually read in this pass, not the whole buffer.
				sb.append(new String(buffer, 0, readCount, "gb2312"));
			}
			is.close();
			Result = sb.toString();
			
			return Result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}









}
