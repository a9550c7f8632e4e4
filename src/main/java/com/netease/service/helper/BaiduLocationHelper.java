/*
 * Starts a Baidu location client as soon as it is built and exposes the latest fix as public
 * fields, which its BaiduLocationCallback writes on each update. stop detaches the callback and
 * halts the client.
 */
package com.netease.service.helper;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationHelper {

    Context context;

    public BaiduLocationHelper(Context context) {
        this.context = context;
        startLocation();
        mLocationClient.start();
    }

    public double latitude;
    public double longitude;
    public String city;
    public int cityId;
    public String district;
    public int districtId;
    public String street;
    public int streetId;
    private LocationClient mLocationClient = null;

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * startLocation registers it.
     */
    private BDLocationListener myListener = new BaiduLocationCallback(this);

    /**
     * 开始定位
     */
    private void startLocation() {
        /* Use Baidu Location service to get latitude and longitude */
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

		/* coordinate type setting as BD09ll */
        option.setCoorType("bd09ll");

        // Address lookup is requested so that fixes carry the city, district and street names the
        // callback resolves.
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
    }

    public void stop() {
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }
}
