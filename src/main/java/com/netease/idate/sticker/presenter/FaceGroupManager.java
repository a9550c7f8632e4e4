/*
 * Keeps the sticker shop's face-group list in step with the groups on disk and on the server.
 * refresh and updateView scan the sticker directory for downloaded groups, copy their status onto
 * the featured groups and pass the result to the list view or group view behind callback. loadPage
 * asks the server for a page through DownloadInfoCallback, which writes back downloadInfo and
 * requestPage. Two listeners wired into the adapter feed download and removal events back into
 * faceGroups. The constructor registers with EventBus, so unregister must be called when the
 * manager is no longer used.
 */
package com.netease.idate.sticker.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.callback.BaseCallback;
import com.netease.idate.common.lifecycle.LifecycleAware;
import com.netease.idate.model.FaceGroupHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.sticker.StickerGroupView;
import com.netease.idate.sticker.StickerListView;
import com.netease.idate.sticker.adapter.StickerShopAdapter;
import com.netease.idate.sticker.listener.DownloadListener;
import com.netease.idate.sticker.listener.FaceGroupRemoveListener;
import com.netease.service.protocol.meta.FaceGroupDwonloadInfo;
import com.netease.share.sticker.model.FaceGroupShortInfo;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceGroupManager implements LifecycleAware {

    /**
     * Its concrete type, StickerListView or StickerGroupView, picks the branch in updateView and
     * refresh; other types only receive loading start and finish.
     */
    BaseCallback callback;
    private StickerShopAdapter dataSource;
    /**
     * Groups found on disk; filled by scanDownloadedGroups, cleared by reload and updated by
     * position from ManagerDownloadListener.
     */
    List<FaceGroupShortInfo> faceGroups = new ArrayList<FaceGroupShortInfo>();
    private List<Integer> pendingIds = new ArrayList<Integer>();
    DownloadListener downloadListener;
    FaceGroupRemoveListener removeListener;
    FaceGroupDwonloadInfo downloadInfo;
    /**
     * Page index of the last list request; DownloadInfoCallback steps it back by one on error.
     */
    int requestPage;

    public FaceGroupManager(BaseCallback callback, StickerShopAdapter dataSource) {
        downloadListener = new ManagerDownloadListener(this);
        removeListener = new ManagerRemoveListener(this);
        this.callback = callback;
        this.dataSource = dataSource;
        dataSource.setGroupListView(downloadListener);
        dataSource.setStickerListView(removeListener);
        // The guard keeps a second register call away from EventBus, which rejects registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoading() {
        callback.onRequestStart();
    }

    public void hideLoading() {
        callback.onFinish();
    }

    public void refresh() {
        // Cached disk data is shown first, and the loading indicator appears only when no
        // downloaded group was found.
        boolean available = updateView();
        if (!available) {
            showLoading();
        }
        // Only the list view fetches page 0 from the server; a group view relies on the disk scan
        // alone.
        if (callback != null && callback instanceof StickerListView) {
            loadPage(0);
        }
    }

    public void loadPage(int index) {
        requestPage = index;
        IdateApi.getInstance().getFaceList(requestPage, new DownloadInfoCallback(this));
    }

    /**
     * Each subdirectory of the sticker directory is one group, named by its first .json file, e.g.
     * 12.json looks up group 12 in StickerManager. Unknown groups are skipped, and contains (the
     * info's equals) stops one group being listed twice.
     */
    private void scanDownloadedGroups(List<FaceGroupShortInfo> candidates) {
        File rootDir = new File(CacheFiles.getStickerDir());
        if (rootDir.exists()) {
            File[] groupFiles = rootDir.listFiles();
            for (File file : groupFiles) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        String fileName = child.getName();
                        if (!child.isDirectory() && fileName.endsWith(".json")) {
                            FaceGroupShortInfo info = StickerManager.getInstance().getFaceGroup(fileName.substring(0, fileName.lastIndexOf(".json")));
                            if (info != null) {
                                // group found on disk
                                info.downloadStatus = 3;
                                if (!candidates.contains(info)) {
                                    candidates.add(info);
                                }
                            }
                            // Stops at the first .json file whether or not StickerManager knew the
                            // group, so one json per directory is read.
                            break;
                        }
                    }
                }
            }
        }
    }

    public void reload() {
        // Clearing first lets the following scan rebuild the list from disk, so a removed group
        // drops out.
        faceGroups.clear();
        updateView();
    }

    public boolean updateView() {
        // Scanning before the branches means both view kinds see newly found downloads.
        scanDownloadedGroups(faceGroups);
        if (callback != null) {
            if (callback instanceof StickerListView) {
                List<FaceGroupShortInfo> featuredGroups = StickerManager.getInstance().getFeaturedGroups();
                int featuredCount = featuredGroups.size();
                int localCount = faceGroups.size();
                // Copies each local group's status onto the featured group with the same id; a
                // featured group still marked 3 with no match on disk, such as one whose files
                // were deleted, is reset to 0.
                for (int i = 0; i < featuredCount; i ++) {
                    FaceGroupShortInfo info = featuredGroups.get(i);
                    boolean found = false;
                    for (int j = 0; j < localCount; j ++) {
                        if (info.id.equals(faceGroups.get(j).id)){
                            found = true;
                            info.downloadStatus = faceGroups.get(j).downloadStatus;
                            break;
                        }
                    }
                    if (!found && info.downloadStatus == 3) {
                        info.downloadStatus = 0;
                    }
                }
                ((StickerListView) callback).onStickersLoaded(featuredGroups);
            } else if (callback instanceof StickerGroupView) {
                ((StickerGroupView) callback).onGroupsLoaded(faceGroups);
            }
        }
        // True when at least one downloaded group exists; refresh uses it to decide whether
        // loading must be shown.
        return faceGroups.size() > 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Runs on the main thread for each FaceGroupHolder posted on the default EventBus and saves
     * its group info through FileUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FaceGroupHolder data) {
        FileUtil.saveFaceGroupInfo(data.getFaceGroupInfo());
    }

    void deleteFaceGroupFiles(FaceGroupShortInfo info) {
        // Built by plain concatenation, so the sticker directory string must already end with a
        // separator.
        String dirPath = CacheFiles.getStickerDir() + info.id;

        // delete json at first
        File[] files = new File[1];
        // The json is deleted synchronously so a scan right after, like the reload in
        // ManagerRemoveListener, no longer finds the group; res files go on a background thread.
        files[0] = new File(dirPath + File.separator + info.id + ".json");
        files[0].delete();

        // delete res
        new Thread(new FileDeleteTask(this, files, dirPath)).start();
    }

    public void unregister() {
        // Pairs with the constructor's register so the default EventBus stops holding this
        // manager; pendingIds is emptied too.
        EventBus.getDefault().unregister(this);
        pendingIds.clear();
    }
}
