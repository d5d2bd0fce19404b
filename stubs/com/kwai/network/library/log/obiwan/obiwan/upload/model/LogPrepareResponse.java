// Stand-in for the Kwai SDK's bundled log-upload library (not served): an upload model (only its
// class is named here).
package com.kwai.network.library.log.obiwan.obiwan.upload.model;

import com.kwai.network.library.base.utils.json.JsonModel;

public class LogPrepareResponse implements JsonModel {
}
