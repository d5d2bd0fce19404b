/*
 * Forwards an error event to the browser listener without checks and always reports true; cancel
 * falls back to the base default.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import model.ErrorEvent2;

public class ReportAction extends BaseAction<ErrorEvent2> {
    @Override
    public boolean execute() {
        browser.listener.onErrorEvent(model);
        return true;
    }

    public ReportAction(@NonNull ADBrowserContext browser, @NonNull ErrorEvent2 model) {
        super(browser, model);
    }
}
