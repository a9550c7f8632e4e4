package com.netease.idate.chat.view;

class SkillPageChangeListener implements android.support.v4.view.cp {

    final ActivitySkillInvite activity;
    
    SkillPageChangeListener(ActivitySkillInvite activity) {
        this.activity = activity;
    }
    
    @Override
    public void b(int state) {
        
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void a(int position) {
        // The pager is asked to lay out again after the activity's selectGiftPage has run.
        activity.selectGiftPage(position);
        activity.giftPager.requestLayout();
    }
}
