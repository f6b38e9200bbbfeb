// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

import android.content.Context;

/** SDK entry point. The stand-in has no network to set up, so both calls do nothing. */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }
}
