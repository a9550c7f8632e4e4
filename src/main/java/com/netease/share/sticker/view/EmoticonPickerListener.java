package com.netease.share.sticker.view;

/**
 * A listener for receiving events from the picker UI.
 */
public interface EmoticonPickerListener {

  /**
   * Invoked when the first item of the "latest" sticker page
   * is clicked.
   */
  public void onLatestClicked();

  /**
   * Receives the emoji display name, or the fixed delete text from the delete cell.
   */
  public void onEmojiSelected(String text);

  /**
   * Called with the path, the item title, the item description, then the file name without its
   * extension.
   */
  public void onPackageStickerSelected(String path, String categories, String cat, String name);

  /**
   * Invoked when the add button or the add item of the
   * custom sticker page is clicked.
   */
  public void onAddClicked();

  /**
   * Called with the custom sticker's id, name, url and thumb url, in that order.
   */
  public void onCustomStickerSelected(String category,
                                      String name,
                                      String localUrl,
                                      String remoteUrl);
}
