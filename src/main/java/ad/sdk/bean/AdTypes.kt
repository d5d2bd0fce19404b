package ad.sdk.bean

// The ad layer's one params class and enums, under the name this package's callers import.
typealias AdSdkParams = params.AdSdkParams
typealias AdFormat = ad.api.AdFormat
typealias AdNetwork = ad.api.AdNetwork
