/*
 * Keeps hot-fix patches for the app by way of a PatchManager. checkPatches filters the server list
 * by the version saved in settings, by name shape and by SDK range, queues matches in
 * pendingPatches and starts downloadNext. Each download finishes in a PatchDownloadCallback, which
 * reads the shared 1-based patchIndex and hands the patch to reportPatch. applyPatch adds a
 * downloaded file to the manager, deletes it and saves "versionName_version" as the new state.
 * initPatches must run before applyPatch, since it creates the manager.
 */
package com.netease.engagement.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;
import com.netease.common.download.DownloadManager;
import com.netease.common.log.FileLog;
import com.netease.engagement.b.MediaFileManager;
import com.netease.pushservice.util.Logger;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PatchInfo;
import com.netease.service.protocol.meta.PatchInfoList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PatcherHelper {
    private PatchManager patchManager;
    private Context context;
    private String patchDir;
    /**
     * Package-private so PatchDownloadCallback can read the queue; filled by checkPatches in
     * server order.
     */
    ArrayList<PatchInfo> pendingPatches = new ArrayList<>();
    /**
     * Zero means no download has started; downloadNext increments before use, so the current patch
     * is pendingPatches.get(patchIndex - 1).
     */
    int patchIndex = 0;

    public PatcherHelper(Context context) {
        this.context = context;
        patchDir = MediaFileManager.getInstance().getDirByType(64);
    }

    /**
     * Exceptions from loading or adding patches are logged, not thrown. Offline mode adds one
     * fixed file from patchDir; otherwise it only refreshes the version record.
     */
    public void initPatches(PatchInfoList patchList) {
        patchManager = new PatchManager(context);
        String versionName = DensityUtils.getVersionName(context);
        patchManager.init(versionName);
        try {
            patchManager.loadPatch();
            if (AppInfo.isOfflineMode()) {
                String fileName = "idate_1_2.10.0_15~24_1.apatch";
                String fileFullName = patchDir + File.separator + fileName;
                patchManager.addPatch(fileFullName);
                if (new File(fileFullName).exists() && !new File(fileFullName).delete()) {
                    Logger.warn("PatcherHelper", fileFullName + " delete fail");
                }
            } else {
                saveVersionRecord();
            }
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    /**
     * Stores a comma-separated list of distinct versions from files under files/apatch; e.g.
     * versions 3, 5, 3 give "3,5". An empty directory stores "", and a missing one leaves the
     * setting unchanged.
     */
    private void saveVersionRecord() {
        File apatch = new File(context.getFilesDir(), "apatch");
        if (apatch.exists() && apatch.isDirectory()) {
            File[] oldPatches = apatch.listFiles();
            String patchVersion = "";
            for (File oldPatch : oldPatches) {
                int version = parseVersion(oldPatch.getName());
                if (TextUtils.isEmpty(patchVersion)) {
                    patchVersion += version;
                } else {
                    // Wrapping both sides in commas matches whole entries, so version 1 is not
                    // taken as already present inside "12".
                    if (!("," + patchVersion + ",").contains("," + version + ",")) {
                        patchVersion += "," + version;
                    }
                }
            }
            AppSettings.setPatchList(context, patchVersion);
        }
    }

    // Name parts are split by '_': part 1 is the enable tag ("0" disables the patch),
    // the second to last part is the supported SDK range "min~max".
    private boolean isPlatformSuported(String patchFile) {
        // Example: "a_1_b_16~23_3.apatch" splits into [a, 1, b, 16~23, 3.apatch]; tag "1" is not
        // "0", so on SDK 21 the range 16..23 gives true. A range without '~' such as "21" makes
        // min and max both 21.
        boolean result = false;
        String[] groupArray = patchFile.split("_");
        String platform = groupArray[groupArray.length - 2];
        String modifyTag = groupArray[1];
        if (!modifyTag.equals("0")) {
            String[] platformArray = platform.split("~");
            int minPlat = Integer.valueOf(platformArray[0]);
            int maxPlat = Integer.valueOf(platformArray[platformArray.length - 1]);
            int currentPlat = Build.VERSION.SDK_INT;
            FileLog.logVerbose("checkPlatformSuccess", "minPlat:" + minPlat + " maxPlat:" + maxPlat + " currentPlat:" + currentPlat);

            if (currentPlat >= minPlat && currentPlat <= maxPlat) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the digits before the first '.' of the last '_' part, e.g. "..._3.apatch" gives 3;
     * Integer.valueOf throws NumberFormatException on non-digits.
     */
    public int parseVersion(String file) {
        String[] groupArray = file.split("_");
        String targetVersion = groupArray[groupArray.length - 1];
        return Integer.valueOf(targetVersion.subSequence(0, targetVersion.indexOf(".")).toString());
    }

    /**
     * Accepts a single path segment only: "x/y" fails because File.getName gives "y"; null, empty,
     * "." and ".." fail too.
     */
    private boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    public void applyPatch(PatchInfo patch) {
        if (!isPlainFileName(patch.getName())) {
            Logger.warn("PatcherHelper", patch.getName() + " is not a file name");
            return;
        }
        try {
            String fileFullName = patchDir + File.separator + patch.getName();
            // The name was checked above, so the file path always stays a direct child of
            // patchDir.
            patchManager.addPatch(fileFullName);
            if (new File(fileFullName).exists() && !new File(fileFullName).delete()) {
                Logger.warn("PatcherHelper", fileFullName + " delete fail");
            }
            String versionName = DensityUtils.getVersionName(context);
            int version = parseVersion(patch.getName());
            // Saved state is what checkPatches later splits on '_' to skip versions that are not
            // newer.
            AppSettings.setPatchState(context, versionName + "_" + version);
        } catch (IOException e) {
            Logger.warn("PatcherHelper", "", e);
            FileLog.logException(e);
        }
    }

    /**
     * Each call starts one download with a new callback; once the index passes the last patch, the
     * version record is refreshed instead.
     */
    public void downloadNext() {
        patchIndex++;
        if(patchIndex > pendingPatches.size()){
            saveVersionRecord();
            return;
        }
        String url = pendingPatches.get(patchIndex - 1).getUrl();
        DownloadManager.getInstance().start(url, patchDir, pendingPatches.get(patchIndex - 1).getName(), new PatchDownloadCallback(this));
    }

    final void reportPatch(PatchInfo patch, String from) {
        LoopBack loopBack = new LoopBack();
        loopBack.setData(patch);
        loopBack.setType(31);
        ProtocolManager.getInstance().checkPatch(loopBack, from);
    }

    /**
     * Clearing both lets a new check start again from the first pending patch.
     */
    private void reset() {
        pendingPatches.clear();
        patchIndex = 0;
    }

    public void checkPatches(PatchInfoList patchList) {
        reset();
        String patchState = AppSettings.getPatchState(context);
        // With state "2.10.0_4" the split gives version 4, so only patches numbered above 4 are
        // queued; with no '_' in it, version stays 0 and every valid name qualifies.
        String[] stateArray = patchState.split("_");
        int version = 0;
        if (stateArray != null && stateArray.length > 1) {
            version = Integer.valueOf(stateArray[1]);
        }

        if (patchList != null) {
            ArrayList<PatchInfo> infoList = patchList.getList();
            if (infoList != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    PatchInfo remote = infoList.get(i);
                    String name = remote.getName();
                    // The name check runs first and short-circuits, so parseVersion and
                    // isPlatformSuported only see single-segment names.
                    if (isPlainFileName(name) && version < parseVersion(name)) {
                        if (isPlatformSuported(name)) {
                            pendingPatches.add(remote);
                        }
                    }
                }
                // Cleanup compares against the whole server list, not just queued patches.
                cleanupStaleFiles(infoList);
            }
            // Runs after cleanup so the record lists only files that remain.
            saveVersionRecord();
            if (pendingPatches != null && pendingPatches.size() > 0) {
                downloadNext();
            }
        }
    }

    public void removePatch(String patchName) {
        if (!isPlainFileName(patchName)) {
            Logger.warn("PatcherHelper", patchName + " is not a file name");
            return;
        }
        String fileFullName = patchDir + File.separator + patchName;
        if (new File(fileFullName).exists() && !new File(fileFullName).delete()) {
            Logger.warn("PatcherHelper", fileFullName + " delete fail");
        }
        saveVersionRecord();
    }

    /**
     * A stored file is kept when its name contains any server patch name; an empty server list
     * removes every stored file.
     */
    private void cleanupStaleFiles(ArrayList<PatchInfo> patchList) {
        File apatch = new File(context.getFilesDir(), "apatch");
        if (apatch.exists()) {
            File[] oldPatches = apatch.listFiles();
            for (int i = 0, len = oldPatches.length; i < len; i++) {
                boolean needRemove = true;
                for (PatchInfo info : patchList) {
                    if (oldPatches[i].getName().contains(info.getName())) {
                        needRemove = false;
                        break;
                    }
                }

                if (needRemove) {
                    oldPatches[i].delete();
                }
            }
        }
    }
}
