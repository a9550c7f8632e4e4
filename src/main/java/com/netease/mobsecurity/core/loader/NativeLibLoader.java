package com.netease.mobsecurity.core.loader;

import android.content.Context;

/**
 * Loads the security library's native code.
 */
public interface NativeLibLoader {
    int tryLoad(Context context);

    void loadNativeLibrary(Context context);
}
