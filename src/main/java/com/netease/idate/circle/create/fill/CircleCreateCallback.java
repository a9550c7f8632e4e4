/*
 * Host-activity hook that the fill screen calls when the user cancels circle creation.
 */
package com.netease.idate.circle.create.fill;

public interface CircleCreateCallback {
    void onCancel();
}
