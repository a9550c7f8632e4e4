package com.netease.idate.sticker;

/**
 * What the sticker screens and the sticker rows of a chat hear from StickerPresenter and its
 * callbacks. Each hearer takes the events it shows; the others do nothing.
 */
public interface StickerView {

    default void hideLoading() {
    }

    default void showStickers() {
    }

    default void showUploading() {
    }

    default void hideProgress() {
    }

    default void showError(String error) {
    }

    default void onFaceInfoLoaded() {
    }

    default void onUploadSuccess() {
    }

    default void onSaveSuccess() {
    }

    default void onRefresh() {
    }

    default void onCancelEdit() {
    }

    default void onSyncComplete() {
    }

    default void onAddSuccess() {
    }

    default void onMoveSuccess() {
    }

    default void onOperationStart() {
    }

    default void onShowBackButton() {
    }
}
