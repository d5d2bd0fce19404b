/*
 * Shows one chosen gift by its index into the repository's name and image arrays, and asks the
 * user to confirm it. On confirm, it stores the index, posts 1 to the task reward LiveData, opens
 * the address dialog and closes itself. Every analytics event is tagged with `PresentActivity`'s
 * entrance value.
 */
package walk.stepsync.android.main.present;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.events.EventReporter;

import app.text.ResourceLoader;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;

public class PresentConfirmDialog extends BoostBaseDialog {
    /**
     * Index into both `getProductNames()` and `getGiftImageKeys()`, so those arrays must line up
     * and hold this position.
     */
    private int position;
    private Activity activity;

    public PresentConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public PresentConfirmDialog(@NonNull Activity activity, int position) {
        super(activity);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_rookiegift_confirm_dialog;
    }

    @Override
    public void initView() {
        findViewById(R.id.boost_gift_confirm_back).setOnClickListener(view -> {
            EventReporter.INSTANCE.sendEntranceEvent("newgift_confirm_return", "" + PresentActivity.Companion.getEntrance());
            dismiss();
        });
        ((TextView) findViewById(R.id.boost_gift_item_text)).setText(PresentGiftRepository.INSTANCE.getProductNames()[position]);
        ((ImageView) findViewById(R.id.boost_gift_item_img)).setImageDrawable(ResourceLoader.INSTANCE.loadDrawable(getContext(), PresentGiftRepository.INSTANCE.getGiftImageKeys()[position]));
        findViewById(R.id.boost_gift_confirm_btn).setOnClickListener(view -> {
            EventReporter.INSTANCE.sendEntranceEvent("newgift_confirm_click", "" + PresentActivity.Companion.getEntrance());
            PresentGiftRepository.INSTANCE.setSelectPosition(position);
            // `postValue` delivers to observers on the main thread, so observers see the value
            // after this click handler returns.
            PresentGiftRepository.INSTANCE.getTaskRewardLiveData().postValue(1);
            // The address dialog is shown before this one dismisses, so it is built from the same
            // activity and stays on screen afterwards.
            new PresentAddressDialog(activity, PresentActivity.Companion.getEntrance()).show();
            dismiss();
        });
        EventReporter.INSTANCE.sendEntranceEvent("newgift_confirm_show", "" + PresentActivity.Companion.getEntrance());
    }

}
