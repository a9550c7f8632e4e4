package com.netease.idate.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.netease.common.log.FileLog;
import com.netease.framework.activity.ActivityStack;
import com.netease.service.app.AppContext;
import com.netease.service.app.UserSession;
import com.netease.service.config.AppSettings;
import com.netease.share.sticker.util.CacheFiles;

import java.io.File;

/**
 * The app's Application (named in the manifest): holds the running instance and the app-wide
 * state that screens share.
 */
public class EngagementApp extends AppContext {
    private static EngagementApp instance;
    public static Context appContext;

    Dialog urlDialog;
    boolean versionCheckPending = true;
    private int sex = -1;
    private boolean tipsSuppressed;

    public EngagementApp() {
        instance = this;
        appContext = this;
    }

    public static EngagementApp getInstance() {
        return instance;
    }

    public static EngagementApp a() {
        return instance;
    }

    public static EngagementApp getAppInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FileLog.init(getFilesDir().getPath() + File.separator + "log" + File.separator);
        File external = getExternalFilesDir(null);
        CacheFiles.init(this, (external != null ? external : getFilesDir()).getPath());
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    /** The token of the signed-in session. */
    public String getToken() {
        return AppSettings.getToken(this);
    }

    /** The user id of this session (set at login or registration). */
    public int getUid() {
        return (int) UserSession.getUid();
    }

    /** Closes every open screen. */
    public void exit() {
        ActivityStack.getInstance().finishAll();
    }

    public boolean isTipsSuppressed() {
        return tipsSuppressed;
    }

    public void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
