package com.netease.service.protocol;

import android.graphics.Bitmap;

import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.LoopBack;

import java.util.List;

/**
 * Base class whose hooks all do nothing. Subclasses override only the hooks they need, and the two
 * dispatch methods pick the hook by task type.
 */
public class ResultCallback {

    /**
     * 获取callback的失败信息
     *
     * @param type task的类型
     * @param seq  序列号
     * @param code 返回码
     * @param text 返回的文字
     * @param obj  返回的实体
     */
    public void dispatchFailure(int type, int seq, int code, String text, Object obj) {
        // 返回码为515时不带文字
        if (code == 515) {
            text = "";
        }
        // This runs after the 515 blanking, so both hooks get the empty text. Types not listed
        // here call no hook, and obj is never passed on.
        switch (type) {
            case 479:
                onFailure(seq, code, text);
                break;
            case 758:
                onCodeText(seq, code, text);
                break;
        }
    }

    /**
     * obj is cast by type, so a payload of the wrong class throws ClassCastException here. For
     * type 758 the code, not obj, becomes the result. Unlisted types are ignored.
     */
    public void dispatchResult(int type, int seqno, int code, String text, Object obj) {
        switch (type) {
            case 1:
                onLoopBackResult(seqno, (LoopBack) obj);
                break;
            case 758:
                onIntResult(seqno, code);
                break;
            case 479:
                onStringResult(seqno, (String) obj);
                break;
            case 871:
                onBitmapResult(seqno, (Bitmap) obj);
                break;
            case 258:
                // Unchecked cast: element types are not checked until the list is read.
                List<ChatItemInfo> chatList = (List<ChatItemInfo>) obj;
                onChatItemsResult(seqno, chatList);
                break;
        }
    }

    /**
     * 返回字符串结果的callback
     *
     * @param seqno  序列号
     * @param result 返回的字符串
     */
    public void onStringResult(int seqno, String result) {

    }


    /**
     * 返回图片的callback
     *
     * @param seqno  序列号
     * @param bitmap 返回的图片
     */
    public void onBitmapResult(int seqno, Bitmap bitmap) {

    }

    /**
     * 返回码和文字的callback
     *
     * @param seqno 序列号
     * @param code  返回码
     * @param text  返回的文字
     */
    public void onCodeText(int seqno, int code, String text) {

    }

    /**
     * 返回整数结果的callback
     *
     * @param seqno  序列号
     * @param result 返回的结果
     */
    public void onIntResult(int seqno, int result) {

    }

    /**
     * 返回聊天List的callback
     *
     * @param seqno 序列号
     * @param list  返回的聊天List
     */
    public void onChatItemsResult(int seqno, List<ChatItemInfo> list) {

    }

    /**
     * 返回LoopBack实体的callback
     *
     * @param seqno 序列号
     * @param loop  返回的LoopBack实体
     */
    public void onLoopBackResult(int seqno, LoopBack loop) {

    }

    /**
     * 失败后的callback
     *
     * @param seqno 序列号
     * @param code  返回码
     * @param text  返回的文字信息
     */
    public void onFailure(int seqno, int code, String text) {

    }
}
