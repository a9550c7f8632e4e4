/*
 * Toggles a tapped chat skill in the fragment's selected ids and refuses a seventh addition with a
 * toast.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;
import com.netease.service.protocol.meta.ChatSkillInfo;

class SkillItemClickListener implements AdapterView.OnItemClickListener {
    final ChatSkillChooseFragment fragment;

    SkillItemClickListener(ChatSkillChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views take the first list positions, e.g. with one banner header, position 3 maps
        // to skill index 2.
        int index = position - this.fragment.listView.getHeaderViewsCount();
        ChatSkillInfo info = this.fragment.skills.get(index);
        if (this.fragment.selectedIds.contains(info.getId())) {
            this.fragment.selectedIds.remove(info.getId());
            this.fragment.skillAdapter.notifyDataSetChanged();
        } else {
            // At six ids the toast shows and nothing changes; removing still works at the cap.
            if (this.fragment.selectedIds.size() >= 6) {
                this.fragment.showToastResId(R.string.rec_chatskill_max_choose);
                return;
            }

            this.fragment.selectedIds.add(info.getId());
            this.fragment.skillAdapter.notifyDataSetChanged();
        }
    }
}
