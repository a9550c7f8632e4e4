/*
 * Shows the result of a lucky pair card by hosting a LuckyPairResultFragment built from the intent
 * extras. Three starters decide what the fragment gets: a full LuckyPairInfo, that info plus a
 * circle id, or only an id. onCreate picks the matching factory from the extras and adds the
 * fragment only on a fresh create. It then enables the base class swipe gesture.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.protocol.meta.LuckyPairInfo;

public class ActivityLuckyPairCardResult extends ActivityEngagementBase {
	
	/**
	 * Id of the root layout built in code; the fragment manager places the result fragment in it.
	 */
	private final int containerId = R.id.activity_luckypairdcard_result;
	private BaseFragment resultFragment;

	public static void startWithInfo(Context context, LuckyPairInfo info) {
		Intent intent = new Intent(context, ActivityLuckyPairCardResult.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; the slide-up
        // transition is applied only when the caller is an Activity.
        if (!(context instanceof Activity)) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("luckyPairCardInfo", info);
		context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}
	
	public static void startWithInfoAndCircle(Context context, LuckyPairInfo info, long circleId) {
		Intent intent = new Intent(context, ActivityLuckyPairCardResult.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("luckyPairCardInfo", info);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}
	
	/**
	 * Only the id is sent, so onCreate leaves info null and picks the id-based factory.
	 */
	public static void startById(Context context, long id) {
		Intent intent = new Intent(context, ActivityLuckyPairCardResult.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("luckyPairCardId", id);
		context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		final Intent intent = getIntent();
		// -1 means no id was sent; only then is the serialized info read, so an id launch ignores
		// any info extra.
		long id = intent.getLongExtra("luckyPairCardId", -1);
		LuckyPairInfo info = null;
		if (id == -1) {
			info = (LuckyPairInfo) intent.getSerializableExtra("luckyPairCardInfo");
		}
		long circleId = intent.getLongExtra("circleId", -1);
		LinearLayout layout = new LinearLayout(this);
		layout.setId(containerId);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		// A circle id takes priority. startWithInfoAndCircle(info, 7) gives newInstance(info, 7);
		// startWithInfo leaves circleId and id at -1, giving newInstance(info); startById(42)
		// gives newInstance(42). The shown starters send a circle id only together with info.
		if (circleId > 0) {
			resultFragment = LuckyPairResultFragment.newInstance(info, circleId);
		} else if (id == -1) {
			resultFragment = LuckyPairResultFragment.newInstance(info);
		} else {
			resultFragment = LuckyPairResultFragment.newInstance(id);
		}
		if (findViewById(containerId) != null) {
			// If we're being restored from a previous state, the fragment is already there;
			// adding it again would give overlapping fragments.
			if (savedInstanceState == null) {
				// Add the fragment to the container layout
				getSupportFragmentManager().beginTransaction().add(containerId, resultFragment).commit();
			}
		}
		// This runs on restores too, because it sits outside the fresh-create check.
		initSwipeGesture();
	}
}
