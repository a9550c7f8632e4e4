package com.netease.util;

import android.content.Context;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.ATAwardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pixel sizes, award time left and the @-mentions of award text.
 */
public class DisplayUtils {

    /** An @-mention inside text: "<&id_sex_nick&>". */
    private static final Pattern AT_TAG = Pattern.compile("<&(\\d+)_(-?\\d+)_(.*?)&>");

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /** Seconds left as hh:mm:ss. */
    public static String formatRemainTime(long seconds) {
        return MessageUtil.formatDuration(seconds);
    }

    /** Splits text into plain pieces and @-mentions (content "@nick", isAT set). */
    public static List<ATAwardInfo> parseAtContent(String text) {
        List<ATAwardInfo> list = new ArrayList<ATAwardInfo>();
        if (text == null) {
            return list;
        }
        Matcher m = AT_TAG.matcher(text);
        int pos = 0;
        while (m.find()) {
            if (m.start() > pos) {
                list.add(info(text.substring(pos, m.start()), false));
            }
            list.add(info("@" + m.group(3), true));
            pos = m.end();
        }
        if (pos < text.length()) {
            list.add(info(text.substring(pos), false));
        }
        return list;
    }

    private static ATAwardInfo info(String content, boolean at) {
        ATAwardInfo info = new ATAwardInfo();
        info.content = content;
        info.isAT = at;
        return info;
    }
}
