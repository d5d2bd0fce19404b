/*
 * Dispatches its trigger model through the ad bridge, keyed by TriggerModel.class, and always
 * reports true; StepAction fires its triggers the same way.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import models.TriggerModel;

/**
 * 发送指定的模型事件
 */
public class ModelDispatchAction extends BaseAction<TriggerModel> {
    @Override
    public boolean execute() {
        browser.adBridge.dispatch(TriggerModel.class, model);
        return true;
    }

    public ModelDispatchAction(@NonNull ADBrowserContext browser, @NonNull TriggerModel model) {
        super(browser, model);
    }
}
