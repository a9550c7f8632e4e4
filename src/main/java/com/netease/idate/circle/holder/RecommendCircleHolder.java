/*
 * Shows a recommended circle with avatar, name, post and praise counts and a type icon, and opens
 * the circle's post list when tapped. bind ignores null items. Otherwise the base sequence
 * inflates the recommended layout, tags its root with viewId so onClick can recognise it, and
 * fills it from the stored circle.
 */
package com.netease.idate.circle.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.service.stat.SearchEventLogger;
import com.netease.util.MessageUtil;

public class RecommendCircleHolder extends ItemViewHolder<CircleInfo> {
    private HeadView headView;
    private TextView titleText;
    private TextView dynamicText;
    private TextView awardText;
    private ImageView typeIcon;
    private CircleInfo circle;
    private View bottomLine;
    private View divider;

    public RecommendCircleHolder(Context con, View view, CircleView clickListener) {
        super(con, view, clickListener);
    }

    @Override
    public void bind(CircleInfo item) {
        if (item != null) {
            this.circle = item;
            super.bind(item);
        }
    }

    @Override
    protected void updateViews() {
        headView.setProfile(false, 2, circle.getPortrait(), 2);
        titleText.setText(circle.getName());
        // Both counts pass through MessageUtil.formatCount before being put into their string
        // resources.
        dynamicText.setText(context.getString(R.string.circle_dynamic_count, MessageUtil.formatCount(circle.getDynamicCount())));
        awardText.setText(context.getString(R.string.circle_award_count, MessageUtil.formatCount(circle.getDynamicPraiseCount())));
        int iamgeRes = CircleInfo.getIamgeResByType(circle.getDynamicType());
        // A non-positive resource id means the type has no icon, so the icon is hidden but keeps
        // its space.
        typeIcon.setVisibility(iamgeRes > 0 ? View.VISIBLE : View.INVISIBLE);
        if (iamgeRes > 0) {
            typeIcon.setImageResource(iamgeRes);
        }

    }

    @Override
    protected void initViews() {
        container = (ViewGroup) itemView;
        View view = View.inflate(context, R.layout.item_recommand_view, null);
        // onClick recognises the row root by this id.
        view.setId(viewId);

        awardText = (TextView) view.findViewById(R.id.circle_recommand_award);
        dynamicText = (TextView) view.findViewById(R.id.circle_recommand_dynamic);
        titleText = (TextView) view.findViewById(R.id.circle_recommand_title);
        headView = (HeadView) view.findViewById(R.id.circle_recomand_head);
        typeIcon = (ImageView) view.findViewById(R.id.circle_recommand_type);
        bottomLine = view.findViewById(R.id.cicle_bottom_line);
        divider = view.findViewById(R.id.cicle_cline);

        view.setOnClickListener(this);
        container.removeAllViews();
        // The inflated row fills the container in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, layoutParams);
    }

    @Override
    public void onBound() {

    }

    @Override
    public void onClick(View v) {
        // Only a click on the row root logs the type and opens the list.
        if (v.getId() == viewId) {
            SearchEventLogger.logEvent("circle,content,type" + circle.getDynamicType());
            ActivityCircleDynamicList.start(context, circle.getId(), circle.getName());
        }
        //清楚loading
        if (clickListener != null){
            clickListener.hideLoading();
        }
    }

    @Override
    public void setBottomLineVisible(boolean visible) {
        // Shows either the bottom line or the divider, never both.
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        divider.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
