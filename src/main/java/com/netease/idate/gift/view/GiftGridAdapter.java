/*
 * Supplies the cells of one GiftGridView page by reading that grid's shared gifts list and
 * pageIndex directly, covering slots pageIndex * 8 through pageIndex * 8 + 7. Only non-null slots
 * are counted, so null padding at the end of a category's last page yields fewer cells rather than
 * blank ones. Each cell shows image, name and a price badge whose text and background depend on
 * special-gift status, a zero price, remaining times and the viewer's VIP level. The gift selected
 * in GiftImageLoader gets a tag and its own background, and a locked chat background highlights
 * paid ordinary gifts through the grid.
 */
package com.netease.idate.gift.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GiftInfo;

/**
 * 礼物显示Grid的Adapter<br>
 */
public class GiftGridAdapter extends BaseAdapter {

    final GiftGridView gridView;

    private LayoutInflater inflater;

    /**
     * Read once when the adapter is built; later account changes show only in a new adapter.
     */
    private boolean isVip;

    /**
     * Stays 0 for non-VIP viewers; level 1 switches to the new VIP price.
     */
    private int vipType;

    public GiftGridAdapter(GiftGridView gridView) {
        super();
        this.gridView = gridView;
        inflater =
                (LayoutInflater) gridView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isVip = AccountManager.getInstance().isVip();
        if (isVip) {
            vipType = AccountManager.getInstance().getVipLevel();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // Page 1 over a 16-slot list covers slots 8 to 15; if 13 to 15 are padding, count is 5.
        // Math.min guards a list shorter than a full page.
        final int start = gridView.pageIndex * 8;
        if (gridView.gifts != null) {
            for (int i = start, end = Math.min(start + 8, gridView.gifts.size()); i < end; i++) {
                final GiftInfo gift = gridView.gifts.get(i);
                if (gift != null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null outside the list instead of throwing.
        int index = gridView.pageIndex * 8 + position;
        if (gridView.gifts != null && index >= 0 && index < gridView.gifts.size()) {
            return gridView.gifts.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, not gift ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh cells cache their child views in a holder and size the image from the grid's
        // shared itemParams.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_gift_grid, null);
            GiftViewHolder holder = new GiftViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            holder.image.setLayoutParams(gridView.itemParams);
            holder.tagText = (TextView) convertView.findViewById(R.id.choosed_tag);
            holder.nameText = (TextView) convertView.findViewById(R.id.gift_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.gift_price);
            convertView.setTag(holder);
        }

        final GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
        // Cells are recycled, so the selection tag is cleared on every bind and shown again only
        // for the selected gift.
        holder.tagText.setVisibility(View.GONE);
        if (gridView.hideName) {
            holder.nameText.setVisibility(View.GONE);
        }

        // Padding nulls only trail a page, so positions 0 to count - 1 map straight onto filled
        // slots.
        int index = gridView.pageIndex * 8 + position;
        if (index >= 0 && index < gridView.gifts.size()) {
            final GiftInfo gift = gridView.gifts.get(index);
            if (gift != null) {
                GiftImageLoader.loadGiftImage(gift.getId(), gift, holder.image);
                holder.nameText.setText(gift.getName());
                holder.priceText.setVisibility(View.VISIBLE);

                int price = gift.getPrice();
                // Used only when isVip; level 1 takes the new VIP price, other levels the VIP
                // price.
                int vipPrice = vipType == 1 ? gift.getNewVipPrice() : gift.getVipPrice();
                boolean isFreeGift = price == 0;
                // Special gifts always get the red badge. Paid with times left, price 50 and times
                // 3 gives the struck-through 50, a resource string and 3. Paid with no times gives
                // the coin price. Free gives a resource string and the times.
                if (gift.getSpecialGift() > 0) {
                    holder.priceText.setBackgroundResource(R.drawable.bg_info_bar_red_rc_32);
                    if (!isFreeGift) {
                        String priceNum = String.valueOf(price);
                        if (gift.getTimes() > 0) {
                            SpannableString spanStr =
                                    new SpannableString(priceNum
                                            + EngagementApp.getInstance().getResources()
                                                    .getString(R.string.string_1657730676) + gift.getTimes());
                            spanStr.setSpan(new StrikethroughSpan(), 0, priceNum.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.priceText.setText(spanStr);
                        } else {
                            holder.priceText.setText(gridView.getContext().getString(
                                    R.string.coin_unit, isVip ? vipPrice : price));
                        }
                    } else {
                        holder.priceText.setText(EngagementApp.getInstance().getResources()
                                .getString(R.string.string_686186584) + gift.getTimes());
                    }
                } else {
                    // Ordinary gifts get grey for a paid price and red for a price of 0.
                    holder.priceText.setBackgroundResource(price > 0 ? R.drawable.bg_info_bar_grey_rc_32
                            : R.drawable.bg_info_bar_red_rc_32);
                    holder.priceText.setText(gridView.getContext().getString(R.string.coin_unit,
                            isVip ? vipPrice : price));
                }

                // 设置选中的背景
                GiftInfo selectedGift = GiftImageLoader.getSelectedGift();
                // Compared by id, since the selected gift may be a different object from the list
                // entry.
                if (selectedGift != null && gift.getId() == selectedGift.getId()) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(R.drawable.shape_rec_8px_e4e4e4_fill);
                } else {
                    convertView.setBackgroundResource(R.drawable.gridview_gift_selector);
                }
                // Set after the background, because setting a background resource can replace the
                // view's padding with the drawable's own.
                convertView.setPadding(0, 0, 0, DensityUtils.dpToPx(gridView.getContext(), 4.0F));

                // 根据私聊场景皮肤高亮部分礼物
                if (ChatSessionFragment.isBackgroundLocked() && price > 0 && gift.getSpecialGift() == 0) {
                    gridView.highlightItem(convertView, holder);
                }
            } else {
                clearHolder(holder);
            }
        } else {
            clearHolder(holder);
        }

        return convertView;
    }

    /**
     * Leaves the cell blank when its slot is empty or out of range.
     */
    private void clearHolder(GiftViewHolder holder) {
        holder.image.setImageBitmap(null);
        holder.tagText.setVisibility(View.GONE);
        holder.nameText.setText("");
        holder.priceText.setVisibility(View.GONE);
    }

}
