/*
 * Holds a trigger's config as a plain Object and extracts its action array by testing the runtime
 * type. BaseTrigger reads this once at construction.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.ActionConfig;
import model.ActionsConfig;
import model.ActionsHolder;
import model.ConditionConfig;
import model.GeneralConfig;
import model.HeartBeatConfig;
import model.TimeoutConfig;

public class TriggerSource {

    @NonNull
    public final Object source;

    public TriggerSource(
        @NonNull final Object source
    ) {
        this.source = source;
    }

    @Nullable
    public ActionConfig[] getActions() {
        ActionConfig[] actions = null;

        // GeneralConfig, TimeoutConfig, HeartBeatConfig, ActionsConfig and ActionsHolder supply
        // actions. ConditionConfig and any other type return null, which buildActions treats as an
        // empty list.
        if (this.source instanceof GeneralConfig) {
            actions = ((GeneralConfig)this.source).actions;
        } else if (this.source instanceof TimeoutConfig) {
            actions = ((TimeoutConfig)this.source).actions;
        } else if (this.source instanceof HeartBeatConfig) {
            actions = ((HeartBeatConfig)this.source).actions;
        } else if (this.source instanceof ConditionConfig) {
            // 单独的conditionConfig没有action
        } else if (this.source instanceof ActionsConfig) {
            actions = ((ActionsConfig)this.source).actions;
        } else if (this.source instanceof ActionsHolder) {
            actions = ((ActionsHolder)this.source).actions;
        }

        return actions;
    }
}
