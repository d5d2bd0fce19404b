/*
 * Outcome of one script evaluation; both variants carry the recorded JSON.
 */
package com.kwai.network.library.datamonitor

import org.json.JSONObject

sealed class ScriptResult (val json: JSONObject){
    class Match( json: JSONObject) :ScriptResult(json)
    class Mismatch( json: JSONObject) :ScriptResult(json)
}
