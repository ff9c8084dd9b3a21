/*
 * Forwards each intent delivered to the running activity, and each Weibo reply this activity
 * receives as the SDK's response handler, to the matching static method of WeiShare.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start activity. Being singleTask, it receives the Weibo app's reply in onNewIntent.
 */
public class AppActivity extends Cocos2dxActivity implements IWeiboHandler.Response
{
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		WeiShare.HandleOnNewIntent(intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp)
	{
		WeiShare.HandleResponse(baseResp);
	}
}
