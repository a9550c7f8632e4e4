/*
 * Handles the response to the request sent by ClearChatClickListener and reaches the chat fragment
 * through that listener's owner field. Data reloads the history so the change shows at once; an
 * error shows the server message as a toast.
 */
package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class ClearChatCallback extends LifecycleCallback<Object>
{
final ClearChatClickListener	owner;

ClearChatCallback(ClearChatClickListener owner,
        android.support.v4.app.Fragment host)
{
	super(host);
	this.owner = owner;
}

@Override
protected void onData(int errCode, String errMsg, Object result)
{
	owner.owner.reloadHistory();
}

@Override
protected void onError(int errCode, String errMsg)
{
	ToastUtil.showToast(owner.owner.getActivity(), errMsg);
}

}
