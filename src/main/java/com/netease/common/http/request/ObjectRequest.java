/*
 * Task that brings a successful result to a String before its callback runs. A String passes
 * through, a cache entry's file is read into a String, and a null result, data of any other type,
 * or a read failure sets status 1 with a code.
 */
package com.netease.common.http.request;

import com.netease.common.log.FileLog;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheManager;
import com.netease.service.helper.StreamReader;

import java.util.List;

public class ObjectRequest extends BatchTask {

	public ObjectRequest(CallbackTask task, Object data, int srcType, int dstType) {
		super(task, data, srcType, dstType);
	}

	public ObjectRequest(List<CallbackTask> calls, Object data, int srcType, int dstType) {
		super(calls, data, srcType, dstType);
	}
	
	@Override
	public void beforeExecute() {
		if (!isSuccess()) {
			return;
		}
		
		Object ret = getData();
		if (ret != null) {
			try {
				// Already a String, so nothing is converted.
				if (ret instanceof String) {			
				} else if (ret instanceof CacheEntry) {
					setData(StreamReader.readStreamAsString(((CacheEntry)ret).cacheFile.openStream()));
				} else {
					setStatus(1, 0);
				}	
			} catch (Exception e) {
				FileLog.logException(e);
				// An unreadable cache entry is evicted before the failure status is set.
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
