/*
 * Hosts BoostMineFragment and BoostShopFragment in a bare FragmentActivity and checks what their
 * views show and open. The mine test writes a 2500-coin balance to the coin table, then checks the
 * coin and dollar texts, the withdraw dialog and the privacy web page, including how the page
 * closes. The shop test pushes a day's step record into StepManager's todayRecord and reads the
 * step, calorie and distance texts. Two @After methods empty the coin table and take the host
 * through pause, stop and destroy.
 */
package walk.stepsync.android.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.boost.AppContext;
import app.config.CoinConfig;
import app.text.CoinManager;
import config.ConfigManager;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import walk.stepsync.android.R;
import walk.stepsync.android.WalkBoostApp;
import walk.stepsync.android.main.dialog.BoostWithDrawDialog;
import walk.stepsync.android.step.sensor.StepManager;

@RunWith(RobolectricTestRunner.class)
public class BoostMineShopTest {

    /** The database helper is process-wide, so rows would outlive this test. */
    @After
    public void clearRows() {
        // The coin table is also emptied before each test, so the balance is exactly the rows each
        // test inserts.
        DaoCoinUtils.getInstance().deleteAllUser();
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false);
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication();
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoCoinUtils.getInstance().deleteAllUser();
    }

    /**
     * Set by host(); both tests call it, so closeHost always has a controller to finish.
     */
    private ActivityController<FragmentActivity> host;

    /** Ends the host, so the fragment lets go of the process-wide coin listeners it registered. */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private FragmentActivity host(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so requireView() works right after this call.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling runs what the fragment posted during start-up, such as its first balance read.
        shadowOf(Looper.getMainLooper()).idle();
        return host.get();
    }

    @Test
    public void mineTabShowsTheBalanceAndOpensWithdrawAndTheWebPages() {
        CoinBean coins = new CoinBean();
        coins.setCoin(2500);
        coins.setOrderDes(DaoCoinUtils.DES_STEP);
        DaoCoinUtils.getInstance().insertCoinOrder(coins);
        CoinConfig config = (CoinConfig) ConfigManager.getInstance().getConfig(1002);

        BoostMineFragment mine = new BoostMineFragment();
        FragmentActivity activity = host(mine);
        // The balance is shown as a double, so 2500 reads "2500.0".
        assertEquals("2500.0", ((TextView) mine.requireView().findViewById(R.id.boost_mine_coin_text)).getText().toString());
        assertEquals("$" + CoinManager.INSTANCE.formatCoin(2500.0 / config.dollar1ExchangeCoins),
                ((TextView) mine.requireView().findViewById(R.id.boost_mine_monney)).getText().toString());
        assertEquals("V1.1.3", ((TextView) mine.requireView().findViewById(R.id.boost_mine_page_version)).getText().toString());

        mine.requireView().findViewById(R.id.boost_mine_withdraw_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BoostWithDrawDialog);
        // The dialog is dismissed so it cannot leave a window behind for the later checks.
        ShadowDialog.getLatestDialog().dismiss();

        mine.requireView().findViewById(R.id.boost_mine_privacy_ly).performClick();
        // getNextStartedActivity returns the intent the click started without launching it, so the
        // test builds the page from that intent itself.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppContext.getPrivacyText(), web.getStringExtra(BoostWebViewActivity.KEY_URL));

        BoostWebViewActivity page = Robolectric.buildActivity(BoostWebViewActivity.class, web).setup().get();
        // The web view must load the exact address passed under KEY_URL.
        assertEquals(AppContext.getPrivacyText(), shadowOf((WebView) page.findViewById(R.id.boost_url_webview)).getLastLoadedUrl());
        page.findViewById(R.id.boost_webview_back).performClick();
        assertTrue(page.isFinishing());
        // Without an address the page closes at once.
        assertTrue(Robolectric.buildActivity(BoostWebViewActivity.class).setup().get().isFinishing());
    }

    @Test
    public void shopTabShowsTodaysStepsCaloriesAndDistance() {
        BoostShopFragment shop = new BoostShopFragment();
        // The fragment is hosted before the record is set, so its LiveData observer is already
        // active. setValue on the main thread then reaches it synchronously, without idling.
        host(shop);
        StepRecordBean today = new StepRecordBean();
        // The second argument of addStep is left at 0; only the 2000 steps are expected to show.
        today.addStep(2000, 0);
        StepManager.getInstance().todayRecord.setValue(today);
        assertEquals("2000", ((TextView) shop.requireView().findViewById(R.id.boost_tv_daily_step_num)).getText().toString());
        assertEquals("80.00 cal", ((TextView) shop.requireView().findViewById(R.id.boost_tv_calories_num)).getText() + " "
                + ((TextView) shop.requireView().findViewById(R.id.boost_tv_calories_symbol)).getText());
        assertEquals("1.20 km", ((TextView) shop.requireView().findViewById(R.id.boost_tv_mileage_num)).getText() + " "
                + ((TextView) shop.requireView().findViewById(R.id.boost_tv_mileage_symbol)).getText());
    }
}
