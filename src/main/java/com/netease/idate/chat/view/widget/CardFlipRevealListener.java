/*
 * At the end of a flip animation, this listener sets the face of the layout's second child. With
 * showFront it marks the card shown and loads the gift image by gift id. Otherwise it marks the
 * card hidden, shows the card back and, 500 ms later, moves the cards to the center.
 */
package com.netease.idate.chat.view.widget;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.protocol.meta.LuckyPairCardInfo;

class CardFlipRevealListener implements Animation.AnimationListener {
    final LuckyPairCardView view;
    final RelativeLayout layout;
    final boolean showFront;

    CardFlipRevealListener(LuckyPairCardView view, RelativeLayout layout, boolean showFront) {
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
        ImageView imageView = null;
        if (layout.getChildCount() > 0) {
            // ViewGroup.getChildAt returns null when the layout has only one child, and in that
            // case nothing below changes.
            imageView = (ImageView) layout.getChildAt(1);
        }
        // Whenever a second child exists, the tag must hold a LuckyPairCardInfo, because info is
        // used below without a null check.
        LuckyPairCardInfo info = (LuckyPairCardInfo) layout.getTag();
        if (imageView != null) {
            if (showFront) {
                // 翻转卡片，并且显示内容
                info.setIsShow(true);
                GiftImageLoader.loadImage(info.getGiftId(), imageView);
            } else {
                // 翻转卡片，不显示内容，延迟将卡片移到中间
                info.setIsShow(false);
                imageView.setImageResource(R.drawable.v2_card_back);

                if (view.cardLayout1 != null) {
                    view.cardLayout1.postDelayed(new FlipFrontRunnable(this), 500);
                }
            }
            // This keeps the updated info on the layout for any later listener that reads the tag.
            layout.setTag(info);
        }
    }
}
