/*
 * Callbacks that HomeFilterView uses to report taps on its option rows: sex choices, identity-auth
 * picks, sub-items and changes to other filters.
 */
package com.netease.idate.home.view.filter;

import android.view.View;

public abstract interface FilterListener
{
  public abstract void onItemChanged(int index);

  public abstract void onItemSelected(int index);

  public abstract void onSexSelected(boolean isFemale, View view, int code);

  public abstract void onSubItemSelected(int index);
}
