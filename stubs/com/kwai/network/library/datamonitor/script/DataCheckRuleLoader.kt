// Stand-in for the bundled Kwai SDK's data-monitor rule loader (SDK internal, not served). The
// rules come with the SDK config; until one is set the built-in config below is used: one rule for
// the ad-server answer ("knAdInfo") that reports an ad without a price.
package com.kwai.network.library.datamonitor.script

import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap
import org.json.JSONObject

class DataCheckRuleLoader private constructor() {
    @Volatile
    private var config: String = DEFAULT_CONFIG

    /** Sets the rule config JSON (the SDK config's data-monitor part). */
    fun setConfig(json: String) {
        config = json
    }

    fun load(): DataCheckRuleMap = DataCheckRuleMap.parse(JSONObject(config))

    companion object {
        private val INSTANCE = DataCheckRuleLoader()

        @JvmStatic
        fun getInstance(): DataCheckRuleLoader = INSTANCE

        const val DEFAULT_CONFIG = """{"commonRules":{"knAdInfo":{"ratio":1,"dataPath":"","rules":{"alliance_ad_price_empty":{"ratio":1,"script":"isNullOrEmpty(\"price\")"}}}},"ruleMap":{}}"""
    }
}
