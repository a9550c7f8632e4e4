/*
 * Fills up to six numbered TextView slots inside a container with skill names and tags each slot
 * with its ChatSkillInfo. When actionable is set, taps go through ChatSkillItemClickListener to
 * this loader's listener.
 */
package com.netease.engagement.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.ChatSkillInfo;

public class ChatSkillLoader {
	private View container;
	private static int maxItems = 6;
	private Context context;

    ChatSkillSelectListener listener;
	
	public ChatSkillLoader(View view, ChatSkillSelectListener listener) {
		container = view;
		context = view.getContext();
        this.listener = listener;
	}
	
	public void load(long loggedId, ChatSkillInfo[] data, boolean actionable, boolean mised){
		TextView textview;
		// Hides every slot first, so slots left from an earlier, longer list stay hidden; for
		// example, three skills show slots 1 to 3 and leave slots 4 to 6 gone.
		for(int i = 0; i < maxItems; i++) {
            textview = (TextView) container.findViewById(context.getResources().getIdentifier("chat_skill_item_" + (i+1), "id", context.getPackageName()));
            textview.setVisibility(View.GONE);
		}
		for(int i = 0; i < data.length; i++) {
			textview = (TextView) container.findViewById(context.getResources().getIdentifier("chat_skill_item_" + (i+1), "id", context.getPackageName()));
			textview.setText(data[i].getName());
			textview.setTag(data[i]);
			if(actionable) {
				textview.setOnClickListener(new ChatSkillItemClickListener(this, i + 1));
			}
			textview.setVisibility(View.VISIBLE);
		}
	}
}
