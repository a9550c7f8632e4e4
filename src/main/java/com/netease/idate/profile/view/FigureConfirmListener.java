/*
 * Confirms the figure dialog. It reads the cup, bust, waist and hip pickers and writes each value
 * both onto the fragment's userInfo and, as a string, into pendingChanges. It then refreshes the
 * list adapter and closes the dialog.
 */
package com.netease.idate.profile.view;

import android.app.AlertDialog;
import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class FigureConfirmListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    final NumberPicker cupPicker;

    final NumberPicker bustPicker;

    final NumberPicker waistPicker;

    final NumberPicker hipPicker;

    final AlertDialog dialog;

    FigureConfirmListener(DetailInfoFragment fragment, NumberPicker cupPicker,
                                 NumberPicker bustPicker, NumberPicker waistPicker, NumberPicker hipPicker,
                                 AlertDialog dialog) {
        this.fragment = fragment;
        this.cupPicker = cupPicker;
        this.bustPicker = bustPicker;
        this.waistPicker = waistPicker;
        this.hipPicker = hipPicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int cup = cupPicker.getValue();
        int bust = bustPicker.getValue();
        int waist = waistPicker.getValue();
        int hip = hipPicker.getValue();
        fragment.userInfo.cup = cup;
        // Because these keys now hold strings, the next save sends them; for example, cup 3 is
        // stored as the int 3 and the string "3".
        fragment.pendingChanges.put("cup", String.valueOf(cup));
        fragment.userInfo.bust = bust;
        fragment.pendingChanges.put("bust", String.valueOf(bust));
        fragment.userInfo.waist = waist;
        fragment.pendingChanges.put("waist", String.valueOf(waist));
        fragment.userInfo.hip = hip;
        fragment.pendingChanges.put("hip", String.valueOf(hip));
        // The refresh makes the list show the new figure values at once, before the user saves.
        fragment.profileAdapter.setUserInfo(fragment.userInfo);
        dialog.dismiss();
    }
}
