/*
 * Callback task that reads an HTTP response body into a String. handleRequest takes the charset
 * from the Content-Type header and passes the stream to readStream. readStream reads it in chunks
 * through a pooled char buffer and throws RequestCancelledException once the request is cancelled.
 * Range-enabled or cacheable requests, and responses that are not a Response, go to the superclass
 * instead. Tasks made from this class are ObjectRequest, which later turn cached results into
 * Strings.
 */
package com.netease.common.http.request;

import com.netease.common.request.RequestManager;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;
import com.netease.common.http.Request;
import com.netease.common.http.RequestCancelledException;
import com.netease.common.http.Response;
import com.netease.common.httpcache.CacheEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public abstract class StreamRequest extends CallbackTask {
	protected StreamRequest(int reqId) {
		super(reqId);
	}

	public static String readStream(Object object, InputStream is, String charset) throws IOException {
		String data;
		BufferedReader reader = null;
		char[] cs = null;
		try {
			Request request = null;
			// Without a Request, a new one is created so that the cancel check in the read loop
			// has an object to query.
			if (object != null && object instanceof Request) {
				request = (Request) object;
			} else {
				request = new Request("http");
			}

			// A charset of utf-8, in any letter case, is cleared, so the reader is built without
			// an explicit charset and uses the platform default.
			if (charset != null) {
				charset = charset.toLowerCase();
				if ("utf-8".equals(charset))
					charset = null;
			}
			if (charset != null)
				reader = new BufferedReader(new InputStreamReader(is, charset));
			else
				reader = new BufferedReader(new InputStreamReader(is));

			int n;
			StringBuffer buff = new StringBuffer();
			cs = RequestManager.obtainChars(2048);
			// Cancellation is checked after each read, so a cancelled request stops within one
			// buffer of data.
			while ((n = reader.read(cs)) != -1) {
				buff.append(cs, 0, n);
				if (request.isCancelled()) {
					throw new RequestCancelledException();
				}
			}
			data = buff.toString();
			buff = null;
		} finally {
			// The pooled buffer is returned and the reader closed even when reading throws.
			RequestManager.releaseChars(cs);
			if (reader != null)
				reader.close();
		}
		return data;
	}

	@Override
	public Object handleRequest(Object request, Object response, int fileId, int size) throws IOException {
		if (response != null) {
			boolean hasResult = true;
			if (request != null && request instanceof Request) {
				Request req = (Request) request;
				// Range-enabled or cacheable requests are not read here, so they reach the
				// superclass.
				hasResult = !req.isRangeEnabled() && !req.isCacheable();
			}
			if (hasResult) {
				if (response instanceof Response) {
					String charset = ((Response) response).getHeader("Content-Type");
					// Everything after the first '=' is taken as the charset, e.g. "text/html;
					// charset=GBK" gives "GBK". A header without '=' gives null.
					if (charset != null && charset.indexOf("=") > 0) {
						charset = charset.substring(charset.indexOf("=") + 1);
					} else {
						charset = null;
					}
					return readStream(request, ((Response) response).getInputStream(), charset);
				} else if (response instanceof CacheEntry) {
				}
			}
		}
		return super.handleRequest(request, response, fileId, size);
	}

	@Override
	public BatchTask newBatch(List<CallbackTask> calls, Object callback,int srcType, int dstType) {
		return new ObjectRequest(calls, callback, srcType, dstType);
	}

	@Override
	public BatchTask newTask(Object callback, int srcType, int dstType) {
		return new ObjectRequest(this, callback, srcType, dstType);
	}

}
