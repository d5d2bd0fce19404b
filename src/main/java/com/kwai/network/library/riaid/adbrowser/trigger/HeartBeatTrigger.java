/*
 * Repeats its actions on a timer. execute starts HeartBeatTimer with the config's interval and
 * count, each tick runs the whole action list, and release cancels the actions and stops the
 * timer.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.timer.HeartBeatTimer;

import model.HeartBeatConfig;

import java.util.Map;

public class HeartBeatTrigger extends BaseTrigger<HeartBeatConfig> {
    @NonNull
    public final HeartBeatTimer timer = new HeartBeatTimer();

    @NonNull
    public final HeartBeatConfig config;

    public HeartBeatTrigger(@NonNull final ADBrowserContext browser, @NonNull final Map<Integer, Scene> scenes,
                     @NonNull final HeartBeatConfig config) {
        super(browser, scenes, config);
        this.config = config;
    }

    /**
     * The timing arguments are ignored; every tick runs the full list.
     */
    private void onTick(final long total, final long interval, final long left) {
        this.executeActions();
    }

    @Override
    public void release() {
        this.releaseActions();
        this.timer.stop();
    }

    @Override
    public boolean execute() {
        AdLogger.debug("ADBrowserLogger", "触发器将要执行了execute " +
                "触发器类型：ADHeartBeatTrigger " + "触发器key: " + this.getKey());
        // A count or interval of zero or less returns false and the timer never starts.
        if (this.config.count <= 0 || this.config.interval <= 0) {
            return false;
        }

        // Calling execute again calls start again on the same timer instance.
        this.timer.start(this.config.interval, this.config.count, this::onTick);
        return true;
    }
}
