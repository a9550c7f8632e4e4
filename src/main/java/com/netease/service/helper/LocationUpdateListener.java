/*
 * Copies each position the system reports into the owning LocationHelper's latitude and longitude
 * fields, so readers of that helper see the last fix; status and provider changes are ignored.
 */
package com.netease.service.helper;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the helper's latitude and longitude at the latest position reported.
 */
final class LocationUpdateListener implements LocationListener {

    final LocationHelper owner;

    LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location leaves the previous coordinates in place.
        if (location != null) {
            owner.latitude = location.getLatitude();
            owner.longitude = location.getLongitude();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
