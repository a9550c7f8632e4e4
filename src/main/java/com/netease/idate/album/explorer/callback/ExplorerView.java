package com.netease.idate.album.explorer.callback;

import com.netease.idate.album.explorer.ExplorerSource;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.lifecycle.LifecycleCallback;

import java.util.ArrayList;

/**
 * Item views read items and report taps and check changes through this interface.
 */
public interface ExplorerView extends LifecycleCallback {
    void setMaxCount(int maxCount);

    void setCropParams(int style, int width, int height, float aspectRatioX, float aspectRatioY,
                       boolean parent, boolean ratioFixed, boolean sharp, int backgroundColor, String saveDir, boolean camera);

    void setSelectionListener(ExplorerSource callback);

    void setBucketName(String name);

    void setShowCamera(boolean flag);

    boolean isMultiSelect();

    /**
     * Returning false rejects the change; the check-box listeners then set their box back to
     * unchecked.
     */
    boolean trySelect(boolean checked, int position);

    void setSubtitle(String title);

    boolean isFull();

    boolean isSelected(int position);

    SelectedItem getItem(int position);

    void refresh();

    boolean isEditable();

    void confirm();

    boolean isPreviewing();

    int getMaxCount();

    int getSelectedCount();

    int getColumnCount();

    ArrayList<SelectedItem> getSelectedItems();

    int getItemCount();

    void setCameraPath(String path);

    String getBucketName();
}
