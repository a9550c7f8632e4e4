package com.netease.idate.album.explorer.callback;

import com.netease.idate.album.explorer.model.item.SelectedItem;

import java.util.ArrayList;

/**
 * Display side of the explorer: messages, toasts, load progress, empty state, permission results
 * and camera visibility.
 */
public interface ExplorerDisplay {
    void showMessage(int type);

    void showFormattedMessage(int type, Object... args);

    void onItemChanged(SelectedItem item);

    void showToast(String text);

    void showToastWithDuration(String text, int duration);

    void onItemsLoaded(ArrayList<SelectedItem> itemList);

    void onProgress(int count);

    void onLoading();

    void onLoaded();

    void onEmpty();

    void onPermissionGranted();

    void onPermissionDenied();

    void onShowCamera();

    void onHideCamera();

}
