/*
 * Registers the reward and interstitial ad services as the business step of init through
 * BaseInitProcess, then finishes with a null result once both tasks have been tried.
 */
package com.kwai.network.sdk.impl.init.process;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.impl.init.InitSession;
import com.kwai.network.sdk.impl.init.process.task.InitTask;
import com.kwai.network.sdk.impl.init.process.task.InterstitialInitTask;
import com.kwai.network.sdk.impl.init.process.task.RewardInitTask;

import callback.StepCallback;

import java.util.List;

public class InitBizsProcess extends BaseInitProcess {

    @NonNull
    @Override
    public String getName() {
        return "InitBizsProcess";
    }

    @Override
    public void addTasks(List<InitTask> taskList) {
        // Reward runs before interstitial. In SAFE or MAX mode InterstitialInitTask survives
        // filtering because its @InitMode lists both.
        taskList.add(new RewardInitTask());
        taskList.add(new InterstitialInitTask());
    }

    @Override
    public int getProcessCode() {
        // Reported by onError as this process's failure code.
        return 1001002;
    }

    @Override
    public void onFinish(InitSession session, StepCallback callback) {
        callback.onResult(null);
    }
}
