/*
 * Empty marker interface; it declares no members for implementers.
 */
package com.netease.idate.share.date;

public interface ShareToDateMarker {

}
