// Stand-in for the publisher's buy-channel attribution SDK (com.cs.bd.teldevex, on no public registry): takes the
// init parameters and the install referrer the app hands it (channel.ConfigLoader.handleReferrer), judges the user
// from that referrer as an attribution service does, and answers each registered listener once, on the main looper.
// A referrer naming a paid campaign (an ad click id gclid, a paid utm_medium such as cpc, or a utm_source other than
// Play's own google-play / organic / (not set)) makes a buy user; no referrer, or an organic one, an organic user.
package com.cs.bd.teldevex

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

object TeldeVexApi {
    private var application: Application? = null
    private var params: BuySdkInitParams? = null
    private var debug = false
    private var bean = TeldeVexBean()

    private val organicSources = setOf("", "google-play", "organic", "(not set)")
    private val paidMediums = setOf("cpc", "ppc", "cpm", "paid")

    @JvmStatic
    fun preInit(mainProcess: Boolean, application: Application?) {
        this.application = application
    }

    @JvmStatic
    fun setDebugMode() {
        debug = true
    }

    /** Starts a judgement: organic until a referrer naming a paid campaign is handed in. */
    @JvmStatic
    fun init(application: Application, params: BuySdkInitParams) {
        this.application = application
        this.params = params
        bean = judge(null)
    }

    @JvmStatic
    fun getTeldeVexBean(context: Context): TeldeVexBean = bean

    /** The install referrer (as Play's referrer service gives it, e.g. "utm_source=...&utm_medium=..."). */
    @JvmStatic
    fun onReferrer(referrer: String?) {
        bean = judge(referrer)
    }

    /**
     * Answers the listener once (with the buy channel) on the main looper's next turn after init, judged on the
     * referrer handed in by then; a listener added before init is never answered.
     */
    @JvmStatic
    fun registerTeldeVexListener(context: Context, listener: (String) -> Unit) {
        if (params == null) return
        Handler(Looper.getMainLooper()).post { listener(bean.teldeVex) }
    }

    private fun judge(referrer: String?): TeldeVexBean {
        if (referrer.isNullOrBlank()) return TeldeVexBean(secondUserType = 0)
        val query = Uri.parse("?" + referrer.trim().removePrefix("?"))
        val source = query.getQueryParameter("utm_source").orEmpty().trim().lowercase()
        val medium = query.getQueryParameter("utm_medium").orEmpty().trim().lowercase()
        val campaign = query.getQueryParameter("utm_campaign").orEmpty()
        val buy = source !in organicSources || medium in paidMediums ||
            !query.getQueryParameter("gclid").isNullOrEmpty()
        if (!buy) return TeldeVexBean(channelFrom = source, secondUserType = 0)
        val channel = if (source in organicSources) "google-ads" else source
        return TeldeVexBean(
            campaign = campaign,
            channelFrom = source,
            teldeVex = channel,
            isUserBuy = true,
            secondUserType = 1
        )
    }
}
