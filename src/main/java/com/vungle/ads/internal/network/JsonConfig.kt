package com.vungle.ads.internal.network

import kotlinx.serialization.json.JsonBuilder

// Configuration block applied to the client's JSON builder.
internal object JsonConfig : (JsonBuilder) -> Unit {
    /**
     * As a function type, this object can be passed directly wherever a JsonBuilder block is
     * expected.
     */
    override fun invoke(builder: JsonBuilder) {
        builder.f(true)
        builder.d(true)
        builder.e(false)
    }
}
