// Stand-in for the WeChat SDK, which is not to be had here; only what the project calls.
// The WeChat app is not rebuilt: registering and sending are logged, and its reply is read from
// the intent's extra errCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, unlike the SDK, where it controls checking the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public void registerApp(String id) {
                Log.d("WXAPI", "registerApp " + id);
            }

            @Override
            public void sendReq(BaseReq req) {
                // Any other BaseReq type throws here; the SDK accepts any.
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                Log.d("WXAPI", "sendReq " + send.transaction + " scene=" + send.scene + " text="
                        + send.message.mediaObject.text + " description=" + send.message.description);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
            }
        };
    }
}
