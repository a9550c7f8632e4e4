/*
 * Callback for a list of gift records that also reports which item position was selected.
 */
package com.netease.idate.setting;

import com.netease.idate.common.callback.ListCallback;
import com.netease.service.protocol.meta.GiftRecord;

public interface GiftRecordListener extends ListCallback<GiftRecord>{

	public void onItemSelected(int position);
	
}
