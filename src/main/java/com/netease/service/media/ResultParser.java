/*
 * Converts the raw reply held by a ProtocolTask batch into BaseData before the batch runs, reading
 * either a JSON string or a cached entry's stream through the shared Gson. The reply code decides
 * what the batch keeps, and any parse failure also evicts the owner's request from the HTTP cache.
 */
package com.netease.service.media;

import com.netease.common.http.Request;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheManager;
import com.netease.common.log.FileLog;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;
import com.netease.service.protocol.meta.BaseData;

import java.lang.reflect.Type;
import java.util.List;

public class ResultParser extends BatchTask {

	final ProtocolTask owner;

	public ResultParser(ProtocolTask owner, CallbackTask task, Object data,
			int action, int count) {
		super(task, data, action, count);
		this.owner = owner;
	}

	public ResultParser(ProtocolTask owner, List list, Object data, int action,
			int count) {
		super(list, data, action, count);
		this.owner = owner;
	}

	@Override
	public void beforeExecute() {
		// Nothing is parsed when the batch has not succeeded.
		if (isSuccess()) {
			Object data = getData();
			if (data != null) {
				try {
					Type type = new BaseDataTypeToken(this).getType();
					BaseData result = null;
					if (data instanceof String) {
						String input = (String) data;
						result = ProtocolTask.gson.fromJson(input, type);
					} else if (data instanceof CacheEntry) {
						CacheEntry entry = (CacheEntry) data;
						String json = ProtocolTask.readStream(null, entry.cacheFile
								.openStream(), entry.charset);
						result = ProtocolTask.gson.fromJson(json, type);
					} else {
						// Data of any other type is not parsed and gets status 1 with code 0.
						setStatus(1, 0);
						return;
					}
					int code = result.getCode();
					if (code == 0) {
						setMessageAndData(result.getMessage(), result.getData());
					} else if (code == 8003
							|| code == 1210) {
						setMessageAndData(result.getMessage(), result.getData());
						setStatus(0, code);
					} else {
						setData(result);
						setStatus(1, code);
					}
				} catch (Exception e) {
					// A null Gson result also lands here, because getCode throws on it.
					FileLog.logException(e);
					// 解析失败时清除该请求的缓存
					if (owner.result != null
							&& owner.result instanceof Request) {
						CacheManager.evictRequest((Request) owner.result);
					}
					setStatus(1, -58880);
				}
			} else {
				setStatus(1, 0);
			}
		}
	}
}
