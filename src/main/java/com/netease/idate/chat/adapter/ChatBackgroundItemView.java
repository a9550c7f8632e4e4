/*
 * Renders one background cell: a thumbnail, a control icon and a bar that serves both as download
 * progress and as selection marker. The adapter calls bindFirstItem for the default entry and
 * bindItem for the others. Each picks the icon, the bar state and the click listener from the
 * entry's downloaded and chosen flags. updateSelection and cancelProgress are called through the
 * adapter and stop the ProgressAnimator that a download click stores in animator.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.common.ui.util.ViewFinder;
import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.idate.chat.model.meta.ChatBackgroundInfo;
import com.netease.idate.loadimage.ImageLoader;

class ChatBackgroundItemView extends RelativeLayout {

    final ChatBackgroundAdapter adapter;

    ImageView image;

    ImageView controlIcon;

    LinearLayout loadingLayout;

    ChatBackgroundInfo info;

    /**
     * Equal to this; the click listeners pass it back to the adapter.
     */
    ChatBackgroundItemView self;

    /**
     * Set by a download click; null until then.
     */
    ProgressAnimator animator;

    public ChatBackgroundItemView(ChatBackgroundAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_chat_bg_layout, this);
        image = (ImageView) ViewFinder.findView(this, R.id.chat_bg_item_image);
        controlIcon = (ImageView) ViewFinder.findView(this, R.id.chat_bg_control);
        loadingLayout = (LinearLayout) ViewFinder.findView(this, R.id.chat_bg_loading_progress_bar);
        self = this;
    }

    /**
     * The default entry shows a plain color instead of an image and registers as the selected item
     * when chosen. It returns a callback that hides this cell's bar, which the other cells call
     * when they are picked.
     */
    public HideCallback bindFirstItem(int pos) {
        image.setImageResource(R.color.chat_back);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.c2));
        info = adapter.getItem(pos);
        // The chosen flag is set by setBackgroundList when there is no saved path.
        if (info.isChoosed()) {
            // Writes the adapter field directly, without the deselection step that setSelectedItem
            // does.
            adapter.selectedItem = this;
            loadingLayout.setVisibility(View.VISIBLE);
            controlIcon.setVisibility(View.VISIBLE);
            controlIcon.setImageResource(R.drawable.v2_icon_chat_background_selected);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        setOnClickListener(new ItemSelectClickListener(this));
        return new LoadingHideCallback(this);
    }

    public void bindItem(int pos, HideCallback callback) {
        info = adapter.getItem(pos);
        ImageLoader.load(image, info.getSmallUrl());
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.black30));
        // Not downloaded: shows a download icon on a dimmed bar and starts a download on click.
        if (!info.isDownLoaded()) {
            loadingLayout.setVisibility(View.VISIBLE);
            controlIcon.setImageResource(R.drawable.v2_icon_chat_background_download);
            controlIcon.setVisibility(VISIBLE);
            setOnClickListener(new DownloadBackgroundClickListener(this, callback));
        } else {
            // Downloaded and chosen: shows the selected icon on the colored bar and registers as
            // the adapter's selection.
            if (info.isChoosed()) {
                adapter.selectedItem = this;
                loadingLayout.setVisibility(View.VISIBLE);
                controlIcon.setVisibility(View.VISIBLE);
                controlIcon.setImageResource(R.drawable.v2_icon_chat_background_selected);
                loadingLayout.setBackgroundColor(adapter.context.getResources().getColor(R.color.c2));
            } else {
                controlIcon.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                // Presets the download icon while it is hidden; updateSelection switches it to the
                // selected icon when shown.
                controlIcon.setImageResource(R.drawable.v2_icon_chat_background_download);
            }
            // Downloaded entries are chosen directly, with no new download.
            setOnClickListener(new ChooseBackgroundClickListener(this, callback));
        }
    }

    public void updateSelection(boolean isChoose) {
        if (isChoose) {
            // Stops the running animation so that a pending tick cannot shrink the bar back below
            // full width.
            if (animator != null) {
                animator.cancel();
            }
            controlIcon.setImageResource(R.drawable.v2_icon_chat_background_selected);
            controlIcon.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            // Full bar: 20 dp high and as wide as the cell.
            layoutParams.height = DisplayUtils.dipToPx(20.0F);
            layoutParams.width = adapter.itemSize;
            loadingLayout.setLayoutParams(layoutParams);
            loadingLayout.requestLayout();
            loadingLayout.setBackgroundColor(this.getResources().getColor(R.color.c2));
            loadingLayout.setVisibility(VISIBLE);
        } else {
            controlIcon.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void cancelProgress() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
