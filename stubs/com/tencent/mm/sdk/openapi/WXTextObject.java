// Stand-in for the WeChat SDK, which is not to be had here; only what the project calls.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;
}
