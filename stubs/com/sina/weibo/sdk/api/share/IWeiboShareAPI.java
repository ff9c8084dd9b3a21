// Stand-in for the Weibo SDK, which is not to be had here; only what the project calls.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    void registerApp();

    void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
