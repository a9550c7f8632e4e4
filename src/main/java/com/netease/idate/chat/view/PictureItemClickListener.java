/*
 * Opens the full-size pager fragment at the tapped grid position, sharing the fragment's picture
 * list and both selection lists with it.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final PrivatePictureFragment fragment;

    PictureItemClickListener(PrivatePictureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        android.support.v4.app.FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

        PrivatePicPagerFragment piclist = PrivatePicPagerFragment.newInstance(fragment.pictures, position, fragment.selectedIds, fragment.selectedPictures);
        piclist.setCallback(new PriPicCheckCallback(this));
        // The pager is added over the grid in the container rather than replacing it.
        transaction.add(R.id.activity_chat_pri_piclist_container_id, piclist);
        // Because the transaction is on the back stack, pressing back removes the pager and shows
        // the grid again.
        transaction.addToBackStack((String) null);
        transaction.commit();
    }
}
