/*
 * Declares an interface with no members.
 */
package com.netease.idate.search.at;

public interface AtSearchListener {
}
