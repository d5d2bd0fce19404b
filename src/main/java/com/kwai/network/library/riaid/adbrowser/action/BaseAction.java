/*
 * Shared base for actions: it stores the browser context and the typed model that subclasses read
 * in execute, and its default cancel passes itself to ActionUtils.run.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

public abstract class BaseAction<T> implements Action {
    @NonNull
    public final T model;
    @NonNull
    public final ADBrowserContext browser;

    public BaseAction(@NonNull ADBrowserContext browser, @NonNull T model) {
        this.browser = browser;
        this.model = model;
    }

    @Override
    public void cancel() {
        ActionUtils.run(this);
    }
}
