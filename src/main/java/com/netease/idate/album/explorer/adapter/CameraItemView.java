/*
 * Inflates the grid_photo_upload_item_camera layout into this RelativeLayout as its children. It
 * keeps no state and has no binding method.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.netease.date.R;

public class CameraItemView extends RelativeLayout {

    public CameraItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.grid_photo_upload_item_camera, this);
    }
}
