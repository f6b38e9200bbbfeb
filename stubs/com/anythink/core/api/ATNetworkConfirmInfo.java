// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

/** Download confirmation details passed to onDownloadConfirm; never created by the stand-in. */
public class ATNetworkConfirmInfo {
}
