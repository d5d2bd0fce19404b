/*
 * Forwards a JS action event to the browser listener, but only when the event carries data.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import model.JsActionEvent;

public class CheckedDispatchAction extends BaseAction<JsActionEvent> {

    @Override
    public boolean execute() {
        // A null data field means nothing is forwarded and the result is false; otherwise the
        // listener gets the event and the result is true.
        if (model.data == null) {
            return false;
        }
        browser.listener.onJsActionEvent(model);
        return true;
    }

    public CheckedDispatchAction(@NonNull ADBrowserContext browser, @NonNull JsActionEvent model) {
        super(browser, model);
    }
}
