/*
 * Four load policy constants with no fields or behaviour of their own.
 */
package com.netease.common.image;

public enum LoadPolicy {
	Default,
	CacheOnly,
	WifiOnly,
	All,
}
