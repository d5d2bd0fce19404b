// Stand-in for the bundled Kwai SDK's log event category (SDK internal, not served).
package com.kwai.network.ads.model

enum class EventCategory {
    OTHER, NETWORK, PAGE, AD
}
