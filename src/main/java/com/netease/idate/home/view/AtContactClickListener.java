/*
 * Handles a tap in the mention-contact list by returning the tapped member to the calling activity
 * as a RESULT_OK result, then closing that activity.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AtContactClickListener
  implements AdapterView.OnItemClickListener
{
  final AtContactsFragment fragment;

  AtContactClickListener(AtContactsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    // The position indexes the shared static member list, so that list must be the same one the
    // adapter shows.
    intent.putExtra("at_persoon_key", (Serializable)AtContactsFragment.getMemberList().get(position));
    this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
    this.fragment.getActivity().finish();
  }
}
