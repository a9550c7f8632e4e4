/*
 * Gson deserializer that returns the incoming JsonElement untouched; ProtocolTask registers it for
 * JsonElement, so such fields keep the raw JSON tree instead of a converted value.
 */
package com.netease.service.media;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class PassThroughDeserializer implements JsonDeserializer<Object> {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		return passThrough(json, typeOfT, context);
	}

	public JsonElement passThrough(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		return json;
	}

}
