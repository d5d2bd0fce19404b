package walk.stepsync.android.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.boost.AppContext;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import walk.stepsync.android.WalkBoostApp;

/** The app context and coin store as WalkBoostApp sets them up, and the store read back in tests. */
final class GameTestSupport {
    private GameTestSupport() {
    }

    static void openStore() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication();
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoCoinUtils.getInstance().deleteAllUser();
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
