/*
 * Handles a tap on a remote search row in GroupMemberSearchFragment. For an enabled checkbox it
 * builds a fresh HeadView for the member, reports the pick or un-pick to the static selectListener
 * and flips the row state. It then returns the row's member under "at_persoon_key" and closes the
 * screen, so each such tap ends the search.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.home.adapter.MemberViewHolder;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GlobalSearch;
import com.netease.service.protocol.meta.SmallPortraitInfo;

class HeadClickListener implements View.OnClickListener {
    private final GroupMemberSearchFragment outer;

    HeadClickListener(GroupMemberSearchFragment inner) {
        this.outer = inner;
    }
    @Override
    public void onClick(View v) {
        //获取MemberViewHolder，获取uid
        if (v.getTag() instanceof MemberViewHolder) {
            MemberViewHolder holder = (MemberViewHolder) v.getTag();;
            // Rows without a MemberViewHolder tag are ignored, and a disabled checkbox also does
            // nothing.
            if(holder.checkBox.isEnabled()){

                LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // An 8 dp right margin, the same spacing SelectPeopleFragment gives its heads,
                // since onMemberBound may add this view to that strip.
                headParam.rightMargin = DensityUtils.dp2px(outer.getActivity(), 8);

                HeadView headView = new HeadView(outer.getActivity());
                headView.setLayoutParams(headParam);

                headView.bindViews();
                headView.setProfileWithVip(holder.info.getUid(), holder.info.isVip(), holder.info.getSex(), holder.info.getPortraitUrl192(), 0);

                // The checkbox still shows the state from before this tap: checked means un-pick,
                // unchecked means pick.
                if(holder.checkBox.isChecked()){
                    if(GroupMemberSearchFragment.selectListener != null){
                        GroupMemberSearchFragment.selectListener.onMemberBound(false ,headView , holder.info);
                    }
                    outer.setItemUnselected(holder.position);
                }else{
                    if(GroupMemberSearchFragment.selectListener != null){
                        GroupMemberSearchFragment.selectListener.onMemberBound(true, headView , holder.info);
                    }
                    outer.setItemSelected(holder.position);
                }
                GlobalSearch vo = null;
                // A position past the list leaves mem null, and the result then carries a null
                // extra.
                if (outer.searchResults.size() > holder.position) {
                    vo = outer.searchResults.get(holder.position);
                }

                SmallPortraitInfo mem = null;
                if (vo != null) {
                    mem = vo.getSmallPortraitInfo();
                }

                Intent intent = new Intent();
                intent.putExtra("at_persoon_key", mem);
                outer.getActivity().setResult(Activity.RESULT_OK, intent);
                outer.getActivity().finish();
                outer.getActivity().overridePendingTransition(R.anim.fake_fade_out, R.anim.push_from_top);;
            }
        }
    }


}
