// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK core service.
package com.kwai.network.sdk.impl.component;

import service.SdkCoreService;

public class SdkCoreServiceImpl implements SdkCoreService {
}
