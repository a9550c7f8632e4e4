/*
 * Declares an empty final class with no fields or methods.
 */
package com.netease.share.sticker;

public final class StickerConstants {
}
