/*
 * Accumulates request parameters as parallel name and value lists and tracks whether any value is
 * a File or InputStream. It then snapshots the lists into RequestParams, where the file flag and
 * the force flag together decide isMultipart.
 */
package com.netease.idate.http;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ParamsBuilder {

    private List<String> names;
    private List<Object> values;
    private boolean hasFile;
    private boolean forceMultipart;

    public ParamsBuilder() {
        names = new ArrayList<>();
        values = new ArrayList<>();
        hasFile = false;
        forceMultipart = false;
    }

    /**
     * Names may repeat because each call appends, and the value's type is checked here, so the
     * file flag is set on add rather than on build.
     */
    public ParamsBuilder add(String name, Object value) {
        names.add(name);
        values.add(value);
        markFileStream(value);
        return this;
    }

    public ParamsBuilder setForceMultipart() {
        this.forceMultipart = true;
        return this;
    }

    public RequestParams build() {
        RequestParams requestParams = new RequestParams();
        requestParams.names = names.toArray(new String[names.size()]);
        requestParams.values = values.toArray(new Object[values.size()]);
        requestParams.hasFile = hasFile;
        requestParams.forceMultipart = forceMultipart;
        return requestParams;
    }

    /**
     * Once the flag is set it stays true; null values never set it.
     */
    private void markFileStream(Object value) {
        if (!hasFile) {
            if (value != null && (value instanceof File || value instanceof InputStream)) {
                hasFile = true;
            }
        }
    }
}
