/*
 * Stand-in for the QuickSDK channel SDK, which is not to be had here: it holds the notifiers that
 * the game sets, so the other stand-ins (and a run playing the channel) can answer through them.
 * Every call that reaches the stand-ins is logged under tag QuickSDK; their settings are the
 * "quicksdk.*" Java system properties, read at each call.
 */
package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

public class QuickSDK
{
    private static final QuickSDK INSTANCE = new QuickSDK();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance()
    {
        return INSTANCE;
    }

    static void log(String message)
    {
        Log.i("QuickSDK", message);
    }

    static String setting(String name)
    {
        return System.getProperty("quicksdk." + name);
    }

    public QuickSDK setIsLandScape(boolean isLandScape)
    {
        log("setIsLandScape " + isLandScape);
        return this;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier)
    {
        log("setInitNotifier");
        initNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier)
    {
        log("setLoginNotifier");
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier)
    {
        log("setLogoutNotifier");
        logoutNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier)
    {
        log("setPayNotifier");
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier)
    {
        log("setExitNotifier");
        exitNotifier = notifier;
        return this;
    }

    public InitNotifier getInitNotifier()
    {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier()
    {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier()
    {
        return logoutNotifier;
    }

    public PayNotifier getPayNotifier()
    {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier()
    {
        return exitNotifier;
    }

    public boolean isShowExitDialog()
    {
        boolean show = Boolean.parseBoolean(setting("exitDialog"));
        log("isShowExitDialog " + show);
        return show;
    }
}
