package com.netease.idate.image.view;

import android.view.View;

class PhotoTapListener
    implements uk.co.senab.photoview.l
{

    final SingleGalleryView gallery;

    PhotoTapListener(SingleGalleryView obj)
    {
        super();
        gallery = obj;
    }

    public void a(View view, float x, float y)
    {
        gallery.rootView.performClick();
    }
}
