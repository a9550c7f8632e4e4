/*
 * A string-typed TransactionWrapper that only keeps a reference to an ActivityCommonWebEntrance,
 * with no overridden behaviour.
 */
package com.netease.idate.webview;

import com.netease.idate.net.request.TransactionWrapper;

class EntranceStringCallback extends TransactionWrapper<String>{
    final ActivityCommonWebEntrance entrance;
    EntranceStringCallback(ActivityCommonWebEntrance entrance){
        this.entrance = entrance;
    }
}
