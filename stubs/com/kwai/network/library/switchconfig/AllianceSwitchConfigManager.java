// Stand-in for the bundled Kwai SDK internals (not in the first commit): the remote switch cache
// (fetching switches from the server is not done here).
package com.kwai.network.library.switchconfig;

import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import java.util.Map;
import java.util.HashMap;

public final class AllianceSwitchConfigManager {
    public static final AllianceSwitchConfigManager INSTANCE = new AllianceSwitchConfigManager();

    public final Map<String, AllianceSwitchModel.SwitchItemModel> cacheMap = new HashMap<>();

    public void refresh() {
    }
}
