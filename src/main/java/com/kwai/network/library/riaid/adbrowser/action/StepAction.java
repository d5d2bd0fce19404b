/*
 * Adds the model's step to an integer variable held by the programming host when the sum stays
 * within [min, max], then fires the model's triggers through the ad bridge.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.riaid.adbrowser.programming.ProgrammingHost;

import models.StepModel;
import models.TriggerModel;
import models.VariableModel;
import models.VariableValue;

/**
 * step for integer
 */
public class StepAction extends BaseAction<StepModel> {

    @Override
    public boolean execute() {
        VariableModel variableDefinition = browser.programmingHost.getVariable(model.variableKey);
        if (!ProgrammingHost.isValid(variableDefinition)) {
            AdLogger.error("ADBrowserLogger", "ADStepActionADStepActionModel不合法 mADActionModel:" + RenderUtils.toLogString(model));
            return false;
        }
        VariableValue variableValue = variableDefinition.value;
        // Only type 2, which the log text names INTEGER, is stepped.
        if (variableValue.type != 2) {
            AdLogger.error("ADBrowserLogger", "ADStepActionADStepActionModel提供了不是INTEGER类型的变量 mADActionModel: " + RenderUtils.toLogString(model));
            return false;
        }

        // This is plain long addition, so a sum past the long range wraps before the range check.
        long value = variableValue.longValue + model.step;
        // Out-of-range results are dropped, not clamped: value 9, step 2 and max 10 give 11, so 9
        // stays.
        if (value >= model.min && value <= model.max) {
            variableValue.longValue = value;
        }

        //动作需要唤醒事件
        if (model.triggerKeys != null && model.triggerKeys.length > 0) {
            TriggerModel eventModel = new TriggerModel();
            eventModel.triggerKeys = model.triggerKeys;
            browser.adBridge.dispatch(TriggerModel.class, eventModel);
        }
        return true;
    }

    public StepAction(@NonNull ADBrowserContext browser, @NonNull StepModel model) {
        super(browser, model);
    }
}
