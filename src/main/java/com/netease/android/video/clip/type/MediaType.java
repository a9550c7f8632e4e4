/*
 * Gives each media kind an int code, and the static block fills a SparseArray from code to
 * constant.
 */
package com.netease.android.video.clip.type;

import android.util.SparseArray;

public enum MediaType {
    PHOTO(1), VIDEO(2);

    private final int value;
    private static SparseArray<MediaType> typesByValue = new SparseArray<MediaType>();

    static {
        for (MediaType type : MediaType.values()) {
            typesByValue.put(type.value, type);
        }
    }

    private MediaType(int value) {
        this.value = value;
    }
}
