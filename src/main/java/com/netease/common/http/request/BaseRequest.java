/*
 * Base for requests whose results end up as JSON objects: it keeps StreamRequest's reading of the
 * response but builds both single and batched tasks as JsonRequest rather than ObjectRequest.
 */
package com.netease.common.http.request;

import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;

import java.util.List;

public abstract class BaseRequest extends StreamRequest {

	public BaseRequest(int reqId) {
		super(reqId);
	}

	@Override
	public BatchTask newTask(Object responseHandler, int srcType, int dstType) {
		return new JsonRequest(this, responseHandler, srcType, dstType);
	}
	@Override
	public BatchTask newBatch(List<CallbackTask> calls, Object responseHandler,	int srcType, int dstType) {
		return new JsonRequest(calls, responseHandler, srcType, dstType);
	}

}
