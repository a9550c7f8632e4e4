/*
 * Package-private holder that pairs a name with an array of tags.
 */
package com.netease.service.db.account;

class NameWithTags {
	public NameWithTags(String name, String[] tags) {
		this.name = name;
		this.tags = tags;
	}
	public String name;
	public String[] tags;
}
