/*
 * Holds the views of one recommend grid cell together with the user and list index last bound to
 * it; the instance is stored as the cell container's tag so a click can recover the user.
 */
package com.netease.idate.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.engagement.widget.CircleProgress;
import com.netease.service.protocol.meta.RecommendUserInfo;

public class UserCellHolder {
   public ImageView avatar;
   public TextView nick;
   public View container;
   public RecommendUserInfo user;
   public CircleProgress progress;
   public int position;

   public UserCellHolder() {
   }
}
