/*
 * Sends text typed in the entrance's input box to the current web page. It builds a JSON object
 * from the text, the fixed action id, the receiver fields and the signed-in user's id. It then
 * calls the page's YH.appCallback through a javascript: URL. The input is cleared and the keyboard
 * hidden before the script runs.
 */
package com.netease.idate.webview;

import android.text.TextUtils;
import android.view.View;

import com.netease.common.log.FileLog;
import com.netease.service.db.account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageClickListener implements View.OnClickListener{

    final String actionId, receiverNick, receiverSex, receiverId;
    final ActivityCommonWebEntrance entrance;

    SendMessageClickListener(final ActivityCommonWebEntrance activity,
                             final String actionId,
                             final String receiverNick,
                             final String receiverSex,
                             final String receiverId) {
        this.entrance = activity;
        this.actionId = actionId;
        this.receiverNick = receiverNick;
        this.receiverSex = receiverSex;
        this.receiverId = receiverId;
    }

    @Override
    public void onClick(View view) {
        // A null or empty input sends nothing and leaves the keyboard as it is.
        if (entrance.inputEdit.getText() == null || TextUtils.isEmpty(entrance.inputEdit.getText().toString())){
            return;
        }
        JSONObject obj = new JSONObject();
        // If a put fails, the exception is logged and the partly filled object is still sent.
        try {
            obj.put("content", entrance.inputEdit.getText().toString());
            obj.put("actionId", actionId);
            obj.put("receiverNick", receiverNick);
            obj.put("receiverSex", receiverSex);
            obj.put("receiverID", receiverId);
            obj.put("senderID", AccountManager.getInstance().getUserId());
        } catch (JSONException e) {
            FileLog.logException(e);
        }
        // escape for use inside a single-quoted JavaScript string literal
        String json = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Example: for action id "7", the call becomes javascript:YH.appCallback('7','{...}'),
        // with the escaped JSON as the second argument.
        String js = "javascript:YH.appCallback('" + actionId + "','" + json + "')";
        // The content was already copied into the JSON, so clearing the box here does not change
        // what is sent.
        entrance.inputEdit.setText("");
        entrance.hideKeyboard(entrance.inputEdit);
        // Loading a javascript: URL runs the script in the current page instead of navigating away
        // from it.
        entrance.webView.loadUrl(js);
    }
}
