/*
 * Turns a click on the GIF view into a click on the gallery root, reaching the same item-tap
 * handler.
 */
package com.netease.idate.image.view;

import android.view.View;

class RootClickForwarder
    implements View.OnClickListener
{

    final SingleGalleryView gallery;

    RootClickForwarder(SingleGalleryView obj)
    {
        super();
        gallery = obj;
    }

    public void onClick(View view)
    {
        gallery.rootView.performClick();
    }
}
