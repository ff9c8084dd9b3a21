// Stand-in for the Weibo SDK, which is not to be had here; only what the project calls.
// The sign-in page is not rebuilt: anthorize logs what it was asked and returns.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.util.Log;

public class WeiboAuth {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    public void anthorize(WeiboAuthListener listener) {
        // The listener is never called here, unlike the SDK, which reports the sign-in outcome to
        // it.
        Log.d("WeiboAuth", "anthorize " + mAppKey + " " + mRedirectUrl + " " + mScope);
    }
}
