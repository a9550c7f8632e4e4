/*
 * When an at-sign is typed in the detail comment box, hides that box's keyboard and opens the
 * at-search screen for a result under request code 4114.
 */
package com.netease.idate.dynamic.view;

import android.text.Editable;

import com.netease.engagement.view.AtInputListener;
import com.netease.idate.search.at.AtSearchActivity;
import com.netease.util.KeyboardUtil;

class MentionTextWatcher implements AtInputListener {
  final DynamicDetailFragment owner;

  MentionTextWatcher(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAtInput(Editable s) {
    KeyboardUtil.hideKeyboard(owner.commentEdit);
    AtSearchActivity.startForResult(owner, 4114, 4);
  }
}
