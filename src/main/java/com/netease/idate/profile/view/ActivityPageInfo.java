/*
 * Opens one profile-editing page picked by a numeric tag passed as a string. Tag 2 shows the
 * self-introduction, tag 3 the detail info, and tag 4 the charm strategy. Each starter puts the
 * tag and user info in extras, and onCreate parses the tag to pick and place the fragment. Touches
 * on blank areas hide the soft keyboard. Back presses go to the top fragment's interceptBackPress
 * when it is a BaseFragment, and destroying the activity clears the page-info-showing flag in
 * AppSettings.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.setting.view.CharmStrategyFragment;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.UserInfo;

import java.util.List;

public class ActivityPageInfo extends ActivityEngagementBase {
	private String tagId;
	private UserInfo userInfo;
	private InputMethodManager inputMethodManager;

	public static void startForResult(BaseFragment from, String tagId, UserInfo userInfo, int REQUEST_CODE_DETAIL_INFO) {
		Intent intent = new Intent(from.getActivity(), ActivityPageInfo.class);
		if (!(from.getActivity() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("self_page_tagid", tagId);
		intent.putExtra("self_page_userinfo", (Parcelable) userInfo);
		from.startActivityForResult(intent, REQUEST_CODE_DETAIL_INFO);
	}

	public static void startFromFragment(BaseFragment from, String tagId, UserInfo userInfo) {
		Intent intent = new Intent(from.getActivity(), ActivityPageInfo.class);
		if (!(from.getActivity() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("self_page_tagid", tagId);
		intent.putExtra("self_page_userinfo", (Parcelable) userInfo);
		// The tag doubles as the request code, so it must parse as an int or Integer.parseInt
		// throws NumberFormatException; for example "3" gives request code 3.
		from.startActivityForResult(intent, Integer.parseInt(tagId));
		if (from.getActivity() != null) {
			from.getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
		}
	}

	public static void startFromContext(Context from, String tagId, UserInfo userInfo) {
		Intent intent = new Intent(from, ActivityPageInfo.class);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("self_page_tagid", tagId);
		intent.putExtra("self_page_userinfo", (Parcelable) userInfo);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();

		FileLog.logVerbose("LIFECYCLE", "ActivityPageInfo onCreate");
		tagId = getIntent().getStringExtra("self_page_tagid");
		userInfo = (UserInfo) getIntent().getParcelableExtra("self_page_userinfo");
		// With an empty tag no content view or fragment is set and inputMethodManager stays null,
		// which onTouchEvent's null check allows for.
		if (!TextUtils.isEmpty(tagId)) {
			FrameLayout root = new FrameLayout(this);
			root.setId(R.id.activity_pageinfo_container_id);
			this.setContentView(root);

			int tag = Integer.parseInt(tagId);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			BaseFragment fragment = null;

			switch (tag) {
			case 2:
				// Without user info the intro page opens empty rather than failing on a null field
				// read.
				if (this.userInfo != null) {
					fragment = SelfIntroFragment.newInstance(this.userInfo.introduce);
				} else {
					fragment = SelfIntroFragment.newInstance("");
				}
				break;
			case 3:
				fragment = DetailInfoFragment.newInstance(userInfo);
				break;
			case 4:
				if (this.userInfo != null) {
					fragment = CharmStrategyFragment.newInstance(this.userInfo.introduceType);
				} else {
					fragment = CharmStrategyFragment.newInstance(0);
				}
				// Only the charm strategy page enables the swipe gesture.
				this.initSwipeGesture();
				break;
			}
			ft.replace(R.id.activity_pageinfo_container_id, fragment);
			ft.commit();
			// Fetched only after a page is placed; onTouchEvent relies on it being non-null before
			// hiding the keyboard.
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSettings.setPageInfoShowing(this, false);
	}

	// 点击屏幕空白区域时隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view consumed, and focus and window token are
		// checked because both can be null.
		if (event.getAction() == MotionEvent.ACTION_DOWN && inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			// The last fragment in the manager's list is treated as the visible page.
			Fragment fragment = fragments.get(fragments.size() - 1);
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).interceptBackPress();
				// Returning skips super.onBackPressed, so the activity does not finish from this
				// path; any exit is left to the fragment.
				return;
			}
		}

		super.onBackPressed();
	}
}
