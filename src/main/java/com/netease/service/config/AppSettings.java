/*
 * Wraps a private preferences file with typed getters and setters, each pairing a fixed key with a
 * default for when nothing is stored. Many public names are aliases that call another method and
 * so share its key. A second id can follow the user id, as in bg_locked_5_9, so one file holds
 * every account's switches side by side. Methods taking no uid read the signed-in user from the
 * account content provider through currentUid, which queries on every call, and methods taking a
 * null Context use the Application from AppContext. Writes go through put, which picks the typed
 * putter from the boxed value and applies asynchronously.
 */
package com.netease.service.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.service.app.AppContext;
import com.netease.service.app.UiUtils;
import com.netease.service.db.AccountContract;
import com.netease.service.protocol.meta.LoginMinInfo;

import java.util.LinkedList;

/**
 * The app's settings, kept in one SharedPreferences file. A setting that belongs to a user is
 * stored under its name followed by the user id. Each getter reads the key its setter writes.
 */
public class AppSettings {

    /**
     * All keys of this class live in this one file. Reading a key with a getter of another type
     * than it was stored with throws ClassCastException.
     */
    private static final String PREFS_NAME = "app_settings";

    private static SharedPreferences prefs(Context context) {
        // The application Context is preferred so every caller reaches the same file.
        Context c = context != null ? context.getApplicationContext() : null;
        if (c == null) {
            // Failing that, the given Context is used, and with a null one the Application from
            // AppContext; this is what makes the many put(null, ...) and bool(null, ...) calls
            // work.
            c = context != null ? context : AppContext.getContext();
        }
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Used by the cover methods, which take no Context.
     */
    private static SharedPreferences prefs() {
        return prefs(AppContext.getContext());
    }

    private static String userKey(String name, Object uid) {
        // Joins with an underscore, e.g. userKey("level", 42L) gives "level_42". uid can be any
        // object, so an account name or a composed "5_9" works too.
        return name + "_" + uid;
    }

    /**
     * A column of the signed-in account's row (the one flagged last_login), or null.
     */
    private static String accountColumn(String column) {
        // Looks for rows with last_login = 1 and reads the first one; if several rows match, the
        // provider's order decides.
        Cursor cursor = AppContext.getContext().getContentResolver().query(AccountContract.ACCOUNT_URI,
                new String[] {column}, "last_login=?", new String[] {"1"}, null);
        // A null cursor counts as nobody signed in.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and getString also gives null for a NULL column.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }

    private static long currentUid() {
        // A missing, empty or non-numeric user_id becomes 0, which isLoggedIn reads as signed out.
        return parseUid(accountColumn("user_id"));
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The runtime type of the boxed value picks the putter: Boolean, Integer and Long keep
        // their type, and anything else is stored as its toString text.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is passed to putString as null, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the new value is visible to the next read
        // straight away.
        editor.apply();
    }

    private static boolean bool(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static int integer(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static long longValue(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    private static String string(Context context, String key) {
        // An absent key reads as "" rather than null, so the String getters built on this helper
        // never return null.
        return prefs(context).getString(key, "");
    }

    // ---- plain values ----

    public static String getString(Context context, String key, String def) {
        // Unlike the private string helper, this returns the caller's default for an absent key.
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    // ---- message alerts ----

    public static boolean isPushMsgEnabled(Context context) {
        // Push alerts are on for a fresh install.
        return bool(context, "push_msg", true);
    }

    public static void setPushMsgEnabled(Context context, boolean on) {
        put(context, "push_msg", on);
    }

    public static boolean isMsgNotifyOn(Context context) {
        // isMsgNotifyOn and isChatNotifyEnabled are aliases of push_msg, so turning it off
        // silences all three.
        return isPushMsgEnabled(context);
    }

    public static boolean isChatNotifyEnabled(Context context) {
        return isPushMsgEnabled(context);
    }

    public static boolean isNotifyEnabled(Context context) {
        // notify, sound and vibrate each default to on.
        return bool(context, "notify", true);
    }

    public static void setNotifyEnabled(Context context, boolean on) {
        put(context, "notify", on);
    }

    public static boolean isSoundEnabled(Context context) {
        return bool(context, "sound", true);
    }

    public static boolean isSoundOn(Context context) {
        return isSoundEnabled(context);
    }

    public static void setSoundEnabled(Context context, boolean on) {
        put(context, "sound", on);
    }

    public static boolean isVibrateEnabled(Context context) {
        return bool(context, "vibrate", true);
    }

    public static boolean isVibrateOn(Context context) {
        return isVibrateEnabled(context);
    }

    public static void setVibrateEnabled(Context context, boolean on) {
        put(context, "vibrate", on);
    }

    public static boolean isOtherAlertOn(Context context) {
        // other_alert has no setter in this class and defaults to on.
        return bool(context, "other_alert", true);
    }

    public static boolean isNoDisturbingEnabled(Context context) {
        // Do-not-disturb defaults to off, with a window from hour 23 to hour 8 that crosses
        // midnight.
        return bool(context, "no_disturbing", false);
    }

    public static void setNoDisturbingEnabled(Context context, boolean on) {
        put(context, "no_disturbing", on);
    }

    public static int getNoDisturbingStart(Context context) {
        return integer(context, "no_disturbing_start", 23);
    }

    public static void setNoDisturbingStart(Context context, int hour) {
        put(context, "no_disturbing_start", hour);
    }

    public static int getNoDisturbingEnd(Context context) {
        return integer(context, "no_disturbing_end", 8);
    }

    public static void setNoDisturbingEnd(Context context, int hour) {
        put(context, "no_disturbing_end", hour);
    }

    public static boolean isWeekTaskAlarmEnabled(Context context) {
        // Weekly task alarms default to on.
        return bool(context, "week_task_alarm", true);
    }

    public static void setWeekTaskAlarmEnabled(Context context, boolean on) {
        put(context, "week_task_alarm", on);
    }

    /** Voice messages play through the earpiece. */
    public static boolean isAudioPlayModeOn(Context context) {
        return bool(context, "audio_earpiece", false);
    }

    public static void setAudioPlayModeOn(Context context, boolean on) {
        put(context, "audio_earpiece", on);
    }

    public static boolean isReceiverMode(Context context) {
        // isReceiverMode, isInCallMode and isEarpieceMode all read the same audio_earpiece flag.
        return isAudioPlayModeOn(context);
    }

    public static boolean isInCallMode(Context context) {
        return isAudioPlayModeOn(context);
    }

    public static boolean isEarpieceMode(Context context) {
        return isAudioPlayModeOn(context);
    }

    // ---- per-user switches ----

    public static boolean isGiftsPicToneOn(Context context, long uid) {
        // Per-user key, e.g. uid 42 reads gift_tone_42; defaults to on.
        return bool(context, userKey("gift_tone", uid), true);
    }

    public static void setGiftsPicToneOn(Context context, boolean on, long uid) {
        put(context, userKey("gift_tone", uid), on);
    }

    public static boolean isGiftSoundEnabled(Context context, long uid) {
        return isGiftsPicToneOn(context, uid);
    }

    public static boolean isGiftSoundEnabled(Context context, String uid) {
        // The String overload parses the uid. Empty or non-numeric text becomes 0, so it reads
        // gift_tone_0.
        return isGiftsPicToneOn(context, parseUid(uid));
    }

    public static boolean isSoundEnabled(Context context, long uid) {
        // Despite the name, these overloads read the per-user gift tone key, not the global sound
        // key.
        return isGiftsPicToneOn(context, uid);
    }

    public static boolean isSoundEnabled(Context context, String uid) {
        return isGiftsPicToneOn(context, parseUid(uid));
    }

    private static long parseUid(String uid) {
        try {
            // Gives 0 for null, for empty text and for anything Long.parseLong rejects, e.g. "12a"
            // or a number past the long range.
            return TextUtils.isEmpty(uid) ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isLoginEverydayOn(Context context, long uid) {
        // Per-user switch that defaults to on.
        return bool(context, userKey("login_everyday", uid), true);
    }

    public static void setLoginEverydayOn(Context context, long uid, boolean on) {
        put(context, userKey("login_everyday", uid), on);
    }

    public static int getDynamicLimit(Context context, long uid) {
        // 0 until saveDynamicLimit stores a value for this uid.
        return integer(context, userKey("dynamic_limit", uid), 0);
    }

    public static void saveDynamicLimit(Context context, long uid, int limit) {
        put(context, userKey("dynamic_limit", uid), limit);
    }

    public static boolean isFateGuideShown(Context context, long uid) {
        // markFateGuideShown is the only writer, and it only ever sets true.
        return bool(context, userKey("fate_guide", uid), false);
    }

    public static boolean hasFateGuideShown(Context context, long uid) {
        return isFateGuideShown(context, uid);
    }

    public static void markFateGuideShown(Context context, long uid) {
        put(context, userKey("fate_guide", uid), true);
    }

    public static boolean isGiftDialogEnabled(Context context, long uid) {
        // The gift dialog defaults to enabled for each user.
        return bool(context, userKey("gift_dialog", uid), true);
    }

    public static void setGiftDialogFlag(Context context, long uid, boolean on) {
        put(context, userKey("gift_dialog", uid), on);
    }

    public static boolean isPortraitChecked(Context context, long uid) {
        // A portrait counts as unchecked until setPortraitChecked runs for that uid.
        return bool(context, userKey("portrait_checked", uid), false);
    }

    public static void setPortraitChecked(Context context, long uid, boolean checked) {
        put(context, userKey("portrait_checked", uid), checked);
    }

    public static boolean isJoinTopVisible(Context context, long uid) {
        return bool(context, userKey("join_top", uid), true);
    }

    public static void setJoinTopVisible(Context context, long uid, boolean visible) {
        put(context, userKey("join_top", uid), visible);
    }

    public static boolean shouldShowAdBar(Context context, long uid, long adId) {
        // The key combines uid and ad id, e.g. uid 42 with ad 7 gives ad_bar_closed_42_7, so
        // closing one ad still shows the bar for a new ad id.
        return !bool(context, userKey("ad_bar_closed", uid + "_" + adId), false);
    }

    public static void setAdBarClosed(Context context, long uid, long adId) {
        put(context, userKey("ad_bar_closed", uid + "_" + adId), true);
    }

    public static void setFirstLaunchFlag(Context context, long uid, boolean first) {
        // Written here for any uid, but read back by shouldShowGuide only for the signed-in uid.
        put(context, userKey("first_launch", uid), first);
    }

    public static boolean shouldShowGuide(Context context) {
        // With nobody signed in this reads first_launch_0, which is false unless set.
        return bool(context, userKey("first_launch", currentUid()), false);
    }

    public static void setLocationAvailable(Context context, long uid, boolean available) {
        put(context, userKey("location", uid), available);
    }

    public static void setInputMode(Context context, long uid, boolean voice) {
        // Choosing an input mode also clears first_tap, so isFirstTap turns false after the first
        // change.
        put(context, userKey("input_voice", uid), voice);
        put(context, userKey("first_tap", uid), false);
    }

    public static boolean isFirstTap(Context context, long uid) {
        return bool(context, userKey("first_tap", uid), true);
    }

    public static int getCrownTipCount(Context context, long uid) {
        // A per-user counter that starts at 0.
        return integer(context, userKey("crown_tip", uid), 0);
    }

    public static void setCrownTipCount(Context context, long uid, int count) {
        put(context, userKey("crown_tip", uid), count);
    }

    public static void finishCrownTip(Context context, long uid) {
        // Stores Integer.MAX_VALUE in the same key, so getCrownTipCount afterwards reports the
        // largest possible count.
        put(context, userKey("crown_tip", uid), Integer.MAX_VALUE);
    }

    public static boolean isBackgroundLocked(Context context, long uid, long otherUid) {
        // Keyed by both users, e.g. bg_locked_42_99, so each chat partner has a lock of its own.
        return bool(context, userKey("bg_locked", uid + "_" + otherUid), false);
    }

    public static void setBackgroundLocked(Context context, long uid, long otherUid, boolean locked) {
        put(context, userKey("bg_locked", uid + "_" + otherUid), locked);
    }

    public static boolean isRewardTipShown(Context context, long uid, long tipId) {
        return bool(context, userKey("reward_tip", uid + "_" + tipId), false);
    }

    public static void setRewardTipShown(Context context, long uid, long tipId) {
        put(context, userKey("reward_tip", uid + "_" + tipId), true);
    }

    public static boolean isRewardTipsShown(Context context, long uid, long tipId) {
        // Plural aliases sharing the reward_tip key.
        return isRewardTipShown(context, uid, tipId);
    }

    public static void setRewardTipsShown(Context context, long uid, long tipId) {
        setRewardTipShown(context, uid, tipId);
    }

    public static boolean isSpecialGiftShown(Context context, long uid, long giftId) {
        // One flag per user and gift, e.g. special_gift_42_3.
        return bool(context, userKey("special_gift", uid + "_" + giftId), false);
    }

    public static void setSpecialGiftShown(Context context, long uid, long giftId) {
        put(context, userKey("special_gift", uid + "_" + giftId), true);
    }

    public static boolean isFireMessageTipShown(Context context, long uid) {
        // Per-user flag, false until setFireMessageTipShown.
        return bool(context, userKey("fire_msg_tip", uid), false);
    }

    public static void setFireMessageTipShown(Context context, long uid) {
        put(context, userKey("fire_msg_tip", uid), true);
    }

    public static void setOpenFireTipShown(Context context, long uid) {
        put(context, userKey("open_fire_tip", uid), true);
    }

    public static int getLevel(Context context, long uid) {
        // 0 until a level is stored for the uid; getUserLevel and setUserLevel share this key.
        return integer(context, userKey("level", uid), 0);
    }

    public static void setLevel(Context context, long uid, int level) {
        put(context, userKey("level", uid), level);
    }

    public static int getUserLevel(Context context, long uid) {
        return getLevel(context, uid);
    }

    public static void setUserLevel(Context context, long uid, int level) {
        setLevel(context, uid, level);
    }

    // ---- one-time tips ----

    public static boolean isHomeTipShown(Context context) {
        // One-time tips are global: once shown under one account, every account on the device
        // counts them as shown.
        return bool(context, "home_tip", false);
    }

    public static void markHomeTipShown(Context context) {
        put(context, "home_tip", true);
    }

    public static boolean shouldShowAwardTip(Context context) {
        // Inverted: true until markAwardTipShown.
        return !bool(context, "award_tip", false);
    }

    public static void markAwardTipShown(Context context) {
        put(context, "award_tip", true);
    }

    public static boolean isLuckyCardTipShown(Context context) {
        return bool(context, "lucky_card_tip", false);
    }

    public static void setLuckyCardTipShown(Context context) {
        put(context, "lucky_card_tip", true);
    }

    public static boolean isChoicePiaGuideShown(Context context) {
        return bool(context, "choice_pia_guide", false);
    }

    public static void setChoicePiaGuideShown(Context context) {
        put(context, "choice_pia_guide", true);
    }

    public static boolean isStickerDataLoaded(Context context) {
        // false on a fresh install, so the sticker data counts as not loaded.
        return bool(context, "sticker_loaded", false);
    }

    public static void setStickerDataLoaded(Context context, boolean loaded) {
        put(context, "sticker_loaded", loaded);
    }

    public static void setDontShowAgain(Context context) {
        put(context, "dont_show_again", true);
    }

    public static boolean isVipServiceClicked(Context context) {
        // false until setVipServiceClicked stores true.
        return bool(context, "vip_service_clicked", false);
    }

    public static void setVipServiceClicked(Context context, boolean clicked) {
        put(context, "vip_service_clicked", clicked);
    }

    public static void setOpenFateDone(Context context, boolean done) {
        put(context, "open_fate", done);
    }

    public static void setPageInfoShowing(Context context, boolean showing) {
        put(context, "page_info", showing);
    }

    public static void setRecordingActive(Context context, boolean active) {
        put(context, "recording", active);
    }

    public static boolean isLocationTipShown() {
        // A null Context goes through AppContext's Application, so these work wherever the
        // Application has been constructed.
        return bool(null, "location_tip", false);
    }

    public static void setLocationTipShown(boolean shown) {
        put(null, "location_tip", shown);
    }

    public static boolean isReplyGuideShown() {
        return bool(null, "reply_guide", false);
    }

    public static void markReplyGuideShown() {
        put(null, "reply_guide", true);
    }

    public static boolean isChatBackgroundNew() {
        // Inverted: reports new until markNewTagRead.
        return !bool(null, "chat_bg_tag_read", false);
    }

    public static void markNewTagRead() {
        put(null, "chat_bg_tag_read", true);
    }

    public static boolean isFriendsCircleTipShown() {
        return bool(null, "friends_circle_tip", false);
    }

    public static void setFriendsCircleTipShown(boolean shown) {
        put(null, "friends_circle_tip", shown);
    }

    public static boolean getFollowFlag() {
        return bool(null, "follow_flag", false);
    }

    public static void setFollowFlag(boolean flag) {
        put(null, "follow_flag", flag);
    }

    public static boolean getOnlineNotifyFlag() {
        return bool(null, "online_notify_flag", false);
    }

    public static void setOnlineNotifyFlag(boolean flag) {
        put(null, "online_notify_flag", flag);
    }

    public static boolean isSkipLuckyCardAnimation() {
        // isAnimationSkipEnabled is an alias of this flag.
        return bool(null, "skip_lucky_card_anim", false);
    }

    public static void setSkipLuckyCardAnimation(boolean skip) {
        put(null, "skip_lucky_card_anim", skip);
    }

    public static boolean isAnimationSkipEnabled() {
        return isSkipLuckyCardAnimation();
    }

    public static boolean getIntimacyTipState() {
        return bool(null, "intimacy_tip", false);
    }

    public static void setIntimacyTipState(boolean showing) {
        put(null, "intimacy_tip", showing);
    }

    public static boolean isLevelDialogShown() {
        // Read-only here; each defaults to false.
        return bool(null, "level_dialog", false);
    }

    public static boolean isLevelChangeTipShown() {
        return bool(null, "level_change_tip", false);
    }

    public static boolean isLevelUpTipHidden() {
        return bool(null, "level_up_tip_hidden", false);
    }

    public static void setBirthdayGreetingShown(long uid, boolean shown) {
        // Per-user keys, written through AppContext's Application.
        put(null, userKey("birthday_greeting", uid), shown);
    }

    public static void setBirthdayGiftShown(long uid, boolean shown) {
        put(null, userKey("birthday_gift", uid), shown);
    }

    public static boolean isDialogDisabled() {
        return bool(null, "dialog_disabled", false);
    }

    public static boolean isShowPiaToast() {
        // Defaults to true, unlike the flags around it.
        return bool(null, "show_pia_toast", true);
    }

    public static boolean isQuietMode() {
        return bool(null, "quiet_mode", false);
    }

    public static boolean isVipBadgeEnabled() {
        return bool(null, "vip_badge", true);
    }

    public static boolean isDebugMode() {
        // No setter for it appears in this class; false by default.
        return bool(null, "debug_mode", false);
    }

    public static void setRefreshPending() {
        put(null, "refresh_pending", true);
    }

    // ---- chat backgrounds ----

    public static String getPrivateBackground(long otherUid) {
        // Two ids: the signed-in uid is in the name and the partner in the suffix, e.g. uid 42
        // with partner 99 gives private_bg_42_99. Reads "" when no background is set.
        return string(null, userKey("private_bg_" + currentUid(), otherUid));
    }

    public static void setPrivateBackground(long otherUid, String path) {
        put(null, userKey("private_bg_" + currentUid(), otherUid), path);
    }

    public static String getGroupBackground(long groupId) {
        // Group form of the same scheme, e.g. group_bg_42_7.
        return string(null, userKey("group_bg_" + currentUid(), groupId));
    }

    public static void setGroupBackground(long groupId, String path) {
        put(null, userKey("group_bg_" + currentUid(), groupId), path);
    }

    /** The key under which the private chat with this user keeps its background. */
    public static String getPrivateChatKey(long chatId) {
        // The same key getPrivateBackground reads, so code holding the key can reach the value
        // directly.
        return userKey("private_bg_" + currentUid(), chatId);
    }

    /** The key under which the group chat keeps its background. */
    public static String getChatKey(long chatId) {
        // The same key getGroupBackground reads.
        return userKey("group_bg_" + currentUid(), chatId);
    }

    // ---- filters and lists ----

    public static void setFilterMinAge(Context context, int age) {
        // The age floor, area, height, income and the two switches are global; only the age
        // ceiling below is per user.
        put(context, "filter_min_age", age);
    }

    public static void setFilterMaxAge(Context context, int age, long uid) {
        put(context, userKey("filter_max_age", uid), age);
    }

    public static void setFilterArea(Context context, int area) {
        put(context, "filter_area", area);
    }

    public static void setFilterHeight(Context context, int height) {
        put(context, "filter_height", height);
    }

    public static void setFilterIncome(Context context, int income) {
        put(context, "filter_income", income);
    }

    public static void setFilterOnlineOnly(Context context, boolean only) {
        put(context, "filter_online", only);
    }

    public static void setFilterWithPhotoOnly(Context context, boolean only) {
        put(context, "filter_photo", only);
    }

    public static String getTags() {
        // "" rather than null when no tags are stored.
        return string(null, "tags");
    }

    public static void setTags(String tags) {
        put(null, "tags", tags);
    }

    public static LinkedList<String> getSearchHistory(Context context, boolean isMale) {
        // The history is a JSON string array under one key per gender: search_history_true or
        // search_history_false.
        String json = prefs(context).getString("search_history_" + isMale, null);
        if (TextUtils.isEmpty(json)) {
            // null, not an empty list, when nothing is stored.
            return null;
        }
        LinkedList<String> list = new LinkedList<String>();
        // The array order is kept, e.g. ["a","b"] gives a then b.
        for (String item : new Gson().fromJson(json, String[].class)) {
            list.add(item);
        }
        return list;
    }

    public static void saveSearchHistory(Context context, LinkedList<String> history, boolean isMale) {
        // A null history stores null, which removes the key, so the next read returns null.
        put(context, "search_history_" + isMale, history == null ? null : new Gson().toJson(history));
    }

    public static String getMusicSearchHistory() {
        return string(null, "music_search_history");
    }

    public static void saveMusicSearchHistory(String json) {
        put(null, "music_search_history", json);
    }

    public static String getRecentAtContactsJson() {
        // Per signed-in user, e.g. recent_at_42.
        return string(null, userKey("recent_at", currentUid()));
    }

    public static void saveRecentAtContactsJson(String json) {
        put(null, userKey("recent_at", currentUid()), json);
    }

    public static int getRecommendSortIndex(Context context) {
        // Starts at 0 when unset.
        return integer(context, "recommend_sort_index", 0);
    }

    public static int getRecommendSortTypeOne(Context context, int def) {
        // The caller supplies the default.
        return integer(context, "recommend_sort_one", def);
    }

    public static void saveRecommendSortTypeOne(Context context, int type) {
        put(context, "recommend_sort_one", type);
    }

    public static int getRecommendSortTypeTwo(Context context) {
        return integer(context, "recommend_sort_two", 0);
    }

    public static void saveRecommendSortTypeTwo(Context context, int type) {
        put(context, "recommend_sort_two", type);
    }

    // ---- award and gifts ----

    public static int getAwardGender(Context context) {
        // Award gender and gift id are global ints starting at 0.
        return integer(context, "award_gender", 0);
    }

    public static void saveAwardGender(Context context, int gender) {
        put(context, "award_gender", gender);
    }

    public static int getAwardGiftId(Context context) {
        return integer(context, "award_gift_id", 0);
    }

    public static void saveAwardGiftId(Context context, int giftId) {
        put(context, "award_gift_id", giftId);
    }

    public static int getLastGiftId(Context context) {
        // Reads the award gift id key; there is no separate last-gift key.
        return getAwardGiftId(context);
    }

    public static long getCoinBalance() {
        // A long per signed-in user, 0 when unset; with nobody signed in this is coin_balance_0.
        return longValue(null, userKey("coin_balance", currentUid()), 0);
    }

    public static void setCoinBalance(long balance) {
        put(null, userKey("coin_balance", currentUid()), balance);
    }

    public static long getCoinCount() {
        // Alias of getCoinBalance.
        return getCoinBalance();
    }

    public static void setGiftConfigUpdateTime(Context context, long time) {
        put(context, "gift_config_time", time);
    }

    public static void setPackageUrl(Context context, String url) {
        put(context, "package_url", url);
    }

    // ---- sign-in ----

    public static String getLastAccount(Context context) {
        // "" when no account has been saved.
        return string(context, "last_account");
    }

    public static void saveLastAccount(Context context, String account) {
        put(context, "last_account", account);
    }

    public static LoginMinInfo getLoginMinInfo(Context context, String account) {
        // Keyed by account name, e.g. login_min_info_user1; LoginMinInfo.fromJson receives null
        // when nothing is stored.
        return LoginMinInfo.fromJson(prefs(context).getString(userKey("login_min_info", account), null));
    }

    public static void saveLoginMinInfo(Context context, String account, LoginMinInfo info) {
        // Stored as the JSON text produced by LoginMinInfo.toJson.
        put(context, userKey("login_min_info", account), LoginMinInfo.toJson(info));
    }

    public static boolean isLoggedIn() {
        // True when the account provider has a last_login row whose user_id parses to a non-zero
        // number.
        return currentUid() != 0;
    }

    public static long getUserId() {
        return currentUid();
    }

    public static void setKeyUsername(Context context, String name) {
        put(context, "key_username", name);
    }

    public static void setKeyPassword(Context context, String password) {
        put(context, "key_password", password);
    }

    /** The app id given by the account server, stored by setKeyUsername. */
    public static String getAppId(Context context) {
        // getExchangeAppId also returns this key_username value.
        return string(context, "key_username");
    }

    public static String getExchangeAppId(Context context) {
        return getAppId(context);
    }

    /** The key given by the account server, stored by setKeyPassword. */
    public static String getKey(Context context) {
        // getAesKey, getSecretKey and getExchangeKey all return this same key_password value.
        return string(context, "key_password");
    }

    public static String getAesKey(Context context) {
        return getKey(context);
    }

    public static String getSecretKey(Context context) {
        return getKey(context);
    }

    public static String getExchangeKey(Context context) {
        return getKey(context);
    }

    public static String getSecInfo(Context context) {
        return string(context, "sec_info");
    }

    public static void setSecInfo(Context context, String info) {
        put(context, "sec_info", info);
    }

    public static String getWeiboUid(Context context) {
        // Weibo uid and token read "" when unset; expiry reads 0.
        return string(context, "weibo_uid");
    }

    public static void setWeiboUid(Context context, String uid) {
        put(context, "weibo_uid", uid);
    }

    public static String getWeiboToken(Context context) {
        return string(context, "weibo_token");
    }

    public static void setWeiboToken(Context context, String token) {
        put(context, "weibo_token", token);
    }

    public static long getWeiboExpiresTime(Context context) {
        return longValue(context, "weibo_expires", 0);
    }

    public static void setWeiboExpiresTime(Context context, long time) {
        put(context, "weibo_expires", time);
    }

    public static void saveWeiboUid(Context context, String uid) {
        // The save* names are aliases of the set* methods and write the same keys.
        setWeiboUid(context, uid);
    }

    public static void saveWeiboToken(Context context, String token) {
        setWeiboToken(context, token);
    }

    public static void saveWeiboExpiresTime(Context context, long time) {
        setWeiboExpiresTime(context, time);
    }

    public static void clearWeiboToken(Context context) {
        // All three Weibo keys are removed in one apply, so uid, token and expiry disappear
        // together.
        prefs(context).edit().remove("weibo_uid").remove("weibo_token").remove("weibo_expires").apply();
    }

    public static String getPendingWebShare() {
        return string(null, "pending_web_share");
    }

    public static void setPendingWebShare(String json) {
        put(null, "pending_web_share", json);
    }

    public static String getPendingShareStat() {
        return string(null, "pending_share_stat");
    }

    public static void setPendingShareStat(String stat) {
        put(null, "pending_share_stat", stat);
    }

    // ---- times ----

    public static void setLastLoginTime(Context context, long time) {
        // last_login_time is a separate key from login_time.
        put(context, "last_login_time", time);
    }

    public static void setLoginTime(Context context, long time) {
        put(context, "login_time", time);
    }

    public static long getLastStartTime(Context context) {
        // Reads login_time, the key setLoginTime writes, not last_login_time.
        return longValue(context, "login_time", 0);
    }

    public static long getLastConfigTime(Context context) {
        // 0 until setConfigUpdateTime stores a time.
        return longValue(context, "config_time", 0);
    }

    public static void setConfigUpdateTime(Context context, long time) {
        put(context, "config_time", time);
    }

    public static void setSslEnabled(Context context, boolean ssl) {
        put(context, "ssl", ssl);
    }

    public static long getLastUploadTokenTime(Context context) {
        // setLastTokenRefresh writes this same key.
        return longValue(context, "upload_token_time", 0);
    }

    public static void setLastUploadTokenTime(Context context, long time) {
        put(context, "upload_token_time", time);
    }

    public static void setLastTokenRefresh(Context context, long time) {
        setLastUploadTokenTime(context, time);
    }

    public static void setNosTokenUpdateTime(Context context, long time) {
        put(context, "nos_token_time", time);
    }

    public static long getLastDeviceUploadTime(Context context) {
        // 0 when no upload time is stored.
        return longValue(context, "device_upload_time", 0);
    }

    public static void setLastUploadTime(Context context, long time) {
        // setLastUploadPicTime is an alias writing upload_pic_time.
        put(context, "upload_pic_time", time);
    }

    public static void setLastUploadPicTime(Context context, long time) {
        setLastUploadTime(context, time);
    }

    public static void setLastCoverTime(Context context, long time) {
        put(context, "cover_time", time);
    }

    public static void setLastSyncTime(long time) {
        put(null, "sticker_sync_time", time);
    }

    public static String getStickerSyncTag() {
        // The sync time as decimal text, "0" when never synced.
        return String.valueOf(longValue(null, "sticker_sync_time", 0));
    }

    public static long getDataStatusTimestamp(Context context) {
        // setTimestamp writes this key.
        return longValue(context, "data_status_time", 0);
    }

    public static void setTimestamp(Context context, long time) {
        put(context, "data_status_time", time);
    }

    /** The upload signature the server hands out at sign-in, with its nonce and expiry. */
    public static void setSignature(Context context, int signature) {
        // Stored as an int, like nonce and expire below.
        put(context, "signature", signature);
    }

    public static void setNonce(Context context, int nonce) {
        put(context, "nonce", nonce);
    }

    public static void setExpire(Context context, int expire) {
        put(context, "expire", expire);
    }

    public static void saveBroadcastTime(Context context, long time) {
        // A long under broadcast_time.
        put(context, "broadcast_time", time);
    }

    public static boolean isGiftConfirmRequired(Context context) {
        // Inverted: confirmation is required until markGiftConfirmShown runs.
        return !bool(context, "gift_confirm_shown", false);
    }

    public static void markGiftConfirmShown(Context context) {
        put(context, "gift_confirm_shown", true);
    }

    public static boolean shouldShowNewTip() {
        // Inverted: the tip shows until clearNewTip runs.
        return !bool(null, "score_tip_cleared", false);
    }

    public static void clearNewTip() {
        put(null, "score_tip_cleared", true);
    }

    // ---- versions and patches ----

    public static String getLastPromptedVersion(Context context) {
        // "" when no version has been prompted.
        return string(context, "prompted_version");
    }

    public static void setLastPromptedVersion(Context context, String version) {
        put(context, "prompted_version", version);
    }

    public static int getUpdatePromptCount(Context context) {
        // 0 when unset; setUpdatePromptCount replaces the value.
        return integer(context, "update_prompt_count", 0);
    }

    public static void setUpdatePromptCount(Context context, int count) {
        put(context, "update_prompt_count", count);
    }

    public static String getPatchState(Context context) {
        // "" when no patch state is stored.
        return string(context, "patch_state");
    }

    public static void setPatchState(Context context, String state) {
        put(context, "patch_state", state);
    }

    public static void setPatchList(Context context, String list) {
        put(context, "patch_list", list);
    }

    // ---- start-up config ----

    public static boolean isStartupDataNeeded() {
        // Defaults to true, so a fresh install fetches start-up data until
        // setNeedStartupFetch(false).
        return bool(null, "startup_fetch", true);
    }

    public static void setNeedStartupFetch(boolean need) {
        put(null, "startup_fetch", need);
    }

    public static String getConfigIp(Context context) {
        // Each config getter returns "" when its key is unset.
        return string(context, "config_ip");
    }

    public static String getConfigMethod(Context context) {
        return string(context, "config_method");
    }

    public static String getConfigUrl(Context context) {
        return string(context, "config_url");
    }

    public static String getConfigCs(Context context) {
        return string(context, "config_cs");
    }

    public static String getConfigData(Context context) {
        return string(context, "config_data");
    }

    public static String getConfigMultiPartParams(Context context) {
        return string(context, "config_multipart");
    }

    public static String getConfigContentType(Context context) {
        return string(context, "config_content_type");
    }

    /** The last saved cover, read back as the class it was saved as; null if none. */
    @SuppressWarnings("unchecked")
    public static <T> T getCachedCover() {
        // The class name is stored beside the JSON, so this one generic call can rebuild whatever
        // type was saved.
        String type = prefs().getString("cover_class", null);
        String json = prefs().getString("cover", null);
        // If either the class name or the JSON is missing, the result is null.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The unchecked cast means a caller expecting another type gets ClassCastException at
            // its own assignment.
            return (T) new Gson().fromJson(json, Class.forName(type));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void saveCover(Object cover) {
        // A null cover sets both keys to null, which removes them together.
        put(null, "cover_class", cover == null ? null : cover.getClass().getName());
        put(null, "cover", cover == null ? null : new Gson().toJson(cover));
    }

    public static int getCoverState() {
        // Reads cover_state, a different key from the circle_state written below.
        return integer(null, "cover_state", 0);
    }

    public static void setCircleState(int state) {
        put(null, "circle_state", state);
    }

    public static boolean isAdEnabled(Context context) {
        // Ads default to enabled.
        return bool(context, "ad", true);
    }

    public static void setAdEnabled(Context context, boolean on) {
        put(context, "ad", on);
    }

    public static boolean isNameCardPayEnabled(Context context) {
        return bool(context, "name_card_pay", false);
    }

    public static boolean isAllowPia(Context context) {
        // Defaults to allowed until setAllowPia(false).
        return bool(context, "allow_pia", true);
    }

    public static void setAllowPia(Context context, boolean allow) {
        put(context, "allow_pia", allow);
    }

    public static boolean isFateReportOn(Context context) {
        // Fate report settings default to off, 0 and "".
        return bool(context, "fate_report", false);
    }

    public static long getFateReportId(Context context) {
        return longValue(context, "fate_report_id", 0);
    }

    public static String getFateReportTag(Context context) {
        return string(context, "fate_report_tag");
    }

    public static int getHomeRoute() {
        // Layout and style choices below are ints that read 0 when unset.
        return integer(null, "home_route", 0);
    }

    public static String getHomeExtra() {
        // null rather than "" when unset, unlike the string helper.
        return prefs().getString("home_extra", null);
    }

    public static int getGuideStyle() {
        return integer(null, "guide_style", 0);
    }

    public static int getThemeType() {
        return integer(null, "theme_type", 0);
    }

    public static int getAppType() {
        return integer(null, "app_type", 0);
    }

    public static int getLuckyPairStyle() {
        return integer(null, "lucky_pair_style", 0);
    }

    public static int getCoinGuideType() {
        return integer(null, "coin_guide_type", 0);
    }

    // ---- display ----

    public static int getLanguage() {
        // getLanguageType is an alias of this value.
        return integer(null, "language", 0);
    }

    public static void setLanguage(int language) {
        put(null, "language", language);
    }

    public static int getLanguageType() {
        return getLanguage();
    }

    public static int getAutoPlayMode() {
        return integer(null, "auto_play", 0);
    }

    public static void setAutoPlayMode(int mode) {
        put(null, "auto_play", mode);
    }

    public static int getAutoDownloadMode() {
        // Alias: auto-download shares the auto_play mode value.
        return getAutoPlayMode();
    }

    public static boolean isLowQualityMode() {
        // Low quality is off by default.
        return bool(null, "low_quality", false);
    }

    public static void setLowQualityMode(boolean low) {
        put(null, "low_quality", low);
    }

    // ---- the user ----

    /** 0 for a woman, 1 for a man; a man when nobody is signed in. */
    public static int getGender() {
        // Reads user_sex of the last_login account row; with nobody signed in it is null, so 1 is
        // returned.
        String sex = accountColumn("user_sex");
        // parseInt expects the column to hold numeric text such as "0" or "1".
        return TextUtils.isEmpty(sex) ? 1 : Integer.parseInt(sex);
    }

    public static int getGender(Context context) {
        return getGender();
    }

    public static boolean isFemale(Context context) {
        return getGender() == 0;
    }

    public static boolean isFemaleUser(Context context) {
        return isFemale(context);
    }

    // ---- the device ----

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID, or "" when the system gives null.
        return id != null ? id : "";
    }

    public static String getImei(Context context) {
        // Returns the same ANDROID_ID value, not a telephony identifier.
        return getDeviceId(context);
    }

    public static String getDeviceName(Context context) {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName or any lookup failure gives "", so the platform string still has
            // three fields.
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionSuffix(Context context) {
        return getAppVersion(context);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // The type name of the active network, such as WIFI or MOBILE; "" when there is no active
        // network or no connectivity service.
        return info != null ? info.getTypeName() : "";
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        // The operator name, or "" without a telephony service.
        return name != null ? name : "";
    }

    public static String getChannel(Context context) {
        return UiUtils.getChannel(context);
    }

    public static String getMarketChannel(Context context) {
        return getChannel(context);
    }

    public static String getDeviceInfo(Context context) {
        // Three fields joined by ";": device name, OS release and device id.
        return getDeviceName(context) + ";" + getOsVersion(context) + ";" + getDeviceId(context);
    }

    public static String getPlatformInfo(Context context) {
        // e.g. OS release 8.0 and app version 3.2 give "android;8.0;3.2".
        return "android;" + getOsVersion(context) + ";" + getAppVersion(context);
    }
}
