/*
 * Callbacks from blacklist rows: onUnblock after the confirmation dialog's option is tapped,
 * onItemClick on a plain tap.
 */
package com.netease.idate.setting.adapter;

import com.netease.service.protocol.meta.BlackListBean.BlackListUserInfo;

public interface BlackListListener {

	public void onUnblock(BlackListUserInfo blackListUserInfo);

	public void onItemClick(BlackListUserInfo blackListUserInfo);
}
