/*
 * Makes sure a URL's content is cached. A valid cached file is reported at once; otherwise a
 * cache-enabled Request goes through parseJson, and buildResult and onResponse report the outcome.
 */
package com.netease.service.media;

import android.text.TextUtils;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.http.Request;
import com.netease.common.task.CallbackTask;

public class DownloadTask extends CallbackTask {

	private String url;

	public DownloadTask(String url) {
		super(758);
		this.url = url;
	}

	@Override
	protected void buildResult(int action, Object obj) {
		notifyListener(4097, "", Integer.valueOf(1));
	}

	@Override
	protected void onResponse(int action, String url, Object obj) {
		notifyListener(4096, url, Integer.valueOf(-1));

	}

	@Override
	public void execute() {
		// An empty or null url sends no notification at all; the task is only released.
		if (!TextUtils.isEmpty(url)) {
			CacheFile file = CacheStorage.getCacheFile(url);
			if (file != null && file.isValid()) {
				notifyListener(4096, "", Integer.valueOf(1));
			} else {
				Request request = new Request(url);
				request.enableCache();
				parseJson(request);
			}

		}
		// Runs on every path, right after parseJson returns.
		release();
	}
}
