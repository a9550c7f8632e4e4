/*
 * Carries download results back to the PatcherHelper that started them: success reports the
 * pending patch at the 1-based patchIndex together with the saved path, an error steps patchIndex
 * back by one, and progress is ignored.
 */
package com.netease.engagement.dialog;

import com.netease.common.download.DownloadListener;
import com.netease.service.protocol.meta.PatchInfo;

class PatchDownloadCallback implements DownloadListener {

    final PatcherHelper main;

    PatchDownloadCallback(PatcherHelper patcherHelper) {
        main = patcherHelper;
    }

    @Override
    public void onSuccess(String path) {
        if (main.pendingPatches == null) return;
        // An index outside 1..size, such as 3 with two pending patches, is reset to 0 and the
        // result dropped.
        if (main.patchIndex > main.pendingPatches.size() || main.patchIndex <= 0) {
            main.patchIndex = 0;
            return;
        }
        PatchInfo patch = main.pendingPatches.get(main.patchIndex - 1);
        main.reportPatch(patch, path);
    }

    @Override
    public void onProgress(long read, long total, int percent, int flags) {
    }

    @Override
    public void onError(String error, int type) {
        main.patchIndex--;
    }
}
