/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.netease.idate.circle.follower;

public interface CircleFollowerItem {

}
