/*
 * Launcher activity that stores itself in the static This during onCreate and then hands every
 * lifecycle callback, activity result and new intent to the one bridge from
 * GameSDKManager.getSDK(), always after calling super. getMetaValue reads manifest meta-data
 * through This, so it only works once an onCreate has run. Because This is set before init2, the
 * bridge can already reach the activity and its meta-data while it initializes.
 */
package com.velvato.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velvato.game.sdks.GameSDKManager;

/**
 * The launcher activity: starts the channel SDK bridge and forwards the lifecycle to it.
 */
public class GameActivity extends Activity
{
    /**
     * Set on every onCreate and never cleared, so it points at the most recently created activity,
     * even after that one is destroyed; it is null until the first onCreate.
     */
    public static GameActivity This;

    /**
     * Reads through This, so calling it before any onCreate throws NullPointerException. A key
     * absent from the Bundle gives null, and an application with no meta-data at all has a null
     * metaData, so this throws.
     */
    public static String getMetaValue(String name)
    {
        try {
            return This.getPackageManager()
                    .getApplicationInfo(This.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        }
        catch (PackageManager.NameNotFoundException e) {
            // Gives the same null as a missing key, so callers cannot tell the two apart.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before init2, so anything init2 reaches through This or getMetaValue already
        // finds this activity.
        This = this;
        // The Bundle is null on a first launch and holds the saved state when Android recreates
        // the activity.
        GameSDKManager.getSDK().init2(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GameSDKManager.getSDK().start();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        GameSDKManager.getSDK().restart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        GameSDKManager.getSDK().resume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        GameSDKManager.getSDK().pause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GameSDKManager.getSDK().stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        GameSDKManager.getSDK().destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDKManager.getSDK().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        GameSDKManager.getSDK().onNewIntent(intent);
    }
}
