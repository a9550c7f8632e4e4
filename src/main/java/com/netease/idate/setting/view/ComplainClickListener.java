/*
 * Dispatches clicks for a complaint screen's send button and its two attachment pickers. Sending
 * needs a chosen reason. With one, it hides the keyboard, passes the trimmed text to onSubmit and
 * shows a submitting message; without one, it only toasts a prompt.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;

class ComplainClickListener implements View.OnClickListener {
	ComplainBaseFragment owner;

	ComplainClickListener(ComplainBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send: {
			String message = owner.contentEdit.getText().toString().trim();

			if (owner.selectedType != -1) {
				owner.hideSoftInput();
				owner.onSubmit(message);
				owner.showLoadingMessage(owner.getResources().getString(
						R.string.complain_submitting));
			} else {
				ToastUtil.showToast(owner.getActivity(), owner.getResources()
						.getString(R.string.complain_choose_reason));
			}
		}
			break;
		case R.id.txt_upload_chat_select: // select chat
			owner.onChatSelect();
			break;
		case R.id.txt_upload_pic_select: // 选择图片
			// The photo picker's result comes back under request code 4096, which
			// ComplainFragment.onActivityResult handles.
			PhotoSelectorActivity.startMultiSelectDefault(owner.getActivity(),
					4096, 6);
			break;
		}
	}
}
