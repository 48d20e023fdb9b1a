// Plain stand-in for the Baidu location SDK (com.baidu.location): reports the place that the solvalia.location.* system properties give, as the device's position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Reports one location on the main thread: a fix when solvalia.location.city is set, else "no fix" (62). */
    public void start() {
        mStarted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                String city = System.getProperty("solvalia.location.city");
                BDLocation location = TextUtils.isEmpty(city)
                        ? new BDLocation(BDLocation.TYPE_NO_FIX, null, null, null, 0, 0)
                        : new BDLocation(BDLocation.TypeGpsLocation, city,
                        System.getProperty("solvalia.location.district"),
                        System.getProperty("solvalia.location.address"),
                        Double.parseDouble(System.getProperty("solvalia.location.latitude", "0")),
                        Double.parseDouble(System.getProperty("solvalia.location.longitude", "0")));
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Stops further reports. */
    public void stop() {
        mStarted = false;
    }
}
