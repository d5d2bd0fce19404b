/*
 * Holds a static hook that takes a trigger; its body performs no work.
 */
package com.kwai.network.library.riaid.adbrowser.transition;

import com.kwai.network.library.riaid.adbrowser.trigger.Trigger;

public final class TransitionHelper {

    public static void init(final Trigger trigger) {
    }
}
