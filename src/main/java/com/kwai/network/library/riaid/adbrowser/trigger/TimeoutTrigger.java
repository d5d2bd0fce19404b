/*
 * Runs its actions once after the configured delay by posting executeActions to the timer's
 * Handler. release cancels the actions and removes anything still pending on that Handler.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.timer.TimeoutTimer;

import model.TimeoutConfig;

import java.util.Map;

public class TimeoutTrigger extends BaseTrigger<TimeoutConfig> {
    public final TimeoutTimer timer = new TimeoutTimer();
    public final TimeoutConfig config;

    public TimeoutTrigger(@NonNull final ADBrowserContext browser, @NonNull final Map<Integer, Scene> scenes,
                   @NonNull final TimeoutConfig config) {
        super(browser, scenes, config);
        this.config = config;
    }

    @Override
    public void release() {
        this.releaseActions();
        // Passing null to removeCallbacksAndMessages removes every pending callback on this
        // Handler, so a run not yet fired is dropped.
        this.timer.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean execute() {
        AdLogger.debug("ADBrowserLogger", "触发器将要执行了execute " +
                "触发器类型：ADTimeoutTrigger " + "触发器key: " + this.getKey());
        // A delay of zero or less returns false and schedules nothing; it does not run at once.
        if (this.config.delay <= 0) {
            return false;
        }
        // Each call posts another callback, so two executes run the actions twice.
        this.timer.handler.postDelayed(this::executeActions, this.config.delay);
        return true;
    }
}
