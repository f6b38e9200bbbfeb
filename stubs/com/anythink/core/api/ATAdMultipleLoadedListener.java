// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

/** Listener slot for multiple loaded ads; the screens only ever clear it with null. */
public interface ATAdMultipleLoadedListener {
}
