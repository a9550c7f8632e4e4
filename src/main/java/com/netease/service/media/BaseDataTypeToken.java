/*
 * Gson type token whose getType gives the BaseData type that ResultParser parses replies into.
 */
package com.netease.service.media;

import com.google.gson.reflect.TypeToken;
import com.netease.service.protocol.meta.BaseData;

class BaseDataTypeToken extends TypeToken<BaseData> {

	final ResultParser parser;

	BaseDataTypeToken(ResultParser parser) {
		this.parser = parser;
	}

}
