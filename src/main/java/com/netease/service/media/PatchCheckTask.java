/*
 * Checks the file at filePath against the MD5 in the LoopBack's PatchInfo, stores the outcome on
 * that PatchInfo and passes the LoopBack to listeners.
 */
package com.netease.service.media;

import android.text.TextUtils;

import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PatchInfo;
import com.netease.share.sticker.util.Md5Utils;

public class PatchCheckTask extends LoopBackTask {

	private String filePath;

	public PatchCheckTask(LoopBack loopBack, String filePath) {
		super(loopBack);
		this.filePath = filePath;

	}

	@Override
	public void execute() {
		if (!TextUtils.isEmpty(filePath)) {
			PatchInfo pInfo = (PatchInfo) loopBack.getData();
			if (pInfo != null) {
				String currentFileSign = Md5Utils.fileMd5(filePath);
				// Plain String.equals, so the digests must match exactly, including letter case.
				pInfo.setCheckMd5Success(pInfo.getMd5().equals(currentFileSign));
				notifyListener(4096, "", loopBack);
				loopBack = null;
				super.execute();
			}

		}
	}
}
