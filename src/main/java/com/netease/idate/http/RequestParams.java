/*
 * Stores request parameters as parallel name and value arrays with index-checked getters, plus
 * flags saying whether the body is multipart. ParamsBuilder fills both arrays to equal length, and
 * addParam grows both by one slot.
 */
package com.netease.idate.http;

public class RequestParams {

    String[] names;

    Object[] values;

    public int size() {
        // Only names are counted; getValue checks its own array, so a shorter values array gives
        // null instead of failing.
        return names == null ? 0 : names.length;
    }

    public Object getValue(int index) {
        if (values != null && index < values.length && index >= 0) {
            return values[index];
        }
        return null;
    }

    /**
     * If either array is null, both restart empty. Each call then copies both arrays into new ones
     * one slot longer, so adding costs time in proportion to the current size.
     */
    public void addParam(String name, Object obj) {
        if (names == null || values == null) {
            names = new String[0];
            values = new Object[0];
        }
        String[] newNames = new String[names.length + 1];
        Object[] newValues = new Object[values.length + 1];
        System.arraycopy(names, 0, newNames, 0, names.length);
        System.arraycopy(values, 0, newValues, 0, values.length);

        newNames[newNames.length - 1] = name;
        newValues[newValues.length - 1] = obj;

        names = newNames;
        values = newValues;
    }

    public String getName(int index) {
        if (names != null && index < names.length && index >= 0) {
            return names[index];
        }
        return null;
    }

    boolean forceMultipart = false;

    public boolean isForceMultipart() {
        return forceMultipart;
    }

    boolean hasFile = false;

    /**
     * True when ParamsBuilder saw a File or InputStream value, or when multipart was forced.
     */
    public boolean isMultipart() {
        return hasFile || forceMultipart;
    }

    RequestParams() {
    }

    @Override
    public String toString() {
        StringBuilder paramBuilder = new StringBuilder();
        int size = size();
        if (size > 0) {
            paramBuilder.append("[");
            for (int i = 0; i < size; i++) {
                // Each pair is rendered with String.valueOf, so a null value prints as null; e.g.
                // two params give [{"a":"1"},{"b":"2"}].
                paramBuilder.append(String.format("{\"%s\":\"%s\"}", names[i], String.valueOf(values[i])));
                if (i + 1 < size) {
                    paramBuilder.append(",");
                }
            }
            paramBuilder.append("]");
        } else {
            paramBuilder.append("No Parameters");
        }
        return paramBuilder.toString();
    }
}
