/*
 * Shows one gift with its image, its name, its price in coins and a tip, plus a send button.
 * showGift resolves which gift to show: a hidden gift gives way to its backup, a crown gives way
 * to the pricier crown named by crownId, and a hidden special gift gives way to gift 105. The
 * price depends on the account's VIP status and type. The id of the gift actually shown is stored
 * in giftId. Every touch is consumed so it does not reach views behind.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.activity.ActivityUserPage;
import com.netease.engagement.fragment.FragmentUserPageGirl;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.GiftInfo;

/**
 * 单个礼物的展示
 */
public class GiftExploreView extends LinearLayout {
    private TextView giftName;
    private TextView giftPrice;
    private ImageView giftImage;
    private TextView giftTip;
    private TextView sendButton;
    private Context context;
    int giftId = 0;
    FragmentUserPageGirl userPage;

    public GiftExploreView(Context context) {
        super(context);
        initViews(context);
    }

    public GiftExploreView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        initViews(context);
    }

    public GiftExploreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // userPage is found only when the view sits in an ActivityUserPage; in any other context
        // it stays null.
        if (context instanceof ActivityUserPage) {
            ActivityUserPage userPageActivity = (ActivityUserPage) context;
            userPage = userPageActivity.getUserPageGirlFragment();
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_gift_single_explore_layout, this, true);

        giftImage = (ImageView) this.findViewById(R.id.gift_image);
        giftName = (TextView) this.findViewById(R.id.gift_name);
        giftPrice = (TextView) this.findViewById(R.id.gift_price);
        giftTip = (TextView) this.findViewById(R.id.gift_tip);
        sendButton = (TextView) this.findViewById(R.id.send_gift);
        sendButton.setOnClickListener(new SendGiftClickListener(this));
    }

    /**
     * 显示礼物的信息
     */
    public void showGift(int giftId, int crownId) {
        boolean isVip = AccountManager.getInstance().isVip();
        GiftInfo giftInfo = GiftImageLoader.getGiftById(giftId);
        // An unknown id shows a blank name and tip and only the coin unit as the price, and giftId
        // keeps the id that was passed in.
        if (null == giftInfo) {
            giftName.setText("");
            giftPrice.setText("金币");
            giftTip.setText("");
        } else {
            String tip = null;
            // A hidden gift whose backup is known is replaced by the backup, and the tip names
            // the original gift.
            if (!giftInfo.isVisible() && giftInfo.backupId > 0) {
                GiftInfo backupGift = GiftImageLoader.getGiftById(giftInfo.backupId);
                if (null != backupGift) {
                    tip = context.getString(R.string.you_have_no_gift, giftInfo.name);
                    giftInfo = backupGift;
                }
            }
            // The shown crown is swapped for the crownId crown only when it is strictly cheaper. A
            // 100-coin crown against a 300-coin current crown shows the latter; equal prices keep
            // the first.
            if (giftInfo.isCrown()) {
                GiftInfo currentCrown = GiftImageLoader.getGiftById(crownId);
                if (null != currentCrown) {
                    if (giftInfo.price < currentCrown.price) {
                        giftInfo = currentCrown;
                    }
                }
            } else if (giftInfo.specialGift > 0) {
                // Reached only for gifts that are not crowns, and after the backup swap, so when a
                // backup was used its special flag is the one tested.
                GiftInfo fallbackGift = GiftImageLoader.getGiftById(105);
                if (!giftInfo.isVisible() && null != fallbackGift) {
                    tip = context.getString(R.string.you_have_no_more_special_gift, giftInfo.name);
                    // A special gift that is no longer visible falls back to gift 105, when known,
                    // with a tip naming the original.
                    giftInfo = fallbackGift;
                }
            }

            String name = giftInfo.name;
            giftName.setText(name);
            // VIP type 1 pays newVipPrice, other VIP types pay vipPrice, and everyone else pays
            // the list price; a non-VIP with a price of 50 sees "50金币".
            String strPrice = String.valueOf(isVip ? (AccountManager.getInstance().getVipType() == 1 ? giftInfo.newVipPrice : giftInfo.vipPrice) : giftInfo.price);
            giftPrice.setText(strPrice + "金币");
            // A replacement tip wins over the crown tip, which wins over the common tip built from
            // the name and the gift's usercp.
            if (!TextUtils.isEmpty(tip)) {
                giftTip.setText(tip);
            } else if (giftInfo.isCrown()) {
                giftTip.setText(R.string.single_gift_explore_crown_tip);
            } else {
                giftTip.setText(context.getString(R.string.single_gift_explore_common_tip, name, String.valueOf(giftInfo.usercp)));
            }
        }
        // giftId ends as the shown gift's id, or as the argument when the lookup failed. The image
        // loader gets the same id along with the possibly null info.
        if (null != giftInfo) {
            giftId = giftInfo.id;
        }
        this.giftId = giftId;
        GiftImageLoader.loadGiftImage(giftId, giftInfo, giftImage);
    }

    /**
     * 吞下所有的touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the default handling still happens; its result is ignored.
        super.onTouchEvent(event);
        return true;
    }
}
