/*
 * Static bridge between the Lua game scripts and two social-sharing SDKs, holding all keys, SDK
 * handles and login state in static fields. For Weibo, SetWeiBoConfi stores the app key and
 * RequestWeiboMsg starts OAuth and creates the share API. HandleOnNewIntent passes incoming
 * intents to that API, and HandleResponse turns a share response into a toast and a Lua callback.
 * For WeChat, SetWeiXinId stores the app id, which WXEntryActivity reads directly, and
 * RequestWeiXinMsg starts that activity to do the send. Both paths report back through
 * ShareResultCallBack.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.wxapi.WXEntryActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiShare {
	//------------------WeiBo----------------------------
	//微博 Web 应用的 App Key
	private static String s_WB_APP_KEY = "";
	//微博 Web 应用的回调页,授权登陆的时候填写
	private static String s_WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	//新浪微博的第三方应用，做 OAuth2.0 认证的权限列表
	private static String s_WB_SCOPE = "direct_messages_write,";
	
	private static WeiboAuth s_WeiboAuth = null;
	private static IWeiboShareAPI  s_WeiboShareAPI = null;
	private static Oauth2AccessToken s_AccessToken = null;
	/**
	 * Set true only in AuthListener.onComplete with a valid session; while false, each
	 * RequestWeiboMsg starts a new authorization.
	 */
	private static boolean s_WeiboAuthorized = false;
    
	//分享结果回调
	public static void ShareResultCallBack( boolean bRet )
	{
		try
		{
			// The string handed to Lua looks like {"cmd":"weiShareCB","result":"false"}, so result
			// is the text "true" or "false", not a JSON boolean.
			JSONObject dataOutput = new JSONObject();
			dataOutput.put("cmd", "weiShareCB");
			dataOutput.put("result", bRet ? "true" : "false");
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("JavaCallBack", dataOutput.toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
    //-----------WeiBo---------------
	public static void SetWeiBoConfi( String appKey )
	{
		// Must run before RequestWeiboMsg, because the key is copied into WeiboAuth and the share
		// API when they are built.
		s_WB_APP_KEY = appKey;
	}
	
	public static void RequestWeiboMsg(String wdest, String weiTitle, String weiDescrpt, String url)
	{
		Log.d("WeiShare", "WeiBo SendRequest...."  +   wdest +  " " + weiTitle + " " + weiDescrpt + " " + url);

		//首先要授权
		if ( !s_WeiboAuthorized )
		{
			// Authorization is started before the share API exists, and AuthListener.onComplete
			// calls registerApp on s_WeiboShareAPI, so both fields are assigned here together.
			s_WeiboAuth = new WeiboAuth( AppActivity.getContext(), s_WB_APP_KEY, s_WB_REDIRECT_URL, s_WB_SCOPE);
			s_WeiboAuth.anthorize(new AuthListener());
			s_WeiboShareAPI = WeiboShareSDK.createWeiboAPI( AppActivity.getContext(), s_WB_APP_KEY);
			s_WeiboShareAPI.registerApp();
		}
	}
	
	//微博回调
	public static void HandleOnNewIntent( Intent intent )
	{
		if ( s_WeiboShareAPI != null )
		{
			// The app context must implement IWeiboHandler.Response or this cast throws
			// ClassCastException; before any RequestWeiboMsg the API is null and intents are
			// ignored.
			s_WeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) AppActivity.getContext() );
		}
	}
	//微博回调
	public static void HandleResponse( BaseResponse baseResp )
	{
		// Any error code other than the three below leaves bRet false with no toast, and is still
		// reported.
		boolean bRet = false;
		switch (baseResp.errCode) 
		{
			case WBConstants.ErrorCode.ERR_OK:
				bRet = true;
				Toast.makeText(AppActivity.getContext(), "\u9352\u55d5\u97e9\u93b4\u612c\u59db", Toast.LENGTH_LONG ).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(AppActivity.getContext(), "\u9352\u55d5\u97e9\u9359\u6828\u79f7", Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				// An auth failure starts a fresh authorization but leaves s_WeiboAuthorized
				// unchanged.
				if ( baseResp.errMsg.contains("auth faild") )
				{
					s_WeiboAuth = new WeiboAuth( AppActivity.getContext(), s_WB_APP_KEY, s_WB_REDIRECT_URL, s_WB_SCOPE);
					s_WeiboAuth.anthorize(new AuthListener());
				}
				Toast.makeText(AppActivity.getContext(),
						"\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6Error Message: " + baseResp.errMsg,
						Toast.LENGTH_LONG).show();
				break;
			}
		
		// Runs on every path, so cancel, failure and unknown codes all reach Lua as "false".
		ShareResultCallBack( bRet );
	}
	
	static class AuthListener implements WeiboAuthListener
	{
		@Override
		public void onComplete(Bundle values) 
		{
			s_AccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (s_AccessToken.isSessionValid()) 
			{
				String info = "\u5bf0\ue1bc\u5d25\u93ba\u581f\u6f48\u93b4\u612c\u59db\u951b\u5c7d\u5f72\u6d60\u30e5\u578e\u6d5c\ue0a2\u4e95\u9357\u6c2c\u6692";
				Toast.makeText(AppActivity.getContext(), info, Toast.LENGTH_LONG ).show();
				s_WeiboAuthorized = true;
				// Relies on s_WeiboShareAPI already set by RequestWeiboMsg.
				s_WeiboShareAPI.registerApp();
			} 
			else
			{
				// The bundle's "code" is appended to the message only when non-empty.
				String code = values.getString("code");
				String info = "\u5bf0\ue1bc\u5d25\u93ba\u581f\u6f48\u6fb6\u8fab\u89e6";
				if ( !TextUtils.isEmpty(code) )
					info += "ErrorCode: " + code;
				Log.d("WeiBoAuthor ", info );
				Toast.makeText(AppActivity.getContext(), info, Toast.LENGTH_LONG ).show();
			}
		}

		/**
		 * Cancel and exception send no Lua callback and leave s_WeiboAuthorized false.
		 */
		@Override
		public void onCancel() 
		{
			
		}
		
		@Override
		public void onWeiboException(WeiboException e) 
		{
			
		}
	}
	
	//-----------WeiXin---------------
	public static String s_WX_APP_ID = "";
	public static void SetWeiXinId( String appId )
	{
		s_WX_APP_ID = appId;
	}
	public static void RequestWeiXinMsg(String wdest, String weiTitle, String weiDescrpt, String url)
	{
		Intent intent = new Intent(AppActivity.getContext(), WXEntryActivity.class);
		// This marker makes WXEntryActivity.onCreate send a message instead of handling a WeChat
		// callback; weiTitle is not passed on.
		intent.putExtra("sendMsg", "sendMsg");
		intent.putExtra("dest", wdest);
		intent.putExtra("descp", weiDescrpt);
		intent.putExtra("url", url);
		AppActivity.getContext().startActivity(intent);
	}
}
