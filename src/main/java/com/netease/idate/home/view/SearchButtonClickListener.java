/*
 * Opens the search screen from the mention list's action bar. It passes the group mode, the uids
 * collected so far, and a flag that is false in group mode and true otherwise.
 */
package com.netease.idate.home.view;

import android.view.View;

class SearchButtonClickListener
  implements View.OnClickListener
{
  final AtContactsFragment fragment;

  SearchButtonClickListener(AtContactsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.groupMode)
    {
      ActivitySearchById.startForResultFromFragment(this.fragment, this.fragment.groupMode, false, this.fragment.selectedUids);
      return;
    }
    ActivitySearchById.startForResultFromFragment(this.fragment, this.fragment.groupMode, true, this.fragment.selectedUids);
  }
}
