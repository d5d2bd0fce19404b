/*
 * Applies a CheckPointRuleMap to data. Each rule is sampled by its ratio, gated by an SDK version
 * range, and then its script runs in a fresh ConditionScript. Hits, and misses flagged
 * reportAlways, go to the match callback with timing and the values the script recorded, and are
 * merged into one result keyed by rule key. A collection is checked element by element, with
 * results indexed by position.
 */
package com.kwai.network.library.datamonitor

import com.kwai.network.ads.model.ModelConstants
import com.kwai.network.library.crash.utils.putAll
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import com.kwai.network.library.log.api.AdLogger
import org.json.JSONObject
import util.Base64Decoder

private const val TAG = "ConditionDataParser"

class ConditionDataParser(private val matchCallback: ((String, JSONObject?, JSONObject) -> Unit)?
                          ,private val commonRules: HashMap<String, CheckPointRuleMap>?){

    /**
     * Runs every rule of mCheckPoint on one data object and returns one entry per reported rule;
     * null data yields an empty object.
     */
    private fun verifyData(data: Any?, mCheckPoint: CheckPointRuleMap, extra:JSONObject? = null): JSONObject {
        if (data == null)return JSONObject()
        val resultList:ArrayList<JSONObject?> = ArrayList()
        mCheckPoint.rules?.entries?.forEach { rule->
            var useExtra:JSONObject?
            if (mCheckPoint.dataPath.isNotEmpty()) {
                // A dataPath is evaluated over the data only to gather the fields it reads. The
                // script text is dropped and extra is merged on top to form the callback's extra.
                useExtra = ConditionScript(data, null,null).evalScript(mCheckPoint.dataPath).json
                useExtra.remove("script")
                useExtra.putAll(extra)
            } else {
                useExtra = extra
            }
            val dataKey = rule.key
            val ruleInfo = rule.value
            var stopParse = false
            AdLogger.info(TAG, "start verify:$data, script:${ruleInfo.script}")
            // With ratio 0.25 a rule runs for about a quarter of calls, since nextFloat lies in
            // [0, 1); a ratio of 1 always runs.
            if (RandomSource.getRandom().nextFloat() > ruleInfo.ratio) {
                stopParse = true
                AdLogger.info(TAG, "$dataKey not hit data monitor")
            } else {
                ruleInfo.versionRule?.let {
                    // Skips the rule when the SDK version is below minVersion or above maxVersion.
                    // An empty bound makes compareVersion return 1, so it never excludes.
                    if (ModelConstants.SDK_VERSION.compareVersion(it.minVersion) < 0 || it.maxVersion.compareVersion(
                            ModelConstants.SDK_VERSION
                        ) < 0
                    ) {
                        stopParse = true
                        AdLogger.info(TAG, "$dataKey not in version control")
                    }
                }
            }

            if (!stopParse) {
                val startVerifyTime = System.currentTimeMillis()
                val result = ConditionScript(data, commonRules, matchCallback).evalScript(ruleInfo.script)
                // Anything but Mismatch counts, including empty or failing scripts, which
                // evalScript returns as Match.
                if (result !is ScriptResult.Mismatch || ruleInfo.reportAlways) {
                    val failDataInfo = JSONObject().apply {
                        put("use_time", (System.currentTimeMillis() - startVerifyTime).toString())
                        put("script_value", result.json)
                    }
                    AdLogger.info(TAG, "end verify Match:$failDataInfo")
                    matchCallback?.invoke(dataKey,useExtra,failDataInfo)
                    resultList.add(JSONObject().apply {
                        put(
                            dataKey, failDataInfo
                        )
                    })
                } else {
                    AdLogger.info(TAG, "end verify MisMatch")
                    resultList.add(null)
                }
            } else {
                resultList.add(null)
            }
        }
        AdLogger.info(TAG, "start mergeResult")
        return JSONObject().apply {
            resultList.forEach {
                it ?: return@forEach
                putAll(it)
            }
            AdLogger.info(TAG, "end mergeResult :$this")
        }
    }

    /**
     * Keys each non-empty element result by its original position, so gaps remain: if only the
     * second of three elements has hits, the result is {"Object1": ...}.
     */
    private fun indexObjects(list: List<JSONObject?>): JSONObject {
        return list.foldIndexed(JSONObject()) { index, acc, jsonObject ->
            acc.apply {
                if (null != jsonObject && jsonObject.length() != 0) {
                    put("Object$index", jsonObject)
                }
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment, treating a missing segment as 0, and
     * returns 1 as soon as either side is empty.
     */
    private fun String.compareVersion(version: String): Int {
        if (this.isEmpty() || version.isEmpty()) return 1
        val parts1 = this.split(".")
        val parts2 = version.split(".")

        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val part1 = if (i < parts1.size) Base64Decoder.parseInt(parts1[i]) else 0
            val part2 = if (i < parts2.size) Base64Decoder.parseInt(parts2[i]) else 0

            if (part1 != part2) {
                return if (part1 > part2) 1 else -1
            }
        }
        return 0
    }

    fun parseData(data: Any?, ruleMap: CheckPointRuleMap,
                  extra:JSONObject? = null): JSONObject {
        // A Collection is checked per element; anything else, including a Map, is checked as one
        // object.
        return when (data) {
            null -> JSONObject()
            is Collection<*> -> {
                val objects = ArrayList<JSONObject?>()
                data.forEach {
                    AdLogger.info(TAG, "start parseDataObject data:$it")
                    objects.add(verifyData( it, ruleMap,extra))
                    AdLogger.info(TAG, "end parseDataObject data:$it")
                }
                indexObjects(objects)
            }

            else -> {
                verifyData(data, ruleMap,extra)
            }
        }
    }
}
