package com.netease.framework.activity;

/**
 * Implemented by fragments that release their data when the hosting activity retains its non-configuration instance.
 */
public interface Retainable {

    void release();
}
