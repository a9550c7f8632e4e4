/* Stand-in for the Weibo SDK (not served by a registry); called members only. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
