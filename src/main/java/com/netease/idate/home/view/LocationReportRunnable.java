/*
 * Uploads the user's location. If the passed location helper has no city id and lacks a positive
 * pair of coordinates, it reads the last known coordinates and sends those with a fixed city
 * value. Otherwise it sends the helper's own coordinates and ids, replacing ids that are not
 * positive with null. Both references are weak, so the upload is skipped once the activity is
 * gone, and the helper is stopped at the end either way.
 */
package com.netease.idate.home.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.netease.idate.api.IdateApi;
import com.netease.service.helper.Coordinates;
import com.netease.service.helper.LocationHelper;
import com.netease.service.helper.BaiduLocationHelper;

class LocationReportRunnable
  implements Runnable
{
  private WeakReference<Activity> activityRef;
  private BaiduLocationHelper locationInfo;
  private WeakReference<BaiduLocationHelper> infoRef;

  public LocationReportRunnable(Activity activity, BaiduLocationHelper info)
  {
    this.activityRef = new WeakReference<>(activity);
    this.infoRef = new WeakReference<>(info);
  }

  @Override
  public void run()
  {
    if (this.activityRef.get() == null)
      return;
    this.locationInfo = this.infoRef.get();
    // Example: cityId 0 with latitude 30.2 and longitude 0.0 takes the fallback branch, while
    // cityId 5 takes the second branch whatever the coordinates are.
    if ((this.locationInfo.cityId <= 0) && (!(this.locationInfo.latitude > 0.0D) || !(this.locationInfo.longitude > 0.0D)))
    {
      // no usable location yet: fall back to the last known coordinates
      LocationHelper locationHelper = new LocationHelper(this.activityRef.get());
      Coordinates coordinates = locationHelper.getLastLocation();
      IdateApi.getInstance().uploadLocation(coordinates.latitude > 0.0D ? String.valueOf(coordinates.latitude) : null,
          coordinates.longitude > 0.0D ? String.valueOf(coordinates.longitude) : null,
          String.valueOf(100000), null, null, null);
      locationHelper.stop();
    }
    else
    {
      IdateApi.getInstance().uploadLocation(String.valueOf(this.locationInfo.latitude),
          String.valueOf(this.locationInfo.longitude),
          this.locationInfo.cityId > 0 ? String.valueOf(this.locationInfo.cityId) : null,
          this.locationInfo.districtId > 0 ? String.valueOf(this.locationInfo.districtId) : null,
          this.locationInfo.streetId > 0 ? String.valueOf(this.locationInfo.streetId) : null,
          null);
    }
    this.locationInfo.stop();
  }
}
