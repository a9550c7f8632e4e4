/*
 * Circle-list source contract fixed to CircleInfo items; it adds no members of its own.
 */
package com.netease.idate.home.contract;

import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.module.CircleInfo;

public interface CircleListView extends CircleListSource<CircleInfo> {
}
