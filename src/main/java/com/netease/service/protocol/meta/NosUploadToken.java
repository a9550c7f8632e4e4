/*
 * Holds the bucket, object name, token and URL used together for one upload. All four are private
 * and only read through getters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class NosUploadToken implements Protectable, Serializable {

    private String bucket;
    private String objectName;
    private String token;
    private String url;

    public String getBucket() {
        return bucket;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
