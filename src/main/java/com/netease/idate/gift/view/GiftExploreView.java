/*
 * Shows one chosen gift as a row with image, name, price, a tip and a send button on a user page.
 * On creation it inflates its layout and, when hosted by ActivityUserPage, takes that activity's
 * fragment as the page that ExploreClickListener sends to. setGift works out which gift to show,
 * fills the texts for the viewer's VIP tier and stores the chosen id, which the send button reads
 * later. Every touch is consumed so it does not reach views behind the row.
 */
package com.netease.idate.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.profile.view.FragmentUserPageGirl;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.GiftInfo;

/**
 * 送礼物，选中某礼物后显示在输入框上一行的‘送XX,价格，说明,送出去’区域
 */
public class GiftExploreView extends LinearLayout {

    private Context context;

    private ImageView giftImage;

    private TextView giftName;

    private TextView giftPrice;

    private TextView giftTip;

    private TextView sendButton;

    /**
     * Set by setGift; 0 means nothing to send, as the click listener needs a value above 0.
     */
    int giftId = 0;

    /**
     * Stays null unless the context is an ActivityUserPage.
     */
    FragmentUserPageGirl userPage;

    public GiftExploreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public GiftExploreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GiftExploreView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Shared by all three constructors, so the listener and view references exist whatever way the
     * view is built.
     */
    private void initViews(Context context) {
        this.context = context;
        if (context instanceof ActivityUserPage) {
            userPage = ((ActivityUserPage) context).getFragment();
        }
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_gift_single_explore_layout, this, true);
        giftImage = (ImageView) findViewById(R.id.gift_image);
        giftName = (TextView) findViewById(R.id.gift_name);
        giftPrice = (TextView) findViewById(R.id.gift_price);
        giftTip = (TextView) findViewById(R.id.gift_tip);
        sendButton = (TextView) findViewById(R.id.send_gift);
        sendButton.setOnClickListener(new ExploreClickListener(this));
    }

    /**
     * The shown gift can differ from giftId. A hidden gift with a known backup switches to the
     * backup. A crown is raised to crownId when that costs more. A hidden special gift switches to
     * gift 105 when that is known.
     */
    public void setGift(int giftId, int crownId) {
        boolean isVip = AccountManager.getInstance().isVip();
        GiftInfo gift = GiftImageLoader.getGiftById(giftId);
        String nextTip = null;
        // Unknown id: name and tip are blanked and the price shows only the suffix text that
        // normally follows the number.
        if (gift == null) {
            giftName.setText("");
            giftPrice.setText(EngagementApp.getInstance().getResources()
                    .getString(R.string.string_37632112));
            giftTip.setText("");
        } else {
            final GiftInfo backup = gift.getBackupId() > 0 ? GiftImageLoader.getGiftById(gift.getBackupId()) : null;
            if (!gift.isVisible() && backup != null) {
                // The tip names the requested gift, so it is built before the swap to the backup.
                nextTip = context.getString(R.string.you_have_no_gift, gift.getName());
                gift = backup;
            }
            if (gift.isCrown()) {
                final GiftInfo crown = GiftImageLoader.getGiftById(crownId);
                if (crown != null) {
                    // Only a dearer crown replaces the gift; an equal price keeps the original.
                    if (gift.getPrice() < crown.getPrice()) {
                        gift = crown;
                    }
                }
            } else if (gift.getSpecialGift() > 0 && !gift.isVisible() && GiftImageLoader.getGiftById(105) != null) {
                nextTip = context.getString(R.string.you_have_no_more_special_gift, gift.getName());
                gift = GiftImageLoader.getGiftById(105);
            }
            final String name = gift.getName();
            giftName.setText(name);
            // Non-VIP viewers see getPrice; VIP level 1 sees getNewVipPrice; any other VIP level
            // sees getVipPrice.
            final String price =
                    String.valueOf(isVip ? (AccountManager.getInstance().getVipLevel() == 1 ? gift
                            .getNewVipPrice() : gift.getVipPrice()) : gift.getPrice());
            giftPrice.setText(price
                    + EngagementApp.getInstance().getResources().getString(R.string.string_37632112));
            // A tip from a swap takes precedence over the crown and common tips.
            if (!TextUtils.isEmpty(nextTip)) {
                giftTip.setText(nextTip);
            } else {
                if (gift.isCrown()) {
                    giftTip.setText(R.string.single_gift_explore_crown_tip);
                } else {
                    giftTip.setText(context.getString(R.string.single_gift_explore_common_tip, name,
                            String.valueOf(gift.getUsercp())));
                }
            }
        }

        if (gift != null) {
            // The argument is overwritten so the field and the image load use the gift actually
            // shown: asking for a hidden gift 12 whose backup is 30 stores 30. An unknown id is
            // kept as given.
            giftId = gift.getId();
        }
        this.giftId = giftId;
        GiftImageLoader.loadGiftImage(giftId, gift, giftImage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, consuming the touch even after the superclass handles it.
        super.onTouchEvent(event);
        return true;
    }
}
