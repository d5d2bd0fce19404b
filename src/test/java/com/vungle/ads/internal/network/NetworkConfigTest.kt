/*
 * Checks two network helpers. Applying JsonConfig as a Json builder action must enable
 * ignoreUnknownKeys and encodeDefaults and turn off explicitNulls. DefaultProxySelector must
 * answer with a single direct-connection entry, both for a normal URI and when the platform
 * selector throws.
 */
package com.vungle.ads.internal.network

import java.net.Proxy
import java.net.URI
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkConfigTest {
    @Test
    fun jsonConfigSetsTheClientOptions() {
        val json = Json(builderAction = JsonConfig)
        assertTrue(json.configuration.ignoreUnknownKeys)
        assertTrue(json.configuration.encodeDefaults)
        // explicitNulls is experimental API, so reading it needs this opt-in.
        @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
        assertFalse(json.configuration.explicitNulls)
    }

    @Test
    fun proxySelectorHandsOnToThePlatformOrGoesDirect() {
        // Localhost with no proxy configured gives a one-element list holding Proxy.NO_PROXY.
        assertEquals(listOf(Proxy.NO_PROXY), DefaultProxySelector().select(URI("http://localhost/")))
        // a platform selector that throws (null uri) falls back to a direct connection
        val broken = DefaultProxySelector().select(URI("relative"))
        assertEquals(listOf(Proxy.NO_PROXY), broken)
    }
}
