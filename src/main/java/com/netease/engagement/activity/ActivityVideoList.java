/*
 * Hosts the video picker screen in a bare FrameLayout container with the action bar hidden.
 * start() launches it for a result from a BaseFragment with no extras. startForResult() launches
 * it from an Activity and adds a "select_video_type" extra. onCreate only adds a VideoListFragment
 * when there is no saved state, so recreation keeps the restored fragment.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.VideoListFragment;

/**
 * 选择视频页面
 */
public class ActivityVideoList extends BaseActivity {
	
	/**
	 * The caller chooses the request code, so the result arrives in that fragment's
	 * onActivityResult under reqCode.
	 */
	public static void start(BaseFragment base, int reqCode) {
		Intent intent = new Intent();
		intent.setClass(base.getActivity(), ActivityVideoList.class);
		base.startActivityForResult(intent, reqCode);
	}

	/**
	 * Unlike start(), this launcher also sets "select_video_type", and the result returns to the
	 * activity.
	 */
	public static void startForResult(Activity context, int reqCode, int selectType) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideoList.class);
		intent.putExtra("select_video_type", selectType);
		context.startActivityForResult(intent, reqCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setId(R.id.activity_chat_video_list_container_id);
		setContentView(frameLayout);
		
		if (findViewById(R.id.activity_chat_video_list_container_id) != null) {
            if (savedInstanceState == null) {
            	// The fragment is created without arguments.
            	getSupportFragmentManager().beginTransaction().replace(
            			R.id.activity_chat_video_list_container_id,
            			VideoListFragment.newInstance())
                  .commit();
            }
        }
	}
}
