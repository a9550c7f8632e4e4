/*
 * Contract that the adapter item views call to reach explorer state. getItem supplies the item for
 * a grid position, and trySelect accepts or refuses a check. onItemClick and
 * toggleGalleryActionBar handle thumbnail taps, and isSinglePhoto decides whether upload cells
 * show check boxes.
 */
package com.netease.idate.album.explorer.callback;

import com.netease.idate.album.explorer.ExplorerSource;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.lifecycle.LifecycleCallback;

import java.util.ArrayList;

public interface ExplorerView extends LifecycleCallback {
    void setCurrentIndex(int index);

    void setOptions(int maxCount, int minSize, int maxSize, float minRatio, float maxRatio,
                       boolean singlePhoto, boolean cameraHidden, boolean uploadOnFinish, int uploadType, String buttonText, boolean gifAllowed);

    void confirmSelection(ExplorerSource source);

    void pickPath(String name);

    void setGalleryShown(boolean galleryShown);

    boolean isSinglePhoto();

    /**
     * Receives the box's state after the click has toggled it. Returning false makes both check
     * listeners uncheck the box.
     */
    boolean trySelect(boolean checked, int position);

    void loadBucket(String title);

    boolean isGalleryShown();

    boolean onItemClick(int position);

    SelectedItem getItem(int position);

    void toggleGalleryActionBar();

    boolean isCameraHidden();

    void takePicture();

    boolean isUploadOnFinish();

    int getCurrentIndex();

    int getSelectedCount();

    int getImageCount();

    ArrayList<SelectedItem> getImages();

    int getMaxCount();

    void cropCurrentItem(String path);

    String getButtonText();
}
