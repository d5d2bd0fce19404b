// Stand-in for the bundled Kwai SDK internals (not in the first commit): the page director. It
// builds the page's triggers into the trigger store, runs the trigger keys put on the bridge
// (StepAction, ModelDispatchAction) and releases the triggers when the page is deactivated.
package com.kwai.network.library.riaid.adbrowser;

import com.kwai.network.library.log.api.Logger;
import com.kwai.network.library.riaid.adbrowser.adbridge.AdBridge;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.scene.SceneConfig;
import com.kwai.network.library.riaid.adbrowser.trigger.ConditionTrigger;
import com.kwai.network.library.riaid.adbrowser.trigger.GeneralTrigger;
import com.kwai.network.library.riaid.adbrowser.trigger.HeartBeatTrigger;
import com.kwai.network.library.riaid.adbrowser.trigger.TimeoutTrigger;
import com.kwai.network.library.riaid.adbrowser.trigger.Trigger;
import com.kwai.network.library.riaid.adbrowser.trigger.TriggerOperator;

import java.util.HashMap;
import java.util.Map;

import model.ExperimentConfig;
import model.TriggerConfig;
import models.TriggerModel;

public class ADDirector {
    public final ExperimentConfig model;
    public final ADBrowserContext context;
    public final TriggerOperator triggerExecutor;
    public final Map<Integer, Scene> scenes = new HashMap<>();
    private final AdBridge.Callback<TriggerModel> triggerModelCallback;

    public ADDirector(ADBrowserContext context, ExperimentConfig model, SceneConfig sceneConfig) {
        this.context = context;
        this.model = model;
        if (sceneConfig != null) {
            scenes.putAll(sceneConfig.scenes);
        }
        this.triggerExecutor = new TriggerOperator(context, model);
        triggerExecutor.scenes = scenes;
        for (TriggerConfig config : model.triggers) {
            Trigger trigger = buildTrigger(config);
            if (trigger != null) {
                triggerExecutor.store.triggers.put(keyOf(config), trigger);
            }
        }
        triggerModelCallback = triggerModel -> {
            for (int key : triggerModel.triggerKeys) {
                triggerExecutor.execute(key);
            }
        };
        context.adBridge.register(TriggerModel.class, triggerModelCallback);
    }

    private Trigger buildTrigger(TriggerConfig config) {
        if (config == null) {
            return null;
        }
        if (config.general != null) {
            return new GeneralTrigger(context, scenes, config.general);
        } else if (config.timeout != null) {
            return new TimeoutTrigger(context, scenes, config.timeout);
        } else if (config.heartBeat != null) {
            return new HeartBeatTrigger(context, scenes, config.heartBeat);
        } else if (config.condition != null) {
            return new ConditionTrigger(context, scenes, config.condition);
        }
        Logger.warn("ADBrowserLogger", "empty trigger config");
        return null;
    }

    private static int keyOf(TriggerConfig config) {
        if (config.general != null) {
            return config.general.key;
        } else if (config.timeout != null) {
            return config.timeout.key;
        } else if (config.heartBeat != null) {
            return config.heartBeat.key;
        }
        return config.condition.key;
    }

    public void deactivate() {
        context.adBridge.unregister(TriggerModel.class, triggerModelCallback);
        for (Trigger trigger : triggerExecutor.store.triggers.values()) {
            trigger.release();
        }
    }
}
