/*
 * Checks what BaseCustomLogger passes to the registered LoggerService: the upload key for each
 * kind of event, the JSON fields key, source, sequence and value, and which events a configured
 * ratio drops. setUp registers a service that collects each report in uploaded as a key and parsed
 * JSON pair. tearDown clears the ratio config and the registration, so that neither carries into
 * other tests.
 */
package com.kwai.network.library.customLogger.impl

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.intenal.CustomEventRation
import com.kwai.network.library.customLogger.intenal.CustomLoggerConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.LoggerService

@RunWith(RobolectricTestRunner::class)
class BaseCustomLoggerTest {
    private val uploaded = ArrayList<Pair<String, JSONObject>>()

    @Before
    fun setUp() {
        // The log upload the SDK init registers; here it only records what it is handed.
        ServiceManager.register(LoggerService::class.java, object : LoggerService {
            override fun report(key: String, value: String) { uploaded.add(key to JSONObject(value)) }
        })
    }

    @After
    fun tearDown() {
        CustomLoggerConfig.customEventRation = null
        ServiceManager.register(LoggerService::class.java, null)
    }

    @Test
    fun eventsCarryTypeSourceAndSequence() {
        // The shared logger from CustomLogger2 is cast so the test can call BaseCustomLogger's
        // methods on it.
        val logger = CustomLogger2.logger as BaseCustomLogger
        logger.logEvent("e1", JSONObject().put("k", 1))
        logger.logEvent("e1", JSONObject())
        logger.logErrorMessage("e2", "broken")
        // An event with an empty key is not uploaded, which is why only three reports are
        // expected.
        logger.logEventMessage("", "dropped")

        // logEvent uploads under ad_client_apm_log, and logErrorMessage uploads under
        // ad_client_error_log.
        assertEquals(listOf("ad_client_apm_log", "ad_client_apm_log", "ad_client_error_log"), uploaded.map { it.first })
        val first = uploaded[0].second
        assertEquals("e1", first.getString("key"))
        assertEquals("alliance_sdk", first.getString("source"))
        // Each upload takes the next sequence number, so consecutive events differ by 1.
        assertEquals(first.getInt("sequence") + 1, uploaded[1].second.getInt("sequence"))
        // An error message is nested under value, keyed by the event name.
        assertEquals("broken", uploaded[2].second.getJSONObject("value").getString("e2"))
    }

    @Test
    fun configuredRatioWinsOnlyInsideZeroToOne() {
        // A ratio of 0.0 suppresses "off", while 1.5 lies outside 0..1 and is not applied to
        // "bad".
        CustomLoggerConfig.customEventRation = CustomEventRation().apply { rationMap = mapOf("off" to 0.0, "bad" to 1.5) }
        val logger = CustomLogger2.logger as BaseCustomLogger
        logger.logEvent("off", JSONObject())
        // The zero ratio suppresses error events as well as ordinary ones.
        logger.logErrorEvent("off", JSONObject())
        logger.logEvent("bad", JSONObject())
        assertEquals(listOf("bad"), uploaded.map { it.second.getString("key") })
        // When the configured ratio is out of range, the upload records a ratio of 1.0.
        assertTrue(uploaded[0].second.getDouble("ratio") == 1.0)
    }
}
