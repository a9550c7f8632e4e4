package com.netease.common.image;

/**
 * Only MemCache, RoundMemCache and CircleMemCache results go into ImageLoader's memory cache.
 */
public enum CacheMode {
	NoCache,
	MemCache,
	RoundNoCache, // round corner, result bitmap not kept in memory
	RoundMemCache, // round corner, result bitmap kept in memory
	CircleNoCache, // circle, result bitmap not kept in memory
	CircleMemCache, // circle, result bitmap kept in memory
	NoDecoded,
}
