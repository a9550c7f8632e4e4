/*
 * Rebuilds the joiner strip when it runs after the post from showJoiners. It clears the strip,
 * adds up to two or three avatars while skipping null entries and any uid already drawn in this
 * run, and then appends a badge with the join-count text. photoParams, avatarParams and
 * joinCountText are read from the item view, so showJoiners must set them before posting. The
 * view's joinedUids list is used as scratch state and is reset to null at the end.
 */
package com.netease.idate.award.view.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;

class JoinerAvatarUpdater implements Runnable {
	final AwardItemView widget;
	final LinearLayout container;
    final SmallPortraitInfo[] portraits;

    JoinerAvatarUpdater(AwardItemView awardItemView, LinearLayout linearLayout, SmallPortraitInfo[] smallPortraitInfoArray) {
        this.widget = awardItemView;
        this.container = linearLayout;
        this.portraits = smallPortraitInfoArray;
    }

	@Override
	public void run() {
        container.removeAllViews();
        int windowWidth = widget.context.getResources().getDisplayMetrics().widthPixels;

		// Screens at least 720 px wide get 3 avatars and narrower ones get 2; for example, 1080 px
		// gives 3 and 480 px gives 2. The cap counts array slots, so a skipped null or duplicate
		// does not let a later entry take its place.
		int photoCount = windowWidth >= 720 ? 3 : 2;

		for (int i = 0; i < photoCount; i++) {
			if (i >= portraits.length) {
				break;
			}

			SmallPortraitInfo user = portraits[i];
			if (null != user) {
				if (widget.joinedUids == null) {
					widget.joinedUids = new ArrayList<Long>();
				}

				// 跳过已显示过的用户
				widget.showJoiner = true;
				for (int m = 0; m < widget.joinedUids.size(); m++) {
					if (widget.joinedUids.get(m) == user.getUid()) {
                        widget.showJoiner = false;
                        break;
					}
				}
				if (widget.showJoiner) {
					HeadView pp = new HeadView(widget.context);
					pp.setLayoutParams(widget.photoParams);
					pp.bindViews();
					widget.joinedUids.add(user.getUid());
					pp.setProfile(user.isVip(), 1, user.getPortraitUrl192(), user.getSex());
                    container.addView(pp);
					pp.setVisibility(View.VISIBLE);
				}
			}
		}
        TextView joinCount = new TextView(widget.context);
		if (widget.joinCountText != null) {
            // The width in ems grows with the text; for example, "3/10" has 4 characters, giving 4
            // / 2 + 2 = 4 ems.
            joinCount.setEms(widget.joinCountText.length() / 2 + 2);
            joinCount.setText(widget.joinCountText + "");
            joinCount.setTextSize(12);
            joinCount.setGravity(Gravity.CENTER);
            joinCount.setTextColor(Color.LTGRAY);
            joinCount.setBackgroundResource(R.drawable.icon_reward_participant);
            joinCount.setSingleLine();
            joinCount.setLayoutParams(widget.avatarParams);
            container.addView(joinCount);
		}

        // Because the list is cleared here, duplicates are skipped only within a single run.
        widget.joinedUids = null;
	}
}
