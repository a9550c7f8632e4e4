package com.netease.common.resource;

import android.content.res.Resources;

/**
 * Checks on the resources that images are decoded from.
 */
public class ResourceUtil {

    /** Fails at once, with a clear message, when no resources are given to decode from. */
    public static void checkResources(Resources res) {
        if (res == null) {
            throw new IllegalArgumentException("no resources to decode from");
        }
    }
}
