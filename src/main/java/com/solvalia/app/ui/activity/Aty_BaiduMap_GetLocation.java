/*
 * Gets the device location once from the Baidu location client, in bd09ll coordinates with an
 * address, and shows the city and district. It fills the detail-address box unless the user has
 * already typed in it. Confirming requires a non-empty address and returns the latitude, longitude
 * and address with Constants.MAP_RESULT_CODE.
 */
package com.solvalia.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.utils.Toast;

/**
 * 选择房源/车源位置：定位当前位置，可修改详细地址，确定后以结果码 1101 返回
 * extras: map_latitude, map_longitude (double), map_detail_addr (String)
 */
public class Aty_BaiduMap_GetLocation extends SimpleBaseAcitivity {

    private TextView mLocationTv;
    private EditText mDetailAddrEt;
    private TextView mOkTv;
    private LocationClient mLocationClient;
    /**
     * Stay 0.0 until a GPS, network or offline fix arrives, and are returned as they are if none
     * ever does.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_baidumap_get_location;
    }

    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar("选择位置");
        mLocationTv = (TextView) findViewById(R.id.map_location_tv);
        mDetailAddrEt = (EditText) findViewById(R.id.map_detail_addr_et);
        mOkTv = (TextView) findViewById(R.id.map_ok_tv);

        mLocationClient = new LocationClient(this);
        // mLocationListener is a field initializer, so it is already assigned when initViews
        // registers it here.
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void initClicks() {
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addr = mDetailAddrEt.getText().toString().trim();
                // The address is trimmed first, so input made only of spaces is rejected.
                if (TextUtils.isEmpty(addr)) {
                    Toast.showShort("请输入详细地址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("map_latitude", mLatitude);
                intent.putExtra("map_longitude", mLongitude);
                intent.putExtra("map_detail_addr", addr);
                setResult(Constants.MAP_RESULT_CODE, intent);
                finish();
            }
        });
    }

    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 只取一次定位结果
            mLocationClient.stop();
            int locType = location.getLocType();
            // Only these three location types count as a fix; any other type leaves the
            // coordinates unchanged and shows the failure text.
            if (locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                mLocationTv.setText("当前位置：" + location.getCity() + location.getDistrict());
                // 用户还没填写时，带入定位到的地址
                if (TextUtils.isEmpty(mDetailAddrEt.getText().toString())) {
                    mDetailAddrEt.setText(location.getAddrStr());
                }
            } else {
                mLocationTv.setText("定位失败，请手动输入详细地址");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
    }
}
