/*
 * Passes a page event unchanged to the browser listener and always reports true; cancel uses the
 * base default.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import model.PageEvent;

public class DispatchAction extends BaseAction<PageEvent> {

    @Override
    public boolean execute() {
        browser.listener.onPageEvent(model);
        return true;
    }

    public DispatchAction(@NonNull ADBrowserContext browser, @NonNull PageEvent model) {
        super(browser, model);
    }
}
