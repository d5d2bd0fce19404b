// Stand-in for the Kwai SDK's bundled log-upload library (not served): the log-upload config models
// (only their classes are named here).
package com.kwai.network.library.log.obiwan.obiwan.upload.retrieve.azeroth;

import com.kwai.network.library.base.utils.json.JsonModel;

public class ObiwanConfig implements JsonModel {
    public static class Task implements JsonModel {
    }

    public static class LogConfig implements JsonModel {
    }
}
