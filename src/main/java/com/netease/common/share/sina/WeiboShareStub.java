/*
 * Empty package-private class with no members and no behavior.
 */
package com.netease.common.share.sina;

class WeiboShareStub {
}
