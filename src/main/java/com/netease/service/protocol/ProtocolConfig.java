package com.netease.service.protocol;

/**
 * Where the app's backend is. The system property "idate.server" (scheme, host and port, no
 * trailing slash) points the app at it; by default it is the stand-in server on this machine.
 */
public class ProtocolConfig {

    public static final String SERVER = System.getProperty("idate.server", "http://127.0.0.1:8710");

    public static final String BASE_URL = SERVER + "/";
}
