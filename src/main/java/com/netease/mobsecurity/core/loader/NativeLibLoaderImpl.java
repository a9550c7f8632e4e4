/*
 * Default NativeLibLoader: it builds the library name by XOR-combining two constants character by
 * character, then passes the name to NativeLibUtils.loadLibrary.
 */
package com.netease.mobsecurity.core.loader;

import android.content.Context;

import com.netease.mobsecurity.SecException;

/**
 * NativeLibLoader 默认实现类
 */
public class NativeLibLoaderImpl implements NativeLibLoader {

    private static final String APP_KEY_IN_ASSETS = "";
    private static final String H = "";

    /**
     * 默认的尝试加载方法
     *
     * @param context 上下文
     * @return context为空返回0，否则尝试加载并返回1
     */
    @Override
    public final int tryLoad(Context context) {
        if (context == null) {
            return 0;
        }
        loadNativeLibrary(context);
        return 1;
    }

    /**
     * Each character of the first string is XORed with the key character at its index modulo the
     * key length; for example, index 5 with a three-character key uses key character 2.
     */
    public String xorDecode(String appKeyInAssets, String h) {
        final char[] keyChars = h.toCharArray();
        final StringBuffer decodedChars = new StringBuffer();

        for (int i = 0; i < appKeyInAssets.length(); i++) {
            decodedChars.append((char) (appKeyInAssets.charAt(i) ^ keyChars[i % keyChars.length]));
        }

        return decodedChars.toString();
    }

    /**
     * 默认的加载方法
     *
     * @param context 上下文
     */
    @Override
    public final void loadNativeLibrary(Context context) {
        // Only SecException is caught, so tryLoad still returns 1 after a rejected name.
        // UnsatisfiedLinkError from System.load is not caught here.
        try {
            String appKey = xorDecode(APP_KEY_IN_ASSETS, H);
            NativeLibUtils.loadLibrary(context, appKey);
        } catch (SecException e) {

        }
    }
}
