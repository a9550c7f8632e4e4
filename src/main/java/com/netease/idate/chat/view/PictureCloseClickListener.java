/*
 * Closes the screen by finishing the activity that hosts the fragment, which must still be
 * attached when the click arrives.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PictureCloseClickListener implements View.OnClickListener {

    final PrivatePictureFragment fragment;

    PictureCloseClickListener(PrivatePictureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
