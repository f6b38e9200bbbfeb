package com.lantaza.mingmfchangkge.ad.util;

import android.content.Context;

import com.anythink.core.api.ATSDK;

/**
 * Called before every ad request; the SDK is initialised on the first call only.
 */
public class SDKUtil {
    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";
    private static boolean initialized = false;

    public static void initSDK(Context context) {
        if (initialized) {
            return;
        }
        ATSDK.init(context.getApplicationContext(), APP_ID, APP_KEY);
        initialized = true;
    }
}
