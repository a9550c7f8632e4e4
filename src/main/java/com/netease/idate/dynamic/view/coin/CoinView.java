/*
 * A RelativeLayout that places a coin image at a random spot in the activity's content area.
 * Untapped, the coin scales in, shakes, pauses and fades out, after which the listener hears
 * onCoinDismiss. A first coin also shows a guide bubble beside it that grows, stays briefly and
 * shrinks. The small listener and task classes in this package drive each step by calling the
 * package-private methods and reading the shared fields clicked, clickHandled, coinImage and
 * listener. The owner's dismissCoin starts a flip-and-explode sequence that ends with the same
 * dismissal callback.
 */
package com.netease.idate.dynamic.view.coin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.engagement.view.explosion.ExplosionField;
import com.netease.engagement.view.explosion.factory.ExplosionGenerator;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.ScreenUtils;

import java.util.Random;

public class CoinView extends RelativeLayout
{
    /**
     * Shared with the animation listeners, which rotate, scale and swap its image.
     */
    ImageView coinImage;

    private final int minDuration = 100;

    private final int scaleInDuration = 200;

    private final int rotateDuration = 200;

    private final int bubbleDuration = 200;

    private final int fadeDuration = 300;

    private final int rotatePauseDelay = 600;

    /**
     * True for a coin that reserves room for, and shows, the guide bubble.
     */
    boolean isFirst;

    /**
     * Set on tap; the shake, bubble and fade steps check it before starting, so a tap freezes the
     * idle cycle.
     */
    boolean clicked;

    /**
     * Set after onCoinClick returns; only fadeOut reads it.
     */
    boolean clickHandled;

    private Context context;

    private int screenWidth;

    private int screenHeight;

    /**
     * May be null; every caller checks before invoking it.
     */
    CoinActionListener listener;

    private int coinWidth;

    private int coinHeight;

    private int bubbleWidth;

    private int bubbleHeight;

    /**
     * Null until showGuideBubble runs, which happens only for a first, untapped coin.
     */
    ImageView bubbleImage;
    private ExplosionField explosionField;

    public CoinView(Context context, boolean isFirst)
    {
        super(context);
        this.isFirst = true;
        screenWidth = 0;
        screenHeight = 0;
        clicked = false;
        clickHandled = false;
        this.context = context;
        this.isFirst = isFirst;
        // The context must be an Activity, since initLayout casts it to find the content view.
        // isFirst is assigned before this call because the margin choice reads it.
        initLayout();
    }

    /**
     * Builds an ordinary coin with no guide bubble.
     */
    public static CoinView createCoin(Context context, CoinActionListener actionListener)
    {
        CoinView coin = new CoinView(context, false);
        coin.listener = actionListener;
        return coin;
    }

    /**
     * Builds a coin whose margins leave room for the guide bubble and which shows it.
     */
    public static CoinView createFirstCoin(Context context, CoinActionListener actionListener)
    {
        CoinView coin = new CoinView(context, true);
        coin.listener = actionListener;
        return coin;
    }

    public void initLayout()
    {
        // The random margins below are bounded by the screen size and the drawables' intrinsic
        // sizes; the height is the screen's content below its bars, where the coin's host lies.
        screenHeight = ((Activity) context).findViewById(android.R.id.content).getHeight();
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        coinWidth = getResources().getDrawable(R.drawable.v2_latest_piapia_positive).getIntrinsicWidth();
        coinHeight = getResources().getDrawable(R.drawable.v2_latest_piapia_positive).getIntrinsicHeight();
        bubbleHeight = getResources().getDrawable(R.drawable.v2_latest_piapia_bubble).getIntrinsicHeight();
        bubbleWidth = getResources().getDrawable(R.drawable.v2_latest_piapia_bubble).getIntrinsicWidth();
        // The coin is placed at a random position; the first one leaves room for the guide bubble
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.rightMargin = 0;
        layoutparams.bottomMargin = 0;
        if (isFirst)
        {
            layoutparams.topMargin = getFirstCoinViewMarginTop();
            layoutparams.leftMargin = getFirstCoinViewMarginLeft();
            setLayoutParams(layoutparams);
        } else
        {
            layoutparams.topMargin = getCoinViewMarginTop();
            layoutparams.leftMargin = getCoinViewMarginLeft();
            setLayoutParams(layoutparams);
        }
        initExplosionField();
        initCoinImage();
    }

    private int getFirstCoinViewMarginLeft()
    {
        // The random fraction in [0,1) scales the free width. For example, with screenWidth 1080,
        // coinWidth 120, bubbleWidth 300 and padding 15, the result is 645 × 0.5 = 322 for a
        // fraction of 0.5.
        return (int)((float)(screenWidth - coinWidth - bubbleWidth - padding) * (new Random()).nextFloat());
    }

    private int getFirstCoinViewMarginTop()
    {
        return (int)((float)(screenHeight - coinHeight - bubbleHeight) * (new Random()).nextFloat());
    }

    private int getCoinViewMarginLeft()
    {
        // Example: (1080 − 120) × 0.25 = 240, so the coin's right edge never passes the screen
        // width.
        return (int)((float)(screenWidth - coinWidth) * (new Random()).nextFloat());
    }

    private int getCoinViewMarginTop()
    {
        return (int)((float)(screenHeight - coinHeight) * (new Random()).nextFloat());
    }

    private void initCoinImage()
    {
        coinImage = new ImageView(context);
        coinImage.setImageResource(R.drawable.v2_latest_piapia_positive);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isFirst)
        {
            // Centres the coin vertically against the taller bubble, but keeps at least 5 dp.
            // Example: bubble 200 and coin 120 give (200 − 120) / 2 = 40.
            layoutparams.topMargin = Math.max(DisplayUtils.dpToPx(5F), (bubbleHeight - coinHeight) / 2);
        }
        coinImage.setLayoutParams(layoutparams);
        // The id lets the bubble's RIGHT_OF rule refer to this image.
        coinImage.setId(0x80000000);
        coinImage.setOnClickListener(new CoinClickListener(this));
        addView(coinImage);
        // Grows from half to full size about the centre; fillAfter keeps it at full size, and
        // CoinShowListener starts the shake when it ends.
        ScaleAnimation scaleanimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleanimation.setDuration(200L);
        scaleanimation.setFillAfter(true);
        scaleanimation.setAnimationListener(new CoinShowListener(this));
        coinImage.startAnimation(scaleanimation);
        if (isFirst)
        {
            // Posted to the view's queue, so the bubble is added on a later message, and
            // showGuideBubble rechecks clicked then.
            post(new GuideShowTask(this));
        }
    }

    final void showGuideBubble()
    {
        if (!clicked && isFirst)
        {
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bubbleImage = new ImageView(context);
            bubbleImage.setAdjustViewBounds(true);
            // A guide type of 0 shows the bubble drawable; any other value shows the
            // f_icon_piapia_guide drawable.
            if (AppSettings.getCoinGuideType() == 0)
            {
                bubbleImage.setImageResource(R.drawable.v2_latest_piapia_bubble);
            } else
            {
                bubbleImage.setImageResource(R.drawable.f_icon_piapia_guide);
            }
            // Bubble sits to the right of the coin
            layoutparams.addRule(RelativeLayout.RIGHT_OF, coinImage.getId());
            layoutparams.leftMargin = padding;
            bubbleImage.setLayoutParams(layoutparams);
            addView(bubbleImage);
            animateBubbleIn(bubbleImage);
        }
    }

    private void animateBubbleIn(View v)
    {
        if (!clicked)
        {
            // Pivot (0, 1) relative to itself is the bubble's bottom-left corner, so it grows out
            // from beside the coin. GuideShowListener schedules the hide.
            ScaleAnimation scaleanimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            scaleanimation.setDuration(200L);
            scaleanimation.setAnimationListener(new GuideShowListener(this));
            v.startAnimation(scaleanimation);
        }
    }

    final void startShake()
    {
        if (!clicked)
        {
            // Rotation keyframes 0, 10, 0, −10, 0 degrees over 200 ms. One repeat plays them
            // twice, for 400 ms, before RotateEndListener schedules the fade.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(coinImage, "rotation", new float[] {
                0.0F, 10F, 0.0F, -10F, 0.0F
            }).setDuration(200L);
            objectanimator.setRepeatCount(1);
            objectanimator.setInterpolator(new LinearInterpolator());
            objectanimator.addListener(new RotateEndListener(this));
            objectanimator.setTarget(coinImage);
            objectanimator.start();
        }
    }

    final void hideBubble()
    {
        if (!clicked)
        {
            // Shrinks the bubble back toward the same bottom-left pivot it grew from.
            ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            scaleanimation.setDuration(200L);
            scaleanimation.setFillAfter(true);
            bubbleImage.startAnimation(scaleanimation);
            scaleanimation.setAnimationListener(new BubbleHideListener(this));
        }
    }

    final void fadeOut()
    {
        // Alpha runs from 0.5 to 0, so the coin drops to half opacity at once, then vanishes while
        // shrinking on both axes. The three animators run together for 200 ms, and
        // FadeOutEndListener then reports dismissal.
        if (!clicked && !clickHandled)
        {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(coinImage, "alpha", new float[] {
                0.5F, 0.0F
            });
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(coinImage, "ScaleX", new float[] {
                1.0F, 0.0F
            });
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(coinImage, "ScaleY", new float[] {
                1.0F, 0.0F
            });
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.addListener(new FadeOutEndListener(this));
            animatorset.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
            animatorset.setDuration(200L);
            animatorset.start();
        }
    }

    /**
     * Does not check clicked, so it always runs. It hides any visible bubble at once, then
     * squeezes the coin's width to 0 in 150 ms. ScaleInListener continues the flip, and the
     * explosion follows.
     */
    public void dismissCoin()
    {
        if (bubbleImage != null && bubbleImage.getVisibility() == View.VISIBLE)
        {
            bubbleImage.clearAnimation();
            bubbleImage.setVisibility(View.GONE);
        }
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(coinImage, "ScaleX", new float[] {
            1.0F, 0.0F
        });
        objectanimator.setDuration(150L);
        objectanimator.addListener(new ScaleInListener(this));
        objectanimator.start();
    }

    private void initExplosionField()
    {
        // Each coin gets its own explosion field.
        explosionField = new ExplosionField(context, new ExplosionGenerator());
    }

    final void explode(View view)
    {
        explosionField.explode(view);
        // The dismissal callback is delayed by the explosion's duration, so the listener hears it
        // only after the effect has played.
        postDelayed(new DismissCoinTask(this), explosionField.getDuration());
    }

    /**
     * A 5 dp gap, used between the coin and the bubble and subtracted when bounding the first
     * coin's left margin.
     */
    private static final int padding = DisplayUtils.dpToPx(5F);

}
