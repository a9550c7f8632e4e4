/*
 * Routes taps on the chat settings rows by view id. Remark name opens the alias screen, and
 * background hides the new tag, asks the presenter to refresh and opens the background picker.
 * Report opens the complaint screen, and the blacklist text opens the fragment's confirm dialog.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.profile.view.ActivitySetAlias;
import com.netease.idate.setting.view.ActivityComplain;

class ChatSettingItemClickListener implements View.OnClickListener {
	final ChatSettingFragment fragment;

	ChatSettingItemClickListener(ChatSettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// Ids with no matching case are ignored.
		switch (view.getId()) {
		case R.id.session_setting_remarkname:
			ActivitySetAlias.start(fragment.getActivity(), fragment.presenter.getUid(), fragment.presenter.getAlias());
			break;
		case R.id.session_setting_background:
			fragment.newTagView.setVisibility(View.GONE);
			fragment.presenter.requestRefresh();
			ActivityChatSetBackground.start(fragment.getActivity(), fragment.presenter.getUid(),
					0);
			break;
		case R.id.session_setting_report:
			ActivityComplain.startFromFragment(fragment,
							fragment.presenter.getUid(), 0,fragment.presenter.getType());
			break;
		case R.id.session_setting_black:
			fragment.onBlackClick();
			break;
		}
	}
}
