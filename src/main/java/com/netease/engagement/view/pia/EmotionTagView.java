/*
 * Sticker-type pia item that inflates the emotion layout and shows a sticker image fetched by
 * sticker id. setData stores the PiaInfo, uses its id as the view id, and reloads the sticker with
 * the stored direction. The loaded bitmap is mirrored for any direction other than Left. In delete
 * mode, a separate delete ImageView is placed in a parent RelativeLayout next to the sticker,
 * positioned by this view's id, so setData must run before addDeleteButton.
 */
package com.netease.engagement.view.pia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.PiaCalculateUtil;
import com.netease.service.protocol.meta.PiaInfo;

public class EmotionTagView extends PiaItemView {
    ImageView deleteButton;
    private int tagId;
    ImageView stickerView;

    public EmotionTagView(Context context) {
        this(context, null);
    }

    public EmotionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this is passed as the root, inflate attaches the layout to this view and returns
        // the root. bubbleLayout is therefore this view itself.
        bubbleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_tag_view_emotion, this);
        stickerView = (ImageView) bubbleLayout.findViewById(R.id.emotionTag);
        // data is still null here, so this only calls markShown, and the sticker loads once
        // setData runs.
        updateView();
    }

    /**
     * The direction is fixed into the callback when the request starts, so a later direction
     * change needs another loadSticker to show.
     */
    public void loadSticker(String stickerId, int direction) {
        ImageLoader.loadInContext(stickerView.getContext(), PiaCalculateUtil.getStickerImageUrl(stickerId), ImageLoader.newOptions().setTarget(new EmotionLoadTarget(this)).build(), new EmotionBitmapCallback(this, direction));
    }

    @Override
    public final void updateView() {
        // The load is skipped until both the image view and data exist, but markShown runs either
        // way.
        if (!(stickerView == null || this.data == null)) {
            loadSticker(this.data.content, this.data.direction);
        }
        markShown();
    }

    @Override
    public void setData(PiaInfo data) {
        this.data = data;
        this.tagId = (int) data.id;
        // Using the tag id as the view id lets the RelativeLayout rules in addDeleteButton refer
        // to this sticker as a sibling.
        setId(this.tagId);
        updateView();
    }

    public void addDeleteButton(RelativeLayout parent) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.deleteButton = new ImageView(getContext());
        this.deleteButton.setImageResource(R.drawable.v2_latest_tag_delete44x44);
        // Direction 0 aligns the button's top and left with the sticker, then
        // shifts it left by the padding plus the button width, so it sits outside the left edge.
        // Any other direction places it right of the sticker.
        if (this.data.direction == PiaInfo.Left) {
            lp.addRule(RelativeLayout.ALIGN_TOP, this.tagId);
            lp.addRule(RelativeLayout.ALIGN_LEFT, this.tagId);
            lp.leftMargin = -(PiaCalculateUtil.PIA_DELETE_BUTTOM_PADDING_WITH_STICKER + PiaCalculateUtil.PIA_DELETE_BUTTOM_WIDTH);
        } else {
            lp.addRule(RelativeLayout.ALIGN_TOP, this.tagId);
            lp.addRule(RelativeLayout.RIGHT_OF, this.tagId);
            lp.leftMargin = PiaCalculateUtil.PIA_DELETE_BUTTOM_PADDING_WITH_STICKER;
        }
        // This centres the button against a sticker PIA_PIC_WIDTH tall. For example, 120 and 44
        // give (120 − 44) / 2 = 38 px.
        lp.topMargin = (PiaCalculateUtil.PIA_PIC_WIDTH - PiaCalculateUtil.PIA_DELETE_BUTTOM_WIDTH) / 2;
        parent.addView(this.deleteButton, lp);
        // The button click replays this view's own click, so whichever listener the tag view has
        // handles it.
        this.deleteButton.setOnClickListener(new EmotionDeleteClickListener(this));
    }

    public void removeDeleteButton(RelativeLayout parent) {
        // This does nothing when the parent is null or no button was ever added.
        if (parent != null && this.deleteButton != null) {
            parent.removeView(this.deleteButton);
        }
    }
}
