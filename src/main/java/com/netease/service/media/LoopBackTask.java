/*
 * Hands its LoopBack to listeners with code 4096, then drops the reference, so a repeated execute
 * sends null.
 */
package com.netease.service.media;

import com.netease.common.task.Task;
import com.netease.service.protocol.meta.LoopBack;

public class LoopBackTask extends Task {

	protected LoopBack loopBack = null;

	public LoopBackTask(LoopBack loopBack) {
		super(1);
		this.loopBack = loopBack;
	}

	@Override
	public void execute() {
		notifyListener(4096, "", loopBack);
		loopBack = null;
	}
}
