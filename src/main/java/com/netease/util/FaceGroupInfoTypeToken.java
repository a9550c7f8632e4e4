/*
 * A named TypeToken subclass that fixes the type as FaceGroupInfo, so FileUtil can give Gson that
 * type through getType().
 */
package com.netease.util;

import com.google.gson.reflect.TypeToken;
import com.netease.service.protocol.meta.FaceGroupInfo;

final class FaceGroupInfoTypeToken extends TypeToken<FaceGroupInfo> {
	FaceGroupInfoTypeToken() {
		super();
	}
}
