package com.netease.stats;

/**
 * The usage-statistics agent under the name these callers use; see com.netease.analytics.StatsAgent.
 */
public class StatsAgent extends com.netease.analytics.StatsAgent {
}
