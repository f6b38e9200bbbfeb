// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

import java.util.Map;

/**
 * Information about a shown ad. Plain fields, so Gson serialises it as they are. The stand-in
 * never shows an ad and so never creates one.
 */
public class ATAdInfo {
    private double ecpm;
    private Double publisherRevenue;
    private Map<String, Object> extInfoMap;

    public double getEcpm() {
        return ecpm;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }

    @Override
    public String toString() {
        return "ATAdInfo{ecpm=" + ecpm + ", publisherRevenue=" + publisherRevenue + ", extInfoMap=" + extInfoMap + "}";
    }
}
