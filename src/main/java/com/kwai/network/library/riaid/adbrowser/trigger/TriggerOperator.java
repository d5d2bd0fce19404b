/*
 * Finds triggers by integer key in a TriggerStore built from the experiment config and runs them.
 * An unknown key logs a warning and makes execute return false without running anything. The
 * scenes map is nullable and is not read by the code here.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import model.ExperimentConfig;

import java.util.Map;

public class TriggerOperator {

    @NonNull
    public final ADBrowserContext browser;
    @NonNull
    public final TriggerStore store;

    @Nullable
    public Map<Integer, Scene> scenes;

    @Nullable
    public Trigger getTrigger(final int accessKey) {
        Trigger trigger = null;
        // Checking containsKey first lets a missing key be logged; a key mapped to null also
        // returns null.
        if (this.store.triggers.containsKey(accessKey)) {
            trigger = this.store.triggers.get(accessKey);
        } else {
            AdLogger.warn("ADBrowserLogger", "ADBaseTriggerOperator触发器中没有这个key: " + accessKey);
        }

        return trigger;
    }

    public TriggerOperator(@NonNull final ADBrowserContext browser, @NonNull final ExperimentConfig config) {
        this.browser = browser;
        this.store = new TriggerStore(browser, config);
    }

    public boolean execute(final int accessKey) {
        final Trigger trigger = this.getTrigger(accessKey);
        if (trigger != null) {
            // Returns the trigger's own result, for example false from a timeout trigger with no
            // delay.
            return trigger.execute();
        }
        return false;
    }
}
