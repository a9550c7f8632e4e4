/*
 * Row view cache kept in the row's tag, so recycled rows skip findViewById.
 */
package com.netease.idate.setting.view;

import android.widget.TextView;

class TaskViewHolder {
    public TextView titleView;
    public TextView rewardNameView;
    public TextView rewardView;
    public TextView detailView;
    public TextView progressView;

    public TextView linkView;
}
