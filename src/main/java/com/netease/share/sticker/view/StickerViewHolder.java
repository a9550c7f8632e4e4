/*
 * Holds the thumbnail and label of one custom-sticker cell, stored as the cell view's tag so
 * CustomStickerAdapter finds them once.
 */
package com.netease.share.sticker.view;

import android.widget.TextView;

class StickerViewHolder {
  public StickerThumbImageView thumb;
  public TextView descLabel;

  final CustomStickerAdapter owner;
  StickerViewHolder(CustomStickerAdapter owner) {
    this.owner = owner;
  }
}
