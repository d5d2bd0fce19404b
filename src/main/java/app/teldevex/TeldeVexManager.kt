package app.teldevex

import android.app.Application
import android.os.SystemClock
import app.analytics.AdConfig
import app.analytics.ThinkingProxy
import app.boost.AppContext
import app.boost.AppUtils
import app.referrer.InstallReferrerHelper
import com.cs.bd.teldevex.TeldeVexApi
import com.cs.bd.teldevex.BuySdkInitParams
import step.counter.walkboost.common.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Wraps TeldeVexApi; every getter reads a fresh bean from the SDK, so values reflect the latest
 * attribution, not a cached copy.
 */
class TeldeVexManager : TeldeVexProvider {


    companion object {
        private var instance: TeldeVexProvider? = null
        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating an instance.
         */
        fun getInstance(): TeldeVexProvider {
            if (instance == null) {
                synchronized(TeldeVexManager::class) {
                    if (instance == null) {
                        instance = TeldeVexManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Copy-on-write lets onTeldeVexChanged iterate while other threads add listeners, without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<BuyUserListener>()
    private var initTime: Long = 0
    private var initialized = false

    override fun preInit() {
        TeldeVexApi.preInit(true, AppContext.getApplication())
        initTime = SystemClock.uptimeMillis()
    }


    override fun getAfSiteId(): String {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).afSiteId
    }

    override fun getCampaign(): String {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).campaign
    }

    override fun getChannelFrom(): String {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).channelFrom
    }

    override fun getTeldeVex(): String {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).teldeVex
    }

    override fun getIsUserBuy(): Boolean {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).isUserBuy
    }

    override fun getSecondUserType(): Int? {
        return TeldeVexApi.getTeldeVexBean(AppContext.getContext()).secondUserType
    }

    override fun addListener(iBuyUserManagerListener: BuyUserListener) {
        // Duplicates are ignored, so a listener added twice is notified once per change.
        if (!listeners.contains(iBuyUserManagerListener)) {
            listeners.add(iBuyUserManagerListener)
        }
    }

    override fun init(content: String) {
        initialized = true
        val productId = AdConfig.productId
        val channel = "${AppUtils.getChannel(AppContext.getContext())}"
        val builder = BuySdkInitParams.Builder(
            channel,
            productId,
            AppContext.getContext().getString(R.string.cfg_commerce_cid),
            { noOp() },
            false,
            AppContext.getContext().getString(R.string.cfg_commerce_ad_request_product_key),
            AppContext.getContext().getString(R.string.cfg_commerce_ad_request_access_key)
        )
            .taDistinctId(ThinkingProxy.getDistinctId())
        // Debug mode is switched on before init so it already applies during SDK initialization.
        if (AppContext.isDebug()) {
            TeldeVexApi.setDebugMode()
        }
        TeldeVexApi.init(AppContext.getContext() as Application, builder.build())
        // The SDK judges the user on the Play install referrer, which the helper hands it (ConfigLoader).
        InstallReferrerHelper.getInstance(AppContext.getContext())

        // Registered only after init, so change callbacks start once the SDK is configured.
        TeldeVexApi.registerTeldeVexListener(
            AppContext.getContext(),
        ) { s: String -> onTeldeVexChanged(s) }
    }

    // Callback handed to the SDK builder; nothing to do here.
    private fun noOp() {

    }

    /**
     * The SDK's string argument is ignored; values are re-read from the bean instead.
     * Changes are skipped while getSecondUserType is still null.
     */
    private fun onTeldeVexChanged(s: String) {
        val secondUserType = getSecondUserType() ?: return
        for (listener in listeners) {
            listener.onBuyUserChanged(getIsUserBuy(), secondUserType)
        }
        // Analytics UTM info is updated only after every listener has been notified.
        ThinkingProxy
            .setUtmInfo(secondUserType, getTeldeVex(), getChannelFrom(), getCampaign())
    }


}
