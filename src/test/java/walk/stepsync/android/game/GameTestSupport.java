package walk.stepsync.android.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import walk.stepsync.android.UiTestDevice;

/** A fresh device and app state for the game tests (UiTestDevice), and the coin store read back. */
final class GameTestSupport {
    private GameTestSupport() {
    }

    static void openStore() throws Exception {
        UiTestDevice.setUp();
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens a screen; cleanUp destroys it so its observers do not act in later tests of the sandbox. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void cleanUp() throws Exception {
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        opened.clear();
        UiTestDevice.tearDown();
    }

    static List<CoinBean> coins(String orderDes) {
        List<CoinBean> out = new ArrayList<>();
        for (CoinBean bean : DaoCoinUtils.getInstance().daoQueryAllUser()) {
            if (orderDes.equals(bean.getOrderDes())) out.add(bean);
        }
        return out;
    }

    /** The games store a prize on an IO thread; this waits (bounded) for that row, running the main looper. */
    static List<CoinBean> awaitCoins(String orderDes) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        List<CoinBean> rows = coins(orderDes);
        while (rows.isEmpty() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
            rows = coins(orderDes);
        }
        return rows;
    }
}
