/*
 * Callback told which gallery page was tapped, with the page view and its position.
 */
package com.netease.idate.image.view;

public abstract interface GalleryClickListener
{
    public abstract void onItemClick(SingleGalleryView view, int pos);
}
