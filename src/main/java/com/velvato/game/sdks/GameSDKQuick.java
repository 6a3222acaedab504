/*
 * Bridges a Unity game to QuickSDK for login, payment, role reporting, exit and lifecycle
 * forwarding, calling Unity through UnitySendMessage on the "driver" object. init only reports
 * success to Unity; init2 registers the QuickSDK notifiers and then initializes the Sdk with a
 * product code and key chosen by the manifest's game_name meta value. Login runs in two steps:
 * login asks Unity to show its view, and Unity's later auth call starts the QuickSDK login, whose
 * notifier sends the uid and token back. enterScene stores balance, guild name and VIP level in
 * fields that pay and roleUpgrade later read, so a pay before any enterScene sends 0, "" and 0.
 */
package com.velvato.game.sdks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvato.game.GameActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKQuick extends GameSDKInterface
{
    /**
     * Written only by enterScene, and reused by pay for the role info it sends with each order;
     * roleUpgrade reads only balance, taking VIP level and guild name from its own JSON.
     */
    private int balance = 0;
    private String guildName = "";
    private int vipLevel = 0;

    /**
     * Set through setUid and used only in the roleUpgrade and createRole log lines.
     */
    private String myUserId;
    /**
     * Does not touch QuickSDK; it only tells Unity that init succeeded, with "1_" as the message
     * prefix, and the real setup happens in init2.
     */
    @Override
    public void init()
    {
        Log.e("Unity","init now");
        GameActivity.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("driver","SDKKitOnResponse","1_success");
            }
        });
    }

    /**
     * Each of these checks compares the game_name meta value with one fixed string, and the
     * product code and key lookups below use them.
     */
    private boolean isXianWang() {
        return GameActivity.getMetaValue("game_name").equals("XianWang");
    }

    private boolean isNuHoTianZun() {
        return GameActivity.getMetaValue("game_name").equals("NuHoTianZun");
    }

    private boolean isDingWan() {
        return GameActivity.getMetaValue("game_name").equals("DingWan");
    }
   
    private boolean isYJJH() {
        return GameActivity.getMetaValue("game_name").equals("yjjh");
    }
    private boolean isTianWen() {
        return GameActivity.getMetaValue("game_name").equals("TianWen");
    }

    private boolean isTianXiaWuShuang() {
        return GameActivity.getMetaValue("game_name").equals("txws");
    }

    private boolean isDanDan() {
        return GameActivity.getMetaValue("game_name").equals("DanDan");
    }

    private boolean isJianzun() {
        return GameActivity.getMetaValue("game_name").equals("Jianzun");
    }

    private boolean isXianjing() {
        return GameActivity.getMetaValue("game_name").equals("Xianjing");
    }

    private boolean isZsl() {
        return GameActivity.getMetaValue("game_name").equals("zsl");
    }

    /**
     * The ternary chain tests the games in a fixed order and returns the first match; a game_name
     * that matches none of them gets the default code, and getProductKey follows the same order so
     * code and key always belong to the same game.
     */
    private String getProductCode() {
        return isXianWang() ? "YOUR_XIANWANG_PRODUCT_CODE" : isNuHoTianZun() ? "YOUR_NUHOTIANZUN_PRODUCT_CODE" : isDingWan() ? "YOUR_DINGWAN_PRODUCT_CODE" : isYJJH() ? "YOUR_YJJH_PRODUCT_CODE" : isTianWen() ? "YOUR_TIANWEN_PRODUCT_CODE" : isDanDan() ? "YOUR_DANDAN_PRODUCT_CODE" :  isJianzun() ? "YOUR_JIANZUN_PRODUCT_CODE" : isXianjing() ? "YOUR_XIANJING_PRODUCT_CODE" : isTianXiaWuShuang() ? "YOUR_TXWS_PRODUCT_CODE" : isZsl() ? "YOUR_ZSL_PRODUCT_CODE" : "YOUR_DEFAULT_PRODUCT_CODE";
    }

    private String getProductKey() {
        return isXianWang() ? "YOUR_XIANWANG_PRODUCT_KEY" : isNuHoTianZun() ? "YOUR_NUHOTIANZUN_PRODUCT_KEY" : isDingWan() ? "YOUR_DINGWAN_PRODUCT_KEY" : isYJJH() ? "YOUR_YJJH_PRODUCT_KEY" : isTianWen() ? "YOUR_TIANWEN_PRODUCT_KEY" : isDanDan() ? "YOUR_DANDAN_PRODUCT_KEY" : isJianzun() ? "YOUR_JIANZUN_PRODUCT_KEY" : isXianjing() ? "YOUR_XIANJING_PRODUCT_KEY" : isTianXiaWuShuang() ? "YOUR_TXWS_PRODUCT_KEY" : isZsl() ? "YOUR_ZSL_PRODUCT_KEY" : "YOUR_DEFAULT_PRODUCT_KEY";
    }

    /**
     * Expected to be called once, before login, pay or the lifecycle forwards, because it is the
     * only place the notifiers are registered and the Sdk is initialized.
     */
    @Override
    public void init2(Bundle bundle)
    {
        Log.e("Unity","init2 now");
        // When this check holds, only the dialog is shown, and its single button finishes the
        // activity, so the Sdk is never initialized on this path.
        if (Extend.getInstance().getChannelType() != 0 && GameSDKManager.getSDKType() == "010101") {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.This);
            builder.setTitle("提示");
            builder.setMessage("渠道号yaogame_channelName 配置有误");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    GameActivity.This.finish();
                }
            });
            builder.show();
        }
        else {
            GameActivity.This.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // All notifiers are set on the QuickSDK instance before Sdk.init and onCreate
                    // run in the same UI-thread task.
                    QuickSDK.getInstance()
                            .setIsLandScape(true)
                            .setInitNotifier(new InitNotifier() {
                                @Override
                                public void onSuccess() {
                                    Log.e("Unity", "初始化成功");
                                }

                                @Override
                                public void onFailed(String message, String trace) {
                                    Log.e("Unity", "初始化失败->message:" + message + ",trace:" + trace);
                                }
                            })
                            .setLoginNotifier(new LoginNotifier() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    // A null userInfo sends nothing to Unity, so the game stays on
                                    // its login view.
                                    if (userInfo != null) {
                                        String userId = userInfo.getUID();
                                        String token = userInfo.getToken();
                                        Log.e("Unity", "登陆成功\n\rUserID:  " + userId + "\n\rUserName:  " + userInfo.getUserName());
                                        // The reply joins fields with "_", so an underscore in the
                                        // uid becomes "*" to keep it from adding a field; for
                                        // example uid "a_b" with token "t" gives "2_a*b_t".
                                        userId = userId.replace("_", "*");
                                        UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "2_" + userId + "_" + token);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                    Log.e("Unity", "取消登陆");
                                }

                                @Override
                                public void onFailed(String message, String trace) {
                                    Log.e("Unity", "登陆失败->message:" + message + ",trace:" + trace);
                                }
                            })
                            .setLogoutNotifier(new LogoutNotifier() {
                                // After a successful logout, login() asks Unity to show its login
                                // view again, so a fresh auth call is needed to sign back in.
                                @Override
                                public void onSuccess() {
                                    Log.e("Unity", "退出登陆成功");
                                    GameSDKQuick.this.login();
                                }

                                @Override
                                public void onFailed(String message, String trace) {
                                    Log.e("Unity", "退出登陆失败->message:" + message + ",trace:" + trace);
                                }
                            })
                            .setPayNotifier(new PayNotifier() {
                                // The pay callbacks only log, and no payment result is passed back
                                // to Unity from here.
                                @Override
                                public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                                    Log.e("Unity", "支付成功->sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                                }

                                @Override
                                public void onCancel(String cpOrderID) {
                                    Log.e("Unity", "支付取消->cpOrderID:" + cpOrderID);
                                }

                                @Override
                                public void onFailed(String cpOrderID, String message, String trace) {
                                    Log.e("Unity", "支付失败->cpOrderID:" + cpOrderID + ",message:" + message + ",trace:" + trace);
                                }
                            })
                            .setExitNotifier(new ExitNotifier() {
                                // Finishing the activity here is how quitGame ends the game when
                                // the channel shows its own exit dialog.
                                @Override
                                public void onSuccess() {
                                    GameActivity.This.finish();
                                }

                                @Override
                                public void onFailed(String message, String trace) {
                                    Log.e("Unity", "退出失败->message:" + message + ",trace:" + trace);
                                }
                            });


                    // Code and key come from the same game_name lookup, so each one depends on the
                    // manifest meta value being present.
                    Sdk.getInstance().init(GameActivity.This, getProductCode(), getProductKey());
                    Sdk.getInstance().onCreate(GameActivity.This);
                    Log.e("Unity", "init2 sdktype:" + GameSDKManager.getSDKType());
                }
            });
        }
    }

    /**
     * Calls extended function 109 only when the channel reports that it supports it; otherwise it
     * does nothing.
     */
    public void getAnnounce() {
        //是否支持该功能
        if (Extend.getInstance().isFunctionSupported(109)) {
            Extend.getInstance().callFunction(GameActivity.This, 109);
        }
    }

    /**
     * This only asks Unity to show its login view. QuickSDK login starts later, when Unity calls
     * auth, which leads to quickSDKLogin.
     */
    @Override
    public void login()
    {
        Log.e("Unity","login now");

        UnityPlayer.UnitySendMessage("driver","ShowTencentLoginView","other");

    }
    /**
     * The data argument is ignored, and QuickSDK login starts here instead of in login.
     */
    @Override
    public void auth(String data)
    {
        quickSDKLogin();
    }

    private void quickSDKLogin() {
        GameActivity.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("Unity","login after");
                User.getInstance().login(GameActivity.This);
            }
        });
    }

    /**
     * Reads the order from JSON on the calling thread and then builds and sends it on the UI
     * thread. A missing required key throws JSONException, which is logged, and no payment is
     * started.
     */
    @Override
    public void pay(String data)
    {
        try {
            JSONObject json = new JSONObject(data);
            final String amount = json.getString("amount"); // 支付金额
            final String tempServerId = json.getString("serverId"); // 区服ID，未做可以传null
            final String tempServerName = json.getString("serverName"); // 区服名称，未做可以传null
            final String tempRoleId = json.getString("roleId"); // 角色ID，未做可以传null
            final String tempRoleName = json.getString("roleName"); // 角色名称，未做可以传null
            final int roleLevel = json.getInt("roleLevel"); // 角色等级
            final String tempProductName = json.getString("productName"); // 产品名称
            final String tempProductNum = json.getString("productNum"); // 产品个数
            // goodsCode is optional; when it is absent, the empty string makes getGoodsID fall
            // back to the amount.
            final String tempGoodsCode = json.has("goodsCode") ? json.getString("goodsCode") : ""; // 商品代码
            Log.e("Unity", "amount:" + amount
                    + ",tempServerId:" + tempServerId
                    + ",tempServerName:" + tempServerName
                    + ",tempRoleId:" + tempRoleId
                    + ",tempRoleName:" + tempRoleName
                    + ",roleLevel:" + roleLevel
                    + ",tempProductName:" + tempProductName
                    + ",tempProductNum:" + tempProductNum
                    + ",tempGoodsCode:" + tempGoodsCode);

            GameActivity.This.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //创建角色信息
                    GameRoleInfo roleinfo = new GameRoleInfo();
                    roleinfo.setServerID(tempServerId);
                    roleinfo.setServerName(tempServerName);
                    roleinfo.setGameRoleName(tempRoleName); // 角色名称
                    roleinfo.setGameRoleID(tempRoleId); // 角色ID
                    roleinfo.setGameUserLevel(String.valueOf(roleLevel)); // 角色等级
                    // vipLevel, balance and guildName are fields last set by enterScene and are
                    // not taken from the pay JSON.
                    roleinfo.setVipLevel(String.valueOf(vipLevel)); // 角色vip等级
                    roleinfo.setGameBalance(String.valueOf(balance)); // 角色游戏币
                    roleinfo.setPartyName(guildName); // 工会名称

                    OrderInfo orderinfo = new OrderInfo();
                    // A random UUID with its dashes removed gives a 32-character hex order ID, and
                    // it is new for every pay call.
                    orderinfo.setCpOrderID(UUID.randomUUID().toString().replace("-", "")); // 设置游戏订单号

                    // Starts at 1 so that the month-card branch, which never reassigns it, divides
                    // by 1 in the log line below.
                    int productNum = 1;
                    //判定是月卡如何定义商品名称
                    if (tempProductName.equals("月卡")) {
                        orderinfo.setGoodsName("月卡");
                        orderinfo.setQuantifier("张");
                        orderinfo.setGoodsDesc("月卡");
                        orderinfo.setCount(1);
                        orderinfo.setPrice(Double.valueOf(amount));
                    } else {
                        orderinfo.setGoodsName("灵石");
                        orderinfo.setQuantifier("个");
                        orderinfo.setGoodsDesc("灵石");
                        productNum = Integer.valueOf(tempProductNum);
                        orderinfo.setCount(productNum);
                        // The unit price is amount divided by count, so amount "60" with
                        // productNum "6" gives count 6 and price 10.0. productNum must parse as an
                        // int above zero.
                        orderinfo.setPrice(Double.valueOf(amount) / productNum);
                    }

                    // Pass-through data is serverId, roleId and the SDK type joined by "_", for
                    // example "s1_r9_" followed by the type.
                    String extra = tempServerId + "_" + tempRoleId + "_" + GameSDKManager.getSDKType();
                    Log.e("Unity","pay diam:" + Double.valueOf(amount)/productNum + "," + productNum + "," + amount + "," + tempGoodsCode + extra);

                    orderinfo.setAmount(Double.valueOf(amount)); // 设置金额
                    // With goodsCode empty, an amount of "30" is sent as goods ID "30".
                    orderinfo.setGoodsID(getGoodsID(tempGoodsCode, amount)); // 设置商品Id
                    orderinfo.setCallbackUrl("callback url"); // 设置支付成功回调地址
                    orderinfo.setExtrasParams(extra); // 设置支付透传参数

                    Payment.getInstance().pay(GameActivity.This, orderinfo, roleinfo);

                }
            });


        }
        catch (JSONException e) {
            Log.d("Unity", "pay excetion:" + data);
        }
    }

    /**
     * A null or empty goodsCode returns defaultValue; any other value is returned unchanged.
     */
    private String getGoodsID(String goodsCode, String defaultValue) {
        if (goodsCode == null || goodsCode.equals("")) {
            return defaultValue;
        }
        return goodsCode;
    }

    /**
     * This and the other lifecycle methods below forward the matching activity event to the Sdk
     * with GameActivity.This.
     */
    @Override
    public void resume()
    {
        Sdk.getInstance().onResume(GameActivity.This);
    }
    @Override
    public void pause()
    {
        Sdk.getInstance().onPause(GameActivity.This);
    }
    @Override
    public void userCenter()
    {
        // Calls extended function 102 on the UI thread, and only when the channel reports support
        // for it.
        GameActivity.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(102)) {
                    Extend.getInstance().callFunction(GameActivity.This, 102);
                }
            }
        });
    }
    @Override
    public void setUid(String uid){
        myUserId = uid;
    }
    /**
     * If the channel shows its own exit dialog, Sdk.exit runs and the exit notifier finishes the
     * activity; otherwise Unity is asked to show its own quit view.
     */
    @Override
    public void quitGame()
    {
        Log.e("Unity", "quitGame");
        GameActivity.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(QuickSDK.getInstance().isShowExitDialog())
                {
                    Log.e("Unity", "渠道有退出");
                    Sdk.getInstance().exit(GameActivity.This);
                }
                else
                {
                    UnityPlayer.UnitySendMessage("driver", "ShowQuitView", "");
                }
            }
        });
    }
    @Override
    public void facebookShare(String title, String imageUrl, String contentUrl, String content)
    {
        GameActivity.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().exit(GameActivity.This);
            }
        });
    }
    @Override
    public void destroy()
    {
        Sdk.getInstance().onDestroy(GameActivity.This);
    }
    /**
     * The extras config "yaogame_channelName" wins when it is non-empty. When it is null or empty,
     * the zsl game gets a fixed channel and every other game gets the manager's SDK type.
     */
    @Override
    public String getSdkType()
    {
        String channel = Extend.getInstance().getExtrasConfig("yaogame_channelName");
        if (channel == null || channel.equals(""))
        {
            if (isZsl()) {
                channel = "026201";
            }
            else {
                channel = GameSDKManager.getSDKType();
            }
        }
		Log.e("Unity","getSdkType:" + channel + ":" + Extend.getInstance().getChannelType());
        return channel;
    }
    @Override
    public String getPushKey()
    {
        return "";
    }
    /**
     * Reports the role on scene entry. The shared fields are written as each key is parsed, so if
     * a later key is missing, the ones already parsed keep their new values while the rest keep
     * the old ones.
     */
    @Override
    public void enterScene(String data)
    {
        try {
            JSONObject json = new JSONObject(data);
            final String roleId = json.getString("roleId");
            final int roleLevel = json.getInt("level");
            balance = json.getInt("diamond");
            final String roleName = json.getString("roleName");
            guildName = json.getString("guildName");
            vipLevel = json.getInt("vipLevel");
            final String serverId = json.getString("serverId");
            final String serverName = json.getString("serverName");

            Log.e("Unity", "enterScene->roleId:"+roleId
                    + ",roleLevel:"+roleLevel
                    + ",roleName:"+roleName
                    + ",guildName:"+guildName
                    + ",vipLevel:"+vipLevel
                    + ",serverId:"+serverId
                    + ",serverName:"+serverName
                    + ",balance:"+balance);

            GameRoleInfo roleinfo = new GameRoleInfo();
            roleinfo.setServerID(serverId);
            roleinfo.setServerName(serverName);
            roleinfo.setGameRoleName(roleName); // 角色名称
            roleinfo.setGameRoleID(roleId); // 角色ID
            roleinfo.setGameUserLevel(String.valueOf(roleLevel)); // 角色等级
            roleinfo.setVipLevel(String.valueOf(vipLevel)); // 角色vip等级
            roleinfo.setGameBalance(String.valueOf(balance)); // 角色游戏币
            roleinfo.setPartyName(guildName); // 工会名称

            // Passes false here, as roleUpgrade does, while createRole passes true.
            User.getInstance().setGameRoleInfo(GameActivity.This, roleinfo, false);

        }
        catch (JSONException e) {
            Log.e("Unity", "enterScene excetion:" + data);
        }
    }
    /**
     * Reads level twice, as an int for the role info and as a string for the log. VIP level and
     * guild name come from the JSON through locals that hide the fields, and only balance comes
     * from the last enterScene.
     */
    @Override
    public void roleUpgrade(String data)
    {
        try {
            JSONObject json = new JSONObject(data);

            String serverId = json.getString("serverId");
            int roleLevel = json.getInt("level");
            String vipLevel = json.getString("vipLevel");
            String level = json.getString("level");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String serverName = json.getString("serverName");
            String guildName = json.getString("guildName");
            Log.e("Unity", "roleUpgrade->myUserId:"+myUserId
                    + ",serverId:"+serverId
                    + ",level:"+level
                    + ",roleId:"+roleId
                    + ",roleName:"+roleName
                    + ",serverName:"+serverName);

            GameRoleInfo roleinfo = new GameRoleInfo();
            roleinfo.setServerID(serverId);
            roleinfo.setServerName(serverName);
            roleinfo.setGameRoleName(roleName); // 角色名称
            roleinfo.setGameRoleID(roleId); // 角色ID
            roleinfo.setGameUserLevel(String.valueOf(roleLevel)); // 角色等级
            roleinfo.setVipLevel(vipLevel); // 角色vip等级
            roleinfo.setGameBalance(String.valueOf(balance)); // 角色游戏币
            roleinfo.setPartyName(guildName); // 工会名称

            User.getInstance().setGameRoleInfo(GameActivity.This, roleinfo, false);

        }
        catch (JSONException e) {
            Log.e("Unity", "roleUpgrade excetion:" + data);
        }
    }
    /**
     * Only roleId, serverId, roleName and serverName are read. The rest of the role info is fixed
     * at level 1, VIP 0, balance 0 and no guild, and the shared fields are left unchanged.
     */
    @Override
    public void createRole(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String roleId = json.getString("roleId");
            String serverId = json.getString("serverId");
            String roleName = json.getString("roleName");
            String serverName = json.getString("serverName");
            Log.e("Unity", "createRole->myUserId:"+myUserId
                    + ",serverId:"+serverId
                    + ",roleId:"+roleId
                    + ",roleName:"+roleName
                    + ",serverName:"+serverName);

            GameRoleInfo roleinfo = new GameRoleInfo();
            roleinfo.setServerID(serverId);
            roleinfo.setServerName(serverName);
            roleinfo.setGameRoleName(roleName); // 角色名称
            roleinfo.setGameRoleID(roleId); // 角色ID
            roleinfo.setGameUserLevel("1"); // 角色等级
            roleinfo.setVipLevel("0"); // 角色vip等级
            roleinfo.setGameBalance("0"); // 角色游戏币
            roleinfo.setPartyName(""); // 工会名称

            User.getInstance().setGameRoleInfo(GameActivity.This, roleinfo, true);

        }
        catch (JSONException e) {
            Log.e("Unity", "createRole excetion:" + data);
        }
    }
    /**
     * Passes the result straight to the Sdk with no filtering by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Sdk.getInstance().onActivityResult(GameActivity.This, requestCode, resultCode, data);
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    public void restart()
    {
        Sdk.getInstance().onRestart(GameActivity.This);
    }
    @Override
    public void start()
    {
        Sdk.getInstance().onStart(GameActivity.This);
    }
    @Override
    public void stop()
    {
        Sdk.getInstance().onStop(GameActivity.This);
    }


}
