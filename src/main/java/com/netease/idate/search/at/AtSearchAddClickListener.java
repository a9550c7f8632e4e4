/*
 * Opens the search-by-id screen from the fragment with request code 4114, which
 * AtSearchFragment.onActivityResult matches to take the chosen person.
 */
package com.netease.idate.search.at;

import android.view.View;

import com.netease.idate.home.view.ActivitySearchById;

class AtSearchAddClickListener implements View.OnClickListener {

    final AtSearchFragment fragment;

    AtSearchAddClickListener(AtSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivitySearchById.startFromSupportFragment(fragment,
                4114,
                false,
                true,
                null);
    }
}
