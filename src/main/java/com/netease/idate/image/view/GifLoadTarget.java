package com.netease.idate.image.view;

import android.widget.ImageView;

class GifLoadTarget extends com.bumptech.glide.g.b.e
{

    final SingleGalleryView gallery;

    GifLoadTarget(SingleGalleryView obj, ImageView imageview, int loopCount)
    {
        super(imageview, loopCount);
        gallery = obj;
    }

    public void onResourceReady(Object obj, com.bumptech.glide.g.a.d_2 animation)
    {
        a((com.bumptech.glide.load.resource.a.b_2)obj, animation);
    }

    public void a(com.bumptech.glide.load.resource.a.b_2 drawable,
            com.bumptech.glide.g.a.d_2<? super com.bumptech.glide.load.resource.a.b_2> animation)
    {
        super.a(drawable, animation);
    }
}
