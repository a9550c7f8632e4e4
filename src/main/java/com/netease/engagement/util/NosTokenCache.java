package com.netease.engagement.util;

import android.text.TextUtils;

import com.netease.service.protocol.meta.NosUploadToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload tokens fetched from the server and not yet used. Each token serves one upload:
 * {@link #filterTokens} takes them out, and what the taker leaves goes back through
 * {@link #drainInvalidTokens}, which keeps only the valid ones.
 */
public class NosTokenCache {
    private static final List<NosUploadToken> tokens = new ArrayList<NosUploadToken>();

    private static boolean isValid(NosUploadToken token) {
        return token != null && !TextUtils.isEmpty(token.getToken());
    }

    /** Adds the fetched tokens that are not cached yet. */
    public static synchronized void mergeTokens(List<NosUploadToken> fetched) {
        if (fetched == null) {
            return;
        }
        for (NosUploadToken token : fetched) {
            if (isValid(token) && !contains(token)) {
                tokens.add(token);
            }
        }
    }

    private static boolean contains(NosUploadToken token) {
        for (NosUploadToken cached : tokens) {
            if (cached.getToken().equals(token.getToken())) {
                return true;
            }
        }
        return false;
    }

    /** Puts back one token that the server handed back unused. */
    public static synchronized void saveToken(NosUploadToken token, int fileType) {
        if (isValid(token) && !contains(token)) {
            tokens.add(token);
        }
    }

    public static synchronized int countValidTokens(int fileType) {
        int count = 0;
        for (NosUploadToken token : tokens) {
            if (isValid(token)) {
                count++;
            }
        }
        return count;
    }

    /** Takes the valid tokens out of the cache for an upload of this user. */
    public static synchronized List<NosUploadToken> filterTokens(int userId) {
        List<NosUploadToken> taken = new ArrayList<NosUploadToken>();
        for (NosUploadToken token : tokens) {
            if (isValid(token)) {
                taken.add(token);
            }
        }
        tokens.clear();
        return taken;
    }

    /** Drops the invalid tokens of the cache, and takes back the valid ones of the given list. */
    public static synchronized void drainInvalidTokens(List<NosUploadToken> rest) {
        List<NosUploadToken> valid = new ArrayList<NosUploadToken>();
        for (NosUploadToken token : tokens) {
            if (isValid(token)) {
                valid.add(token);
            }
        }
        tokens.clear();
        tokens.addAll(valid);
        if (rest != null) {
            mergeTokens(rest);
        }
    }
}
