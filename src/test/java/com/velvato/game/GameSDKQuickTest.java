/*
 * Runs the real GameActivity and bridge under Robolectric and checks results only through logcat.
 * ShadowLog entries under tag QuickSDK record what reached the com.quicksdk classes, entries under
 * tag UnityPlayer with a driver. prefix record messages to the game, and entries under tag Unity
 * hold the other notes that the checks read. Each test steers the com.quicksdk classes with
 * quicksdk.* system properties, and clearSettings removes them afterwards. launch() sets up the
 * activity and returns the shared bridge; last() returns the newest matching line, so a test that
 * launches twice reads the second launch's output.
 */
package com.velvato.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.velvato.game.sdks.GameSDKInterface;
import com.velvato.game.sdks.GameSDKManager;
import com.velvato.game.sdks.GameSDKQuick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of shared/jobs.md, run as Android and the game's Unity scripts run them: GameActivity
 * launched by Robolectric, the bridge called through GameSDKManager.getSDK(), the outcome read from
 * the UnityPlayer and QuickSDK stand-ins' logs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSDKQuickTest
{
    /**
     * The enterScene role. Its diamond 520, vipLevel 3 and guild 天剑门 are expected to reappear as
     * gameBalance, vipLevel and partyName in later pay reports.
     */
    private static final String ENTER = "{\"roleId\":\"9001\",\"level\":35,\"diamond\":520,\"roleName\":\"青云\","
            + "\"guildName\":\"天剑门\",\"vipLevel\":3,\"serverId\":\"12\",\"serverName\":\"一区\"}";
    /**
     * Level 36, vipLevel given as the string "7", and a new guild. There is no diamond field, so
     * the expected gameBalance 520 has to come from an earlier enterScene.
     */
    private static final String UPGRADE = "{\"serverId\":\"12\",\"level\":36,\"vipLevel\":\"7\",\"roleId\":\"9001\","
            + "\"roleName\":\"青云\",\"serverName\":\"一区\",\"guildName\":\"新盟\"}";
    /**
     * Only ids and names; createRoleReportsNewRole expects defaults for everything else.
     */
    private static final String CREATE = "{\"roleId\":\"9001\",\"serverId\":\"12\",\"roleName\":\"青云\",\"serverName\":\"一区\"}";
    /**
     * Ends with a comma and no closing brace: each test appends productName, optionally goodsCode,
     * and the brace.
     */
    private static final String PAY = "{\"amount\":\"60\",\"serverId\":\"12\",\"serverName\":\"一区\",\"roleId\":\"9001\","
            + "\"roleName\":\"青云\",\"roleLevel\":36,\"productNum\":\"600\",";

    /**
     * Reassigned by every launch, so the tests read the activity of the latest launch.
     */
    private ActivityController<GameActivity> controller;

    /**
     * System properties outlive a test, so every quicksdk.* key is removed; otherwise one test's
     * account, channel or function list would leak into the next. stringPropertyNames returns a
     * set separate from the properties, so clearing keys inside the loop does not disturb the
     * iteration.
     */
    @After
    public void clearSettings()
    {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("quicksdk.")) {
                System.clearProperty(name);
            }
        }
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so by the time this returns the
     * bridge has already received init2, start and resume.
     */
    private GameSDKInterface launch()
    {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return GameSDKManager.getSDK();
    }

    /**
     * Writes game_name into the application meta-data held by the package manager shadow. It must
     * run before launch for getMetaValue to see the value during onCreate.
     */
    private static void setGameName(String name)
    {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("game_name", name);
    }

    /** The last message logged under tag that starts with prefix, or null. */
    private static String last(String tag, String prefix)
    {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // No early exit: later entries overwrite found, so after two launches the second
            // launch's line is returned.
            if (item.msg.startsWith(prefix)) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * Shaped as driver.<method>: <argument>, for example driver.SDKKitOnResponse: 1_success.
     */
    private static String unity()
    {
        return last("UnityPlayer", "driver.");
    }

    /**
     * The notifiers must be registered before init, because Sdk.init calls the init notifier
     * synchronously and would find null otherwise. With no game_name set, init is expected to log
     * the activity name and the XIANWANG code and key.
     */
    @Test
    public void startRegistersNotifiersThenInitsQuickSdk()
    {
        launch();
        assertSame(controller.get(), GameActivity.This);
        // Keeps only each message's first word, so "init GameActivity productCode=..." becomes
        // "init,".
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            calls.append(item.msg.split(" ")[0]).append(',');
        }
        assertTrue(calls.toString(), calls.toString().contains("setIsLandScape,setInitNotifier,setLoginNotifier,"
                + "setLogoutNotifier,setPayNotifier,setExitNotifier,init,onCreate,onStart,onResume,"));
        assertEquals("init GameActivity productCode=YOUR_XIANWANG_PRODUCT_CODE productKey=YOUR_XIANWANG_PRODUCT_KEY",
                last("QuickSDK", "init "));
    }

    /**
     * With no game_name the XIANWANG pair is expected, DingWan gives the DINGWAN pair, and
     * lowercase xianwang is expected to give the DEFAULT pair rather than the XIANWANG one.
     */
    @Test
    public void productCodeAndKeyFollowGameName()
    {
        setGameName("DingWan");
        launch();
        assertEquals("init GameActivity productCode=YOUR_DINGWAN_PRODUCT_CODE productKey=YOUR_DINGWAN_PRODUCT_KEY",
                last("QuickSDK", "init "));
        setGameName("xianwang");
        launch();
        assertEquals("init GameActivity productCode=YOUR_DEFAULT_PRODUCT_CODE productKey=YOUR_DEFAULT_PRODUCT_KEY",
                last("QuickSDK", "init "));
    }

    /**
     * channelType 3 is expected to stop the launch before QuickSDK init and onCreate and to show
     * an alert naming yaogame_channelName. Clicking the positive button should finish the
     * activity; idling the main looper first runs whatever the click posted.
     */
    @Test
    public void misconfiguredChannelShowsDialogAndFinishes()
    {
        System.setProperty("quicksdk.channelType", "3");
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("渠道号yaogame_channelName 配置有误", shadowOf(dialog).getMessage().toString());
        assertNull(last("QuickSDK", "init "));
        assertNull(last("QuickSDK", "onCreate "));
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The answer is only visible after the looper idles, so the bridge is expected to post it
     * rather than send it inline.
     */
    @Test
    public void initAnswersSuccess()
    {
        launch().init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("driver.SDKKitOnResponse: 1_success", unity());
    }

    @Test
    public void loginAsksForTheLoginView()
    {
        launch().login();
        assertEquals("driver.ShowTencentLoginView: other", unity());
    }

    /**
     * The uid player_1_a is expected to arrive as player*1*a. The only underscores left are then
     * the two separators between 2, the uid and the token t1.
     */
    @Test
    public void signInSendsUidAndToken()
    {
        System.setProperty("quicksdk.uid", "player_1_a");
        System.setProperty("quicksdk.token", "t1");
        launch().auth("other");
        assertEquals("driver.SDKKitOnResponse: 2_player*1*a_t1", unity());
    }

    /**
     * With quicksdk.uid unset, User.login calls onCancel. The bridge is then expected to note 取消登陆
     * under Unity and send nothing to UnityPlayer.
     */
    @Test
    public void signInWithoutAccountSendsNothing()
    {
        launch().auth("other");
        assertNotNull(last("QuickSDK", "login: no account"));
        assertEquals("取消登陆", last("Unity", "取消登陆"));
        assertNull(unity());
    }

    /**
     * Fires the logout notifier that the bridge registered at launch, as the channel would, and
     * expects the login view to be requested again.
     */
    @Test
    public void logoutAsksForTheLoginViewAgain()
    {
        launch();
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals("driver.ShowTencentLoginView: other", unity());
    }

    /**
     * The expected order has a 32-hex-digit cpOrderID and count 600 from productNum at price 0.1,
     * so 600 × 0.1 = amount 60. goodsID comes from goodsCode, and the extras are
     * serverId_roleId_SDK type, giving 12_9001_010101. The role combines PAY's roleLevel 36 with
     * ENTER's vipLevel, diamond and guild.
     */
    @Test
    public void payOrdersLingshiWithCachedRole()
    {
        GameSDKInterface sdk = launch();
        sdk.enterScene(ENTER);
        sdk.pay(PAY + "\"productName\":\"灵石\",\"goodsCode\":\"ls_600\"}");
        Matcher order = Pattern.compile("pay \\{cpOrderID=([0-9a-f]{32}), goodsName=灵石, quantifier=个, goodsDesc=灵石, "
                + "count=600, price=0.1, amount=60.0, goodsID=ls_600, callbackUrl=callback url, extrasParams=12_9001_010101\\} "
                + "role \\{serverID=12, serverName=一区, gameRoleName=青云, gameRoleID=9001, gameUserLevel=36, vipLevel=3, "
                + "gameBalance=520, partyName=天剑门\\}").matcher(last("QuickSDK", "pay "));
        assertTrue(last("QuickSDK", "pay "), order.matches());
        // Payment.pay answers onFailed with the order's own id, so the bridge's 支付失败 note must
        // carry the id it generated.
        assertTrue(last("Unity", "支付失败").startsWith("支付失败->cpOrderID:" + order.group(1) + ","));
    }

    /**
     * 月卡 is expected as one 张 priced at the whole amount, with goodsID equal to the amount 60. The
     * second pay must still show ENTER's vipLevel 3, balance 520 and guild, so neither roleUpgrade
     * nor createRole is expected to replace the role that pay uses.
     */
    @Test
    public void payMonthCardUsesAmountAndKeepsEnterSceneRole()
    {
        GameSDKInterface sdk = launch();
        sdk.enterScene(ENTER);
        sdk.pay(PAY + "\"productName\":\"月卡\"}");
        String first = last("QuickSDK", "pay ");
        sdk.roleUpgrade(UPGRADE);
        sdk.createRole(CREATE);
        sdk.pay(PAY + "\"productName\":\"月卡\"}");
        String second = last("QuickSDK", "pay ");
        assertTrue(second, second.contains("goodsName=月卡, quantifier=张, goodsDesc=月卡, count=1, price=60.0, amount=60.0, "
                + "goodsID=60,"));
        assertTrue(second, second.endsWith("vipLevel=3, gameBalance=520, partyName=天剑门}"));
        // "pay {cpOrderID=" is 15 characters and the id is 32, which makes 47, so this asserts
        // that each pay gets a fresh order id.
        assertNotEquals(first.substring(0, 47), second.substring(0, 47));
    }

    /**
     * Each input lacks required fields. Each method is expected to note "<name> excetion:"
     * followed by the raw input under tag Unity, with the prefix text compared exactly, and
     * neither Payment.pay nor setGameRoleInfo is reached.
     */
    @Test
    public void missingFieldIsLoggedAndNothingReachesQuickSdk()
    {
        GameSDKInterface sdk = launch();
        sdk.pay("{\"amount\":\"6\"}");
        sdk.enterScene("{\"roleId\":\"1\"}");
        sdk.roleUpgrade("{\"serverId\":\"1\"}");
        sdk.createRole("{\"roleId\":\"1\"}");
        assertEquals("pay excetion:{\"amount\":\"6\"}", last("Unity", "pay excetion"));
        assertEquals("enterScene excetion:{\"roleId\":\"1\"}", last("Unity", "enterScene excetion"));
        assertEquals("roleUpgrade excetion:{\"serverId\":\"1\"}", last("Unity", "roleUpgrade excetion"));
        assertEquals("createRole excetion:{\"roleId\":\"1\"}", last("Unity", "createRole excetion"));
        assertNull(last("QuickSDK", "pay "));
        assertNull(last("QuickSDK", "setGameRoleInfo"));
    }

    /**
     * Expected mapping: level becomes gameUserLevel, diamond becomes gameBalance, guildName
     * becomes partyName, and isCreate is false.
     */
    @Test
    public void enterSceneReportsRole()
    {
        launch().enterScene(ENTER);
        assertEquals("setGameRoleInfo {serverID=12, serverName=一区, gameRoleName=青云, gameRoleID=9001, gameUserLevel=35, "
                + "vipLevel=3, gameBalance=520, partyName=天剑门} isCreate=false", last("QuickSDK", "setGameRoleInfo"));
    }

    /**
     * Level, vipLevel and guild follow UPGRADE, while the balance stays at ENTER's 520.
     */
    @Test
    public void roleUpgradeReportsRoleWithCachedBalance()
    {
        GameSDKInterface sdk = launch();
        sdk.enterScene(ENTER);
        sdk.roleUpgrade(UPGRADE);
        assertEquals("setGameRoleInfo {serverID=12, serverName=一区, gameRoleName=青云, gameRoleID=9001, gameUserLevel=36, "
                + "vipLevel=7, gameBalance=520, partyName=新盟} isCreate=false", last("QuickSDK", "setGameRoleInfo"));
    }

    /**
     * A new role is expected with level 1, vipLevel 0, balance 0, an empty party and isCreate
     * true.
     */
    @Test
    public void createRoleReportsNewRole()
    {
        launch().createRole(CREATE);
        assertEquals("setGameRoleInfo {serverID=12, serverName=一区, gameRoleName=青云, gameRoleID=9001, gameUserLevel=1, "
                + "vipLevel=0, gameBalance=0, partyName=} isCreate=true", last("QuickSDK", "setGameRoleInfo"));
    }

    /**
     * The setUid value is expected to lead the roleUpgrade and createRole notes under tag Unity as
     * myUserId.
     */
    @Test
    public void setUidShowsInRoleLogs()
    {
        GameSDKInterface sdk = launch();
        sdk.setUid("u42");
        sdk.roleUpgrade(UPGRADE);
        sdk.createRole(CREATE);
        assertTrue(last("Unity", "roleUpgrade->").startsWith("roleUpgrade->myUserId:u42,"));
        assertTrue(last("Unity", "createRole->").startsWith("createRole->myUserId:u42,"));
    }

    /**
     * With functions 102,109, userCenter is expected to call function 102 and getAnnounce to call
     * function 109; getAnnounce is not on GameSDKInterface, hence the cast.
     */
    @Test
    public void userCenterAndAnnounceCallSupportedFunctions()
    {
        System.setProperty("quicksdk.functions", "102,109");
        GameSDKInterface sdk = launch();
        sdk.userCenter();
        assertEquals("callFunction 102", last("QuickSDK", "callFunction"));
        ((GameSDKQuick) sdk).getAnnounce();
        assertEquals("callFunction 109", last("QuickSDK", "callFunction"));
    }

    /**
     * Extend.isFunctionSupported answers false for 102 and 109 when the list is 5, so no
     * callFunction is expected.
     */
    @Test
    public void unsupportedFunctionsAreNotCalled()
    {
        System.setProperty("quicksdk.functions", "5");
        GameSDKInterface sdk = launch();
        sdk.userCenter();
        ((GameSDKQuick) sdk).getAnnounce();
        assertNull(last("QuickSDK", "callFunction"));
    }

    /**
     * Without exitDialog, Unity is asked for its own quit view and the activity keeps running. The
     * property is read at each call, so setting it here changes the second call, which is expected
     * to go through Sdk.exit and finish the activity via the exit notifier.
     */
    @Test
    public void quitGameUsesChannelExitOrUnityQuitView()
    {
        launch().quitGame();
        assertEquals("driver.ShowQuitView: ", unity());
        assertFalse(controller.get().isFinishing());
        System.setProperty("quicksdk.exitDialog", "true");
        GameSDKManager.getSDK().quitGame();
        assertEquals("exit GameActivity", last("QuickSDK", "exit"));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * facebookShare is expected to take the channel exit path and finish the activity, even with
     * exitDialog unset.
     */
    @Test
    public void shareExitsThroughQuickSdk()
    {
        launch().facebookShare("t", "img", "url", "c");
        assertEquals("exit GameActivity", last("QuickSDK", "exit"));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * When the yaogame_channelName extra is set, it is expected as the SDK type.
     */
    @Test
    public void sdkTypeIsChannelExtras()
    {
        System.setProperty("quicksdk.yaogame_channelName", "777001");
        assertEquals("777001", launch().getSdkType());
    }

    /**
     * Without that extra, the type is expected to be 010101 (GameSDKManager's SDK_TYPE) with no
     * game_name, and 026201 for zsl.
     */
    @Test
    public void sdkTypeFallsBackPerGame()
    {
        assertEquals("010101", launch().getSdkType());
        setGameName("zsl");
        assertEquals("026201", launch().getSdkType());
    }

    @Test
    public void pushKeyIsEmpty()
    {
        assertEquals("", launch().getPushKey());
    }

    /**
     * receiveResult delivers the result to onActivityResult as though the started activity had
     * returned. The -1 in the expected log is Activity.RESULT_OK. The loop only checks that each
     * hook was logged at least once.
     */
    @Test
    public void lifecycleReachesQuickSdk()
    {
        launch();
        Activity activity = controller.get();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("again"));
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("onActivityResult GameActivity requestCode=7 resultCode=-1 data=null",
                last("QuickSDK", "onActivityResult"));
        assertEquals("onNewIntent Intent { act=again }", last("QuickSDK", "onNewIntent"));
        for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy"}) {
            assertEquals(call + " GameActivity", last("QuickSDK", call + " "));
        }
    }
}
