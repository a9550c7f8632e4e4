/*
 * Handles the buttons of the download-cancel dialog, told apart by the Integer tag on the clicked
 * view. The positive button cancels the download of the owner's update URL and closes its
 * activity; every button then dismisses and clears the dialog if it is showing.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.common.download.manager.DownloadTaskManager;

class ExitDialogClickListener implements View.OnClickListener{

    final DownloadFragment owner;

    ExitDialogClickListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()){
            case DialogInterface.BUTTON_POSITIVE :
                DownloadTaskManager.getInstance().cancel(owner.updateUrl);
                owner.getActivity().finish();
                break;
        }
        if(owner.cancelDialog.isShowing()){
            owner.cancelDialog.dismiss();
            owner.cancelDialog = null;
        }
    }

}
