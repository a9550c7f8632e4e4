/*
 * Marks a bad cache header; loadBitmap throws and catches it, then deletes the file.
 */
package com.netease.share.sticker.util;

class CacheFormatException extends Exception {
    public CacheFormatException(String message) {
        super(message);
    }
}
