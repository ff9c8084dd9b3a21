// Stand-in for the WeChat SDK, which is not to be had here; only what the project calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * These methods return void here, while WeChat's IWXAPI methods return boolean.
 */
public interface IWXAPI {
    void registerApp(String appId);

    void sendReq(BaseReq req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
