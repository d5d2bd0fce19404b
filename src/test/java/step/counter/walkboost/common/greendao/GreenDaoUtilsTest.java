/*
 * Writes coin, drink and step rows through the DAO helper singletons and reads them back from the
 * database. The RxJava IO scheduler is swapped for trampoline so the helpers' IO work runs on the
 * calling thread, and tearDown resets the plugins afterwards. Tables are emptied first so totals
 * and list sizes start from zero. Listener callbacks are checked only after the main looper is
 * drained with idle().
 */
package step.counter.walkboost.common.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.boost.AppContext;
import app.boost.TimeUtils;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.bean.DrinkDataBean;
import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import step.counter.walkboost.common.greendao.utils.DaoDrinkUtils;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoUtilsTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Builds an unsaved coin order; orderDT is left unset unless the test sets it, and such a row
     * counts as today's.
     */
    private static CoinBean coin(long amount, String des) {
        CoinBean bean = new CoinBean();
        bean.setCoin(amount);
        bean.setOrderDes(des);
        return bean;
    }

    @Test
    public void coinDrinkAndStepRecordsAreWrittenAndReadBack() {
        // Must come before init and the inserts so that the database work they start runs
        // synchronously.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());

        // coins: today's total counts only rows stamped with today's key
        DaoCoinUtils coins = DaoCoinUtils.getInstance();
        coins.deleteAllUser();
        DaoDrinkUtils.getInstance().drinkCommonDaoUtils.deleteAll();
        DaoStepUtils.getInstance().stepCommonDaoUtils.deleteAll();
        List<Double> todayTotals = new ArrayList<>();
        coins.registerListener(todayTotals::add, false);
        coins.insertCoinOrder(coin(30, DaoCoinUtils.DES_SIGN));
        CoinBean yesterday = coin(100, DaoCoinUtils.DES_STEP);
        // A date far in the past keeps this row out of today's total but in the overall total: 30
        // today, 130 in all.
        yesterday.setOrderDT("20000101");
        coins.insertCoinOrder(yesterday);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.0, coins.getToDayTotalCoin(), 0);
        assertEquals(130.0, coins.queryTotalCoin(), 0);
        // Two inserts give two notifications, each carrying today's total of 30, because the
        // 20000101 row is not today's.
        assertEquals(Arrays.asList(30.0, 30.0), todayTotals);

        // cups: update notifies the finished count
        DaoDrinkUtils drinks = DaoDrinkUtils.getInstance();
        DrinkDataBean cup1 = new DrinkDataBean(1L, 0, DaoDrinkUtils.STATE_NORMAL, DaoDrinkUtils.EXAMINE_STATE_EMPTY, 5L, 6L);
        DrinkDataBean cup2 = new DrinkDataBean(2L, 1, DaoDrinkUtils.STATE_NORMAL, DaoDrinkUtils.EXAMINE_STATE_EMPTY, 5L, 7L);
        drinks.insertDrinkData(Arrays.asList(cup1, cup2));
        int[] finished = {-1};
        drinks.registerListener(new DaoDrinkUtils.DrinkDataListener() {
            @Override
            public void drinkDataList(List<DrinkDataBean> list) {
            }

            @Override
            public void drinkFinishSize(int size) {
                finished[0] = size;
            }
        }, false);
        cup2.setDrinkState(DaoDrinkUtils.STATE_FINISH);
        // Only cup2 is finished, so the listener gets a finished count of 1.
        drinks.updateDrink(Arrays.asList(cup2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
        // The finished row is cup2, whose last constructor argument was 7.
        assertEquals(7L, drinks.queryDrinkStateFinish().get(0).getExamineCanDrinkTime());

        // steps: one row per day, found by today's midnight
        DaoStepUtils steps = DaoStepUtils.getInstance();
        // Before any insert there is no row for today's midnight, so the query gives null.
        assertNull(steps.queryTodayStep());
        StepRecordBean today = new StepRecordBean();
        // The start field is set to today's day start, the key that queryTodayStep looks up.
        today.setStart(TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis()));
        steps.insertStepRecord(today);
        today.setStepCount(1234);
        steps.updateStep(today);
        assertEquals(1234L, steps.queryTodayStep().getStepCount());
        // updateStep rewrote the same row instead of adding one, so exactly one record exists.
        assertEquals(1, steps.queryAllStepList().size());
    }
}
