/*
 * Writes each analytics event as one log line under the "DCManager" tag, prefixed with the user id
 * last given to setUserId, through the single shared instance from getInstance. Every tracking
 * method builds an event text from its arguments and hands it to track.
 */
package com.netease.dc;

import android.util.Log;

/**
 * Stand-in for the data-collection SDK: it keeps the signed-in user and the active time and writes
 * each tracked event to the log; it sends nothing anywhere.
 */
public class DCManager {

    private static final DCManager instance = new DCManager();

    private String userId;
    private long activeTime;

    public static DCManager getInstance() {
        return instance;
    }

    /**
     * Before any setUserId call the line reads "user null: …".
     */
    private void track(String event) {
        Log.i("DCManager", "user " + userId + ": " + event);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void onResume() {
        track("resume");
    }

    /**
     * Adds to a running total, so calls with 300 and 200 leave 500; nothing in this class reads
     * it.
     */
    public void addActiveTime(long time) {
        activeTime += time;
    }

    public void trackClickEnterReg() {
        track("click_enter_reg");
    }

    /**
     * The phone number is not logged; only the event name is.
     */
    public void trackClickReg(String phone) {
        track("click_reg");
    }

    public void trackRegFinishPhone(String phone) {
        track("reg_finish_phone");
    }

    public void trackViewProfile(String uid, String from, String type) {
        track("view_profile " + uid + " " + from + " " + type);
    }

    public void trackPopupOpen(String page) {
        track("popup_open " + page);
    }

    public void trackPopupSelect(String page, String label) {
        track("popup_select " + page + " " + label);
    }

    /**
     * The userId parameter is written into the event text, while the line's prefix still uses the
     * field.
     */
    public void logPopupFinish(String label, String value, String detail, String userId, String otherId) {
        track("popup_finish " + label + " " + value + " " + detail + " " + userId + " " + otherId);
    }

    public void logShare(String event, String id, String platform, boolean fromWeb, boolean success) {
        track("share " + event + " " + id + " " + platform + " " + fromWeb + " " + success);
    }

    public void reportPicShow(String uid, String picId) {
        track("pic_show " + uid + " " + picId);
    }
}
