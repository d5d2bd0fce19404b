/*
 * Checks how the drink table's nine cups change state, both through DrinkTaskActivity's grid and
 * through DrinkTaskViewModel called directly. states() reads every stored cup state, and str()
 * turns them into a string so each expected step can be written as one literal or prefix. Each
 * change runs off the test thread, so every check waits with await until the stored states, and
 * where needed the grid cells, match. The @Before and @After methods both empty the table, so each
 * test starts from the first-run layout and leaves nothing behind.
 */
package walk.stepsync.android.main.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static walk.stepsync.android.UiTestDevice.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.boost.AppContext;
import app.boost.TimeUtils;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.bean.DrinkDataBean;
import step.counter.walkboost.common.greendao.utils.DaoDrinkUtils;
import walk.stepsync.android.R;

@RunWith(RobolectricTestRunner.class)
public class DrinkTaskActivityTest {

    /** The database helper is process-wide, so rows would outlive this test. */
    @After
    public void clearRows() {
        DaoDrinkUtils.getInstance().drinkCommonDaoUtils.deleteAll();
    }

    @Before
    public void clearCups() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Starting from an empty table makes the view model build today's nine cups itself, giving
        // the first-run layout the tests expect.
        DaoDrinkUtils.getInstance().drinkCommonDaoUtils.deleteAll();
    }

    static int[] states() {
        List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
        int[] s = new int[list.size()];
        for (int i = 0; i < s.length; i++) s[i] = list.get(i).getDrinkState();
        return s;
    }

    static String str(int[] s) {
        // Arrays.toString gives "[a, b, ...]", the form the expected strings and prefixes are
        // written in.
        return java.util.Arrays.toString(s);
    }

    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout at a fixed size makes the RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.boost_view_drink_item);
    }

    @Test
    public void drinkingTheDueCupStoresItAndUpdatesTheGrid() throws Exception {
        DrinkTaskActivity activity = Robolectric.buildActivity(DrinkTaskActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.boost_listview_drink);
        await(() -> grid.getAdapter().getItemCount() == 9);
        // A fresh day has cup 0 in state 1 and the other eight in state 3.
        assertEquals("[1, 3, 3, 3, 3, 3, 3, 3, 3]", str(states()));

        cell(grid, 0).performClick();
        // Drinking cup 0 stores it as 4 and moves cup 1 from 3 to 2. The cell's coin button must
        // also be showing before the checks go on.
        await(() -> str(states()).startsWith("[4, 2, 3")
                && cell(grid, 0).findViewById(R.id.boost_layout_coin_click).getVisibility() == View.VISIBLE);

        DrinkDataBean first = DaoDrinkUtils.getInstance().queryAllDrinkData().get(0);
        assertTrue(TimeUtils.isSameDay(first.getDrinkTime(), TimeUtils.getCurrentTimeMillis()));
        // The next check time is eight hours after the start of the current day.
        assertEquals(TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis()) + 8 * 3600_000L, first.getExamineCanDrinkTime());
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.boost_layout_drink_click).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.boost_iv_cup_icon).getVisibility());
        // The title count stays 0 after a drink, before any reward is finished.
        assertEquals("0", ((TextView) activity.findViewById(R.id.boost_tv_title_cup_count)).getText().toString());
    }

    @Test
    public void theNextCupFallsDueInTurnAndRewardsQueue() throws Exception {
        // The view model is built without an activity, so these steps go through its methods
        // alone, with no grid clicks.
        DrinkTaskViewModel model = new DrinkTaskViewModel(RuntimeEnvironment.getApplication());
        await(() -> model.drinkDataBeanMutableLiveData.getValue() != null
                && model.drinkDataBeanMutableLiveData.getValue().size() == 9);

        model.clickDrink(0);
        await(() -> str(states()).startsWith("[4, 2, 3,"));
        // A second cup drunk while the first reward waits queues behind it.
        model.clickDrink(1);
        // Cup 1 goes to 5 rather than 4 while cup 0's reward is unfinished, and cup 2 opens to 2.
        await(() -> str(states()).startsWith("[4, 5, 2, 3,"));
        model.clickDrinkAdFinish(0);
        // Finishing cup 0's reward moves it to 6 and the queued cup 1 to 4. finishSizeLiveData
        // must read 1; comparing from Integer.valueOf(1) also covers a value that is still null.
        await(() -> str(states()).startsWith("[6, 4, 2, 3,") && Integer.valueOf(1).equals(model.finishSizeLiveData.getValue()));
        // The last cup has no next cup to open.
        model.clickDrink(8);
        // Only cup 8's own state is checked, since there is no cup after it to move.
        await(() -> states()[8] == 5);
    }

    @Test
    public void cupsOfAnEarlierDayAreResetAndTodaysKept() throws Exception {
        // Subtracting 24 hours puts every stored time on an earlier day than the current clock.
        long yesterday = TimeUtils.getCurrentTimeMillis() - 24 * 3600_000L;
        List<DrinkDataBean> old = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            DrinkDataBean bean = new DrinkDataBean();
            bean.setId((long) i);
            bean.setDrinkPosition(i);
            // All nine rows get the same state values; only their age is meant to trigger the
            // reset.
            bean.setDrinkState(6);
            bean.setExamineDrinkState(13);
            bean.setDrinkTime(yesterday);
            bean.setExamineCanDrinkTime(yesterday);
            old.add(bean);
        }
        DaoDrinkUtils.getInstance().insertDrinkData(old);

        DrinkTaskViewModel model = new DrinkTaskViewModel(RuntimeEnvironment.getApplication());
        // Loading is awaited both in the table and in the model's LiveData, because the reset is
        // written before the model publishes the list.
        await(() -> str(states()).equals("[1, 3, 3, 3, 3, 3, 3, 3, 3]")
                && model.drinkDataBeanMutableLiveData.getValue() != null
                && model.drinkDataBeanMutableLiveData.getValue().get(0).getDrinkState() == 1);
        // The reset also restamps the rows with today's time, down to the last cup.
        assertTrue(TimeUtils.isSameDay(DaoDrinkUtils.getInstance().queryAllDrinkData().get(8).getDrinkTime(),
                TimeUtils.getCurrentTimeMillis()));

        // Today's cups survive a second start.
        model.clickDrink(0);
        await(() -> states()[0] == 4);
        // A second view model loads the same rows; because cup 0's drink time is today, its state
        // 4 must not be reset.
        DrinkTaskViewModel again = new DrinkTaskViewModel(RuntimeEnvironment.getApplication());
        await(() -> again.drinkDataBeanMutableLiveData.getValue() != null);
        assertEquals(4, states()[0]);
    }
}
