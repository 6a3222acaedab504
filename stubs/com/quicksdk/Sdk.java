/*
 * Stand-in for QuickSDK's Sdk (see QuickSDK): logs each lifecycle call; init and exit answer
 * through the notifiers set on QuickSDK.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Each lifecycle call only logs the activity's class name and arguments; init and exit call
 * onSuccess on QuickSDK's init or exit notifier at once, so that notifier must be set first.
 */
public class Sdk
{
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance()
    {
        return INSTANCE;
    }

    private static String name(Activity activity)
    {
        return activity.getClass().getSimpleName();
    }

    public void init(Activity activity, String productCode, String productKey)
    {
        QuickSDK.log("init " + name(activity) + " productCode=" + productCode + " productKey=" + productKey);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void onCreate(Activity activity)
    {
        QuickSDK.log("onCreate " + name(activity));
    }

    public void onStart(Activity activity)
    {
        QuickSDK.log("onStart " + name(activity));
    }

    public void onRestart(Activity activity)
    {
        QuickSDK.log("onRestart " + name(activity));
    }

    public void onResume(Activity activity)
    {
        QuickSDK.log("onResume " + name(activity));
    }

    public void onPause(Activity activity)
    {
        QuickSDK.log("onPause " + name(activity));
    }

    public void onStop(Activity activity)
    {
        QuickSDK.log("onStop " + name(activity));
    }

    public void onDestroy(Activity activity)
    {
        QuickSDK.log("onDestroy " + name(activity));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        QuickSDK.log("onActivityResult " + name(activity) + " requestCode=" + requestCode
                + " resultCode=" + resultCode + " data=" + data);
    }

    public void onNewIntent(Intent intent)
    {
        QuickSDK.log("onNewIntent " + intent);
    }

    public void exit(Activity activity)
    {
        QuickSDK.log("exit " + name(activity));
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
