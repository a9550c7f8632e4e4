/*
 * Base for picture pickers that show a selection count and a send button. bindViews must run
 * before the count methods, since it looks up both views and routes send clicks to submitSelection
 * through PicSendClickListener. Subclasses fill selectedPictures and currentPicture; submitting
 * posts the list as a loopback message and closes the activity.
 */
package com.netease.idate.chat.view;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

public class PicSelectBaseFragment extends BaseFragment {
    protected TextView countView;
    protected TextView sendView;
    /**
     * Pictures chosen so far; a subclass may point this at its own list.
     */
    protected ArrayList<PictureInfo> selectedPictures = new ArrayList();
    protected PictureInfo currentPicture;

    private int countSelected() {
        return selectedPictures.size();

    }

    /**
     * The send button is enabled even at zero, which fits submitSelection falling back to the
     * current picture; only the count label hides.
     */
    public void showSelectCount(int count) {
        sendView.setSelected(true);
        sendView.setEnabled(true);
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + count);
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Unlike showSelectCount, a zero count also disables and deselects the send button.
     */
    public void refreshSelectCount(int count) {
        if (count == 0) {
            countView.setVisibility(View.INVISIBLE);
            sendView.setSelected(false);
            sendView.setEnabled(false);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + count);
            sendView.setSelected(true);
            sendView.setEnabled(true);
        }
    }

    protected void bindViews(View parent) {
        parent.setVisibility(View.VISIBLE);
        countView = (TextView) parent.findViewById(R.id.pic_select_count);
        sendView = (TextView) parent.findViewById(R.id.pic_send_tv);
        sendView.setOnClickListener(new PicSendClickListener(this));
    }

    protected void submitSelection() {
        // With nothing picked, the picture on screen is sent alone: viewing picture 3 with none
        // checked sends a one-item list holding picture 3.
        if (selectedPictures.size() == 0 && currentPicture != null) {
            selectedPictures.add(currentPicture);
        }
        if (countSelected() > 0) {
            // The whole list travels in one loopback, and the activity finishes right after so the
            // picker closes once it has sent.
            LoopBack lb = new LoopBack();
            lb.setType(2);
            lb.setData(selectedPictures);
            ProtocolManager.getInstance().sendLoopBack(lb);
            getActivity().finish();
        } else {
            // Reached only when both the selection and currentPicture are empty; the activity
            // stays open.
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_abs_686330886));
        }
    }

}
