/*
 * Runs the drink screen's reward path through a real DrinkTaskActivity, its grid of nine cups and
 * the reward dialogs it opens. Cup states are read straight from the drink table, and coins by
 * summing the "drink" rows of the coin table, so the test can see when a cup is finished and
 * whether it was paid. setUp clears both tables, resets AdStandIn and registers the ad listener
 * before the activity is built. The test drives one cup to a failed ad and another to a rewarded
 * one, then checks the state and the payout at each step.
 */
package walk.stepsync.android.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static walk.stepsync.android.UiTestDevice.await;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ad.util.BoostAds;
import adstandin.AdStandIn;
import app.boost.AppContext;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import step.counter.walkboost.common.greendao.utils.DaoDrinkUtils;
import walk.stepsync.android.R;
import walk.stepsync.android.WalkBoostApp;
import walk.stepsync.android.main.drink.DrinkTaskActivity;

/** The drink screen pays a finished cup through the reward dialog (in this package for its ad callback). */
@RunWith(RobolectricTestRunner.class)
public class DrinkRewardTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication();
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The same method also runs after each test, so both tables start empty and end empty.
        clearRows();
        AdStandIn.reset();
        BoostAds.INSTANCE.registerAdListener();
    }

    /** The database helper is process-wide, so rows would outlive this test. */
    @After
    public void clearRows() {
        DaoDrinkUtils.getInstance().drinkCommonDaoUtils.deleteAll();
        DaoCoinUtils.getInstance().deleteAllUser();
    }

    private static int cup(int p) {
        // Reads the p-th row of the drink table, so positions here match the grid's adapter
        // positions only while the table holds its nine rows in grid order.
        return DaoDrinkUtils.getInstance().queryAllDrinkData().get(p).getDrinkState();
    }

    private static View cell(RecyclerView grid, int p) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates view holders only during layout, so measuring and laying it out
        // at a fixed 1080×1920 first keeps findViewHolderForAdapterPosition from returning null.
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.boost_view_drink_item);
    }

    private static void drink(RecyclerView grid, int p) throws Exception {
        cell(grid, p).performClick();
        // The stored state and the cell's coin button are both awaited, because the database write
        // and the grid refresh can finish at different times.
        await(() -> cup(p) == 4
                && cell(grid, p).findViewById(R.id.boost_layout_coin_click).getVisibility() == View.VISIBLE);
    }

    private static double drinkCoins() {
        double sum = 0;
        for (CoinBean bean : DaoCoinUtils.getInstance().daoQueryAllUser()) {
            // Only rows marked "drink" count, so coins from any other source cannot make the sums
            // match.
            if ("drink".equals(bean.getOrderDes())) sum += bean.getCoin();
        }
        return sum;
    }

    @Test
    public void aCupIsFinishedOnEveryDismissButTheCloseButtonAndPaidOnlyAfterItsAdRewards() throws Exception {
        DrinkTaskActivity activity = Robolectric.buildActivity(DrinkTaskActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.boost_listview_drink);
        await(() -> grid.getAdapter().getItemCount() == 9);
        drink(grid, 0);

        // The tap on a finished cup opens its offer. Closing that with the close button must leave
        // the cup at state 4.
        cell(grid, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boost_new_reward_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, cup(0));
        cell(grid, 0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof BoostRewardDialog);
        // The ad fails: the offer closes and nothing is paid, but the cup is done all the same.
        ((BoostRewardDialog) offer).new RewardAdCallback().onAdFailed(3, "no fill");
        assertFalse(offer.isShowing());
        await(() -> cup(0) == 6);
        assertEquals(0, drinkCoins(), 0.0);

        drink(grid, 1);
        cell(grid, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boost_new_reward_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ResultCoinDialog);
        // The payout is read from the activity's view model, so the test needs no fixed coin
        // amount.
        int coin = activityCoin(activity);
        await(() -> drinkCoins() == coin);
        // While the result dialog is still open the coins are already paid, but the cup has not
        // moved past state 4.
        assertEquals(4, cup(1));

        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the result dialog is what finishes the cup, and the payout must not be added
        // a second time.
        await(() -> cup(1) == 6);
        assertEquals(coin, drinkCoins(), 0.0);
    }

    private static int activityCoin(DrinkTaskActivity activity) {
        // ViewModelProvider on the activity returns the instance already kept for that class on
        // that activity, if there is one, rather than a new one.
        return new androidx.lifecycle.ViewModelProvider(activity)
                .get(walk.stepsync.android.main.drink.DrinkTaskViewModel.class).getDrinkCoin();
    }
}
