/*
 * Empty package-private class that declares no fields or methods.
 */
package com.netease.share.sticker.view;

class UnusedMarker {
}
