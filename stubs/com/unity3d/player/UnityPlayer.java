/*
 * Stand-in for Unity's player, which is not to be had here: it only logs, under tag UnityPlayer,
 * each message that the game's Unity objects would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        Log.i("UnityPlayer", gameObject + "." + methodName + ": " + message);
    }
}
