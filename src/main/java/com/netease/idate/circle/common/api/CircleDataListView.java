/*
 * Declares no methods of its own and uses CircleListSource with its raw type.
 */
package com.netease.idate.circle.common.api;

public interface CircleDataListView extends CircleListSource {
}
