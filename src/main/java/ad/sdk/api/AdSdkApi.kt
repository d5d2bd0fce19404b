/*
 * Loads and caches ads per module id, then shows them. Requests wait in a queue until remote
 * config is ready. Each is then loaded either as a waterfall, where slots are tried in order and
 * the first success wins, or as a bidding round, where all enabled slots load at once and
 * runAuction picks among the loaded ads. Loaded ads live in two maps: one keyed by module id for
 * showing, and one keyed by source real id so that modules sharing a source reuse it. A third map
 * tracks loads in flight, so a duplicate request attaches its listener instead of loading again.
 * Each source load reports through AdRequestListener, which updates these maps and forwards events
 * to the request's listener and the analytics callback. init must run before anything reads
 * context.
 */
package ad.sdk.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ad.control.AdPlatform
import ad.control.AdPriorityControl
import ad.control.AdShowControl
import ad.sdk.model.AdSdkApiConfig
import ad.sdk.model.AdSdkParams
import ad.control.CurrentActivityTracker
import app.ads.AdHolder
import app.ads.AdValueInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.AdError
import util.DisplayUtil
import util.LogUtils
import util.TimeOutUtil

/**
 * Used as one process-wide object through getInstance, so the maps below are shared by every
 * caller.
 */
class AdSdkApi {

    companion object {
        /**
         * Reading this through getAppContext or defaultContext before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /**
         * 初始化上下文、第三方广告回调接口和 FirebaseRemoteConfig
         */
        @JvmStatic
        fun init(context: Context, taCallback: AdEventListener, firebase: FirebaseRemoteConfig) {
            this.context = context
            this.taCallback = taCallback
            firebaseRemoteConfig = firebase
        }

        /**
         * Every use goes through a safe call, so leaving this null only drops analytics events;
         * loading and showing still run.
         */
        var taCallback: AdEventListener? = null

        var firebaseRemoteConfig: FirebaseRemoteConfig? = null

        @JvmStatic
        fun setDebug(debug: Boolean) {
            LogUtils.setDebug(debug)
        }

        /**
         * Every call returns the single instance held in SingletonHolder's companion.
         */
        @JvmStatic
        fun getInstance(): AdSdkApi = SingletonHolder.instance

        // The context and activity under the names the loaders call them.
        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun defaultContext(): Context = context

        /**
         * Null when the tracker holds no current activity.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? = CurrentActivityTracker.current()

        /** Told when any request's ad view reaches the window or leaves it. */
        private var viewListener: AdViewListener? = null

        @JvmStatic
        fun getViewListener(): AdViewListener? = viewListener

        @JvmStatic
        fun setViewListener(listener: AdViewListener?) {
            viewListener = listener
        }
    }

    class SingletonHolder {
        companion object {
            val instance = AdSdkApi()
        }
    }

    /**
     * 模块id对应的广告
     */
    private val idBeanMap: MutableMap<Int, AdHolder> = ConcurrentHashMap()

    /**
     * 广告源真实id对应的已加载广告
     */
    private val realIdBeanMap: MutableMap<String, AdHolder> = ConcurrentHashMap()

    /**
     * 模块正在加载广告
     */
    private val loadingMap: MutableMap<String, AdSdkParams> = ConcurrentHashMap()

    /**
     * Filled by loadAdBean while config is not ready. Drained by the ready observer below or by
     * the config-wait timeout.
     */
    private val pendingRequests: ArrayList<AdSdkParams> = ArrayList()

    /**
     * Queued requests are loaded with loadAd's default bidding and overall timeouts, because only
     * their params were kept in the queue.
     */
    init {
        AdSdkApiConfig.remoteReady().observeForever { isReady ->
            if (isReady) {
                pendingRequests.forEach {
                    loadAd(it)
                    LogUtils.info("AdSdkApi", "获取配置成功请求广告${it.moduleId}")
                }
                // Cleared after the loop so each queued request is loaded exactly once, and the
                // config timeout later finds nothing to fail.
                pendingRequests.clear()
            }
        }
    }

    /**
     * 加载模块广告, 配置未就绪时先等待配置
     */
    fun loadAdBean(requestParam: AdSdkParams, biddingTimeout: Long = 0, timeout: Long = 30_000) {
        // Only an explicit false queues the request. A null value, meaning nothing posted yet,
        // falls through to loading.
        if (AdSdkApiConfig.remoteReady().value == false) {
            LogUtils.info("AdSdkApi", "配置为空等待获取配置${requestParam.moduleId}")
            pendingRequests.add(requestParam)

            // All queued requests share one timer, and a new timer starts only when none exists or
            // the last one already fired. The wait is therefore counted from the first queued
            // request. With timeout 30000, a request queued 25 s after the first one fails about 5
            // s later.
            if (timeOutUtil == null || timeOutUtil?.isTimeOut() == true) {
                timeOutUtil = TimeOutUtil().also {
                    it.start(timeout, object : TimeOutUtil.TimeOutCallback() {
                        override fun onTimeOut() {
                            // Each queued listener gets 1004, then the queue is cleared so a late
                            // ready signal does not load these requests again.
                            GlobalScope.launch(Dispatchers.Main) {
                                pendingRequests.forEach { pending ->
                                    LogUtils.error("AdSdkApi", "[mModuleId:${pending.moduleId}] -- load 配置为空等待获取配置 timeout")
                                    pending.listener.onAdFail(1004, "load ad timeout")
                                }
                                timeOutUtil?.cancel()
                                pendingRequests.clear()
                            }
                        }
                    })
                }
            }

            return
        }
        //模块已有广告不再请求
        idBeanMap[requestParam.moduleId]?.let { adBean ->
            if (adBean.isValid && adBean.ad != null) {
                LogUtils.info("AdSdkApi", "缓存模块${requestParam.moduleId}")
                if (!adBean.isShowing) {
                    adBean.params?.addCallback(requestParam.listener, requestParam.entrance, requestParam.moduleId)
                }
                requestParam.listener.onAdInfoFinish(adBean)
                return
            }
        }
        LogUtils.info("AdSdkApi", "开始加载模块${requestParam.moduleId}------入口${requestParam.entrance}")
        loadAd(requestParam, biddingTimeout, timeout)
    }

    /**
     * 按配置顺序逐个加载广告源, 首个成功即回调
     */
    fun loadWaterfallAd(requestParam: AdSdkParams, timeout: Long) {
        // A null slot list means the module is offline or missing, and the request fails at once
        // with 1002.
        val adSlotList = AdSdkApiConfig.slots(requestParam.moduleId.toString())
        if (adSlotList != null) {
            GlobalScope.launch(Dispatchers.Main) {
                // One timer per call. When it fires, the listener gets 1004 and the module's
                // loading entry is dropped, but the slot loop keeps running. A result that arrives
                // afterwards is only logged.
                val loadTimeOut = TimeOutUtil()
                loadTimeOut.start(timeout, object : TimeOutUtil.TimeOutCallback() {
                    override fun onTimeOut() {
                        GlobalScope.launch(Dispatchers.Main) {
                            val error = "[mModuleId:${requestParam.moduleId}] -- load ad timeout"
                            LogUtils.error("AdSdkApi", error)
                            requestParam.listener.onAdFail(1004, "load ad timeout")
                            taCallback?.onAdFail(1004, error, requestParam)
                            loadingMap.remove(requestParam.moduleId.toString())
                            loadTimeOut.cancel()
                        }
                    }
                })

                var adHolder: AdHolder? = null
                // Each enabled slot is awaited in turn: an AdError moves on to the next slot, and
                // an AdHolder ends the loop. With slots [A disabled, B fails, C loads], the result
                // is C's holder.
                for (index in adSlotList.indices) {
                    val slot = adSlotList[index]
                    // Overwritten for each slot, disabled ones included, so the loader and
                    // analytics see the slot in progress. After the loop it holds the winning
                    // slot, or the last slot in the list.
                    requestParam.adSlot = slot
                    if (slot.isEnable) {
                        taCallback?.onAdRequest(requestParam)
                        LogUtils.info("AdSdkApi", "[mModuleId:${slot.moduleId}] -- 开始加载广告源：${slot.network}， 广告类型：${slot.format}")
                        val result = loadWaterfallItem(requestParam)
                        if (result is AdError) {
                            LogUtils.error("AdSdkApi", result.errorMsg)
                        } else if (result is AdHolder) {
                            adHolder = result
                            break
                        }
                    }
                }

                // A success is cached for the module and reported only if the timer has not fired
                // yet.
                if (adHolder != null) {
                    if (!loadTimeOut.isTimeOut()) {
                        loadTimeOut.cancel()
                        idBeanMap[requestParam.moduleId] = adHolder
                        requestParam.listener.onAdInfoFinish(adHolder)
                    } else {
                        LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- 已经超时不回调加载成功")
                    }
                } else {
                    val error = "[mModuleId:${requestParam.moduleId}] -- 所有广告源加载失败"
                    LogUtils.error("AdSdkApi", error)
                    if (!loadTimeOut.isTimeOut()) {
                        loadTimeOut.cancel()
                        requestParam.listener.onAdFail(-1, error)
                    } else {
                        LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- 已经超时不回调失败")
                    }
                    // Analytics gets 1001 even after a timeout, while the listener got -1 or, from
                    // the timer, 1004.
                    taCallback?.onAdFail(1001, error, requestParam)
                    loadingMap.remove(requestParam.moduleId.toString())
                }
            }
        } else {
            loadingMap.remove(requestParam.moduleId.toString())
            LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- RemoteConfig配置为空或已下线")
            requestParam.listener.onAdFail(1002, "RemoteConfig配置为空或已下线")
        }
    }

    /**
     * Every id is loaded with a listener that only logs. entrance 100 marks these as preloads,
     * which loadAd treats differently when a source is already loading.
     */
    fun preloadAllAd(activity: Activity, moduledIds: Array<Int>) {
        GlobalScope.launch(Dispatchers.Main) {
            moduledIds.forEach { id ->
                val param = AdSdkParams(activity, object : AdSdkListener() {
                    override fun onAdFail(code: Int, msg: String?) {
                        LogUtils.error("AdSdkApi", "preloadad---------onFail----$id")
                        super.onAdFail(code, msg)
                    }

                    override fun onAdInfoFinish(adInfoBean: AdHolder): Boolean {
                        val adPlatform = adInfoBean.params
                        LogUtils.error("AdSdkApi", "preloadad---------success----${adPlatform?.moduleId}")
                        return super.onAdInfoFinish(adInfoBean)
                    }
                })
                param.moduleId = id
                param.entrance = 100
                loadAdBean(param)
            }
        }
    }

    /**
     * Converts the IntArray to Array<Int> and delegates to the overload above.
     */
    fun preloadAllAd(activity: Activity, vararg moduledIds: Int) {
        preloadAllAd(activity, moduledIds.toTypedArray())
    }

    /**
     * 获取缓存并展示广告, 需要配合 [loadAdBean] 加载广告使用
     */
    fun showSdkAd(id: Int, activity: Activity, container: ViewGroup? = null): Boolean {
        // Nothing is popped while the app is in the background, so the cached ad stays available
        // for a later call.
        if (!DisplayUtil.isAppForeground(activity.applicationContext)) {
            LogUtils.debug("AdSdkApi", "showSdkAd---应用不在前台不展示 --------- $id------")
            return false
        }
        // The entry is removed even when it turns out invalid, because popCachedAd drops it before
        // checking. Returns true once the ad is handed to AdShowControl, whatever showAd then
        // does.
        val adHolder = popCachedAd(id)
        LogUtils.debug("AdSdkApi", "showSdkAd --------- $id--------$adHolder")
        return adHolder?.let {
            AdShowControl.showAd(it, activity, container)
            true
        } ?: false
    }

    /**
     * Unlike showSdkAd, this does not check that the app is in the foreground.
     */
    fun showSdkNativeAd(id: Int, activity: Activity, container: ViewGroup, useTemplate: Boolean): Boolean {
        val adHolder = popCachedAd(id)

        LogUtils.debug("AdSdkApi", "showSdkNativeAd --------- $id--------$adHolder")

        return adHolder?.let {
            AdShowControl.showAd(it, activity, container, useTemplate)
            true
        } ?: false
    }

    fun updateRemoteConfig(context: Context, moduleId : Int, json: JSONObject) {
        AdSdkApiConfig.update(context,moduleId, json)
    }

    /**
     * The shared timer for requests waiting on config. It is exposed through getTimeOutUtil.
     */
    private var timeOutUtil: TimeOutUtil? = null

    /**
     * 竞价加载模块下所有广告源
     */
    fun loadAd(requestParam: AdSdkParams, biddingTimeout: Long = 0, timeout: Long = 30_000, waitAll: Boolean = true) {
        // isBidding is checked before the null test, so a non-bidding module with no slots gets
        // its 1002 failure from loadWaterfallAd.
        val adSlotList = AdSdkApiConfig.slots(requestParam.moduleId.toString())
        if (!AdSdkApiConfig.isBidding(requestParam.moduleId.toString())) {
            loadWaterfallAd(requestParam, timeout)
            return
        }
        if (adSlotList == null) {
            LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- RemoteConfig配置为空或已下线")
            requestParam.listener.onAdFail(1002, "RemoteConfig配置为空或已下线")
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            // The module is already bidding. The listener is attached to the module's params and
            // to each slot's in-flight params, and no new loads start.
            if (loadingMap.containsKey(requestParam.moduleId.toString())) {
                LogUtils.info("AdSdkApi", "正在加载模块${requestParam.moduleId}------入口${requestParam.entrance}")
                //正在加载
                loadingMap[requestParam.moduleId.toString()]?.addCallback(requestParam.listener, requestParam.entrance, requestParam.moduleId)
                adSlotList.forEach {
                    loadingMap[it.realId]?.addCallback(requestParam.listener, requestParam.entrance, requestParam.moduleId)
                }
                return@launch
            }

            val deferredList: ArrayList<Deferred<Any>> = ArrayList()
            // Each enabled slot gets fresh params that share the caller's activity and listener.
            // If its real id is already loading, possibly for another module, the listener joins
            // that load; preloads (entrance 100) do not join. Otherwise the slot is registered and
            // loaded asynchronously.
            adSlotList.forEach {
                if (it.isEnable) {
                    val params = AdSdkParams(requestParam.activity, requestParam.listener)
                    params.moduleId = requestParam.moduleId
                    requestParam.adSlot = it
                    //需要加载的adplatform
                    params.adSlot = it
                    params.entrance = requestParam.entrance

                    if (loadingMap.containsKey(it.realId)) {
                        LogUtils.info("AdSdkApi", "正在加载模块${requestParam.moduleId}--真实id：${it.realId}----入口${requestParam.entrance}")
                        //正在加载
                        if (requestParam.entrance != 100)
                            loadingMap[it.realId]?.addCallback(requestParam.listener, requestParam.entrance, requestParam.moduleId)
                    } else {
                        // An enabled slot must carry a real id here; a null one throws
                        // NullPointerException.
                        loadingMap[it.realId!!] = params  // 加载同样的源只回调一遍
                        LogUtils.info("AdSdkApi", "[mModuleId:${it.moduleId}] -- 开始加载广告源：${it.network}， 广告类型：${it.format}， 真实id：${it.realId}")

                        deferredList.add(async {
                            loadAdSuspend(params)
                        })
                    }
                }
            }
            // Every slot was disabled or already loading, so the module key is not registered and
            // no auction starts from this call.
            if (deferredList.isEmpty()) {
                return@launch
            }
            // Registered only after loads start, so the duplicate check above applies only to
            // requests made while sources are actually in flight.
            loadingMap[requestParam.moduleId.toString()] = requestParam

            // The overall timer runs the auction with isTimeout true. The optional bidding timer
            // runs it early with whatever has loaded by then. auctionDone is read and written only
            // in coroutines on Dispatchers.Main, so the auction runs at most once. Example:
            // timeout 30000, biddingTimeout 5000, sources loaded at 2 s and 8 s; the auction runs
            // at 5 s with the first source only.
            val loadTimeOut = TimeOutUtil()
            var biddingTimeOut: TimeOutUtil? = null
            var auctionDone = false
            loadTimeOut.start(timeout, object : TimeOutUtil.TimeOutCallback() {
                override fun onTimeOut() {
                    GlobalScope.launch(Dispatchers.Main) {
                        LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- load ad timeout")
                        loadTimeOut.cancel()
                        biddingTimeOut?.cancel()
                        if (!auctionDone) {
                            auctionDone = true
                            runAuction(requestParam, loadTimeOut, true)
                        }
                    }
                }
            })
            // A biddingTimeout of 0 means no early auction; only the overall timeout or completion
            // triggers it.
            if (biddingTimeout != 0L) {
                val biddingTimer = TimeOutUtil()
                biddingTimeOut = biddingTimer
                biddingTimer.start(biddingTimeout, object : TimeOutUtil.TimeOutCallback() {
                    override fun onTimeOut() {
                        GlobalScope.launch(Dispatchers.Main) {
                            LogUtils.error("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- bidding timeout")
                            biddingTimeOut?.cancel()
                            if (!auctionDone) {
                                auctionDone = true
                                loadTimeOut.cancel()
                                runAuction(requestParam, loadTimeOut, false)
                            }
                        }
                    }
                })
            }

            // In early mode the first source that returns an AdHolder triggers the auction. The
            // other deferreds keep running, and their ads land in realIdBeanMap for later
            // requests.
            if (!waitAll || !AdSdkApiConfig.isBidding(requestParam.moduleId.toString())) {
                // 第一个广告源加载成功时即开始竞价
                for (deferred in deferredList) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (deferred.await() is AdHolder) {
                            if (!auctionDone && !loadTimeOut.isTimeOut()) {
                                auctionDone = true
                                loadTimeOut.cancel()
                                biddingTimeOut?.cancel()
                                runAuction(requestParam, loadTimeOut, false)
                            }
                        }
                    }
                }
                return@launch
            }

            // Failures come back as AdError values rather than exceptions, so this returns once
            // every source has answered, whether it succeeded or failed.
            awaitAll(*deferredList.toTypedArray())
            if (!auctionDone && !loadTimeOut.isTimeOut()) {
                auctionDone = true
                loadTimeOut.cancel()
                biddingTimeOut?.cancel()
                runAuction(requestParam, loadTimeOut, false)
            }
        }
    }

    /**
     * 加载单个广告源, 已有可用缓存时直接返回
     */
    suspend fun loadAdSuspend(requestParam: AdSdkParams): Any {
        // A valid cached ad for this real id is returned without a network request, after
        // attaching the caller's listener and clearing the in-flight entry. An invalid one is
        // evicted, and a new request is made.
        val deferred = CompletableDeferred<Any>()
        if (realIdBeanMap[requestParam.adSlot.realId] != null) {
            if (realIdBeanMap[requestParam.adSlot.realId]!!.isValid) {
                LogUtils.info("AdSdkApi", "[mModuleId:${requestParam.moduleId}] -- 真实id：${requestParam.adSlot.realId} ------已有缓存广告")
                realIdBeanMap[requestParam.adSlot.realId]!!.params?.addCallback(requestParam.listener, requestParam.entrance, requestParam.moduleId)
                deferred.complete(realIdBeanMap[requestParam.adSlot.realId]!!)
                loadingMap.remove(requestParam.adSlot.realId)
                return deferred.await()    //有广告
            }
            realIdBeanMap.remove(requestParam.adSlot.realId)     //移除无效广告防止重复使用
        }

        //加载广告
        requestAd(requestParam, deferred)
        return deferred.await()
    }

    /**
     * Also called again by AdRequestListener to retry with the same deferred. An unknown platform
     * or format completes the deferred with 1003 so the awaiting code never hangs. A missing
     * network or format throws instead.
     */
    fun requestAd(requestParam: AdSdkParams, deferred: CompletableDeferred<Any>) {
        val adNetwork = requestParam.adSlot.network
        val adFormat = requestParam.adSlot.format

        if (adNetwork == null || adFormat == null) throw IllegalStateException("广告源和广告类型不能为空")

        val adPlatform = AdPlatform.from(adNetwork)
        if (adPlatform != null) {
            val adLoader = adPlatform.getLoader(adFormat)
            if (adLoader != null) {
                taCallback?.onAdRequest(requestParam)
                adLoader.load(requestParam, getLoadAdvertDataListener(requestParam, deferred))
            } else {
                LogUtils.info("AdSdkApi", "不支持广告类型：$adFormat")
                deferred.complete(AdError(1003, "[mModuleId:${requestParam.moduleId}] -- 不支持此广告类型：$adFormat", requestParam.moduleId.toString()))
            }
        } else {
            LogUtils.info("AdSdkApi", "不支持广告源：$adNetwork")
            deferred.complete(AdError(1003, "[mModuleId:${requestParam.moduleId}] -- 不支持此广告源：$adNetwork", requestParam.moduleId.toString()))
        }
    }

    /**
     * 瀑布流中加载单个广告源, 结果为广告或 [AdError]
     */
    private suspend fun loadWaterfallItem(requestParam: AdSdkParams): Any = suspendCoroutine { continuation ->
        val adNetwork = requestParam.adSlot.network
        val adFormat = requestParam.adSlot.format
        // Unlike requestAd, every config gap resumes with a 1003 AdError instead of throwing, so
        // the waterfall simply moves on to the next slot. An AdError thrown by the loader is also
        // resumed as the result.
        if (adNetwork != null && adFormat != null) {
            val adPlatform = AdPlatform.from(adNetwork)
            if (adPlatform != null) {
                val adLoader = adPlatform.getLoader(adFormat)
                if (adLoader != null) {
                    try {
                        adLoader.load(requestParam, getLoadAdvertDataListener(requestParam, continuation = continuation))
                    } catch (e: AdError) {
                        continuation.resume(e)
                    }
                } else {
                    continuation.resume(
                        AdError(
                            1003,
                            "[mModuleId:${requestParam.moduleId}] -- 不支持此广告类型：$adFormat",
                            requestParam.moduleId.toString()
                        )
                    )
                }
            } else {
                continuation.resume(
                    AdError(
                        1003,
                        "[mModuleId:${requestParam.moduleId}] -- 不支持此广告源：$adNetwork",
                        requestParam.moduleId.toString()
                    )
                )
            }
        } else {
            continuation.resume(
                AdError(
                    1003,
                    "[mModuleId:${requestParam.moduleId}] -- 广告源和广告类型不能为空",
                    requestParam.moduleId.toString()
                )
            )
        }
    }

    /**
     * Callers pass either a deferred (bidding) or a continuation (waterfall). That choice decides
     * whether the listener caches by real id and whether it retries.
     */
    private fun getLoadAdvertDataListener(
        requestParam: AdSdkParams,
        deferred: CompletableDeferred<Any>? = null,
        continuation: Continuation<Any>? = null
    ): AdSdkListener = AdRequestListener(requestParam, deferred, this, continuation)

    /**
     * 获取缓存广告并移除
     */
    fun popCachedAd(id: Int): AdHolder? {
        // Removes the module's entry, every other module id that maps to the same holder, and the
        // real-id entry, so one ad is handed out only once. If modules 3 and 7 both map to H,
        // popCachedAd(3) clears both. The holder's params must be non-null.
        val bean = idBeanMap.remove(id) ?: return null

        val repeatIds = arrayListOf<Int>()
        idBeanMap.forEach { (key, value) ->
            if (value == bean) {
                repeatIds.add(key)
            }
        }
        repeatIds.forEach {
            idBeanMap.remove(it)
        }

        realIdBeanMap.remove(bean.params!!.adSlot.realId)
        // The removed holder is returned only if it still has an ad and is valid; otherwise the
        // caller gets null.
        return if (bean.ad != null && bean.isValid) bean else null
    }

    fun getTimeOutUtil() = timeOutUtil

    /**
     * 获取是否有缓存广告
     */
    fun hasCachedAd(id: Int) = idBeanMap[id]?.let {
        it.ad != null && it.isValid
    } ?: false

    /**
     * True when any configured slot's real id has a cached holder, whether or not it is still
     * valid. A module with no slots gives false.
     */
    fun hasRealIdCached(id: Int): Boolean {
        AdSdkApiConfig.slots(id.toString())?.forEach {
            if (realIdBeanMap.containsKey(it.realId)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取是否正在加载
     */
    fun isLoading(id: Int) = loadingMap.containsKey(id.toString())

    /**
     * One instance per source load. It reports the load result to the deferred or continuation and
     * relays show, click, revenue and close events to the holder's listener and the analytics
     * callback.
     */
    private inner class AdRequestListener constructor(
        private val requestParam: AdSdkParams,
        private val deferred: CompletableDeferred<Any>?,
        private val owner: AdSdkApi,
        private val resultCallback: Continuation<Any>?
    ) : AdSdkListener() {
        private val timeOutUtil: TimeOutUtil = TimeOutUtil()

        // A banner reports each refresh as another load; the waterfall's continuation takes only the first answer.
        private var resumed = false

        // Resuming a continuation twice throws IllegalStateException, so only the first result is
        // passed on.
        private fun resumeOnce(result: Any) {
            if (!resumed) {
                resumed = true
                resultCallback?.resume(result)
            }
        }

        // Whether the user earned the reward, for the analytics sink after the close.
        private var rewarded = false

        // Names the loaders call that screens also override as hooks: routed here to the canonical events.
        override fun onAdClosed(adInfoBean: AdHolder) = onAdClose(adInfoBean)

        override fun onAdClicked(adInfoBean: AdHolder) = onAdClick(adInfoBean)

        // A shown event counts as both show and display. Display also sets isShowing, which stops
        // loadAdBean from adding callbacks while the ad is on screen.
        override fun onAdShown(adInfoBean: AdHolder) {
            onAdShow(adInfoBean)
            onAdDisplay(adInfoBean)
        }

        override fun onShowFailed() {
            requestParam.listener.onShowFailed()
        }

        // The flag is OR-ed, so once true it stays true: true followed by false still reports true
        // to onAdFinished at close.
        override fun onRewardVerify(rewarded: Boolean, adInfoBean: AdHolder) {
            this.rewarded = this.rewarded || rewarded
            adInfoBean.params?.listener?.onAdRewarded(rewarded, adInfoBean)
        }

        // Analytics hears about every failure, including ones that are retried. On the bidding
        // path the first failure re-requests the same slot with the same deferred, since
        // retryCount lives on these params; the second failure completes it with an AdError. The
        // waterfall has no deferred, so it never retries.
        override fun onAdFail(code: Int, msg: String?) {
            taCallback?.onAdFail(code, msg, requestParam)
            // 首次失败且有 deferred 时重试一次
            if (requestParam.retryCount < 1 && deferred != null) {
                LogUtils.debug(
                    "AdSdkApi",
                    "onAdFail --retry loadAd ----moduleId = ${requestParam.moduleId}------realId = ${requestParam.adSlot.realId} ,statusCode = $code"
                )
                requestParam.retryCount = requestParam.retryCount + 1
                owner.requestAd(requestParam, deferred)
            } else {
                LogUtils.debug(
                    "AdSdkApi",
                    "onAdFail moduleId = ${requestParam.moduleId}------realId = ${requestParam.adSlot.realId} ,statusCode = $code"
                )
                loadingMap.remove(requestParam.adSlot.realId)
                deferred?.complete(
                    AdError(
                        code,
                        "[mModuleId:${requestParam.moduleId}] -- errorCode: $code, errorMsg: $msg",
                        requestParam.moduleId.toString()
                    )
                )
                resumeOnce(
                    AdError(
                        code,
                        "[mModuleId:${requestParam.moduleId}] -- errorCode: $code, errorMsg: $msg",
                        requestParam.moduleId.toString()
                    )
                )
            }
        }

        // Events go to the listener on the holder's own params, which may carry callbacks added by
        // other requests. Analytics is told with this request's params.
        override fun onRevenue(ecpmData: AdValueInfo, adInfoBean: AdHolder) {
            LogUtils.debug(
                "AdSdkApi",
                "onRevenueListener moduleId = ${adInfoBean.params?.moduleId}------realId = ${adInfoBean.params?.adSlot?.realId}---ecpm = ${ecpmData.ecpm}"
            )
            adInfoBean.params?.listener?.onRevenue(ecpmData, adInfoBean)
            taCallback?.onRevenue(requestParam, ecpmData, adInfoBean)
        }

        override fun onAdVisibility(isVisible: Boolean, adInfoBean: AdHolder) {
            taCallback?.onAdVisibility(isVisible, requestParam, adInfoBean)
            adInfoBean.params?.listener?.onAdVisibility(isVisible, adInfoBean)
        }

        override fun onAdShow(adInfoBean: AdHolder) {
            taCallback?.onAdShow(requestParam, adInfoBean)
            adInfoBean.params?.listener?.onAdShow(adInfoBean)
        }

        // Clearing isShowing lets loadAdBean attach new listeners to the cached holder again.
        // onAdFinished then reports the reward state gathered during the show.
        override fun onAdClose(adInfoBean: AdHolder) {
            adInfoBean.isShowing = false
            adInfoBean.params?.listener?.onAdClose(adInfoBean)
            taCallback?.onAdClose(requestParam, adInfoBean)
            taCallback?.onAdFinished(rewarded, requestParam, adInfoBean)
        }

        override fun onAdComplete() {
            requestParam.listener.onAdComplete()
        }

        // Only bidding loads are cached by real id. The in-flight entry is cleared before
        // completing, so a new request for the same source finds the cache rather than a stale
        // loading entry.
        override fun onAdInfoFinish(adInfoBean: AdHolder): Boolean {
            LogUtils.debug(
                "AdSdkApi",
                "onAdInfoFinish moduleId = ${requestParam.moduleId}------realId = ${requestParam.adSlot.realId}"
            )
            if (deferred != null) {
                realIdBeanMap[requestParam.adSlot.realId!!] = adInfoBean
            }

            taCallback?.onAdLoaded(requestParam, adInfoBean)
            loadingMap.remove(requestParam.adSlot.realId)
            deferred?.complete(adInfoBean)
            resumeOnce(adInfoBean)
            return true
        }

        override fun onAdClick(adInfoBean: AdHolder) {
            taCallback?.onAdClick(requestParam, adInfoBean)
            adInfoBean.params?.listener?.onAdClick(adInfoBean)
        }

        override fun onAdDisplay(adInfoBean: AdHolder) {
            taCallback?.onAdDisplay(requestParam, adInfoBean)
            adInfoBean.isShowing = true
            adInfoBean.params?.listener?.onAdDisplay(adInfoBean)
        }
    }

    /**
     * 比较广告池中已加载的广告, 回调收益最高的广告
     */
    fun runAuction(
        requestParam: AdSdkParams,
        timeOutUtil: TimeOutUtil,
        isTimeout: Boolean,
    ) {
        // With no slot list, candidates are the cached ads whose params carry this module id.
        // Otherwise they are the cached ads whose real id matches any enabled slot, which can
        // include ads loaded for other modules that share a source. The fold keeps whatever
        // pickBetter returns.
        val adSlotList = AdSdkApiConfig.slots(requestParam.moduleId.toString())
        val apxAdExtraParams: MutableMap<String,AdHolder> = mutableMapOf()

        if (adSlotList == null) {
            realIdBeanMap.forEach { (key, value) ->
                if (value.params!!.moduleId == requestParam.moduleId) {
                    apxAdExtraParams[key] = value
                    LogUtils.error(
                        "AdSdkApi",
                        "广告池广告---[mModuleId:${requestParam.moduleId}]---realId= ${value.params!!.adSlot.realId}--revenue=${value.ecpmData.revenue}"
                    )
                }
            }
        } else {
            realIdBeanMap.forEach { (key, value) ->
                adSlotList.forEach { network ->
                    if (network.isEnable
                        && value.params!!.adSlot.realId == network.realId
                    ) {
                        apxAdExtraParams[key] = value
                        LogUtils.error(
                            "AdSdkApi",
                            "广告池广告[mModuleId:${requestParam.moduleId}]---realId= ${value.params!!.adSlot.realId}--revenue=${value.ecpmData.revenue}"
                        )
                    }
                }
            }
        }

        var bestAdBean: AdHolder? = null

        for (adHolder in apxAdExtraParams.values) {
            bestAdBean = adHolder.pickBetter(bestAdBean)
        }

        // On a normal win the overall timer is stopped, so it cannot start a second result for
        // this request.
        if (!isTimeout && bestAdBean != null && !timeOutUtil.isTimeOut()) {
            timeOutUtil.cancel()
        }

        if (bestAdBean != null) {
            // 比较竞价
            AdPriorityControl.reportBids(apxAdExtraParams, bestAdBean)

            LogUtils.error(
                "AdSdkApi",
                "广告竞价成功[mModuleId:${requestParam.moduleId}]---realId= ${bestAdBean.params!!.adSlot.realId}$bestAdBean"
            )
            // The winner also stays in realIdBeanMap until popCachedAd removes it.
            idBeanMap[requestParam.moduleId] = bestAdBean
            requestParam.listener.onAdInfoFinish(bestAdBean)

        } else {
            val error = "[mModuleId:${requestParam.moduleId}] -- 所有广告源加载失败"
            LogUtils.error("AdSdkApi", error)
            // The code is -1 when sources failed, or 1004 when the overall timeout ran the auction
            // with nothing loaded.
            var errorCode = -1
            var errorMessage = error
            if (isTimeout) {
                errorCode = 1004
                errorMessage = "[mModuleId:  ${requestParam.moduleId}] --load ad timeout"
            }

            requestParam.listener.onAdFail(errorCode, errorMessage)
            taCallback?.onAdFail(errorCode, errorMessage, requestParam)
        }

        // Clears the module key and every slot's real id, so the next loadAd for this module
        // starts a new round instead of joining this one.
        loadingMap.remove(requestParam.moduleId.toString())

        adSlotList?.forEach {
            loadingMap.remove(it.realId)
        }
    }
}
