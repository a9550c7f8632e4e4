/*
 * Unlock panel for a locked item, with a gift or key icon, a count line, a praise tip and an
 * unlock button. updateState picks the content for a state type, setCoinCount and setPraiseCount
 * fill the count lines, and a click on the unlock button reports the stored position to the
 * callback. playUnlockAnimation hides the counts and runs the send and fade animations. Further
 * rotate, reveal and slide animations are built once in initAnimations; some carry listener
 * classes that receive this view.
 */
package com.netease.idate.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.helper.DensityUtils;

/**
 * [解锁基础组件]
 *
 */
public class UnLockView extends LinearLayout implements View.OnClickListener {

    private final static float ROTATE_FROM_DEGREE = 0.0f;  //垂直
    private final static float END_TO_DEGREE = 90.0f;  //水平

    /**
     * Holds a dp value until initView converts it, after which it holds the converted value.
     */
    private int iconSize = 32;  //dp
    private float halfWidth;

    private int coinCount = 0; //次数
    private int position; //index

    View left;
    View right;

    RelativeLayout middleLayout;
    ImageView middleRound;

    ImageView giftIcon;
    LinearLayout coinLayout;
    private TextView coinText;
    LinearLayout sendGiftLayout;
    private TextView sendGiftText;

    TextView praiseTip;

    private TextView shareButton; //解锁按钮
    private AnimationSet sendAnimationSet;
    private TranslateAnimation moveAnimation;
    private ScaleAnimation scaleAnimation;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    ScaleAnimation revealAnimation;
    RotateAnimation rotateAnimation;
    TranslateAnimation slideLeft;
    TranslateAnimation slideRight;

    private Context context;

    private UnLockStateListener callback; //回调接口
    /**
     * Public flag set by playUnlockAnimation; nothing in this class clears it.
     */
    public boolean unlocked = false; //解锁动画播放flag

    public UnLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public UnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnLockView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_unlock_layout, this, true);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);

        middleLayout = (RelativeLayout) view.findViewById(R.id.middle_layout);
        middleRound = (ImageView) view.findViewById(R.id.middle_round);

        giftIcon = (ImageView) view.findViewById(R.id.gift_icon);
        coinLayout = (LinearLayout) view.findViewById(R.id.txt_coin_layout);
        coinText = (TextView) view.findViewById(R.id.txt_coin);
        sendGiftLayout = (LinearLayout) view.findViewById(R.id.txt_send_gift_layout);
        sendGiftText = (TextView) view.findViewById(R.id.txt_send_gift);

        praiseTip = (TextView) view.findViewById(R.id.txt_praise_tip);

        shareButton = (TextView) view.findViewById(R.id.mTextViewShareToUnlock);
        shareButton.setOnClickListener(this);

        //密度回算
        iconSize = DensityUtils.dip2px(context, iconSize);

        // Width is divided while still an int, so the half drops any remainder: 1081 px gives 540.
        halfWidth = (context.getResources().getDisplayMetrics().widthPixels) / 2;

        // Must follow the icon-size and half-width steps, because the move and slide distances are
        // read from them when the animations are built.
        initAnimations();
    }

    /**
     * updateState type 3 also writes this stored count into its text, so call this first for that
     * text to be current.
     */
    public void setCoinCount(int count) {
        this.coinCount = count;
        // The coin text is filled in and shown.
        coinText.setVisibility(View.VISIBLE);
        coinText.setText(String.format(context.getResources().getString(R.string.coin_unit), count));
    }

    public void setPraiseCount(long userCount, long userRecv) {
        // The tip hides only when both counts are zero or negative; counts of 0 and 5 still show
        // it.
        if (userCount <= 0 && userRecv <= 0) {
            praiseTip.setVisibility(View.GONE);
        }
        else {
            praiseTip.setVisibility(View.VISIBLE);
            praiseTip.setText(String.format(context.getResources().getString(R.string.praise_photo_tip), userCount, userRecv));
        }
    }

    public void updateState(int type, int count, int uid, int countDown) {

        // Every call starts with the unlock button hidden; only type 3 shows it again, and other
        // types change nothing else.
        shareButton.setVisibility(View.GONE);

        switch (type) {

            case 2:

                ViewCompat.setBackground(giftIcon, context.getResources().getDrawable(R.drawable.icon_guide_key));
                sendGiftText.setText(String.format(context.getResources().getString(R.string.vip_times), String.valueOf(count)));
                coinLayout.setVisibility(View.GONE);

                break;
            case 3:

                // Uses the stored coin count, not the count argument.
                sendGiftText.setText(getContext().getString(R.string.text_send_keys_unlock, coinCount));

                giftIcon.setImageResource(R.drawable.icon_key_for_gift);

                // The key image is set first, then the loader is given the icon together with the
                // uid.
                GiftImageLoader.load(uid, giftIcon);
                // The icon is shown after its image is set.
                giftIcon.setVisibility(View.VISIBLE);

                shareButton.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Sets unlocked before any animation, hides the counts and clears the send text. It then
     * starts the send set and the icon fade together.
     */
    public void playUnlockAnimation() {

        unlocked = true;

        coinLayout.setVisibility(View.GONE);
        praiseTip.setVisibility(View.GONE);
        sendGiftText.setText("");

        sendGiftLayout.startAnimation(sendAnimationSet);
        giftIcon.startAnimation(fadeOutAnimation);

    }

    private void initAnimations() {

        sendAnimationSet = new AnimationSet(true);
        sendAnimationSet.setInterpolator(new LinearInterpolator());  //线性插值
        // Moves up by two icon sizes; if the icon size converts to 96 px, that is 192 px.
        moveAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, iconSize * -2);
        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
        // Shrinks to half size around the view's centre while the set also fades it in from 0.3
        // alpha, all sharing one linear interpolator over 300 ms.
        scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sendAnimationSet.addAnimation(moveAnimation);
        sendAnimationSet.addAnimation(scaleAnimation);
        sendAnimationSet.addAnimation(fadeInAnimation);
        sendAnimationSet.setDuration(300);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setFillAfter(true); //动画结束后保持透明

        sendAnimationSet.setAnimationListener(new UnLockFadeListener(this));

        // Turns from 0 to 90 degrees around the centre over 300 ms.
        rotateAnimation = new RotateAnimation(ROTATE_FROM_DEGREE, END_TO_DEGREE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setAnimationListener(new UnLockSwapListener(this));

        // Grows from nothing to full size around the centre over 300 ms.
        revealAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        revealAnimation.setDuration(300);
        revealAnimation.setAnimationListener(new UnLockStartListener(this));

        // The two slides move half a screen width left and right from the current place and keep
        // their final position; only the right slide has a listener.
        slideLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                -halfWidth, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideLeft.setDuration(300);
        slideLeft.setFillAfter(true);
        slideRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                halfWidth, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideRight.setDuration(300);
        slideRight.setFillAfter(true);
        slideRight.setAnimationListener(new UnLockHideListener(this));

    }

    @Override
    public void onClick(View v) {
        // Only the unlock button registers this view as its click listener; without a callback the
        // click is ignored.
        switch (v.getId()) {
            case R.id.mTextViewShareToUnlock:  // "立即解锁"按钮
                if (callback != null)
                    callback.onStateChanged(this, position);

                break;
        }
    }

    public void setCallback(UnLockStateListener callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
