/*
 * Gson target for the country list: nations holds one NationBean per entry, each with a code,
 * English and Chinese names, and a locale string.
 */
package com.netease.idate.login.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class NationCode implements Protectable, Serializable {

	private List<NationBean> nations;

   public List<NationBean> getNations() {
		return nations;
	}

	public void setNations(List<NationBean> nations) {
		this.nations = nations;
	}

	public static class NationBean {
		public String code;
		public String en;
		public String locale;
		public String zh;
	}

}
