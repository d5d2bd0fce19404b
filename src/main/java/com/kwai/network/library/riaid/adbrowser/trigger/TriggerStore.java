/*
 * Holds the browser context, the experiment config and a map from key to trigger. Nothing shown
 * here fills the map.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import model.ExperimentConfig;

import java.util.HashMap;
import java.util.Map;

public class TriggerStore {

    @NonNull
    public final ADBrowserContext browser;
    @NonNull
    public final ExperimentConfig config;

    public TriggerStore(@NonNull final ADBrowserContext browser, @NonNull final ExperimentConfig config) {
        this.browser = browser;
        this.config = config;
    }

    /**
     * Read by TriggerOperator.getTrigger, so only keys placed here can be executed.
     */
    @NonNull
    public final Map<Integer, Trigger> triggers = new HashMap<>();

}
