/*
 * Reads device conditions through the Context given to the constructor: whether any network has a
 * VPN transport, whether the developer-options and ADB global settings equal 1, and whether the
 * SIM slot reports absent. Each check is independent. It builds a boolean from a system service or
 * a global setting, passes it to LogUtil.info and returns it. No result is cached, so every call
 * queries the system again.
 */
package com.lantaza.mingmfchangkge.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfoMode {


    /**
     * Kept from construction and used by every check to reach system services and the content
     * resolver.
     */
    Context context;

    public DeviceInfoMode(Context context) {
        this.context = context;
    }

    /**
     * 检测vpn连接
     */
    public boolean isVpnMode() {
        boolean vpnBoolean = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Stops at the first network whose capabilities include the VPN transport. A missing
            // manager, no networks or null capabilities all leave the result false.
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    vpnBoolean = true;
                    break;
                }
            }
        }

        LogUtil.info("vpnBoolean = " + vpnBoolean);

        return vpnBoolean;

    }

    /**
     * 检测开发者模式
     */
    public boolean isDeveloperMode() {
        boolean developerBoolean = false;
        ContentResolver contentResolver = context.getContentResolver();
        // A missing setting falls back to 0, so only a stored value of exactly 1 counts as
        // enabled; the same rule applies to the ADB check below.
        if (Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1) {
            //开发者模式已打开
            developerBoolean = true;
        }
        LogUtil.info("developerBoolean = " + developerBoolean);

        return developerBoolean;

    }

    /**
     * 检测USB调试模式
     */
    public boolean isDeveloperUsbMode() {
        boolean developerUsbBoolean = false;
        ContentResolver contentResolver = context.getContentResolver();
        if (Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1) {
            //USB调试已打开
            developerUsbBoolean = true;
        }
        LogUtil.info("developerUsbBoolean = " + developerUsbBoolean);

        return developerUsbBoolean;
    }

    /**
     * 检测SIM卡状态，仅在状态为SIM_STATE_ABSENT时返回true
     */
    public boolean isHaveSIM() {
        boolean simStateBoolean = false;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                //没有检测到存在
                simStateBoolean = true;
                break;
        }

        LogUtil.info("simStateBoolean = " + simStateBoolean);

        return simStateBoolean;
    }

}
