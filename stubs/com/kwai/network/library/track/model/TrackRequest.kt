// Stand-in for the bundled Kwai SDK's tracking request model (SDK internal, not served).
package com.kwai.network.library.track.model

class TrackRequest(val url: String?)
