package com.vungle.ads.internal.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder

// JsonConfig calls three Boolean options of kotlinx-serialization's JsonBuilder under R8-shortened names. The tree
// does not say which; chosen here as a network client's usual set: ignore unknown keys (true), encode defaults
// (true), no explicit nulls (false).

internal fun JsonBuilder.f(value: Boolean) {
    ignoreUnknownKeys = value
}

internal fun JsonBuilder.d(value: Boolean) {
    encodeDefaults = value
}

@OptIn(ExperimentalSerializationApi::class)
internal fun JsonBuilder.e(value: Boolean) {
    explicitNulls = value
}
