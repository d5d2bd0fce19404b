/*
 * Vibrates the device once for a fixed 100 ms through the system Vibrator service; cancel does
 * nothing, so a vibration already started is not stopped.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

import models.VibratorModel;

public class VibratorAction extends BaseAction<VibratorModel> {
    @Override
    public boolean execute() {
        try {
            Vibrator vibrator = (Vibrator) browser.context.getSystemService(Context.VIBRATOR_SERVICE);
            // A missing service, or hardware without a vibrator, still counts as success.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(100L);
            }
            return true;
        } catch (Exception exception) {
            AdLogger.exception("ADBrowserLogger", "ADVibratorAction vibrate err", exception);
        }
        return false;
    }

    public VibratorAction(@NonNull ADBrowserContext browser, @NonNull VibratorModel model) {
        super(browser, model);
    }

    @Override
    public void cancel() {
        //do nothing
    }
}
