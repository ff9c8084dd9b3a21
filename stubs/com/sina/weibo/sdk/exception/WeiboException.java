// Stand-in for the Weibo SDK, which is not to be had here; only what the project calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
