/*
 * Static wrappers that read and write the ad, pia and notification switches in AppSettings, using
 * the application instance as context.
 */
package com.netease.engagement.b;

import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;

/**
 * 广告与通知开关的读写
 * 
 *
 */
public class SettingsFlags {

    public static boolean isAdEnabled(){
        return AppSettings.isAdEnabled(EngagementApp.getInstance());
    }
    
    public static void setAdEnabled(boolean enabled){
        AppSettings.setAdEnabled(EngagementApp.getInstance(), enabled);
    }
    
    /** Whether new dynamics allow pia; read when a dynamic is sent. */
    public static boolean isPiaSwitchOn(){
        return AppSettings.isAllowPia(EngagementApp.getInstance());
    }

    public static void setPiaSwitchOn(boolean on){
        AppSettings.setAllowPia(EngagementApp.getInstance(), on);
    }

    public static boolean isNotifyEnabled(){
        return AppSettings.isNotifyEnabled(EngagementApp.getInstance());
    }
    
    public static void setNotifyEnabled(boolean enabled){
        AppSettings.setNotifyEnabled(EngagementApp.getInstance(), enabled);
       
        // Disabling also calls IdateApi.setPia with false and an EmptyCallback, so the request's
        // outcome is ignored. The local pia flag from setPiaSwitchOn is not changed.
        if(!enabled){
            //only send request when not enable.
            IdateApi.getInstance().setPia(enabled, new EmptyCallback());
        }
    }
}
