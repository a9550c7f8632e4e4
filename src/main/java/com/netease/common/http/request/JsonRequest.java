/*
 * Task that, before its callback runs, turns a successful String or cached-file result into a
 * JSONObject. A null result, data of any other type, or a read or parse failure sets status 1
 * instead.
 */
package com.netease.common.http.request;

import com.netease.common.log.FileLog;
import com.netease.common.task.CallbackTask;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheManager;
import com.netease.service.helper.StreamReader;

import java.util.List;

import org.json.JSONObject;

public class JsonRequest extends ObjectRequest {

	public JsonRequest(CallbackTask task, Object responseHandler, int srcType, int dstType) {
		super(task, responseHandler, srcType, dstType);
	}

	public JsonRequest(List<CallbackTask> calls, Object data, int srcType, int dstType) {
		super(calls, data, srcType, dstType);
	}

	@Override
	public void beforeExecute() {
		// Results that have already failed keep their own status and data.
		if (!isSuccess()) {
			return;
		}
		Object ret = getData();
		if (ret != null) {
			try {
				if (ret instanceof String) {
					JSONObject json = new JSONObject((String)ret);
					setData(json);
				} else if(ret instanceof CacheEntry) {
					String str = StreamReader.readStreamAsString(((CacheEntry)ret).cacheFile.openStream());
					JSONObject json = new JSONObject(str);
					setData(json);
				} else {
					// Data of any other type is a failure with code 0.
					setStatus(1, 0);
				}
			} catch (Exception e) {
				FileLog.logException(e);
				// A cache entry that cannot be read or parsed is evicted before the failure status
				// is set.
				if(ret instanceof CacheEntry) {
					CacheManager.evict((CacheEntry)ret);
				}
				setStatus(1, -58880);
			}
		} else {
			setStatus(1, 0);
		}
	}

}
