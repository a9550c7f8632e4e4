/*
 * Stores pairing tags as one comma-joined string in AppSettings and reports whether the
 * skip-animation tag is present. The shared instance comes from PairingManagerHolder.
 */
package com.netease.idate.pairing;

import android.text.TextUtils;

import com.netease.service.prefs.AppSettings;

public class PairingManager {


    PairingManager() {

    }

    public static PairingManager getInstance() {
        return PairingManagerHolder.INSTANCE;
    }

    /**
     * Null stores "". Otherwise each tag is followed by a comma, so {"a","b"} stores "a,b," and an
     * empty array stores "".
     */
    public void saveTags(String[] tags) {

        if (tags == null) {
            AppSettings.setTags("");
        }else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0; i<tags.length; i++) {
                String tag = tags[i];
                stringBuilder.append(tag);
                stringBuilder.append(",");
            }

            String tagString = stringBuilder.toString();
            AppSettings.setTags(tagString);
        }
    }

    public String getTags(){
        return AppSettings.getTags();
    }

    /**
     * A plain substring check, so any stored string containing luckyPair_skip_animation returns
     * true, even when it sits inside a longer tag.
     */
    public boolean isSkipAnimation() {

        String content = getTags();
        boolean skip;
        if (!TextUtils.isEmpty(content)) {
            skip = content.contains("luckyPair_skip_animation");
        } else {
            skip = false;
        }
        return skip;
    }
}
