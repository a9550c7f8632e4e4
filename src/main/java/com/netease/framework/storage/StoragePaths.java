/*
 * Builds app storage paths: a cache path taken from AppContext when the class loads, and a skin
 * folder under a data path whose %s createSkinDir fills with a package name.
 */
package com.netease.framework.storage;

import android.os.Environment;

import com.netease.service.app.AppContext;

import java.io.File;

public class StoragePaths {

    public static final String tag = AppSingleton.class.getSimpleName();

    /**
     * Evaluated at class load, so AppContext must be ready before any field of this class is first
     * used.
     */
    public static final String cacheDir = AppContext.getInstance().getCacheDir().getAbsolutePath();

    public final static String dataDir = Environment.getDataDirectory() + "/data/%s/";

    private static String skinDir = dataDir + "skin/";

    private static String[] skinFiles = new String[] { "skin.jpg" };

    public static void createSkinDir(String packageName) {

        // Formatting overwrites skinDir, so the first package name sticks: later calls find no %s
        // left and keep the same path.
        skinDir = String.format(skinDir,packageName);

        File file = new File(skinDir);

        if(!file.exists()) {

            file.mkdir();

        }
    }
}
