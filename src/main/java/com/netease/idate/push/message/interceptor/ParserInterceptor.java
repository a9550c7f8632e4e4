/*
 * Parses each message's raw JSON, whose alert and content fields are themselves JSON strings, into
 * an Alert and a ChatItemInfo. It sets the unique code to the uppercase hex MD5 of the content
 * string. Every message is parsed before the chain continues, so a parse failure throws out of
 * intercept and stops the whole batch.
 */
package com.netease.idate.push.message.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.common.log.FileLog;
import com.netease.idate.push.message.MessageChain;
import com.netease.idate.push.message.MessageInterceptor;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.share.sticker.util.HexUtils;

import java.security.MessageDigest;

/**
 * 消息解析拦截器，补充并丰富消息体内容
 */
public class ParserInterceptor implements MessageInterceptor {

    private Gson gson;

    public ParserInterceptor() {
        gson = new Gson();
    }

    @Override
    public void intercept(MessageChain chain, PushMessage... records) {
        for (PushMessage record : records) {
            String originMessage = record.getOriginMessage();
            JsonObject rootElement = gson.fromJson(originMessage, JsonObject.class);
            // Both keys must hold strings; a missing key makes get return null, and getAsString on
            // it throws.
            fillAlert(record, rootElement.get("alert").getAsString());
            fillContent(record, rootElement.get("content").getAsString());

            LogUtil.log("ParserInterceptor.intercept------>" + record);
        }

        chain.process(records);
    }

    private void fillContent(PushMessage result, String message) {
        // The hash covers the content string exactly, so identical content resent by either source
        // gives the same code, which is what persistence matches on.
        result.setUniqueCode(md5Hex(message));
        result.setChatItemInfo(gson.fromJson(message, ChatItemInfo.class));
    }

    private void fillAlert(PushMessage result, String message) {
        result.setAlert(gson.fromJson(message, PushMessage.Alert.class));
    }

    private String md5Hex(String content) {
        String result = null;
        // Empty content yields a null code, which PersistenceInterceptor skips.
        if (!TextUtils.isEmpty(content)) {
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                // MD5 always yields 16 bytes. Any failure is logged and leaves the code null.
                byte[] bytes = digester.digest(content.getBytes("UTF-8"));
                result = HexUtils.toHex(bytes).toUpperCase();
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return result;
    }
}
