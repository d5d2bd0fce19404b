// Stand-in for the bundled Kwai SDK's host (IDC) registry (SDK internal, not served): per host type
// ("api", "white") the main host, the candidate hosts, the current host, a lock and switch records.
package com.kwai.network.library.adnet.idc

import android.net.Uri
import com.kwai.network.framework.adRequest.url.AdUrlConfig
import com.kwai.network.library.adnet.idc.model.HostRecord
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object NetIdcManager {
    val random: Random = Random()
    private val originalHosts = ConcurrentHashMap<String, String>()
    private val candidates = ConcurrentHashMap<String, MutableList<String>?>()
    private val currentHosts = ConcurrentHashMap<String, String>()
    private val locks = ConcurrentHashMap<String, AtomicBoolean>()
    private val records = ConcurrentHashMap<String, HostRecord>()

    init {
        val mainHost = Uri.parse(AdUrlConfig.url).host ?: AdUrlConfig.HOST
        for (type in listOf("api", "white")) {
            originalHosts[type] = mainHost
            currentHosts[type] = mainHost
            locks[type] = AtomicBoolean(false)
        }
    }

    /** Sets the candidate hosts of a host type (from the SDK config). */
    fun setHostCandidates(hostType: String, hosts: List<String>) {
        candidates[hostType] = hosts.toMutableList()
    }

    /** The current host for the type; null for an unknown type. */
    fun resolveHost(hostType: String, url: String?): String? = currentHosts[hostType]

    fun isEnabled(): Boolean = originalHosts.isNotEmpty()

    fun isHostReady(): Boolean = candidates.values.any { !it.isNullOrEmpty() }

    fun getOriginalHosts(): Map<String, String> = originalHosts

    fun getHostCandidates(): Map<String, MutableList<String>?> = candidates

    fun getLocks(): Map<String, AtomicBoolean> = locks

    fun getRecords(): MutableMap<String, HostRecord> = records

    fun switchHost(hostType: String, host: String) {
        currentHosts[hostType] = host
    }

    fun tryRollback(hostType: String): Boolean {
        val main = originalHosts[hostType] ?: return false
        currentHosts[hostType] = main
        return true
    }
}
