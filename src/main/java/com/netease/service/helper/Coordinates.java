/*
 * Holds one latitude and longitude pair, both 0.0 until assigned.
 */
package com.netease.service.helper;

/**
 * 坐标信息.
 * 
 */
public class Coordinates {

	/**
	 * 位置.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;
	 
}
