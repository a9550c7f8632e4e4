/*
 * Wraps the push SDK's PushManager singleton for this app: it starts the push service, routes SDK
 * callbacks to GeTuiPushIntentService, binds the current user id as an alias, tags the device by
 * the user's sex, and unbinds the alias. The alias and tag calls read the current user from
 * AccountManager. GeTuiPushIntentService calls bindUserAlias and setUserTags once the SDK reports
 * a client id. getSetTagResult performs the tag call itself and turns the SDK's integer return
 * code into a string from the app's resources.
 */
package com.netease.idate.push.getui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;

public class GeTuiHelper {

    public static void initPush(Context context) {
        // Starts the SDK with GeTuiPushService as its service class; registerIntentService below
        // supplies the class that gets the SDK's callbacks.
        PushManager.getInstance().initialize(context, GeTuiPushService.class);
    }

    public static void registerIntentService(Context context) {
        PushManager.getInstance().registerPushIntentService(context, GeTuiPushIntentService.class);
    }

    public static void bindUserAlias(Context context){
        // The alias is bound only when a user id is present, but the log line below runs either
        // way.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            PushManager.getInstance().bindAlias(context, AccountManager.getInstance().getUserId());
        }
        Log.d("GeTui", "bindAlias,id:" + AccountManager.getInstance().getUserId());
    }

    public static void setUserTags(Context context){
        if(AccountManager.getInstance()!=null) {
            String sex = "";
            // Sex code 0 gives "female" and 1 gives "male"; any other code leaves the tag name as
            // the empty string.
            if (AccountManager.getInstance().getSex() == 0) {
                sex = "female";
            } else if (AccountManager.getInstance().getSex() == 1) {
                sex = "male";
            }
            Tag t = new Tag();
            t.setName(sex);

            // The tag is applied inside getSetTagResult, so this log call is what actually sends
            // it; "setAccountTags" is passed as the sn argument.
            Log.d("GeTui", "setTagResult ==" + getSetTagResult(context, new Tag[]{t}, "setAccountTags"));
        }
    }

    public static void unbindAlias(Context context) {
        PushManager.getInstance().unBindAlias(context, AccountManager.getInstance().getUserId(), true);
    }

    // Sets the tags and maps the SDK's result code to a message text.
    public static String getSetTagResult(Context context, Tag[] tagParam, String sn) {
        int ret = PushManager.getInstance().setTag(context, tagParam, sn);
        // Default text for any return code without a case below; for example 20007, or any
        // negative value, keeps this string.
        String resultText = EngagementApp.getInstance().getResources().getString(R.string.string_1969116130);
        // Code 0 and each listed 2000x code select their own string resource, and each case breaks
        // so later cases cannot overwrite it.
        switch (ret) {
            case 0:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_2007779306);
                break;
            case 20001:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_418245739);
                break;
            case 20002:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_1657655521);
                break;
            case 20003:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1873153734);
                break;
            case 20004:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_666427152);
                break;
            case 20005:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_2117144256);
                break;
            case 20006:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1579116277);
                break;
            case 20008:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_545578252);
                break;
            case 20009:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_727710189);
                break;
            case 20010:
                resultText = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1741808132);
                break;
        }

        return resultText;
    }
}
