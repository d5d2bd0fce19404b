/*
 * Builds one page config by hand and runs it through a browser whose listener logs each event as a
 * short string. Trigger 1 sends a page event and an ad action with a ${country} placeholder, then
 * steps variable 5 and runs trigger 2. Trigger 2 fires a JS action while variable 5 is 1. Trigger
 * 3 reports an error after 1000 ms. didLoad runs trigger 1 and didAppear runs trigger 3, so each
 * test starts with a lifecycle call and then reads the log.
 */
package com.kwai.network.library.riaid.adbrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwai.network.library.riaid.adbrowser.canvas.Canvas2;
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener;
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ActionConfig;
import model.AdActionEvent;
import model.ConditionConfig;
import model.ConditionGroup;
import model.ConditionItem;
import model.ErrorEvent2;
import model.ExperimentConfig;
import model.GeneralConfig;
import model.JsActionEvent;
import model.LifecycleTriggers;
import model.PageEvent;
import model.TimeoutConfig;
import model.TriggerConfig;
import models.StepModel;
import models.VariableModel;
import models.VariableValue;

@RunWith(RobolectricTestRunner.class)
public class ADBrowserTest {

    /**
     * Events in arrival order; the assertions compare whole lists, so order matters.
     */
    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private ADBrowser browser;

    @Before
    public void setUp() {
        ExperimentConfig page = new ExperimentConfig();
        page.key = "page";
        // Supplies the value that ${country} in the ad action expands to, giving "ad BR".
        page.condition.put("country", "BR");
        // Variable 5 is the counter that the step action changes and the condition in trigger 2
        // reads.
        VariableModel steps = new VariableModel();
        steps.key = 5;
        steps.value = new VariableValue();
        steps.value.type = 2;
        page.programming = new VariableModel[]{steps};

        // 1: page event, ad action "${country}", then step variable 5 by one and run trigger 2
        ActionConfig pageAction = new ActionConfig();
        pageAction.page = new PageEvent("https://example.test/land", null);
        ActionConfig adAction = new ActionConfig();
        adAction.adAction = new AdActionEvent(new HashMap<>(Collections.singletonMap("where", "${country}")));
        ActionConfig step = new ActionConfig();
        step.step = new StepModel();
        step.step.variableKey = 5;
        step.step.step = 1;
        // max 1 caps the variable: the test shows that a step which would take it past 1 leaves it
        // at 1.
        step.step.max = 1;
        step.step.triggerKeys = new int[]{2};
        // 2: while variable 5 is 1, a JS action
        ConditionItem isOne = new ConditionItem();
        isOne.value = new ConditionItem.ValueCondition();
        isOne.value.variableKey = 5;
        isOne.value.target = 1;
        ActionConfig js = new ActionConfig();
        js.jsAction = new JsActionEvent(Collections.singletonMap("key", "firstFrameStarted"));
        ConditionGroup group = new ConditionGroup();
        group.operator = 2;
        group.items = new ConditionItem[]{isOne};
        group.actions = new ActionConfig[]{js};
        // 3: an error report one second later
        ActionConfig report = new ActionConfig();
        report.errorReport = new ErrorEvent2();

        // The keys given here are what the lifecycle arrays and the step's triggerKeys refer to.
        page.triggers = new TriggerConfig[]{general(1, pageAction, adAction, step), condition(2, group), timeout(3, 1000, report)};
        page.lifecycle = new LifecycleTriggers();
        page.lifecycle.didLoad = new int[]{1};
        page.lifecycle.didAppear = new int[]{3};

        browser = new ADBrowser(context, page, new Canvas2(new FrameLayout(context)), new ServiceProvider() {
        }, null);
        browser.addListener(new ADBrowserListener() {
            @Override
            public void onPageEvent(PageEvent event) {
                events.add("page " + event.url);
            }

            @Override
            public void onAdActionEvent(AdActionEvent event) {
                events.add("ad " + event.params.get("where"));
            }

            @Override
            public void onJsActionEvent(JsActionEvent event) {
                events.add("js " + event.data.get("key"));
            }

            @Override
            public void onErrorEvent(ErrorEvent2 event) {
                events.add("error");
            }
        });
    }

    @Test
    public void lifecycleRunsTriggerActionsInOrderAndStepsRunTheTriggersTheyName() {
        browser.onDidLoad();

        // didLoad runs trigger 1's actions in order. The step sets variable 5 to 1, which
        // satisfies trigger 2, so its JS action is logged third.
        assertEquals(List.of("page https://example.test/land", "ad BR", "js firstFrameStarted"), events);
        assertEquals(1, browser.context.programmingHost.getVariable(5).value.longValue);

        // a second step would leave [min, max]: the variable stays 1, so trigger 2 runs again
        browser.director.triggerExecutor.execute(1);
        assertEquals(1, browser.context.programmingHost.getVariable(5).value.longValue);
        // The second run of trigger 1 logs page and ad again at indexes 3 and 4, so trigger 2's JS
        // action lands at index 5.
        assertEquals("js firstFrameStarted", events.get(5));
    }

    @Test
    public void timeoutTriggerFiresAfterItsDelayUnlessThePageUnloads() {
        browser.onDidAppear();
        // 999 ms is one short of the 1000 ms delay, so nothing fires; the next 1 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("error"), events);

        browser.onDidAppear();
        // Unloading before the delay is expected to cancel the pending timeout, so two idle
        // seconds add no second error.
        browser.onDidUnload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("error"), events);
    }

    /**
     * Wraps actions into a general trigger under the given key.
     */
    private static TriggerConfig general(int key, ActionConfig... actions) {
        TriggerConfig config = new TriggerConfig();
        config.general = new GeneralConfig();
        config.general.key = key;
        config.general.actions = actions;
        return config;
    }

    /**
     * Wraps condition groups into a condition trigger under the given key.
     */
    private static TriggerConfig condition(int key, ConditionGroup... groups) {
        TriggerConfig config = new TriggerConfig();
        config.condition = new ConditionConfig();
        config.condition.key = key;
        config.condition.groups = groups;
        return config;
    }

    /**
     * Wraps actions into a timeout trigger whose delay is in milliseconds, as the idle times in
     * the timeout test show.
     */
    private static TriggerConfig timeout(int key, long delay, ActionConfig... actions) {
        TriggerConfig config = new TriggerConfig();
        config.timeout = new TimeoutConfig();
        config.timeout.key = key;
        config.timeout.delay = delay;
        config.timeout.actions = actions;
        return config;
    }
}
