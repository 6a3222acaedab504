/*
 * Stand-in for QuickSDK's role info (see com.quicksdk.QuickSDK): holds what the game sets, for
 * the log.
 */
package com.quicksdk.entity;

/**
 * Setters store each value without checks; toString is the only reader, listing every field in
 * braces for the log lines of User and Payment.
 */
public class GameRoleInfo
{
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameUserLevel;
    private String vipLevel;
    private String gameBalance;
    private String partyName;

    public void setServerID(String serverID)
    {
        this.serverID = serverID;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public void setGameRoleName(String gameRoleName)
    {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRoleID(String gameRoleID)
    {
        this.gameRoleID = gameRoleID;
    }

    public void setGameUserLevel(String gameUserLevel)
    {
        this.gameUserLevel = gameUserLevel;
    }

    public void setVipLevel(String vipLevel)
    {
        this.vipLevel = vipLevel;
    }

    public void setGameBalance(String gameBalance)
    {
        this.gameBalance = gameBalance;
    }

    public void setPartyName(String partyName)
    {
        this.partyName = partyName;
    }

    @Override
    public String toString()
    {
        return "{serverID=" + serverID + ", serverName=" + serverName + ", gameRoleName=" + gameRoleName
                + ", gameRoleID=" + gameRoleID + ", gameUserLevel=" + gameUserLevel + ", vipLevel=" + vipLevel
                + ", gameBalance=" + gameBalance + ", partyName=" + partyName + "}";
    }
}
