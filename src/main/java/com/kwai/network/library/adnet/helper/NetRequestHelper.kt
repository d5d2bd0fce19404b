/*
 * Builds signed request URLs and moves requests between hosts. getHostType picks the host group,
 * "white" or "api", which keys both resolveHost and NetIdcManager's per-type maps. buildSignedUrl
 * rewrites the URL onto the resolved host, signs the request body with a javax.crypto Mac keyed by
 * the SDK token, and appends the signature with the query params. trySwitchHost moves a host type
 * from its main host to a random candidate, and rollbackHost later asks NetIdcManager to return to
 * the main host. Both methods share the per-type lock flags and the HostRecord map.
 */
package com.kwai.network.library.adnet.helper

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.kwai.network.framework.adRequest.request.base.BaseAdRequest
import com.kwai.network.library.adnet.idc.NetIdcManager
import com.kwai.network.library.adnet.idc.model.HostRecord
import com.kwai.network.library.adnet.sign.SignHelper
import com.kwai.network.library.adnet.tool.Tool
import com.kwai.network.library.log.api.AdLogger
import provider.ServiceProvider
import service.AdRequestService.HttpRequest
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object NetRequestHelper {
    /**
     * Lists the appIds that use the white host type, where a non-empty value marks membership.
     */
    private val hostMap = HashMap<String, String>()

    @Volatile
    var whiteMode = false

    init {
        hostMap["500000"] = "500000"
    }

    // 白名单中的 appId 使用 "white" 域名类型，其余使用 "api"
    @JvmStatic
    fun getHostType(): String {
        if (whiteMode) {
            return "white"
        }
        val model = ServiceProvider.getSDKConfig() ?: return "api"
        if (TextUtils.isEmpty(model.appId)) return "api"
        if (TextUtils.isEmpty(hostMap[model.appId])) return "api"
        // The match is cached in whiteMode, so a later change of appId in the config does not move
        // back to api.
        whiteMode = true
        return "white"
    }

    @JvmStatic
    fun buildSignedUrl(request: HttpRequest): String {
        var urlUri = Uri.parse(request.url).buildUpon()
        val host = NetIdcManager.resolveHost(getHostType(), request.url)
        val uri = if (!request.hosts.isNullOrEmpty() && !TextUtils.isEmpty(host)) {
            val uri = urlUri.build()
            var url = "${uri.scheme}://$host"
            if (!TextUtils.isEmpty(uri.path)) {
                url = "${url}${uri.path}"
            }
            Uri.parse(url).buildUpon()
        } else null
        if (uri != null) {
            urlUri = uri
        }
        val body = request.content ?: ""
        // The body, taken as empty when null, is signed in the form returned by Tool.inputContent
        // rather than raw.
        val canonicalizedString = Tool.inputContent(body)
        var sign = ""
        val con = ServiceProvider.getSDKConfig()
        val token = con?.token ?: ""
        // Any exception from Mac setup or signing is printed and leaves sign empty, and that empty
        // value is still added below.
        try {
            val signingKey = Tool.algorithm()
            val mac = Mac.getInstance(signingKey)
            val secret: SecretKey =
                SecretKeySpec(token.toByteArray(Charsets.UTF_8), signingKey)
            mac.init(secret)
            val digest = mac.doFinal(canonicalizedString.toByteArray(Charsets.UTF_8))
            sign = SignHelper.encode(digest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (request as BaseAdRequest).queryParams.put("sign", sign)
        val queryParams: Map<String, String>? = request.queryParams
        if (queryParams != null && queryParams.isNotEmpty()) {
            for ((key, value) in queryParams) {
                urlUri.appendQueryParameter(key, value)
            }
        }
        return urlUri.toString()
    }

    /**
     * Does nothing unless NetIdcManager is enabled and ready, the request has a URL and a host
     * list, and a host resolves for the current type.
     */
    @JvmStatic
    fun trySwitchHost(request: HttpRequest?) {
        if (request == null) {
            return
        }
        val idcManager = NetIdcManager
        if (!idcManager.isEnabled()) {
            return  // 当前不可用或者没开启
        }
        if (!idcManager.isHostReady()) {
            return  // 请求没有就绪
        }
        if (TextUtils.isEmpty(request.url)) {
            return  // 没有请求地址url
        }
        if (request.hosts.isNullOrEmpty()) {
            return  // 没有合法域名
        }
        val originalHost = idcManager.resolveHost(getHostType(), request.url)
        if (TextUtils.isEmpty(originalHost)) {
            return
        }
        val hostType = getHostType()
        if (originalHost.isNullOrEmpty()) {
            return
        }
        AdLogger.d("NetIdcManager", "trySwitchHost hostType = $hostType original = $originalHost")
        val mainHost: String? = idcManager.getOriginalHosts()[hostType]
        val hostList = idcManager.getHostCandidates()[hostType]
        // Candidates are this type's hosts minus the one currently resolved, so [h1, h2, h3] with
        // current h1 gives [h2, h3].
        var candidates: MutableList<String>? = null
        if (hostList != null) {
            candidates = ArrayList<String>()
            for (item in hostList) {
                if (!TextUtils.equals(item, originalHost)) {
                    candidates.add(item)
                }
            }
        }
        // Switching happens only away from the main host. If the current host is already another
        // one, or no other candidate exists, nothing changes.
        if (candidates.isNullOrEmpty() || originalHost.isEmpty() || mainHost.isNullOrEmpty() || !TextUtils.equals(
                originalHost, mainHost
            )
        ) {
            AdLogger.log("NetIdcManager", "存在条件不合法，不能尝试切换域名")
            return
        }
        val lockMap = idcManager.getLocks()
        if (!lockMap.containsKey(hostType)) {
            AdLogger.log("NetIdcManager", "存在条件不合法，不能尝试切换域名")
            return
        }
        val lock = lockMap[hostType] ?: return
        // compareAndSet makes a concurrent switch or rollback on the same type give up instead of
        // waiting, and finally always releases the flag.
        if (lock.compareAndSet(false, true)) {
            try {
                val randomIndex = idcManager.random.nextInt(candidates.size)
                val newHost = candidates[randomIndex]
                idcManager.switchHost(hostType, newHost)
                val map = idcManager.getRecords()
                // Only the api type gets a HostRecord, and only when none exists yet, so its
                // timestamp marks the first switch and starts rollbackHost's 60-second wait.
                if (!map.containsKey(hostType) && hostType == "api") {
                    AdLogger.log("NetIdcManager", "存一份数据，方便后面域名回退")
                    val record = HostRecord(SystemClock.elapsedRealtime())
                    record.isResetting = false
                    map[hostType] = record
                } else {
                    AdLogger.log("NetIdcManager", "直接切换，不用备份域名回滚")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lock.set(false)
            }
        } else {
            AdLogger.log("NetIdcManager", "锁持有了，不能立马修改域名")
        }
    }

    /**
     * Returns a switched host type to its main host, but only after its HostRecord is at least a
     * minute old.
     */
    @JvmStatic
    fun rollbackHost(request: HttpRequest?) {
        if (request == null) {
            return
        }
        val idcManager = NetIdcManager
        if (!idcManager.isEnabled()) {
            return  // 当前不可用或者没开启
        }
        if (!idcManager.isHostReady()) {
            return  // 请求没有就绪
        }
        if (TextUtils.isEmpty(request.url)) {
            return  // 没有请求地址url
        }
        if (request.hosts.isNullOrEmpty()) {
            return  // 没有合法域名
        }
        val hostType = getHostType()
        AdLogger.log("NetIdcManager", "tryReset2MainHostByChangeModel hostType = $hostType")
        val hostCandiates: Map<String, MutableList<String>?> = idcManager.getHostCandidates()
        val recordMap: MutableMap<String, HostRecord> = idcManager.getRecords()
        val lockMap = idcManager.getLocks()
        val record: HostRecord? = recordMap[hostType]
        val lock = lockMap[hostType]
        // Without a HostRecord no switch was recorded for this type, so there is nothing to roll
        // back.
        if (hostCandiates.isEmpty() || record == null || lock == null) {
            AdLogger.log("NetIdcManager", "手动恢复域名，失败，条件校验不合法")
            return
        }
        val now: Long = SystemClock.elapsedRealtime()
        val interval = now - record.timestamp
        // The record needs to be at least 60,000 ms old, so one stamped at 10,000 ms and checked
        // at 50,000 ms gives 40,000 and is skipped. The time check comes first, so the lock is
        // only taken once the interval passes.
        if (interval < 60 * 1000 || !lock.compareAndSet(false, true)) {
            AdLogger.log(
                "NetIdcManager",
                "interval = " + interval + " 时间间隔不合法，或者锁持有了，暂时不能尝试回滚域名"
            )
            return
        }
        // The lock was just acquired, so it must be released before this early return.
        if (record.isResetting) {
            AdLogger.log("NetIdcManager", "已经有域名回滚在操作了，不能继续操作这个信息记录了")
            lock.set(false)
            return
        }
        try {
            record.isResetting = true
            val result = idcManager.tryRollback(hostType)
            // Success removes the record, so a later switch can store a fresh one. Failure stores
            // a new timestamp, so the next attempt waits another 60 seconds.
            if (result) {
                recordMap.remove(hostType)
                AdLogger.log("NetIdcManager", "切换主域名成功了，移除信息记录")
            } else {
                val newRecord = HostRecord(SystemClock.elapsedRealtime())
                newRecord.isResetting = false
                recordMap[hostType] = newRecord
                AdLogger.log("NetIdcManager", "切换主域名失败了，更新信息记录")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.set(false)
            // This clears the flag on the record read at the start, which may already have been
            // removed or replaced in the map.
            record.isResetting = false
        }
    }
}
