// Stand-ins for the bundled Kwai SDK's data-monitor rule models (SDK internal JSON models, not
// served), with their parse from the rule config JSON.
@file:JvmName("DataMonitorBeans")

package com.kwai.network.library.datamonitor.bean

import org.json.JSONObject

class VersionRule {
    @JvmField var minVersion: String = ""
    @JvmField var maxVersion: String = ""

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): VersionRule? = json?.let {
            VersionRule().apply {
                minVersion = it.optString("minVersion")
                maxVersion = it.optString("maxVersion")
            }
        }
    }
}

class ReportCheckDataRule {
    @JvmField var script: String? = null
    @JvmField var ratio: Float = 1.0f
    @JvmField var versionRule: VersionRule? = null
    @JvmField var reportAlways: Boolean = false

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): ReportCheckDataRule? = json?.let {
            ReportCheckDataRule().apply {
                script = if (it.has("script")) it.optString("script") else null
                ratio = it.optDouble("ratio", 1.0).toFloat()
                versionRule = VersionRule.parse(it.optJSONObject("versionRule"))
                reportAlways = it.optBoolean("reportAlways")
            }
        }
    }
}

class CheckPointRuleMap {
    @JvmField var ratio: Float = 1.0f
    @JvmField var dataPath: String = ""
    @JvmField var rules: Map<String, ReportCheckDataRule>? = null

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): CheckPointRuleMap? = json?.let {
            CheckPointRuleMap().apply {
                ratio = it.optDouble("ratio", 1.0).toFloat()
                dataPath = it.optString("dataPath")
                rules = it.optJSONObject("rules")?.let { r ->
                    val map = LinkedHashMap<String, ReportCheckDataRule>()
                    r.keys().forEach { key -> ReportCheckDataRule.parse(r.optJSONObject(key))?.let { map[key] = it } }
                    map
                }
            }
        }
    }
}

/** commonRules: the rules per data type; ruleMap: the shared rules that checkByRule/callOn name. */
class DataCheckRuleMap {
    @JvmField var commonRules: HashMap<String, CheckPointRuleMap>? = null
    @JvmField var ruleMap: HashMap<String, CheckPointRuleMap> = HashMap()

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): DataCheckRuleMap {
            val result = DataCheckRuleMap()
            json ?: return result
            fun map(obj: JSONObject?): HashMap<String, CheckPointRuleMap> {
                val m = HashMap<String, CheckPointRuleMap>()
                obj?.keys()?.forEach { key -> CheckPointRuleMap.parse(obj.optJSONObject(key))?.let { m[key] = it } }
                return m
            }
            result.commonRules = json.optJSONObject("commonRules")?.let { map(it) }
            result.ruleMap = map(json.optJSONObject("ruleMap"))
            return result
        }
    }
}
