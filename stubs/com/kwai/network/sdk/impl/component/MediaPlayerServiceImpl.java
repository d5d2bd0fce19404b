// Stand-in for the bundled Kwai SDK internals (not in the first commit): the media player service
// (no player here).
package com.kwai.network.sdk.impl.component;

import services.MediaPlayerService;

public class MediaPlayerServiceImpl implements MediaPlayerService {
}
