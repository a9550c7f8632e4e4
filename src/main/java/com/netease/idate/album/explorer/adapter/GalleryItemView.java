/*
 * Grid cell showing one gallery photo with a check box. bind reads the SelectedItem at a position
 * from the ExplorerView callback and installs fresh listeners. Check clicks go through
 * CheckClickListener to trySelect, and thumbnail clicks go through PreviewClickListener to toggle
 * the action bar. Before loading, it posts a DualFlagText marked loading on the default EventBus.
 * The load callbacks post a second DualFlagText marked loaded, but only on success.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.android.util.DisplayUtils;
import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.model.DualFlagText;
import org.greenrobot.eventbus.EventBus;
import com.netease.util.GifUtil;

public class GalleryItemView extends RelativeLayout {

    /**
     * Package-private so CheckClickListener can read and reset the box.
     */
    CheckBox checkBox;
    private ImageView thumb;

    public GalleryItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gallery_photo_item, this);
        thumb = (ImageView) ViewFinder.findView(this, R.id.mIv);
        checkBox = (CheckBox) ViewFinder.findView(this, R.id.mCb);
    }

    public void bind(final ExplorerView callback, final int position) {
        SelectedItem item = callback.getItem(position);
        String url = item.getPath();
        int size = DisplayUtils.getScreenWidth() / 2;
        // Each bind creates new listeners holding the current position, so a recycled view never
        // keeps a stale position.
        checkBox.setOnClickListener(new CheckClickListener(this, callback, position));
        thumb.setOnTouchListener(new ConsumeTouchListener(this));
        thumb.setOnClickListener(new PreviewClickListener(this, callback));
        // Post the path with its loading flag before the image is loaded
        DualFlagText dualFlagText = new DualFlagText(url);
        dualFlagText.setLoading(true);
        EventBus.getDefault().post(dualFlagText);

        // GIF paths use a listener-only load with GifLoadedCallback. Other images use loadInternal
        // with the transition factory set to null.
        if (GifUtil.isGif(url)) {
            ImageLoader.loadWithListenerOnly(thumb, url, new GifLoadedCallback(this, url));
        } else {
            ImageLoader.loadInternal(thumb,
                    url,
                    ImageLoader.newOptions().setTransitionFactory(null).build(),
                    new ImageLoadedCallback(this, url));
        }
        // setChecked does not trigger the OnClickListener, so restoring the stored state does not
        // call trySelect.
        checkBox.setChecked(item.isChecked());
    }
}
