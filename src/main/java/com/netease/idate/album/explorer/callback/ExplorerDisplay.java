package com.netease.idate.album.explorer.callback;

import com.netease.idate.album.explorer.model.item.SelectedItem;

import java.util.ArrayList;

/**
 * Display side of the explorer: messages, toasts, the selected count, the gallery, the camera, the
 * crop screen, the upload dialog, and the picked items handed back.
 */
public interface ExplorerDisplay {
    void showMaxCountToast(int type);

    void showFormattedMessage(int type, Object... args);

    void finishWithItem(SelectedItem item);

    void showToast(String text);

    void startCrop(String filePath, int maxWidth);

    void finishWithItems(ArrayList<SelectedItem> itemList);

    void onSelectedCountChanged(int count);

    void finishExplorer();

    void takePicture();

    void showGallery();

    void showUploading();

    void hideUploading();

    void toggleGalleryActionBar();

    void enableSendButton();

}
