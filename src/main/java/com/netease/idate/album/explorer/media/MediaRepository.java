/*
 * Process-wide store of device images for one bucket, plus the subset the user selected. The first
 * getInstance call creates it and loads every image. loadBucket replaces both lists from a
 * MediaStore query. selectImage and deselectImage work by index into images and keep each item's
 * checked flag in step with selectedImages. The getters return the live lists, not copies.
 */
package com.netease.idate.album.explorer.media;

import android.content.CursorLoader;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.service.app.BaseApplication;

import java.util.ArrayList;

public class MediaRepository {

    private static MediaRepository instance = null;

    // 系统存储的所有图片信息
    private ArrayList<SelectedItem> images = new ArrayList<>();
    // 选择后的图片信息
    private ArrayList<SelectedItem> selectedImages = new ArrayList<>();
    // 当前图片目录名
    private String bucketName = "";


    private MediaRepository() {
    }

    public static MediaRepository getInstance() {
        if (null == instance) {
            instance = new MediaRepository();

            // The empty bucket name means no filter, so the first instance holds all external
            // images.
            instance.loadBucket("");
        }

        return instance;
    }

    /**
     * Clears the selection as well as the images. Lists handed out earlier by the getters are
     * emptied in place.
     */
    public void loadBucket(String bucket) {
        bucketName = bucket;
        images.clear();
        selectedImages.clear();

        // 根据目录名加载目录内所有图片的id和path
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
        };

        // An empty or null bucket queries everything. Otherwise the rows are filtered by
        // BUCKET_DISPLAY_NAME equal to the bucket. Both queries sort newest first by DATE_ADDED.
        final CursorLoader cursorLoader = TextUtils.isEmpty(bucketName)
                ? new CursorLoader(BaseApplication.getInstance().getBaseContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                : new CursorLoader(BaseApplication.getInstance().getBaseContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{bucketName}, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();
        try {
            // A null cursor leaves both lists empty.
            if (cursor == null) {
                return;
            }

            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // absent.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(projection[0]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));

                images.add(new SelectedItem(id, path));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public ArrayList<SelectedItem> getImages() {
        return images;
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    public SelectedItem getImage(int position) {
        if (position < 0 || position >= images.size()) {
            return null;
        }

        return images.get(position);
    }

    public ArrayList<SelectedItem> getSelectedImages() {
        return selectedImages;
    }

    public SelectedItem getSelectedImage(int position) {
        if (position < 0 || position >= selectedImages.size()) {
            return null;
        }

        return selectedImages.get(position);
    }

    /**
     * The item is marked checked in every in-range case. It returns true only when newly added, so
     * selecting position 2 twice gives true, then false.
     */
    public boolean selectImage(int position) {
        if (position < 0 || position >= images.size()) {
            return false;
        }

        SelectedItem item = images.get(position);
        item.setChecked(true);

        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
            return true;
        }

        return false;
    }

    /**
     * Returns true for any in-range position, even one that was not selected.
     */
    public boolean deselectImage(int position) {
        if (position < 0 || position >= images.size()) {
            return false;
        }

        SelectedItem item = images.get(position);
        item.setChecked(false);

        selectedImages.remove(item);

        return true;
    }

    /**
     * Changes only the name. The lists stay as they are until loadBucket runs.
     */
    public void setBucketName(String bucket) {
        bucketName = bucket;
    }

    public String getBucketName() {
        return bucketName;
    }

}
