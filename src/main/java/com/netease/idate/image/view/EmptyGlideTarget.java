package com.netease.idate.image.view;

class EmptyGlideTarget extends com.bumptech.glide.g.b.i
{

    ImageZoomLoader holder;

    EmptyGlideTarget(ImageZoomLoader loader)
    {
        super();
        holder = loader;
    }

    /**
     * Ignores the delivered resource and animation; only the holder is kept.
     */
    public void onResourceReady(Object obj, com.bumptech.glide.g.a.d_2 animation)
    {
    }
}
