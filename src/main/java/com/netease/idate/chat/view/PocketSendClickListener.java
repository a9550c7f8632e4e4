/*
 * Checks the red pocket form before requesting it. The people field sets pocketCount, which must
 * be 1 to 100; pocketLevel, kept by PocketCountWatcher, must be 1 to 50000 and at least
 * pocketCount. The first failed check sets a tip, highlights its fields and plays the tip
 * animation; only a form that passes all checks shows a loading message and calls requestPocket.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.view.animation.Animation;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class PocketSendClickListener implements View.OnClickListener {
    final PayPocketFragment owner;
    final Animation         animation;

    PocketSendClickListener(PayPocketFragment owner, Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        String people = owner.peopleEdit.getText().toString();
        try {
            // If parsing fails, pocketCount is set to 0 so the people check below rejects it.
            owner.pocketCount = Integer.valueOf(people);
        } catch (NumberFormatException e) {
            FileLog.logException(e);
            owner.pocketCount = 0;
        }
        // Bounds are inclusive: 1 and 100 pass, 0 and 101 fail.
        if (owner.pocketCount > 100 || owner.pocketCount < 1) {
            owner.peopleEdit.setTextColor(owner.getResources().getColor(R.color.ct5));
            if (owner.pocketCount > 100) {
                owner.tipsText.setText(owner.getString(R.string.pocket_most_people));
            } else {
                owner.tipsText.setText(owner.getString(R.string.pocket_least_people));
            }
            // pending is true while a tip animation cycle runs, so the animation is not restarted
            // part way through.
            if (!owner.pending) {
                owner.tipsText.startAnimation(animation);
            }
            owner.joinText.setTextColor(owner.getResources().getColor(R.color.ct5));
            owner.peopleText.setTextColor(owner.getResources().getColor(R.color.ct5));
        } else {
            // Unlike the other two checks, this one starts the animation whatever pending holds.
            if (owner.pocketLevel > 50000 || owner.pocketLevel < 1) {
                owner.tipsText.startAnimation(animation);
                if (owner.pocketLevel > 50000) {
                    owner.tipsText.setText(owner.getString(R.string.pocket_most_gold));
                } else {
                    owner.tipsText.setText(owner.getString(R.string.pocket_least_gold));
                }
                owner.goldEdit.setTextColor(owner.getResources().getColor(R.color.ct5));
                owner.goldText.setTextColor(owner.getResources().getColor(R.color.ct5));
                owner.countText.setTextColor(owner.getResources().getColor(R.color.ct5));
            } else {
                // Each person needs at least one gold: 5 people with 3 gold fails, 5 people with 5
                // gold passes.
                if (owner.pocketLevel < owner.pocketCount) {
                    owner.tipsText.setText(owner.getString(R.string.pocket_limit_gold));
                    if (!owner.pending) {
                        owner.tipsText.startAnimation(animation);
                    }
                } else {

                    owner.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
                    owner.requestPocket(owner.groupId, owner.pocketCount, owner.pocketLevel, "");
                }
            }
        }

    }

}
