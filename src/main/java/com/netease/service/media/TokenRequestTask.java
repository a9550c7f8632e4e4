/*
 * Encrypts a token with the given key and passes it, together with the tag and the caller's
 * TransactionWrapper, to IdateApi.exchangeTicket. Responses are ignored, and buildResult forwards
 * results unchanged.
 */
package com.netease.service.media;

import com.netease.common.log.FileLog;
import com.netease.common.http.request.StreamRequest;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.util.CryptoUtil;

public class TokenRequestTask extends StreamRequest {

	private String tag;
	private String key;
	private String token;
	private TransactionWrapper<String> callback;

	public TokenRequestTask(String tag, String key, String token,
			TransactionWrapper<String> callback) {
		super(479);
		this.tag = tag;
		this.key = key;
		this.token = token;
		this.callback = callback;
	}

	@Override
	public void execute() {
		String encryptedData = null;
		try {
			// The payload is the text token=<token>, encrypted with key. If encryption throws, it
			// is logged and exchangeTicket still receives null.
			encryptedData = CryptoUtil.encryptAesString("token=" + token, key);
		} catch (Exception e) {
			FileLog.logException(e);
		}
		// The callback goes straight to the API call rather than through this task's listeners.
		IdateApi.getInstance().exchangeTicket(tag, encryptedData,
				callback);
	}

	/**
	 * Nothing is done here; buildResult below forwards whatever result it gets to listeners with
	 * the same action.
	 */
	@Override
	protected void onResponse(int action, String url, Object obj) {
	}

	@Override
	protected void buildResult(int action, Object obj) {
		notifyListener(action, obj);
	}
}
