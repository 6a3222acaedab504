/*
 * Stand-in for QuickSDK's Extend (see QuickSDK): the channel's type, functions and extras come
 * from the settings quicksdk.channelType, quicksdk.functions (a comma list of ids) and
 * quicksdk.<key>.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.Arrays;

public class Extend
{
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance()
    {
        return INSTANCE;
    }

    public int getChannelType()
    {
        int type = Integer.getInteger("quicksdk.channelType", 0);
        QuickSDK.log("getChannelType " + type);
        return type;
    }

    public boolean isFunctionSupported(int id)
    {
        String functions = QuickSDK.setting("functions");
        boolean supported = functions != null
                && Arrays.asList(functions.split("\\s*,\\s*")).contains(String.valueOf(id));
        QuickSDK.log("isFunctionSupported " + id + " " + supported);
        return supported;
    }

    public String getExtrasConfig(String key)
    {
        String value = QuickSDK.setting(key);
        QuickSDK.log("getExtrasConfig " + key + "=" + value);
        return value;
    }

    public void callFunction(Activity activity, int id)
    {
        QuickSDK.log("callFunction " + id);
    }
}
