/*
 * Gives Glide the disk cache that SimpleModule created, so Glide and ImageLoader.getCachedFile
 * share one static instance.
 */
package com.netease.idate.loadimage;

import com.bumptech.glide.load.engine.cache.DiskCache;

class DiskCacheFactory implements DiskCache.Factory {
    final SimpleModule module;

    DiskCacheFactory(SimpleModule module) {
        this.module = module;
    }


    @Override
    public DiskCache build() {
        // Reads the static field when Glide calls build, so applyOptions must already have set it.
        return SimpleModule.diskCache;
    }
}
