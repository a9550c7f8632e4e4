package com.netease.engagement.b;

import android.content.Context;
import android.text.TextUtils;

import com.netease.common.download.DownloadManager;
import com.netease.idate.common.EngagementApp;

import java.io.File;

/**
 * Keeps the gift and lucky-card packages named by the gift configuration: downloads a package
 * whose url changed and unzips it into {@link #unzipDir}, where {@link GiftImageLoader} reads the
 * gift lists and images.
 */
public class GiftResourceManager {
    private static final String PREFS = "gift_package";

    static String unzipDir;

    private static GiftResourceManager instance;

    private final Context context;

    private GiftResourceManager(Context context) {
        this.context = context.getApplicationContext();
        unzipDir = new File(this.context.getFilesDir(), "gift").getPath();
    }

    public static synchronized GiftResourceManager getInstance() {
        if (instance == null) {
            instance = new GiftResourceManager(EngagementApp.getInstance());
        }
        return instance;
    }

    public void updateGiftPackage(int version, String url) {
        updatePackage("gift_url", url);
    }

    public void updateCardPackage(int version, String url) {
        updatePackage("card_url", url);
    }

    private void updatePackage(String key, String url) {
        if (TextUtils.isEmpty(url)
                || url.equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null))) {
            return;
        }
        File dir = new File(context.getCacheDir(), "gift_package");
        dir.mkdirs();
        File target = new File(dir, key + ".zip");
        DownloadManager.getInstance().start(url, dir.getPath(), key + ".tmp",
                new PackageDownloadListener(this, target, url, key));
    }

    /** Keeps url as the current package of key, once that package is unzipped. */
    void saveUrl(String key, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, url).apply();
    }
}
