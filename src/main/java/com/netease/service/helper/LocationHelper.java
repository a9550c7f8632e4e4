/*
 * Wraps the platform LocationManager for one context. The constructor immediately registers a
 * listener with the best enabled provider, while getLastLocation separately scans every enabled
 * provider for the most accurate cached fix and converts it into Coordinates. stop unregisters the
 * listener and clears both fields, so it must come after any getLastLocation call.
 */
package com.netease.service.helper;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

/**
 * 定位管理工具类.
 *
 */
public class LocationHelper {

    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * The listener is handed this helper at construction, so it shares this object's state.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);
    private LocationManager locationManager;
    private Context context;


    public LocationHelper(Context context) {
        this.context = context;
        requestLocationUpdates();
    }

    private void requestLocationUpdates() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers; when none fits, the result is null
        // and no updates are registered.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) {
            // Asks for updates at most every 1000 ms, with no minimum distance between them.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
        }
    }

    public Coordinates getLastLocation() {
        Location location = findLastKnownLocation();
        Coordinates coordinates = new Coordinates();
        // Without any cached fix, both coordinates stay at 0.0.
        if (location != null) {
            coordinates.latitude = location.getLatitude();
            coordinates.longitude = location.getLongitude();
        }
        return coordinates;
    }


    /**
     * After this, locationManager is null, so neither getLastLocation nor another stop may follow.
     */
    public void stop() {
        locationManager.removeUpdates(locationListener);
        locationListener = null;
        locationManager = null;
    }

    /**
     * 在所有可用定位源中取精度最高的最后已知位置.
     */
    private Location findLastKnownLocation() {
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        if (providers != null) {
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null) {
                    if (bestLocation == null
                            || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }
        }
        return bestLocation;
    }
}
