/*
 * List row that shows one ExplorerItem as a thumbnail, a name line and a bracketed count line. The
 * constructor inflates file_explorer_item, looks up the three child views and decodes the
 * placeholder bitmap once. bind can then be called again on the same view for any position. Each
 * call sets a striped background, fills both texts and starts a thumbnail load into the ImageView.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.album.explorer.model.item.ExplorerItem;
import com.netease.idate.common.imageloader.ImageLoader;

public class FileItemView extends RelativeLayout {

    private ImageView thumb;
    private TextView nameText;
    private TextView countText;
    private Bitmap placeholder;

    public FileItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.file_explorer_item, this);
        thumb = (ImageView) ViewFinder.findView(this, R.id.thumbIv);
        nameText = (TextView) ViewFinder.findView(this, R.id.displayNameTv);
        countText = (TextView) ViewFinder.findView(this, R.id.picCountTv);
        // The placeholder's pixel width is also used as the requested thumbnail size in bind.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_photo_placeholder_96x96);

    }

    public void bind(ExplorerItem item, final int position) {
        // Stripes alternate by position parity: 0 gives cbg2, 1 gives cbg1, 2 gives cbg2 again.
        if (position % 2 != 0) {
            setBackgroundColor(getResources().getColor(R.color.cbg1));
        } else {
            setBackgroundColor(getResources().getColor(R.color.cbg2));
        }
        nameText.setText(item.getPath());
        // getType is formatted into the common_bracket_content string resource as its single
        // argument.
        countText.setText(getResources().getString(R.string.common_bracket_content, item.getType()));
        String url = item.getTitle();
        // The size comes from the decoded placeholder, so thumbnails are requested at the
        // placeholder's width.
        int size = placeholder.getWidth();
        ImageLoader.displayWithSize(url, thumb, placeholder, size);
    }
}
