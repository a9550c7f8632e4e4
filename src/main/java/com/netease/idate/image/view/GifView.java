/*
 * Shows one cell as a static thumbnail that can switch to playing its gif in place. bindData sets
 * url and size and resets the cell to the thumbnail, and loadImage fetches that thumbnail. loadGif
 * plays the full gif with a spinner until it arrives, and showPlaceholder drops back to the
 * thumbnail with a gif marker. Completion goes to finishListener with this view's index, through a
 * delayed GifPlayRunnable or at once for non-gif urls, and that lets GifViewManager move on to the
 * next cell.
 */
package com.netease.idate.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.GifUtil;

import java.util.ArrayList;
import java.util.List;

public class GifView extends RelativeLayout {

    private Context context;
    private View rootView;
    private ImageView imageView;
    private ImageView gifImageView;
    private ImageView gifTipView;
    private ImageView loadingImage;
    private Animation rotateAnimation;
    LinearLayout loadingLayout;
    public String url;
    /**
     * Thumbnails are requested at twice this value in both dimensions; e.g. 100 asks for 200 by
     * 200.
     */
    public int size;
    /**
     * Position in GifViewManager's list, set by loadGifs and reported when playback ends.
     */
    public int index;
    GifFinishListener finishListener;
    /**
     * Finish tasks that GifTarget has posted on this view, kept so they can be removed from the
     * handler.
     */
    List<GifPlayRunnable> pendingTasks = new ArrayList<>();
    private long gifId;

    /**
     * Takes a long, so it overloads View.setId(int) rather than replacing it.
     */
    public void setId(long gifId) {
        this.gifId = gifId;
    }

    public GifView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GifView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public GifView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = ((LayoutInflater) (this.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_gif_view, this);
        imageView = (ImageView) rootView.findViewById(R.id.award_img1);
        gifImageView = (ImageView) rootView.findViewById(R.id.award_img1_gif);
        gifTipView = (ImageView) rootView.findViewById(R.id.award_gif1_tip);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImage);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_round_anim);
    }

    public void bindData(String url, int size) {
        this.size = size;
        this.url = url;
        imageView.setVisibility(VISIBLE);
        gifImageView.setVisibility(GONE);
        gifTipView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        // Removes pending finish tasks from the handler so a rebound cell does not report an old
        // playback; the list itself keeps its entries until cancelPending clears it.
        if (getHandler() != null && pendingTasks != null && pendingTasks.size() > 0) {
            for (GifPlayRunnable runnable : pendingTasks) {
                if (runnable != null && this.getHandler() != null) {
                    getHandler().removeCallbacks(runnable);
                }
            }
        }
    }

    public void setGifFinishInterface(GifFinishListener finishInterface) {
        this.finishListener = finishInterface;
    }

    public void cancelPending() {
        // With no handler, when the view is not attached, nothing is removed and the list is kept.
        if (getHandler() != null && pendingTasks != null && pendingTasks.size() > 0) {
            for (GifPlayRunnable runnable : pendingTasks) {
                getHandler().removeCallbacks(runnable);
            }
            pendingTasks.clear();
        }
    }

    public void loadGif() {
        if (GifUtil.isGif(url)) {
            gifTipView.setVisibility(GONE);
            gifImageView.setVisibility(VISIBLE);
            loadingLayout.setVisibility(VISIBLE);
            loadingImage.startAnimation(rotateAnimation);
            // Loop count 1 asks Glide for a single playback; GifTarget then times the finish
            // report.
            ImageLoader.loadWithListener(gifImageView, url,
                    ImageLoader.newOptions().setAsGif(true).setTarget(new GifTarget(this, gifImageView, 1)).build());
        } else {
            // Non-gif urls report finished at once, so the manager's chain moves straight on to
            // the next cell.
            if (finishListener != null) {
                finishListener.onGifFinished(index);
            }
        }

    }

    public void loadImage() {
        imageView.setVisibility(VISIBLE);
        if (GifUtil.isGif(url)) {
            // Gif urls go through GifUtil.stripGifSuffix before the thumbnail url is built, and
            // the gif marker is shown over the still image.
            ImageLoader.loadWithListener(imageView, ImageUtil.buildThumbnailUrl(GifUtil.stripGifSuffix(url),
                            GifUtil.stripGifSuffix(url), size * 2, size * 2),
                    ImageLoader.newOptions().setPlaceholder(Integer.valueOf(R.drawable.transparent_drawable)).build());
            gifTipView.setVisibility(VISIBLE);
        } else {
            gifTipView.setVisibility(GONE);
            ImageLoader.loadWithListener(imageView, ImageUtil.buildThumbnailUrl(url, url, size * 2, size * 2),
                    ImageLoader.newOptions().setPlaceholder(Integer.valueOf(R.drawable.transparent_drawable)).build());
        }
    }

    public void showPlaceholder() {
        gifImageView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        if (GifUtil.isGif(url)) {
            gifTipView.setVisibility(VISIBLE);
        } else {
            gifTipView.setVisibility(GONE);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
