/*
 * Looks up region names and ids in a bundled SQLite region database, which is opened lazily on
 * first use and then kept open in a static field. queryId and queryName each run one parameterised
 * query and read the first column of the first row. They fall back to 0 or an empty string when
 * the database did not open, no row matched or the name is null. formatAddress combines the
 * province and city names into one display string.
 */
package com.netease.service.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.netease.date.R;

/**
 * Names and ids of provinces, cities, districts and streets, read from the region table that ships
 * as res/raw/region (copied once into the databases folder). An unknown name gives id 0, an
 * unknown id an empty name.
 */
public class AddressFormatter {
    private static final String DB_NAME = "region.db";

    private static SQLiteDatabase database;

    /**
     * synchronized so that concurrent first calls open the database once; later calls return the
     * same instance. If opening gave null, the next call tries again.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        if (database == null) {
            database = DatabaseCopier.openOrCopyDatabase(context, DB_NAME, R.raw.region);
        }
        return database;
    }

    private static int queryId(Context context, String sql, String... args) {
        SQLiteDatabase db = open(context);
        if (db == null) {
            return 0;
        }
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static String queryName(Context context, String sql, String... args) {
        SQLiteDatabase db = open(context);
        if (db == null) {
            return "";
        }
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public static int getCityId(Context context, String city) {
        // Matches the name across all provinces, so when two cities share a name the first row
        // returned wins.
        return queryId(context, "SELECT id FROM city WHERE name = ?", city);
    }

    public static int getDistrictId(Context context, int cityId, String district) {
        return queryId(context, "SELECT id FROM district WHERE city_id = ? AND name = ?",
                String.valueOf(cityId), district);
    }

    public static int getStreetId(Context context, int cityId, int districtId, String street) {
        // The join checks that the district lies in cityId, so a district id from another city
        // gives 0.
        return queryId(context, "SELECT street.id FROM street JOIN district ON street.district_id = district.id"
                + " WHERE district.city_id = ? AND street.district_id = ? AND street.name = ?",
                String.valueOf(cityId), String.valueOf(districtId), street);
    }

    public static String getProvinceName(Context context, int provinceId) {
        return queryName(context, "SELECT name FROM province WHERE id = ?", String.valueOf(provinceId));
    }

    public static String getCityName(Context context, int provinceId, int cityId) {
        // The city must belong to provinceId; otherwise the name is empty.
        return queryName(context, "SELECT name FROM city WHERE province_id = ? AND id = ?",
                String.valueOf(provinceId), String.valueOf(cityId));
    }

    /** "Province City", or the one of them that is known; a city named like its province once. */
    public static String formatAddress(Context context, int provinceId, int cityId) {
        String province = getProvinceName(context, provinceId);
        String city = getCityName(context, provinceId, cityId);
        // Example: province "A" with city "A" gives "A", an unknown province with city "B" gives
        // "B", and both unknown give an empty string.
        if (TextUtils.isEmpty(city) || city.equals(province)) {
            return province;
        }
        if (TextUtils.isEmpty(province)) {
            return city;
        }
        return province + " " + city;
    }
}
