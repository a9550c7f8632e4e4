/*
 * Holds the metadata of one cached HTTP response together with the CacheFile holding its body. An
 * entry can be built from a database cursor row, from a URL plus a file (pinned), or from a JSON
 * object. toJson writes the same short keys that the JSON constructor reads. getStatus tells
 * callers whether the entry is usable, expired, or expired but carrying a Last-Modified value.
 */
package com.netease.common.httpcache;

import android.database.Cursor;

import com.netease.common.log.FileLog;
import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry {
    public long id = -1L;
    public String url;
    public String etag;
    public String lastModified;
    public long contentLength;
    public String expiresString;
    public long expires;
    public CacheFile cacheFile;
    public String charset;
    public String encoding;
    public String mime;

    private boolean pinned;

    /**
     * The order matters: the cursor constructor reads columns 0 to 9 by index in this order, so a
     * query must project exactly these names.
     */
    private static final String[] columnNames = {
            "_id", "lastmodify", "c_length", "etag", "expires_str", "expires", "path", "encoding", "charset", "mime"
    };

    public CacheEntry() {

    }

    public CacheEntry(String url_, Cursor cursor) {
        this.url = url_;
        id = cursor.getInt(0);
        lastModified = cursor.getString(1);
        contentLength = cursor.getLong(2);
        etag = cursor.getString(3);
        expiresString = cursor.getString(4);
        expires = cursor.getLong(5);
        cacheFile = CacheStorage.getFileForPath(cursor.getString(6));
        encoding = cursor.getString(7);
        charset = cursor.getString(8);
        mime = cursor.getString(9);
    }

    public CacheEntry(String url_, CacheFile file_) {
        this.url = url_;
        this.cacheFile = file_;
        // Entries built from a file are pinned, so getStatus reports them as usable whenever the
        // file exists.
        this.pin();
    }

    public CacheEntry(String url_, JSONObject jobj) {
        this.url = url_;
        // Absent keys give an empty string from optString and 0 from optLong. Fields that toJson
        // skipped therefore come back empty or zero, not null.
        etag = jobj.optString("etag");
        lastModified = jobj.optString("lm");
        contentLength = jobj.optLong("cl");
        expiresString = jobj.optString("eps");
        expires = jobj.optLong("ep");
        cacheFile = CacheStorage.getFileForPath(jobj.optString("path"));
        charset = jobj.optString("cs");
        encoding = jobj.optString("ce");
        mime = jobj.optString("mime");
    }

    public static String[] getColumnNames() {
        return columnNames;
    }

    public void pin() {
        this.pinned = true;
    }

    /**
     * 返回cache entry的状态
     *
     * @return 1. ok    2. expire   3. expire with last-modified
     */
    public int getStatus() {
        // The file check comes first, so a missing file gives status 2 even when the entry is
        // pinned.
        if (cacheFile == null || !cacheFile.exists()) {
            return 2;
        }
        if (pinned) {
            return 1;
        }
        // expires is compared with System.currentTimeMillis, so it holds epoch milliseconds. An
        // unpinned entry with expires 0 counts as expired.
        if (expires < System.currentTimeMillis()) {
            if (lastModified != null && lastModified.length() > 0) {
                return 3;
            }
            return 2;
        }
        return 1;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String toJson() {
        JSONObject jobj = new JSONObject();
        try {
            if (etag != null) {
                jobj.put("etag", etag);
            }
            if (lastModified != null) {
                jobj.put("lm", lastModified);
            }
            // A length or expiry of zero or less is left out, and the JSON constructor reads it
            // back as 0.
            if (contentLength > 0) {
                jobj.put("cl", contentLength);
            }
            if (expiresString != null) {
                jobj.put("eps", expiresString);
            }
            if (expires > 0) {
                jobj.put("ep", expires);
            }
            if (cacheFile != null) {
                jobj.put("path", cacheFile.getPath());
            }
            if (charset != null) {
                jobj.put("cs", charset);
            }
            if (encoding != null) {
                jobj.put("ce", encoding);
            }
            if (mime != null) {
                jobj.put("mime", mime);
            }
        } catch (JSONException e) {
            // A failed put is logged, and whatever the object holds so far is still returned as
            // text.
            FileLog.logException(e);
        }
        return jobj.toString();
    }
}
