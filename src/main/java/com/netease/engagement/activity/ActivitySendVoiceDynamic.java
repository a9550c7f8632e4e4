/*
 * Hosts SendVoiceFragment in a full-screen LinearLayout given a fixed id, passing it that id, 0
 * and any text from the "text_string" extra, with an empty string when the extra is missing. The
 * fragment is added only on a fresh start; when savedInstanceState is present, the fragment
 * manager restores the fragment that was there.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.SendVoiceFragment;

public class ActivitySendVoiceDynamic extends BaseActivity {

	private final int layoutId = R.id.activity_send_voice_dynamic;

	public static void start(Context context) {
		Intent intent = new Intent(context, ActivitySendVoiceDynamic.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动活动，并携带动态文本
	 * 
	 * @param context
	 * @param text
	 *            动态文本
	 */
	public static void startWithText(Context context,String text) {
			Intent intent = new Intent(context, ActivitySendVoiceDynamic.class);
			intent.putExtra("text_string", text);
			context.startActivity(intent);
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		LinearLayout layout = new LinearLayout(this);
		// The id must be set before the fragment is added, because the transaction puts the
		// fragment into this container by id.
		layout.setId(layoutId);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		// Skipped on recreation so that a second fragment is not stacked over the restored one.
		if (findViewById(layoutId) == null || savedInstanceState != null)
			return;
		String text="";
		if(getIntent()!=null && getIntent().getStringExtra("text_string")!=null){
			text=getIntent().getStringExtra("text_string");
		}
		android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(layoutId, SendVoiceFragment.newInstance(layoutId, 0,text));
		trans.commit();
	}
}
