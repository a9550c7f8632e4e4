/*
 * Maps each numeric result code of the push service to a fixed English text. 200 means success,
 * and 400 and 500 to 570 name failures of reconnecting, the network, the connection, sending or
 * the heart beat. Any other code comes back as "error code N", e.g. 999 gives "error code 999".
 */
package com.netease.pushservice.util;

/**
 * The texts of the codes that the push service and its server answer with.
 */
public class ErrorCode {
    public static String getMessage(int code) {
        switch (code) {
            case 200: return "success";
            case 400: return "some users failed to reconnect";
            case 500: return "network is not available";
            case 510: return "connection to the server is lost";
            case 520: return "connect to the server failed";
            case 530: return "send failed: not connected";
            case 540: return "send failed: persistence error";
            case 550: return "send failed: illegal argument";
            case 560: return "send failed: mqtt error";
            case 570: return "heart beat timeout";
            default: return "error code " + code;
        }
    }
}
