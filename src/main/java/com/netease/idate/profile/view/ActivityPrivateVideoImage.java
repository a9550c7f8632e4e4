/*
 * Shows a user's private photos full screen, with no title bar, starting at a chosen picture.
 * start packs the user id, certification status, picture list, start index and user info into
 * extras. onCreate unpacks them and places a PrivatePhotoFragment in a container built in code.
 */
package com.netease.idate.profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.UserInfo;

import java.util.ArrayList;

public class ActivityPrivateVideoImage extends ActivityEngagementBase {
	private String userId;
	private int certStatus;
	private ArrayList<PictureInfo> pictureList;
	private int position;
	private UserInfo userInfo;

	public static void start(BaseFragment from, String userId, int certStatus, ArrayList<PictureInfo> pictureList, int index,
			UserInfo userInfo) {
		Intent intent = new Intent(from.getActivity(), ActivityPrivateVideoImage.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("user_cert_status", certStatus);
		intent.putParcelableArrayListExtra("picture_info_list", pictureList);
		intent.putExtra("position", index);
		intent.putExtra("KEY_USER_INFO", (Parcelable) userInfo);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		userId = getIntent().getStringExtra("user_id");
		// Missing extras default to 0 for both the certification status and the start position.
		certStatus = getIntent().getIntExtra("user_cert_status", 0);
		pictureList = getIntent().getParcelableArrayListExtra("picture_info_list");
		position = getIntent().getIntExtra("position", 0);
		userInfo = (UserInfo) getIntent().getParcelableExtra("KEY_USER_INFO");

		FrameLayout root = new FrameLayout(this);
		root.setId(R.id.activity_private_image_container_id);
		this.setContentView(root);

		// There is no savedInstanceState check, so each creation replaces the container's fragment
		// with a new one built from the intent.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_private_image_container_id, PrivatePhotoFragment.newInstance(userId, certStatus, pictureList, 0, position,
				userInfo));
		ft.commit();
	}

}
