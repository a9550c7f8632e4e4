/*
 * Static helpers that each log the tag, pack their arguments into a new Bundle under fixed string
 * keys and pass it, with a container id and the tag, to ActivityFragmentBase. The key strings are
 * the only link to whatever reads the Bundle, so a reader must use them exactly as written here.
 */
package com.netease.engagement.dialog;

import android.content.Context;
import android.os.Bundle;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.activity.ActivityFragmentBase;
import com.netease.service.protocol.meta.DynamicInfo;

public class ActivityLauncher {
    public static void openCircleAttention(String tag, String uid, Context context) {
        FileLog.logVerbose(tag, tag);
        Bundle params = new Bundle();
        params.putString("circle_attention_uid_key", uid);
        ActivityFragmentBase.start(context, params, R.id.activity_circle_attention_container_id,
                tag, true);
    }

    public static void openCircleTopic(String tag, String topicId, int category, Context context) {
        FileLog.logVerbose(tag, tag);
        Bundle params = new Bundle();
        params.putString("circle_topic_id_key", topicId);
        params.putInt("circle_category_key", category);
        ActivityFragmentBase.start(context, params, R.id.activity_circle_topic_container_id, tag,
                true);
    }

    /**
     * Unlike the topic and attention screens, search opens through startForResult and is the only
     * launcher passing false as the last flag.
     */
    public static void openCircleSearch(String tag, String searchKey, int pos, Context context) {
        FileLog.logVerbose(tag, tag);
        Bundle params = new Bundle();
        params.putString("circle_search_key", searchKey);
        params.putInt("circle_search_position_key", pos);
        ActivityFragmentBase.startForResult(context, params, R.id.activity_circle_search_container_id, tag,
                false);
    }

    /**
     * Also opened through startForResult; the target type and the dynamic travel together in one
     * Bundle.
     */
    public static void openDynamicComplain(String tag, int targetType, DynamicInfo dynamic,
                                           Context context) {
        FileLog.logVerbose(tag, tag);
        Bundle params = new Bundle();
        params.putParcelable("dynmic_complain", dynamic);
        params.putInt("dynmic_complain_target_type", targetType);
        ActivityFragmentBase.startForResult(context, params, R.id.activity_dynamic_complain_container_id, tag, true);
    }
}
