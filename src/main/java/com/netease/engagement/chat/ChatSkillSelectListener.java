/*
 * Callback for a chosen chat skill; the loader passes a 1-based slot position.
 */
package com.netease.engagement.chat;

import com.netease.service.protocol.meta.ChatSkillInfo;

public interface ChatSkillSelectListener {
	public void onSkillSelected(ChatSkillInfo skill, int postion);
}
