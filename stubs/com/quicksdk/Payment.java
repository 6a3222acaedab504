/*
 * Stand-in for QuickSDK's Payment (see QuickSDK), a billing service: logs the order and the role,
 * then always answers unpaid through the pay notifier's onFailed.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment
{
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance()
    {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role)
    {
        QuickSDK.log("pay " + order + " role " + role);
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no billing in this stand-in");
    }
}
