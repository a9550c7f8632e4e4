/*
 * Builds a gift picker popup: a panel slides in from the bottom, a ViewPager fed by
 * GiftPagerAdapter pages through the gifts, and a text shows the user's coin balance. A gift tap
 * goes through GiftItemClickListener, which reports the gift to the activity when it implements
 * GiftSelectListener and then calls dismiss. The adapter reads defaultGiftId each time it builds a
 * page, so it should be set before the pages are created.
 */
package com.netease.engagement.widget.richtext;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PagerIndicator;
import com.netease.framework.widget.BasePopup;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.util.MessageUtil;

import java.util.List;

public class AwardGiftPopup extends BasePopup implements View.OnClickListener {

    private List<AwardGiftInfo> giftList;
    private LinearLayout panel;
    private ViewPager pager;
    private PagerIndicator indicator;
    private PagerAdapter adapter;
    private TextView coinView;
    /**
     * Null when the activity does not implement GiftSelectListener; a gift tap then only dismisses
     * the popup.
     */
    GiftSelectListener listener;
    //默认选中的礼物ID
    int defaultGiftId;

    public AwardGiftPopup(Activity activity, List<AwardGiftInfo> gifts) {
        super(activity);
        this.giftList = gifts;

        if (activity instanceof GiftSelectListener) {
            listener = (GiftSelectListener) activity;
        }
    }

    public void setDefaultGiftId(int defaultGiftId) {
        this.defaultGiftId = defaultGiftId;
    }

    @Override
    protected void attachContent(RelativeLayout parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole popup container.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.pop_award_gift_layout, parent, true);

        // set panel view and its animation
        panel = (LinearLayout) root.findViewById(R.id.award_gift_panel);
        panel.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
        // Returning true consumes every touch on the panel, so taps on its empty areas do not pass
        // through to the views behind it.
        panel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // coin count text view
        coinView = (TextView) root.findViewById(R.id.mLeftCoin);
        coinView.setOnClickListener(this);

        // gift pager & its indicator
        indicator = (PagerIndicator) root.findViewById(R.id.gift_indicator);

        pager = (ViewPager) root.findViewById(R.id.gift_pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });

        // With a null list no adapter is set, so the pager stays empty and the indicator keeps its
        // layout visibility.
        if (giftList != null) {
            adapter = new GiftPagerAdapter(this, activity, giftList);
            pager.setAdapter(adapter);
            // The indicator appears only with two or more pages; for example 5 gifts give one page
            // and hide it, while 9 gifts give two and show it.
            if (adapter.getCount() > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setCount(adapter.getCount());
                indicator.setCurrentItem(0);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        refreshCoinText();
    }

    public void refreshCoinText() {
        // Does nothing before attachContent has run, since coinView is only found there.
        if (coinView != null) {
            String coinCount = MessageUtil.formatNumber(AppSettings.getCoinCount());
            // For a zero balance the first character of the formatted text is drawn in color ct5;
            // any other balance is shown plain.
            if (coinCount.equals("0")) {
                SpannableString sSpannabled = new SpannableString(String.format(activity.getString(R.string.coin_num), coinCount));
                sSpannabled.setSpan(
                        new ForegroundColorSpan(activity.getResources().getColor(R.color.ct5)),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                coinView.setText(sSpannabled);
            } else {
                coinView.setText(String.format(activity.getString(R.string.coin_num), coinCount));
            }
        }
    }

    @Override
    public void dismiss() {
        // Without a panel nothing happens; otherwise the slide-out animation is set and the base
        // dismiss runs 300 ms later, reached through AwardGiftPopup.super from inside the
        // Runnable.
        if (panel != null) {
            panel.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom));
            panel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AwardGiftPopup.super.dismiss();
                }
            }, 300);
        }
    }

    @Override
    protected void onPopupDismissed() {
    }

    final void selectPage(int position) {
        indicator.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        openCoinCharge();
    }

    private void openCoinCharge() {
        ActivityWeb.startCoinCharge(activity);
    }
}
