// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.nativead.api;

/** The extended prepare info the screens create; adds nothing the app uses. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
}
