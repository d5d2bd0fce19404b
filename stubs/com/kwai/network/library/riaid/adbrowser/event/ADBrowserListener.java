// Stand-in for the bundled Kwai SDK's RIAID browser listener (SDK internal, not served): the
// events a rendered ad page reports; each has a no-op default.
package com.kwai.network.library.riaid.adbrowser.event;

import model.AdActionEvent;
import model.ErrorEvent;
import model.ErrorEvent2;
import model.JsActionEvent;
import model.PageEvent;

import org.json.JSONObject;

public interface ADBrowserListener {
    default void onAdActionEvent(AdActionEvent event) {
    }

    default void onJsActionEvent(JsActionEvent event) {
    }

    default void onPageEvent(PageEvent event) {
    }

    // The events the page's other actions and the renderer report.
    default void onErrorEvent(ErrorEvent2 event) {
    }

    default void onError(ErrorEvent event) {
    }

    default void onCode(int code) {
    }

    default void onJson(String type, JSONObject data) {
    }

    default void onViewId(int viewId) {
    }
}
