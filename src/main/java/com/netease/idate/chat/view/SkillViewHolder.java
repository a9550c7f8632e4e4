/*
 * Holds a skill row's check icon and name view for reuse by SkillAdapter.
 */
package com.netease.idate.chat.view;

import android.widget.ImageView;
import android.widget.TextView;

class SkillViewHolder {
    public ImageView checkIcon;
    public TextView nameText;
}
