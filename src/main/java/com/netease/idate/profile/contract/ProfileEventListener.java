/*
 * Declares an empty listener contract with no methods.
 */
package com.netease.idate.profile.contract;

public interface ProfileEventListener {

}
