/*
 * Left-pointing text tag bubble. The constructor binds the pointer, text, icon and delete images
 * from the left layout into inherited fields and then calls updateView. layoutForDelete switches
 * to the delete look, setMine switches to the highlighted drawables at full opacity, and
 * animateWidth grows the text view from zero to its measured width.
 */
package com.netease.engagement.view.pia;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;

public class LeftTagView extends PiaItemView {

    public LeftTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_tag_view_left, this);
        closeImage = (ImageView) findViewById(R.id.pointy);
        contentText = (TextView) findViewById(R.id.text);
        blackImage = (ImageView) findViewById(R.id.blackIcon1);
        tipImage = (ImageView) findViewById(R.id.brandIcon);
        leftImage = (ImageView) findViewById(R.id.geoIcon);
        iconImage = (ImageView) findViewById(R.id.delete_image);
        updateView();
    }

    public void resetState() {
    }

    /**
     * Delete layout: hide the icons, show the delete image, and place the pointer right of it
     * with a 6 dp gap.
     */
    public void layoutForDelete() {
        leftImage.setVisibility(View.GONE);
        blackImage.setVisibility(View.GONE);
        tipImage.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        // The pointer's existing params are edited in place, so requestLayout is needed for the
        // change to apply. The added rule remains in place afterwards.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.delete_image);
        lp.leftMargin = DensityUtils.dpToPx(context, 6.0f);
        closeImage.requestLayout();
    }

    public void setMine(String content) {
        // Unlike RightTagView.setMine, this version also stores the content and changes icon
        // visibility.
        text = content;
        contentText.setBackgroundResource(R.drawable.v2_latest_tag4);
        closeImage.setImageResource(R.drawable.v2_latest_tag3);
        // ImageView.setAlpha(int) takes 0 to 255, so 255 means fully opaque.
        closeImage.setAlpha(255);
        contentText.getBackground().setAlpha(255);
        iconImage.setVisibility(View.GONE);
        blackImage.setVisibility(View.VISIBLE);
    }

    public void animateWidth(String hisTag) {
        text = hisTag;
        // The target width is the text measured at 12 sp plus 8 px. For example, a label measuring
        // 52 px animates from 0 to 60.
        int width = (int) TextWidthUtil.measureText(text, DensityUtils.spToPx(getContext(), 12.0f)) + 8;
        ObjectAnimator ani = ObjectAnimator.ofInt(new ViewWrapper2(contentText), "Width", new int[]{0, width});
        ani.addListener(new WidthAnimatorListener(this));
        // The animation runs for 300 ms, and WidthAnimatorListener receives its lifecycle events.
        ani.setDuration(300);
        ani.start();
    }
}
