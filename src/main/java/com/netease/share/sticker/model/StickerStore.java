/*
 * Keeps the in-memory index of sticker categories for one root directory and fills it once at
 * construction. init first reads category JSON files from the sticker cache directory, moving
 * loose image files into a res subfolder. It then merges the built-in category list from a raw
 * resource and writes stickers.dat, reads face-group entries, and finally rebuilds the recently
 * used group. categoryMap answers lookups by id while categories keeps display order. loadLatest
 * filters by categoryMap, so it has to run after the categories are loaded. addLatest keeps the
 * recent list most-recent-first, capped at 24 entries, and saves it on every change.
 */
package com.netease.share.sticker.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.share.sticker.RawResources;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.PathType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickerStore {
    /**
     * Base directory passed to StickerPaths.buildStickerPath for stickers.dat, latest_stickers and
     * the face group file.
     */
    private String rootDir;
    /**
     * Starts at 0, so loadDefaultIfNeeded parses the built-in list on the first init; it is set to
     * 1 afterwards.
     */
    private int version = 0;
    /**
     * Makes init a no-op after its first successful pass, so repeated calls do not reload or clear
     * anything.
     */
    private boolean loaded = false;
    /**
     * Category id to category; every loader checks this map before adding, so the first category
     * seen for an id wins.
     */
    public Map<String, Sticker> categoryMap = new HashMap<String, Sticker>();
    /**
     * Filled by parseListFile, keyed by each parsed sticker's description text; a later sticker
     * with the same text replaces the earlier one.
     */
    public Map<String, StickerIdentity> stickerByUrl = new HashMap<String, StickerIdentity>();
    public Map<String, Sticker> categoryCache = new HashMap<String, Sticker>();
    /**
     * Every id ever accepted by parseFaceGroups, so a group is not added twice across calls or
     * within one file.
     */
    public Map<String, FaceGroupShortInfo> faceGroupById = new HashMap<String, FaceGroupShortInfo>();
    /**
     * Display order: categories from disk JSON are inserted at the front, built-in ones are
     * appended after them.
     */
    public ArrayList<Sticker> categories = new ArrayList<Sticker>();
    private Context context;
    /**
     * Synthetic category with id "latest" holding recently used stickers; it is created by
     * loadLatest and must exist before addLatest is called.
     */
    public Sticker latestGroup;
    public List<Sticker> categoryOrder = new ArrayList<Sticker>();
    public List<FaceGroupShortInfo> faceGroups = new ArrayList<FaceGroupShortInfo>();

    public List<FaceGroupShortInfo> faceGroupBuffer = new ArrayList<FaceGroupShortInfo>();

    public Map<String, Sticker> categoriesByPath = new HashMap<String, Sticker>();

    /**
     * The store is fully loaded when the constructor returns; context is needed for raw resources
     * and assets.
     */
    StickerStore(Context context, String rootDir) {
        this.context = context;
        this.rootDir = rootDir;
        init();
    }

    /**
     * Order matters: loadAll must fill categoryMap before loadLatest, which drops recent stickers
     * whose category is unknown.
     */
    public void init() {
        if (!loaded) {
            categoryMap.clear();
            categories.clear();
            loadAll();
            loadGroups("download_strickers.date");
            loadLatest();
            loaded = true;
        }
    }

    /**
     * Empty file content leaves faceGroups and faceGroupById unchanged, because parseFaceGroups
     * returns early.
     */
    public void loadGroups(String file) {
        parseFaceGroups(CacheFiles.readText(StickerPaths.buildStickerPath(rootDir, file)));
    }

    /**
     * Appends groups with a non-empty id that is in neither faceGroups nor faceGroupById. Example:
     * faceGroups holds [a] and the input is [a, b, b]; a matches the existing entry, the first b
     * is added, and the second b is rejected by faceGroupById.
     */
    private void parseFaceGroups(String faceGroupsContent) {
        if (TextUtils.isEmpty(faceGroupsContent))
            return;
        List<FaceGroupShortInfo> infoList = JSON.parseArray(faceGroupsContent, FaceGroupShortInfo.class);
        List<FaceGroupShortInfo> newList = new ArrayList<FaceGroupShortInfo>();
        if (infoList != null) {
            for (FaceGroupShortInfo info : infoList) {
                if (TextUtils.isEmpty(info.id))
                    continue;
                boolean needAdd = true;
                // While scanning for a match this also removes existing entries with empty ids;
                // the break on a match stops the scan, so empty-id entries after it survive until
                // a later pass.
                for (Iterator<FaceGroupShortInfo> iterator = faceGroups.listIterator(); iterator.hasNext();) {
                    FaceGroupShortInfo groupInfo = iterator.next();
                    if (TextUtils.isEmpty(groupInfo.id)) {
                        iterator.remove();
                        continue;
                    }
                    if (groupInfo.id.equals(info.id)) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd && !faceGroupById.containsKey(info.id)) {
                    faceGroupById.put(info.id, info);
                    newList.add(info);
                }
            }
            // New groups are appended only after the whole input has been checked, so the inner
            // scan never sees entries from the same input.
            faceGroups.addAll(newList);
        }
    }

    /**
     * True when the first path segment of the id names a special pack according to StickerPaths.
     */
    public boolean isDownloaded(String stickId) {
        String category = StickerPaths.getFirstSegment(stickId);
        return StickerPaths.isSpecialPack(category);
    }

    /**
     * Builds one sticker per faceList element. The name is the element's id plus the category's
     * extra info, the description comes from "name" and the title from "url". A missing faceList
     * makes getJSONArray return null, and size() then throws.
     */
    public void readFaceList(Sticker cs, JSONObject json) {
        JSONArray faceList = json.getJSONArray("faceList");
        int size = faceList.size();
        List<StickerIdentity> list = new ArrayList<StickerIdentity>();
        for (int i = 0; i < size; i++) {
            JSONObject stickerJson = faceList.getJSONObject(i);
            StickerIdentity sticker = new StickerIdentity();
            sticker.setCategory(cs.getId());
            sticker.setName(stickerJson.getString("id") + cs.getExtraInfo());
            // Prefers a sort key of the id's "_120x120.png" file when it exists under
            // <category>/res; otherwise the sort key falls back to the name.
            sticker.setSortKey(stickerJson.getString("id") + "_120x120.png");
            if (TextUtils.isEmpty(CacheFiles.getExistingFile(cs.getId() + File.separator + "res" + File.separator
                    + sticker.getSortKey(), PathType.Sticker))) {
                // 找不到相应文件，就默认排序
                sticker.setSortKey(sticker.getName());
            }
            sticker.setDesc(stickerJson.getString("name"));
            sticker.setTitle(stickerJson.getString("url"));
            list.add(sticker);
        }
        cs.setStickerItems(list);
    }

    public void loadStickers(Sticker cs) {
        // Special packs are read from the APK assets; every other category is read from the
        // sticker cache directory.
        if (StickerPaths.isSpecialPack(cs.getId())) {
            loadDownloadedStickers(cs);
        } else {
            loadLocalStickers(cs);
        }
    }

    /**
     * Prefers the category's info/entries.xml. When that is missing, empty or yields no stickers,
     * it scans the category directory instead, which may leave the list null if that path is not a
     * directory.
     */
    private void loadLocalStickers(Sticker cs) {
        String entries = readEntriesXml(cs.getId(), false);
        List<StickerIdentity> stickers = parseListFile(cs, entries);
        if (stickers == null || stickers.size() == 0) {
            String workPath = CacheFiles.getOrCreateDir(cs.getId(), PathType.Sticker);
            // 通过扫描目录找到文件
            stickers = scanDirectory(cs, workPath + "/");
        }
        cs.setStickerItems(stickers);
    }

    /**
     * Returns null when the path is not a directory. Otherwise it lists visible regular files of
     * at least 512 bytes, sorted by file name; a 300-byte file is skipped.
     */
    private List<StickerIdentity> scanDirectory(Sticker cs, String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            List<StickerIdentity> stickers = new ArrayList<StickerIdentity>();
            for (File file : dir.listFiles()) {
                if (!file.isFile())
                    continue;
                if (file.isHidden())
                    continue;
                long size = file.length();
                if (size < 512) {
                    continue;
                }
                StickerIdentity ci = new StickerIdentity();
                ci.setCategory(cs.getId());
                ci.setName(file.getName());
                // The key is derived from the category id, not from the file, so when
                // <id>/res/<id>_120x120.png exists, every scanned sticker gets that same key.
                ci.setSortKey(cs.getId() + "_120x120.png");
                if (TextUtils.isEmpty(CacheFiles.getExistingFile(cs.getId() + File.separator + "res" + File.separator
                        + ci.getSortKey(), PathType.Sticker))) {
                    // 找不到相应文件，就默认排序
                    ci.setSortKey(ci.getName());
                }
                stickers.add(ci);
            }
            // StickerNameComparator compares getName, which here is the file name.
            Collections.sort(stickers, new StickerNameComparator());
            return stickers;
        }
        return null;
    }

    /**
     * Returns null for empty XML so callers fall back to another source.
     */
    private List<StickerIdentity> parseListFile(Sticker cs, String entries) {
        if (TextUtils.isEmpty(entries))
            return null;
        StickerXmlParser parser = new StickerXmlParser(cs);
        List<StickerIdentity> stickers = parser.parse(entries);
        for (StickerIdentity sticker : stickers) {
            if (!TextUtils.isEmpty(sticker.getDesc())) {
                stickerByUrl.put(sticker.getDesc(), sticker);
            }
        }
        return stickers;
    }

    /**
     * Drops the category from the map and the first matching entry in the list; nothing on disk is
     * touched.
     */
    public void removeCategory(String categoryId) {
        categoryMap.remove(categoryId);
        for (Iterator<Sticker> iter = categories.listIterator(); iter.hasNext();) {
            Sticker cat = iter.next();
            if (categoryId.equals(cat.getId())) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Disk categories are loaded first, so a built-in category whose id is already in categoryMap
     * is skipped by parseCategories.
     */
    public void loadAll() {
        loadCategoriesFromDisk();

        loadDefaultIfNeeded();
    }

    /**
     * Top-level .json files are parsed as categories and deleted if empty. Each subdirectory has
     * its JSON files parsed; if it has no res folder yet, one is created and the subdirectory's
     * other files are moved into it. Other top-level files are ignored.
     */
    public void loadCategoriesFromDisk() {
        String stickerDir = CacheFiles.getStickerDir();
        File dir = new File(stickerDir);
        if (dir.exists()) {
            File[] list = dir.listFiles();
            for (File file : list) {
                String path = file.getAbsolutePath();
                if (file.isDirectory() || !path.endsWith(".json")) {
                    if (file.isDirectory()) {
                        File faceDir = new File(file.getAbsolutePath() + File.separator + "res");
                        // JSON is parsed before the move below, so parseCategory's res-folder
                        // check sees the folder as it was before this call.
                        loadJsonDir(file);
                        if (!faceDir.exists()) {
                            faceDir.mkdirs();
                            File[] files = file.listFiles();
                            for (File unzipFile : files) {
                                if (unzipFile.isDirectory() || unzipFile.getAbsolutePath().endsWith(".json")) {
                                    continue;
                                }
                                // moveFile returns false for directories, and the surrounding
                                // check skips them and JSON files anyway.
                                moveFile(unzipFile.getAbsolutePath(), faceDir.getAbsolutePath());
                            }
                        }
                    }
                    continue;
                }
                String content = CacheFiles.readText(path);
                if (TextUtils.isEmpty(content)) {
                    File toDeleteFile = new File(path);
                    toDeleteFile.delete();
                    continue;
                }
                parseCategory(content, categoryMap, categories, file.lastModified());
            }
        }
    }

    /**
     * Creates the target directory if needed and returns File.renameTo's result; it returns false
     * when the source is missing or is not a regular file.
     */
    public static boolean moveFile(String sourceFilePath, String targetDirPath) {
        File sourceFile = new File(sourceFilePath);
        if (sourceFile.exists() && sourceFile.isFile()) {
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            return sourceFile.renameTo(new File(targetDirPath + File.separator + sourceFile.getName()));
        } else {
            return false;
        }
    }

    /**
     * Handles only one level: nested directories are skipped, and empty JSON files are deleted.
     */
    private void loadJsonDir(File dir) {
        File[] list = dir.listFiles();
        for (File file : list) {
            String path = file.getAbsolutePath();
            if (file.isDirectory() || !path.endsWith(".json")) {
                continue;
            }
            String content = CacheFiles.readText(path);
            if (TextUtils.isEmpty(content)) {
                File toDeleteFile = new File(path);
                toDeleteFile.delete();
                continue;
            }
            parseCategory(content, categoryMap, categories, file.lastModified());
        }
    }

    /**
     * Returns null for empty content; otherwise it always returns the parsed category, whether or
     * not it was registered. A category is registered only when its id is new, it has items, and
     * its res folder holds a file count that matches the item count as checked below.
     */
    private Sticker parseCategory(String content, Map<String, Sticker> cache, ArrayList<Sticker> categories,
            long lastModified) {
        if (TextUtils.isEmpty(content))
            return null;
        JSONObject json = JSON.parseObject(content);
        Sticker category = Sticker.parseCustomSticker(json);
        category.setTimetag(lastModified);
        if (!cache.containsKey(category.getId())) {
            readFaceList(category, json);
            String zipDir = CacheFiles.getStickerDir() + category.getId() + File.separator + "res/";
            File faceFileDir = new File(zipDir);
            boolean avaliable = false;
            if (faceFileDir.exists() && faceFileDir.isDirectory()) {
                File[] faceFiles = faceFileDir.listFiles();
                if (category.getStickerItems().size() > 0
                        && faceFiles.length % category.getStickerItems().size() == 2) {
                    avaliable = true;
                }
            }
            if (avaliable && category.hasStickerItems()) {
                cache.put(category.getId(), category);
                // Inserting at index 0 puts the category parsed last at the front of the display
                // order.
                categories.add(0, category);
                return category;
            }
        }
        return category;
    }

    /**
     * Reads entries.xml from assets under sticker/<id>/info, falls back to listing the asset
     * directory, and marks the category as system.
     */
    private void loadDownloadedStickers(Sticker cs) {
        String entries = readEntriesXml(cs.getId(), true);
        List<StickerIdentity> stickers = parseListFile(cs, entries);
        if (stickers == null || stickers.size() == 0) {
            stickers = loadAssetStickers(cs);
        }
        cs.setSystem(true);
        cs.setStickerItems(stickers);
    }

    /**
     * Each asset file name becomes a sticker whose name and sort key are that file name. An
     * IOException keeps the stickers collected so far.
     */
    private List<StickerIdentity> loadAssetStickers(Sticker cs) {
        List<StickerIdentity> stickerItems = new ArrayList<StickerIdentity>();
        AssetManager mgr = context.getResources().getAssets();
        String dirPath = "sticker/" + cs.getId();
        try {
            String[] fileList = mgr.list(dirPath);
            for (String file : fileList) {
                if (TextUtils.isEmpty(file))
                    continue;
                StickerIdentity sticker = new StickerIdentity();
                sticker.setCategory(cs.getId());
                sticker.setName(file);
                sticker.setSortKey(file);
                stickerItems.add(sticker);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stickerItems;
    }

    /**
     * Reads the whole resource and decodes it with the platform default charset. The text is
     * appended only after a full read, so any exception yields an empty string.
     */
    private String readRawResource(int id) {
        InputStream is = null;
        StringBuilder builder = new StringBuilder();
        byte[] buf = new byte[8192];
        try {
            is = context.getResources().openRawResource(id);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int i;
            while ((i = is.read(buf)) > 0) {
                bytes.write(buf, 0, i);
            }
            builder.append(bytes.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            // other errors are ignored
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Reads an optional "version" and the "categorys" array. Categories with new ids load their
     * stickers and are kept only if they have items. Because addAll sits outside the try,
     * categories collected before an exception are still appended, and they are already in
     * categoryMap.
     */
    private void parseCategories(String content) {
        List<Sticker> stickers = new ArrayList<Sticker>();
        try {
            JSONObject json = JSON.parseObject(content);
            if (json.containsKey("version")) {
                version = json.getIntValue("version");
            }
            JSONArray array = json.getJSONArray("categorys");
            int length = array.size();
            for (int i = 0; i < length; i++) {
                Sticker cs = Sticker.parseSticker(array.getJSONObject(i));
                if (!categoryMap.containsKey(cs.getId())) {
                    loadStickers(cs);
                    if (cs.hasStickerItems()) {
                        categoryMap.put(cs.getId(), cs);
                        stickers.add(cs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        categories.addAll(stickers);
    }

    /**
     * version is 0 on a fresh store, so this runs on the first init; it then pins version to 1 and
     * writes stickers.dat.
     */
    private void loadDefaultIfNeeded() {
        if (version < 1) {
            String defaultStickers = readRawResource(RawResources.sys_stickers);
            parseCategories(defaultStickers);
            version = 1;
            saveCategories();
        }
    }

    /**
     * Writes every category in display order together with the version, overwriting stickers.dat;
     * write errors are only printed.
     */
    private void saveCategories() {
        String categoryFile = StickerPaths.buildStickerPath(rootDir, "stickers.dat");
        JSONArray array = new JSONArray();
        for (Sticker category : categories) {
            array.add(Sticker.toJson(category));
        }
        try {
            JSONObject json = new JSONObject();
            json.fluentPut("version", version);
            json.fluentPut("categorys", array);
            CacheFiles.writeText(categoryFile, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path is <category>/info/entries.xml, under sticker/ in assets or resolved in the sticker
     * cache. Returns an empty string when the file is missing or an IOException occurs; the text
     * is decoded with the default charset.
     */
    private String readEntriesXml(String category, boolean fromAssets) {
        InputStream entriesStream = null;
        ByteArrayOutputStream baos = null;
        try {
            String infoPath = category + "/info/entries.xml";
            if (fromAssets) {
                entriesStream = context.getResources().getAssets().open("sticker/" + infoPath);
            } else {
                String filePath = CacheFiles.getExistingFile(infoPath, PathType.Sticker);
                if (!TextUtils.isEmpty(filePath)) {
                    entriesStream = new FileInputStream(filePath);
                }
            }
            if (null != entriesStream) {
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = entriesStream.read(buf, 0, buf.length)) > 0) {
                    baos.write(buf, 0, i);
                }
                return baos.toString();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (entriesStream != null) {
                    entriesStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
        return "";
    }

    /**
     * Move-to-front: a sticker already at index 0 returns without saving. Otherwise it is removed
     * if present, inserted first, and the list trimmed to 24. Example: 24 entries plus a new
     * sticker gives 25, so index 24 (the oldest) is dropped. indexOf relies on
     * StickerIdentity.equals.
     */
    public synchronized void addLatest(StickerIdentity sticker) {
        List<StickerIdentity> list = latestGroup.getStickerItems();
        int pos = list.indexOf(sticker);
        if (pos == 0) {
            return;
        }
        if (pos != -1) {
            list.remove(pos);
        }
        list.add(0, sticker);
        if (list.size() > 24) {
            list.remove(24);
        }
        saveLatest();
    }

    /**
     * Always replaces latestGroup with a fresh empty group; a missing file leaves it empty.
     */
    public void loadLatest() {
        latestGroup = new Sticker();
        latestGroup.setId("latest");
        latestGroup.setSystem(true);
        List<StickerIdentity> stickerItems = new ArrayList<StickerIdentity>();
        latestGroup.setStickerItems(stickerItems);
        String latestFile = StickerPaths.buildStickerPath(rootDir, "latest_stickers");
        File latestStickerFile = new File(latestFile);
        if (!latestStickerFile.exists())
            return;
        try {
            String latestJsonStr = CacheFiles.readText(latestFile);
            JSONArray json = JSONArray.parseArray(latestJsonStr);
            int length = json.size();
            for (int i = 0; i < length; i++) {
                StickerIdentity sticker = StickerIdentity.fromJson(json.getJSONObject(i));
                // Keeps only stickers whose category is still loaded; an exception stops parsing
                // but keeps the entries read so far.
                if (null != sticker && categoryMap.containsKey(sticker.getCategory())) {
                    sticker.setDesc("xxx");
                    stickerItems.add(sticker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites latest_stickers with the group's current items in order.
     */
    private void saveLatest() {
        String latestFile = StickerPaths.buildStickerPath(rootDir, "latest_stickers");
        JSONArray latestArray = new JSONArray();
        for (StickerIdentity sticker : latestGroup.getStickerItems()) {
            latestArray.add(sticker.toJson());
        }
        CacheFiles.writeText(latestFile, latestArray.toString());
    }
}
