package com.netease.mobsecurity.core.loader;

/**
 * The native library is not in the apk.
 */
public class LibNotFoundException extends RuntimeException {
    public LibNotFoundException(String libraryName) {
        super("native library not found: " + libraryName);
    }
}
