/*
 * Pushes the variable carried by the model into the programming host with updateVariable, once
 * ProgrammingHost.isValid accepts it.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.programming.ProgrammingHost;

import models.VariableChangeModel;
import models.VariableModel;

public class VariableChangeAction extends BaseAction<VariableChangeModel> {

    @Override
    public boolean execute() {
        ProgrammingHost programmingHost = browser.programmingHost;
        // An invalid variable is logged with the whole model and yields false, and the host is not
        // touched.
        if (!ProgrammingHost.isValid(model.variable)) {
            AdLogger.error("ADBrowserLogger", "ADVariableChangeActionADVariableChangeActionModel 中的变量不合法 mADActionModel：" + RenderUtils.toLogString(model));
            return false;
        }
        VariableModel variable = model.variable;
        if (ProgrammingHost.isValid(variable)) {
            programmingHost.updateVariable(variable);
        }
        // True means updateVariable has been called, and nothing about its outcome is examined.
        return true;
    }

    public VariableChangeAction(@NonNull ADBrowserContext browser, @NonNull VariableChangeModel model) {
        super(browser, model);
    }
}
