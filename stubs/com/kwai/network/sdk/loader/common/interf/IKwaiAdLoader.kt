// Stand-in for the Kwai SDK public API (not served): an ad loader. T is contravariant so a loader
// of KwaiAdRequest serves as a loader of any request subtype.
package com.kwai.network.sdk.loader.common.interf

import com.kwai.network.sdk.loader.common.KwaiAdRequest

interface IKwaiAdLoader<in T : KwaiAdRequest> {
    fun loadAd(request: T)

    fun release()
}
