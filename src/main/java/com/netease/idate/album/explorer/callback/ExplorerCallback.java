/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.netease.idate.album.explorer.callback;

public interface ExplorerCallback {
}
