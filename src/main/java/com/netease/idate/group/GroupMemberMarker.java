/*
 * Empty marker interface that declares no methods to implement.
 */
package com.netease.idate.group;

public interface GroupMemberMarker {
}
