/*
 * Empty interface: it declares no methods and extends nothing.
 */
package com.netease.idate.circle.common.api;

public interface CircleSource {
}
