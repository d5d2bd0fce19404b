// Stand-in for the bundled Kwai SDK's ad request impression (SDK internal model, not served).
package com.kwai.network.framework.adRequest.info

class Impression {
    var tagId: String? = null
}
