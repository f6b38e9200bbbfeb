// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.nativead.api;

/** Content of a self-rendered native ad; the stand-in never has one. */
public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getIconImageUrl();

    String getMainImageUrl();

    /** 1 for an app-download ad. */
    int getNativeAdInteractionType();
}
