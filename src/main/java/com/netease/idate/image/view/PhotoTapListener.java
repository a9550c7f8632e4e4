/*
 * Turns a single tap on the zoomable photo into a click on the gallery's root view, which
 * SingleGalleryView.onClick reports as an item tap.
 */
package com.netease.idate.image.view;

import android.view.View;

class PhotoTapListener
    implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener
{

    final SingleGalleryView gallery;

    PhotoTapListener(SingleGalleryView obj)
    {
        super();
        gallery = obj;
    }

    public void onViewTap(View view, float x, float y)
    {
        gallery.rootView.performClick();
    }
}
