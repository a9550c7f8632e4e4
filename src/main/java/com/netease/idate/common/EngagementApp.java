package com.netease.idate.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.netease.common.log.FileLog;
import com.netease.engagement.dialog.PatcherHelper;
import com.netease.framework.activity.ActivityStack;
import com.netease.idate.model.PatchInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.app.AppContext;
import com.netease.service.app.UserSession;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.db.account.AccountManager;
import com.netease.share.sticker.util.CacheFiles;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * The app's Application (named in the manifest): holds the running instance and the app-wide
 * state that screens share.
 */
public class EngagementApp extends AppContext {
    private static EngagementApp instance;
    public static Context appContext;

    Dialog urlDialog;
    /** Applies hot patches; a checked download comes back to PatchResponseHandler. */
    PatcherHelper patchHandler;
    boolean versionCheckPending = true;
    private boolean tipsSuppressed;

    public EngagementApp() {
        instance = this;
        appContext = this;
    }

    public static EngagementApp getInstance() {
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
        // The request layer's context (ProtocolManager.getAppContext()); it also sets up HttpManager.
        ProtocolManager.setAppContext(this);
        FileLog.init(getFilesDir().getPath() + File.separator + "log" + File.separator);
        File external = getExternalFilesDir(null);
        CacheFiles.init(this, (external != null ? external : getFilesDir()).getPath());
        patchHandler = new PatcherHelper(this);
        patchHandler.initPatches(null);
        ProtocolManager.getInstance().addCallback(new PatchResponseHandler(this));
        EventBus.getDefault().register(this);
    }

    /** The patch list fetched after a hotfix config: newer patches are downloaded, checked and applied. */
    @Subscribe
    public void onEvent(PatchInfoHolder holder) {
        patchHandler.checkPatches(holder.getPatchInfo());
    }

    /** The user id of this session (set at login or registration). */
    public int getUid() {
        return (int) UserSession.getUid();
    }

    /** Closes every open screen. */
    public void exit() {
        ActivityStack.getInstance().finishAll();
    }

    /** Forgets which account is signed in (the accounts stay stored). */
    public void clearAccount() {
        AccountManager.getInstance().logout();
    }

    /** Signs the current account out, closes every screen and starts again from the launcher. */
    public void onLogout() {
        AccountManager.getInstance().logout();
        exit();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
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
