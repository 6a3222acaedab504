/*
 * Stand-in for QuickSDK's signed-in account (see com.quicksdk.QuickSDK).
 */
package com.quicksdk.entity;

/**
 * Holds, unchanged, the uid, token and user name that User.login reads from settings.
 */
public class UserInfo
{
    private final String uid;
    private final String token;
    private final String userName;

    public UserInfo(String uid, String token, String userName)
    {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
    }

    public String getUID()
    {
        return uid;
    }

    public String getToken()
    {
        return token;
    }

    public String getUserName()
    {
        return userName;
    }

    @Override
    public String toString()
    {
        return "uid=" + uid + " token=" + token + " userName=" + userName;
    }
}
