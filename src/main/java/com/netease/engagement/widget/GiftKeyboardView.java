/*
 * A gift picker made of a ViewPager of gift pages grouped by category, a radio tab per category,
 * page indicators, a tip line and a send button. showType comes from the first attribute of the
 * GiftKeyboardView styleable, 0 by default. Type 0 is the full layout: a 228 dp pager, tabs kept
 * in step with pages, a tip and a send bar. Type 1 is the compact layout: a 216 dp pager, the chat
 * indicator, and no tip or send bar. setGiftData must run before syncTabToPage, updateTip or
 * resetToFirstPage, since it sets tabNames and pagerAdapter. setSendInfo stores the recipient
 * state that updateTip and hasVideoAuth read.
 */
package com.netease.engagement.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.adapter.GiftPagerAdapter;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.PagerIndicator;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.util.DialogHelper;

/**
 * 送礼物键盘
 */
public class GiftKeyboardView extends LinearLayout {

    ViewPager giftPager;
    PagerAdapter pagerAdapter;
    GiftDataSource giftDataSource;
    private TextView sendTextView;
    private ProgressBar loading;
    private TextView sendGiftTip;
    private RelativeLayout sendBottomLayout;
    private LinearLayout marginLayout;
    private RadioGroup giftGroup;
    private RadioGroup.LayoutParams buttonParams;
    private PagerIndicator giftIndicator;
    private PagerIndicator giftIndicatorChat;
    /**
     * Null until setSendInfo runs; updateTip and hasVideoAuth use their defaults while it is null.
     */
    SendState sendState;
    private String[] tabNames;
    private int showType;
    Context context;
    GiftKeyboardCloseListener closeListener;
    private View.OnClickListener sendClickListener = new SendClickListener(this);
    Dialog dialog;

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    public GiftKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftKeyboardView);
        // Reads index 0 of the styleable and uses 0 when the attribute is absent.
        showType = a.getInt(0, 0);
        a.recycle();
        initViews(context);
    }

    public GiftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftKeyboardView);
        showType = a.getInt(0, 0);
        a.recycle();
        initViews(context);
    }

    public GiftKeyboardView(Context context) {
        super(context);
        showType = 0;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_gift_keyboard_layout, this, true);
        sendGiftTip = (TextView) findViewById(R.id.send_gift_tip);
        marginLayout = (LinearLayout) findViewById(R.id.margin_layout);
        giftIndicator = (PagerIndicator) findViewById(R.id.gift_indicator);
        giftIndicatorChat = (PagerIndicator) findViewById(R.id.gift_indicator_chat);
        sendBottomLayout = (RelativeLayout) findViewById(R.id.send_bottom_layout);
        giftGroup = (RadioGroup) findViewById(R.id.gift_group);
        sendTextView = (TextView) findViewById(R.id.txt_send);
        sendTextView.setOnClickListener(sendClickListener);
        loading = (ProgressBar) findViewById(R.id.loading);
        giftPager = (ViewPager) findViewById(R.id.gift_pager);
        giftPager.setOnPageChangeListener(new PageChangeListener(this));
        // The pager height is fixed here from the showType known at construction; setShowType
        // later does not resize it, and other types keep the height from the layout.
        if (showType == 1) {
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) giftPager.getLayoutParams();
            layoutParams.height = DialogHelper.dip2px(getContext(), 216.0F);
            giftPager.setLayoutParams(layoutParams);
        } else if (showType == 0) {
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) giftPager.getLayoutParams();
            layoutParams.height = DialogHelper.dip2px(getContext(), 228.0F);
            giftPager.setLayoutParams(layoutParams);
        }
    }

    public void setGiftData(GiftDataSource giftDataSource) {
        this.giftDataSource = giftDataSource;
        // The first block sets a loading state and the second at once replaces it. On return the
        // loading bar is hidden and the tip, tabs and send button are shown.
        sendGiftTip.setVisibility(INVISIBLE);
        giftIndicator.setVisibility(GONE);
        giftGroup.setVisibility(INVISIBLE);
        sendTextView.setVisibility(INVISIBLE);
        loading.setVisibility(VISIBLE);

        sendGiftTip.setVisibility(VISIBLE);
        giftGroup.setVisibility(VISIBLE);
        sendTextView.setVisibility(VISIBLE);
        loading.setVisibility(INVISIBLE);
        // The category names become both the tab labels and the adapter's input, so tab i and
        // category i match.
        tabNames = GiftImageLoader.getCategories();
        pagerAdapter = new GiftPagerAdapter(context, tabNames, showType, this.giftDataSource);
        giftPager.setAdapter(pagerAdapter);
        int pageCount = pagerAdapter.getCount();
        // In the full layout the indicator appears only with two or more pages and the chat
        // indicator is hidden; the compact layout does the reverse.
        if (showType == 0) {
            if (pageCount > 1) {
                giftIndicator.setVisibility(VISIBLE);
                giftIndicator.setCount(pageCount);
                giftIndicator.setCurrentItem(0);
            }
            giftIndicatorChat.setVisibility(GONE);
        } else {
            giftIndicator.setVisibility(GONE);
            if (pageCount > 1) {
                giftIndicatorChat.setVisibility(VISIBLE);
                giftIndicatorChat.setCount(pageCount);
                giftIndicatorChat.setCurrentItem(0);
            }
        }
        // Tabs are rebuilt only when there are two or more categories, and removeAllViews clears
        // tabs left from an earlier call.
        if (tabNames.length >= 2) {
            giftGroup.setVisibility(VISIBLE);
            giftGroup.removeAllViews();

            // Width 0 with weight 1 splits the row equally among the tabs.
            buttonParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonParams.weight = 1;
            for (int i = 0; i < tabNames.length; i++) {
                RadioButton radioButton = (RadioButton) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.view_item_radio_button, null);
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                // Each tab's id equals its category index, so check(index) in syncTabToPage
                // selects the matching tab.
                radioButton.setId(i);
                radioButton.setText(tabNames[i]);
                giftGroup.addView(radioButton, buttonParams);
                radioButton.setOnClickListener(tabClickListener);
            }
            giftGroup.check(0);
        }
        // The compact layout hides the tip, spacer and send bar; the full layout shows the tip for
        // the first tab.
        if (showType == 1) {
            sendGiftTip.setVisibility(GONE);
            marginLayout.setVisibility(GONE);
            sendBottomLayout.setVisibility(GONE);
        } else {
            updateTip(0);
        }
    }

    /**
     * Sets the tip for the tab at index. An index past the end leaves the text unchanged.
     */
    private void updateTip(int index) {
        if (index > tabNames.length - 1) {
            return;
        }
        if (tabNames[index].equals("皇冠")) {
            // 皇冠礼物的赠送
            int compareCrownId;
            // The recipient's crown id comes from sendState when it is set. Otherwise it comes
            // from MemoryDataCenter, which must hold an Integer under that key, since the cast
            // unboxes it.
            if (null == sendState || null == sendState.userInfo) {
                compareCrownId = (Integer) MemoryDataCenter.getInstance().getValue("current_compare_crownid");
            } else {
                compareCrownId = sendState.userInfo.crownId;
            }
            GiftInfo crownGiftInfo = GiftImageLoader.getCrownGift();
            // An id of 0 means the recipient has no crown yet. No known crown gift gives the
            // generic tip with an empty name, and a match with the crown gift gives the top-crown
            // tip. Otherwise the tip names the recipient's crown, using sendState.tipResId unless
            // it is -1.
            if (compareCrownId == 0) {
                sendGiftTip.setText(getContext().getString(R.string.to_send_crown));
            } else if (null == crownGiftInfo) {
                sendGiftTip.setText(getContext().getString(R.string.send_huanguan_tip, ""));
            } else if (crownGiftInfo.id == compareCrownId) {
                sendGiftTip.setText(getContext().getString(R.string.send_huanguan_most));
            } else {
                GiftInfo compareGiftInfo = GiftImageLoader.getGiftById(compareCrownId);
                if (sendState != null && sendState.tipResId != -1) {
                    sendGiftTip.setText(getContext().getString(sendState.tipResId, compareGiftInfo != null ? compareGiftInfo.name : ""));
                } else {
                    sendGiftTip.setText(getContext().getString(R.string.send_huanguan_tip, compareGiftInfo != null ? compareGiftInfo.name : ""));
                }

            }
        } else if (tabNames[index].equals("魔法礼物")) {
            // 魔法礼物的赠送
            sendGiftTip.setText(getContext().getString(R.string.send_magic_gift_tip));
        } else {
            // Other tabs use the caller's tip when it is set, and the default tip otherwise.
            if (sendState == null || TextUtils.isEmpty(sendState.tip)) {
                sendGiftTip.setText(getContext().getString(R.string.send_gift_tip));
            } else {
                sendGiftTip.setText(sendState.tip);
            }
        }
    }

    /**
     * 同步选中的tab和页
     */
    final void syncTabToPage(int page) {
        // Adds up the per-category page counts until the sum covers page + 1. With counts 2, 3 and
        // 1, page 3 gives sums of 2 and then 5, so tab 1 is chosen. Past the last page the loop
        // ends at tabNames.length, which matches no tab id and which updateTip ignores.
        if (showType == 0) {
            int cursor = 0;
            int tabSelected;
            for (tabSelected = 0; tabSelected < tabNames.length; tabSelected++) {
                cursor += ((GiftPagerAdapter) pagerAdapter).getPageCount(tabSelected);
                if (cursor >= page + 1) {
                    break;
                }
            }
            giftGroup.check(tabSelected);
            giftIndicator.setCurrentItem(page);
            updateTip(tabSelected);
            giftIndicatorChat.setVisibility(GONE);
        } else {
            giftIndicatorChat.setCurrentItem(page);
            giftIndicator.setVisibility(GONE);
        }
    }

    /**
     * 还原到第一页
     */
    public void resetToFirstPage() {
        ((GiftPagerAdapter) pagerAdapter).reset(giftPager, null);
        // The adapter is reset first, then the pager is moved to page 0.
        giftPager.setCurrentItem(0);
    }

    final boolean hasVideoAuth() {
        // False when no send info or no recipient has been set.
        return sendState != null && sendState.userInfo != null && sendState.userInfo.hasVideoAuth;
    }

    /**
     * 吞下所有的touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    public void setShowType(int type) {
        // Later setGiftData and syncTabToPage calls read this; the pager height set at
        // construction stays as it is.
        this.showType = type;
    }

    public void setSendInfo(String name, int tipResId, UserInfo userInfo, Object caller) {
        sendState = new SendState(this, name, tipResId, userInfo, caller);
        // The new state's tip is shown at once only when name is not empty; otherwise the old text
        // stays until updateTip runs.
        if (!TextUtils.isEmpty(name)) {
            sendGiftTip.setText(sendState.tip);
        }
    }

    public void setGiftKeyboardCloseListener(GiftKeyboardCloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
