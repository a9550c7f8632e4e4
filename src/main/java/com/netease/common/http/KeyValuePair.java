/*
 * Name and value pair used for request form parameters and headers.
 */
package com.netease.common.http;

import com.netease.util.BasicNameValue;

public class KeyValuePair extends BasicNameValue {

    public KeyValuePair(String key, String val) {
        super(key, val);
    }
}
