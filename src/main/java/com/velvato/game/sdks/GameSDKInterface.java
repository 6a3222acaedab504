/*
 * Abstract contract for the channel bridge. GameActivity calls init2 and the lifecycle methods
 * from its own callbacks, and the game calls the rest by name with plain strings: JSON role and
 * order text for pay, enterScene, roleUpgrade and createRole.
 */
package com.velvato.game.sdks;

import android.content.Intent;
import android.os.Bundle;

/**
 * What the game's Unity scripts and GameActivity call on the channel SDK bridge handed out by
 * GameSDKManager.
 */
public abstract class GameSDKInterface
{
    /**
     * Called by the game after the activity exists, separately from init2. In GameSDKQuickTest its
     * answer reaches Unity only after the main looper runs.
     */
    public abstract void init();

    /**
     * GameActivity.onCreate calls this with its saved-state Bundle, after setting
     * GameActivity.This.
     */
    public abstract void init2(Bundle bundle);

    public abstract void login();

    public abstract void auth(String data);

    public abstract void pay(String data);

    public abstract void resume();

    public abstract void pause();

    public abstract void userCenter();

    public abstract void setUid(String uid);

    public abstract void quitGame();

    public abstract void facebookShare(String title, String imageUrl, String contentUrl, String content);

    public abstract void destroy();

    public abstract String getSdkType();

    public abstract String getPushKey();

    public abstract void enterScene(String data);

    public abstract void roleUpgrade(String data);

    public abstract void createRole(String data);

    /**
     * UnityHost reaches only methods whose parameters are all String, so this hook and the other
     * non-string ones are called only by GameActivity.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void restart();

    public abstract void start();

    public abstract void stop();
}
