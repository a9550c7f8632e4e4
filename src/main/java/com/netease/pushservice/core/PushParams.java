package com.netease.pushservice.core;

import java.util.HashMap;
import java.util.Map;

public class PushParams {
    private String serviceVersion;
    private String clientVersion;
    private Map<String, String> headers;
    private Map<String, String> extras;

    public PushParams() {
        this.serviceVersion = "0";
        this.clientVersion = "0";
        this.headers = new HashMap<>();
        this.extras = new HashMap<>();
    }

    public String getServiceVersion() {
        return this.serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
