// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

/** Cache state of a placement. */
public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
