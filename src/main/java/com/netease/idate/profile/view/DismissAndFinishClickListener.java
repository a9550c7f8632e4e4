/*
 * Click handler that closes the fragment's frozen dialog and then finishes its host activity, the
 * same exit the back key takes.
 */
package com.netease.idate.profile.view;

import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    DismissAndFinishClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.frozenDialog.dismiss();
        work.getActivity().finish();
    }

}
