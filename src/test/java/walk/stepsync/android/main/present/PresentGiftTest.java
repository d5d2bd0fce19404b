/*
 * Drives the gift screens end to end under Robolectric and checks their state through the
 * process-wide PresentGiftRepository. The first test picks a gift from the list and confirms it in
 * a dialog. It then fills the address dialog and expects the task page to be started for a result.
 * The second test opens the task page with a gift and a receiver already set, then checks the
 * progress credited by the daily task and by wheel rounds. Clicks are followed by idling the main
 * looper, so posted work and newly shown dialogs exist before anything is asserted.
 */
package walk.stepsync.android.main.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ad.util.BoostAds;
import adstandin.AdStandIn;
import app.boost.AppContext;
import app.boost.SpUtils;
import walk.stepsync.android.R;
import walk.stepsync.android.WalkBoostApp;

@RunWith(RobolectricTestRunner.class)
public class PresentGiftTest {

    /** The repository is a process-wide object: forget the reward posted here, so later tests' screens start clean. */
    @After
    public void forgetPostedReward() throws Exception {
        // LiveData starts its version at -1, and an observer added later is only handed the held
        // value when the version is above its own starting -1; putting the field back makes later
        // screens' observers skip the reward left from this test.
        java.lang.reflect.Field version = androidx.lifecycle.LiveData.class.getDeclaredField("mVersion");
        version.setAccessible(true);
        version.setInt(PresentGiftRepository.INSTANCE.getTaskRewardLiveData(), -1);
    }

    @Before
    public void setUp() {
        // Runs before each activity is built, so code reaching for the app context during creation
        // finds it initialised.
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
    }

    private static void idle() {
        // Runs every message already due on the main looper, so posted clicks, dialog shows and
        // LiveData posts take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAGiftSavesItAndOpensTheTaskPage() {
        PresentActivity activity = Robolectric.buildActivity(PresentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.boost_gift_list);
        // A RecyclerView creates no rows until measured and laid out; the tall 1080×4000 area
        // makes enough rows exist for findViewHolderForAdapterPosition(2) to return a holder
        // instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Nine gifts are listed, and opening the screen has already stamped the first-visit time
        // that the countdown runs from.
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(PresentGiftRepository.INSTANCE.getGiftFirstTime() > 0);

        // The third row's button opens a confirm dialog naming that gift; getLatestDialog returns
        // the most recently shown dialog, so the idle has to come before it.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gift_item_btn).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Apple iMac 21.5", ((TextView) confirm.findViewById(R.id.boost_gift_item_text)).getText().toString());
        confirm.findViewById(R.id.boost_gift_confirm_btn).performClick();
        idle();
        // Confirming stores the adapter position, 2, as the selected gift before the address
        // dialog is shown.
        assertEquals(2, PresentGiftRepository.INSTANCE.getSelectPosition());

        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.boost_gift_address_name)).setText("Ann Lee");
        ((EditText) address.findViewById(R.id.boost_gift_address_address)).setText("1 Main St");
        // A number the country code rejects keeps the dialog open and saves nothing.
        ((EditText) address.findViewById(R.id.boost_gift_phone_num)).setText("123");
        address.findViewById(R.id.boost_gift_address_btn).performClick();
        assertTrue(address.isShowing());
        assertEquals("", PresentGiftRepository.INSTANCE.getReceiverName());

        ((EditText) address.findViewById(R.id.boost_gift_phone_num)).setText("2015550123");
        // With a ten-digit number, the same button saves the receiver and starts the task page for
        // a result, which the shadow records instead of launching.
        address.findViewById(R.id.boost_gift_address_btn).performClick();
        idle();
        assertEquals("Ann Lee", PresentGiftRepository.INSTANCE.getReceiverName());
        // getNextStartedActivityForResult takes the recorded start, so its target class and
        // request code 1002 can be checked.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PresentTaskActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);
    }
    @Test
    public void tasksCreditProgressAfterTheirAdOrGame() {
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication();
        // Clears any failing, silent or priced ad units left by earlier tests, so ad loads here
        // fill.
        AdStandIn.reset();
        BoostAds.INSTANCE.registerAdListener();
        PresentGiftRepository.INSTANCE.setSelectPosition(0);
        // A receiver name is needed before any reward counts, as PresentProgressRulesTest shows.
        PresentGiftRepository.INSTANCE.setReceiverName("Ann Lee");
        PresentTaskActivity activity = Robolectric.buildActivity(PresentTaskActivity.class).setup().get();
        idle();

        View daily = activity.findViewById(R.id.boost_gift_task_daily);
        TextView dailyButton = daily.findViewById(R.id.boost_item_task_btn);
        assertEquals("0/1", ((TextView) daily.findViewById(R.id.boost_item_task_num)).getText().toString());
        // Before any reward, the daily row reads 0/1 and its button is selected while the gift can
        // still be taken.
        assertTrue(dailyButton.isSelected());
        // The click runs the reward path; idling lets the queued answers and the progress update
        // run.
        dailyButton.performClick();
        idle();
        // The first daily gift is worth a fixed 20; the day's one gift is then taken.
        assertEquals(20, PresentGiftRepository.INSTANCE.getProgress());
        assertEquals("1/1", ((TextView) daily.findViewById(R.id.boost_item_task_num)).getText().toString());
        assertFalse(dailyButton.isSelected());

        // Two wheel rounds played from the task: a fixed 10 for the first day, then a random step.
        View wheel = activity.findViewById(R.id.boost_gift_task_turntable);
        // The wheel button starts the game for a result with request code 1003.
        wheel.findViewById(R.id.boost_item_task_btn).performClick();
        ShadowActivity.IntentForResult game = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, game.requestCode);
        // The stored round count is written as if two rounds were played; even a cancelled result
        // then credits them.
        SpUtils.putInt2("boost_int_turntable_task_count", 2);
        shadowOf(activity).receiveResult(game.intent, Activity.RESULT_CANCELED, null);
        idle();
        int progress = PresentGiftRepository.INSTANCE.getProgress();
        // 20 from the daily gift plus the fixed first-day 10 gives 30, and a single random step of
        // 5 to 10 for progress up to 70 gives 35 to 40.
        assertTrue(String.valueOf(progress), progress >= 35 && progress <= 40);
        assertFalse(PresentTaskItemView.Companion.isTurntableFirstDay());
    }
}
