// Stand-in for the Kwai SDK's bundled crash library (not served): the crash sample rates by app id
// ("default" for the rest).
package com.kwai.network.library.crash.model;

import com.kwai.network.library.base.utils.json.JsonModel;

import java.util.HashMap;
import java.util.Map;

public class CrashRation implements JsonModel {
    public Map<String, Double> rates = new HashMap<>();
}
