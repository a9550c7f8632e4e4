/*
 * Wraps the list of feed modules in one reply; the list is stored and handed out as is, without a
 * copy, and is null until set.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.List;

public class SelectedModuleInfoListResult implements Protectable {

	private  List<SelectedModuleInfo> modules;

	public List<SelectedModuleInfo> getModules() {
		return modules;
	}

	public void setModules(List<SelectedModuleInfo> modules) {
		this.modules = modules;
	}

}
