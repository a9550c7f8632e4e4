/*
 * Opens a lucky pair card screen in one of three scopes (circle, private friend, or group) and
 * hosts one LuckyPairTwoKindFragment built from the launch extras. Each static starter puts the
 * same lucky id, card ids, coin price, free count and return flag into the intent, plus its own
 * scope key. onCreate reads those extras back into fields before building the fragment. Back
 * presses go through exitWithConfirm, which asks for confirmation once the fragment's paid flag is
 * set and otherwise finishes at once.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GroupInfo;

public class ActivityLuckyPairCard extends ActivityEngagementBase {

    /**
     * Id of the root layout built in code, so the fragment manager can attach the fragment to it
     * and find it again after a restore.
     */
    private final int containerId = R.id.activity_two_kind_id;
    LuckyPairTwoKindFragment fragment = null;

	private long circleId;
	private long groupId;
	private long receiverId;
	private long luckyId;
	private int[] cardIds;
	private int needCoins;
	private int freeTimes;
	private boolean isReturn;
	private boolean isPrivate;

	/**
	 * The circlePortrait string travels under its own key and is later handed to the fragment
	 * through setCircleName.
	 */
	public static void startCircle(Context context, long circleId, String circlePortrait, long luckyId, int[] cardIds, int needCoins, int freeTimes, boolean isReturn) {
		Intent intent = new Intent(context, ActivityLuckyPairCard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or the
        // platform rejects the call; an Activity caller keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("circleId", circleId);
        intent.putExtra("circlePortrait", circlePortrait);
		intent.putExtra("isPrivate", false);
		intent.putExtra("lucky_id", luckyId);
		intent.putExtra("is_return", isReturn);
		intent.putExtra("CARD_IDS", cardIds);
		intent.putExtra("NEED_COINS", needCoins);
		intent.putExtra("FREE_TIMES", freeTimes);
		context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the slide-up animation is applied
        // only when the caller is one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}

	/**
	 * No circle id is sent here, so onCreate falls back to -1 for it; this is the only starter
	 * that sets isPrivate to true.
	 */
	public static void startPrivate(Context context, long friendId, long luckyId, int[] cardIds, int needCoins, int freeTimes, boolean isReturn) {
		Intent intent = new Intent(context, ActivityLuckyPairCard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("receiver", friendId);
		intent.putExtra("isPrivate", true);
		intent.putExtra("lucky_id", luckyId);
		intent.putExtra("is_return", isReturn);
		intent.putExtra("CARD_IDS", cardIds);
		intent.putExtra("NEED_COINS", needCoins);
		intent.putExtra("FREE_TIMES", freeTimes);
		context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}

	/**
	 * groupInfo must not be null, since its id is read first; the whole object goes under
	 * lucky_info, which onCreate reads back with getSerializableExtra, and no other starter
	 * supplies it, so other scopes hand the fragment a null GroupInfo.
	 */
	public static void startGroup(Context context, GroupInfo groupInfo, long luckyId, int[] cardIds, int needCoins, int freeTimes, boolean isReturn) {
		Intent intent = new Intent(context, ActivityLuckyPairCard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("groupId", groupInfo.getId());
		intent.putExtra("isPrivate", false);
		intent.putExtra("lucky_info", groupInfo);
		intent.putExtra("lucky_id", luckyId);
		intent.putExtra("is_return", isReturn);
		intent.putExtra("CARD_IDS", cardIds);
		intent.putExtra("NEED_COINS", needCoins);
		intent.putExtra("FREE_TIMES", freeTimes);
		context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		setActionBarTitle(getString(R.string.luckypaircard));
		LinearLayout layout = new LinearLayout(this);
		layout.setId(containerId);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		final Intent intent = getIntent();
		// The defaults cover what each starter leaves out: a private launch reads groupId 0, a
		// group launch reads receiverId 0, and both read circleId -1.
		circleId = intent.getLongExtra("circleId", -1);
		groupId = intent.getLongExtra("groupId", 0);
		receiverId = intent.getLongExtra("receiver", 0);
		luckyId = intent.getLongExtra("lucky_id", 0);
		isReturn = intent.getBooleanExtra("is_return", false);
		isPrivate = intent.getBooleanExtra("isPrivate", false);
		cardIds = intent.getIntArrayExtra("CARD_IDS");
		// The fallback of 10 coins applies only when the extra is missing; every starter here
		// supplies it.
		needCoins = intent.getIntExtra("NEED_COINS", 10);
		freeTimes = intent.getIntExtra("FREE_TIMES", 0);
		GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("lucky_info");

		// The fragment is built on every create, restores included, so the field is set from here
		// on even if no restored fragment is found.
		fragment = LuckyPairTwoKindFragment.newInstance(groupId, receiverId, isPrivate, groupInfo, isReturn, luckyId, cardIds, needCoins, freeTimes);
		fragment.setCircleId(intent.getLongExtra("circleId", -1));
        // Only startCircle puts circlePortrait, so only circle launches get a circle name here.
        if (getIntent().getStringExtra("circlePortrait") != null)
            fragment.setCircleName(getIntent().getStringExtra("circlePortrait"));
		// The fragment is built before this check; a restored instance switches the field to the
		// fragment restored by the fragment manager, and hands it the circle again, before
		// returning early.
		if (findViewById(containerId) != null) {
			// If we're being restored from a previous state, then we don't need to do anything and
			// should return or else we could end up with overlapping fragments.
			if (savedInstanceState != null) {
				LuckyPairTwoKindFragment restored = (LuckyPairTwoKindFragment) getSupportFragmentManager().findFragmentById(containerId);
				if (restored != null) {
					fragment = restored;
					fragment.setCircleId(intent.getLongExtra("circleId", -1));
					fragment.setCircleName(intent.getStringExtra("circlePortrait"));
				}
				return;
			}
			// Add the fragment to the container layout
			getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		exitWithConfirm();
	}
	
	public void exitWithConfirm() {
		// Example: if the fragment has paid and needCoins is 10, the finish message is formatted
		// with 10; if it has paid and needCoins is 0, the free variant is shown; if it has not
		// paid, the screen finishes without asking.
		if (null != fragment && fragment.paid){
			String alertText = "";
			if (needCoins > 0) {
				alertText = getString(R.string.luckypaircard_finish, needCoins);
			} else {
				alertText = getString(R.string.luckypaircard_finish_free);
			}
	    	View.OnClickListener listener = new PairCardClickListener(this);
	    	Dialog dialog = DensityUtils.createConfirmDialog(this, null, alertText, getString(R.string.cancel), getString(R.string.confirm), listener, true, false); 
	    	dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
