/*
 * Shows the rule description and closes when its button is tapped, logging a show event and an OK
 * event. Both events are tagged with the entrance value from `PresentTaskActivity`.
 */
package walk.stepsync.android.main.present;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.analytics.events.EventReporter;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;

public class PresentRuleDialog extends BoostBaseDialog {
    public PresentRuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_rookiegift_rule_dialog;
    }

    @Override
    public void initView() {
        // Unlike the other present dialogs, this one reads the entrance from
        // `PresentTaskActivity`.
        EventReporter.INSTANCE.sendEntranceEvent("rule_description_show", "" + PresentTaskActivity.Companion.getEntrance());
        findViewById(R.id.boost_gift_rule_btn).setOnClickListener(view -> {
            EventReporter.INSTANCE.sendEntranceEvent("rule_description_ok_click", "" + PresentTaskActivity.Companion.getEntrance());
            dismiss();
        });
    }
}
