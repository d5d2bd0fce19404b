/*
 * Checks the ad data monitor in three ways. It evaluates a condition script against an ad's
 * fields, and it runs the report path, which works on an executor and calls back only when a rule
 * matches. It also runs the rule parser, which filters rules by version range and by the
 * report-always flag. Every ad comes from the same helper, so the price is the only input that
 * changes between cases.
 */
package com.kwai.network.library.datamonitor

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.KNPackInfo
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import com.kwai.network.library.datamonitor.bean.ReportCheckDataRule
import com.kwai.network.library.datamonitor.bean.VersionRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DataMonitorTest {
    /**
     * The video URL begins with https, so in the script below the URL test is false and only the
     * price decides the match.
     */
    private fun ad(price: String?) = KNAdInfo().apply {
        this.price = price
        creativeId = 7L
        knPackInfo = KNPackInfo().apply {
            videoInfo = KNPackInfo.VideoInfo().apply { cdn = KNPackInfo.VideoInfo.CDN().apply { url = "https://localhost/v.mp4" } }
        }
    }

    @Test
    fun neoScriptMatchesAndMismatchesOnAdFields() {
        val script = "isNullOrEmpty(\"price\") || !startsWith(visit(\"knPackInfo.videoInfo.cdn.url\"), \"https\")"
        // A null price makes isNullOrEmpty true, so the OR expression matches.
        assertTrue(ConditionScript(ad(null), null, null).evalScript(script) is ScriptResult.Match)
        // With price "2.5" both sides are false: the price is set and the URL starts with https,
        // which gives a mismatch.
        val result = ConditionScript(ad("2.5"), null, null).evalScript(script)
        assertTrue(result is ScriptResult.Mismatch)
        // The fields the script looked up are recorded with the result.
        assertEquals("https://localhost/v.mp4", result.json.getString("knPackInfo.videoInfo.cdn.url"))
    }

    /**
     * Queues an empty task on util.Base64Decoder and blocks for up to five seconds until it runs.
     * The assertions after each report call rely on this wait for the report work to be done.
     */
    private fun drainMonitorWorker() {
        val done = CountDownLatch(1)
        util.Base64Decoder.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun monitorReportsTheAdServerAnswerOnlyWhenARuleMatches() {
        val reports = ArrayList<JSONObject>()
        // A set price of "3.5" is expected to match no rule, so the callback never runs and the
        // list stays empty.
        DataMonitorImpl().report(ad("3.5"), "knAdInfo") { reports.add(it.put("creativeId", 7)) }
        drainMonitorWorker()
        assertTrue(reports.isEmpty())

        // An empty price is expected to match, giving one report tagged with data type knAdInfo
        // that carries the script's value under data_error.
        DataMonitorImpl().report(ad(""), "knAdInfo") { reports.add(it.put("creativeId", 7)) }
        drainMonitorWorker()
        assertEquals(1, reports.size)
        assertEquals("knAdInfo", reports[0].getString("data_type"))
        assertTrue(reports[0].getJSONObject("data_error").has("script_value"))
    }

    @Test
    fun ruleVersionRangeAndReportAlwaysDecideWhatIsReported() {
        // An empty min or max puts no limit on that side, as mismatchAlways shows by being
        // reported with both bounds empty.
        fun rule(script: String, min: String = "", max: String = "", always: Boolean = false) = ReportCheckDataRule().apply {
            this.script = script
            versionRule = VersionRule().apply { minVersion = min; maxVersion = max }
            reportAlways = always
        }
        // Script "1" is a true constant and "0" a false one, so only the version range and
        // reportAlways decide each outcome. linkedMapOf keeps insertion order, which fixes the
        // order of the expected list.
        val point = CheckPointRuleMap().apply {
            rules = linkedMapOf(
                "matchInRange" to rule("1", min = "1.0.0", max = "9.0"),
                "matchTooOld" to rule("1", min = "99.0"),
                "matchTooNew" to rule("1", max = "1.0.0"),
                "mismatchAlways" to rule("0", always = true),
                "mismatch" to rule("0"),
            )
        }
        val reported = ArrayList<String>()
        // Records each reported key. The test expects the running version to lie inside 1.0.0..9.0
        // but outside the other two ranges, so matchInRange is reported. mismatchAlways is
        // reported despite its mismatch, and the plain mismatch is dropped.
        ConditionDataParser({ key, _, _ -> reported.add(key) }, null).parseData(ad("1"), point)
        assertEquals(listOf("matchInRange", "mismatchAlways"), reported)
    }
}
