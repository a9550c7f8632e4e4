/*
 * Handles the pia canvas's callbacks for the owning ChoicePiaFragment: it records the active
 * canvas as the reply panel, toggles pager paging and the bars around editing, sends or deletes
 * pias through the fragment's presenter, and decides whether the current photo may take a reply.
 * Choice mode reads choiceList, while detail mode reads detailResult; both share pendingSend,
 * replyPanel and the paging state with the fragment's other listeners.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.R;
import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.dynamic.adapter.BrowserCallback;
import com.netease.service.protocol.meta.DynamicChoicePiaInfo;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.stat.SearchEventLogger;
import com.netease.service.stat.SearchEventType;

import java.util.ArrayList;
import java.util.List;

class PiaSendCallback implements BrowserCallback {
    final ChoicePiaFragment owner;

    PiaSendCallback(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCanvasAction(PiaCanvasView piaCanvasView) {
        // The canvas is stored before canSendPia is checked; when sending is not allowed nothing
        // else changes.
        owner.replyPanel = piaCanvasView;
        if (owner.canSendPia()) {
            owner.setPagingEnabled(false);
            piaCanvasView.hideWatchButtons();
            if (owner.isFromChoice) {
                owner.slideOutBars();
            }
        }
    }

    @Override
    public void onItemClick() {
        owner.setPagingEnabled(true);
    }

    @Override
    public void onTagChanged(PiaInfo pia, int index, boolean needSaveDraft) {
        // A tag change ends the pending send and re-enables paging before either branch runs.
        owner.pendingSend = false;
        owner.setPagingEnabled(true);
        // For a null pia, needSaveDraft false reopens the input panel while true clears the
        // panel's reply target; either way the adapter's pending items are cleared and nothing is
        // sent.
        if (pia == null) {
            if (!needSaveDraft) {
                owner.showInputPanel();
            } else if (owner.replyPanel != null) {
                owner.replyPanel.setReplyPiaInfo(null);
            }
            if (owner.pagerAdapter != null) {
                owner.pagerAdapter.clearPending();
                return;
            }
            return;
        }
        if (owner.replyPanel != null) {
            owner.replyPanel.showWatchButtons();
        }
        if (pia.type == PiaInfo.TYPE_TEXT) {
            owner.inputEdit.setText("");
        }
        if (owner.isFromChoice) {
            // In choice mode the dynamic id comes from the choice at the callback's index, not
            // from selectIndex; detail mode uses the detail result's id.
            long pid = owner.choiceList.get(index).getDynamicShortInfo().id;
            owner.presenter.sendPia(pia, pid);
            SearchEventLogger.logEvent(SearchEventType.CHOICE_PIA_SENT);
        } else {
            owner.presenter.sendPia(pia, owner.detailResult.getDynamicInfo().id);
        }
        String imageUrl = owner.isFromChoice ? owner.choiceList.get(index).getPhotoInfo().getPhotoUrl() : ChoicePiaFragment.dynamicInfo.photoUrlList[owner.selectIndex];
        if (ChoicePiaFragment.piaInfoListener != null) {
            ChoicePiaFragment.piaInfoListener.addPiaInfo(owner.selectIndex, imageUrl, pia);
        }
    }

    @Override
    public void onTagsDeleted(List<PiaInfo> list, PiaCanvasView piaCanvasView) {
        owner.replyPanel = piaCanvasView;
        // A null or empty list changes nothing. removedPiaIds is made when the first list arrives,
        // and every list's ids are added to it.
        if (list != null && list.size() != 0) {
            if (owner.presenter != null) {
                owner.presenter.deletePias(list);
            }
            if (owner.removedPiaIds == null) {
                owner.removedPiaIds = new ArrayList<>();
            }
            owner.collectIds(owner.removedPiaIds, list);
        }
    }

    /**
     * Returns false with a toast when isSenderIsAddToBlack or isViewerIsAddToBlack holds or the
     * photo already has 200 or more pias; missing lists or items return false without a toast.
     */
    @Override
    public boolean canReply() {
        DynamicChoicePiaInfo choice;
        if (owner.isFromChoice) {
            if (owner.choiceList == null || owner.choiceList.size() == 0) {
                return false;
            }
            choice = owner.choiceList.get(owner.selectIndex);
            if (choice == null) {
                return false;
            }
            if (choice.isSenderIsAddToBlack()) {
                ToastUtil.showToastRes(owner.getContext(), R.string.sender_to_be_black);
                return false;
            } else if (choice.isViewerIsAddToBlack()) {
                ToastUtil.showToastRes(owner.getContext(), R.string.viewer_to_be_black);
                return false;
            } else if (choice.getDynamicShortInfo() == null || choice.getPhotoInfo().getPiaInfoList() == null || choice.getPhotoInfo().getPiaInfoList().size() < 200) {
                return true;
            } else {
                ToastUtil.showToastRes(owner.getContext(), R.string.pia_to_max_count);
                return false;
            }
        } else if (owner.detailResult == null) {
            return false;
        } else {
            if (owner.detailResult.isSenderIsAddToBlack()) {
                ToastUtil.showToastRes(owner.getContext(), R.string.sender_to_be_black);
                return false;
            } else if (owner.detailResult.isViewerIsAddToBlack()) {
                ToastUtil.showToastRes(owner.getContext(), R.string.viewer_to_be_black);
                return false;
            } else if (owner.detailResult.getDynamicInfo().photoInfoList == null || owner.detailResult.getDynamicInfo().photoInfoList.get(owner.selectIndex).getPiaInfoList().size() < 200) {
                return true;
            } else {
                ToastUtil.showToastRes(owner.getContext(), R.string.pia_to_max_count);
                return false;
            }
        }
    }

    /**
     * Unlike onCanvasAction, attaching always locks paging and slides the bars out, in both modes.
     */
    @Override
    public void onAttachView(PiaCanvasView piaCanvasView) {
        owner.replyPanel = piaCanvasView;
        owner.setPagingEnabled(false);
        owner.slideOutBars();
    }

    @Override
    public void onClear() {
        owner.pagerAdapter.notifyDataSetChanged();
        owner.hideInputPanel();
    }
}
