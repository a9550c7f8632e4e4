package com.netease.idate.model;

/**
 * Both flags start false; only path is fixed, and loaded and loading change independently.
 */
public class DualFlagText {
    private boolean loaded;
    private boolean loading;
    private String path;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public DualFlagText(String path){
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
