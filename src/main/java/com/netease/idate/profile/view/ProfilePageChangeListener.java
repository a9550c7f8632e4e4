/*
 * Keeps a cross-fade between the blurred and public photos in step with the banner pager, and
 * moves the page indicator using the position modulo 2.
 */
package com.netease.idate.profile.view;

import android.support.v4.view.ViewPager;

class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {

    final PersonalDataFragment work;

    ProfilePageChangeListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            // The fraction of a screen width scrolled. For example, 270 px on a 1080 px screen
            // gives 0.25, so the public photo is set to 0.25 and the blurred one to 0.75. A zero
            // offset is skipped and left to onPageSelected and the idle state.
            float alpha = (float) positionOffsetPixels / work.screenWidth;
            work.publicPhoto.setAlpha(alpha);
            work.blurredPhoto.setAlpha(1 - alpha);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            work.publicPhoto.setAlpha(0.0f);
            work.blurredPhoto.setAlpha(1.0f);
        } else if (position == 1) {
            work.blurredPhoto.setAlpha(0.0f);
            work.publicPhoto.setAlpha(1.0f);
        }
        // Modulo 2 maps any page index onto the two indicator positions.
        int currentPage = position % 2;
        work.pagerIndicator.setCurrentItem(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
        case ViewPager.SCROLL_STATE_IDLE:
            // On idle the alphas are snapped from the current item modulo 2, which clears any
            // partial fade left by scrolling.
            int currentPage = work.bannerPager.getCurrentItem() % 2;
            if (currentPage == 0) {
                work.publicPhoto.setAlpha(0.0f);
                work.blurredPhoto.setAlpha(1.0f);
            } else if (currentPage == 1) {
                work.blurredPhoto.setAlpha(0.0f);
                work.publicPhoto.setAlpha(1.0f);
            }
            break;

        default:
            break;
        }
    }
}
