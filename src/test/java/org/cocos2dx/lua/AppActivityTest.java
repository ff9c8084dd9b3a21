/*
 * Runs the app under Robolectric from its launch intent and checks the Weibo and WeChat share
 * flows end to end. The stub SDKs and the stub Lua bridge write each call to the Android log under
 * a fixed tag, so the tests assert on ShadowLog lines, toasts and started activities. A reply from
 * Weibo or WeChat is simulated by an intent carrying errCode, plus errMsg for Weibo, which the
 * stubs turn into SDK response objects.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.cocos2dx.lua.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> app;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps WeiShare's static state from one test to the next.
        Field authorized = WeiShare.class.getDeclaredField("s_WeiboAuthorized");
        // setAccessible lets the reflective write through whatever the field's access modifier is.
        authorized.setAccessible(true);
        // The null target fits a static field; false means the first Weibo request in a test must
        // sign in, which weiboRequestSignsInUntilAuthorized counts on.
        authorized.setBoolean(null, false);
        // Asking the package manager for the launch intent, instead of naming the class, also
        // checks that the manifest makes AppActivity the launcher for com.valnolio.p2.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valnolio.p2");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs onCreate, so the base activity's static context points at this instance
        // before any test body runs.
        app = Robolectric.buildActivity(AppActivity.class, launch).setup();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static String lastLuaCall() {
        List<String> calls = logs("Cocos2dxLuaJavaBridge");
        // The bridge logs "function value", so this is the newest Lua call as one string; it
        // throws if Lua was never called.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void launcherStartsAppActivityAsTheContext() {
        assertSame(app.get(), AppActivity.getContext());
    }

    @Test
    public void weiboRequestSignsInUntilAuthorized() {
        WeiShare.SetWeiBoConfi("key1");
        WeiShare.RequestWeiboMsg("dest", "title", "descp", "http://u");
        assertEquals(1, logs("WeiboAuth").size());
        // Only the prefix is fixed because anthorize also logs the redirect URL and scope, which
        // come from WeiShare.
        assertTrue(logs("WeiboAuth").get(0).startsWith("anthorize key1 "));
        assertEquals(List.of("registerApp key1"), logs("WeiboShareSDK"));

        // A bundle with a code and no token is a refused sign-in, and the toast must carry that
        // code.
        Bundle denied = new Bundle();
        denied.putString("code", "21327");
        new WeiShare.AuthListener().onComplete(denied);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ErrorCode: 21327"));

        // expires_in 3600 gives an expiry of now plus 3,600,000 ms, so the session is valid and
        // the next request shares without a second sign-in, leaving one WeiboAuth line.
        Bundle token = new Bundle();
        token.putString("access_token", "t");
        token.putString("expires_in", "3600");
        new WeiShare.AuthListener().onComplete(token);
        WeiShare.RequestWeiboMsg("dest", "title", "descp", "http://u");
        assertEquals(1, logs("WeiboAuth").size());
    }

    @Test
    public void weiboReplyReachesHandleResponseAndLua() {
        WeiShare.SetWeiBoConfi("key1");
        WeiShare.RequestWeiboMsg("dest", "title", "descp", "http://u");
        // errCode 0 is ERR_OK; arriving through onNewIntent, it must give the success toast and a
        // true result for Lua.
        app.newIntent(new Intent().putExtra("errCode", 0));
        assertEquals("\u9352\u55d5\u97e9\u93b4\u612c\u59db", ShadowToast.getTextOfLatestToast());
        assertEquals("JavaCallBack {\"cmd\":\"weiShareCB\",\"result\":\"true\"}", lastLuaCall());

        // errCode 2 is ERR_FAIL: the failed reply must start a second sign-in and report false to
        // Lua.
        app.newIntent(new Intent().putExtra("errCode", 2).putExtra("errMsg", "auth faild"));
        assertEquals(2, logs("WeiboAuth").size());
        assertTrue(lastLuaCall().endsWith("\"result\":\"false\"}"));
    }

    @Test
    public void weChatReplyClosesEntryAndReachesLua() {
        // Built straight from a reply intent, the entry activity handles it during setup and
        // finishes itself.
        WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", 0)).setup().get();
        assertTrue(ok.isFinishing());
        assertTrue(lastLuaCall().endsWith("\"result\":\"true\"}"));

        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).setup();
        assertTrue(lastLuaCall().endsWith("\"result\":\"false\"}"));
    }

    @Test
    public void weChatShareGoesToSessionOrTimeline() throws Exception {
        WeiShare.SetWeiXinId("wx1");
        // HaoYou sends to a WeChat chat: WeiShare starts WXEntryActivity, whose setup registers
        // wx1 and sends the request.
        WeiShare.RequestWeiXinMsg("HaoYou", "title", "play p2", "http://p2");
        Intent open = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<WXEntryActivity> send = Robolectric.buildActivity(WXEntryActivity.class, open).setup();
        List<String> sent = logs("WXAPI");
        assertEquals("registerApp wx1", sent.get(0));
        // scene=0 is WXSceneSession, and the text is the description, a space and the URL.
        assertTrue(sent.get(1).endsWith(" scene=0 text=play p2 http://p2 description=play p2"));
        // WeChat's reply comes back to the sending activity, which then closes.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, send.get().getPackageManager()
                .getActivityInfo(send.get().getComponentName(), 0).launchMode);
        // The reply arrives as a new intent to the same instance, which must finish and pass true
        // to Lua.
        send.newIntent(new Intent().putExtra("errCode", 0));
        assertTrue(send.get().isFinishing());
        assertTrue(lastLuaCall().endsWith("\"result\":\"true\"}"));

        // pengyouquan must pick WXSceneTimeline; index 3 is the second send, logged after the
        // second entry activity's registerApp.
        WeiShare.RequestWeiXinMsg("pengyouquan", "title", "play p2", "http://p2");
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
        assertTrue(logs("WXAPI").get(3).contains(" scene=1 "));
    }
}
