/*
 * Holds one pushed message as it came in: the raw message text and the push channel it arrived on,
 * which are both set by the constructor, plus a unique code that stays null until setUniqueCode is
 * called. The two channel labels are read from the application's string resources when the class
 * is first loaded, so EngagementApp.getInstance() must already return a live instance by then.
 */
package com.netease.idate.push.message.entity;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

public class PushSource {
    public static final String SOURCE_HANGZHOU_PUSH = EngagementApp.getInstance().getResources().getString(R.string.string_27410265);
    public static final String SOURCE_GETUI_PUSH = EngagementApp.getInstance().getResources().getString(R.string.string_21033410);

    //来源推送通道
    private String mSourceType;

    //来源推送通道原始数据
    private String mOriginMessage;

    //消息唯一码
    private String mUniqueCode;

    public PushSource(String originMessage, String sourceType){
        mOriginMessage = originMessage;
        mSourceType = sourceType;
    }

    public String getOriginMessage() {
        return mOriginMessage;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }

    public String getUniqueCode() {
        return mUniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.mUniqueCode = uniqueCode;
    }
}
