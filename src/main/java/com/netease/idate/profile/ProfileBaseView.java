/*
 * Profile view contract that adds nothing beyond ItemCallback.
 */
package com.netease.idate.profile;

import com.netease.idate.common.callback.ItemCallback;

public interface ProfileBaseView extends ItemCallback {
}
