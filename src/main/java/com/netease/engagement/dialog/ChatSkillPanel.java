/*
 * Manages a chat skill panel for one user id that is built on first use and animated in and out.
 * The first toggle inflates the panel into the root's skill container and loads the skills into
 * it; later toggles show or hide it. Showing fades the background in and then slides the skill
 * list down; hiding slides the list up and then fades the background out. Picking a skill stores
 * it and hides the panel, and the hide listener then opens the skill invite screen for that
 * choice.
 */
package com.netease.engagement.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.engagement.chat.ChatSkillLoader;
import com.netease.engagement.chat.ChatSkillSelectListener;
import com.netease.service.protocol.meta.ChatSkillInfo;

public class ChatSkillPanel implements ChatSkillSelectListener {

    private ChatSkillInfo[] skills;
    long uid;

    RelativeLayout panelView;
    private RelativeLayout bgView;
    private LinearLayout containerView;

    /**
     * The skill picked in the panel and its index, read by HideAnimationListener after hiding
     * ends; show() clears the skill, so a plain close opens nothing.
     */
    ChatSkillInfo selectedSkill;
    int selectedIndex;

    /**
     * Set when a show or hide starts and cleared by HideAnimationListener when hiding ends; toggle
     * ignores calls while it is set.
     */
    boolean animating;
    private boolean pendingSelect;

    public ChatSkillPanel(ChatSkillInfo[] skills, long uid) {
        this.skills = skills;
        this.uid = uid;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isPanelVisible() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }

    public void toggle(View root) {
        if (animating)
            return;

        // Inflation waits for the first toggle, so a panel that is never opened creates no views.
        if (panelView == null)
            initView(root);

        if (panelView != null) {
            if (panelView.getVisibility() == View.VISIBLE) {
                hide();
            } else {
                show();
            }
        }
    }

    private void initView(View root) {
        RelativeLayout animLayout = (RelativeLayout) root.findViewById(R.id.talk_skill_rl);
        panelView = (RelativeLayout) LayoutInflater.from(root.getContext()).inflate(R.layout.view_chatskill_layout, animLayout, false);
        animLayout.addView(panelView);
        bgView = (RelativeLayout) panelView.findViewById(R.id.talk_skill_bg);
        containerView = (LinearLayout) panelView.findViewById(R.id.talk_skill_container);
        RelativeLayout skillLayout = (RelativeLayout) panelView.findViewById(R.id.talk_skill_inner_container);

        bgView.setOnClickListener(new PanelBgClickListener(this));

        ChatSkillLoader skillLoader = new ChatSkillLoader(skillLayout, this);
        skillLoader.load(uid, skills, true, false);
    }

    private void show() {
        if (panelView == null)
            return;

        selectedSkill = null;
        Context context = panelView.getContext();
        animating = true;
        // The panel is made visible before its animations start; the list slide is offset 300 ms,
        // so it begins as the 300 ms background fade ends.
        panelView.setVisibility(View.VISIBLE);

        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_1);
        anim1.setDuration(300);
        bgView.startAnimation(anim1);

        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        anim2.setInterpolator(new OvershootInterpolator());
        anim2.setDuration(500);
        anim2.setStartOffset(300);
        anim2.setAnimationListener(new ShowAnimationListener(this));
        containerView.startAnimation(anim2);
    }

    final void hide() {
        if (panelView == null)
            return;

        Context context = panelView.getContext();
        animating = true;

        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        anim1.setDuration(500);
        anim1.setFillBefore(true);
        containerView.startAnimation(anim1);

        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.alpha_1_to_0);
        anim2.setDuration(300);
        // The background fade waits 500 ms for the list to slide out, so a full hide takes 800 ms,
        // and its listener hides the panel view only at the end.
        anim2.setStartOffset(500);
        anim2.setFillBefore(true);
        anim2.setAnimationListener(new HideAnimationListener(this, context));
        bgView.startAnimation(anim2);
    }

    @Override
    public void onSkillSelected(ChatSkillInfo selectedSkill, int index) {
        if (panelView == null)
            return;

        this.selectedSkill = selectedSkill;
        this.selectedIndex = index;
        this.pendingSelect = true;

        hide();
    }
}
