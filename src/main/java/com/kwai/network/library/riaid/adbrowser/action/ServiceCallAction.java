/*
 * Calls a named service through the shared ServiceCaller on ServiceExecutor's executor, and on
 * cancel submits a cancelCall for the same name to that executor.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.service.ServiceCaller;
import com.kwai.network.library.riaid.adbrowser.service.ServiceExecutor;

import models.CallServiceModel;

public class ServiceCallAction extends BaseAction<CallServiceModel> {

    private void runTask() {
        ServiceCaller.instance.call(model.serviceName);
    }

    @Override
    public boolean execute() {
        // An empty or null name is rejected before anything is submitted.
        if (TextUtils.isEmpty(model.serviceName)) {
            return false;
        }
        // True means the call was submitted, not that it ran or succeeded.
        ServiceExecutor.executor.submit(this::runTask);
        return true;
    }

    @Override
    public void cancel() {
        // Cancel does not check the name, so it is submitted even when execute rejected it.
        ServiceExecutor.executor.submit(() -> ServiceCaller.instance.cancelCall(model.serviceName));
    }

    public ServiceCallAction(@NonNull ADBrowserContext browser, @NonNull CallServiceModel model) {
        super(browser, model);
    }
}
