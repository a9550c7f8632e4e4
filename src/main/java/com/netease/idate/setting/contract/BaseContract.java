/*
 * Empty interface with no members; implementing it adds nothing.
 */
package com.netease.idate.setting.contract;

public interface BaseContract {
}
