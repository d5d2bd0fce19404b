package app.ads

// The ad layer's one format and network enums, under the name AdEventReporter imports.
typealias AdFormat = ad.api.AdFormat
typealias AdNetwork = ad.api.AdNetwork
