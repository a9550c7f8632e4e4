/*
 * Popup opened from the girl user page that shows one task badge with its icon, name and tips.
 * BasePopup calls attachContent to inflate the content into the popup's parent layout. The panel
 * then slides in from the bottom and swallows its own touches. Tapping the link closes the popup
 * and opens the page's gift keyboard through BadgeClickListener, which uses page.
 */
package com.netease.engagement.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.BasePopup;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.profile.view.FragmentUserPageGirl;
import com.netease.service.protocol.meta.UserTaskInfo;

/**
 * 个人主页中展示女性徽章任务信息的弹出视图
 * 
 */
public class FemaleBadgeView extends BasePopup {

    private ImageView icon;
    private TextView titleView;
    private TextView descView;
    private TextView linkView;
    private UserTaskInfo taskInfo;
    FragmentUserPageGirl page;
    /**
     * Created together with the popup and set on the link view. It reaches back through page to
     * open the gift keyboard.
     */
    private View.OnClickListener clickListener = new BadgeClickListener(this);

    public FemaleBadgeView(FragmentUserPageGirl activity, UserTaskInfo taskInfo) {
        super(activity.getActivity());
        page = activity;
        this.taskInfo = taskInfo;
    }

    @Override
    protected void attachContent(RelativeLayout parent) {
        // Passing true attaches the inflated layout to parent and returns parent itself, so the
        // lookups below search the whole parent.
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.view_femalebadge_layout, parent, true);
        LinearLayout badgePanel = (LinearLayout) content.findViewById(R.id.view_femalebadge_panel);
        badgePanel.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
        badgePanel.setOnTouchListener(new BadgeTouchBlocker(this));
        icon = (ImageView) content.findViewById(R.id.view_femalebadge_icon);
        titleView = (TextView) content.findViewById(R.id.view_femalebadge_title);
        descView = (TextView) content.findViewById(R.id.view_femalebadge_desc);
        linkView = (TextView) content.findViewById(R.id.view_femalebadge_link);

        titleView.setText(taskInfo.name);
        ImageLoader.load(icon, taskInfo.icon);
        descView.setText(taskInfo.tips);

        linkView.setOnClickListener(clickListener);
    }

    @Override
    protected void onPopupDismissed() {

    }

}
