/*
 * Sets the award's target gender from the Integer tag of the tapped option, shows the matching
 * label and saves the choice. It then refreshes the gift text and the send button for the new
 * value.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.config.AppSettings;

class GenderClickListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    GenderClickListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. Tag 0 stores gender 1 (male), tag 1 stores 0 (female) and
        // tag 2 stores 2 (no limit).
        switch ((Integer) view.getTag()) {
            default:
                break;
            case 0:
                owner.gender = 1;
                owner.genderText.setText(R.string.gender_male);
                AppSettings.saveAwardGender(owner, owner.gender);
                break;
            case 1:
                owner.gender = 0;
                owner.genderText.setText(R.string.gender_female);
                AppSettings.saveAwardGender(owner, owner.gender);
                break;
            case 2:
                owner.gender = 2;
                owner.genderText.setText(R.string.text_no_limit);
                AppSettings.saveAwardGender(owner, owner.gender);
                break;
        }
        // Runs for any tag, including one that matches no case and changes nothing.
        owner.refreshGiftText();
        owner.updateSendButton();
    }
}
