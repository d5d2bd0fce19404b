// Stand-in for the Kwai SDK's bundled crash library (not served): a remote config model (only its
// class is named here).
package com.kwai.network.library.crash.model;

import com.kwai.network.library.base.utils.json.JsonModel;

public class ExceptionRemoteConfig implements JsonModel {
}
