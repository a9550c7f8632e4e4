/*
 * Handles the Pia bitmap rendered for one page: it shows the bitmap in the overlay ImageView.
 * Then, for each Pia entry flagged as a reply, it adds a full-size FrameLayout to the page and
 * prepares a square point view centered on the entry's position. Only sticker entries get that
 * point attached and animated, 500 ms later, through ReplyPointRunnable.
 */
package com.netease.engagement.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.engagement.view.pia.PiaLoadCallback;
import com.netease.service.protocol.meta.PiaCalculateUtil;
import com.netease.service.protocol.meta.PiaInfo;

class PiaPointCallback implements PiaLoadCallback {
    final PiaImageTarget holder;

    PiaPointCallback(PiaImageTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onPiaLoaded(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        holder.imageView.setImageBitmap(bitmap);
        for (int i = 0; i < holder.adapter.holder.info.photoInfoList.get(holder.position).getPiaInfoList().size(); i++) {
            if (holder.adapter.holder.info.photoInfoList.get(holder.position).getPiaInfoList().get(i).isReplyDynamic) {
                final FrameLayout piaLayout = new FrameLayout(holder.adapter.holder.context);
                RelativeLayout.LayoutParams piaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                holder.layout.addView(piaLayout, piaParams);

                final PiaInfo piaInfo = holder.adapter.holder.info.photoInfoList.get(holder.position).getPiaInfoList().get(i);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.adapter.holder.context.getResources().getDimensionPixelOffset(R.dimen.info_margin_112dp),
                        holder.adapter.holder.context.getResources().getDimensionPixelOffset(R.dimen.info_margin_112dp));
                // lastLeft is half the point's size. Subtracting it from a target coordinate puts
                // the square's center, not its corner, on that target.
                int lastLeft = holder.adapter.holder.context.getResources().getDimensionPixelOffset(R.dimen.info_margin_112dp) / 2;
                if (piaInfo.type == PiaInfo.TYPE_TEXT) {
                    if (piaInfo.direction == PiaInfo.Left) {
                        // Text entries anchor horizontally near the side given by direction,
                        // offset by TEXT_REPLY_POINT_HALF_WIDTH and 2 px.
                        lp.leftMargin = (int) (piaInfo.left + PiaCalculateUtil.TEXT_REPLY_POINT_HALF_WIDTH - lastLeft + 2.0F);
                    } else {
                        lp.leftMargin = (int) (piaInfo.right - PiaCalculateUtil.TEXT_REPLY_POINT_HALF_WIDTH * 2 - lastLeft + 2.0F);
                    }
                } else {
                    // Other types center on the box: with left 100, right 300 and lastLeft 50,
                    // leftMargin is 100 + 100 - 50 = 150.
                    lp.leftMargin = (int) (piaInfo.left + (piaInfo.right - piaInfo.left) / 2.0F - lastLeft);
                }

                // The vertical center follows the same rule: top 40, bottom 120 and lastLeft 50
                // give 40 + 40 - 50 = 30.
                lp.topMargin = (int) (piaInfo.top + (piaInfo.bottom - piaInfo.top) / 2.0F - lastLeft);

                final View view = new View(holder.layout.getContext());
                view.setMinimumHeight(holder.adapter.holder.context.getResources().getDimensionPixelOffset(R.dimen.info_margin_112dp));
                view.setMinimumHeight(holder.adapter.holder.context.getResources().getDimensionPixelOffset(R.dimen.info_margin_112dp));
                view.setBackgroundResource(R.drawable.v2_latest_tag_point2);
                if (piaInfo.type == PiaInfo.TYPE_STICKER) {
                    // Posting on piaLayout defers the add and animation by 500 ms.
                    piaLayout.postDelayed(new ReplyPointRunnable(this, piaLayout, view, lp), 500L);
                }
            }
        }
    }
}
