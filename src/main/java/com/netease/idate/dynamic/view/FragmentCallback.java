/*
 * Host-side hook that the fragment's coin listeners call to request dismissal.
 */
package com.netease.idate.dynamic.view;

public interface FragmentCallback {
    void onDismissRequest();
}
