/*
 * Holds a single CircleInfo as a plain bean for an edit result, and marks itself Protectable
 * through that interface.
 */
package com.netease.idate.circle.detail.model;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.widget.Protectable;

public class CircleDetailEditResult implements Protectable {

	private CircleInfo circleInfo;

	public CircleInfo getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(CircleInfo circleInfo) {
		this.circleInfo = circleInfo;
	}
}
