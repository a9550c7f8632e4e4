// Stand-in for the native security library's JNI class (no registry serves it; the native library
// is not here). It hands back a plain device description in place of the encrypted security info.
package com.netease.mobsecurity.interfacejni;

import android.content.Context;
import android.os.Build;

public class SecruityInfo {

    private final Context context;

    public SecruityInfo(Context context) {
        this.context = context;
    }

    /** The security info that the app stores once and sends on; here: the device and package. */
    public String getSecInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + (context != null ? context.getPackageName() : "");
    }
}
