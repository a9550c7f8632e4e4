/*
 * Base for protocol requests whose JSON replies are parsed into BaseData by the ResultParser
 * batches that newTask and newBatch create. parseJson either reads a local test file in debug mode
 * or records the request data and defers to the superclass. buildResult then unwraps a BaseData to
 * its message unless interceptData claims it, and deliver passes the outcome to listeners.
 */
package com.netease.service.media;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.netease.common.log.FileLog;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;
import com.netease.common.http.request.StreamRequest;
import com.netease.service.protocol.meta.BaseData;
import com.netease.service.protocol.meta.DebugData;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 解析协议数据
 */
public abstract class ProtocolTask extends StreamRequest {

	/**
	 * Shared by every ProtocolTask and read by ResultParser, so any adapter registered here
	 * affects all protocol parsing.
	 */
	static final Gson gson = new GsonBuilder().registerTypeAdapter(
			JsonElement.class, new PassThroughDeserializer()).create();

	private boolean debugMode = false;
	private String testFileName = null;
	private ProtocolTask self = this;
	private boolean loaded = false;
	Object result;

	/**
	 * @param action
	 *            请求标识
	 */
	public ProtocolTask(int action) {
		super(action);
	}

	@Override
	public BatchTask newTask(Object data, int totalCount, int finishedCount) {
		// This task is both the parser's owner and its callback.
		return new ResultParser(this, this, data, totalCount, finishedCount);
	}

	@Override
	public BatchTask newBatch(List<CallbackTask> list, Object data,
			int totalCount, int finishedCount) {
		return new ResultParser(this, list, data, totalCount, finishedCount);
	}

	@Override
	protected void parseJson(Object data) {
		if (debugMode) {
			// 调试模式下从本地测试文件读取数据
			try {
				String url = DebugData.getTestDataPath() + testFileName;
				File file = new File(url);
				// A missing test file submits nothing and notifies no one.
				if (file.exists()) {
					BatchTask task = newTask(readStream(null,
							new FileInputStream(file), null), 0, 0);
					getExecutor().submit(task);
				}
			} catch (Exception e) {
				FileLog.logException(e);
				notifyListener(0, null);
				release();
			}

		} else {
			// Kept so ResultParser can evict this request from the HTTP cache when its reply fails
			// to parse.
			this.result = data;
			super.parseJson(data);
		}
	}

	@Override
	protected final void onResponse(int action, String url, Object obj) {
		onMessage(action, url, obj);
	}

	/**
	 * 处理解析后的对象，BaseData 未被拦截时传出其 message
	 * 
	 * @param action
	 * @param obj
	 */
	@Override
	protected final void buildResult(int action, Object obj) {
		// instanceof is already false for null, so null and non-BaseData objects alike are
		// delivered unchanged.
		if (obj == null || !(obj instanceof BaseData)) {
			deliver(action, obj);
		} else {
			BaseData data = (BaseData) obj;
			if (!interceptData(action, data)) {
				deliver(action, data.getMessage());
			}
		}
	}

	protected void onMessage(int action, String url, Object obj) {

	}

	/**
	 * 拦截数据
	 * 
	 * @return true 拦截；false不拦截
	 */
	protected boolean interceptData(int action, BaseData data) {
		return false;
	}

	/**
	 * 将结果通知监听者
	 */
	protected void deliver(int action, Object data) {
		notifyListener(action, data);
	}

}
