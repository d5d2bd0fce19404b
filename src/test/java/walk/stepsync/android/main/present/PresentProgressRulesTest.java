/*
 * Checks the gift repository's progress rules directly, without screens: the random step size at
 * each stage, rewards ignored until a receiver exists, fixed amounts on the first day, and the
 * countdown text built from the first-visit time. Since the repository is a singleton, each test
 * sets the progress it starts from.
 */
package walk.stepsync.android.main.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boost.AppContext;

@RunWith(RobolectricTestRunner.class)
public class PresentProgressRulesTest {

    /** The repository is a process-wide object: forget the reward posted here, so later tests' screens start clean. */
    @After
    public void forgetPostedReward() throws Exception {
        java.lang.reflect.Field version = androidx.lifecycle.LiveData.class.getDeclaredField("mVersion");
        version.setAccessible(true);
        version.setInt(PresentGiftRepository.INSTANCE.getTaskRewardLiveData(), -1);
    }
    private final PresentGiftRepository repo = PresentGiftRepository.INSTANCE;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
    }

    /**
     * Sets the starting progress and draws 60 steps; any draw outside the range fails with the
     * progress and the step in the message.
     */
    private void assertSteps(int progress, int min, int max) {
        repo.setProgress(progress);
        for (int i = 0; i < 60; i++) {
            int step = repo.randomProgressStep();
            assertTrue(progress + ": " + step, step >= min && step <= max);
        }
    }

    @Test
    public void progressStepsShrinkPerStageAndStopBelowTheCap() {
        // The pairs mark the stage edges: up to 70 steps are 5–10, up to 80 they are 3–5, up to 98
        // they are 1–2, and at 99 nothing more is given.
        assertSteps(0, 5, 10);
        assertSteps(70, 5, 10);
        assertSteps(71, 3, 5);
        assertSteps(80, 3, 5);
        assertSteps(81, 1, 2);
        assertSteps(98, 1, 2);
        assertSteps(99, 0, 0);
    }

    @Test
    public void rewardsNeedAReceiverAndFirstDayRewardsAreFixed() {
        repo.setProgress(0);
        // While no receiver name has been set here, the reward leaves progress at 0.
        repo.grantReward(true, 1);
        assertEquals(0, repo.getProgress());

        repo.setReceiverName("Ann Lee");
        repo.grantReward(true, 1);
        assertEquals(20, repo.getProgress());
        assertTrue(PresentTaskItemView.Companion.isTurntableFirstDay());
        // The call with 3 adds a fixed 10 on the first day, taking 20 to 30, and turns the
        // first-day flag off.
        repo.grantReward(true, 3);
        assertEquals(30, repo.getProgress());
        assertTrue(!PresentTaskItemView.Companion.isTurntableFirstDay());

        // A step that would pass 99 is dropped.
        repo.setProgress(95);
        repo.grantReward(true, 2);
        assertEquals(95, repo.getProgress());
    }

    @Test
    public void theCountdownRunsThirtyDaysFromTheFirstVisit() {
        PresentCutDownView view = new PresentCutDownView(RuntimeEnvironment.getApplication());
        // First visit placed 1 d 1 h 1 min 0.5 s ago; 30 days minus that is 28d 22h 58m 59.5s,
        // shown truncated to 59s.
        repo.setGiftFirstTime(System.currentTimeMillis() - (24 * 3600_000L + 3600_000L + 60_000L + 500L));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Drawing the view is what fills in its text, so it is drawn onto a small bitmap canvas.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals("28d 22h 58m 59s", view.getText().toString());
    }
}
