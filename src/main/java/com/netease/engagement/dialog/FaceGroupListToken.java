package com.netease.engagement.dialog;

import com.google.gson.reflect.TypeToken;
import com.netease.service.protocol.meta.FaceGroupInfo;

import java.util.List;

/**
 * The type of the bundled sticker group list, for Gson.
 */
class FaceGroupListToken extends TypeToken<List<FaceGroupInfo>> {
}
