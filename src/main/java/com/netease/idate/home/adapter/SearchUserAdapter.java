/*
 * Lists search results as rank-style rows, one SearchUserInfo per row. addItems appends results,
 * adopting the first list passed in, and clear empties and drops that list; each refreshes the
 * view. getView fills a recycled row holder with portrait, nickname, badges, level and age, and
 * tags the row background with its position so the shared SearchUserClickListener can fetch the
 * user through getUser. The vip, charm and rank views of the layout are hidden on every bind.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.view.HeadView;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.service.protocol.meta.SearchUserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.ArrayList;

public class SearchUserAdapter extends BaseAdapter {
   private ArrayList<SearchUserInfo> items;
   private int type;
   private UserInfoConfig config;
   Context context;
   View.OnClickListener itemClickListener = new SearchUserClickListener(this);
   /**
    * May be null; the click listener checks before asking it to hide loading after opening a
    * profile.
    */
   CircleView listener;

   public SearchUserAdapter(Context context, int type, CircleView listener) {
      this.context = context;
      this.type = type;
      this.config = ConfigManager.getInstance().getUserInfoConfig();
      this.listener = listener;
   }

   public void clear() {
      // The list is emptied before being dropped; because addItems may have adopted the caller's
      // list, that list is emptied too.
      if (null != items) {
         items.clear();
         items = null;
      }
      notifyDataSetChanged();
   }

   public void addItems(ArrayList<SearchUserInfo> newItems) {
      if (items == null) {
         items = newItems;
      } else {
         items.addAll(newItems);
      }
      notifyDataSetChanged();
   }

   /**
    * Returns null when no results are held, but unlike getItem a position outside the held list
    * throws instead of returning null.
    */
   public SearchUserInfo getUser(int position) {
      SearchUserInfo user = null;
      if (items != null) {
         user = items.get(position);
      }
      return user;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup container) {
      final SearchUserInfo user = items.get(position);

      SearchUserHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list, null, false);
         holder = new SearchUserHolder(this);
         holder.rankBg = convertView.findViewById(R.id.rank_bg);
         holder.head = (HeadView) convertView.findViewById(R.id.rank_profile);
         holder.nickname = (TextView) convertView.findViewById(R.id.rank_nickname);
         holder.outsea = (TextView) convertView.findViewById(R.id.rank_outsea);
         holder.auth = (TextView) convertView.findViewById(R.id.rank_auth);
         holder.vip = (TextView) convertView.findViewById(R.id.rank_vip);
         holder.level = (TextView) convertView.findViewById(R.id.rank_level);
         holder.sexAge = (TextView) convertView.findViewById(R.id.rank_sex_age);
         holder.charm = (TextView) convertView.findViewById(R.id.rank_charm);
         holder.rank = (TextView) convertView.findViewById(R.id.mTextViewRank);

         // The listener is attached once at inflation; only the position tag changes on later
         // binds.
         holder.rankBg.setOnClickListener(itemClickListener);
         convertView.setTag(holder);
      } else {
         holder = (SearchUserHolder) convertView.getTag();
      }
      // Reset on every bind because recycled rows move to new positions, and the click listener
      // reads this tag to find the user.
      holder.rankBg.setTag(new Integer(position));
      holder.head.setProfile(user.isVip(), 3, user.getPortraitUrl192(), user.getSex(), user.getCrownId());
      holder.nickname.setText(user.getNick());
      holder.nickname.setTextColor(context.getResources().getColor(user.isVip() ? R.color.vip_nick_color : R.color.ct1));

      holder.outsea.setVisibility(user.isAbroad() ? View.VISIBLE : View.GONE);
      //认证
      if (user.isHasVideoAuth()) {
         holder.auth.setVisibility(View.VISIBLE);
      } else {
         holder.auth.setVisibility(View.GONE);
      }

      //vip
      holder.vip.setVisibility(View.GONE);

      //Lv+等级
      holder.level.setText("Lv" + user.getLevel());

      //年龄
      if (user.getSex() == 0) {
         // Sex 0 gets the girl icon and any other value the boy icon.
         holder.sexAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_girl, 0, 0, 0);
      } else {
         holder.sexAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_boy, 0, 0, 0);
      }
      // Concatenating with "" turns the age into text; passing a bare int to setText would be
      // taken as a string resource id.
      holder.sexAge.setText("" + user.getAge());

      // Charm is hidden for search results.
      holder.charm.setVisibility(View.GONE);

      // 名次
      holder.rank.setVisibility(View.INVISIBLE);

      return convertView;
   }

   @Override
   public int getCount() {
      return items != null ? items.size() : 0;
   }

   @Override
   public Object getItem(int i) {
      Object item = null;
      // Bounds are checked so a null list or an out-of-range index yields null rather than an
      // exception.
      if (items != null && i >= 0 && i < items.size()) {
         item = items.get(i);
      }
      return item;
   }

   @Override
   public long getItemId(int i) {
      // The id is simply the position.
      return i;
   }
}
