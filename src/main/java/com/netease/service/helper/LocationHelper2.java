package com.netease.service.helper;

import android.content.Context;

/**
 * Holds the latest location fix; BaiduLocationCallback writes the public fields.
 */
public class LocationHelper2 {

    Context context;

    public LocationHelper2(Context context) {
        this.context = context;
        // startLocation must run first because it creates the client used on the next line.
        startLocation();
        mLocationClient.b();
    }

    public double latitude;
    public double longitude;
    public String city;
    public int cityId;
    public String district;
    public int districtId;
    public String street;
    public int streetId;
    private com.baidu.location.l mLocationClient = null;

    /**
     * Field initializers run before the constructor body, so this listener exists when
     * startLocation registers it.
     */
    private com.baidu.location.e myListener = new BaiduLocationCallback(this);

    /**
     * 开始定位
     */
    private void startLocation() {
        /* Use Baidu Location service to get latitude and longitude */
        mLocationClient = new com.baidu.location.l(context);
        mLocationClient.b(myListener);

        com.baidu.location.p option = new com.baidu.location.p();
        option.a(com.baidu.location.r.Battery_Saving);

		/* coordinate type setting as BD09ll */
        option.a("bd09ll");

        option.a(true);

        mLocationClient.a(option);
    }

    public void stop() {
        mLocationClient.c(myListener);
        mLocationClient.c();
    }
}
