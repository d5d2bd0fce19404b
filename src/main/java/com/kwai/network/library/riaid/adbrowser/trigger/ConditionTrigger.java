/*
 * Checks condition groups in order and runs only the actions of the first group whose combined
 * result is true. Each item is checked through the browser's ConditionCheck when it has a key, or
 * through ProgrammingHost when it has a value. Both checks take the group operator and the running
 * result, and return the new result. The trigger starts with no actions, since a ConditionConfig
 * supplies none.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.condition.ConditionCheck;
import com.kwai.network.library.riaid.adbrowser.programming.ProgrammingHost;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import model.ConditionConfig;
import model.ConditionGroup;
import model.ConditionItem;
import model.ConditionValue;

import java.util.Map;

public class ConditionTrigger extends BaseTrigger<ConditionConfig> {

    /**
     * Kept with its concrete type so execute can read groups directly.
     */
    @NonNull
    public final ConditionConfig config;

    public ConditionTrigger(@NonNull final ADBrowserContext browser, @NonNull final Map<Integer, Scene> scenes,
                     @NonNull final ConditionConfig config) {
        super(browser, scenes, config);
        this.config = config;
    }

    @Override
    public void release() {
        // Cancels whatever actions the last matching group built.
        this.releaseActions();
    }

    @Override
    public boolean execute() {
        AdLogger.debug("ADBrowserLogger", "触发器将要执行了execute " +
                "触发器类型：ADConditionTrigger " + "触发器key: " + this.getKey());
        // With no groups, nothing is checked and nothing runs.
        if (this.config.groups == null) {
            return false;
        }
        boolean isConditionTrue;
        ADBrowserContext browserContext = this.browser;
        ConditionCheck conditionCheck = browserContext.conditionCheck;
        ProgrammingHost programmingHost = browserContext.programmingHost;


        Map<String, String> stringCheckMap = conditionCheck.stringValues;


        Map<Integer, ConditionValue> intCheckMap = programmingHost.valueMap;

        for (ConditionGroup item : this.config.groups) {
            Boolean elementRst = null;
            if (item.actions != null && item.items != null) {
                // 初始逻辑和
                boolean flagOr = false;
                // The running result starts false when operator is 1 and true for any other
                // operator.
                if (item.operator != 1) {
                    flagOr = true;
                }
                // 处理单元组内每个逻辑单元
                for (ConditionItem itemElem : item.items) {
                    // Items with both or neither of key and value are only logged and leave the
                    // running result unchanged.
                    if (itemElem.key == null && itemElem.value == null) {
                        AdLogger.error("ADBrowserLogger", "LogicOperator 条件和变量都为空");
                    } else if (itemElem.key != null && itemElem.value != null) {
                        AdLogger.error("ADBrowserLogger", "LogicOperator 条件和变量都不为空，两者只能有一个不为空");
                    } else if (itemElem.key != null) {
                        // 条件
                        flagOr = conditionCheck.check(stringCheckMap, item.operator, flagOr, itemElem);
                    } else if (itemElem.value != null) {
                        // 变量
                        flagOr = programmingHost.check(intCheckMap, item.operator, flagOr, itemElem);
                    }
                }
                // Operator 3 negates the final result. For example, a group whose items are all
                // invalid starts true and ends false.
                if (item.operator == 3) {
                    flagOr = !flagOr;
                }
                elementRst = flagOr;
            } else {
                // A group missing items or actions gives no result and is skipped.
                AdLogger.error("ADBrowserLogger", "LogicOperator 逻辑单元组或执行Action为空");
            }

            if (elementRst != null) {
                isConditionTrue = elementRst;
                if (isConditionTrue) {
                    // 条件为真则找出对应的Actions进行执行
                    this.buildActions(item.actions);
                    this.executeActions();
                    // Returning here means later groups are never evaluated.
                    return true;
                }
            }
        }
        return false;
    }
}
