package com.netease.analytics;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the usage-statistics agent: it keeps the key, the device and the session that the
 * app reports with its requests, and logs resumes and pauses; it sends nothing anywhere.
 */
public class StatsAgent {

    private static StatsAgent instance;

    private String statsKey;
    private String deviceId;
    private String sessionId = UUID.randomUUID().toString();

    protected StatsAgent() {
    }

    /** Sets up the agent once; later calls keep the first one. */
    public static synchronized void init(Context context, String statsKey, int screenWidth, int screenHeight) {
        if (instance == null) {
            instance = new StatsAgent();
            instance.statsKey = statsKey;
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            instance.deviceId = id != null ? id : "";
            Log.i("StatsAgent", "screen " + screenWidth + "x" + screenHeight);
        }
    }

    public static synchronized StatsAgent getInstance() {
        return instance;
    }

    public void onResume() {
        Log.i("StatsAgent", "resume " + sessionId);
    }

    public void onPause() {
        Log.i("StatsAgent", "pause " + sessionId);
    }

    public String getStatsKey() {
        return statsKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDaid() {
        return deviceId;
    }

    /** Apps can no longer read the MAC address; Android reports this fixed value. */
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
