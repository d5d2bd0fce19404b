/*
 * Hosts five tab screens in one container and switches between them from a navigation layout. It
 * keeps one fragment instance per tab in mFragmentMap and tracks the visible one in mCurFragment.
 * onCreate builds the map, wires the tab listener and starts ad preloading. It also listens to
 * ConfigManager so the VIP reward ad can be preloaded again when config arrives, and it stops
 * listening in onDestroy.
 */
package walk.stepsync.android.sync

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import config.ConfigManager
import ad.sdk.api.AdSdkApi
import ad.util.BoostAds
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseActivity
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.sync.badge.SyncBadgeFragment
import walk.stepsync.android.sync.drink.SyncDrinkFragment
import walk.stepsync.android.sync.home.SyncHomeFragment
import walk.stepsync.android.sync.more.SyncMoreFragment
import walk.stepsync.android.sync.report.SyncReportFragment
import walk.stepsync.android.sync.view.NavigationLayout

class SyncMainActivity : BoostBaseActivity(), ConfigManager.ConfigListener {
    val mFragmentMap = ArrayMap<Class<out Fragment>, BoostBaseFragment>()
    var mCurFragment: BoostBaseFragment? = null
    private var isAdOpen = BoostAds.isRewardAdAvailable()

    /**
     * Entries are keyed by fragment class so the tab listener can find each instance. Those
     * lookups cast with `as`, so every tab id handled there needs its entry here first.
     */
    private fun initFragments() {
        mFragmentMap[SyncBadgeFragment::class.java] = SyncBadgeFragment()
        mFragmentMap[SyncReportFragment::class.java] = SyncReportFragment()
        mFragmentMap[SyncHomeFragment::class.java] = SyncHomeFragment()
        mFragmentMap[SyncDrinkFragment::class.java] = SyncDrinkFragment()
        mFragmentMap[SyncMoreFragment::class.java] = SyncMoreFragment()
    }

    /**
     * Compares by identity, so selecting the current tab again does nothing. A fragment that has
     * not been added yet is added to the container; later switches only hide and show, so each
     * fragment keeps its state instead of being recreated. mCurFragment is updated before the
     * transaction commits.
     */
    fun changeFragment(from: BoostBaseFragment?, to: BoostBaseFragment) {
        if (mCurFragment !== to) {
            mCurFragment = to
            val ft = supportFragmentManager.beginTransaction()
            if (!to.isAdded) {
                if (from != null) {
                    ft.hide(from)
                }
                ft.add(R.id.main_container, to).commit()
            } else {
                if (from != null) {
                    ft.hide(from)
                }
                ft.show(to).commit()
            }
        }
    }

    fun initFragmentView() {
        (findViewById<View>(R.id.sync_tab_layout) as NavigationLayout)
            .selectedListener = { itemId: Int ->
                when (itemId) {
                    R.id.sync_tab_item_badge -> changeFragment(mCurFragment, mFragmentMap[SyncBadgeFragment::class.java] as BoostBaseFragment)
                    R.id.sync_tab_item_drink -> changeFragment(mCurFragment, mFragmentMap[SyncDrinkFragment::class.java] as BoostBaseFragment)
                    R.id.sync_tab_item_home -> changeFragment(mCurFragment, mFragmentMap[SyncHomeFragment::class.java] as BoostBaseFragment)
                    R.id.sync_tab_item_more -> changeFragment(mCurFragment, mFragmentMap[SyncMoreFragment::class.java] as BoostBaseFragment)
                    R.id.sync_tab_item_report -> changeFragment(mCurFragment, mFragmentMap[SyncReportFragment::class.java] as BoostBaseFragment)
                }
                Unit
            }
        (findViewById<View>(R.id.sync_tab_layout) as NavigationLayout).selectItem(R.id.sync_tab_item_home)
    }

    override fun onConfigRetrieved() {
        // The VIP reward position is preloaded only if reward ads are available when the config
        // arrives.
        if(BoostAds.isRewardAdAvailable()) {
            AdSdkApi.getInstance().preloadAllAd(this, BoostAds.getAdPosVipReward())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sync_main_act)
        ConfigManager.getInstance().addListener(this)
        // Runs before initFragments, so fragments restored into main_container from saved state
        // are handled before the new instances are added there.
        removeRestoredFragments(savedInstanceState, R.id.main_container)
        // Must come before initFragmentView, because its listener reads from the map.
        initFragments()
        initFragmentView()
        AdSdkApi.getInstance().preloadAllAd(this,
            BoostAds.getAdPosBanner(),
            BoostAds.getAdPosVipReward(),
            BoostAds.getAdPosNative(),
            BoostAds.getAdPosReward())
    }

    override fun onDestroy() {
        super.onDestroy()
        ConfigManager.getInstance().removeListener(this)
    }

    companion object {
        /**
         * Can be called with any Context. Android needs FLAG_ACTIVITY_NEW_TASK to start an
         * Activity from a context that is not an Activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, SyncMainActivity::class.java)
            // If it isn't an Activity Context, mark the intent as a new task
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
