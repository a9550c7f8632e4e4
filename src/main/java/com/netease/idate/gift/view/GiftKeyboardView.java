/*
 * Shows a gift keyboard: category tabs, a pager of eight-gift grids, page indicators, a coin
 * balance and a send button. showGifts builds a GiftPagerAdapter from GiftImageLoader's categories
 * plus any given ids and shows the top indicator when showType is 0, the bottom one otherwise;
 * showType 1 also hides the tip and send button. selectPage and updateSendTip map between pages
 * and categories through the adapter's per-category page counts, so showGifts must run before
 * either. The receiver set through setReceiver drives the tip wording and canSendGift.
 */
package com.netease.idate.gift.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.PagerIndicator;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.gift.adapter.GiftPagerAdapter;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.util.MessageUtil;

/**
 * 送礼物的键盘<br>
 */
public class GiftKeyboardView extends LinearLayout {

    private TextView tipText;

    private PagerIndicator indicator;

    private PagerIndicator bottomIndicator;

    private RelativeLayout bottomLayout;

    private LinearLayout indicatorLayout;

    private RadioGroup categoryGroup;

    private ProgressBar loadingBar;

    private OnClickListener categoryClickListener = new GiftTabClickListener(this);

    private TextView sendButton;

    private TextView coinText;

    private OnClickListener sendClickListener = new GiftSendClickListener(this);

    ViewPager pager;

    /**
     * Null until showGifts; other code casts it to GiftPagerAdapter.
     */
    PagerAdapter adapter;

    private String[] categories;

    private LayoutInflater inflater;

    Context context;

    GiftSelectListener sendListener;

    /**
     * 0 uses the top indicator and tab syncing; any other value uses the bottom indicator; 1 also
     * hides tip and send button.
     */
    private int showType;

    /**
     * Null until a receiver is set; canSendGift then returns false.
     */
    GiftSendTarget receiver;

    Dialog dialog;

    GiftKeyboardCloseListener closeListener;

    public GiftKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftKeyboardView);
        // Read from the first attribute of the GiftKeyboardView styleable, defaulting to 0; the
        // array is recycled straight after.
        showType = typedArray.getInt(0, 0);
        typedArray.recycle();
        initViews(context);
    }

    public GiftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftKeyboardView);
        showType = typedArray.getInt(0, 0);
        typedArray.recycle();
        initViews(context);
    }

    public GiftKeyboardView(Context context) {
        super(context);
        showType = 0;
        initViews(context);
    }

    final void openCoinPage() {
        ActivityWeb.startCoinCharge(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_gift_keyboard_layout, this, true);
        tipText = (TextView) findViewById(R.id.send_gift_tip);
        indicator = (PagerIndicator) findViewById(R.id.gift_indicator);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        bottomIndicator = (PagerIndicator) findViewById(R.id.gift_indicator_bottom);
        bottomLayout = (RelativeLayout) findViewById(R.id.send_bottom_layout);
        categoryGroup = (RadioGroup) findViewById(R.id.gift_group);
        sendButton = (TextView) findViewById(R.id.txt_send);
        coinText = (TextView) findViewById(R.id.mLeftCoin);
        sendButton.setOnClickListener(sendClickListener);
        coinText.setOnClickListener(sendClickListener);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        pager = (ViewPager) findViewById(R.id.gift_pager);
        pager.addOnPageChangeListener(new KeyboardPageChangeListener(this));
        // Runs last so the balance is shown before any gifts are loaded.
        updateCoinText();
    }

    /**
     * Inserts the formatted balance into the coin_num text; when it formats to "0", the first
     * character of the resulting text is coloured ct5.
     */
    public void updateCoinText() {
        final long cnt = AppSettings.getCoinBalance();
        final String vCount = MessageUtil.formatCount(cnt);
        if (vCount.equals("0")) {
            SpannableString ss = new SpannableString(String.format(context.getString(R.string.coin_num), vCount));
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ct5)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            coinText.setText(ss);
        } else {
            coinText.setText(String.format(context.getString(R.string.coin_num), vCount));
        }
    }

    public void showGifts(GiftSelectListener l, int... ids) {
        this.sendListener = l;

        tipText.setVisibility(GONE);
        indicator.setVisibility(GONE);
        categoryGroup.setVisibility(INVISIBLE);
        sendButton.setVisibility(INVISIBLE);
        loadingBar.setVisibility(VISIBLE);

        // Taken together, these two blocks leave the tip, tabs and send button visible and the
        // loading bar invisible; the indicators stay hidden until set below.
        tipText.setVisibility(VISIBLE);
        categoryGroup.setVisibility(VISIBLE);
        sendButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        // 分类数据
        categories = GiftImageLoader.getCategories();
        // Each call builds a new adapter, so the pager restarts at page 0 with fresh counts.
        adapter = new GiftPagerAdapter(context, categories, showType, sendListener, ids);
        pager.setAdapter(adapter);
        int pageCount = adapter.getCount();
        if (showType == 0) {
            // An indicator is shown only with more than one page.
            if (pageCount > 1) {
                indicator.setVisibility(VISIBLE);
                indicator.setCount(pageCount);
                indicator.setCurrentItem(0);
            }
            bottomIndicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(GONE);
            if (pageCount > 1) {
                bottomIndicator.setVisibility(VISIBLE);
                bottomIndicator.setCount(pageCount);
                bottomIndicator.setCurrentItem(0);
            }
        }

        if (showType == 1) {
            tipText.setVisibility(GONE);
            sendButton.setVisibility(GONE);
            indicator.setVisibility(GONE);
        } else {
            updateSendTip(0);
        }
    }

    /**
     * Takes a category index; one past the last category does nothing. categories must already be
     * set by showGifts.
     */
    void updateSendTip(int currentItem) {
        if (currentItem <= categories.length - 1) {
            // A receiver sex of 1 selects the _male tip variants; with no receiver the other
            // variants are used.
            boolean isMan =
                    (receiver != null) && (receiver.portrait != null)
                            && (receiver.portrait.getSex() == 1);

            // The category whose name equals resource string_30820327 gets the crown tips.
            if (categories[currentItem].equals(EngagementApp.getInstance().getResources()
                    .getString(R.string.string_30820327))) {
                if (isMan) {
                    tipText.setText(getContext().getString(R.string.to_send_crown_male));
                } else {
                    // The crown id comes from the receiver's portrait, else from
                    // MemoryDataCenter's "current_compare_crownid", else stays 0.
                    int currentUserCrownId = 0;
                    if (receiver != null && receiver.portrait != null) {
                        currentUserCrownId = receiver.portrait.getCrownId();
                    } else {
                        final Object obj = MemoryDataCenter.getInstance().getValue("current_compare_crownid");
                        if (obj != null) {
                            currentUserCrownId = (Integer) obj;
                        }
                    }
                    GiftInfo gift = GiftImageLoader.getCrownGift();
                    // 0 gives the generic crown tip; matching GiftImageLoader's crown gift gives
                    // send_huanguan_most; any other id names the receiver's current crown.
                    if (currentUserCrownId == 0) {
                        tipText.setText(getContext().getString(R.string.to_send_crown));
                    } else if (gift != null && gift.getId() == currentUserCrownId) {
                        tipText.setText(getContext().getString(R.string.send_huanguan_most));
                    } else {
                        GiftInfo info = GiftImageLoader.getGiftById(currentUserCrownId);
                        // A count other than -1 is used as the string resource id for this tip.
                        if (receiver != null && receiver.count != -1) {
                            tipText.setText(getContext().getString(receiver.count,
                                    (info != null ? info.getName() : "")));
                        } else {
                            tipText.setText(getContext().getString(R.string.send_huanguan_tip, (info != null ? info.getName()
                                    : "")));
                        }
                    }
                }
            } else if (categories[currentItem].equals(EngagementApp.getInstance().getResources()
                    .getString(R.string.string_abs_97684846))) {
                tipText.setText(getContext().getString(
                        isMan ? R.string.send_magic_gift_tip_male : R.string.send_magic_gift_tip));
            } else {
                // Other categories show the receiver's name when one was given.
                if (receiver != null && !TextUtils.isEmpty(receiver.name)) {
                    tipText.setText(receiver.name);
                } else {
                    tipText.setText(getContext().getString(
                            isMan ? R.string.send_gift_tip_male : R.string.send_gift_tip));
                }
            }
        }
    }

    /**
     * Takes a page index and finds the first category whose running page total reaches index + 1:
     * counts 2, 3, 1 with index 3 give totals 2 then 5, so category 1. Tabs are checked by id, so
     * their ids are category indices, as in GiftTabClickListener. An index past all pages leaves
     * position at categories.length, which updateSendTip ignores.
     */
    final void selectPage(int index) {
        if (showType == 0) {
            int count = 0;
            int position;
            // 更新页码
            for (position = 0; position < categories.length; position++) {
                count += ((GiftPagerAdapter) adapter).getPageCount(position);
                if (count >= index + 1) {
                    break;
                }
            }
            categoryGroup.check(position);
            indicator.setCurrentItem(index);
            updateSendTip(position);
            bottomIndicator.setVisibility(View.GONE);
        } else {
            bottomIndicator.setCurrentItem(index);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Passes a null gift, redraws the attached grids and returns to the first page; showGifts must
     * have run first.
     */
    public void refreshGifts() {
        ((GiftPagerAdapter) adapter).notifyGiftChanged(pager, null);
        pager.setCurrentItem(0);
    }

    /**
     * With no receiver or portrait it logs and returns false; sex 1 may always send; any other sex
     * needs cert auth.
     */
    final boolean canSendGift() {
        boolean result = true;
        if (receiver != null && receiver.portrait != null) {
            if (receiver.portrait.getSex() != 1) {
                result = receiver.portrait.isHasCertAuth();
            }
        } else {
            FileLog.warn("GiftKeyboardView", "no set gift receiver, cannot judge sex and cert status");
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so touches do not pass through the keyboard.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Takes effect only in the next showGifts or selectPage call.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    /** Who is told of a gift chosen or sent from the keyboard. */
    public void setListener(GiftSelectListener listener) {
        sendListener = listener;
    }

    /**
     * -1 means no custom tip resource; with no name, the tip text is left as it is.
     */
    public void setGiftReceiver(UserInfo userInfo) {
        setReceiver(null, -1, userInfo, null);
    }

    public void setGiftReceiver(ChatItemUserInfo user) {
        setReceiver(null, -1, user, null);
    }

    /**
     * Replaces any earlier receiver; a non-empty name becomes the tip until updateSendTip next
     * runs.
     */
    public void setReceiver(String name, int count, UserInfo other, Object attach) {
        receiver = new GiftSendTarget(this, name, count, other, attach);
        if (!TextUtils.isEmpty(name)) {
            tipText.setText(receiver.name);
        }
    }

    public void setReceiver(String name, int count, ChatItemUserInfo other, Object attach) {
        receiver = new GiftSendTarget(this, name, count, other, attach);
        if (!TextUtils.isEmpty(name)) {
            tipText.setText(receiver.name);
        }
    }

    /**
     * A locked chat background paints the view, indicator bar and divider in the chat fire colour;
     * otherwise ct4 with a cline divider.
     */
    public void refreshTheme() {
        View lineView = findViewById(R.id.divider);
        if (ChatSessionFragment.isBackgroundLocked()) {
            setBackgroundColor(context.getResources().getColor(R.color.chat_fire_bg));
            indicatorLayout.setBackgroundColor(context.getResources().getColor(R.color.chat_fire_bg));
            lineView.setBackgroundColor(context.getResources().getColor(R.color.chat_fire_bg));
        } else {
            setBackgroundColor(context.getResources().getColor(R.color.ct4));
            indicatorLayout.setBackgroundColor(context.getResources().getColor(R.color.ct4));
            lineView.setBackgroundColor(context.getResources().getColor(R.color.cline));
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The bottom indicator's white theme is only switched when there are pages.
            if (bottomIndicator != null && adapter.getCount() > 0) {
                bottomIndicator.setWhiteTheme(ChatSessionFragment.isBackgroundLocked());
            }
        }
    }

    public void setGiftKeyboardCloseListener(
            GiftKeyboardCloseListener giftKeyboardCloseListener) {
        this.closeListener = giftKeyboardCloseListener;
    }
}
