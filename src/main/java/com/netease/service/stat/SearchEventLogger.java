package com.netease.service.stat;

/**
 * The same as com.netease.service.statistics.SearchEventLogger, under the name these callers use.
 */
public class SearchEventLogger extends com.netease.service.statistics.SearchEventLogger {
}
