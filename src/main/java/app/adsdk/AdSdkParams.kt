package app.adsdk

// The ad layer's one params class, under the name this package's callers import.
typealias AdSdkParams = params.AdSdkParams
