/*
 * Submits the chosen chat skills: it copies the fragment's selected id set into an int array,
 * joins it with UrlUtils.joinInts and sends it through IdateApi.updateChatSkills, with
 * SubmitCallback handling the reply.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;

import java.util.Iterator;

class DoneClickListener implements View.OnClickListener {
    final ChatSkillChooseFragment fragment;

    DoneClickListener(ChatSkillChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The array follows HashSet iteration order, which is unspecified; an empty set sends an
        // empty array.
        int[] ids = new int[this.fragment.selectedIds.size()];
        Iterator<Integer> iterator = this.fragment.selectedIds.iterator();
        int index = 0;

        while (iterator.hasNext()) {
            ids[index] = iterator.next().intValue();
            ++index;
        }

        IdateApi.getInstance().updateChatSkills(UrlUtils.joinInts(ids),
                new SubmitCallback(this, this.fragment));
    }
}
