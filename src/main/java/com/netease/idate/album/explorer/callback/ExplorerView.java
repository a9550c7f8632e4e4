package com.netease.idate.album.explorer.callback;

import com.netease.idate.album.explorer.ExplorerSource;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.lifecycle.LifecycleCallback;

import java.util.ArrayList;

/**
 * Item views read items and report taps and check changes through this interface.
 */
public interface ExplorerView extends LifecycleCallback {
    void setCurrentIndex(int maxCount);

    void setCropParams(int style, int width, int height, float aspectRatioX, float aspectRatioY,
                       boolean parent, boolean ratioFixed, boolean sharp, int backgroundColor, String saveDir, boolean camera);

    void confirmSelection(ExplorerSource callback);

    void pickPath(String name);

    void setPicked(boolean flag);

    boolean isMultiSelect();

    /**
     * Returning false rejects the change; the check-box listeners then set their box back to
     * unchecked.
     */
    boolean trySelect(boolean checked, int position);

    void loadBucket(String title);

    boolean isPicked();

    boolean onItemClick(int position);

    SelectedItem getItem(int position);

    void toggleGalleryActionBar();

    boolean isCropping();

    void takePicture();

    boolean isUploadOnFinish();

    int getCurrentIndex();

    int getSelectedCount();

    int getImageCount();

    ArrayList<SelectedItem> getImages();

    int getMaxCount();

    void cropCurrentItem(String path);

    String getBucketName();
}
