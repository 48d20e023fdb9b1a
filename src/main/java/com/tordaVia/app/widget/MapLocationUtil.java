/*
 * Runs a one-shot city lookup through the Baidu location client and saves the result as the
 * current user city. The first getInstance call builds the single instance, which registers the
 * listener, applies the options and starts the client. The listener handles the first result,
 * writes the city to PreferenceManager, notifies the callback if one is set, and stops the client.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;

public class MapLocationUtil {
    private LocationClient mLocation = null;
    /**
     * Shared instance; getInstance is synchronized so only one client is created and started.
     */
    private static MapLocationUtil mMapLocationUtil;

    private MapLocationUtil(Context context) {
        mLocation = new LocationClient(context); //声明LocationClient类
        mLocation.registerLocationListener(myListener); //注册监听函数
        initLocation();
        // Options are applied before start, so the first request already uses them.
        mLocation.start(); //开始监听
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static synchronized  MapLocationUtil getInstance(Context context){
        if (mMapLocationUtil == null) {
            mMapLocationUtil = new MapLocationUtil(context);
        }
        return mMapLocationUtil;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // Requests repeat every 1000 ms while the client runs, but the listener stops it after the
        // first result.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开GPS
        option.setLocationNotify(true);//设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要周边POI信息
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocation.setLocOption(option);
    }


    /**
     * Starts empty and keeps the last city read; error results leave it unchanged.
     */
    private String mCityName = "";

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Only GPS, network and offline results update the city; the three error types show a toast,
     * and every result type then goes on to the saving step.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                //GPS定位结果
                mCityName = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //网络定位结果
                mCityName = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                mCityName = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.showShort("服务端网络定位失败");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.showShort("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Toast.showShort("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            /**城市为空时使用默认城市**/
            if (TextUtils.isEmpty(mCityName)){
                // With no city read yet, a fixed default city is saved instead.
                PreferenceManager.getInstance().setGlCurrentUserCity("南宁");
            }else {
                /**含有市字符的截取*/
                String[] split = mCityName.split("市");
                // Only the text before the first 市 is kept, so a name ending in that character
                // loses it, and a name without it is saved whole.
                PreferenceManager.getInstance().setGlCurrentUserCity(split[0]);
            }
            if(mOnLocalCallBack != null){
                // The callback receives the stored value, not mCityName, so it also gets the
                // default city.
                mOnLocalCallBack.setOnLocalCallBack(PreferenceManager.getInstance().getGlCurrentUserCity());
            }
            // Stopping here makes the lookup one-shot; getInstance returns this same stopped
            // instance and does not start it again.
            mLocation.stop();
        }
    }

    private OnLocalCallBack mOnLocalCallBack;
    /**
     * Must be set before a result arrives to be notified; it replaces any earlier callback.
     */
    public void setOnLocalCallBack(OnLocalCallBack onLocalCallBack){
        this.mOnLocalCallBack = onLocalCallBack;
    }

    public interface OnLocalCallBack{
        void setOnLocalCallBack(String cityname);
    }
}
