/*
 * Handles taps on the buttons of the location tip dialog for HomeFilterView, reading each button's
 * tag as a DialogInterface button constant.
 */
package com.netease.idate.home.view.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Every button dismisses the dialog. Only the button tagged BUTTON_POSITIVE opens settings.
 */
class LocationDialogListener
  implements View.OnClickListener
{
  final HomeFilterView owner;
  final boolean openSettings;

  LocationDialogListener(HomeFilterView owner, boolean openSettings)
  {
    this.owner = owner;
    this.openSettings = openSettings;
  }

  @Override
  public void onClick(View view)
  {
    switch ((Integer)view.getTag())
    {
    case DialogInterface.BUTTON_POSITIVE:
      {
        if (this.openSettings)
        {
          // With openSettings true, the app's own details screen opens instead of the location
          // source settings.
          this.owner.openAppSettings();
          break;
        }
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // The location settings open only from an activity context, with request code 4140; from
        // any other context nothing is opened.
        if (this.owner.context instanceof Activity)
          ((Activity)this.owner.context).startActivityForResult(intent, 4140);
        break;
      }
    default:
      break;
    }
    if ((this.owner.locationDialog != null) && (this.owner.locationDialog.isShowing()))
    {
      this.owner.locationDialog.dismiss();
      // Reset to null so a later check finds no dialog.
      this.owner.locationDialog = null;
    }
  }
}
