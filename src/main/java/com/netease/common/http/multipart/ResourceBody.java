package com.netease.common.http.multipart;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of an app resource named by an "android_res://" path: the rest of the path is the
 * resource id in digits, or the name of a drawable.
 */
public class ResourceBody {

    private static final String SCHEME = "android_res://";

    private final Context context;

    private final String path;

    public ResourceBody(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    String getName() {
        String name = path.startsWith(SCHEME) ? path.substring(SCHEME.length()) : path;
        return name.matches("\\d+") ? context.getResources().getResourceEntryName(resourceId()) : name;
    }

    InputStream openStream() throws IOException {
        try {
            return context.getResources().openRawResource(resourceId());
        } catch (Resources.NotFoundException e) {
            throw new IOException("no resource for " + path, e);
        }
    }

    private int resourceId() {
        String name = path.startsWith(SCHEME) ? path.substring(SCHEME.length()) : path;
        if (name.matches("\\d+")) {
            return Integer.parseInt(name);
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
