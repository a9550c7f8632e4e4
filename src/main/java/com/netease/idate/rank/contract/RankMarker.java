/*
 * An empty interface that declares no methods.
 */
package com.netease.idate.rank.contract;

public interface RankMarker {
}
