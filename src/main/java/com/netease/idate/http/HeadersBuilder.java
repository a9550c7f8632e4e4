/*
 * Collects header names and values in order in one list, then copies them into a new Headers array
 * on build.
 */
package com.netease.idate.http;

import java.util.ArrayList;
import java.util.List;

public class HeadersBuilder {

    private List<String> nameValues;

    public HeadersBuilder() {
        nameValues = new ArrayList<>();
    }

    /**
     * Duplicate names are kept as separate pairs, and null names or values are stored as given.
     */
    public HeadersBuilder add(String name, String value) {
        nameValues.add(name);
        nameValues.add(value);
        return this;
    }

    public Headers build() {
        Headers headers = new Headers();
        // A fresh array is made on each build, so later add calls don't change a Headers already
        // built.
        headers.nameValues = nameValues.toArray(new String[nameValues.size()]);
        return headers;
    }
}
