/*
 * At the end of a card's flip-back animation, this listener reads the card info from the layout's
 * tag, puts the card-back image on the layout's second child and marks the card hidden. When
 * showFront is false and the animation lasted exactly 201 ms, it schedules the cards to move to
 * the center 500 ms later. When showFront is true, it restores the cover hint and lets a tap on
 * the card request a pair again.
 */
package com.netease.idate.chat.view.widget;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.service.protocol.meta.LuckyPairCardInfo;

class CardFlipBackListener implements Animation.AnimationListener {
    final LuckyPairCardView view;
    final RelativeLayout layout;
    final boolean showFront;

    CardFlipBackListener(LuckyPairCardView view, RelativeLayout layout, boolean showFront) {
        this.view = view;
        this.layout = layout;
        this.showFront = showFront;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LuckyPairCardInfo info = (LuckyPairCardInfo) layout.getTag();
        if (info != null) {
            ImageView imageView = null;
            if (layout.getChildCount() > 0) {
                // ViewGroup.getChildAt returns null when the layout has only one child, and the
                // null check below covers that case.
                imageView = (ImageView) layout.getChildAt(1);
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.v2_card_back);
            }
            info.setIsShow(false);
            // 翻回背面后，延迟将卡片移到中间
            if (!showFront) {
                // The 201 ms duration marks the one flip whose end should start the move. Other
                // durations end here with no move scheduled.
                if (animation.getDuration() == 201L) {
                    if (view.cardLayout1 != null) {
                        view.cardLayout1.postDelayed(new FlipBackRunnable(this), 500);
                    }
                }
            } else {
                // 恢复提示文字，并且增加点击事件
                if (view.hintText != null) {
                    view.hintText.setText(view.context.getResources().getString(
                            R.string.luckypaircard_cover));
                }
                // The retry listener casts the tapped view to RelativeLayout, which this layout
                // is.
                layout.setOnClickListener(new LoadingRetryClickListener(this));
            }
        }
    }
}
