/*
 * Shows recommended users in a list whose rows each hold three cells, so the count is rows, not
 * users. getView inflates a three-cell row once, caches its cell holders in a RecommendRowHolder
 * tag, and bindRow maps row n to users 3n, 3n+1 and 3n+2, hiding cells past the end of the list.
 * Users arrive through addUsers, which appends and refreshes, and clear drops the list. Taps on
 * any cell reach one shared RecommendUserClickListener, which finds the bound user through the
 * cell holder on the container.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserGridAdapter extends BaseAdapter {
   private ArrayList<RecommendUserInfo> users;

   /**
    * Package-private so RecommendUserClickListener can launch the profile page with it.
    */
   Context context;
   private View.OnClickListener itemClickListener = new RecommendUserClickListener(this);
   private final int padding;
   private int itemWidth;

   public RecommendUserGridAdapter(Context context) {
       this.context = context;
       padding = DensityUtils.dip2px(this.context, 2.0F);
       // Each cell is a third of the screen width less two paddings, and the same value becomes
       // the cell height so cells are square. Example: a 1080-pixel screen at density 3 gives
       // padding 6 and (1080 - 12) / 3 = 356.
       itemWidth = (context.getResources().getDisplayMetrics().widthPixels - padding * 2) / 3;
   }

   @Override
   public int getCount() {
      // Rows round up. Example: 7 users give 7 / 3 + 1 = 3 rows, the last holding one user; 6
      // users give 2; a null list gives 0.
      int row = 0;
      if (null != users) {
         if (users.size() % 3 == 0) {
            row = users.size() / 3;
         } else {
            row = users.size() / 3 + 1;
         }
      }
      return row;
   }

   @Override
   public Object getItem(int i) {
      return null;
   }

   @Override
   public long getItemId(int i) {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup viewGroup) {
      RecommendRowHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.item_rec_three, null);
         holder = new RecommendRowHolder();
         holder.left = new UserCellHolder();
         holder.left.avatar = (ImageView) convertView.findViewById(R.id.left).findViewById(R.id.avartar);
         holder.left.nick = (TextView) convertView.findViewById(R.id.left).findViewById(R.id.nick);
         holder.left.container = convertView.findViewById(R.id.left);
         holder.left.container.setOnClickListener(itemClickListener);
         // The container's tag is the cell holder itself, which the click listener reads to get
         // the bound user.
         holder.left.container.setTag(holder.left);
         holder.left.progress = (CircleProgress) convertView.findViewById(R.id.left).findViewById(R.id.progress);

         holder.middle = new UserCellHolder();
         holder.middle.avatar = (ImageView) convertView.findViewById(R.id.middle).findViewById(R.id.avartar);
         holder.middle.nick = (TextView) convertView.findViewById(R.id.middle).findViewById(R.id.nick);
         holder.middle.container = convertView.findViewById(R.id.middle);
         holder.middle.container.setOnClickListener(itemClickListener);
         holder.middle.container.setTag(holder.middle);
         holder.right = new UserCellHolder();
         holder.right.avatar = (ImageView) convertView.findViewById(R.id.right).findViewById(R.id.avartar);
         holder.right.nick = (TextView) convertView.findViewById(R.id.right).findViewById(R.id.nick);
         holder.right.container = convertView.findViewById(R.id.right);
         holder.right.container.setOnClickListener(itemClickListener);
         holder.right.container.setTag(holder.right);

         // Heights are set once at inflation; recycled rows keep them.
         ViewGroup.LayoutParams param = convertView.findViewById(R.id.left).getLayoutParams();
         param.height = itemWidth;
         param = convertView.findViewById(R.id.middle).getLayoutParams();
         param.height = itemWidth;
         param = convertView.findViewById(R.id.right).getLayoutParams();
         param.height = itemWidth;

         convertView.setTag(holder);
      } else {
         holder = (RecommendRowHolder) convertView.getTag();
      }
      bindRow(position, holder, users);
      return convertView;
   }

   /**
    * Row position n covers users 3n to 3n + 2; the first cell is always bound, so n must be below
    * getCount().
    */
   private void bindRow(int position, RecommendRowHolder holder, List<RecommendUserInfo> users) {
      RecommendUserInfo user;
      // 左一
      user = users.get(position * 3);
      bindUser(user, holder.left);
      holder.left.position = position * 3;

      // 左二
      if (position * 3 + 1 < users.size()) {
         user = users.get(position * 3 + 1);
         holder.middle.position = position * 3 + 1;
         bindUser(user, holder.middle);
      } else {
         // Hidden with INVISIBLE rather than GONE so the remaining cells keep their thirds of the
         // row; bindUser makes the cell visible again when a recycled row is rebound with a full
         // set.
         holder.middle.container.setVisibility(View.INVISIBLE);
      }

      // 左三
      if (position * 3 + 2 < users.size()) {
         user = users.get(position * 3 + 2);
         holder.right.position = position * 3 + 2;
         bindUser(user, holder.right);
      } else {
         holder.right.container.setVisibility(View.INVISIBLE);
      }
   }

   private void bindUser(RecommendUserInfo user, UserCellHolder cell) {
      cell.user = user;
      // A default portrait chosen by sex is shown until the loaded image replaces it; sex 1 gets
      // the man image, every other value the woman image.
      if (user.getSex() == 1) {
         cell.avatar.setImageResource(R.drawable.v2_platform_portrait_default_man);
      } else {
         cell.avatar.setImageResource(R.drawable.v2_platform_portrait_default_women);
      }
      ImageLoader.load(cell.avatar, user.getPortraitUrl192());

      View icon_vip = cell.container.findViewById(R.id.icon_vip);
      View icon_auth = cell.container.findViewById(R.id.icon_auth);
      View icon_outsea = cell.container.findViewById(R.id.icon_outsea);
      // All badges are reset first because the row is recycled and may still show the previous
      // user's badge.
      icon_vip.setVisibility(View.GONE);
      icon_auth.setVisibility(View.GONE);
      icon_outsea.setVisibility(View.GONE);

      // At most one badge shows, by priority: abroad, then VIP, then video authentication for sex
      // 0 only.
      if (user.isAbroad()) {
         icon_outsea.setVisibility(View.VISIBLE);
      } else if (user.isVip()) {
         icon_vip.setVisibility(View.VISIBLE);
      } else if (user.getSex() == 0 && user.isHasVideoAuth()) {
         icon_auth.setVisibility(View.VISIBLE);
      }

      cell.container.setVisibility(View.VISIBLE);
   }

   /**
    * The first list passed in is adopted as is and later calls append to it, so the caller's list
    * and the adapter's list are the same object.
    */
   public void addUsers(ArrayList<RecommendUserInfo> newUsers) {
      if (users == null) {
         users = newUsers;
      } else {
         users.addAll(newUsers);
      }
      notifyDataSetChanged();
   }
   /**
    * Dropping the list makes getCount return 0 until addUsers is called again.
    */
   public void clear() {
      users = null;
      notifyDataSetChanged();
   }
}
