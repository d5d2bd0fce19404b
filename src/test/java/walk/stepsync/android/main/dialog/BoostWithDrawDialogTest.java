/*
 * Exercises BoostWithDrawDialog against a coin balance stored in the process-wide database. setUp
 * starts the app context, the database helper and the analytics proxy, then empties the coin
 * table. Each withdraw tap is checked through the analytics events it logs, read back with TaLog,
 * because a refused or accepted tap pays nothing out. The tab test reads the pager's page list and
 * current item under different locale qualifiers.
 */
package walk.stepsync.android.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static walk.stepsync.android.UiTestDevice.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.analytics.TaLog;
import app.analytics.ThinkingProxy;
import app.boost.AppContext;
import app.config.CoinConfig;
import config.ConfigManager;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import walk.stepsync.android.R;
import walk.stepsync.android.WalkBoostApp;
import walk.stepsync.android.main.common.BoostBaseDialog;

@RunWith(RobolectricTestRunner.class)
public class BoostWithDrawDialogTest {

    /** The database helper is process-wide, so rows would outlive this test. */
    @After
    public void clearRows() {
        DaoCoinUtils.getInstance().deleteAllUser();
    }

    @Before
    public void setUp() {
        // The app context, the database and the analytics proxy are started before any row is
        // written or any dialog is built.
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication();
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        ThinkingProxy.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The coin table is cleared again before each test, so the balance is exactly what the
        // test inserts.
        DaoCoinUtils.getInstance().deleteAllUser();
    }

    private static BoostWithDrawDialog open() {
        // A plain activity is enough to host the dialog. A new one is built on each call, so it
        // picks up the current qualifiers.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoostWithDrawDialog dialog = new BoostWithDrawDialog(activity, 100, BoostBaseDialog.DialogType.MINE_WITHDRAW);
        dialog.show();
        // Idling lets the pager and lists lay out their first pages before the tests look up view
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static List<String> statuses() {
        List<String> out = new ArrayList<>();
        try {
            // Each tracked "withdraw_popup_withdraw" event carries the status of one tap, in the
            // order the taps were made.
            for (JSONObject event : TaLog.calls("track", "withdraw_popup_withdraw")) {
                out.add(event.getString("withdraw_status"));
            }
        } catch (Exception e) {
            // JSONObject.getString throws a checked JSONException; wrapping it lets statuses() be
            // called inside the await lambdas.
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void withdrawRefusesAnAmountAboveTheBalanceAndAcceptsOneWithin() throws Exception {
        CoinConfig config = (CoinConfig) ConfigManager.getInstance().getConfig(1002);
        CoinBean coins = new CoinBean();
        coins.setCoin(config.amazon50ExchangeCoins);
        coins.setOrderDes(DaoCoinUtils.DES_STEP);
        DaoCoinUtils.getInstance().insertCoinOrder(coins);

        BoostWithDrawDialog dialog = open();
        ViewPager2 pager = dialog.findViewById(R.id.boost_view_pager2);
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView amounts = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_data);
        View toast = dialog.findViewById(R.id.boost_withdraw_toast);

        // $50 costs exactly the balance, $85 more than it, $35 less.
        amounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_withdraw).performClick();
        // Waiting for each event before the next tap keeps the three statuses in tap order.
        await(() -> statuses().size() == 1);
        // The toast view appears after the tap whose price equals the balance.
        assertEquals(View.VISIBLE, toast.getVisibility());
        amounts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item_withdraw).performClick();
        await(() -> statuses().size() == 2);
        amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_withdraw).performClick();
        await(() -> statuses().size() == 3);
        // The exact-balance and below-balance taps log the same status; only the tap above the
        // balance logs a different one.
        assertEquals(List.of("1", "2", "1"), statuses());
        // Nothing is paid out: the balance is unchanged.
        assertEquals(config.amazon50ExchangeCoins, DaoCoinUtils.getInstance().queryTotalCoin(), 0.0);
    }

    private static String order(BoostWithDrawDialog dialog) {
        ViewPager2 pager = dialog.findViewById(R.id.boost_view_pager2);
        StringBuilder sb = new StringBuilder();
        for (BoostWithDrawDialog.WithdrawPageData page : ((BoostWithDrawDialog.WithdrawPageAdapter) pager.getAdapter()).getDataList()) {
            // Dropping the "withdraw_" prefix leaves short tab names, so the whole order fits in
            // one string.
            sb.append(page.getTabIconResId().replace("withdraw_", "")).append(' ');
        }
        // The current page index follows "@", so one comparison covers both the order and the
        // selected tab.
        return sb.append("@").append(pager.getCurrentItem()).toString();
    }

    @Test
    public void tabOrderAndFirstTabFollowTheLanguage() {
        // With no language qualifier, paypal is second and the first tab is selected.
        assertEquals("amazon paypal dana paytm boletol @0", order(open()));
        RuntimeEnvironment.setQualifiers("in");
        // Under "in", paypal moves to the end and index 1, dana, is selected. Under "pt" index 3
        // is boletol, and under "hi" index 2 is paytm.
        assertEquals("amazon dana paytm boletol paypal @1", order(open()));
        RuntimeEnvironment.setQualifiers("pt");
        assertEquals("amazon dana paytm boletol paypal @3", order(open()));
        RuntimeEnvironment.setQualifiers("hi");
        assertEquals("amazon dana paytm boletol paypal @2", order(open()));
    }
}
