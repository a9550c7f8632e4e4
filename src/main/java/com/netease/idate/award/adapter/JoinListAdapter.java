/*
 * Backs a list widget with award entries and rebuilds each row in getView from the entry's flags
 * and its joiner's profile. The listeners that getView creates for each row use the adapter's
 * package-visible fields (context, joinList, awardId, selectedPosition) and change per-entry flags
 * such as the check flag and the praise-cover flag. They then call notifyDataSetChanged, so the
 * next getView pass shows the change. Praise and step clicks go through submitPraise, whose result
 * arrives as an event and never through the adapter. Entries arrive through appendList and are
 * dropped by clear.
 */
package com.netease.idate.award.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.AwardJoinInfo;
import com.netease.service.protocol.meta.AwardJoinInfoList;
import com.netease.service.protocol.meta.RankUserInfo;

import java.util.ArrayList;

public class JoinListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read resources. The listeners also use it to start pages and, when
     * it is an ActivityEngagementBase, to show a loading message.
     */
    Context context;

    /**
     * Null until the first appendList, and null again after clear. getCount and getItem treat null
     * as empty, while getView indexes it directly and relies on the widget asking only for
     * positions below getCount.
     */
    ArrayList<AwardJoinInfo> joinList;
    /**
     * The award that praise and step clicks submit against; it stays 0 until setAwardId is called.
     */
    long awardId;
    /**
     * Starts at -1; the praise and step listeners set it to the clicked position just before they
     * submit.
     */
    public int selectedPosition = -1;
    /**
     * Controls only whether each row's check box is shown; the checked state comes from each
     * entry. setCheckMode does not redraw by itself.
     */
    private boolean checkMode;
    private boolean allowPraise;

    public JoinListAdapter(Context context) {
        checkMode = false;
        allowPraise = true;
        this.context = context;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setAllowPraise(boolean allowPraise) {
        this.allowPraise = allowPraise;
    }

    /**
     * Does not call notifyDataSetChanged, so callers need a later notify before the widget sees
     * the empty list. The next appendList then adopts the incoming list as joinList.
     */
    public void clear() {
        if (joinList != null) {
            joinList.clear();
            joinList = null;
        }
    }

    public void setAwardId(long awardId) {
        this.awardId = awardId;
    }

    /**
     * The first batch's list becomes joinList itself, and later batches are added to it with
     * addAll. For example, two pages of 20 give getCount 40.
     */
    public void appendList(AwardJoinInfoList awardJoinInfoList) {
        if (joinList == null) {
            joinList = awardJoinInfoList.getList();
        } else {
            joinList.addAll(awardJoinInfoList.getList());
        }
        notifyDataSetChanged();
    }

    public ArrayList<AwardJoinInfo> getJoinList() {
        return joinList;
    }

    /**
     * Reuses the holder stored in a recycled row's tag, so findViewById runs only once per
     * inflated row. Every listener, text and visibility is set again on each call, because a
     * recycled row may still carry another position's state.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        JoinViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_join_list, null, false);

            holder = new JoinViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.join_list_container);
            holder.headView = (HeadView) convertView.findViewById(R.id.join_list_headview);
            holder.nickText = (TextView) convertView.findViewById(R.id.join_list_nick);
            holder.outseaText = (TextView) convertView.findViewById(R.id.join_list_joiner_outsea);
            holder.levelText = (TextView) convertView.findViewById(R.id.join_list_joiner_level);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.join_list_checkbox);
            holder.ageText = (TextView) convertView.findViewById(R.id.join_list_joiner_age);
            holder.praiseCoverContainer = (RelativeLayout) convertView.findViewById(R.id.join_list_praise_cover_container);
            holder.praiseContainer = (LinearLayout) convertView.findViewById(R.id.join_list_praise_container);
            holder.realText = (TextView) convertView.findViewById(R.id.join_list_joiner_real);
            holder.praiseCountText = (TextView) convertView.findViewById(R.id.btn_praise_join);
            holder.stepCountText = (TextView) convertView.findViewById(R.id.btn_step_join);
            holder.winnerFlagText = (TextView) convertView.findViewById(R.id.join_list_winner_flag);
            holder.praiseImage = (ImageView) convertView.findViewById(R.id.img_praise);
            holder.stepImage = (ImageView) convertView.findViewById(R.id.img_step);
            holder.winnerDivider = convertView.findViewById(R.id.winner_divider);
            holder.bottomDivider = convertView.findViewById(R.id.join_list_bottom_divider);

            convertView.setTag(holder);
        } else {
            holder = (JoinViewHolder) convertView.getTag();
        }

        AwardJoinInfo joinInfo = joinList.get(pos);

        final RankUserInfo joiner = joinInfo.getUser();

        // New listeners are built on each bind, so each one captures this call's position and
        // joiner and not those of a recycled row.
        holder.praiseImage.setOnClickListener(new PraiseClickListener(this, pos, joiner));
        holder.stepImage.setOnClickListener(new StepClickListener(this, pos, joiner));

        // A winner row shows its flag and winner divider and hides the bottom divider with
        // INVISIBLE, which keeps its space. Other rows remove the flag and the winner divider with
        // GONE.
        if (joinInfo.isWinner()) {
            holder.winnerFlagText.setVisibility(View.VISIBLE);
            holder.winnerDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.winnerFlagText.setVisibility(View.GONE);
            holder.winnerDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        holder.praiseCountText.setText(String.valueOf(joinInfo.getPraiseCount()));
        holder.stepCountText.setText(String.valueOf(joinInfo.getStepCount()));

        // If both statuses are 0 or both are 1, the praise control stays usable and gets a
        // listener that opens the praise cover. Praise status 1 alone shows the thumbs-up
        // unavailable look. Any other mix, such as step 1 with praise 0, shows the thumbs-down
        // unavailable look.
        if ((joinInfo.getStepStatus() == 0 && joinInfo.getPraiseStatus() == 0)
                || (joinInfo.getStepStatus() == 1 && joinInfo.getPraiseStatus() == 1)) {
            holder.praiseCountText.setEnabled(true);
            holder.stepCountText.setEnabled(true);
            holder.praiseContainer.setBackgroundResource(R.drawable.btn_praises);
            holder.praiseContainer.setOnClickListener(new PraiseContainerClickListener(this, pos));
            holder.praiseContainer.setEnabled(true);
        } else if (joinInfo.getPraiseStatus() == 1) {
            holder.praiseCountText.setEnabled(false);
            holder.stepCountText.setEnabled(false);
            holder.praiseContainer.setBackgroundResource(R.drawable.icon_thumbsup_unavailable_press);
            holder.praiseContainer.setEnabled(false);
        } else {
            holder.praiseCountText.setEnabled(false);
            holder.stepCountText.setEnabled(false);
            holder.praiseContainer.setBackgroundResource(R.drawable.icon_thumbsdown_unavailable_press);
            holder.praiseContainer.setEnabled(false);
        }

        // The check state is drawn from the entry even when the box is hidden, so turning
        // checkMode on later shows earlier picks.
        holder.checkBox.setChecked(joinInfo.isCheckJoinList());
        holder.checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        // Both the box and the whole row select this position; the row click also closes every
        // praise cover.
        holder.checkBox.setOnClickListener(new CheckClickListener(this, pos));
        holder.container.setOnClickListener(new ItemClickListener(this, pos));

        holder.headView.setProfile(joiner.isVip(), 3, joiner.getPortraitUrl192(), joiner.getSex(), joiner.getCrownId());
        holder.headView.setOnClickListener(new HeadClickListener(this, joiner));

        holder.nickText.setText(joiner.getNick());
        if (joiner.isVip()) {//判断是否是vip
            holder.nickText.setTextColor(context.getResources().getColor(R.color.vip_nick_color));
        } else {
            holder.nickText.setTextColor(context.getResources().getColor(R.color.ct1));
        }
        holder.realText.setVisibility(joiner.isHasVideoAuth() ? View.VISIBLE : View.GONE);
        holder.outseaText.setVisibility(joiner.isAbroad() ? View.VISIBLE : View.GONE);

        holder.levelText.setText("Lv" + joiner.getLevel());
        holder.ageText.setText(String.valueOf(joiner.getAge()));
        // Sex 1 gets the boy icon; any other value gets the girl icon.
        holder.ageText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(joiner.getSex()
                        == 1 ? R.drawable.v2_icon_platform_boy : R.drawable.v2_icon_platform_girl), null, null,
                null);
        // Only the entry whose flag PraiseContainerClickListener set shows the cover. The item,
        // praise and step listeners clear that flag on every entry.
        holder.praiseCoverContainer.setVisibility(joinInfo.isShowLinPraise() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public int getCount() {
        // Zero while joinList is null, so an empty adapter never has rows to bind.
        return joinList != null ? joinList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position, for example position 5 on a
        // 5-entry list, and does not throw.
        return joinList != null && position >= 0 && position < joinList.size() ? joinList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the entries before it
        // change.
        return position;
    }

    /**
     * praise is 0 for a praise and 1 for a step. The result is broadcast through EventBus by
     * StepOrPraiseCallback and is not returned to this adapter.
     */
    final void submitPraise(long awardId, long uid, int praise) {
        IdateApi.getInstance().operateAnswer(awardId, uid, praise, new StepOrPraiseCallback(this));
    }

}
