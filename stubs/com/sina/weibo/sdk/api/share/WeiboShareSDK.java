// Stand-in for the Weibo SDK, which is not to be had here; only what the project calls.
// The Weibo app is not rebuilt: registering is logged, and its reply is read from the intent's
// extras errCode and errMsg.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public void registerApp() {
                Log.d("WeiboShareSDK", "registerApp " + appKey);
            }

            @Override
            public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra("errCode")) {
                    return;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("errCode", 0);
                response.errMsg = intent.getStringExtra("errMsg");
                handler.onResponse(response);
            }
        };
    }
}
