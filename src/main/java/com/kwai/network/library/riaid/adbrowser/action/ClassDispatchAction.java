/*
 * Dispatches its model through the browser's ad bridge under a class token given by the caller,
 * and always reports true.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

public class ClassDispatchAction<T> extends BaseAction<T> {
    /**
     * Class key handed to dispatch with the model, supplied separately because type erasure leaves
     * T unknown at run time.
     */
    @NonNull
    public final Class<T> modelClass;
    public ClassDispatchAction(@NonNull ADBrowserContext browser, @NonNull Class<T> modelClass, @NonNull T model) {
        super(browser, model);
        this.modelClass = modelClass;
    }

    @Override
    public boolean execute() {
        browser.adBridge.dispatch(modelClass, model);
        return true;
    }
}
