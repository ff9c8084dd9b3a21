/*
 * Activity with two roles chosen in onCreate. When started by WeiShare with the "sendMsg" extra,
 * it builds a WeChat text message and sends it; otherwise it passes its intent to IWXAPI, which
 * calls onReq or onResp. onResp reports the outcome to Lua through WeiShare.ShareResultCallBack
 * and closes the activity. The api field is set on both onCreate paths and reused by onNewIntent.
 */
package org.cocos2dx.lua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.cocos2dx.lua.WeiShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private IWXAPI api;
    
    public IWXAPI GetWxApi()
    {
    	return api;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
         
		Log.d("WXEntryActivity", "onCreate...............");

    	try
    	{
    		String sendMsg = getIntent().getStringExtra("sendMsg");
    		Log.d("WXEntryActivity", "onCreate. >> " + sendMsg );
	    	// When the extra is absent getStringExtra returns null, this call throws
	    	// NullPointerException, and the catch below falls through to the callback-handling
	    	// path.
	    	if ( sendMsg.compareToIgnoreCase("sendMsg") == 0  )
	    	{
	    		String wdest	=	getIntent().getStringExtra("dest");	
				Log.d("WXEntryActivity", "onCreate... >> " + wdest );
				
	    		String descp	= getIntent().getStringExtra("descp");		
	    		Log.d("WXEntryActivity", "onCreate... >> " + descp );
	    		
	    		String url = getIntent().getStringExtra("url");
	    		Log.d("WXEntryActivity", "onCreate... >> " + url );
	    		 
	    		//发送消息
	    		SendWeiXinMsg( wdest, descp, url ); 
	    		
	    		// SendWeiXinMsg has set api, so WeChat's reply reaches onNewIntent.
	    		return;
	    	}
    	}catch( Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	// Reached for intents WeChat sends back, or when the send branch threw.
    	api = WXAPIFactory.createWXAPI(this, WeiShare.s_WX_APP_ID, false );
       
        api.handleIntent(getIntent(), this);
        
        Log.d("WXEntryActivity", "onCreate. ^^^^^^^^^^ " + WeiShare.s_WX_APP_ID );
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
    	super.onNewIntent(intent);
    	setIntent(intent);
        // Depends on api having been set in onCreate.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) 
	{
		
	}

	@Override
	public void onResp(BaseResp resp) 
	{
		Log.d("WeiXinResponseActivity", "WxResponse"+resp.errCode);
		// Error code 0 counts as success; every other code reports false, then finish removes this
		// activity.
		WeiShare.ShareResultCallBack( resp.errCode == 0 );
		finish();
	}
	
	public void SendWeiXinMsg( String wdest, String weiDescrpt, String url)
	{
        api = WXAPIFactory.createWXAPI(this, WeiShare.s_WX_APP_ID );
        api.registerApp(WeiShare.s_WX_APP_ID);
        
        WXTextObject textObj = new WXTextObject();
        // Description "Hi" and url "u" give the text "Hi u".
        textObj.text = weiDescrpt + " " + url;
        
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = weiDescrpt;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only "haoyou", in any letter case, sends to a chat session; any other value posts to the
        // timeline, and a null wdest throws inside onCreate's try.
        req.scene	=	  wdest.compareToIgnoreCase("haoyou") == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        
        api.sendReq(req);
        
        Log.d("WXEntryActivity", " Send msg XXXXXXX " );
	}

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	 	super.onActivityResult(requestCode, resultCode, data);
	 }
}
