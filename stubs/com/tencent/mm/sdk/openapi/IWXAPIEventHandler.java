// Stand-in for the WeChat SDK, which is not to be had here; only what the project calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
