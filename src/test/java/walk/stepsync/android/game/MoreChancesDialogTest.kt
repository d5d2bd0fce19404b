/*
 * Drives the rewarded "more chances" offer from tap to grant under Robolectric. The store and ad
 * layer are started first, and a rewarded module is registered for the game's reward position so
 * the tap has an ad to play. A plain FragmentActivity hosts the dialog. Its grant lambda counts
 * its runs and forwards to a slot view model, so one test checks both that the grant ran once and
 * what it did to the free count.
 */
package walk.stepsync.android.game

import ad.sdk.api.AdTestSupport
import ad.util.BoostAds
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import walk.stepsync.android.R
import walk.stepsync.android.game.dialog.GMCDialog
import walk.stepsync.android.game.slot.SlotEngineViewModelBoost

/** The "more chances" offer: a watched rewarded ad closes the dialog and runs the grant once. */
@RunWith(RobolectricTestRunner::class)
class MoreChancesDialogTest {

    @After
    fun tearDown() {
        GameTestSupport.cleanUp()
    }

    @Test
    fun aRewardedAdWatchedToTheEndGrantsTheChances() {
        GameTestSupport.openStore()
        AdTestSupport.start()
        AdTestSupport.module(BoostAds.getAdPosReward(), true, "ADMOB REWARD admob-game")
        val host = GameTestSupport.open(FragmentActivity::class.java, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentActivity::class.java))
        // Starting from zero lets the last assertion compare the count after one grant directly
        // with getAbRoundNum().
        val vm = SlotEngineViewModelBoost().apply { todayFreeCount = 0 }
        var grants = 0
        val dialog = GMCDialog(1)
        dialog.setData("slot") {
            grants++
            vm.addAwardChances()
            // The explicit Unit makes the lambda's last expression match the Unit-returning
            // callback type that setData expects.
            Unit
        }
        dialog.show(host.supportFragmentManager, "gmc")
        // show() commits the fragment transaction asynchronously; idling the looper runs it, so
        // requireView() below finds the created view.
        ShadowLooper.idleMainLooper()

        dialog.requireView().findViewById<View>(R.id.tv_watch).performClick()
        // The ad's load, play and close callbacks are posted to the main looper, so they only run
        // once it is idled.
        ShadowLooper.idleMainLooper()

        assertEquals(1, grants)
        // A watched ad must also remove the dialog from the fragment manager, not only run the
        // grant.
        assertFalse(dialog.isAdded)
        assertEquals(BaseBoostGameViewModel.getAbRoundNum(), vm.todayFreeCount)
    }
}

