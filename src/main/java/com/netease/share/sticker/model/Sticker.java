/*
 * Describes one sticker pack: metadata from the server, a JSON round trip through parseSticker and
 * toJson, and access to the pack's icon images. System packs read images from the sticker/ asset
 * folder; other packs read files under CacheFiles.getStickerDir() followed by the pack id. The URL
 * getters pass stored values through resolveUrl, so relative paths gain an http scheme and the
 * prefix. Equality and hash depend only on id. The shared CUSTOM instance stands for the
 * custom-sticker pack, which isCustom recognises by that same id. The item list is transient, so
 * it is not kept when an instance is serialized.
 */
package com.netease.share.sticker.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.netease.share.sticker.util.CacheFiles;

public class Sticker implements Serializable {

    /**
     * Stands for the custom pack: any Sticker whose id is custom_stickers equals it and reports
     * isCustom.
     */
    public static Sticker CUSTOM = new Sticker("custom_stickers");

    private String id;
    private String title; // 标题
    private String coverUrl; //列表封面
    private String description; // 描述
    private String preview; // 预览图片
    private String prefix; // URL前缀
    private String androidUrl;
    private String bigIcon;

    /**
     * package file size of android.
     */
    private int androidSize;

    private long timetag;

    private String author; // 作者
    private int dlCount; // 下载人数
    private int stickerType;
    private int state; // 状态
    private boolean timeLimit; // 时效限制
    private int type;
    private String relatedPublicAccountPId;
    private String relatedPublicAccountNick;
    private String relatedPublicAccountIcon;
    private String relatedPublicAccountYId;
    private String relatedAppInfo;
    private String extraInfo;
    /**
     * Chooses between bundled assets and downloaded files in the image methods.
     */
    private boolean system; // 是否是内置表情
    /**
     * Default Java serialization skips this field, so a deserialized instance holds null here;
     * hasStickerItems allows for that.
     */
    private transient List<StickerIdentity> stickerItems = new ArrayList<StickerIdentity>();
    private int index;
    private int count;// 表情包中表情的个数

    public Sticker() {
    }

    public Sticker(String id) {
        this.id = id;
    }

    public boolean isCustom() {
        // Compares with the id given to CUSTOM.
        if ("custom_stickers".equals(id)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * System packs open the asset sticker/<id>_s_pressed.png; other packs open
     * <stickerDir><id>/res/<id>_pressed.png. Returns null when the image cannot be opened, and a
     * returned stream is the caller's to close.
     */
    public InputStream getPressedImage(Context context) {
        if (system) {
            return openStickerStream(context, id + "_s_pressed.png");
        } else {
            return openStickerStream(context, "res" + File.separator + id + "_pressed.png");
        }
    }

    /**
     * Uses the same layout as getPressedImage, with _normal in place of _pressed.
     */
    public InputStream getNormalImage(Context context) {
        if (system) {
            return openStickerStream(context, id + "_s_normal.png");
        } else {
            return openStickerStream(context, "res" + File.separator + id + "_normal.png");
        }
    }

    /**
     * stickerId here is a file name inside the pack, not a pack id. A missing downloaded file or
     * an IOException returns null rather than throwing.
     */
    private InputStream openStickerStream(Context context, String stickerId) {
        try {
            if (system) {
                return context.getResources().getAssets().open("sticker/" + stickerId);
            } else {
                String stickerPath = CacheFiles.getStickerDir() + this.id + "/" + stickerId;
                if (!TextUtils.isEmpty(stickerPath)) {
                    File file = new File(stickerPath);
                    if (file.exists()) {
                        return new FileInputStream(file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * May return null after deserialization or after setStickerItems(null).
     */
    public List<StickerIdentity> getStickerItems() {
        return stickerItems;
    }

    public void setStickerItems(List<StickerIdentity> entries) {
        this.stickerItems = entries;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The stored value is resolved on every read, and an empty value gives an empty string.
     */
    public String getAndroidUrl() {
        return resolveUrl(androidUrl);
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(int androidSize) {
        this.androidSize = androidSize;
    }

    public long getTimetag() {
        return timetag;
    }

    public void setTimetag(long timetag) {
        this.timetag = timetag;
    }

    public String getPreview() {
        return resolveUrl(preview);
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBigIcon() {
        return resolveUrl(bigIcon);
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    /**
     * False for both a null and an empty list.
     */
    public boolean hasStickerItems() {
        return null != stickerItems && stickerItems.size() > 0;
    }

    /**
     * parseCustomSticker sets type 1 for GIF faces, and StickerImageLoader uses it to choose the
     * thumbnail folder and the .png thumbnail name.
     */
    public boolean isStickerTypeOne() {
        return stickerType == 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public int getDlCount() {
        return dlCount;
    }

    public void setDlCount(int dlCount) {
        this.dlCount = dlCount;
    }

    public String getCoverUrl() {
        return resolveUrl(coverUrl);
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRelatedPublicAccountPId() {
        return relatedPublicAccountPId;
    }

    public void setRelatedPublicAccountPId(String relatedPublicAccountPId) {
        this.relatedPublicAccountPId = relatedPublicAccountPId;
    }

    public String getRelatedAppInfo() {
        return relatedAppInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRelatedAppInfo(String relatedAppInfo) {
        this.relatedAppInfo = relatedAppInfo;
    }

    public String getRelatedPublicAccountNick() {
        return relatedPublicAccountNick;
    }

    public void setRelatedPublicAccountNick(String relatedPublicAccountNick) {
        this.relatedPublicAccountNick = relatedPublicAccountNick;
    }

    public String getRelatedPublicAccountIcon() {
        return relatedPublicAccountIcon;
    }

    public void setRelatedPublicAccountIcon(
            String relatedPublicAccountIcon) {
        this.relatedPublicAccountIcon = relatedPublicAccountIcon;
    }

    public String getRelatedPublicAccountYId() {
        return relatedPublicAccountYId;
    }

    public void setRelatedPublicAccountYId(String relatedPublicAccountYId) {
        this.relatedPublicAccountYId = relatedPublicAccountYId;
    }

    public String resolveUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + prefix + url;
            }
        }
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-Sticker objects are unequal; the identity check comes after these.
        if (null == o) {
            return false;
        }
        if (!(o instanceof Sticker)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        Sticker i = (Sticker) o;
        // Two packs are equal when their ids are equal, which matches hashCode.
        return i.getId().equals(getId());

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Maps a custom-pack JSON object: id, name as title and url as androidUrl, always marked
     * non-system. faceList must hold at least one object, and the url of the first one decides the
     * type and extension.
     */
    public static Sticker parseCustomSticker(com.alibaba.fastjson.JSONObject json) {
        if (json == null) {
            return null;
        }

        Sticker sticker = new Sticker();
        sticker.setId(json.getString("id"));
        sticker.setTitle(json.getString("name"));
        sticker.setAndroidUrl(json.getString("url"));
        sticker.setSystem(false);
        com.alibaba.fastjson.JSONObject objFaceList = json.getJSONArray("faceList").getJSONObject(0);
        String urlFaceList = objFaceList.getString("url");
        // Any occurrence of gif in the URL, not only in the extension, marks the pack as type 1.
        if (urlFaceList.contains("gif")){
            sticker.setStickerType(1);
        } else {
            sticker.setStickerType(0);
        }
        // The text from the last dot, for example .gif, is kept in extraInfo. The URL must contain
        // a dot, because lastIndexOf returns -1 otherwise and substring(-1) throws.
        String extenstion_head =urlFaceList.substring(urlFaceList.lastIndexOf("."), urlFaceList.length());
        sticker.setExtraInfo(extenstion_head);


        return sticker;
    }

    /**
     * The reverse of toJson, with the JSON key name holding the pack id. Missing numeric and
     * boolean keys read as 0 or false through fastjson's value getters, and missing strings read
     * as null.
     */
    public static Sticker parseSticker(com.alibaba.fastjson.JSONObject json) {
        if (json == null) {
            return null;
        }

        Sticker sticker = new Sticker();

        sticker.setId(json.getString("name"));
        sticker.setTitle(json.getString("title"));
        sticker.setAndroidUrl(json.getString("androidUrl"));
        sticker.setBigIcon(json.getString("bigIcon"));
        sticker.setDescription(json.getString("description"));
        sticker.setPreview(json.getString("preview"));
        sticker.setPrefix(json.getString("prefix"));
        sticker.setAuthor(json.getString("author"));
        sticker.setDlCount(json.getIntValue("dlCount"));
        sticker.setAndroidSize(json.getIntValue("androidSize"));
        sticker.setTimetag(json.getLongValue("timetag"));
        sticker.setCoverUrl(json.getString("coverUrl"));
        sticker.setSystem(json.getBooleanValue("system"));
        // Only state defaults to 1 when absent, instead of the 0 that getIntValue would give.
        if (json.containsKey("state")) {
            sticker.setState(json.getIntValue("state"));
        } else {
            sticker.setState(1);
        }
        sticker.setTimeLimit(json.getBooleanValue("timeLimit"));
        sticker.setStickerType(json.getIntValue("stickerType"));
        sticker.setType(json.getIntValue("type"));
        // Public-account fields are read only for type 1 and relatedAppInfo only for type 2,
        // matching what toJson writes.
        if (sticker.getType() == 1) {
            sticker.setRelatedPublicAccountPId(json.getString("relatedPublicAccountPId"));
            sticker.setRelatedPublicAccountNick(json
                    .getString("relatedPublicAccountNick"));
            sticker.setRelatedPublicAccountIcon(json
                    .getString("relatedPublicAccountIcon"));
            sticker.setRelatedPublicAccountYId(json
                    .getString("relatedPublicAccountYId"));
        }
        if (sticker.getType() == 2) {
            sticker.setRelatedAppInfo(json.getString("relatedAppInfo"));
        }
        sticker.setCount(json.getIntValue("count"));

        return sticker;
    }

    /**
     * URL fields are written through their getters, so the output holds values already resolved
     * against prefix. Reading them back keeps them as they are, because resolveUrl passes http and
     * https values through, and empty ones come back as empty strings. extraInfo and index are not
     * written.
     */
    public static com.alibaba.fastjson.JSONObject toJson(Sticker sticker) {
        if (sticker == null) {
            return null;
        }

        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("name", sticker.getId());
        json.put("title", sticker.getTitle());
        json.put("bigIcon", sticker.getBigIcon());
        json.put("androidUrl", sticker.getAndroidUrl());
        json.put("description", sticker.getDescription());
        json.put("androidSize", sticker.getAndroidSize());
        json.put("preview", sticker.getPreview());
        json.put("prefix", sticker.getPrefix());
        json.put("author", sticker.getAuthor());
        json.put("dlCount", sticker.getDlCount());
        json.put("timetag", sticker.getTimetag());
        json.put("coverUrl", sticker.getCoverUrl());
        json.put("system", sticker.isSystem());
        json.put("state", sticker.getState());
        json.put("timeLimit", sticker.isTimeLimit());
        json.put("stickerType", sticker.getStickerType());
        json.put("type", sticker.getType());
        if (sticker.getType() == 1) {
            json.put("relatedPublicAccountPId",
                    sticker.getRelatedPublicAccountPId());
            json.put("relatedPublicAccountNick",
                    sticker.getRelatedPublicAccountNick());
            json.put("relatedPublicAccountIcon",
                    sticker.getRelatedPublicAccountIcon());
            json.put("relatedPublicAccountYId",
                    sticker.getRelatedPublicAccountYId());
        }
        if (sticker.getType() == 2) {
            json.put("relatedAppInfo", sticker.getRelatedAppInfo());
        }
        json.put("count", sticker.getCount());

        return json;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
