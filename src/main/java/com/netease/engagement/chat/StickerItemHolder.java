/*
 * Base row holder for sticker group lists: the constructor stores the view and position and looks
 * up the shared child views through initViews, and bind fills in logo, name, progress and the GIF
 * and new badges from a FaceGroupShortInfo. Subclasses override bind to add their own click
 * handling. initViews runs inside this constructor, before any subclass field has been assigned.
 */
package com.netease.engagement.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.share.sticker.model.FaceGroupShortInfo;

public abstract class StickerItemHolder {
    protected View itemView;
    protected int position;
    protected ImageView headImage;
    protected TextView gifBadgeView;
    protected TextView newBadgeView;
    protected TextView downloadButton;
    protected ProgressBar progressBar;
    protected TextView titleView;

    public StickerItemHolder(View view, int position) {
        itemView = view;
        this.position = position;
        initViews();
    }

    protected void initViews() {
        progressBar = (ProgressBar) itemView.findViewById(R.id.sticker_download_progress);
        downloadButton = (TextView) itemView.findViewById(R.id.sticker_shop_download);
        newBadgeView = (TextView)itemView.findViewById(R.id.sticker_new);
        gifBadgeView = (TextView)itemView.findViewById(R.id.sticker_gif);
        headImage = (ImageView) itemView.findViewById(R.id.sticker_shop_head);
        titleView = (TextView)itemView.findViewById(R.id.sticker_name);
    }

    public void bind(FaceGroupShortInfo item) {
        ImageLoader.load(headImage,item.logoUrl);
        titleView.setText(item.name);
        // The bar uses a 0 to 100 scale, and item.progress is cast to int to fit it.
        progressBar.setMax(100);
        progressBar.setProgress((int) item.progress);
        // Type 1 shows the GIF badge; a hidden GIF badge keeps its space (INVISIBLE), while a
        // hidden new badge is GONE.
        gifBadgeView.setVisibility(item.type == 1 ? View.VISIBLE : View.INVISIBLE);
        newBadgeView.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the thumbnail query, so a logo URL a.png becomes
     * a.png?imageView&type=png&thumbnail=100x100; a URL that already has a query gets a second ?.
     */
    public String thumbnailUrl(String logoUrl){
        StringBuilder sb = new StringBuilder().append(logoUrl);
        sb.append("?imageView&type=png&thumbnail=100x100");
        return sb.toString();
    }
}
