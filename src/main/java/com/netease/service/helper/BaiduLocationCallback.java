/*
 * Fills the owning helper's public fields from each non-null fix, then looks up numeric ids level
 * by level. It then records in AppSettings, per user, whether a usable location is known.
 */
package com.netease.service.helper;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;

/**
 * Copies each fix into its BaiduLocationHelper and resolves city, district and street ids.
 */
class BaiduLocationCallback implements BDLocationListener {

    final BaiduLocationHelper owner;

    BaiduLocationCallback(final BaiduLocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and leaves every field and the stored flag unchanged.
        if (location != null) {
            owner.latitude = location.getLatitude();
            owner.longitude = location.getLongitude();
            owner.city = location.getCity();
            owner.district = location.getDistrict();
            owner.street = location.getStreet();

            // Each lookup runs only when its name is non-empty and the id above it is positive. A
            // skipped lookup leaves that id as an earlier fix set it, or 0 before any fix.
            if (!TextUtils.isEmpty(owner.city)) {
                owner.cityId = AddressFormatter.getCityId(owner.context, owner.city);
                if (owner.cityId > 0) {
                    if (!TextUtils.isEmpty(owner.district)) {
                        owner.districtId = AddressFormatter.getDistrictId(owner.context, owner.cityId, owner.district);
                        if (owner.districtId > 0) {
                            if (!TextUtils.isEmpty(owner.street)) {
                                owner.streetId = AddressFormatter.getStreetId(owner.context, owner.cityId, owner.districtId, owner.street);
                            }
                        }
                    }
                }
            }

            // Availability needs both the city and district ids above zero; the street id is not
            // consulted. For example, cityId 5 with an empty district on the first fix leaves
            // districtId at 0 and stores false.
            if (owner.cityId > 0 && owner.districtId > 0) {
                AppSettings.setLocationAvailable(owner.context, AccountManager.getInstance().getUserIdLong(), true);
            } else {
                AppSettings.setLocationAvailable(owner.context, AccountManager.getInstance().getUserIdLong(), false);
            }
        }
    }
}
