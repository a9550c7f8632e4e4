package com.netease.util;

/**
 * The face group file helpers under the name this caller uses; all members are those of
 * com.netease.util.FileUtil.
 */
public class FaceGroupInfoUtil extends com.netease.util.FileUtil {
}
