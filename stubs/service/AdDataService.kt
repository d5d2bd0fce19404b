// Stand-in for the bundled Kwai SDK's data-monitor service interface (SDK internal, not served).
// One interface for the `service.` and `api.` names of the tree.
package service

import org.json.JSONObject

interface AdDataService {
    fun report(data: Any?, dataTypeKey: String, callback: ((JSONObject) -> Unit)?)

    fun isAvailable(): Boolean = true
}
