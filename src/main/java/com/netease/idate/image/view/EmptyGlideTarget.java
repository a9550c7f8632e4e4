/*
 * Glide target that receives a loaded resource and discards it; the loader passed in is only
 * stored in holder.
 */
package com.netease.idate.image.view;

class EmptyGlideTarget extends com.bumptech.glide.request.target.SimpleTarget
{

    ImageZoomLoader holder;

    EmptyGlideTarget(ImageZoomLoader loader)
    {
        super();
        holder = loader;
    }

    public void onResourceReady(Object obj, com.bumptech.glide.request.animation.GlideAnimation animation)
    {
    }
}
