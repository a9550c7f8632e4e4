/*
 * Grid cell for choosing photos to upload, with a thumbnail and a check box. The constructor
 * inflates grid_photo_upload_item, finds both views and decodes one placeholder bitmap. bind reads
 * the SelectedItem at a position from the ExplorerView callback and routes thumbnail taps to
 * onItemClick. It then either hides the check box or shows it with a selection listener, and
 * displays the image.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.imageloader.ImageLoader;

public class UploadItemView extends RelativeLayout {

    /**
     * Package-private so UploadCheckClickListener can uncheck it when trySelect refuses.
     */
    CheckBox checkBox;
    private ImageView thumb;
    private Bitmap placeholder;

    public UploadItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.grid_photo_upload_item, this);
        thumb = (ImageView) ViewFinder.findView(this, R.id.mIv);
        checkBox = (CheckBox) ViewFinder.findView(this, R.id.mCb);
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_photo_placeholder);
    }

    public void bind(final ExplorerView callback, int position, boolean forEdit) {
        SelectedItem selectedItem = callback.getItem(position);
        selectedItem.getId();

        String url = selectedItem.getPath();
        // The thumbnail is requested at the placeholder's pixel width.
        int size = placeholder.getWidth();
        thumb.setOnClickListener(new UploadItemClickListener(this, callback, position));
        // In single-photo or edit mode the box is INVISIBLE, so it keeps its layout space, and no
        // check listener is attached.
        if (callback.isSinglePhoto() || forEdit) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(selectedItem.isChecked());
            checkBox.setOnClickListener(new UploadCheckClickListener(this, callback, position));
        }

        ImageLoader.displayWithSize(url, thumb, placeholder, size);
        // Runs in both branches, so even an invisible box reflects the item's checked flag.
        checkBox.setChecked(selectedItem.isChecked());

    }
}
