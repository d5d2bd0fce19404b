/*
 * Runs each function id listed in the model, in array order, through the browser's function
 * registry; cancelling does nothing.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.function.FunctionRegistry;

import models.ArrayFunctionModel;

public class ArrayFunctionAction extends BaseAction<ArrayFunctionModel> {
    @Override
    public boolean execute() {
        FunctionRegistry functionRegistry = browser.functionRegistry;
        // Without a registry nothing can run, so the result is false; otherwise it is true, even
        // for an empty id list, and runFunction results are ignored.
        if (functionRegistry == null) {
            return false;
        }
        for (int functionId : model.functionKeys) {
            functionRegistry.runFunction(functionId);
        }
        return true;
    }

    @Override
    public void cancel() {
        //do nothing
    }

    public ArrayFunctionAction(@NonNull ADBrowserContext browser, @NonNull ArrayFunctionModel model) {
        super(browser, model);
    }
}
