// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

/** Told the revenue of each shown ad; never called by the stand-in. */
public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo atAdInfo);
}
