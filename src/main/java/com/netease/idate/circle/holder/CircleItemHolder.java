/*
 * Shows a followed circle as a row with avatar, name and a badge counting new posts, and opens
 * that circle's post list when tapped. bind stores the item and runs the base sequence only when
 * both the view and the item exist: initViews inflates a fresh layout into the container, then
 * updateViews fills it. A tap clears the badge in the model and on screen, starts the list screen,
 * then tells the page to hide its loading state.
 */
package com.netease.idate.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;

public class CircleItemHolder extends ItemViewHolder<CircleInfo> {
    private HeadView headView;
    private TextView nameText;
    private TextView countText;
    private CircleInfo circle;
    private View bottomLine;
    private View divider;

    public CircleItemHolder(Context con, View view, CircleView clickListener) {
        super(con, view, clickListener);
    }

    @Override
    public void bind(CircleInfo item) {
        this.circle = item;
        if (itemView != null && circle != null) {
            super.bind(item);
        }
    }

    @Override
    public void onBound() {

    }

    @Override
    protected void updateViews() {
        if (circle == null) {
            return;
        }
        headView.setProfile(false, 2, circle.getPortrait(), 3);
        nameText.setText(circle.getName());
        // The badge caps at +99: a count of 150 shows "+99", 12 shows "+12", and 0 or less hides
        // the badge.
        if (circle.getLatestDynamicCount() > 0) {
            if (circle.getLatestDynamicCount() > 99) {
                countText.setText("+99");
            } else {
                countText.setText("+" + circle.getLatestDynamicCount());
            }
        } else {
            countText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        container = (ViewGroup) itemView;
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_circle_attention, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_circle_layout);
        headView = (HeadView) view.findViewById(R.id.item_circle_head);
        nameText = (TextView) view.findViewById(R.id.item_circle_content);
        countText = (TextView) view.findViewById(R.id.item_circle_count);
        bottomLine = view.findViewById(R.id.cicle_bottom_line);
        divider = view.findViewById(R.id.cicle_cline);

        // Only the inner layout is clickable, and onClick checks for its id.
        layout.setOnClickListener(this);

        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.item_circle_layout) {
            // Zeroing the model's count keeps the badge hidden when this item is bound again.
            circle.setLatestDynamicCount(0);
            countText.setVisibility(View.INVISIBLE);
            ActivityCircleDynamicList.startFromCreateWithVisitUpdate(context, circle.getId(), circle.getName(), true);
            //清楚loading
            if (clickListener != null){
                clickListener.hideLoading();
            }
        }
    }

    @Override
    public void setBottomLineVisible(boolean visible) {
        // The bottom line and the divider are mutually exclusive: the row the adapter flags shows
        // the bottom line, and every other row shows the divider.
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        divider.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
