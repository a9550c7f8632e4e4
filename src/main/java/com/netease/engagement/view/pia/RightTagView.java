/*
 * Right-pointing counterpart of LeftTagView that binds the same inherited fields from the right
 * layout and forces the text visible. layoutForDelete moves the delete image beside the pointer.
 * setMine swaps to the left-suffixed drawables at full opacity, but it neither stores text nor
 * changes icons. getExtrLeftMargin exposes the text's current left margin.
 */
package com.netease.engagement.view.pia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;

public class RightTagView extends PiaItemView {
    public RightTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_tag_view_right, this);
        closeImage = (ImageView) findViewById(R.id.pointy);
        contentText = (TextView) findViewById(R.id.text);
        // Only this side forces the text visible after inflation.
        contentText.setVisibility(View.VISIBLE);
        blackImage = (ImageView) findViewById(R.id.blackIcon1);
        tipImage = (ImageView) findViewById(R.id.brandIcon);
        iconImage = (ImageView) findViewById(R.id.delete_image);
        leftImage = (ImageView) findViewById(R.id.geoIcon);
        updateView();
    }

    /**
     * Mirror of the left layout: here the delete image moves right of the pointer, 4 dp away.
     */
    public void layoutForDelete() {
        blackImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.GONE);
        tipImage.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        // Here the delete image's params are edited rather than the pointer's. requestLayout then
        // applies the change.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.pointy);
        lp.leftMargin = DensityUtils.dpToPixelSize(context, 4.0f);
        iconImage.requestLayout();
    }

    public int getExtrLeftMargin() {
        // This reads the live layout params, so it reflects the margin set by the layout or by
        // code. The cast needs the text view's parent to be a RelativeLayout.
        return ((RelativeLayout.LayoutParams) contentText.getLayoutParams()).leftMargin;
    }

    public void setMine(String content) {
        contentText.setBackgroundResource(R.drawable.v2_latest_tag4_left);
        closeImage.setImageResource(R.drawable.v2_latest_tag3_left);
        closeImage.setAlpha(255);
        contentText.getBackground().setAlpha(255);
    }
}
