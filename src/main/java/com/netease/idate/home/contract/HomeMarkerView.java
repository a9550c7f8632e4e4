/*
 * Interface with no members that only serves as a type.
 */
package com.netease.idate.home.contract;

public interface HomeMarkerView {
}
