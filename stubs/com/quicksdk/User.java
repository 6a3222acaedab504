/*
 * Stand-in for QuickSDK's User (see QuickSDK): signs in the account of the settings
 * quicksdk.uid, quicksdk.token and quicksdk.userName, and logs the role info it is given.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class User
{
    private static final User INSTANCE = new User();

    public static User getInstance()
    {
        return INSTANCE;
    }

    public void login(Activity activity)
    {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        String uid = QuickSDK.setting("uid");
        if (uid == null || uid.isEmpty()) {
            QuickSDK.log("login: no account set, cancelled");
            notifier.onCancel();
            return;
        }
        UserInfo user = new UserInfo(uid, QuickSDK.setting("token"), QuickSDK.setting("userName"));
        QuickSDK.log("login " + user);
        notifier.onSuccess(user);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate)
    {
        QuickSDK.log("setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
    }
}
