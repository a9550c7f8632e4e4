/*
 * Holds headers as one flat array of alternating names and values, filled by HeadersBuilder, and
 * reads pair i from slots 2i and 2i+1.
 */
package com.netease.idate.http;

import java.util.Arrays;

public class Headers {

    String[] nameValues = null;

    Headers() {
    }

    public String[] getNameValues() {
        return nameValues;
    }

    public int size() {
        // A null array counts as zero pairs, and an odd-length array drops its trailing name.
        return (nameValues == null ? 0 : nameValues.length) / 2;
    }

    public String name(int index) {
        // Out-of-range or negative indexes return null instead of throwing; e.g. index 2 reads
        // slot 4 here and slot 5 in value.
        int pairNameIndex = index * 2;
        if (nameValues != null && pairNameIndex < nameValues.length && pairNameIndex >= 0) {
            return nameValues[pairNameIndex];
        }
        return null;
    }

    public String value(int index) {
        int pairValueIndex = index * 2 + 1;
        if (nameValues != null && pairValueIndex < nameValues.length && pairValueIndex >= 0) {
            return nameValues[pairValueIndex];
        }
        return null;
    }

    @Override
    public String toString() {
        return "Headers{" +
                "mNameValues=" + Arrays.toString(nameValues) +
                '}';
    }
}
