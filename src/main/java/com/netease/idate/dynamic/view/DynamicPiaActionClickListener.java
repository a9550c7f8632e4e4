/*
 * Dispatches clicks from the pia browser's controls by view id: paging forward and back within the
 * pager's bounds, opening the detail screen for the current choice, and sending the typed text as
 * a text pia. Every branch reads or writes fields of the owning ChoicePiaFragment, so its pager,
 * adapter and input field must exist before clicks arrive.
 */
package com.netease.idate.dynamic.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.stat.SearchEventLogger;
import com.netease.service.stat.SearchEventType;

class DynamicPiaActionClickListener implements View.OnClickListener {
    final ChoicePiaFragment owner;

    DynamicPiaActionClickListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_page:
                int count = owner.pagerAdapter.getCount();
                // Moves forward only while a next page exists; with 5 pages and item 4 shown, 4 +
                // 1 < 5 fails and the click does nothing.
                if (owner.pager.getCurrentItem() + 1 < count) {
                    owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1);
                    return;
                }
                return;
            case R.id.last_page:
                if (owner.pager.getCurrentItem() > 0) {
                    owner.pager.setCurrentItem(owner.pager.getCurrentItem() - 1);
                    return;
                }
                return;
            case R.id.choice_dynamic_pia_detail_click:
                // Each link of the chain is checked because the detail screen needs the uid, the
                // dynamic id and a non-empty photo name.
                if (owner.currentChoice != null && owner.currentChoice.getDynamicShortInfo() != null && owner.currentChoice.getPhotoInfo() != null && !TextUtils.isEmpty(owner.currentChoice.getPhotoInfo().getPhotoName())) {
                    SearchEventLogger.logEvent(SearchEventType.CHOICE_PIA_DETAIL);
                    ActivityDynamicDetail.start(owner.context, owner.currentChoice.getDynamicShortInfo().uid, owner.currentChoice.getDynamicShortInfo().id, false, true, false, owner.currentChoice.getPhotoInfo().getPhotoName(), ChoicePiaFragment.choiceKey);
                    return;
                }
                return;
            case R.id.pia_send_msg:
                // Blank or whitespace-only text shows a toast and sends nothing; the input field
                // is cleared afterwards in every case.
                if (TextUtils.isEmpty(owner.inputEdit.getText().toString().trim())) {
                    ToastUtil.showToastRes(owner.getActivity(), R.string.can_not_send_empty_message);
                } else if (owner.replyPanel != null) {
                    // pendingSend is set before adding so the state listener keeps paging off
                    // while the pia is placed; the target uid comes from the current choice or
                    // from the detail result.
                    owner.pendingSend = true;
                    if (owner.isFromChoice) {
                        owner.replyPanel.addPia(owner.inputEdit.getText().toString(), owner.currentChoice.getDynamicShortInfo().uid, PiaInfo.TYPE_TEXT);
                    } else {
                        owner.replyPanel.addPia(owner.inputEdit.getText().toString(), owner.detailResult.getDynamicInfo().uid, PiaInfo.TYPE_TEXT);
                    }
                    owner.dismissInput();
                    owner.setPagingEnabled(false);
                }
                owner.inputEdit.setText("");
                return;
            default:
                return;
        }
    }
}
