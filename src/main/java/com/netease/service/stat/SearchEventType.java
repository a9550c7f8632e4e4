package com.netease.service.stat;

/**
 * The same as com.netease.service.statistics.SearchEventType, under the name these callers use.
 */
public class SearchEventType extends com.netease.service.statistics.SearchEventType {
}
