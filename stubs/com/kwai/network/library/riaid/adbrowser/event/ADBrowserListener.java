// Stand-in for the bundled Kwai SDK's RIAID browser listener (SDK internal, not served): the
// events a rendered ad page reports; each has a no-op default.
package com.kwai.network.library.riaid.adbrowser.event;

import model.AdActionEvent;
import model.JsActionEvent;
import model.PageEvent;

public interface ADBrowserListener {
    default void onAdActionEvent(AdActionEvent event) {
    }

    default void onJsActionEvent(JsActionEvent event) {
    }

    default void onPageEvent(PageEvent event) {
    }
}
