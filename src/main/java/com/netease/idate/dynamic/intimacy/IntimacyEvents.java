/*
 * An interface with no members; implementing it adds no behaviour.
 */
package com.netease.idate.dynamic.intimacy;

public interface IntimacyEvents {

}
