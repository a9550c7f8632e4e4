/*
 * Forwards page selection on the gift pager to the activity and ignores scroll events.
 */
package com.netease.idate.chat.view;

class SkillPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ActivitySkillInvite activity;
    
    SkillPageChangeListener(ActivitySkillInvite activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectGiftPage(position);
        // A new layout is requested after the activity has handled the newly selected page.
        activity.giftPager.requestLayout();
    }
}
