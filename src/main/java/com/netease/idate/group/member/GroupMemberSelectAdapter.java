/*
 * Feeds a list of group members to an AbsListView, with an optional select mode in which rows show
 * checkboxes and can be toggled. Selection state lives in each SmallPortraitInfo's choosed flag.
 * toggleSelection flips that flag, syncs the checkbox and reports the member to the
 * GroupMemberSelectListener. Members whose uid is in the excluded array are shown but never
 * toggle. getView attaches fresh click listeners to every bound row, and while animateIn is set,
 * bound rows slide horizontally into place.
 */
package com.netease.idate.group.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.List;

public class GroupMemberSelectAdapter extends BaseAdapter {
    Context                      context;
    /**
     * The click listeners read this at click time, so a mode change applies to rows already on
     * screen even before they are rebound.
     */
    boolean                      selectMode;
    /**
     * Cleared by SelectAnimationListener when a select-mode slide ends; apart from that, only
     * setAnimateIn changes it.
     */
    boolean                      animateIn;
    private List<SmallPortraitInfo> members;         // all group members
    private long[]               excludedUids;       // uid list of members who are not choosable
    private GroupMemberSelectListener            listener;
    private AbsListView.LayoutParams itemLayoutParams;

    public GroupMemberSelectAdapter(Context context, List<SmallPortraitInfo> members,
            long[] excludeUids, GroupMemberSelectListener listener) {
        this.context = context;
        this.members = members;
        this.excludedUids = excludeUids;
        this.listener = listener;
        // Fixed 64 dp height, used only for the blank filler row added in select mode.
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 64));
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering select mode always starts with nothing chosen; leaving it leaves the flags as
        // they are.
        if (selectMode && members != null) {
            // Reset all selection marks
            for (SmallPortraitInfo m : members) {
                m.setChoosed(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setAnimateIn(boolean animateIn) {
        this.animateIn = animateIn;
    }

    /**
     * Linear scan of excludedUids on each call; a null array excludes nobody.
     */
    private boolean isExcluded(SmallPortraitInfo m) {
        if (excludedUids == null)
            return false;
        for (int i = 0; i < excludedUids.length; i++) {
            if (excludedUids[i] == m.getUid())
                return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Position members.size() is the filler row that getCount adds in select mode: a plain 64
        // dp View with no content. For example, 3 members use positions 0 to 2, and position 3 is
        // the filler.
        if (selectMode && position >= members.size()) {
            view = new View(context);    // bottom
            view.setLayoutParams(itemLayoutParams);
        } 
        else {
            // A recycled filler View has no tag, so it is never reused as a member row and a real
            // row is inflated instead.
            if (view == null || view.getTag() == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_member_select, null,
                        false);
            RelativeLayout memberLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.search_memberinfo_layout);
            HeadView portrait     = (HeadView) ViewFinder.findView(view, R.id.search_profile);
            TextView nick         = (TextView) ViewFinder.findView(view, R.id.search_nick);
            CheckBox checkBox     = (CheckBox) ViewFinder.findView(view, R.id.search_checkBox);
            final SmallPortraitInfo member = members.get(position);

            // profile info
            portrait.setProfileWithVip(member.getUid(), member.isVip(), member.getSex(), member.getPortraitUrl192(), 2);
            nick.setText(member.getNick());
            // The else branch must reset the colour, because a recycled row may still carry the
            // VIP colour.
            if (member.isVip()) {
                nick.setTextColor(context.getResources().getColor(R.color.vip_nick_color));
            } 
            else {
                nick.setTextColor(context.getResources().getColor(R.color.ct1));
            }

            if (selectMode) {
                // Select-mode entry: the row starts 40 dp to the left and slides into place. The
                // checkbox is INVISIBLE rather than GONE, so it keeps its space, and
                // SelectAnimationListener fades it in when the slide ends.
                if (animateIn) {
                    checkBox.setVisibility(View.INVISIBLE);
                    Animation animation = new TranslateAnimation(
                            -1 * DensityUtils.dpToPx(context, 40), 0, 0, 0);
                    animation.setDuration(200);
                    animation.setAnimationListener(new SelectAnimationListener(this, checkBox));
                    memberLayout.startAnimation(animation);
                } 
                else {
                    checkBox.setVisibility(View.VISIBLE);
                }
            } 
            else {
                // Outside select mode the checkbox takes no space. If animating, the row starts 40
                // dp to the right and slides back into place.
                checkBox.setVisibility(View.GONE);
                if (animateIn) {
                    Animation animation = new TranslateAnimation(DensityUtils.dpToPx(context,
                            40), 0, 0, 0);
                    animation.setDuration(200);
                    memberLayout.startAnimation(animation);
                }
            }

            // Excluded members always show an unchecked, disabled box, whatever their choosed
            // flag. Each listener also gets the flag, so clicks on these rows do nothing.
            final boolean excluded = isExcluded(member);
            if (excluded) {
                checkBox.setEnabled(false);
                checkBox.setChecked(false);
            } 
            else {
                checkBox.setEnabled(true);
                checkBox.setChecked(member.isChoosed());
            }

            // New listeners on each bind capture this row's member, checkbox and excluded flag;
            // the ones on a recycled view are replaced.
            checkBox.setOnClickListener(new CheckBoxClickListener(this, excluded, member, checkBox));
            nick.setOnClickListener(new NameClickListener(this, excluded, member, checkBox));
            portrait.setOnClickListener(new AvatarClickListener(this, excluded, member, checkBox));
            view.setOnClickListener(new RowClickListener(this, excluded, member, checkBox));
        }
        return view;
    }

    /**
     * Flips the flag first and then sets the checkbox from it, so the box and the model agree. The
     * listener receives the member after the change and can read isChoosed for its new state.
     */
    final void toggleSelection(SmallPortraitInfo m, CheckBox checkBox) {
        m.setChoosed(!m.isChoosed());
        checkBox.setChecked(m.isChoosed());
        if (listener != null)
            listener.onMemberToggled(m);
    }

    @Override
    public int getCount() {
        int count = members == null ? 0 : members.size();
        // For example, 5 members in select mode give 6 rows; with no members no filler is added,
        // so an empty list stays empty.
        return selectMode && count > 0 ? count + 1 : count;    // add empty row at the bottom if in select mode
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, including the filler row's, return null.
        if (members != null && index >= 0 && index < members.size())
            return members.get(index);
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
