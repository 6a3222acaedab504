/*
 * Lazily builds one GameSDKQuick on the first getSDK call and returns that same object afterwards;
 * SDK_TYPE is a fixed code.
 */
package com.velvato.game.sdks;

/**
 * Hands out the one channel SDK bridge of this build, and the build's SDK type.
 */
public class GameSDKManager
{
    private static final String SDK_TYPE = "010101";

    /**
     * Static, so it outlives activities: a relaunched GameActivity is served the bridge built
     * during an earlier launch.
     */
    private static GameSDKInterface sdk;

    public static String getSDKType()
    {
        return SDK_TYPE;
    }

    public static GameSDKInterface getSDK()
    {
        if (sdk == null) {
            sdk = new GameSDKQuick();
        }
        return sdk;
    }
}
