/*
 * Turns a tap on a defender list row into a dialog, but only while the presenter's loading flag is
 * set; rows are told apart by the type of their view holder tag.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.setting.adapter.AdmirerViewHolder;
import com.netease.idate.setting.adapter.SingleSwitchHolder;

class DefenderItemClickListener implements
		AdapterView.OnItemClickListener {
	final ActivityMyDefenderList activity;

	DefenderItemClickListener(ActivityMyDefenderList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.presenter.isLoading()) {
			// A tap on the switch row asks for confirmation only when the switch is off; tapping
			// it while it is on does nothing.
			if(view.getTag() instanceof SingleSwitchHolder){
				SingleSwitchHolder holder = (SingleSwitchHolder)view.getTag();
				if(!holder.isSwitchChecked()){
					activity.showSingleDialog();
				}
			}else if(view.getTag() instanceof AdmirerViewHolder){
				AdmirerViewHolder holder = (AdmirerViewHolder)view.getTag();
				if (holder != null) {
					// Admirers with hide status 1 cannot be chosen and get the fail dialog; others
					// open the confirm dialog only if their row is not already checked.
					if (holder.admirer.getHideStatus() == 1) {
						activity.showFailDialog();
					} else {
						if (!holder.isChecked()) {
							activity.showConfirmDialog(holder.admirer);
						}
					}
				}
			}
		}
	}

}
