/*
 * Runs its configured actions immediately each time execute is called and always returns true;
 * release cancels them. The actions come from GeneralConfig and are built once in the base
 * constructor.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import model.GeneralConfig;

import java.util.Map;

public class GeneralTrigger extends BaseTrigger<GeneralConfig> {

    public GeneralTrigger(@NonNull final ADBrowserContext browser, @NonNull final Map<Integer, Scene> scenes,
                   @NonNull final GeneralConfig config) {
        super(browser, scenes, config);
    }

    @Override
    public void release() {
        this.releaseActions();
    }

    @Override
    public boolean execute() {
        AdLogger.debug("ADBrowserLogger", "触发器将要执行了execute " +
                "触发器类型：ADGeneralTrigger " + "触发器key: " + this.getKey());
        // Nothing is checked first, so an empty action list still reports true.
        this.executeActions();
        return true;
    }
}
