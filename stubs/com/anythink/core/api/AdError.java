// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

/**
 * A load failure as reported to the listeners. The stand-in only ever reports "no fill".
 */
public class AdError {
    private final String code;
    private final String desc;
    private final String placementId;

    public AdError(String code, String desc, String placementId) {
        this.code = code;
        this.desc = desc;
        this.placementId = placementId;
    }

    /** The error every load of the stand-in ends with. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", "No fill: the ad SDK is a stand-in", placementId);
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ] desc:[ " + desc + " ] placementId:[ " + placementId + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
