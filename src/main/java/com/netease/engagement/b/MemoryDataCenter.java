/*
 * Keeps process-wide values in memory in one HashMap owned by a lazily created singleton, so they
 * last only as long as the process. It has typed accessors for the login user info, the current
 * user info and a share popup name, plus generic put, get and remove by key. Only getInstance is
 * synchronized.
 */
package com.netease.engagement.b;

import com.netease.service.protocol.meta.LoginUserInfo;
import com.netease.service.protocol.meta.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class MemoryDataCenter {
    private Map<String, Object> data = new HashMap<String, Object>();
    private static MemoryDataCenter instance = null;

    public static synchronized MemoryDataCenter getInstance() {
        if (instance == null) {
            instance = new MemoryDataCenter();
        }

        return instance;
    }

    public void setLoginUserInfo(LoginUserInfo userInfo) {
        data.put("extra_login_user_info", userInfo);
    }
    /**
     * Returns the stored login info and removes it, so a second call returns null until the info
     * is set again.
     */
    public LoginUserInfo removeLoginUserInfo() {
        return (LoginUserInfo)data.remove("extra_login_user_info");
    }    
    
    /**
     * A take-once read like removeLoginUserInfo. In this class only putValue can store this key.
     */
    public String removeSharePopupName() {
        return (String)data.remove("share_popup_name");
    }
    
    /**
     * The cast throws ClassCastException if putValue stored something other than a UserInfo under
     * this key.
     */
    public UserInfo getUserInfo() {
        return (UserInfo)data.get("MemoryDataCenter.UserInfo");
    }

    public void setUserInfo(UserInfo userInfo) {
        data.put("MemoryDataCenter.UserInfo", userInfo);
    }

    public void putValue(String key, Object value) {
        data.put(key, value);
    }

    public void removeValue(String key) {
        data.remove(key);
    }

    public Object getValue(String key) {
        return data.get(key);
    }

    /**
     * Removes the four upload-chat keys, which only putValue can set here. Absent keys are
     * ignored.
     */
    public void clearUploadChatInfo() {
        data.remove("upload_chat_rec_ids");
        data.remove("upload_chat_sent_ids");
        data.remove("upload_chat_endtime");
        data.remove("upload_chat_starttime");
    }
}
