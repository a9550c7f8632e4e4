/*
 * An empty marker type with no state or behavior.
 */
package com.netease.idate.profile.adapter;

class EmptyHolder {
}
