/*
 * Adapts a JSON response callback so that a LifecycleCallback receives its results, failures and
 * request notices. Each is forwarded only when a delegate has been set through setCallback.
 * parseBaseData does not parse JSON; it wraps the whole UTF-8 body as a string primitive in
 * BaseData.
 */
package com.netease.idate.net.request;

import com.google.gson.JsonPrimitive;
import com.netease.common.log.FileLog;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;
import com.netease.service.protocol.meta.BaseData;

public class TransactionWrapper<T> extends JsonResponseCallback<T> {
	private LifecycleCallback<T> delegate;

	public TransactionWrapper<T> setCallback(LifecycleCallback<T> delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	protected void onResult(int code, String msg, T result, HttpResponse response) {
		if (delegate != null) {
			delegate.onResult(code, msg, result, response);
		}
	}

	 @Override
    protected BaseData parseBaseData(byte[] body) {
        BaseData data = null;
        try {
            String result = new String(body, "UTF-8");
            FileLog.info("URSLoginTransaction", "onTransactionSuccess result length is " + result.length());
            if(null == null){
                data = new BaseData();
                data.setData(new JsonPrimitive(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = new BaseData();
            data.setCode(-65537);
            data.setMessage(e.getMessage());
        }
        return data;
    }

	@Override
	public void onFailure(HttpResponse response) {
		if (delegate != null) {
			delegate.onFailure(response);
		}
	}

	@Override
	public void onRequest(HttpRequest request) {
		if (delegate != null) {
			delegate.onRequest(request);
		}
	}
}
