/*
 * Empty interface with no methods, so it adds no behaviour.
 */
package com.netease.idate.rank.summary;

public interface RankSummaryMarker {

}
