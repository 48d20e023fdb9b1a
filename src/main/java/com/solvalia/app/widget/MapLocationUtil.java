/*
 * Singleton around the Baidu LocationClient that starts a high-accuracy location request as soon
 * as the instance is built, then resolves the user's city. The listener keeps the city from a
 * successful result, saves it or a default city to PreferenceManager, hands the saved value to the
 * registered OnLocalCallBack, and stops the client. Because nothing in this class starts the
 * client again, a callback registered after that first result is handled receives nothing.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;

/**
 * 描述  百度定位工具类
 */
public class MapLocationUtil {

    private LocationClient mLocation = null;
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Empty until a result of type 61, 161 or 66 arrives, and kept as it is across failed results.
     */
    private String          mCityName    = "";
    private static MapLocationUtil mMapLocationUtil;

    private MapLocationUtil(Context context) {

        mLocation = new LocationClient( context );
        mLocation.registerLocationListener( myListener );
        initLocation();
        mLocation.start();
    }

    /**
     * Synchronized, so concurrent first calls still create one instance; only the first call's
     * context reaches the LocationClient.
     */
    public static synchronized MapLocationUtil getInstance(Context context) {

        if (null == mMapLocationUtil) {
            mMapLocationUtil = new MapLocationUtil( context );
        }

        return mMapLocationUtil;
    }

    private void initLocation() {

        LocationClientOption option = new LocationClientOption();

        /**
         * 设置定位模式
         * 类型：LocationMode
         * 可选：
         * Hight_Accuracy 高精度
         * Battery_Saving 低功耗
         * Device_Sensors 仅使用设备
         */
        option.setLocationMode( LocationClientOption.LocationMode.Hight_Accuracy );

        /**
         * 设置定位结果的坐标类型
         * 类型：String
         *
         * 可选：
         *
         * gcj02  国测局加密经纬度坐标。
         * bd09ll 百度加密经纬度坐标。
         * bd09   百度加密墨卡托坐标（百度米制坐标）。
         */
        option.setCoorType( "bd09ll" );

        // Asks for a result every 1000 ms, although the listener stops the client after handling
        // the first one.
        option.setScanSpan( 1000 );
        option.setIsNeedAddress( true );

        option.setOpenGps( true );

        option.setLocationNotify( true );

        option.setIsNeedLocationDescribe( true );

        option.setIsNeedLocationPoiList( true );

        option.setIgnoreKillProcess( false );

        option.SetIgnoreCacheException( false );

        /**
         * 是否允许模拟位置,false为不允许模拟位置
         * 类型：boolean
         */
        option.setEnableSimulateGps( false );

        mLocation.setLocOption( option );
    }


    /**
     * 实现BDLocationListener接口
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Types 61, 161 and 66 take the city, while 167, 63 and 62 show a toast and leave
            // mCityName unchanged; any other type does neither.
            if (location.getLocType() == 61) {

                mCityName = location.getCity();

            }
            else if (location.getLocType() == 161) {

                mCityName = location.getCity();
            }
            else if (location.getLocType() == 66) {

                mCityName = location.getCity();
            }
            else if (location.getLocType() == 167) {

                Toast.showShort( "服务端网络定位失败" );

            }
            else if (location.getLocType() == 63) {

                Toast.showShort( "网络不同导致定位失败，请检查网络是否通畅" );
            }
            else if (location.getLocType() == 62) {

                Toast.showShort( "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机" );
            }

            // An empty name falls back to the default city. Otherwise the split keeps the text
            // before the first 市, so 南宁市 is stored as 南宁.
            if (TextUtils.isEmpty( mCityName )) {
                //没有定位到城市时使用默认城市
                PreferenceManager.getInstance().setGlCurrentUserCity( "南宁" );
            }
            else {
                //去掉城市名中的"市"
                PreferenceManager.getInstance().setGlCurrentUserCity( mCityName.split( "市" )[0] );
            }

            if (mOnLocalCallBack != null) {

                // The value is read back from preferences, so the callback gets the default city
                // when none was located.
                mOnLocalCallBack.setOnLocalCallBack(PreferenceManager.getInstance().getGlCurrentUserCity());
            }

            mLocation.stop();

        }
    }

    private OnLocalCallBack mOnLocalCallBack;


    public interface OnLocalCallBack {
        void setOnLocalCallBack(String cityName);
    }


    /**
     * Replaces any earlier callback, so only the latest one is notified.
     */
    public void setOnLocalCallBack(OnLocalCallBack onLocalCallBack) {

        mOnLocalCallBack = onLocalCallBack;
    }


}
