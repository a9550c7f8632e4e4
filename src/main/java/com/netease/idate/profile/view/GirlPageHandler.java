/*
 * Runs the girl page's timed UI steps on the handler's thread, chosen by msg.what. Message 1
 * advances the picture pager one page, 2 ticks the audio-intro seconds counter and reschedules
 * itself, 3 fades the counter out, and 4 starts video playback in the picture adapter. Any other
 * value is ignored.
 */
package com.netease.idate.profile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.netease.date.R;

class GirlPageHandler extends Handler {
    GirlPageHandler(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // advance the picture pager
            case 1:
                if (null != page.gridGallery) {
                    // The position only grows and is never wrapped here; the page-change listener
                    // maps it back to a picture with a modulo.
                    page.gridGallery.setCurrentItem(page.gridGallery.getCurrentItem() + 1);
                }
                break;

            // count the seconds of the playing audio intro
            case 2:
                // One tick per second. With duration 5, the label shows 1 through 5. When
                // audioTime reaches 5 no further tick is scheduled and the counter resets to 0 for
                // the next play.
                page.audioTime++;
                page.audioIntro.setText(String.format(page.getString(R.string.second_unit), page.audioTime));
                // The fade-in runs only when the label is not yet shown, which is normally the
                // first tick.
                if (!page.audioIntro.isShown()) {
                    AlphaAnimation anim = new AlphaAnimation(0, 1);
                    anim.setDuration(200);
                    page.audioIntro.startAnimation(anim);
                    page.audioIntro.setVisibility(View.VISIBLE);
                }
                // page.userInfo must be non-null while the timer runs, since its duration bounds
                // the count.
                if (page.audioTime < page.userInfo.duration) {
                    page.autoSlideHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    page.audioTime = 0;
                }
                break;

            // hide the audio timer
            case 3:
                AlphaAnimation anim = new AlphaAnimation(1, 0);
                anim.setDuration(300);
                page.audioIntro.startAnimation(anim);
                page.audioIntro.setVisibility(View.INVISIBLE);
                break;

            case 4:
                page.picAdapter.playVideo();
                break;

            default:
                break;
        }
    }

    final FragmentUserPageGirl page;
}
