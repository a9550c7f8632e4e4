/*
 * An interface with no members; implementing it adds no behaviour.
 */
package com.netease.idate.dynamic.pia;

public interface PiaEvents {
}
