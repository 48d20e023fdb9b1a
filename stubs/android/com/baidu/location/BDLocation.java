// Plain stand-in for the Baidu location SDK (com.baidu.location): one location report.
package com.baidu.location;

public class BDLocation {

    /** Fixes from satellites (what the stand-in reports), from the network and from the offline data. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    /** No fix could be had. */
    static final int TYPE_NO_FIX = 62;

    private final int mLocType;
    private final String mCity;
    private final String mDistrict;
    private final String mAddrStr;
    private final double mLatitude;
    private final double mLongitude;

    BDLocation(int locType, String city, String district, String addrStr, double latitude, double longitude) {
        mLocType = locType;
        mCity = city;
        mDistrict = district;
        mAddrStr = addrStr;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
