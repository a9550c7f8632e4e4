/*
 * Keeps the logged-in user's account in a content-provider account table and caches it in one
 * shared instance. saveAccount clears the last_login flag on every row, then updates or inserts
 * this user's row with the flag set. getCurrentAccount can therefore rebuild the cache from the
 * row with last_login = 1 whenever the cache is empty. Passwords and tokens are encrypted with
 * PDEEngine on write and decrypted in readAccount. The getters all read through getCurrentAccount
 * and fall back to "", null, 0 or male when no account is found, while logout clears both the
 * cache and the flag.
 */
package com.netease.service.db.account;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.netease.common.log.FileLog;
import com.netease.dc.DCManager;
import com.netease.engagement.dialog.AppInfo;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;
import com.netease.service.session.SessionTracker;
import com.netease.service.db.AccountContract;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.util.PDEEngine;

/**
 * 用户账号账号
 */
public class AccountManager {
    /**
     * Application context used for every content-resolver call; it is taken once at class load and
     * read again in getInstance if it is null.
     */
    private static Context appContext = AppContext.getApplication().getApplicationContext();
    private static AccountManager instance = null;

    /**
     * Cached record for the logged-in user; null means getCurrentAccount must reload it from the
     * row with last_login = 1, and logout or saving a different user resets it to null.
     */
    private AccountRecord currentAccount;

    /**
     * Lazily creates the one shared instance; the method is synchronized on the class, so
     * concurrent first calls cannot create two.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        if (appContext == null) {
            appContext = AppContext.getApplication().getApplicationContext();
        }
        return instance;
    }

    /**
     * Returns an empty string, not null, when no account is found.
     */
    public String getToken() {
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.token : "";
    }

    /**
     * Reads the first row flagged last_login = 1, or returns null if there is none; a read error
     * is reported when AppInfo.ENABLED and then swallowed, and the cursor is closed in every case.
     */
    private AccountRecord queryLastLoginAccount() {
        AccountRecord rd = null;
        final Cursor cur = appContext.getContentResolver().query(AccountContract.ACCOUNT_URI,
                null, "last_login = 1", null, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    rd = readAccount(cur);
                }
            } catch (Exception e) {
                if (AppInfo.ENABLED) {
                    Bugtags.sendException(new Exception("getLastLoginAccount", e));
                }
            } finally {
                cur.close();
            }
        }

        return rd;
    }

    /**
     * 保存登录用户的账号，密码等信息，新用户将直接加到账号表中，已存在的进行更新
     */
    public boolean saveAccount(UserInfo userInfo, String account, String pwd, String token, int accountType) {
        // Builds a fresh record from userInfo plus the given credentials, flagged lastLogin;
        // returns true only if the row update or insert succeeds, and a null userInfo returns
        // false before any database change.
        boolean retval = false;
        if (userInfo == null)
            return false;

        AccountRecord rd = new AccountRecord();
        rd.userId = String.valueOf(userInfo.uid);
        rd.mailAccount = userInfo.account;
        rd.account = account;
        rd.pwd = pwd;
        rd.token = token;
        rd.nickname = userInfo.nick;
        rd.hasAvatar = userInfo.hasPortrait;
        rd.avatar = userInfo.portraitUrl192;
        rd.lastLogin = true;
        rd.sex = userInfo.sex;
        rd.type = accountType;
        rd.isVip = userInfo.isVip;
        rd.vipLevel = userInfo.vipLevel;
        rd.provinceId = userInfo.province;
        rd.cityId = userInfo.city;
        rd.districtId = userInfo.district;
        rd.publicPicCount = userInfo.photoCount;
        rd.privatePicCount = userInfo.privatePhotoCount;

        // Clears the flag on all rows first, so after the write only the row just saved carries it
        // and queryLastLoginAccount picks this user; this also resets the session user id to 0
        // until the write succeeds.
        clearLoginState();
        //根据userid判断是否已存在用户
        AccountRecord existAccount = getAccountByUserId(rd.userId);
        // Rows are keyed by user_id: an existing row is overwritten field by field, otherwise a
        // new row is inserted.
        if (existAccount != null) {
            //更新已有用户信息
            retval = updateAccountRow(rd);
        } else {
            //将账户插入数据库
            retval = insertAccount(rd);
        }

        if (retval) {
            try {
                // A user id that is not a number throws here; the exception is only logged, and
                // the cache update below still runs.
                SessionTracker.setUserId(Long.parseLong(rd.userId));
                DCManager.getInstance().setUserId(rd.userId);
            } catch (Exception e) {
                FileLog.logException(e);
            }
            //更新当前账户
            if (currentAccount != null && rd.userId.equals(currentAccount.userId)) {
                if (TextUtils.isEmpty(rd.pwd)) {
                    rd.pwd = currentAccount.pwd;
                }
                if (TextUtils.isEmpty(rd.token)) {
                    rd.token = currentAccount.token;
                }
                // The new cached record takes the old cached lastLogin value instead of the true
                // set on it above.
                rd.lastLogin = currentAccount.lastLogin;
                currentAccount = rd;
            } else {
                currentAccount = null;
            }

            // Compares the level stored for this uid with the incoming one, and a stored 0 skips
            // the check; for example, stored 3, incoming 5 and sex 1 sets Male_Level_Up_1 from 3
            // to 5, while sex values other than 0 and 1 raise nothing.
            int lastLevel = AppSettings.getLevel(
                    AppContext.getApplication().getApplicationContext(),
                    userInfo.uid);
            int level = userInfo.level;
            if (lastLevel != 0) {
                if (userInfo.sex == 1) {
                    if (lastLevel < level) {
                        LevelUpState.getInstance().set(userInfo.uid, LevelUpType.Male_Level_Up_1, lastLevel, level);
                    }
                } else if (userInfo.sex == 0) {
                    if (lastLevel < level) {
                        LevelUpState.getInstance().set(userInfo.uid, LevelUpType.Female_Level_Up, lastLevel, level);
                    }
                }
            }
            // The incoming level is stored even when no level-up was raised, so the next save
            // compares against it.
            AppSettings.setLevel(
                    AppContext.getApplication().getApplicationContext(),
                    userInfo.uid, level);

        }
        // The last-login time is recorded whether or not the save succeeded.
        final long current = System.currentTimeMillis();
        AppSettings.setLastLoginTime(appContext, current);

        return retval;
    }

    public boolean updateAccount(UserInfo userInfo) {
        // Rewrites an already saved user from fresh profile data, reusing the stored account name,
        // password, token and type; it returns false when userInfo is null or no row exists for
        // its uid, so it never creates a row.
        boolean retval = false;
        if (userInfo == null) {
            return retval;
        }

        AccountRecord account = getAccountByUserId(String.valueOf(userInfo.uid));
        if (account != null) {
            retval = saveAccount(userInfo, account.account, account.pwd, account.token, account.type);
        }

        return retval;
    }

    /**
     * 将数据库中的账号的当前账号状态清除，将currentAccount置null
     */
    public int logout() {
        // Drops the cache first; the return value is the number of rows whose last_login flag was
        // cleared.
        this.currentAccount = null;
        return clearLoginState();
    }

    /**
     * 将数据库中当前账号的lastlogin状态更新为未登录状态
     */
    private int clearLoginState() {
        // Also resets the session user id to 0; returns how many rows changed from last_login 1 to
        // 0.
        FileLog.logVerbose("Account", "accout logoutAcc");
        SessionTracker.setUserId(0L);
        ContentValues values = new ContentValues();
        values.put("last_login", "0");

        String whereClause = "last_login=?";
        String[] whereArgs = new String[]{String.valueOf(1)};
        return appContext.getContentResolver().update(AccountContract.ACCOUNT_URI, values,
                whereClause, whereArgs);
    }

    /**
     * 根据用户id查询用户账号信息
     *
     * @return 用户账号信息，如果没找到则返回null
     */
    public AccountRecord getAccountByUserId(String userId) {
        // Returns the first row matching user_id, or null for an empty id or no match; unlike
        // queryLastLoginAccount, a read error is not caught here, though the cursor is still
        // closed.
        AccountRecord rd = null;
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        final String where = "user_id=?";
        final String[] args = new String[]{userId};
        final Cursor cur = appContext.getContentResolver().query(AccountContract.ACCOUNT_URI,
                null, where, args, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    rd = readAccount(cur);
                }
            } finally {
                cur.close();
            }
        }

        return rd;
    }

    /**
     * 从游标中读取用户账号信息
     */
    private AccountRecord readAccount(Cursor cur) {
        // Maps one cursor row to a record by looking up columns by name; the VIP level is kept in
        // the reserved3 column.
        AccountRecord rd = new AccountRecord();
        rd.userId = cur.getString(cur.getColumnIndex("user_id"));

        rd.mailAccount = cur.getString(cur.getColumnIndex("user_mail_account"));
        rd.account = cur.getString(cur.getColumnIndex("user_account"));
        rd.pwd = cur.getString(cur.getColumnIndex("user_pwd"));
        rd.token = cur.getString(cur.getColumnIndex("user_token"));
        rd.sex = cur.getInt(cur.getColumnIndex("user_sex"));
        rd.nickname = cur.getString(cur.getColumnIndex("user_nickname"));

        rd.avatar = cur.getString(cur.getColumnIndex("user_avatar"));
        // Only a stored 1 counts as having an avatar; any other value reads as false.
        if (cur.getInt(cur.getColumnIndex("user_has_avatar")) == 1) {
            rd.hasAvatar = true;
        } else {
            rd.hasAvatar = false;
        }

        rd.type = cur.getInt(cur.getColumnIndex("user_type"));

        rd.isVip = cur.getInt(cur.getColumnIndex("user_is_vip")) == 1;
        rd.vipLevel = cur.getInt(cur.getColumnIndex("reserved3"));

        rd.provinceId = cur.getInt(cur.getColumnIndex("user_province_id"));
        rd.cityId = cur.getInt(cur.getColumnIndex("user_city_id"));
        rd.districtId = cur.getInt(cur.getColumnIndex("user_district_id"));

        rd.publicPicCount = cur.getInt(cur.getColumnIndex("user_public_pic_count"));
        rd.privatePicCount = cur.getInt(cur.getColumnIndex("user_private_pic_count"));

        rd.lastLogin = cur.getInt(cur.getColumnIndex("last_login")) == 1;

        // Password and token are stored encrypted; if decryption gives an empty string, the stored
        // text is kept as it is.
        String decryptPwd = PDEEngine.decrypt(appContext, rd.pwd);
        if (!TextUtils.isEmpty(decryptPwd)) {
            rd.pwd = decryptPwd;
        }
        String decryptToken = PDEEngine.decrypt(appContext, rd.token);
        if (!TextUtils.isEmpty(decryptToken)) {
            rd.token = decryptToken;
        }
        return rd;
    }

    public boolean updateAccountRow(AccountRecord rd) {
        // Writes the fields of rd to the row with its user_id and returns true if at least one row
        // changed.
        boolean retval = false;

        final String where = "user_id=?";
        final String[] args = new String[]{rd.userId};

        final ContentValues values = new ContentValues();
        values.clear();
        // Null string fields are left out so the stored values survive, while numeric and boolean
        // fields are always written.
        if (rd.pwd != null) {
            values.put("user_pwd", PDEEngine.encrypt(appContext, rd.pwd));
        }
        if (rd.token != null) {
            values.put("user_token", PDEEngine.encrypt(appContext, rd.token));
        }
        if (rd.mailAccount != null) {
            values.put("user_mail_account", rd.mailAccount);
        }
        if (rd.nickname != null) {
            values.put("user_nickname", rd.nickname);
        }
        if (rd.account != null) {
            values.put("user_account", rd.account);
        }
        if (rd.avatar != null) {
            values.put("user_avatar", rd.avatar);
        }
        values.put("user_has_avatar", rd.hasAvatar ? 1 : 0);
        values.put("user_sex", rd.sex);
        values.put("user_type", rd.type);
        values.put("user_is_vip", rd.isVip ? 1 : 0);
        values.put("reserved3", rd.vipLevel);
        values.put("user_province_id", rd.provinceId);
        values.put("user_city_id", rd.cityId);
        values.put("user_district_id", rd.districtId);
        values.put("user_public_pic_count", rd.publicPicCount);
        values.put("user_private_pic_count", rd.privatePicCount);
        values.put("last_login", rd.lastLogin ? 1 : 0);

        // Stamps the row with the current time in milliseconds.
        values.put("update_time", System.currentTimeMillis());

        int updatedCout = appContext.getContentResolver().update(AccountContract.ACCOUNT_URI,
                values, where, args);
        retval = updatedCout <= 0 ? false : true;
        return retval;
    }

    private boolean insertAccount(AccountRecord rd) {
        // Inserts rd as a new row, encrypting the password and token as updateAccountRow does;
        // returns false for a null rd.
        boolean retval = false;
        if (rd == null) {
            return retval;
        }

        ContentValues values = new ContentValues();
        if (rd.account != null) {
            values.put("user_account", rd.account);
        }
        if (rd.pwd != null) {
            values.put("user_pwd", PDEEngine.encrypt(appContext, rd.pwd));
        }
        if (rd.token != null) {
            values.put("user_token", PDEEngine.encrypt(appContext, rd.token));
        }
        if (rd.nickname != null) {
            values.put("user_nickname", rd.nickname);
        }
        if (rd.userId != null) {
            values.put("user_id", rd.userId);
        }
        if (rd.mailAccount != null) {
            values.put("user_mail_account", rd.mailAccount);
        }
        if (rd.avatar != null) {
            values.put("user_avatar", rd.avatar);
        }
        values.put("user_has_avatar", rd.hasAvatar ? 1 : 0);
        values.put("user_sex", rd.sex);
        values.put("user_type", rd.type);
        values.put("user_is_vip", rd.isVip ? 1 : 0);
        values.put("reserved3", rd.vipLevel);
        values.put("user_province_id", rd.provinceId);
        values.put("user_city_id", rd.cityId);
        values.put("user_district_id", rd.districtId);
        values.put("user_public_pic_count", rd.publicPicCount);
        values.put("user_private_pic_count", rd.privatePicCount);
        values.put("last_login", rd.lastLogin ? 1 : 0);

        values.put("update_time", System.currentTimeMillis());

        Uri uri = appContext.getContentResolver().insert(AccountContract.ACCOUNT_URI, values);
        // Success needs a returned URI whose trailing id parses to 0 or more; a URI without a
        // numeric id is logged and counts as failure.
        if (uri != null) {
            try {
                long id = ContentUris.parseId(uri);
                if (id >= 0) {
                    retval = true;
                }
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return retval;
    }

    public Cursor queryAllAccounts() {
        // Returns all account rows, with flagged last_login rows first; the caller owns the
        // cursor, must close it and must allow for null.
        final Cursor cur = appContext.getContentResolver().query(AccountContract.ACCOUNT_URI,
                null, null, null, "last_login DESC");
        return cur;
    }

    public boolean hasAccounts() {
        // True when at least one account row exists; the cursor is closed on both branches.
        Cursor cur = queryAllAccounts();
        boolean retval = false;
        if (cur != null && cur.getCount() > 0) {
            cur.close();
            retval = true;
        } else {
            if (cur != null) {
                cur.close();
            }
            retval = false;
        }
        return retval;
    }

    public String getNickname() {
        // Empty string when no account is found.
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.nickname : "";
    }

    /**
     * 获取当前登录用户id
     *
     * @return 当前用户id，如果未登录，则返回null
     */
    public String getUserId() {
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.userId : null;
    }

    /**
     * 当前用户id，为long型，未登录时返回0
     */
    public long getUserIdLong() {
        // A found account with an empty id also gives 0; an id that is not a number makes
        // Long.parseLong throw NumberFormatException.
        String id = null;
        AccountRecord rd = getCurrentAccount();
        if (rd != null) {
            id = rd.userId;
        }
        long uId = 0;
        if (!TextUtils.isEmpty(id)) {
            uId = Long.parseLong(id);
        }
        return uId;
    }

    /**
     * 当前用户id，为String型
     */
    public String getUserIdString() {
        // Gives "0" when no account is found, unlike getUserId, which gives null.
        return String.valueOf(getUserIdLong());
    }

    /**
     * Returns the cached record, or on first use loads the last-login row and passes its user id
     * to SessionTracker and DCManager; it is synchronized so the load and the cache assignment
     * happen together. A null result leaves the cache null, so each later call queries the
     * database again.
     */
    public synchronized AccountRecord getCurrentAccount() {
        AccountRecord rd = null;
        if (this.currentAccount != null) {
            rd = this.currentAccount;
        } else {
            rd = queryLastLoginAccount();
            this.currentAccount = rd;
            if (rd != null) {
                try {
                    SessionTracker.setUserId(Long.parseLong(rd.userId));
                    DCManager.getInstance().setUserId(rd.userId);
                } catch (Exception e) {
                    if (AppInfo.ENABLED) {
                        Bugtags.sendException(new Exception("getCurrentAccount", e));
                    }
                    FileLog.logException(e);
                }
            } else {
                if (AppInfo.ENABLED) {
                    Bugtags.sendException(new Exception("acc is null"));
                }
            }
        }
        return rd;
    }

    public boolean updateAvatar(String userId, String url) {
        // Sets the avatar URL on the row with this user id; an empty url writes only update_time,
        // which still counts as success if the row exists.
        boolean result = false;
        if (TextUtils.isEmpty(userId)) {
            return result;
        }

        ContentValues values = new ContentValues();
        values.clear();
        if (!TextUtils.isEmpty(url)) {
            values.put("user_avatar", url);
        }

        values.put("update_time",
                System.currentTimeMillis());

        final String where = "user_id=?";
        final String[] args = new String[]{userId};
        int updatedCount = appContext.getContentResolver().update(AccountContract.ACCOUNT_URI,
                values, where, args);
        if (updatedCount > 0) {
            // The cached record is patched only when it belongs to the same user and the url is
            // non-empty, which keeps it in step with the row without a reload.
            if (currentAccount != null && currentAccount.userId.equals(userId) && !TextUtils.isEmpty(url)) {
                currentAccount.avatar = url;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 判断当前登录用户是否是男用户，如果未登录则返回true
     */
    public boolean isMale() {
        // Any sex value other than 0 counts as male here.
        AccountRecord rd = getCurrentAccount();
        return rd == null || rd.sex != 0;
    }

    /**
     * 返回当前用户的性别
     *
     * @return 0:女性，1：男性，未登录默认返回男性
     */
    public int getSex() {
        // Returns the stored sex value unchanged, so values other than 0 and 1 pass through.
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.sex : 1;
    }

    /**
     * 返回登录用户的网络头像url
     */
    public String getAvatarUrl() {
        // Null when no account is found.
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.avatar : null;
    }

    public boolean isVip() {
        // False when no account is found.
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.isVip : false;
    }

    public void setVip(boolean isVip) {
        // Changes only the in-memory record, loading it first if the cache is empty; nothing is
        // written to the account table.
        AccountRecord rd = getCurrentAccount();
        if (rd != null) {
            rd.isVip = isVip;
        }
    }

    public int getVipLevel() {
        // 0 when no account is found.
        AccountRecord rd = getCurrentAccount();
        return rd != null ? rd.vipLevel : 0;
    }

    public void fetchUserPrivateData(@Nullable UserPrivateDataCallback callback) {
        // Wraps the optional callback so that a response also refreshes the saved account and the
        // cached profile; a null callback is allowed.
        IdateApi.getInstance().getUserPrivateData(new PrivateDataCallback(this, callback));
    }
    public String getNick() {
        return getNickname();
    }

    public String getPortraitUrl() {
        return getAvatarUrl();
    }

    public long getUid() {
        return getUserIdLong();
    }

    public int getUserSex() {
        return getSex();
    }

    /**
     * Weekly tasks belong to women's accounts (FemaleTaskPagerAdapter), so men get no alarm for
     * them.
     */
    public boolean isWeekTaskAlarmHidden() {
        // Also true when no account is found, because isMale returns true then.
        return isMale();
    }
}
