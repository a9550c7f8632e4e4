/*
 * Reacts to loop-back messages for the group screen: type 28 calls onFirstVisible on the fragment,
 * type 36 closes its activity, and any other type is ignored.
 */
package com.netease.idate.group.view;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class LoopBackListener extends ResultCallback {
    LoopBackListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    public void onLoopBackResult(int resultCode, LoopBack loopBack) {
        switch (loopBack.getType()) {
            case 28:
                fragment.onFirstVisible();
                break;
            case 36:
                fragment.getActivity().finish();
            default:
                break;
        }
    }
}
