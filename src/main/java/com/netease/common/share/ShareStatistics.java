/*
 * Builds share analytics events of the form share,<type>,<channel>,<stage> and logs them with
 * SearchEventLogger. Enter events, and complete events for channels outside 2–6, are logged at
 * once. Complete events for channels 2–6 are stored in AppSettings, together with a JSON
 * WebShareEntity. syncPendingShares later submits the stored entity through IdateApi, logs the
 * stored event and clears both slots. appendChannelParam adds channel and platform query
 * parameters to a share URL.
 */
package com.netease.common.share;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.idate.api.IdateApi;
import com.netease.idate.share.model.WebShareEntity;
import com.netease.service.settings.AppSettings;
import com.netease.service.stat.SearchEventLogger;

public class ShareStatistics {

    /**
     * Only channels 2–6 produce anything here. The event string goes to the pending stat slot
     * instead of the log, and the url is saved as a pending web share with type 1. For example,
     * type 3 with channel 2 stores share,circle,wxchat,complete. A type with no match leaves
     * typeStat null, which StringBuilder appends as the text null.
     */
    public void reportShareResult(int type, int channel, String url) {

        String channelStat = null;
        String typeStat = null;

        if (type == 1) {
            typeStat = "userinfo";
        } else if (type == 3) {
            typeStat = "circle";
        } else if (type == 4) {
            typeStat = "dynamic";
        } else if (type == 2) {
            typeStat = "award";
        } else if (type == 5) {
            typeStat = "";
        }

        if (channel == 2) {
            channelStat = "wxchat";
        } else if (channel == 3) {
            channelStat = "wxcircle";
        } else if (channel == 4) {
            channelStat = "yxchat";
        } else if (channel == 5) {
            channelStat = "";
        } else if (channel == 6) {
            channelStat = "weibo";
        }

        if (channel == 2
                || channel == 3
                || channel == 4
                || channel == 5
                || channel == 6) {
            StringBuilder builder = new StringBuilder();
            builder.append("share,").append(typeStat)
                    .append(",").append(channelStat)
                    .append(",").append("complete");
            // Overwrites any earlier pending stat; only one is kept until syncPendingShares runs.
            AppSettings.setPendingShareStat(builder.toString());

            saveWebShare(url, channel, 1);
        }

    }


    /**
     * 提交并清除之前保存的分享信息
     */
    public static void syncPendingShares() {
        // Each slot is submitted first and cleared afterwards, and an empty slot is skipped, so a
        // call with nothing stored does nothing.
        String webShareEntity = AppSettings.getPendingWebShare();
        if (!TextUtils.isEmpty(webShareEntity)) {
            sendWebShare(webShareEntity);
            AppSettings.setPendingWebShare("");
        }

        String webShare = AppSettings.getPendingShareStat();
        if (!TextUtils.isEmpty(webShare)) {
            SearchEventLogger.logEvent(webShare);
            AppSettings.setPendingShareStat("");
        }
    }

    /**
     * 保存网页分享信息
     */
    public static void saveWebShare(String jobId, int channel, int type) {
        // The jobId argument is stored as the entity's url. Channels outside 2–6 leave the channel
        // null, which makes sendWebShare skip the entry.
        WebShareEntity webShareEntity = new WebShareEntity();
        webShareEntity.setType(type);
        webShareEntity.setUrl(jobId);
        String channelStat = null;
        if (channel == 2) {
            channelStat = "wxchat";
        } else if (channel == 3) {
            channelStat = "wxcircle";
        } else if (channel == 4) {
            channelStat = "yxchat";
        } else if (channel == 5) {
            channelStat = "";
        } else if (channel == 6) {
            channelStat = "weibo";
        }

        webShareEntity.setChannel(channelStat);
        Gson gson = new Gson();
        // Only one pending web share is kept; a new save replaces the previous JSON.
        AppSettings.setPendingWebShare(gson.toJson(webShareEntity));
    }

    public static void sendWebShare(String webSharePtrefs) {
        Gson gson = new Gson();

        // Parses the JSON written by saveWebShare. The callback is sent only when the entity has
        // both a channel and a url, so an entry saved for an unmapped channel is dropped without a
        // report. ShareToastCallback only logs the outcome.
        WebShareEntity result = gson.fromJson(webSharePtrefs,
                WebShareEntity.class);
        if (result != null && result.getChannel() != null && result.getUrl() != null) {
            IdateApi.getInstance()
                    .sendShareCallback(result.getType(),
                            result.getUrl(), result.getChannel(), new ShareToastCallback());
        }
    }

    /**
     * Logged immediately for every channel, and channels 0 and 1 are mapped here as well as 2–6.
     * For example, type 1 with channel 0 logs share,userinfo,mlchat,enter.
     */
    public void reportShareEnter(int type, int channel) {
        String channelStat = null;
        String typeStat = null;

        if (type == 1) {
            typeStat = "userinfo";
        } else if (type == 3) {
            typeStat = "circle";
        } else if (type == 4) {
            typeStat = "dynamic";
        } else if (type == 2) {
            typeStat = "award";
        }

        if (channel == 0) {
            channelStat = "mlchat";
        } else if (channel == 1) {
            channelStat = "mlaward";
        } else if (channel == 2) {
            channelStat = "wxchat";
        } else if (channel == 3) {
            channelStat = "wxcircle";
        } else if (channel == 4) {
            channelStat = "yxchat";
        } else if (channel == 5) {
            channelStat = "";
        } else if (channel == 6) {
            channelStat = "weibo";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("share,").append(typeStat)
                .append(",").append(channelStat)
                .append(",").append("enter");

        SearchEventLogger.logEvent(builder.toString());
    }

    public void reportShareComplete(int type, int channel) {
        String channelStat = null;
        String typeStat = null;

        if (type == 1) {
            typeStat = "userinfo";
        } else if (type == 3) {
            typeStat = "circle";
        } else if (type == 4) {
            typeStat = "dynamic";
        } else if (type == 2) {
            typeStat = "award";
        }

        if (channel == 0) {
            channelStat = "mlchat";
        } else if (channel == 1) {
            channelStat = "mlaward";
        } else if (channel == 2) {
            channelStat = "wxchat";
        } else if (channel == 3) {
            channelStat = "wxcircle";
        } else if (channel == 4) {
            channelStat = "yxchat";
        } else if (channel == 5) {
            channelStat = "";
        } else if (channel == 6) {
            channelStat = "weibo";
        }

        // Channels 2–6 are skipped here because reportShareResult handles their complete event
        // through the pending slot. For example, type 2 with channel 1 logs
        // share,award,mlaward,complete at once, while channel 3 logs nothing.
        if (!(channel == 2
                || channel == 3
                || channel == 4
                || channel == 5
                || channel == 6)) {
            StringBuilder builder = new StringBuilder();
            builder.append("share,").append(typeStat)
                    .append(",").append(channelStat)
                    .append(",").append("complete");

            SearchEventLogger.logEvent(builder.toString());
        }
    }

    /**
     * Returns the url unchanged when it is empty or when the channel maps to no name or an empty
     * one. Otherwise it appends channel and platform=1, using & when the url already has a query.
     * So /page?id=7 with channel 6 becomes /page?id=7&channel=weibo&platform=1, and /page with
     * channel 2 becomes /page?channel=wxchat&platform=1.
     */
    public String appendChannelParam(@NonNull String url, int channel) {

        if (!TextUtils.isEmpty(url)) {
            String channelStat = null;

            if (channel == 0) {
                channelStat = "mlchat";
            } else if (channel == 1) {
                channelStat = "mlaward";
            } else if (channel == 2) {
                channelStat = "wxchat";
            } else if (channel == 3) {
                channelStat = "wxcircle";
            } else if (channel == 4) {
                channelStat = "yxchat";
            } else if (channel == 5) {
                channelStat = "";
            } else if (channel == 6) {
                channelStat = "weibo";
            }

            StringBuilder append = new StringBuilder(url);
            if (!TextUtils.isEmpty(channelStat)) {
                if (url.contains("?")) {
                    append.append("&channel=").append(channelStat).append("&platform=1");
                } else {
                    append.append("?channel=").append(channelStat).append("&platform=1");
                }
            }
            url = append.toString();
        }
        return url;
    }
}
