/*
 * Binds the switch row that AdmirerAdapter shows for its null entry, reading the adapter's
 * presenter and row list. While loading, the switch is selected when no listed admirer is an angel
 * and a tip shows. Otherwise it is selected when the presenter has no selected angel, and the tip
 * hides.
 */
package com.netease.idate.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.AdmirerUserInfo;

public class SingleSwitchHolder {
	final AdmirerAdapter adapter;
	public TextView tipView;
	public TextView switchView;

	public SingleSwitchHolder(AdmirerAdapter adapter) {
		this.adapter = adapter;
	}

	public void bindView(int position) {
		if (adapter.model.isLoading()) {
			if (isNoneAngel()) {
				switchView.setSelected(true);
			} else {
				switchView.setSelected(false);
			}
			tipView.setVisibility(View.VISIBLE);
		} else {
			switchView.setSelected(adapter.model.getSelectedAngel() == null);
			tipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Scans the adapter's rows and skips the null switch entry. It returns false on the first
	 * admirer whose angel flag is 1, and true when none has it or there are no rows.
	 */
	public boolean isNoneAngel() {
		if (adapter.admirers != null) {
			for (AdmirerUserInfo info : adapter.admirers) {
				if (info != null && info.getIsAngel() == 1) {
					return false;
				}
			}
		} else {
			return true;
		}
		return true;
	}

	/**
	 * Returns the switch selection set by bindView; unlike the admirers' checkboxes, it is the
	 * only state this row holds.
	 */
	public boolean isSwitchChecked() {
		return switchView.isSelected();
	}
}
